// Stand-in for FlowLayout2 (ysn), not served here: inflates the item layout for each data item, binds it through
// convert and reports taps to the OnItemClickListener; setNewData/notifyDataSetChanged rebuild the FlowLayout2.
package ysn.com.view.flowlayout2.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowLayout2Adapter<T, VH extends BaseFlowLayout2ViewHolder> {
    private final int layoutId;
    private List<T> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Runnable observer;

    public interface OnItemClickListener {
        void onItemClick(BaseFlowLayout2Adapter adapter, View itemView, int position);
    }

    public BaseFlowLayout2Adapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void convert(VH viewHolder, int position, T dataEntity);

    public void setNewData(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyDataSetChanged() {
        if (observer != null) observer.run();
    }

    /** Called by FlowLayout2.setAdapter. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }

    /** Creates and binds the view of one item. */
    @SuppressWarnings("unchecked")
    public View createItemView(ViewGroup parent, final int position) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convert((VH) new BaseFlowLayout2ViewHolder(view), position, datas.get(position));
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, view, position);
        });
        return view;
    }
}
