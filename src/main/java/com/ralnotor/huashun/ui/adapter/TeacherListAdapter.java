/*
 * Shows a list of member records as teacher rows, each with a head image loaded from a URI, a name
 * and a job name. setData stores the list and the bind step reads it by position, so row count and
 * content follow whatever list was last set. A tap on a row passes that member's uid and name to
 * the listener registered through setOnTeacherItemClick.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.dbbean.MemberEntity;

import java.util.List;

public class  TeacherListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<MemberEntity> teacherlists;
    private onTeacherItemClick mOnTeacherItemClick;

    public void setOnTeacherItemClick(onTeacherItemClick onTeacherItemClick) {
        mOnTeacherItemClick = onTeacherItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each creation, so no context is needed before
        // the first row is built.
        mContext = parent.getContext();
        View item = View.inflate(mContext, R.layout.item_teacher_list, null);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHodler hodler = (ViewHodler) holder;
        final MemberEntity memberEntity = teacherlists.get(position);
        if (memberEntity!=null){
            hodler.iv_teacher_icon.setImageURI(memberEntity.getHead_image());
            hodler.tv_teacher_name.setText(memberEntity.getMember_name());
            hodler.tv_teacher_station.setText(memberEntity.getJob_name());
            // The listener captures this row's member, so the click reports the entity bound at
            // this position, not one looked up at click time.
            hodler.ll_teacher_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives clicks, and taps are ignored while none is set.
                    if (mOnTeacherItemClick!=null) {
                        mOnTeacherItemClick.onTeacherClick(memberEntity.getUid(),memberEntity.getMember_name());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound before setData.
        return teacherlists == null ? 0 : teacherlists.size();
    }

    public void setData(List<MemberEntity> data) {
        // Only the reference is kept, and rows read it when they are bound.
        this.teacherlists = data;
    }

    /**
     * Caches the four child views found once per inflated row, so binding does no lookups.
     */
    private class ViewHodler extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_teacher_icon;
        private TextView tv_teacher_name;
        private TextView tv_teacher_station;
        private LinearLayout ll_teacher_item;

        public ViewHodler(View itemView) {
            super(itemView);
            iv_teacher_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_teacher_icon);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_station = (TextView) itemView.findViewById(R.id.tv_teacher_station);
            ll_teacher_item = (LinearLayout) itemView.findViewById(R.id.ll_teacher_item);

        }
    }

    /**
     * Gets the tapped member's uid and name.
     */
    public interface onTeacherItemClick{
        void onTeacherClick(String uid,String name);
    }
}
