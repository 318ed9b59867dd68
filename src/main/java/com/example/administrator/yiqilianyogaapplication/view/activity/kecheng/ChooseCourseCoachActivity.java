/*
 * Lists coaches fetched from the server for the coachType given by the caller and flags the one
 * whose id matches chooseCoachId. Tapping a row returns its CoachListBean.TdataBean under
 * "chooseCoachBean" with RESULT_OK and closes the screen. The list is fetched again on every
 * onResume, and again when AddCourseCoachActivity, opened from the footer, returns RESULT_OK.
 * Callers are expected to open it through start(), which uses COACH_REQUEST_CODE.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumCoachAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseCourseCoachActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle, toolbarGeneralMenu;
    private RecyclerView chooseCourseCoachRecycler;
    private ChooseCurriculumCoachAdapter chooseCurriculumCoachAdapter;
    /**
     * Request code used by start(), 0x110 = 272. The caller's result handling should check for it.
     */
    public static int COACH_REQUEST_CODE=0x110;
    /**
     * Sent to the server as "urtype". It is null if the caller gave no "coachType" extra.
     */
    String coachType;
    /**
     * admin_id of the coach already chosen by the caller. When it is null or empty, no row is
     * flagged.
     */
    private String chooseCoachId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_course_coach;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        chooseCourseCoachRecycler = (RecyclerView) findViewById(R.id.choose_course_coach_recycler);

        toolbarGeneralTitle.setText("选择教练");
        coachType=getIntent().getStringExtra("coachType");
        chooseCoachId=getIntent().getStringExtra("chooseCoachId");
        chooseCourseCoachRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast customDividerDecoration = new CustomDividerDecorationLast(this,
                RecyclerView.VERTICAL, R.drawable.divider_mileage);
        chooseCourseCoachRecycler.addItemDecoration(customDividerDecoration);
        chooseCurriculumCoachAdapter=new ChooseCurriculumCoachAdapter(new ArrayList<>());
        chooseCourseCoachRecycler.setAdapter(chooseCurriculumCoachAdapter);
        chooseCurriculumCoachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The caller receives the whole bean taken from the adapter at the tapped
                // position, not just its id.
                CoachListBean.TdataBean bean= chooseCurriculumCoachAdapter.getData().get(position);

                Intent intent=new Intent();
                intent.putExtra("chooseCoachBean",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Only the back button is registered here, which is why onClick finishes on any click.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in initView refreshes the list each time the screen comes back
        // to the foreground, as well as on first display.
        getCourseCoachData(coachType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No id check is needed, because the back button is the only view registered in initView.
        finish();
    }

    /**
     * Builds the request as a flat map (Android flag, session token, the "venue_getEmpList"
     * action) with the filter nested under "pdata". It posts this through RxHttp's encrypted form
     * and handles the reply on the main thread, bound to this activity through RxLife.
     */
    private void getCourseCoachData(String coachType){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "venue_getEmpList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urtype",coachType);
        params.put("pdata",pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    GsonUtil.getJsonFromKey(s,"tdata");
                    // "199": no coaches yet, only the "add coach" footer is shown
                    switch (code){
                        // Any code other than "199" or "200" only shows the server message and
                        // leaves the current list and footer as they are.
                        default:
                            toast(msg);
                            break;
                        // This case clears the adapter and sets the footer, so rows from an
                        // earlier "200" response are removed.
                        case "199":
                            chooseCurriculumCoachAdapter.setNewInstance(new ArrayList<>());
                            View footView=LayoutInflater.from(ChooseCourseCoachActivity.this).inflate(R.layout.bottom_foot_layout,null);
                            TextView bottomFootTitle=footView.findViewById(R.id.bottom_foot_title);
                            bottomFootTitle.setText("新增教练");
                            // The footer opens the add-coach screen. Only a RESULT_OK return
                            // triggers a refetch with the same coachType.
                            footView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(ChooseCourseCoachActivity.this,AddCourseCoachActivity.class),
                                            new OnActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, @Nullable Intent data) {
                                                    if(Activity.RESULT_OK==resultCode){
                                                        getCourseCoachData(coachType);
                                                    }
                                                }
                                            });
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(footView);
                            break;
                        case "200":
                            CoachListBean coachListBean = GsonUtil.getBeanFromJson(s, CoachListBean.class);
                            // Flags at most one coach: the loop stops at the first admin_id equal
                            // to chooseCoachId. For example, with chooseCoachId "12" and ids
                            // "5","12","12", only index 1 is set chosen.
                            if(!StringUtil.isEmpty(chooseCoachId)){
                                for(int i =0; i<coachListBean.getTdata().size();i++){
                                    if(chooseCoachId.equals(coachListBean.getTdata().get(i).getAdmin_id())){
                                        coachListBean.getTdata().get(i).setChoose(true);
                                        break;
                                    }
                                }
                            }

                            // Replaces the adapter data with the server list, so the flag set
                            // above is part of what the adapter displays.
                            chooseCurriculumCoachAdapter.setNewInstance(coachListBean.getTdata());

                            // A fresh footer is inflated for every "200" reply. Its click wiring
                            // matches the "199" case, so adding a coach works whether or not the
                            // list is empty.
                            View footView1=LayoutInflater.from(ChooseCourseCoachActivity.this).inflate(R.layout.bottom_foot_layout,null);
                            TextView bottomFootTitle1=footView1.findViewById(R.id.bottom_foot_title);
                            bottomFootTitle1.setText("新增教练");
                            footView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(ChooseCourseCoachActivity.this,AddCourseCoachActivity.class),
                                            new OnActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, @Nullable Intent data) {
                                                    if(Activity.RESULT_OK==resultCode){
                                                        getCourseCoachData(coachType);
                                                    }
                                                }
                                            });
                                }
                            });
                            chooseCurriculumCoachAdapter.setFooterView(footView1);
                            break;
                    }
                });
    }

    /**
     * Starts the screen for a result with COACH_REQUEST_CODE, so the chosen bean arrives in the
     * caller's onActivityResult under that request code.
     */
    public static void start(Activity context,String coachType,String chooseCoachId){
        Intent intent=new Intent(context,ChooseCourseCoachActivity.class);
        intent.putExtra("coachType",coachType);
        intent.putExtra("chooseCoachId",chooseCoachId);
        context.startActivityForResult(intent,COACH_REQUEST_CODE);
    }
}
