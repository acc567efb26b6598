// Stand-in for CommonRecycler (not served by any registry): a RecyclerView adapter that builds each
// row's holder by reflection from the class registered for the model's layout id, and can show a no-data row.
package com.shuyu.common;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.common.listener.OnItemClickListener;
import com.shuyu.common.model.RecyclerBaseModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps the list it is given (no copy): setListData replaces it, addListData appends
 * to it. Both notify the view. A null list counts as empty.
 */
public class CommonRecyclerAdapter extends RecyclerView.Adapter<RecyclerBaseHolder> {

    private final Context context;
    private final CommonRecyclerManager manager;
    private List<RecyclerBaseModel> dataList;

    private boolean showNoData;
    private int noDataLayoutId;
    private final RecyclerBaseModel noDataModel = new RecyclerBaseModel();

    private boolean needAnimation;
    private int lastAnimatedPosition = -1;

    private OnItemClickListener itemClickListener;

    public CommonRecyclerAdapter(Context context, CommonRecyclerManager manager, List<RecyclerBaseModel> dataList) {
        this.context = context;
        this.manager = manager;
        this.dataList = dataList;
    }

    public void setListData(List<RecyclerBaseModel> list) {
        dataList = list;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addListData(List<RecyclerBaseModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(new ArrayList<>(list));
        notifyDataSetChanged();
    }

    /** With true, an empty list shows one row inflated from the no-data layout. */
    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
        notifyDataSetChanged();
    }

    /** The no-data layout; addType it with a holder class, or it is shown without a holder of its own. */
    public void setNoDataLayoutId(int noDataLayoutId) {
        this.noDataLayoutId = noDataLayoutId;
        noDataModel.setResLayoutId(noDataLayoutId);
        notifyDataSetChanged();
    }

    /** With true, each row runs its holder's getAnimator() the first time it is bound. */
    public void setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        notifyDataSetChanged();
    }

    private int dataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    private boolean showsNoDataRow() {
        return dataSize() == 0 && showNoData && noDataLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        return showsNoDataRow() ? 1 : dataSize();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsNoDataRow()) {
            return noDataLayoutId;
        }
        RecyclerBaseModel model = dataList.get(position);
        return model == null ? 0 : model.getResLayoutId();
    }

    @Override
    public RecyclerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            throw new IllegalStateException("row model has no layout id: call setResLayoutId on it");
        }
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        String className = manager.getHolderClassName(viewType);
        RecyclerBaseHolder holder;
        if (className == null) {
            if (viewType != noDataLayoutId) {
                throw new IllegalStateException("no holder registered with addType for layout 0x"
                        + Integer.toHexString(viewType));
            }
            holder = new RecyclerBaseHolder(context, itemView);
        } else {
            holder = newHolder(className, itemView);
        }
        holder.createView(itemView);
        return holder;
    }

    private RecyclerBaseHolder newHolder(String className, View itemView) {
        try {
            Class<?> cls = Class.forName(className, true, CommonRecyclerAdapter.class.getClassLoader());
            Constructor<?> constructor = cls.getDeclaredConstructor(Context.class, View.class);
            constructor.setAccessible(true);
            return (RecyclerBaseHolder) constructor.newInstance(context, itemView);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create holder " + className
                    + " (a RecyclerBaseHolder with a (Context, View) constructor)", e);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerBaseHolder holder, int position) {
        if (showsNoDataRow()) {
            holder.onBind(noDataModel, position);
            return;
        }
        holder.onBind(dataList.get(position), position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (itemClickListener != null && pos != RecyclerView.NO_POSITION && pos < dataSize()) {
                        itemClickListener.onItemClick(context, pos);
                    }
                }
            });
        }
        if (needAnimation && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            AnimatorSet animator = holder.getAnimator(holder.itemView);
            if (animator != null) {
                animator.start();
            }
        }
    }
}
