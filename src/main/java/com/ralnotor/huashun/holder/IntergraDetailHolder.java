/*
 * Shows one integral-detail record as a list row. createView binds the row's three TextViews, and
 * onBind then fills them from an IntegraDetailModel. The title comes from a different field
 * depending on the record type. ID holds the row's layout resource.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.IntegraDetailModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class IntergraDetailHolder extends RecyclerBaseHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_integra)
    TextView mTvIntegra;
    @Bind(R.id.tv_creat_time)
    TextView mTvCreatTime;

    public static final int ID = R.layout.item_integra_detail;

    public IntergraDetailHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View v) {
        // This must run before onBind, because onBind dereferences the bound fields.
        ButterKnife.bind(this, v);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        IntegraDetailModel integraDetailModel = (IntegraDetailModel) model;
        if (integraDetailModel != null) {
            String type = integraDetailModel.getType();
            // Type "1" shows the class name and type "2" the paper name. Any other type leaves the
            // title text as it was.
            if ("1".equals(type)) {
                mTvTitle.setText(integraDetailModel.getClass_name() == null ? "" : integraDetailModel.getClass_name());
            }else if("2".equals(type)){
                mTvTitle.setText(integraDetailModel.getPaper_name() == null ? "" : integraDetailModel.getPaper_name());
            }
            // A null score gives empty text rather than the label alone; for example, a score of
            // 10 shows "积分：10".
            mTvIntegra.setText(integraDetailModel.getScore_points() == null ? "" : "积分：" + integraDetailModel.getScore_points());
            // The creation time is set as returned, without a null check.
            mTvCreatTime.setText(integraDetailModel.getCreated_at());
        }
    }
}
