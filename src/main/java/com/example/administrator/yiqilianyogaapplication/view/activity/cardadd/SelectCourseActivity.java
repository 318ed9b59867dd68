/*
 * Shows the server's course list grouped under per-type header rows, lets the user tick courses
 * and, for some card types, type a fee per course, and hands the ticked courses back through a
 * sticky event with code 1040. Courses chosen earlier arrive through the sticky event with code
 * 1039 and are kept in supportCourseList, which getCourse uses to re-tick matching courses and
 * restore their fees after each fetch. Header rows are told apart from course rows by an empty id,
 * and the select-all checkbox is recomputed from the course rows after each change. A footer row
 * opens a type picker that starts AddCurriculumActivity, and onResume fetches again so the list is
 * rebuilt with the current ticks kept.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseSupportCourseAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.AddCurriculumActivity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 选择课程界面
 */
public class SelectCourseActivity extends BaseActivity implements ChooseSupportCourseAdapter.OnItemEditTextChangedListener {
    private ConstraintLayout    toolbarGeneralLayout;
    private ImageView           toolbarGeneralBack;
    private TextView            toolbarGeneralTitle;
    private TextView            toolbarGeneralMenu;
    private RecyclerView        selectCourseRecycler;
    private RelativeLayout      selectCourseBottomLayout;
    private CheckBox            selectCheck;
    private TextView            selectConfirm;
    /**
     * Course-type picker built once in chooseCourseType; the list footer created in getCourse
     * shows it.
     */
    OptionsPickerView   chooseCourseType;
    private PinnedHeaderItemDecoration                      mHeaderItemDecoration;
    private ChooseSupportCourseAdapter                      chooseSupportCourseAdapter;
    private CourseTypeEntity                                courseTypeEntity;
    /**
     * Card type parsed from the intent; it decides the default fee of unticked courses and whether
     * confirm checks fees.
     */
    private int                                             cardType;
    /**
     * Number of ticked course rows, recounted from scratch on each item click and after each
     * fetch.
     */
    private int                                             chooseCount = 0;
    private int                                             isHeaderItem = 0; // 列表中头部条目的数量
    /**
     * Courses to re-tick after a fetch: first the list from the 1039 event, later the rows ticked
     * in the adapter just before a refetch.
     */
    private List<CourseTypeEntity.TdataBean>                supportCourseList;
    /**
     * Picker labels, kept at the same indices as courseAliasBeans so a picked index maps back to
     * its course_id.
     */
    private List<String>                                    courseTypeList = new ArrayList<>();
    private List<CourseAliasBean>                           courseAliasBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        selectCourseRecycler = (RecyclerView) findViewById(R.id.select_course_recycler);
        selectCourseBottomLayout = (RelativeLayout) findViewById(R.id.select_course_bottom_layout);
        selectCheck = (CheckBox) findViewById(R.id.select_check);
        selectConfirm = (TextView) findViewById(R.id.select_confirm);

        // Registering also delivers any pending sticky 1039 event to onEvent, so supportCourseList
        // is filled before the getCourse call below.
        EventBusUtils.register(this);
        toolbarGeneralTitle.setText("课程列表");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // The extra must hold a number; a missing or non-numeric value makes parseInt throw a
        // NumberFormatException.
        cardType = Integer.parseInt(getIntent().getStringExtra("cardType"));
        getCourse();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        selectCourseRecycler.setHasFixedSize(true);
        selectCourseRecycler.setNestedScrollingEnabled(false);
        selectCourseRecycler.setLayoutManager(linearLayoutManager);

        // The 1 is the item type given to header rows built in getCourse, so those rows stay
        // pinned while course rows (type 2) scroll.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();
        selectCourseRecycler.addItemDecoration(mHeaderItemDecoration);


        // The adapter starts empty; getCourse fills it when the response arrives.
        chooseSupportCourseAdapter = new ChooseSupportCourseAdapter(new ArrayList<>(), this, cardType);
        // Fee edits in each row come back through onEditTextAfterTextChanged with the row's
        // position.
        chooseSupportCourseAdapter.setEditTextChangedListener(this);
        selectCourseRecycler.setAdapter(chooseSupportCourseAdapter);

        chooseSupportCourseAdapter.setOnItemClickListener(new OnItemClickListener() { //item 点击事件
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Header rows have an empty id, so clicking them changes nothing.
                if (StringUtil.isEmpty(chooseSupportCourseAdapter.getData().get(position).getId())) {
                    return;
                }

                // Both counters are rebuilt by the full scan below rather than adjusted by one.
                chooseCount = 0;
                isHeaderItem = 0;
                if (chooseSupportCourseAdapter.getData().get(position).isChoosed()) {
                    chooseSupportCourseAdapter.getData().get(position).setChoosed(false);
                } else {
                    chooseSupportCourseAdapter.getData().get(position).setChoosed(true);
                }
                // Course rows add to chooseCount when ticked, and rows with an empty id add to
                // isHeaderItem. Example: 2 headers and 5 courses, all ticked, gives 5 == 7 - 2, so
                // select-all is checked.
                for (int i = 0; i < chooseSupportCourseAdapter.getData().size(); i++) {
                    if (!StringUtil.isEmpty(chooseSupportCourseAdapter.getData().get(i).getId())) {
                        if (chooseSupportCourseAdapter.getData().get(i).isChoosed()) {
                            chooseCount = chooseCount + 1;
                        }
                    } else {
                        isHeaderItem = isHeaderItem + 1;
                    }
                }

                if (chooseCount == (chooseSupportCourseAdapter.getData().size() - isHeaderItem)) {
                    selectCheck.setChecked(true);
                } else {
                    selectCheck.setChecked(false);
                }
                // The whole list is redrawn so the toggled row shows its new tick.
                chooseSupportCourseAdapter.notifyDataSetChanged();
            }
        });

        chooseCourseType();

        // Clicks on these three views are handled in onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.select_check, R.id.select_confirm);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getCourse();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.select_check:
                // A CheckBox has already toggled by the time the click listener runs, so isChecked
                // is the new state. These loops also flag header rows, which every other scan
                // skips by their empty id.
                if (selectCheck.isChecked()) {
                    for (int i = 0; i < chooseSupportCourseAdapter.getData().size(); i++) {
                        if (!chooseSupportCourseAdapter.getData().get(i).isChoosed()) {
                            chooseSupportCourseAdapter.getData().get(i).setChoosed(true);
                        }
                    }
                } else {
                    for (int i = 0; i < chooseSupportCourseAdapter.getData().size(); i++) {
                        if (chooseSupportCourseAdapter.getData().get(i).isChoosed()) {
                            chooseSupportCourseAdapter.getData().get(i).setChoosed(false);
                        }
                    }
                }
                chooseSupportCourseAdapter.notifyDataSetChanged();
                break;
            case R.id.select_confirm:
                // Only ticked course rows are collected. For any card type but 2, a ticked row
                // whose fee is non-null but empty stops the whole confirm with a toast and posts
                // nothing. A null fee is accepted. Example: with cardType 3, an unticked course
                // gets fee "" in getCourse, so ticking it without typing a fee blocks confirm.
                List<CourseTypeEntity.TdataBean> tdataBeanList = new ArrayList<>();
                List<CourseTypeEntity.TdataBean> list = chooseSupportCourseAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (StringUtil.isEmpty(list.get(i).getId())) {
                        continue;
                    }
                    if (list.get(i).isChoosed()) {
                        if (cardType != 2) {
                            if (list.get(i).getFee() != null) {
                                if (StringUtil.isEmpty(list.get(i).getFee().toString())) {
                                    ToastUtil.showLong(_context, "请填写必填信息");
                                    return;
                                } else {
                                    tdataBeanList.add(list.get(i));
                                }
                            } else {
                                tdataBeanList.add(list.get(i));
                            }
                        } else {
                            tdataBeanList.add(list.get(i));
                        }
                    }
                }

                // Posted sticky so a subscriber that registers after this screen closes still
                // receives the list.
                EventBusUtils.postSticky(new EventMessage<>(1040, tdataBeanList));
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    /**
     * Posts the token and the course_getCouList action. A code of "199" is ignored silently, "200"
     * rebuilds the list, and any other code shows msg as a toast. A failed request shows a network
     * error toast.
     */
    private void getCourse() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCouList");

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String data = GsonUtil.getJsonFromKey(s, "tdata");
                    if (code.equals("199")) {
                        return;
                    }
                    if (code.equals("200")) {
                            List<CourseTypeEntity.TdataBean> list = new ArrayList<>();

                            courseTypeEntity = GsonUtil.getBeanFromJson(s, CourseTypeEntity.class);
                            List<CourseTypeEntity.TdataBean> list1 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> list2 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> list3 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> list4 = new ArrayList<>();
                            List<CourseTypeEntity.TdataBean> list5 = new ArrayList<>();

                            // On a refetch the adapter already holds rows, so the current ticks
                            // and typed fees replace supportCourseList and survive the reload. If
                            // nothing is ticked, it becomes an empty list and no row is re-ticked.
                            if (chooseSupportCourseAdapter.getData().size() > 0) {
                                List<CourseTypeEntity.TdataBean> current = new ArrayList<>();
                                for (CourseTypeEntity.TdataBean bean : chooseSupportCourseAdapter.getData()) {
                                    if (!StringUtil.isEmpty(bean.getId()) && bean.isChoosed()) {
                                        current.add(bean);
                                    }
                                }
                                supportCourseList = current;
                            }

                            // Each saved course is matched by id against the fresh data, which is
                            // then ticked and given the saved fee.
                            if (supportCourseList != null) {
                                if (supportCourseList.size() > 0) {
                                    for (int k = 0; k < supportCourseList.size(); k++) {
                                        for (int m = 0; m < courseTypeEntity.getTdata().size(); m++) {
                                            if (supportCourseList.get(k).getId().equals(courseTypeEntity.getTdata().get(m).getId())) {
                                                courseTypeEntity.getTdata().get(m).setChoosed(true);
                                                courseTypeEntity.getTdata().get(m).setFee(supportCourseList.get(k).getFee());
                                            }
                                        }
                                    }
                                }
                            }

                            // Every fetched course becomes a course row (type 2). Unticked rows
                            // get a default fee: "1" for card type 1, "" for card type 3, and the
                            // server value for other types.
                            for (int i = 0; i < courseTypeEntity.getTdata().size(); i++) {
                                courseTypeEntity.getTdata().get(i).setItemType(2);
                                if (!courseTypeEntity.getTdata().get(i).isChoosed()) {
                                    if (cardType == 1) {
                                        courseTypeEntity.getTdata().get(i).setFee("1");
                                    } else if (cardType == 3) {
                                        courseTypeEntity.getTdata().get(i).setFee("");
                                    }
                                }
                                // type_id2 "3" goes to list4 and "4" to list3, and the header
                                // switch below maps id 3 to list4 and id 4 to list3, so each group
                                // still lands under its own header. Courses with any other
                                // type_id2 are left out of the list.
                                switch (courseTypeEntity.getTdata().get(i).getType_id2()) {
                                    case "1":
                                        list1.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        list2.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        list4.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "4":
                                        list3.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                    case "5":
                                        list5.add(courseTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }

                            // With no courses at all, 0 == 0 and select-all shows as checked.
                            chooseCount = 0;
                            List<CourseTypeEntity.TdataBean> shown = new ArrayList<>(list1);
                            shown.addAll(list2);
                            shown.addAll(list3);
                            shown.addAll(list4);
                            shown.addAll(list5);
                            for (int i = 0; i < shown.size(); i++)  {
                                if (shown.get(i).isChoosed()) {
                                    chooseCount = chooseCount + 1;
                                }
                            }
                            // This compares against the courses in the shown list only.
                            if (chooseCount == shown.size()) {
                                selectCheck.setChecked(true);
                            } else {
                                selectCheck.setChecked(false);
                            }

                            // Groups appear in the order of the alias list, not by group number.
                            // Each non-empty group gets a header row of type 1 with the alias
                            // name. Example: aliases ordered 3 then 1 give header 3, its courses,
                            // header 1, its courses. Alias ids without a case are skipped.
                            List<CourseAliasBean> course = AnotherCourseTypeNameUtils.getInstance().getList();

                            for (int i = 0; i < course.size(); i++) {
                                switch (Integer.parseInt(course.get(i).getCourse_id())) {
                                    case 1:
                                        if (list1.size() > 0) {
                                            list.add(new CourseTypeEntity.TdataBean(1,
                                                    course.get(i).getCourse_name()));
                                            list.addAll(list1);
                                        }
                                        break;
                                    case 2:
                                        if (list2.size() > 0) {
                                            list.add(new CourseTypeEntity.TdataBean(1,
                                                    course.get(i).getCourse_name()));
                                            list.addAll(list2);
                                        }
                                        break;
                                    case 3:
                                        if (list4.size() > 0) {
                                            list.add(new CourseTypeEntity.TdataBean(1,
                                                    course.get(i).getCourse_name()));
                                            list.addAll(list4);
                                        }
                                        break;
                                    case 4:
                                        if (list3.size() > 0) {
                                            list.add(new CourseTypeEntity.TdataBean(1,
                                                    course.get(i).getCourse_name()));
                                            list.addAll(list3);
                                        }
                                        break;
                                    case 5:
                                        if (list5.size() > 0) {
                                            list.add(new CourseTypeEntity.TdataBean(1,
                                                    course.get(i).getCourse_name()));
                                            list.addAll(list5);
                                        }
                                        break;
                                }
                            }
                            // Replaces the adapter's data with the new header and course rows.
                            chooseSupportCourseAdapter.setNewInstance(list);


                            // A new footer is inflated on each successful fetch. Its click shows
                            // the picker created in initView.
                            LayoutInflater inflaterX = LayoutInflater.from(this);
                            View footY = inflaterX.inflate(R.layout.add_course_foot_layout, null);
                            footY.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    chooseCourseType.show();
                                }
                            });
                            chooseSupportCourseAdapter.setFooterView(footY);
                            // Returning here keeps the success path from reaching the msg toast
                            // below.
                            return;
                    }
                    toast(msg);
                }, throwable -> toast("网络请求失败"));
    }

    /**
     * position indexes the adapter data, header rows included. The raw text is stored, so a
     * cleared field leaves "" and confirm rejects it for card types other than 2.
     */
    @Override
    public void onEditTextAfterTextChanged(Editable s, int position) {
        chooseSupportCourseAdapter.getData().get(position).setFee(s.toString());
    }

    /**
     * Fills the picker labels from the alias list, and the selection listener maps the picked
     * index back to that alias's course_id. Type 2 sends coach flag 2, and every other type sends
     * 1. Calling this again would append the labels a second time, so it runs once from initView.
     */
    private void chooseCourseType() {
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();
        for (CourseAliasBean courseAliasBean : courseAliasBeans) {
            courseTypeList.add(courseAliasBean.getCourse_name());
        }

        chooseCourseType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                int type = Integer.parseInt(courseAliasBeans.get(options1).getCourse_id());
                if (type == 2) {
                    goToAddActivity(AddCurriculumActivity.class, type, 2);
                } else {
                    goToAddActivity(AddCurriculumActivity.class, type, 1);
                }
            }
        }).setContentTextSize(21)
                .setSelectOptions(0, 1, 1)
                .setOutSideCancelable(true) // 点击外部dismiss
                .isDialog(false)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择课程类型")
                .setSubmitColor(Color.parseColor("#FFFFFF"))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .setSubCalSize(18)
                .setTitleSize(20)
                .setOutSideColor(Color.parseColor("#33000000"))
                .setTitleBgColor(Color.parseColor("#ea6b02"))
                .build();
        chooseCourseType.setPicker(courseTypeList); //添加数据
    }

    /**
     * Extras go out as strings, and isadd is always "1". The screen is started without a result,
     * so a new course shows up through the refetch in onResume.
     */
    private void goToAddActivity(Class<?> cls, int type, int flag) {
        Intent intent = new Intent();
        intent.setClass(_context, cls);
        intent.putExtra("type", type + "");
        intent.putExtra("coach", flag + "");
        intent.putExtra("isadd", "1");
        startActivity(intent);
    }



    /**
     * Sticky delivery hands over a 1039 event posted before this screen registered. Its data is
     * taken as the previously chosen courses, and removing it stops a later instance from
     * receiving it again.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 1039) {
            supportCourseList = (List<CourseTypeEntity.TdataBean>) message.getData();

            EventBus.getDefault().removeStickyEvent(message);
        }

    }

    /**
     * Matches the register call in initView so this finished screen no longer receives events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
