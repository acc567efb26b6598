/*
 * Shows the name of one recorded document in a recycler list row. createView binds mTvName through
 * ButterKnife and scales the row. onBind writes the entity's document name into it, or empty text
 * when that name is null.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.dbbean.RecordDocumentEntity;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

public class RecordDocumentHodler extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_record_document;

    @Bind(R.id.tv_name)
    TextView mTvName;

    public RecordDocumentHodler(Context appContext, View itemView) {
        super(appContext, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel data, int position) {
        // The item must be a RecordDocumentEntity, since any other model type fails this cast.
        final RecordDocumentEntity recordDocumentEntity = (RecordDocumentEntity) data;
        mTvName.setText(recordDocumentEntity.getDocument_name() == null ? "" : recordDocumentEntity.getDocument_name());
    }
}
