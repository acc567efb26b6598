/*
 * Renders contest ranking entries, each with an avatar, name, job, score and like count, and turns
 * a tap on the like count into a PkLikeEvent posted on the default EventBus with that entry's
 * member id. An entry that is null or has member id "-1" is hidden with INVISIBLE, so its slot
 * keeps its space. setData replaces the list and refreshes the view, while clear empties the
 * current list in place without notifying.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.EntActivityPkModel;
import com.ralnotor.huashun.modle.event.PkLikeEvent;
import com.ralnotor.huashun.widgets.HeadTagIamge;
import com.ralnotor.huashun.widgets.HkTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业大赛
 * 前三甲排名
 */

public class EntPkTopThreeAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so binding before setData sees no items; setData may replace it with null,
     * which getItemCount reports as zero items.
     */
    private List<EntActivityPkModel> activityPkModels = new ArrayList<>();
    private Context mContext;
    private boolean isPrise;
    private String mMember_id;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each creation and later used to load the avatar
        // image.
        mContext =parent.getContext();
        View item = View.inflate(parent.getContext(), R.layout.item_pk_top_three, null);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHodler hodler = (ViewHodler) holder;
        EntActivityPkModel activityPkModel = null;
        // With an empty list getItemCount is zero, so this guard only matters if binding runs on
        // an empty list.
        if (activityPkModels.size() > 0) {
            activityPkModel = activityPkModels.get(position);
        }
        if (activityPkModel==null){
            hodler.ll_item.setVisibility(View.INVISIBLE);
        }else {
            if ("-1".equals(activityPkModel.getMember_id())) {
                hodler.ll_item.setVisibility(View.INVISIBLE);
            } else {
                // These two fields are overwritten on every bind, so they hold the values of the
                // most recently bound entry, not of any fixed position.
                isPrise = "1".equals(activityPkModel.getIs_prise());
                mMember_id = activityPkModel.getMember_id();
                hodler.ll_item.setVisibility(View.VISIBLE);
                hodler.iv_headima.loadHeadIamge(mContext,activityPkModel.getHead_image());
                // Null fields are shown as empty strings, so a recycled holder never keeps a
                // previous entry's text.
                hodler.tv_name.setText(activityPkModel.getMember_name() == null ? "" : activityPkModel.getMember_name());
                hodler.tv_job.setText(activityPkModel.getJob_name() == null ? "" : activityPkModel.getJob_name());
                hodler.tv_common.setText(activityPkModel.getScore() == null ? "" : activityPkModel.getScore());
                hodler.tv_prise.setText(activityPkModel.getPrise() == null ? "" : activityPkModel.getPrise());
                // The like background follows is_prise: "1" selects pk_dianzanhou and any other
                // value, including null, selects pk_dianzan.
                hodler.tv_prise.setBackgroundResource("1".equals(activityPkModel.getIs_prise()) ?
                        R.drawable.pk_dianzanhou : R.drawable.pk_dianzan);
                // The label shows the item's tag and is turned off for an item with none, so a
                // recycled holder keeps no stale tag.
                if (activityPkModel.getTag() != null) {
                    hodler.iv_headima.setLableVisible(true);
                    hodler.iv_headima.setLableSize(25);
                    hodler.iv_headima.setLableText(activityPkModel.getTag()+"");
                } else {
                    hodler.iv_headima.setLableVisible(false);
                }
                // Only positions 0 to 2 set a rank image; any later position leaves iv_tag as it
                // was.
                if (position==0){
                    hodler.iv_tag.setImageResource(R.drawable.pk_toptwo);
                }else if (position==1){
                    hodler.iv_tag.setImageResource(R.drawable.pk_topone);
                }else if (position==2){
                    hodler.iv_tag.setImageResource(R.drawable.pk_topthree);
                }
            }
            // the like goes to the member shown in this item
            final String likeMemberId = activityPkModel.getMember_id();
            // This listener is attached for every non-null entry, including entries hidden for
            // member id "-1".
            hodler.tv_prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new PkLikeEvent(likeMemberId));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return activityPkModels == null ? 0 : activityPkModels.size();
    }

    public void setData(List<EntActivityPkModel> ActivityPkModels) {
        // The list is stored by reference, so later edits by the caller show up on the next bind.
        this.activityPkModels = ActivityPkModels;
        notifyDataSetChanged();
    }
    public void clear() {
        // Because the list is cleared in place, the list the caller passed to setData is emptied
        // too; the view is not refreshed here.
        if(activityPkModels!=null && activityPkModels.size() >0){
            activityPkModels.clear();
        }
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private HeadTagIamge iv_headima;
        private ImageView iv_tag;
        private HkTextView tv_name;
        private HkTextView tv_common;
        private HkTextView tv_job;
        private LinearLayout ll_item;
        private HkTextView tv_prise;

        public ViewHodler(View itemView) {
            super(itemView);
            iv_headima = (HeadTagIamge) itemView.findViewById(R.id.iv_top_headima);
            iv_tag = (ImageView) itemView.findViewById(R.id.iv_tag);
            tv_name = (HkTextView) itemView.findViewById(R.id.tv_name);
            tv_common = (HkTextView) itemView.findViewById(R.id.tv_common);
            tv_job = (HkTextView) itemView.findViewById(R.id.tv_job);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            tv_prise = (HkTextView) itemView.findViewById(R.id.tv_prise);
        }
    }
}
