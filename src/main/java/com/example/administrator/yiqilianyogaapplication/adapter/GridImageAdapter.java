/*
 * Keeps LocalMedia items in the base adapter's list, which starts empty, and puts one extra cell
 * after them. getItemCount adds that cell, getItemViewType marks its position as TYPE_ADD, and
 * onBindViewHolder binds it directly instead of passing it to convert. Every tap goes to the
 * single listener set through setAddImageClickListener, and nothing happens while none is set.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.hjq.image.ImageLoader;

import java.util.ArrayList;

/**
 * Pictures of a body measurement (local paths or uploaded URLs) followed by an "add" cell while
 * fewer than nine are there. A tap on the add cell asks the listener to pick more; a tap on a
 * picture hands over its position and cell.
 */
public class GridImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Cap on pictures; once the list holds this many, the add cell is no longer counted.
     */
    private static final int MAX = 9;
    private static final int TYPE_ADD = 1;
    /**
     * Set through setAddImageClickListener; each click handler checks it for null at tap time.
     */
    private addImageClickListener listener;

    public GridImageAdapter(Context context) {
        super(R.layout.item_grid_image, new ArrayList<>());
    }

    @Override
    public int getItemCount() {
        // With 3 pictures the count is 3 + 1 = 4 and the fourth cell is the add cell; with 9
        // pictures nothing is added.
        return super.getItemCount() + (getData().size() < MAX ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last picture, getData().size(), is the add cell, so with 3
        // pictures it is position 3.
        return position == getData().size() ? TYPE_ADD : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_ADD) {
            // The add cell reuses the picture view of the row layout and shows addpic in it.
            holder.setImageResource(R.id.body_measure_pic, R.mipmap.addpic);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.addImageClick();
                }
            });
            return;
        }
        // Picture cells go through the base adapter, which calls convert with the item at this
        // position.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalMedia item) {
        ImageLoader.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.body_measure_pic));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than at bind time, so it stays
                // correct after pictures are inserted or removed.
                listener.showImageClick(holder.getAdapterPosition(), v);
            }
        });
    }

    public void setAddImageClickListener(addImageClickListener listener) {
        this.listener = listener;
    }

    public interface addImageClickListener {
        void addImageClick();

        void showImageClick(int position, View view);
    }
}
