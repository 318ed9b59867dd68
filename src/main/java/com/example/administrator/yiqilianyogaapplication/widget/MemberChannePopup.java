/*
 * onCreate builds one text row per channel in list order, so the tapped position indexes channels
 * directly. The bean passed back is the caller's own object, not a copy. The listener is read only
 * at tap time, so it may be set after the popup is shown.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberChanneBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the channel a member or visitor came from: one row per channel name; a tap closes it and
 * hands back that channel.
 */
public class MemberChannePopup extends CenterPopupView {

    public interface onMemberChanneClickListener {
        void onMemberChanne(MemberChanneBean.TdataBean bean);
    }

    private final List<MemberChanneBean.TdataBean> channels;
    private onMemberChanneClickListener listener;

    public MemberChannePopup(Context context, List<MemberChanneBean.TdataBean> channels) {
        super(context);
        // The list is kept as given. onCreate iterates it, so it must be non-null by the time the
        // popup is created.
        this.channels = channels;
    }

    public void setOnMemberChanneClickListener(onMemberChanneClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_member_channe;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        for (MemberChanneBean.TdataBean channel : channels) names.add(channel.getName());
        ListView list = findViewById(R.id.member_channe_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Dismiss comes before the callback. With no listener, a tap only closes the popup.
            dismiss();
            if (listener != null) listener.onMemberChanne(channels.get(position));
        });
    }
}
