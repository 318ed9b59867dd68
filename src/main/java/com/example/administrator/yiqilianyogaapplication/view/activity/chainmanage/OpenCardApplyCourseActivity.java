/*
 * Lets the user choose, venue by venue, which courses a card supports, and for card types other
 * than "2" a fee for each course, then returns the chosen courses to the caller. The venue list,
 * the card type and any earlier selection arrive through the launching Intent. Tapping a venue
 * shows its course list from cacheMap, or loads it with chooseCourse, which groups the server's
 * courses under heading rows ordered by the venue's alias list. Check toggles, select-all and fee
 * edits all change rows inside those cached lists. Save gathers the chosen rows from every cached
 * venue through screeningChooseData and sends them back with RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.OpenCardChooseCourseAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.OpenCardVenuesAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasNameBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseCheckBean;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the adapter's text-change callback so that a fee typed into a course row is written
 * straight onto that row's bean.
 */
public class OpenCardApplyCourseActivity extends BaseActivity implements OpenCardChooseCourseAdapter.OnItemEditTextChangedListener {


    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView openCardVenuesRecycler;
    private CheckBox cardChooseCourseItemCheck;
    private RecyclerView openCardChooseCourseItemRecycler;


    private List<UniversalCardApplyVenueBean.TdataBean> venuesList;
    private OpenCardVenuesAdapter openCardVenuesAdapter;
    private OpenCardChooseCourseAdapter openCardChooseCourseAdapter;
    /**
     * Maps a venue id to its display list, which holds heading rows plus course rows, and course
     * rows have item type 2. Entries are added only by a code-200 response in chooseCourse, and
     * the adapter is given these same list objects, so choices survive switching between venues.
     */
    Map<String, List<CourseCheckBean.TdataBean>> cacheMap = new HashMap<>();
    /**
     * Count rebuilt on each venue tap and compared with the list size to decide the select-all box
     * state.
     */
    private int maxCount = 0;
    /**
     * Card type from the Intent, parsed as an int. Type 1 gets a default fee of "1" on select-all,
     * and any value other than "2" makes a fee mandatory on save.
     */
    private String type;
    /**
     * Courses chosen on an earlier visit. chooseCourse removes each entry it matches to a loaded
     * course, so what is left on save belongs to venues not opened in this session, and those
     * entries are appended unchanged.
     */
    private List<CourseCheckBean.TdataBean> selectedCourseList;
    /**
     * Venue whose list should be on screen; responses for any other venue are only cached, because
     * requests finish asynchronously.
     */
    private String currentVenId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_card_apply_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        openCardVenuesRecycler = (RecyclerView) findViewById(R.id.open_card_venues_recycler);
        cardChooseCourseItemCheck = (CheckBox) findViewById(R.id.card_choose_course_item_check);
        openCardChooseCourseItemRecycler = (RecyclerView) findViewById(R.id.open_card_choose_course_item_recycler);

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("卡支持课程");
        toolbarGeneralMenu.setText("保存");
        // The venue list must be non-empty, since the first entry is read right below.
        venuesList = getIntent().getParcelableArrayListExtra("cList");
        type = getIntent().getStringExtra("cardType");
        selectedCourseList = (List<CourseCheckBean.TdataBean>) getIntent().getSerializableExtra("courseList");

        // Set before the first request so that its response counts as current and is displayed.
        currentVenId = venuesList.get(0).getId();
        chooseCourse(venuesList.get(0).getId()); // 初次页面加载获取第一个场馆的课程信息
        openCardVenuesAdapter = new OpenCardVenuesAdapter(venuesList);
        openCardVenuesRecycler.setLayoutManager(new LinearLayoutManager(this));
        openCardVenuesRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        openCardVenuesRecycler.setAdapter(openCardVenuesAdapter);
        openCardVenuesAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reset so that counts from the previously shown venue do not carry over.
            maxCount = 0;
            openCardVenuesAdapter.setSelectPosition(position);
            currentVenId = openCardVenuesAdapter.getData().get(position).getId();
            List<CourseCheckBean.TdataBean> list = cacheMap.get(openCardVenuesAdapter.getData().get(position).getId().toString());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Heading rows always count, course rows count only when chosen. Example: one
                    // heading and three courses with two chosen gives 3, not 4, so select-all
                    // stays clear. With all three chosen the count is 4 and the box is ticked.
                    if (list.get(i).getItemType() != 2 || list.get(i).isChoose()) {
                        maxCount++;
                    }
                }
                // The select-all box is ticked only when every course in the cached list is chosen.
                // Otherwise it is cleared.
                if (maxCount == list.size()) {
                    cardChooseCourseItemCheck.setChecked(true);
                } else {
                    cardChooseCourseItemCheck.setChecked(false);
                }
                // Shows the cached list object itself, so later toggles and fee edits keep
                // updating the cache.
                openCardChooseCourseAdapter.setNewInstance(list);
            } else {
                cardChooseCourseItemCheck.setChecked(false);
                // No cache entry yet, so the list is fetched, and the response is shown only if
                // this venue is still current when it arrives.
                chooseCourse(openCardVenuesAdapter.getData().get(position).getId());
            }

        });

        openCardChooseCourseItemRecycler.setLayoutManager(new LinearLayoutManager(this));
        openCardChooseCourseItemRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        // type must be a numeric string here, or parsing throws.
        openCardChooseCourseAdapter = new OpenCardChooseCourseAdapter(new ArrayList<>(), Integer.parseInt(type));
        openCardChooseCourseAdapter.setEditTextChangedListener(this);
        openCardChooseCourseItemRecycler.setAdapter(openCardChooseCourseAdapter);

        // Toggles the chosen flag on course rows only; taps on heading rows change nothing.
        openCardChooseCourseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.card_choose_course_item_check) { //课程复选框
                if (openCardChooseCourseAdapter.getData().get(position).getItemType() == 2) {
                    if (openCardChooseCourseAdapter.getData().get(position).isChoose()) {
                        openCardChooseCourseAdapter.getData().get(position).setChoose(false);
                    } else {
                        openCardChooseCourseAdapter.getData().get(position).setChoose(true);
                    }
                }
            }
        });
        // The select-all box is routed through onClick together with the toolbar buttons.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.card_choose_course_item_check);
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
            // A null result means a fee check failed and a toast was already shown, so the screen
            // stays open.
            case R.id.toolbar_general_menu:
                //获取所有选中的值
                List<CourseCheckBean.TdataBean> selectedCourseList = screeningChooseData();

                if (selectedCourseList != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller reads the result under "ListBean".
                    bundle.putSerializable("ListBean", (Serializable) selectedCourseList);
                    intent.putExtras(bundle);
                    _context.setResult(RESULT_OK, intent);
                    _context.finish();
                }
                break;
            // A CheckBox has already flipped its checked state when the click listener runs, so
            // isChecked gives the new state. Only the currently shown venue's list is changed.
            case R.id.card_choose_course_item_check:
                List<CourseCheckBean.TdataBean> data = openCardChooseCourseAdapter.getData();
                if (cardChooseCourseItemCheck.isChecked()) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getItemType() == 2) {
                            if (!data.get(i).isChoose()) {
                                // For card type 1, a course with no fee is given "1" when it is
                                // selected this way, so it passes the fee check on save.
                                if (Integer.parseInt(type) == 1 && data.get(i).getFee() == null) {
                                    data.get(i).setFee("1");
                                }
                                data.get(i).setChoose(true);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getItemType() == 2) {
                            if (data.get(i).isChoose()) {
                                data.get(i).setChoose(false);
                            }
                        }
                    }
                }
                // The beans were changed in place, so the adapter must be told to rebind every
                // row.
                openCardChooseCourseAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Posts the brand_coursesList request for one venue. Code 200 builds the grouped list, caches
     * it and shows it if the venue is current. Code 199 shows an empty view for the current venue,
     * and any other code toasts msg.
     */
    private void chooseCourse(String venId) {
        // 选择课程服务
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("Android", "Y");
        postMap.put("_token", MainApplication.getTOKEN(_context));
        postMap.put("MCA", "brand_coursesList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("ven_id", venId);
        postMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(postMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "200":
                            List<CourseCheckBean.TdataBean> courseList = new ArrayList<>();
                            List<CourseCheckBean.TdataBean> tdataList = new ArrayList<>();
                            CourseCheckBean courseBean = GsonUtil.getBeanFromJson(response, CourseCheckBean.class);
                            if (courseBean != null) { //设置一次场馆id，确保后续使用
                                for (int i = 0; i < courseBean.getTdata().size(); i++) {
                                    // Each course is stamped with the venue id it was requested
                                    // for, so the saved beans carry it.
                                    courseBean.getTdata().get(i).setVenId(venId);
                                }
                                tdataList.addAll(courseBean.getTdata());

                            }
                            // Earlier selections are matched by id string, and a match copies the
                            // chosen flag and the fee onto the fresh bean. Removing the match
                            // stops screeningChooseData from appending it a second time.
                            if (selectedCourseList != null) {
                                for (CourseCheckBean.TdataBean c1 : tdataList) {
                                    Iterator<CourseCheckBean.TdataBean> iterator = selectedCourseList.iterator();
                                    while (iterator.hasNext()) {
                                        CourseCheckBean.TdataBean c2 = iterator.next();
                                        if (c1.getId().toString().equals(c2.getId().toString())) {
                                            c1.setChoose(true);
                                            c1.setFee(c2.getFee());
                                            iterator.remove();
                                        }

                                    }
                                }
                            }

                            List<CourseCheckBean.TdataBean> group = new ArrayList<>();
                            List<CourseCheckBean.TdataBean> group_experience = new ArrayList<>();
                            List<CourseCheckBean.TdataBean> private_teach = new ArrayList<>();
                            List<CourseCheckBean.TdataBean> private_experience = new ArrayList<>();
                            List<CourseCheckBean.TdataBean> coach_service = new ArrayList<>();

                            // Courses are split by type_id2 "1" to "5". Any other value lands in
                            // no bucket and so is neither shown nor saved.
                            for (int i = 0; i < tdataList.size(); i++) {
                                switch (tdataList.get(i).getType_id2()) {
                                    case "1":
                                        group.add(tdataList.get(i));
                                        break;
                                    case "2":
                                        group_experience.add(tdataList.get(i));
                                        break;
                                    case "3":
                                        private_teach.add(tdataList.get(i));
                                        break;
                                    case "4":
                                        private_experience.add(tdataList.get(i));
                                        break;
                                    case "5":
                                        coach_service.add(tdataList.get(i));
                                        break;
                                }
                            }

                            // Uses the alias list of the venue with this id. If no venue matches,
                            // or its alias list is null (map then yields an empty Optional), it
                            // falls back to the shared list from AnotherCourseTypeNameUtils, whose
                            // string course ids are parsed to ints.
                            List<UniversalCardApplyVenueBean.TdataBean.AliasBean> aliasList = venuesList.stream()
                                    .filter(item -> item.getId().equals(venId))
                                    .map(UniversalCardApplyVenueBean.TdataBean::getAlias)
                                    .findFirst()
                                    .orElseGet(()-> AnotherCourseTypeNameUtils.getInstance()
                                                    .getList().stream().map(item-> {
                                                UniversalCardApplyVenueBean.TdataBean.AliasBean anotherAliasBean = new UniversalCardApplyVenueBean.TdataBean.AliasBean();
                                                anotherAliasBean.setCourse_id(Integer.parseInt(item.getCourse_id()));
                                                anotherAliasBean.setCourse_name(item.getCourse_name());
                                                return anotherAliasBean;
                                    }).collect(Collectors.toList()));

                            // 按别名顺序添加分组标题及其课程
                            for (int i = 0; i < aliasList.size(); i++) {
                                // Each bucket gets a heading only if it is non-empty, and only if
                                // its id appears in the alias list. Example: aliases [3, 1] with
                                // both buckets filled give heading 3, the private courses, heading
                                // 1, then the group courses.
                                switch (aliasList.get(i).getCourse_id()) {
                                    case 1:
                                        if (group.size() > 0) {
                                            courseList.add(new CourseCheckBean.TdataBean(1, aliasList.get(i).getCourse_name()));
                                            courseList.addAll(group);
                                        }
                                        break;
                                    case 2:
                                        if (group_experience.size() > 0) {
                                            courseList.add(new CourseCheckBean.TdataBean(1, aliasList.get(i).getCourse_name()));
                                            courseList.addAll(group_experience);
                                        }
                                        break;
                                    case 3:
                                        if (private_teach.size() > 0) {
                                            courseList.add(new CourseCheckBean.TdataBean(1, aliasList.get(i).getCourse_name()));
                                            courseList.addAll(private_teach);
                                        }
                                        break;
                                    case 4:
                                        if (private_experience.size() > 0) {
                                            courseList.add(new CourseCheckBean.TdataBean(1, aliasList.get(i).getCourse_name()));
                                            courseList.addAll(private_experience);
                                        }
                                        break;
                                    case 5:
                                        if (coach_service.size() > 0) {
                                            courseList.add(new CourseCheckBean.TdataBean(1, aliasList.get(i).getCourse_name()));
                                            courseList.addAll(coach_service);
                                        }
                                        break;
                                }
                            }
                            // Cached even when the venue is no longer current, so a later tap on
                            // it needs no new request.
                            cacheMap.put(venId, courseList);
                            if (venId.equals(currentVenId)) {
                                openCardChooseCourseAdapter.setNewInstance(courseList);
                            }
                            break;
                        // Nothing is cached for code 199, so returning to this venue requests its
                        // list again.
                        case "199":
                            if (!venId.equals(currentVenId)) {
                                break;
                            }
                            openCardChooseCourseAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView viewById = (TextView) view.findViewById(R.id.empty_content);
                            viewById.setText("该馆暂无课程信息");
                            openCardChooseCourseAdapter.setEmptyView(view);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Walks every cached venue in HashMap order, not venue order, and collects course rows marked
     * chosen. For card types other than "2", one chosen course with a null or blank fee aborts the
     * whole collection with a toast and returns null.
     */
    private List<CourseCheckBean.TdataBean> screeningChooseData() { //选中课程的数据列表
        List<CourseCheckBean.TdataBean> selectedCourseList = new ArrayList<>();
        if (cacheMap != null) {
            for (Map.Entry<String, List<CourseCheckBean.TdataBean>> i : cacheMap.entrySet()) { //外层循环各个场馆编号
                List<CourseCheckBean.TdataBean> value = i.getValue();
                for (int j = 0; j < value.size(); j++) {
                    if (value.get(j).getItemType() == 2) {
                        if (value.get(j).isChoose()) {
                            if (!"2".equals(type)) {
                                if(value.get(j).getFee() == null || "".equals(value.get(j).getFee().toString().trim())) {
                                    ToastUtil.showLong(_context, "收费不能为空");
                                    return null;
                                }
                            }
                            selectedCourseList.add(value.get(j));
                        }
                    }
                }
            }
        }
        // Appends the earlier selections that no loaded venue matched, so courses from unopened
        // venues are kept.
        if (this.selectedCourseList != null) {
            selectedCourseList.addAll(this.selectedCourseList);
        }
        return selectedCourseList;
    }

    @Override
    public void onEditTextAfterTextChanged(Editable s, int position) {
        // position indexes the displayed list, which is the cached list, so the fee persists in
        // cacheMap.
        openCardChooseCourseAdapter.getData().get(position).setFee(s.toString());
    }

    /**
     * Posts the system_getCourseTypeAlias request. Code 200 parses the response into a
     * CourseAliasNameBean held in a local variable, 199 does nothing, and any other code shows msg
     * as a toast.
     */
    private void getData(){
        // 获取课程类型别名
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("Android", "Y");
        postMap.put("_token", MainApplication.getTOKEN(getActivity()));
        postMap.put("MCA", "system_getCourseTypeAlias");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(postMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "200":
                            CourseAliasNameBean tdataList = GsonUtils.fromJson(response, CourseAliasNameBean.class);

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msg);
                            break;
                    }
                });
    }
}
