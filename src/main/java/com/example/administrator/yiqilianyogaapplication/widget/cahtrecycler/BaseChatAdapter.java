/*
 * The adapter keeps the caller's list, or a new empty one for null, as its live data, so callers
 * change getData() and then notify. Subclasses give a layout per view type and bind each message
 * in convert. Click ids must be registered before view holders are created, because listeners are
 * attached once per holder in onCreateViewHolder.
 */
package com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list adapter for {@link SimpleChatView}: a notice row at position 0, then the messages, so
 * message i sits at adapter position i + 1. Views registered with addChildClickViewIds report
 * their clicks with the adapter position.
 */
public abstract class BaseChatAdapter<T> extends RecyclerView.Adapter<BaseChatAdapter.ViewHolder> {

    protected static final int TYPE_NOTICE = 0;
    protected static final int TYPE_MESSAGE = 1;

    private final List<T> data;
    private final List<Integer> childClickViewIds = new ArrayList<>();
    private OnItemChildClickListener onItemChildClickListener;

    public BaseChatAdapter(List<T> data) {
        // The list is kept, not copied: SimpleChatView appends to it through getData().
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    protected void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    /** Layout of the notice row (TYPE_NOTICE) or of a message row (TYPE_MESSAGE). */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_NOTICE : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
        // An id missing from a row's layout yields null and gets no listener, so one id list can
        // serve both row types.
        for (int id : childClickViewIds) {
            View child = holder.getView(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after inserts; a click is dropped while the holder reports
                    // NO_POSITION.
                    if (onItemChildClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.onItemChildClick(this, v, holder.getAdapterPosition());
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position 0 binds nothing, so the notice row keeps whatever its layout inflated; position
        // 3, for example, binds data.get(2).
        if (position > 0) {
            convert(holder, data.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the notice row, so an empty list still shows one row.
        return data.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseChatAdapter adapter, View view, int position);
    }
}
