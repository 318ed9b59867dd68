/*
 * Shows the coach's album in a three-column grid, lets the user toggle photos for deletion, and
 * after confirmation sends the chosen ids to the server. The photo list does not come from the
 * intent: it arrives as a sticky EventBus event with code 1063, and that event builds the adapter.
 * The save button collects the chosen ids through delPic and asks for confirmation. deleteImage
 * then posts them with the adminid from the intent and closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachPhotoDeleteAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachPicBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * Description:  删除照片
 */
public class CoachDeletePhotoActivity  extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView deletePhotoRecycler;
    private TextView deletePhotoSave;
    /**
     * Taken from the intent and sent with every delete request.
     */
    private String adminid;
    private CustomDialog customDialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_delete_photo;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout=(ConstraintLayout)  findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=(ImageView)  findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=(TextView)  findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=(TextView)  findViewById(R.id.toolbar_general_menu);
        deletePhotoRecycler=(RecyclerView)  findViewById(R.id.delete_photo_recycler);
        deletePhotoSave=(TextView)  findViewById(R.id.delete_photo_save);
        // Registration must come before the adapter is used: the sticky 1063 event is delivered
        // during registration on this thread, creating coachPhotoDeleteAdapter before its listener
        // is set below. This screen therefore needs that event posted before it starts.
        EventBusUtils.register(this);
        toolbarGeneralTitle.setText("删除图片");
        adminid=getIntent().getStringExtra("adminid");
        customDialog = new CustomDialog(this,"删除中");
        deletePhotoRecycler.setLayoutManager(new GridLayoutManager(this,3));
        coachPhotoDeleteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CoachPicBean.TdataBean item = coachPhotoDeleteAdapter.getData().get(position);
                // Tapping flips the item's chosen flag; the whole grid is then redrawn so the cell
                // shows its new state.
                if (item.isChoosed()){
                    item.setChoosed(false);
                }else {
                    item.setChoosed(true);
                }
                coachPhotoDeleteAdapter.notifyDataSetChanged();
            }
        });
        setOnClickListener(R.id.toolbar_general_back,R.id.delete_photo_save);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.toolbar_general_back) {
            finish();
        }else if (viewId == R.id.delete_photo_save) {
            // An empty string means no photo is chosen, so no request is sent.
            String delId = delPic();
            if (StringUtil.isEmpty(delId)){
                ToastUtil.showLong(_context,"请选择删除的图片");
                return;
            }
            // The request runs only after the user confirms, with the loading dialog shown right
            // before it.
            CustomGeneralCentrePopup customPopup = new CustomGeneralCentrePopup(this, "确定删除选择的图片?",  new CustomGeneralCentrePopup.onConfirmListener() {
                @Override
                public void confirmClick() {
                    customDialog.show();
                    deleteImage(delId);
                }
            });
            new XPopup.Builder(this).asCustom(customPopup).show();
        }
    }
    /**
     * Assigned only in onEvent, from the list carried by the event.
     */
    CoachPhotoDeleteAdapter coachPhotoDeleteAdapter;
    /**
     * Sticky with POSTING mode, so an event posted before register is handed over synchronously
     * inside register. Only code 1063 is handled; its data is cast to a list of
     * CoachPicBean.TdataBean, and each such event replaces the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1063:
                List<CoachPicBean.TdataBean> list = (List<CoachPicBean.TdataBean>) event.getData();
                coachPhotoDeleteAdapter = new CoachPhotoDeleteAdapter(list);
                deletePhotoRecycler.setAdapter(coachPhotoDeleteAdapter);
                break;

        }
    }

    /**
     * id is the comma-joined string from delPic. The response callback dismisses the loading
     * dialog before reading the code, so it closes whatever the outcome; 200 shows a toast and
     * finishes, and other codes show the server message.
     */
    private void deleteImage(String id){
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("Android", "Y");
        paramMap1.put("_token", MainApplication.getTOKEN(_context));
        paramMap1.put("MCA", "venue_delcoachAlbum");
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("adminid", adminid);
        contentMap.put("id", id);
        paramMap1.put("pdata", contentMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap1)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if (customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            if (customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            toast("删除成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    if (customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                    toast("删除失败");
                });
    }

    /**
     * Joins the ids of chosen items with commas in grid order, e.g. chosen ids 5 and 9 build 5,9,
     * and the trailing comma is then cut to give 5,9; with none chosen it returns an empty string.
     */
    private String delPic(){
        String del = "";
        for (int i=0;i<coachPhotoDeleteAdapter.getData().size();i++){
            if (coachPhotoDeleteAdapter.getData().get(i).isChoosed()){
                del +=coachPhotoDeleteAdapter.getData().get(i).getId();
                del +=",";
            }
        }
        if (StringUtil.isEmpty(del)){
            return "";
        }
        // Drops the comma added after the last id.
        del = del.substring(0, del.length()-1);
        return del;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Unregisters to match the registration in initView, so the bus stops holding this
       // activity.
       EventBusUtils.unregister(this);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


}
