package com.ralnotor.huashun.widgets;

import android.widget.PopupWindow;

/**
 * Popup shown under the middle of a title bar. EntMyCourseActivity only keeps a field of this
 * type and never creates one.
 */
public class TopMiddlePopup extends PopupWindow {
}
