// Stand-in for SuperButton (com.github.lygttpod:SuperTextView, Jitpack only): a Button whose shape
// background takes a solid colour.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    private int solidColor;

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public void setUseShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        setBackground(drawable);
    }
}
