/*
 * Subclasses EditText without adding behaviour: each of its three constructors passes its
 * arguments straight to the parent, so it inflates from layout XML like any EditText.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of SearchActivity: a plain EditText.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
