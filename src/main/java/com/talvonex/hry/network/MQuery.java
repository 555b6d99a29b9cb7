/*
 * Chainable view helper bound to one Activity. id selects a view, and later calls act on the last
 * one selected.
 */
package com.talvonex.hry.network;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talvonex.hry.utils.ColorUtils;

/**
 * 选中一个控件后链式设置
 */
public class MQuery {
    private final Activity activity;
    /**
     * Last view found by id; it stays null until id is called.
     */
    private View view;

    public MQuery(Activity activity) {
        this.activity = activity;
    }

    public MQuery id(int id) {
        // findViewById returns null for an id not in the layout, and the chained calls that follow
        // would then fail.
        view = activity.findViewById(id);
        return this;
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * The selected view must be a TextView, or the cast throws ClassCastException.
     */
    public MQuery text(CharSequence text) {
        ((TextView) view).setText(text);
        return this;
    }

    public MQuery textColor(String color) {
        ((TextView) view).setTextColor(ColorUtils.colorStr2Color(color));
        return this;
    }

    public MQuery visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    public View getView() {
        return view;
    }

    public String getText() {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns a fresh NetAccess each time, so flags and params never carry over between requests.
     */
    public NetAccess request() {
        return new NetAccess(activity);
    }
}
