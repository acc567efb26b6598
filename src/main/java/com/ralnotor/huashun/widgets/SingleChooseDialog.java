package com.ralnotor.huashun.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A titled dialog listing choices with one of them checked. Tapping a choice checks it, closes the
 * dialog and reports its position; the dialog shows that choice checked the next time.
 */
public class SingleChooseDialog {
    private final Context mContext;
    private final String mTitle;
    private ArrayList<String> mListitems = new ArrayList<>();
    private int mCheckedPosition = -1;
    private onChooseItemClick mOnChooseItemClick;

    public interface onChooseItemClick {
        void onItemChoose(int position);
    }

    public SingleChooseDialog(Context context, String title) {
        mContext = context;
        mTitle = title;
    }

    public void setListitems(ArrayList<String> listitems) {
        mListitems = listitems == null ? new ArrayList<String>() : listitems;
    }

    public void setCheckedPosition(int position) {
        mCheckedPosition = position;
    }

    public void setOnChooseItemClick(onChooseItemClick onChooseItemClick) {
        mOnChooseItemClick = onChooseItemClick;
    }

    public void show() {
        String[] items = mListitems.toArray(new String[mListitems.size()]);
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(items, mCheckedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPosition = which;
                        dialog.dismiss();
                        if (mOnChooseItemClick != null) {
                            mOnChooseItemClick.onItemChoose(which);
                        }
                    }
                })
                .show();
    }
}
