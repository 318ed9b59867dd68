/*
 * Lists coaches loaded from the server and returns the tapped coach to the caller as the activity
 * result. initView reads the previously chosen coach id from the intent and sets up an empty list.
 * onResume calls getCoachData on every resume, so a coach added from the footer's page appears on
 * return. The reply either fills the list and adds a footer for adding a coach, clears the list
 * down to that footer, or shows the server message.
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
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumCoachAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

//选择教练
public class ChooseCurriculumCoachActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView chooseCoachRecycler;
    private ChooseCurriculumCoachAdapter chooseCurriculumCoachAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_curriculum_coach;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set here because getCoachData reads the token through _context.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        chooseCoachRecycler = findViewById(R.id.choose_coach_recycler);

        toolbarGeneralTitle.setText("选择教练");
        // This is null when nothing was chosen before; getCoachData then skips the marking step.
        chooseCoachId=getIntent().getStringExtra("chooseCoachId");

        chooseCoachRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        chooseCoachRecycler.addItemDecoration(divider);
        chooseCurriculumCoachAdapter = new ChooseCurriculumCoachAdapter(new ArrayList<>());
        chooseCoachRecycler.setAdapter(chooseCurriculumCoachAdapter);

        // Tapping a row finishes with RESULT_OK and puts that row's bean under the key
        // chooseCoachBean.
        chooseCurriculumCoachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CoachListBean.TdataBean chooseCoachBean = chooseCurriculumCoachAdapter.getData().get(position);

                //把点击项传到详情页
                Intent intent = new Intent();
                intent.putExtra("chooseCoachBean", chooseCoachBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The back arrow is the only registered view. onClick finishes without setting a result,
        // so the caller sees RESULT_CANCELED.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads unconditionally, because this request takes nothing from the intent.
        getCoachData();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    private  String chooseCoachId;
    //获取教练数据

    private void getCoachData() {
        // Outer fields carry the token and the MCA action; pdata nests urtype "1", the only filter
        // sent.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(_context));
        data.put("MCA", "venue_getEmpList");
        Map<String, String> pData = new HashMap<>();
        pData.put("urtype", "1");
        data.put("pdata", pData);

        // asOnMain runs the callback on the main thread and ends the subscription with the
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {

                    String code = GsonUtil.getJsonFromKey(str, "code");
                    String msg = GsonUtil.getJsonFromKey(str, "msg");
                    String tData = GsonUtil.getJsonFromKey(str, "tdata");

                    switch (code) {
                        case "200":
                            //数据处理
                            CoachListBean coachListBean = GsonUtil.getBeanFromJson(str, CoachListBean.class);

                            // Both ids are trimmed before the comparison and the loop has no
                            // break, so every matching row is flagged. Example: chooseCoachId " 7"
                            // matches admin_id "7 ".
                            if (chooseCoachId != null) {
                                for (int i = 0; i < coachListBean.getTdata().size(); i++) {
                                    if (chooseCoachId.trim().equals(coachListBean.getTdata().get(i).getAdmin_id().trim())) {
                                        coachListBean.getTdata().get(i).setChoose(true);
                                    }
                                }
                            }
                            // The parsed list becomes the adapter's data, and any flags from an
                            // earlier load go with the old list.
                            chooseCurriculumCoachAdapter.setNewInstance(coachListBean.getTdata());

                            // A new footer is inflated on each load. Its tap opens
                            // CoachHomepageActivity without asking for a result, and the reload in
                            // onResume picks up any new coach.
                            View coachFootView = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) coachFootView.findViewById(R.id.bottom_foot_title)).setText("新增教练");
                            coachFootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    starActivityNoData(CoachHomepageActivity.class);
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(coachFootView);
                            break;
                        // Rows from an earlier load are cleared and only the footer is set here.
                        case "199":
                            //无数据
                            chooseCurriculumCoachAdapter.setNewInstance(new ArrayList<>());
                            View nullFoot = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            ((TextView) nullFoot.findViewById(R.id.bottom_foot_title)).setText("新增教练");

                            nullFoot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    starActivityNoData(CoachHomepageActivity.class);
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(nullFoot);

                            break;
                        // Any other code keeps the current rows on screen and shows the server's
                        // msg.
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
