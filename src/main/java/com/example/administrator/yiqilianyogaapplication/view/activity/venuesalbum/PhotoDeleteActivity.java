/*
 * Lets the user select photos of one album and delete them all in one request. The album id comes
 * from the group_id extra of the starting intent, while the photos arrive as a sticky EventBus
 * message with code 1063, so the list is received whether the event was posted before or after
 * this activity registers. Tapping a cell adds its image URL to the chosen set or removes it, then
 * rebinds that cell, which redraws the checkbox from the set. Save asks for confirmation, and
 * deletePhotos then posts the group id with the chosen URLs joined by commas.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.AlbumDetailsBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.param.RxHttp;

/**
 * 删除相册图片：相册详情以粘性事件 1063 送来该相册 ("group_id") 的图片，勾选后确认删除，成功后关闭（详情页回来时重新加载）。
 */
public class PhotoDeleteActivity extends BaseActivity {

    /**
     * Read once in initView and used only by deletePhotos.
     */
    private String groupId;
    /**
     * Selected photos, keyed by image URL, so items that share a URL are selected and cleared
     * together.
     */
    private final Set<String> chosen = new HashSet<>();
    private BaseQuickAdapter<AlbumDetailsBean.TdataBean.GroupBean, BaseViewHolder> photoAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_delete;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("删除图片");
        groupId = getIntent().getStringExtra("group_id");
        RecyclerView recycler = findViewById(R.id.photo_delete_recycler);
        // The adapter is anonymous because each cell's checkbox must read the activity's chosen
        // set.
        photoAdapter = new BaseQuickAdapter<AlbumDetailsBean.TdataBean.GroupBean, BaseViewHolder>(R.layout.item_coach_photo_delete, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, AlbumDetailsBean.TdataBean.GroupBean item) {
                ImageLoader.with(getContext()).load(item.getImgurl()).into((ImageView) holder.getView(R.id.item_coach_photo_delete_pic));
                ((CheckBox) holder.getView(R.id.item_coach_photo_delete_check)).setChecked(chosen.contains(item.getImgurl()));
            }
        };
        // The click goes to the whole cell, and the checkbox only shows the state held in chosen.
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            String url = photoAdapter.getData().get(position).getImgurl();
            // remove returns false when the URL was not selected, so one call both clears a
            // selection and detects that it must be added: the first tap adds, the second removes.
            if (!chosen.remove(url)) {
                chosen.add(url);
            }
            // Rebinding only this position redraws its checkbox from chosen.
            photoAdapter.notifyItemChanged(position);
        });
        // Three photos per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(photoAdapter);
        setOnClickListener(R.id.toolbar_general_back, R.id.photo_delete_save);
        // Registration comes last, because a sticky event may be delivered during register, and
        // onEvent needs photoAdapter to exist by then.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage<List<AlbumDetailsBean.TdataBean.GroupBean>> eventMessage) {
        // Events with any other code are ignored.
        if (eventMessage.getCode() == 1063) {
            // Removing the sticky event stops it from being delivered again to a later
            // registration.
            EventBusUtils.removeStickyEvent(eventMessage);
            // Replaces all photos with the list carried by the event.
            photoAdapter.setList(eventMessage.getData());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further events reach this activity.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.photo_delete_save) {
            // Nothing is sent while no photo is selected.
            if (chosen.isEmpty()) {
                toast("请选择图片");
                return;
            }
            // deletePhotos runs only from the popup's confirm callback.
            new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this, "确定删除选择的图片?", this::deletePhotos)).show();
        }
    }

    /**
     * A failed HTTP request shows the error through OnError, apart from a reply with a code other
     * than 200.
     */
    private void deletePhotos() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "venue_delAlbumPhotos");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("group_id", groupId);
        // For example, two selected URLs u1 and u2 are sent as "u1,u2" or "u2,u1", because a
        // HashSet keeps no fixed order.
        pdata.put("imgurl", String.join(",", chosen));
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("删除成功");
                        // Closes only on 200.
                        finish();
                    } else {
                        // On any other code the selection is kept, so the user can confirm again.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
