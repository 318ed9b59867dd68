/*
 * Shows the venue's coach list so the user can pick one coach, and returns that coach's avatar,
 * name, admin id and sex to the calling screen as a RESULT_OK intent. initView reads two intent
 * extras, the coaches the caller already has (existCoachData) and the coach it has currently
 * chosen (chooseCoachId), and installs an empty adapter. onResume then calls getCoach, which posts
 * the list request, filters the response against those extras and fills the adapter. Because the
 * list reloads on every resume, a coach added through the footer's CreateCoachActivity shows up
 * after the user returns.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassFeesSettingBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumCoachAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

public class ClassFeeChooseCoachActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle,toolbarGeneralMenu;

    private RecyclerView classFeesCoachRecycler;
    private ChooseCurriculumCoachAdapter chooseCurriculumCoachAdapter;
    /**
     * Coaches the caller already has, read from the "existCoachData" extra; when the extra is
     * absent this is null and getCoach filters nothing and marks nothing as chosen.
     */
    private List<ClassFeesSettingBean.TdataBean> existCoachData;
    /**
     * Admin id of the coach the caller has currently chosen; when non-empty, that coach stays in
     * the list and is marked chosen even if it also appears in existCoachData.
     */
    private String chooseCoachId;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_fee_choose_coach;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        classFeesCoachRecycler = findViewById(R.id.class_fees_coach_recycler);

        toolbarGeneralTitle.setText("选择教练");
        existCoachData = getIntent().getParcelableArrayListExtra("existCoachData");
        chooseCoachId = getIntent().getStringExtra("chooseCoachId");

        classFeesCoachRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast divider = new CustomDividerDecorationLast(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage);
        classFeesCoachRecycler.addItemDecoration(divider);

        // Starts empty; getCoach replaces the data with setList once the server answers with code
        // "200".
        chooseCurriculumCoachAdapter = new ChooseCurriculumCoachAdapter(new ArrayList<>());
        classFeesCoachRecycler.setAdapter(chooseCurriculumCoachAdapter);

        chooseCurriculumCoachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, which is the filtered list from
                // getCoach, so a coach removed there can never be returned.
                CoachListBean.TdataBean tdataBean = chooseCurriculumCoachAdapter.getData().get(position);

                Intent intent = new Intent();
                intent.putExtra("avatarurl",tdataBean.getAvatarurl());
                intent.putExtra("realname",tdataBean.getRealname());
                intent.putExtra("admin_id",tdataBean.getAdmin_id());
                intent.putExtra("sex",tdataBean.getSex());
                // These four extras are the whole result, and the caller reads them under exactly
                // these keys.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in initView brings in coaches created while this screen
        // was paused; each reload redoes the filtering and sets the footer again.
        getCoach();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is registered through setOnClickListener, so a click here closes
        // the screen without calling setResult, leaving the caller with a cancelled result.
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * 获取教练列表
     */
    private void getCoach(){
        // Request envelope: "MCA" names the server action, "_token" carries the login token, and
        // the nested pdata map holds that action's own parameters (urtype "1").
        Map<String, Object> maps = new HashMap<>(8);
        maps.put("Android", "Y");
        maps.put("_token", MainApplication.getTOKEN(_context));
        maps.put("MCA", "venue_getEmpList");
        Map<String, String> params = new HashMap<>(8);
        params.put("urtype", "1");
        maps.put("pdata", params);
        // The map is sent as an encrypted form post to YogaUrl.URL; RxLife.asOnMain delivers the
        // response on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                //请求发送到接口观察者
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    // "200" fills the list, "199" is ignored without a message, and any other code
                    // shows the server's msg as a long toast.
                    switch (code) {
                        case "200":
                            CoachListBean coachListBean = GsonUtil.getBeanFromJson(s, CoachListBean.class);
                            // A ListIterator is used so coaches can be removed from the response
                            // list while it is being walked.
                            ListIterator<CoachListBean.TdataBean> iterator = coachListBean.getTdata().listIterator();

                            // Example: the response has coaches A, B and C, existCoachData holds A
                            // and B, and chooseCoachId is "B"; A is removed, B is kept and marked
                            // chosen, C is untouched, so the list shows B and C.
                            if (existCoachData != null) {
                                while (iterator.hasNext()) {
                                    CoachListBean.TdataBean tdataBean = iterator.next();
                                    String coachId = tdataBean.getAdmin_id();

                                    //设置默认选中
                                    if (!StringUtil.isEmpty(chooseCoachId)){
                                        if (chooseCoachId.equals(coachId)){
                                            tdataBean.setChoose(true);
                                        }else {
                                            for (int i = 0; i < existCoachData.size(); i++) {
                                                ClassFeesSettingBean.TdataBean tdataBean1 = existCoachData.get(i);
                                                if (coachId.equals(tdataBean1.getAdmin_id())){
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }else {
                                        // With no chosen coach, every coach whose admin id appears
                                        // in existCoachData is removed from the list.
                                        for (int i = 0; i < existCoachData.size(); i++) {
                                            ClassFeesSettingBean.TdataBean tdataBean1 = existCoachData.get(i);
                                            if (coachId.equals(tdataBean1.getAdmin_id())){
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                            }

                            chooseCurriculumCoachAdapter.setList(coachListBean.getTdata());

                            // The footer row is inflated without a parent and attached by
                            // setFooterView below; tapping it opens CreateCoachActivity with
                            // "NotFrist" set to true.
                            View view = LayoutInflater.from(this).inflate(R.layout.bottom_foot_layout, null);
                            TextView title = view.findViewById(R.id.bottom_foot_title);
                            title.setText("新增教练");
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(_context, CreateCoachActivity.class);
                                    intent1.putExtra("NotFrist",true);
                                    startActivity(intent1);
                                }
                            });

                            chooseCurriculumCoachAdapter.setFooterView(view);

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                    //请求失败异常回调
                }, (OnError) error -> {
                    // Network or parsing failures are only logged, so the list keeps whatever it
                    // showed before.
                    Timber.e(error.getErrorMsg());
                });
    }
}
