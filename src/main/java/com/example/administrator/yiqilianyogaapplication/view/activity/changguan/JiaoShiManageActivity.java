/*
 * Lists the venue's classrooms and lets the user add, edit or delete them. Every resume reloads
 * the list from the server, so changes made on the add/edit screen show up on return. A delete tap
 * stores the row's id in delID, asks for confirmation, sends the delete request and then reloads
 * the whole list. The blank placeholder is shown whenever the locally held list ends up empty
 * after a load.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ClassroomAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.JiaoShiListAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.JiaoShiListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 教室管理
 */
public class JiaoShiManageActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView classroomRecycler;
    private ClassroomAdapter classroomAdapter;
    JiaoShiListAdapter mAdapter;
    private RelativeLayout rlBlank;
    private ImageView kong;
    /**
     * Holds the rooms from the last successful load; the blank-view check reads its size.
     */
    List<JiaoShiListBean> list = new ArrayList<>();
    /**
     * Set when a delete button is tapped and read by delRoom after confirmation, so only the most
     * recently tapped row can be deleted.
     */
    String delID;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_jiao_shi_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this._context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        rlBlank = findViewById(R.id.rl_blank);
        kong = findViewById(R.id.kong);

        classroomRecycler = findViewById(R.id.classroom_recycler);
        toolbarGeneralTitle.setText("教室管理");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);


        classroomAdapter = new ClassroomAdapter(new ArrayList<>());
        classroomRecycler.setLayoutManager(new LinearLayoutManager(this));
        classroomRecycler.setAdapter(classroomAdapter);
        classroomAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId()==R.id.class_room_item_delete){
                    delID =classroomAdapter.getData().get(position).getId();
                    isDel();
                }else if(view.getId()==R.id.content){
                    Intent intent = new Intent(_context,AddClassRoomActivity.class);
                    intent.putExtra("isType","1");
                    intent.putExtra("ID",classroomAdapter.getData().get(position).getId().trim().toString());
                    intent.putExtra("Name",classroomAdapter.getData().get(position).getRoomname().trim().toString());
                    intent.putExtra("Num",classroomAdapter.getData().get(position).getCapacity().trim().toString());
                    intent.putExtra("roomswitch",classroomAdapter.getData().get(position).getRoomswitch());
                    startActivity(intent);
                }

            }
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after an add or edit screen closes.
        getRoomList();
    }

    private void getRoomList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_getRoomList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        s -> {
                            String code = GsonUtil.getJsonFromKey(s, "code");
                            String msg = GsonUtil.getJsonFromKey(s, "msg");
                            // tdata is taken out as a raw JSON string and then parsed with a
                            // TypeToken into a list of room beans.
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            switch (code) {
                                case "200":
                                    list.clear();
                                    list.addAll(GsonUtil.getListFromJson(tdata, new TypeToken<List<JiaoShiListBean>>() {
                                    }));

                                    classroomAdapter.setList(list);
                                    break;
                                case "199":
                                    // 199 is handled as "no rooms": the list is cleared so the
                                    // blank view appears below.
                                    list.clear();
                                    classroomAdapter.setList(new ArrayList<>());

                                    break;
                                // On other codes the list is left unchanged. For example, with 3
                                // rooms loaded, a server error only shows a toast and the rows and
                                // blank view stay as they were.
                                default:
                                    toast(msg);
                                    break;
                            }
                            // Visibility follows the local list rather than the adapter, so on
                            // success or 199 it matches what the adapter was just given.
                            if (list.size()==0){
                                rlBlank.setVisibility(View.VISIBLE);
                            }else {
                                rlBlank.setVisibility(View.GONE);

                            }
                        }, throwable -> toast("网络异常，请稍后重试"));
    }



    /**
     * Sends the stored delID. On 200 it reloads the full list from the server instead of removing
     * the row locally.
     */
    private void delRoom() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_delRoom");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", delID);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        s -> {
                            String code = GsonUtil.getJsonFromKey(s, "code");
                            String msg = GsonUtil.getJsonFromKey(s, "msg");
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            switch (code) {
                                case "200":
                                    getRoomList();
                                    break;
                                case "199":
                                    break;
                                default:
                                    toast(msg);
                                    break;


                            }
                        }, throwable -> toast("网络异常，请稍后重试"));
    }
    public void isDel() {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确认要删除教室信息吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delRoom();
            }
        });
        // The confirm text is colored red to mark the action as destructive.
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));

        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.toolbar_general_back) {
            finish();
        } else if (viewId == R.id.toolbar_general_menu) {
            // Add mode carries only isType "0"; the edit fields are not sent, unlike the row-tap
            // path.
            Intent intent = new Intent(_context, AddClassRoomActivity.class);
            intent.putExtra("isType", "0");
            startActivity(intent);
        }
    }
}
