package com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Live-room chat list. Messages passed to {@link #sendMultiMsg(List)} are collected for the
 * buffer time and then appended to the adapter's data together, and the list scrolls to the
 * newest one. Set up with {@code setAdapter(adapter).setBufferTime(ms).setUp()}; release() drops
 * what is still buffered.
 */
public class SimpleChatView<T, A extends BaseChatAdapter<T>> extends FrameLayout {

    private final RecyclerView recyclerView;
    private final List<T> buffer = new ArrayList<>();
    private final Runnable flush = this::flush;
    private A adapter;
    private int bufferTime;

    public SimpleChatView(Context context) {
        this(context, null);
    }

    public SimpleChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public SimpleChatView<T, A> setAdapter(A adapter) {
        this.adapter = adapter;
        return this;
    }

    /** How long (ms) incoming messages are collected before they are shown together. */
    public SimpleChatView<T, A> setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
        return this;
    }

    public void setUp() {
        recyclerView.setAdapter(adapter);
    }

    public void sendMultiMsg(List<T> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        if (buffer.isEmpty()) {
            postDelayed(flush, bufferTime);
        }
        buffer.addAll(messages);
    }

    private void flush() {
        adapter.getData().addAll(buffer);
        buffer.clear();
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void release() {
        removeCallbacks(flush);
        buffer.clear();
    }
}
