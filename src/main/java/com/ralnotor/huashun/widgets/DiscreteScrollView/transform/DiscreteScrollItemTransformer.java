package com.ralnotor.huashun.widgets.DiscreteScrollView.transform;

import android.view.View;

/**
 * Changes the look of an item of a DiscreteScrollView from its distance to the centre.
 */
public interface DiscreteScrollItemTransformer {
    /**
     * @param item     the item view
     * @param position 0 when the item is centred, -1 / 1 when it is a whole item width (or more)
     *                 before / after the centre
     */
    void transformItem(View item, float position);
}
