/*
 * Plain RecyclerView adapter that shows the photos in data followed by one extra cell drawn with
 * the addpic image, so the item count is always data.size() plus one. Every cell uses
 * item_add_photo and a single view type, and onBindViewHolder decides by position whether to load
 * a photo path or the add image. A click on any cell, whether a photo or the add cell, is passed
 * to the listener with the adapter position it has at that moment.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.hjq.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of uploaded photos followed by one "add" cell. A tap on any cell goes to the listener,
 * which opens the picker.
 */
public class AddPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LocalMedia> data = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; clicks before then are dropped.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Returns the live list rather than a copy, so changes made through it show only after a
     * notify call.
     */
    public List<LocalMedia> getData() {
        return data;
    }

    public void addData(List<LocalMedia> list) {
        data.addAll(list);
        // Redraws every cell, which also moves the add cell to the new end.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_photo, parent, false);
        // An empty anonymous ViewHolder is enough, because binding finds the image view again each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView pic = holder.itemView.findViewById(R.id.item_add_photo_pic);
        // The last cell is the add button.
        Object model = position < data.size() ? data.get(position).getPath() : R.mipmap.addpic;
        // model is a String path for a photo cell and a drawable resource id for the add cell;
        // with 2 photos, position 2 loads addpic.
        ImageLoader.with(pic.getContext()).load(model).into(pic);
        // A new listener is set on every bind, and it reads getAdapterPosition when clicked, so
        // the position reflects the list at click time rather than at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The +1 is the add cell, so an empty list still shows one cell.
        return data.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }
}
