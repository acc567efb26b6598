/*
 * Shows a cart of chapters in a RecyclerView, where each row has a checkbox, a price, the time it
 * was added and a delete icon, and reports the user's choices through a listener. setData replaces
 * the list, empties the chosen chapters and resets a position-keyed map of checkbox states to
 * false. Binding reads that map to set each checkbox. Tapping a checkbox flips its entry, adds the
 * chapter to or removes it from the chosen list, and passes the whole list to the listener.
 * setCheckAll sets every entry at once, and delete only reports the chapter id without changing
 * the adapter's list.
 */
package com.ralnotor.huashun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.BuyCartModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BuyCartAdapter extends RecyclerView.Adapter {
    private List<BuyCartModel> mBuyCartModels;
    /**
     * Chapters are kept in the order they were chosen, and this same list instance is handed to
     * the listener each time, so what the listener holds changes with later taps.
     */
    private List<BuyCartModel> mChooseChapters = new ArrayList<>();
    private onChapterItemClickListener mOnChapterItemClickListener;
    /**
     * Maps each row position to its checkbox state, with one entry per index from zero to size
     * minus one, filled by initcbStatus; binding unboxes these entries.
     */
    private HashMap<Integer, Boolean> mSelected;
    private boolean hasChoose;

    public void setOnChapterItemClickListener(onChapterItemClickListener onChapterItemClickListener) {
        mOnChapterItemClickListener = onChapterItemClickListener;
    }

    /**
     * ChoosedItems receives the current chosen list after each toggle or check-all, and
     * onDeletechapter receives the id of the row whose delete icon was tapped.
     */
    public interface onChapterItemClickListener {
        void ChoosedItems(List<BuyCartModel> buyCartModels);

        void onDeletechapter(String chapter_id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = View.inflate(parent.getContext(), R.layout.item_buy_cart, null);
        // Scales the inflated row's dimensions to the screen through the autolayout library before
        // the holder looks up its views.
        AutoUtils.auto(itemview);
        return new ViewHodler(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BuyCartModel buyCartModel = mBuyCartModels.get(position);
        if (buyCartModel != null) {
            ViewHodler hodler = (ViewHodler) holder;
            hodler.mTv_chapter_name.setText(buyCartModel.getChapter_name() == null ? "" : buyCartModel.getChapter_name());
            hodler.mSimpleDraweeView.setImageURI(buyCartModel.getClass_pic());
            // A null time shows only a short label, while any other value gets the longer label
            // prefix.
            hodler.mTv_chapter_add_time.setText(buyCartModel.getUpdated_at() == null ? "时间：" : "加入时间：" + buyCartModel.getUpdated_at());
            hodler.mTv_chapter_price.setText(buyCartModel.getShow_price() == null ? "¥ " : "¥ " + buyCartModel.getShow_price());
            // The course name is shown only above the first chapter of each course
            if (position == 0) {
                hodler.mTv_course_name.setVisibility(View.VISIBLE);
                hodler.mTv_course_name.setText(buyCartModel.getClass_name());
            } else {
                // Compares the row with the one above it, so class names A, A, B show a course
                // header on rows 0 and 2 only.
                BuyCartModel pre_model = mBuyCartModels.get(position - 1);
                if (pre_model != null) {
                    if (pre_model.getClass_name().equals(buyCartModel.getClass_name())) {
                        hodler.mTv_course_name.setVisibility(View.GONE);
                    } else {
                        hodler.mTv_course_name.setVisibility(View.VISIBLE);
                        hodler.mTv_course_name.setText(buyCartModel.getClass_name());
                    }
                }
            }
            ((ViewHodler) holder).mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mSelected.get(position)) {
                        mSelected.put(position, false);
                        if (mChooseChapters.contains(buyCartModel)) {
                            mChooseChapters.remove(buyCartModel);
                        }
                        setSelected(mSelected);
                        hasChoose = false;
                    } else {
                        mSelected.put(position, true);
                        mChooseChapters.add(buyCartModel);
                        setSelected(mSelected);
                        hasChoose = true;
                    }
                    if (mOnChapterItemClickListener != null) {
                        mOnChapterItemClickListener.ChoosedItems(mChooseChapters);
                    }
                }
            });
            // setChecked does not fire the OnClickListener, so restoring the state on rebind does
            // not toggle the selection.
            hodler.mCb.setChecked(getIsSelected().get(position));
            hodler.mIv_delete_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChapterItemClickListener != null) {
                        mOnChapterItemClickListener.onDeletechapter(buyCartModel.getChapter_id());
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setData supplies a list.
        return mBuyCartModels == null ? 0 : mBuyCartModels.size();
    }

    public void setData(List<BuyCartModel> buyCartModels) {

        mBuyCartModels = buyCartModels;
        // notifyDataSetChanged only schedules the rebind, so rows bind after initcbStatus below
        // has filled the map for the new list.
        notifyDataSetChanged();
        if (mChooseChapters != null) {
            mChooseChapters.clear();
        }
        initcbStatus(buyCartModels, false);
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView mTv_course_name;
        private LinearLayout mll_item;
        private CheckBox mCb;
        private SimpleDraweeView mSimpleDraweeView;
        private TextView mTv_chapter_name;
        private TextView mTv_chapter_add_time;
        private TextView mTv_chapter_price;
        private ImageView mIv_delete_chapter;


        public ViewHodler(View itemView) {
            super(itemView);
            mll_item = itemView.findViewById(R.id.ll_item);
            mCb = itemView.findViewById(R.id.cb_section_check);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_course_image);
            mTv_course_name = itemView.findViewById(R.id.tv_course_name);
            mTv_chapter_name = itemView.findViewById(R.id.tv_chapter_name);
            mTv_chapter_add_time = itemView.findViewById(R.id.tv_chapter_add_time);
            mTv_chapter_price = itemView.findViewById(R.id.tv_chapter_price);
            mIv_delete_chapter = itemView.findViewById(R.id.iv_delete_chapter);
        }
    }

    public void setSelected(HashMap<Integer, Boolean> selected) {
        this.mSelected = selected;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return mSelected;
    }

    /**
     * Overwrites indices zero to size minus one and leaves any higher indices from a longer
     * earlier list in the map.
     */
    private void initcbStatus(List<BuyCartModel> data, boolean check) {
        if (mSelected == null) {
            mSelected = new HashMap<>();
        }
        for (int i = 0; i < data.size(); i++) {
            mSelected.put(i, check);
        }
    }

    /**
     * Checking all sets every entry to true and makes the chosen list hold every model in list
     * order. Unchecking sets every entry to false and empties the chosen list. Either way the
     * listener is told, and then all rows refresh from the map.
     */
    public void setCheckAll(boolean checkall) {
        if (checkall) {
            initcbStatus(mBuyCartModels, true);
            mChooseChapters.clear();
            mChooseChapters.addAll(mBuyCartModels);
        } else if (!checkall) {
            initcbStatus(mBuyCartModels, false);
            mChooseChapters.clear();
        }
        if (mOnChapterItemClickListener != null) {
            mOnChapterItemClickListener.ChoosedItems(mChooseChapters);
        }
        notifyDataSetChanged();
    }


}
