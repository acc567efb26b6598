package com.ralnotor.huashun.ui.utils.qclCopy;

/**
 * Bluring complete listener
 */

public interface OnBlurCompleteListener {
    /**
     * Called with no arguments once blurring finishes, so the listener gets no result and must
     * read it from wherever the blur was stored.
     */
    void onBlurComplete();
}
