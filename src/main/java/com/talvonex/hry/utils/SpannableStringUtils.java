/*
 * Builds a SpannableString with two foreground-colour spans, each colour parsed from a hex string
 * through ColorUtils.
 */
package com.talvonex.hry.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtils {
    /**
     * 文字的两段分别设为两种颜色
     */
    public static SpannableString setStringColor(String text, String color1, int start1, int end1, String color2, int start2, int end2) {
        SpannableString string = new SpannableString(text);
        // Ranges include start and exclude end: for "Total 99", start 6 and end 8 colour "99";
        // indices outside the text make setSpan throw.
        string.setSpan(new ForegroundColorSpan(ColorUtils.colorStr2Color(color1)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(ColorUtils.colorStr2Color(color2)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
