/*
 * Lists classrooms loaded from the server and returns the tapped room to the caller as the
 * activity result. initView reads the previously chosen room id from the intent and prepares an
 * empty list. onResume calls getRoomList each time, so a room created from the footer's edit page
 * appears on return. The reply fills the list and adds a footer for adding a room, clears the list
 * down to the footer alone, or shows the server message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassRoomListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumRoomAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//选择教室
public class ChooseCurriculumRoomActivity extends BaseActivity {


    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView chooseRoomRecycler;
    private ChooseCurriculumRoomAdapter chooseCurriculumRoomAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_curriculum_room;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        chooseRoomRecycler = findViewById(R.id.choose_room_recycler);

        toolbarGeneralTitle.setText("选择教室");
        // The intent key chooseClassRoomId differs from the result key chooseRoomBean. A null
        // value means there is no prior choice, and the marking step is skipped.
        chooseRoomId=getIntent().getStringExtra("chooseClassRoomId");

        chooseRoomRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        chooseRoomRecycler.addItemDecoration(divider);
        chooseCurriculumRoomAdapter = new ChooseCurriculumRoomAdapter(new ArrayList<>());
        chooseRoomRecycler.setAdapter(chooseCurriculumRoomAdapter);

        // Tapping a row finishes with RESULT_OK and puts that row's bean under chooseRoomBean.
        chooseCurriculumRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                ClassRoomListBean.TdataBean chooseRoomBean = chooseCurriculumRoomAdapter.getData().get(position);

                //把点击项传到详情页
                Intent intent = new Intent();
                intent.putExtra("chooseRoomBean", chooseRoomBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Only the back arrow is registered; onClick at the end of the class finishes on it
        // without setting a result.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so rooms added in ClassRoomEditActivity show up when this screen
        // returns.
        getRoomList();
    }

    private  String chooseRoomId;
    //获取教室列表
    private void getRoomList() {
        // This request has no pdata, only the token and the MCA action, so data can be a flat
        // string map.
        Map<String, String> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(_context));
        data.put("MCA", "venue_getRoomList");

        // RxLife delivers the reply on the main thread and binds the subscription to this
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {

                    String code = GsonUtil.getJsonFromKey(str, "code");
                    String msg = GsonUtil.getJsonFromKey(str, "msg");
                    String tData = GsonUtil.getJsonFromKey(str, "tdata");

                    // 200 means rows and 199 means none; other codes leave the list untouched and
                    // show msg as a toast.
                    switch (code) {
                        case "200":
                            //数据处理
                            ClassRoomListBean classRoomListBean = GsonUtil.getBeanFromJson(str, ClassRoomListBean.class);

                            // The match is exact, without trimming, and stops at the first hit.
                            // Example: chooseRoomId "3" over ids "3", "3" flags only index 0, and
                            // " 3" flags nothing.
                            if(chooseRoomId!=null){
                                for (int i = 0; i < classRoomListBean.getTdata().size(); i++) {
                                    if(chooseRoomId.equals(classRoomListBean.getTdata().get(i).getId())){
                                        classRoomListBean.getTdata().get(i).setChoose(true);
                                        break;
                                    }

                                }
                            }

                            // The parsed list becomes the adapter data, so the flag set above
                            // shows on the matching row.
                            chooseCurriculumRoomAdapter.setNewInstance(classRoomListBean.getTdata());

                            // A fresh footer is inflated on each load; tapping it opens
                            // ClassRoomEditActivity instead of returning a room.
                            View coachFootView = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) coachFootView.findViewById(R.id.bottom_foot_title)).setText("新增教室");
                            coachFootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    starActivityNoData(ClassRoomEditActivity.class);
                                }
                            });
                            chooseCurriculumRoomAdapter.setFooterView(coachFootView);
                            break;
                        // Rows from an earlier load are cleared and only the footer is set
                        // here.
                        case "199":
                            //无数据
                            chooseCurriculumRoomAdapter.setNewInstance(new ArrayList<>());
                            View nullFoot = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) nullFoot.findViewById(R.id.bottom_foot_title)).setText("新增教室");

                            nullFoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    starActivityNoData(ClassRoomEditActivity.class);
                                }
                            });
                            chooseCurriculumRoomAdapter.setFooterView(nullFoot);

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the screen closes for whichever registered view was
        // clicked.
        super.onClick(v);
        finish();
    }
}
