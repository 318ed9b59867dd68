// Stand-in for FlowLayout2 (ysn), not served here: holds one item view of a FlowLayout2.
package ysn.com.view.flowlayout2.base;

import android.util.SparseArray;
import android.view.View;

public class BaseFlowLayout2ViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseFlowLayout2ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }
}
