// Stand-in for XPopup (com.lxj:xpopup, served only by Jitpack): the builder the app calls, nothing more.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopup {
    public static class Builder {
        public Builder(Context context) {
        }

        public CenterPopupView asCustom(CenterPopupView popupView) {
            return popupView;
        }
    }
}
