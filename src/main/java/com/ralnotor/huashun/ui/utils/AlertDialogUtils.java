/*
 * Builds and shows AlertDialogs in three forms: a message with two buttons, a title with a
 * single-line input and two buttons, and a configurable simple dialog. The two-button forms pass
 * null listeners to the builder, show the dialog, then attach their own click listeners to the
 * buttons. A click there only calls the interface method with the dialog and never closes it, so
 * those callers must dismiss the dialog they receive.
 */
package com.ralnotor.huashun.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * 常用对话框。两个按钮的对话框点击后不自动关闭，由回调决定何时 dismiss。
 */
public class AlertDialogUtils {

    /**
     * Both methods receive the shown dialog. Left is the negative button and right is the positive
     * button.
     */
    public interface DialogClickInter {
        void leftClick(AlertDialog dialog);

        void rightClick(AlertDialog dialog);
    }

    /**
     * submit receives the trimmed input text, which may be empty. leftClick receives no text.
     */
    public interface DialogInputInter {
        void leftClick(AlertDialog dialog);

        void submit(String input, AlertDialog dialog);
    }

    /**
     * 提示内容 + 左右两个按钮
     */
    public static void showTowBtnDialog(Context context, String msg, String leftText, String rightText,
                                        final DialogClickInter dialogClickInter) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        // show must come first, because getButton returns null until the dialog has been shown and
        // its buttons created.
        dialog.show();
        // Replacing the button's own listener bypasses the built-in dismiss, which is why a click
        // leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickInter.leftClick(dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickInter.rightClick(dialog);
            }
        });
    }

    /**
     * 标题 + 输入框 + 左右两个按钮，右按钮提交输入的文字
     */
    public static void showTowBtnInputDialog(Context context, String title, String leftText, String rightText,
                                             final DialogInputInter dialogInputInter) {
        // Single-line input keeps the submitted text to one line.
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogInputInter.leftClick(dialog);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time and trims surrounding whitespace, so input of only
                // spaces is submitted as an empty string.
                dialogInputInter.submit(editText.getText().toString().trim(), dialog);
            }
        });
    }

    /**
     * 简单提示对话框；view 不为 null 时作为内容视图，按钮文字为 null 时不显示该按钮
     */
    public static void showSimpleMDDialog(Context context, String title, String msg, View view,
                                          String positiveText, String negativeText,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener,
                                          boolean cancelable) {
        // Here the listeners go through the builder, so the standard behaviour applies: a button
        // click calls its listener and then closes the dialog. cancelable decides whether the
        // dialog can be cancelled with the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        if (view != null) {
            builder.setView(view);
        }
        // A null text leaves the button out. A null listener still shows the button, which then
        // just closes the dialog.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
