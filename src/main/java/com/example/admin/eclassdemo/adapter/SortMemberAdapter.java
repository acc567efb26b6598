/*
 * Backs a ListView of room members, drawing each row from four buckets rebuilt from the current
 * list on every getView call and shown in the fixed order teachers (type 1), assistants (type 3),
 * inspectors (type 4), then students (type 2), whatever the order of the underlying list. Row
 * content, the praise area and the menu icon depend on the room type and on the viewer's own user
 * type. Praise and menu taps are forwarded to the OnLikeListener as a member id string. The
 * SectionIndexer methods read the student bucket that getView fills, so they rely on getView
 * having run at least once.
 */
package com.example.admin.eclassdemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.eclassdemo.R;
import com.example.admin.eclassdemo.bean.SortMemberBean;
import com.example.admin.eclassdemo.interfaces.OnLikeListener;

import java.util.ArrayList;
import java.util.List;

public class SortMemberAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Raw member list as supplied; its order is not the display order, which comes from the
     * buckets.
     */
    private List<SortMemberBean> mList = null;
    private Context mContext;
    private int lnum1;
    private int likenum1;
    /**
     * Buckets are reassigned on each getView, and click listeners read these fields when tapped,
     * so a tap uses the most recently built buckets.
     */
    private List<SortMemberBean> mTeacherList;
    private List<SortMemberBean> mStudentList;
    private List<SortMemberBean> mAssistantList;
    private List<SortMemberBean> mInspectorList;
    private int mHostId;
    private int mUserId;
    private int mUserType;
    private OnLikeListener onLikeListener;
    private int mRoomType;
  /**
   * Id of the member that gets the speaker icon; starts as the host id and, being public, can be
   * replaced from outside before a refresh.
   */
  public   int mAnchorID;

    public SortMemberAdapter(Context context, List<SortMemberBean> list, int hostId, int userid, int userType, int roomType, OnLikeListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mHostId = hostId;
        this.mUserId = userid;
        this.mUserType = userType;
        this.mRoomType = roomType;
        this.onLikeListener = listener;
        // The speaker icon therefore marks the host until mAnchorID is changed.
        mAnchorID=mHostId;
    }

    /**
     * Keeps the given list by reference and asks the view to redraw, which rebuilds the buckets on
     * the next getView calls.
     */
    public void updateListView(List<SortMemberBean> list) {
        this.mList = list;
        notifyDataSetChanged();


    }

    @Override
    public int getCount() {
        // A null list shows as empty; members of types other than 1 to 4 are still counted here.
        return this.mList != null ? this.mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list entry at this index, which can differ from the member drawn in that
        // row.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids are not stable across list updates.
        return position;
    }


    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        final ViewHolder viewHolder;

        mTeacherList = new ArrayList<>();
        mStudentList = new ArrayList<>();
        mAssistantList = new ArrayList<>();
        mInspectorList = new ArrayList<>();

        // Members whose type is not 1, 2, 3 or 4 go into no bucket.
        for (SortMemberBean sortMemberBean : mList) {
            if (sortMemberBean.getType() == 1) {
                mTeacherList.add(sortMemberBean);
            } else if (sortMemberBean.getType() == 2) {
                mStudentList.add(sortMemberBean);
            } else if (sortMemberBean.getType() == 3) {
                mAssistantList.add(sortMemberBean);
            } else if (sortMemberBean.getType() == 4) {
                mInspectorList.add(sortMemberBean);
            }
        }

        final SortMemberBean bean = mList.get(position);
        for (SortMemberBean sortMemberBean : mList) {
            sortMemberBean.getLikenum();
        }
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so a fresh row is built only when the ListView has no
            // recycled one to offer.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_member_like, null);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
            viewHolder.iv_member = (ImageView) view.findViewById(R.id.iv_member);
            viewHolder.iv_speaker = (ImageView) view.findViewById(R.id.iv_speaker);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_praise_num = (TextView) view.findViewById(R.id.tv_praise_num);
            viewHolder.rl_praise = (RelativeLayout) view.findViewById(R.id.rl_praise);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reset on every call because a recycled row may still carry GONE from an assistant or
        // inspector row.
        if (mRoomType == 2) {
            viewHolder.rl_praise.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_praise.setVisibility(View.GONE);
        }
        // Default menu rule, used as is only for student rows: shown when the viewer is the host
        // or has user type 3; the other branches override it.
        viewHolder.iv_menu.setVisibility((mUserId == mHostId) || (mUserType == 3) ? View.VISIBLE : View.INVISIBLE);

        // Teachers take the first positions; with 1 teacher, 2 assistants, no inspectors and 5
        // students, position 0 is the teacher, 1 and 2 are assistants 0 and 1, and position 3 is
        // student 0.
        if (mTeacherList.size() != 0 && position < mTeacherList.size()) {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.iv_member.setImageResource(R.drawable.icon_teacher);
            viewHolder.tv_name.setText(mTeacherList.get(position).getUsername());
            viewHolder.tv_name.setTextColor(Color.parseColor("#FF4C56"));
            viewHolder.tv_praise_num.setText(mTeacherList.get(position).getLikenum() + "");
            // On teacher rows the menu shows only in room type 3 and only for a viewer of user
            // type 1.
            viewHolder.iv_menu.setVisibility(mRoomType==3&&mUserType==1? View.VISIBLE : View.INVISIBLE);
            // User types 2 and 3 can praise a teacher; user type 1 gets the praise-self message
            // instead.
            if (mUserType == 2 || mUserType == 3) {
                viewHolder.rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLikeListener.setLike(mTeacherList.get(position).getUserid());
                    }
                });
            } else if (mUserType == 1) {

                viewHolder.rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(mContext, mContext.getResources().getString(R.string.course_detail_praise_self), Toast.LENGTH_SHORT).show();
                    }
                });

            }
            viewHolder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLikeListener.onMenuClick(mTeacherList.get(position).getUserid());
                }
            });

            // Ids are compared as text, so an mAnchorID of 42 matches a member id of exactly "42".
            if ((mTeacherList.get(position).getUserid()).equals(mAnchorID+"")) {
                viewHolder.iv_speaker.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_speaker.setVisibility(View.GONE);
            }

        } else if (mAssistantList.size() != 0 && position < (mAssistantList.size() + mTeacherList.size())) {

            // Offset past the teacher block, so the first assistant is index 0.
            int finalPosition = position - mTeacherList.size();
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.iv_member.setImageResource(R.drawable.icon_teacher);
            viewHolder.tv_name.setText(mAssistantList.get(finalPosition).getUsername());
            viewHolder.tv_name.setTextColor(Color.parseColor("#4cc5fc"));
            // Assistants have no praise area, whatever the room type.
            viewHolder.rl_praise.setVisibility(View.GONE);
            viewHolder.iv_menu.setVisibility(mUserType==1&&mRoomType==3? View.VISIBLE : View.INVISIBLE);

            viewHolder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onLikeListener.onMenuClick(mAssistantList.get(finalPosition).getUserid());
                }
            });

            if ((mAssistantList.get(finalPosition).getUserid()).equals(mAnchorID+"")) {
                viewHolder.iv_speaker.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_speaker.setVisibility(View.GONE);
            }
        } else if (mInspectorList.size() != 0 && position < (mInspectorList.size() + mAssistantList.size() + mTeacherList.size())) {
            // Offset past the teacher and assistant blocks; with no inspectors this branch is
            // skipped and students follow the assistants directly.
            int finalPosition = position - mAssistantList.size() - mTeacherList.size();
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.iv_member.setImageResource(R.drawable.icon_inspector);
            viewHolder.tv_name.setText(mInspectorList.get(finalPosition).getUsername());
            viewHolder.tv_name.setTextColor(Color.parseColor("#6e6e6e"));
            viewHolder.rl_praise.setVisibility(View.GONE);
            // Inspector rows show no menu, praise or speaker icon.
            viewHolder.iv_menu.setVisibility(View.GONE);
            viewHolder.iv_speaker.setVisibility(View.GONE);
        } else {

            // Index into the student bucket after skipping every earlier block; a position beyond
            // all four buckets would index past this list.
            final int finalPosition = position - mTeacherList.size() - mAssistantList.size() - mInspectorList.size();
           final int section = getSectionForPosition(finalPosition);
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.iv_member.setImageResource(R.drawable.icon_student);
            viewHolder.tv_name.setText(mStudentList.get(finalPosition).getUsername());
            viewHolder.tv_name.setTextColor(Color.parseColor("#4cc5fc"));
            viewHolder.tv_praise_num.setText(mStudentList.get(finalPosition).getLikenum() + "");

            // User types 1 and 3 can praise any student; for user type 2 a tap only shows one of
            // two messages.
            if (mUserType == 1||mUserType==3) {
                viewHolder.rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLikeListener.setLike(mStudentList.get(finalPosition).getUserid());
                    }
                });
            } else if (mUserType == 2) {

                viewHolder.rl_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A type 2 viewer tapping their own row gets the praise-self message, any
                        // other student row gets the praise-same message.
                        if (mStudentList.get(finalPosition).getUserid().equals(mUserId + "")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.course_detail_praise_self), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.course_detail_praise_same), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
            viewHolder.iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onLikeListener.onMenuClick(mStudentList.get(finalPosition).getUserid());
                }
            });
            if ((mStudentList.get(finalPosition).getUserid()).equals(mAnchorID+"")) {
                viewHolder.iv_speaker.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_speaker.setVisibility(View.GONE);
            }
        }
        return view;

    }


    /**
     * Holds the row's child views in the row's tag so recycled rows skip findViewById.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tv_name;
        TextView tv_praise_num;
        ImageView iv_member;
        ImageView iv_speaker;
        ImageView iv_menu;
        RelativeLayout rl_praise;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the student's first sort letter as the section, e.g. "Bob"
        // gives 66; unlike getPositionForSection it is not upper-cased here.
        return mStudentList.get(position).getSortLetters().charAt(0);
    }


    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first student whose upper-cased first sort letter equals the section
        // code; with section 66 a student sorted under "b" matches.
        for (int i = 0; i < mStudentList.size(); i++) {
            String sortStr = mStudentList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // -1 when no student starts with that letter.
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Surrounding whitespace is dropped first, so "  zhang" gives "Z"; a string that is empty
        // after trimming makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }


    @Override
    public Object[] getSections() {
        // No section array is provided.
        return null;
    }

}
