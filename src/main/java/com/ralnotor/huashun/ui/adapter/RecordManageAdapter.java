package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.dbbean.RecordVedioEntity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 录制视频管理adapter
 */
public class RecordManageAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RecordVedioEntity> mRecordEntitys;
    /**
     * Single receiver for all three row actions; while null, delete, open and edit taps are
     * ignored.
     */
    private OnRecordItemCilckListener mOnRecordItemCilckListener;

    public void setOnRecordItemCilckListener(OnRecordItemCilckListener onRecordItemCilckListener) {
        mOnRecordItemCilckListener = onRecordItemCilckListener;
    }

    public RecordManageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        View itemview = View.inflate(mContext, R.layout.item_record_manage, null);
        return new ViewHodler(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHodler hodler = (ViewHodler) holder;
        // Entries are read by position from the list given to setData; a null entry leaves that
        // row's text and handlers as they were.
        final RecordVedioEntity vedioEntity = mRecordEntitys.get(position);
        if (vedioEntity != null) {
            hodler.tv_name.setText(vedioEntity.getFile_name());
            // The stored time is shown unchanged after a "recording time:" label.
            hodler.tv_time.setText( "录制时间："+vedioEntity.getFile_time());
            hodler.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecordItemCilckListener != null) {
                        // Delete passes both the file path and the entity id, while open passes
                        // only the path and edit only the id.
                        mOnRecordItemCilckListener.onDeleteClick(vedioEntity.getFile_path(), vedioEntity.getId());
                    }
                }
            });
            hodler.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecordItemCilckListener != null) {
                        mOnRecordItemCilckListener.onItemClick(vedioEntity.getFile_path());
                    }
                }
            });
            hodler.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecordItemCilckListener != null) {
                        mOnRecordItemCilckListener.onEditClick(vedioEntity.getId());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mRecordEntitys == null ? 0 : mRecordEntitys.size();
    }

    public void setData(List<RecordVedioEntity> data) {
        mRecordEntitys = data;
        // The list is kept by reference and every row is redrawn; no per-item change notice is
        // sent.
        notifyDataSetChanged();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_delete;
        private AutoLinearLayout ll_item;
        private TextView tv_time;
        private ImageView iv_edit;

        public ViewHodler(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ll_item = (AutoLinearLayout) itemView.findViewById(R.id.ll_item);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
        }
    }

    public interface OnRecordItemCilckListener {
        /**
         * path is the entity's file path and id is its id, the same values the row's click
         * handlers read.
         */
        void onDeleteClick(String path, long id);

        void onItemClick(String path);

        void onEditClick(long id);
    }
}
