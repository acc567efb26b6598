package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text lines of the PK podium items (name, job, score, likes): a plain TextView.
 */
public class HkTextView extends TextView {

    public HkTextView(Context context) {
        super(context);
    }

    public HkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
