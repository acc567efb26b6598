/*
 * Maps each scroll direction of the DiscreteScrollView onto the LinearLayoutManager constant that
 * setOrientation hands to its layout manager.
 */
package com.ralnotor.huashun.widgets.DiscreteScrollView;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Scroll direction of a DiscreteScrollView.
 */
public enum Orientation {
    HORIZONTAL(LinearLayoutManager.HORIZONTAL),
    VERTICAL(LinearLayoutManager.VERTICAL);

    final int layoutOrientation;

    Orientation(int layoutOrientation) {
        this.layoutOrientation = layoutOrientation;
    }
}
