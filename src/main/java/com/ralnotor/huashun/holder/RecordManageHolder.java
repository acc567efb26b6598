/*
 * Shows one locally stored recorded video in a management list and turns taps on its controls into
 * events. createView binds the fields and scales the row. onBind fills in the name and time, loads
 * a cover from the video file through the Fresco pipeline at a reduced size, and attaches four
 * click listeners. Each listener posts a RecordManageClickEvent on the default EventBus with a
 * different type string, so the subscriber to that event decides what to do.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.ralnotor.huashun.modle.event.RecordManageClickEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

public class RecordManageHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_record_manage;

    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_edit)
    ImageView mIvEdit;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.ll_item)
    AutoLinearLayout mLlItem;
    @Bind(R.id.iv_cover)
    SimpleDraweeView mIvCover;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * This is the requested decode size for the cover. Fresco uses it to downsample a large frame
     * instead of decoding it at full resolution.
     */
    int width = 240;
    int height = 200;

    public RecordManageHolder(Context appContext, View itemView) {
        super(appContext, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel data, int position) {
        // A null item leaves the row's text, cover and listeners as they were after the previous
        // bind.
        final RecordVedioEntity vedioEntity = (RecordVedioEntity) data;
        if (vedioEntity != null) {
            mTvName.setText(vedioEntity.getFile_name());
            mTvTime.setText(vedioEntity.getFile_time());
            // The cover source is the video file itself, turned into a file Uri. A null path makes
            // the File constructor throw.
            File file = new File(vedioEntity.getFile_path());
            Uri uri = Uri.fromFile(file);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();

            // Passing the current controller lets Fresco reuse it when the holder is recycled for
            // another row, instead of starting from scratch on each bind.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.
                    newDraweeControllerBuilder().setOldController(mIvCover.getController());

            AbstractDraweeController controller = controllerBuilder.
                    setImageRequest(request).build();
            mIvCover.setController(controller);
            // Listeners are replaced on every bind and capture this bind's entity, so a recycled
            // row posts events for the item it currently shows.
            mIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share posts type "4" and, like delete with type "1", carries both the file
                    // path and the id.
                    RecordManageClickEvent manageClickEvent =new RecordManageClickEvent();
                    manageClickEvent.setType("4");
                    manageClickEvent.setLocal_path(vedioEntity.getFile_path());
                    manageClickEvent.setId(vedioEntity.getId());
                    EventBus.getDefault().post(manageClickEvent);
                }
            });
            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordManageClickEvent manageClickEvent =new RecordManageClickEvent();
                    manageClickEvent.setType("1");
                    manageClickEvent.setLocal_path(vedioEntity.getFile_path());
                    manageClickEvent.setId(vedioEntity.getId());
                    EventBus.getDefault().post(manageClickEvent);
                }
            });
            mIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit posts type "2" with only the id, so the local path stays unset.
                    RecordManageClickEvent manageClickEvent =new RecordManageClickEvent();
                    manageClickEvent.setType("2");
                    manageClickEvent.setId(vedioEntity.getId());
                    EventBus.getDefault().post(manageClickEvent);
                }
            });
            mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row itself posts type "3" with only the file path, leaving the
                    // id unset.
                    RecordManageClickEvent manageClickEvent =new RecordManageClickEvent();
                    manageClickEvent.setType("3");
                    manageClickEvent.setLocal_path(vedioEntity.getFile_path());
                    EventBus.getDefault().post(manageClickEvent);
                }
            });
        }
    }
}
