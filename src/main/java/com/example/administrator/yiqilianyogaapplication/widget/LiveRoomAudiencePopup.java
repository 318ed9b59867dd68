/*
 * The popup keeps its own copy of the audience, and the adapter holds a separate copy, so later
 * changes to the caller's list never reach the screen; setNewDate is the way to update it. Before
 * onCreate, setNewDate only replaces the stored copy, and the adapter is later built from it.
 * After onCreate, it also gives the adapter a fresh list. Mute state is not changed here: the
 * listener gets the uid and the row position and must reload the audience to flip the button.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomAudienceBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Audience of the live room: each viewer with a button that mutes them, or lifts the mute when
 * they are muted (is_shutup "1"), reported to the listener; setNewDate shows a reloaded audience.
 */
public class LiveRoomAudiencePopup extends BottomPopupView {

    public interface OnLiveRoomAudienceBannedListener {
        void banned(String uid, int position);

        void bannedRemove(String uid, int position);
    }

    /**
     * This is the list the adapter is built from in onCreate. It is replaced wholesale by
     * setNewDate.
     */
    private final List<LiveRoomAudienceBean.TdataBean> audience = new ArrayList<>();
    private OnLiveRoomAudienceBannedListener bannedListener;
    private BaseQuickAdapter<LiveRoomAudienceBean.TdataBean, BaseViewHolder> adapter;

    public LiveRoomAudiencePopup(Context context, List<LiveRoomAudienceBean.TdataBean> audience) {
        super(context);
        // Entries are copied, so a null list simply leaves the audience empty.
        if (audience != null) this.audience.addAll(audience);
    }

    public void setOnLiveRoomAudienceBannedListener(OnLiveRoomAudienceBannedListener listener) {
        bannedListener = listener;
    }

    public void setNewDate(List<LiveRoomAudienceBean.TdataBean> audience) {
        this.audience.clear();
        if (audience != null) this.audience.addAll(audience);
        // adapter stays null until onCreate has run. Before that, only the stored copy changes.
        if (adapter != null) adapter.setList(new ArrayList<>(this.audience));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_live_room_audience;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView list = findViewById(R.id.live_room_audience_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets its own copy rather than the field. Clearing the field in setNewDate
        // therefore cannot empty the shown data before setList replaces it.
        adapter = new BaseQuickAdapter<LiveRoomAudienceBean.TdataBean, BaseViewHolder>(R.layout.item_live_room_audience_popup, new ArrayList<>(audience)) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, LiveRoomAudienceBean.TdataBean item) {
                // Only the exact string "1" counts as muted; null or any other value shows the
                // mute button.
                boolean muted = "1".equals(item.getIs_shutup());
                holder.setText(R.id.live_room_audience_name, item.getNickname());
                holder.setText(R.id.live_room_audience_banned, muted ? R.string.live_room_audience_remove : R.string.live_room_audience_banned);
                Glide.with(getContext()).load(item.getAvatar()).into(holder.<android.widget.ImageView>getView(R.id.live_room_audience_avatar));
                // The click listener is set again on each bind, replacing the old one on a
                // recycled row, so it always acts on the item bound last. muted is captured at
                // bind time, so the callback matches the label shown.
                holder.getView(R.id.live_room_audience_banned).setOnClickListener(v -> {
                    // The position is looked up in the adapter's data when the tap happens, not
                    // captured at bind time, so it follows any list change since the bind.
                    int position = getItemPosition(item);
                    if (bannedListener != null) {
                        if (muted) bannedListener.bannedRemove(item.getUid(), position);
                        else bannedListener.banned(item.getUid(), position);
                    }
                });
            }
        };
        list.setAdapter(adapter);
    }
}
