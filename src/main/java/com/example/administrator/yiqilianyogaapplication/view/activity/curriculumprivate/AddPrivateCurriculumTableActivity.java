/*
 * Builds and submits one schedule entry of course type "2", either new or edited, from a form of
 * course, coach, classroom, duration, capacity, colour, trial-class settings and start times. An
 * intent extra "isEditor" equal to "1" selects edit mode: getCourseDetails fetches the entry,
 * setCourseDetail fills the form and may lock it, and the toolbar menu offers stop, lift-stop and
 * delete actions. Start times come from a time picker that initTime rebuilds for each use. Its
 * listener writes into the shared timeBeanList and pushes that list into addHaveClassTimeAdapter.
 * On save, isEmpty validates the form, then addCourse or editorCourse posts to YogaUrl.URL through
 * RxHttp, and the screen finishes on a "200" reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassRoomListBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumDetailBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.AddTimeBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.ChooseCurriculumActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.ChooseCurriculumRoomActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.AddHaveClassTimeAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDeleteCoursePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerBuilders;
import com.example.administrator.yiqilianyogaapplication.widget.CustomTimePickerView;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新增排课
 */
public class AddPrivateCurriculumTableActivity extends BaseActivity {

    //上课时间
    private List<AddTimeBean> timeBeanList = new ArrayList<>();
    /**
     * Id of the chosen course. It is set from the course picker result or from the loaded details,
     * sent as "courseid", and handed back to ChooseCurriculumActivity as an extra when the picker
     * is reopened.
     */
    private String chooseCourseId;
    /**
     * Coach id. It always follows the chosen course (its coach_id) or the loaded details, because
     * the coach row has no picker of its own; isEmpty requires it.
     */
    private String chooseCoachId;
    /**
     * Classroom id from the room picker result or the loaded details, sent as "room_id"; isEmpty
     * requires it.
     */
    private String chooseClassRoomId;
    /**
     * "1" means edit mode; any other value, including a missing extra (null), means add mode. It
     * is read in click handlers and in the time picker callback as well as in initView.
     */
    private String isEditor;
    /**
     * Id of the schedule entry in edit mode, taken from the intent and sent as "id" by the
     * details, edit, stop, lift-stop and delete requests.
     */
    private String courseID;
    /**
     * Filled from the details response and passed to the delete popup through
     * setCustomNextWeektext; it stays null if the details have not arrived.
     */
    private String week;
    /**
     * Course end time in milliseconds, derived from the seconds value "etime" times 1000. It keeps
     * its default 0 until details load, so the menu offers only delete before then.
     */
    private long courseEndTime;
    /**
     * Status passed in by the caller in edit mode; it only chooses which options the management
     * menu shows.
     */
    private String status;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView addPrivateCurriculumTableCourseName;
    private TextView addPrivateCurriculumTableSelectCoach;
    private TextView addPrivateCurriculumTableSelectClassroom;
    private AutoRightEditText addPrivateCurriculumTableNumber;
    private TextView addPrivateCurriculumTableChooseColor;
    private RelativeLayout addPrivateCurriculumTableChooseColorLayout;
    /**
     * Shows the chosen course's fee or the loaded "smoney"; neither save request reads it.
     */
    private TextView addPrivateCurriculumTableClassFees;
    private CheckBox addPrivateCurriculumTableExperienceClass;
    /**
     * Trial-class charge, sent as "saleamt" whether or not the trial checkbox is ticked.
     */
    private AutoRightEditText addPrivateCurriculumTableExperienceClassCharge;
    private RecyclerView addPrivateCurriculumTableAttendClass;
    private AutoRightEditText addPrivateCurriculumTableDuration;
    //选择颜色
    private String chooseColor;
    private LinearLayout addPrivateCurriculumTableNumberLayout;
    private LinearLayout addPrivateCurriculumTableSelectClassroomLayout;
    /**
     * Visible only while the trial-class checkbox is ticked, both after a click and after details
     * load.
     */
    private LinearLayout addPrivateCurriculumTableExperienceClassSettingLayout;
    private RelativeLayout addPrivateCurriculumTableClassFeesLayout;
    private RelativeLayout addCurriculumTableSaveLayout;
    private TextView addPrivateCurriculumTableSave;
    private RelativeLayout addPrivateCurriculumTableExperienceClassLayout;
    private ConstraintLayout toolbarGeneralLayout;
    private TextView classFeesMust;
    private TextView redStar7;
    private TextView rightPic8;
    private LinearLayout addPrivateCurriculumTableCourseLayout;
    /**
     * Last room returned by ChooseCurriculumRoomActivity; only its id and room name are used.
     */
    private ClassRoomListBean.TdataBean chooseClassRoomBean;
    /**
     * Last course returned by ChooseCurriculumActivity; its fields prefill duration, coach, fee
     * and colour.
     */
    private CourseManagementBean.TdataBean chooseCourseBean;
    /**
     * Both values are passed to startActivityForResult as request codes and matched again in
     * doActivityResult.
     */
    private static int CHOOSE_ROOM_RESULT_CODE = 8208;
    private static int CHOOSE_COURSE_RESULT_CODE = 8200;
    private AddHaveClassTimeAdapter addHaveClassTimeAdapter;
    /**
     * Count read from the details' user_num. When it is above 0, setCourseDetail locks course,
     * time and capacity fields, and tapping a time item does nothing.
     */
    private int user_num;
    /**
     * Replaced on every initTime call, so the click handlers must call initTime before show or
     * setDate to get the intended columns and range.
     */
    private CustomTimePickerView timePickerBuilder;
    /**
     * Created fresh each time initPopup runs; its confirm callback starts the first delete
     * request.
     */
    private CustomDeleteCoursePopup customDeleteCoursePopup;


    /**
     * 初始化view
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is the activity itself and is used for the token lookup and for toasts in the
        // request callbacks.
        _context = this;

        //初始化组件
        initFindView();
        // Builds the full year-to-minute picker with its range starting now. It is built before
        // isEditor is read, but the listener reads isEditor only when a time is picked, so the
        // order is harmless.
        initTime(true, true, true, true, true, Calendar.getInstance());
        //获取是编辑还是新增
        isEditor = getIntent().getStringExtra("isEditor");
        //设置时长输入范围
        addPrivateCurriculumTableDuration.setFilters(new InputFilter[]{new InputFilterMinMax(0, 1440)});
        //排课时间的adapter
        addHaveClassTimeAdapter = new AddHaveClassTimeAdapter(new ArrayList<>(), isEditor);
        // Edit mode shows the management menu and loads the entry. It adds no footer, so no extra
        // start time can be added; the single existing time can only be changed by tapping it.
        if ("1".equals(isEditor)) {
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            status = getIntent().getStringExtra("status");
            courseID = getIntent().getStringExtra("courseID");
            toolbarGeneralTitle.setText("编辑排课");
            toolbarGeneralMenu.setText("管理");
            //获取排课详情
            getCourseDetails(courseID);
        } else {
            // 新增排课
            toolbarGeneralTitle.setText("新增排课");
            // Add-mode footer under the time list; tapping it opens the full picker built in
            // initView, and each pick is appended as a new row.
            View view = LayoutInflater.from(this).inflate(R.layout.add_have_class_time_footer_layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timePickerBuilder.show();
                }
            });
            toolbarGeneralMenu.setVisibility(View.GONE);
            addHaveClassTimeAdapter.setFooterView(view);
        }
        //设置容纳人数范围
        addPrivateCurriculumTableNumber.setFilters(new InputFilter[]{new InputFilterMinMax(1, 10)});
        //配置上课时间list
        addPrivateCurriculumTableAttendClass.setNestedScrollingEnabled(false);
        // Nested scrolling is turned off first, so the list scrolls with its parent while the
        // layout manager and divider render the rows.
        addPrivateCurriculumTableAttendClass.setLayoutManager(new LinearLayoutManager(this));
        addPrivateCurriculumTableAttendClass.addItemDecoration(new RecycleViewDivider(
                AddPrivateCurriculumTableActivity.this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        addPrivateCurriculumTableAttendClass.setAdapter(addHaveClassTimeAdapter);

        // Row taps edit a time (edit mode only); delete taps ask for confirmation in both modes.
        addHaveClassTimeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add_have_class_item_layout:
                        if ("1".equals(isEditor)) {
                            // A booked entry (user_num above 0) keeps its time unchanged.
                            if (user_num > 0) {
                                return;
                            }
                            String years = addHaveClassTimeAdapter.getData().get(position).getYears();
                            // The row's "MM-dd" month text is split on "-". The month is reduced
                            // by 1 because Calendar months start at 0, so a month of "03" becomes
                            // Calendar month 2.
                            String[] split = addHaveClassTimeAdapter.getData().get(position).getMonth().split("-");
                            String startTime = addHaveClassTimeAdapter.getData().get(position).getStartTime();
                            String[] time = startTime.split(":");
                            Calendar calendar = Calendar.getInstance();
                            // Start time "HH:mm" supplies the hour and minute; seconds are left as
                            // Calendar.getInstance() set them.
                            calendar.set(Integer.parseInt(years), Integer.parseInt(split[0]) - 1, Integer.parseInt(split[1]), Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                            //设置时间选择器当前时间
                            initTime(false, false, false, true, true, calendar);
                            // Must follow the rebuild, because initTime ends by setting the picker
                            // to now; this moves it back to the row's time, which with the
                            // hour/minute-only picker fixes the date.
                            timePickerBuilder.setDate(calendar);
                            timePickerBuilder.show();
                        }
                        break;
                    case R.id.add_have_class_item_del:
                        // Removal happens only after the user confirms in isDelTime.
                        isDelTime(position);
                        break;
                }
            }
        });
    }

    /**
     * Binds every view by id, then registers the clickable ids with the base class so that taps
     * reach onClick below.
     */
    private void initFindView() {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        addPrivateCurriculumTableCourseLayout = findViewById(R.id.add_private_curriculum_table_course_layout);
        addPrivateCurriculumTableCourseName = findViewById(R.id.add_private_curriculum_table_course_name);
        addPrivateCurriculumTableSelectCoach = findViewById(R.id.add_private_curriculum_table_select_coach);
        addPrivateCurriculumTableDuration = findViewById(R.id.add_private_curriculum_table_duration);
        addPrivateCurriculumTableSelectClassroomLayout = findViewById(R.id.add_private_curriculum_table_select_classroom_layout);
        addPrivateCurriculumTableSelectClassroom = findViewById(R.id.add_private_curriculum_table_select_classroom);
        addPrivateCurriculumTableNumberLayout = findViewById(R.id.add_private_curriculum_table_number_layout);
        addPrivateCurriculumTableNumber = findViewById(R.id.add_private_curriculum_table_number);
        addPrivateCurriculumTableChooseColorLayout = findViewById(R.id.add_private_curriculum_table_choose_color_layout);
        addPrivateCurriculumTableChooseColor = findViewById(R.id.add_private_curriculum_table_choose_color);
        rightPic8 = findViewById(R.id.right_pic8);
        addPrivateCurriculumTableClassFeesLayout = findViewById(R.id.add_private_curriculum_table_class_fees_layout);
        classFeesMust = findViewById(R.id.class_fees_must);
        redStar7 = findViewById(R.id.red_star_7);
        addPrivateCurriculumTableClassFees = findViewById(R.id.add_private_curriculum_table_class_fees);
        addPrivateCurriculumTableExperienceClassLayout = findViewById(R.id.add_private_curriculum_table_experience_class_layout);
        addPrivateCurriculumTableExperienceClass = findViewById(R.id.add_private_curriculum_table_experience_class);
        addPrivateCurriculumTableExperienceClassSettingLayout = findViewById(R.id.add_private_curriculum_table_experience_class_setting_layout);
        addPrivateCurriculumTableExperienceClassCharge = findViewById(R.id.add_private_curriculum_table_experience_class_charge);
        addPrivateCurriculumTableAttendClass = findViewById(R.id.add_private_curriculum_table_attend_class);
        addCurriculumTableSaveLayout = findViewById(R.id.add_curriculum_table_save_layout);
        addPrivateCurriculumTableSave = findViewById(R.id.add_private_curriculum_table_save);
        // The coach id is registered here but onClick ignores it, because the coach comes with the
        // chosen course.
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.add_private_curriculum_table_course_name,
                R.id.add_private_curriculum_table_experience_class, R.id.add_private_curriculum_table_select_coach,
                R.id.add_private_curriculum_table_select_classroom, R.id.add_private_curriculum_table_choose_color_layout,
                R.id.add_private_curriculum_table_save,});
    }

    /**
     * Activity返回码处理
     *
     * @param requestCode
     * @param data
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Reply from ChooseColorActivity: the "color" extra is a hex string without '#', stored in
        // chooseColor as is and prefixed only for Color.parseColor.
        if (requestCode == 1701) {
            chooseColor = "";
            chooseColor = data.getStringExtra("color");
            String color = "#" + chooseColor;
            addPrivateCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(color));
        } else if (requestCode == CHOOSE_ROOM_RESULT_CODE) {
            //选择教室
            chooseClassRoomBean = (ClassRoomListBean.TdataBean) data.getSerializableExtra("chooseRoomBean");
            // A missing "chooseRoomBean" extra leaves the previous room untouched.
            if (chooseClassRoomBean != null) {
                chooseClassRoomId = chooseClassRoomBean.getId();
                addPrivateCurriculumTableSelectClassroom.setText(chooseClassRoomBean.getRoomname());
            }
        } else if (requestCode == CHOOSE_COURSE_RESULT_CODE) {
            //选择课程
            chooseCourseBean = (CourseManagementBean.TdataBean) data.getSerializableExtra("chooseCurriculumBean");
            // Choosing a course overwrites name, duration, coach, fee and course/coach ids in one
            // step, replacing any values loaded from details.
            if (chooseCourseBean != null) {
                addPrivateCurriculumTableCourseName.setText(chooseCourseBean.getName());
                // Duration is prefilled from the course's ltime; the user may still edit it within
                // the input filter.
                addPrivateCurriculumTableDuration.setText(chooseCourseBean.getLtime());
                addPrivateCurriculumTableSelectCoach.setText(chooseCourseBean.getRealname());
                chooseCourseId = chooseCourseBean.getId();
                chooseCoachId = chooseCourseBean.getCoach_id();
                String fee = chooseCourseBean.getFee();
                addPrivateCurriculumTableClassFees.setText(fee);
                //颜色
                if (!StringUtil.isEmpty(chooseCourseBean.getColor())) {
                    // The colour is stored without '#' in chooseColor, because addCourse and
                    // editorCourse send chooseColor directly and the colour picker branch stores
                    // it that way too.
                    String s = String.valueOf(chooseCourseBean.getColor().toString().charAt(0));
                    if (s.equals("#")) {
                        // With a leading '#', that character is cut off for storage and the full
                        // value is parsed, e.g. "#12ab34" is stored as "12ab34".
                        chooseColor = chooseCourseBean.getColor().substring(1, chooseCourseBean.getColor().length());
                        addPrivateCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(chooseCourseBean.getColor().toString()));
                    } else {
                        chooseColor = chooseCourseBean.getColor().toString();
                        // Without '#', any value not exactly 6 characters long is replaced by the
                        // fixed hex "9c4b4b", e.g. "abc" (length 3) becomes "9c4b4b" before being
                        // prefixed and parsed.
                        if (chooseColor.length() != 6) {
                            chooseColor = "9c4b4b";
                        }
                        String color = "#" + chooseColor;
                        addPrivateCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(color));
                    }
                }
            }
        }
    }

    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The base handler runs first; every case below then acts on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_private_curriculum_table_course_name:
                // courseType "2" restricts the choice to this kind of course, matching the
                // "type":"2" sent on save.
                Intent intent = new Intent(this, ChooseCurriculumActivity.class);
                intent.putExtra("courseType", "2");
                intent.putExtra("chooseCourseId", chooseCourseId);
                startActivityForResult(intent, CHOOSE_COURSE_RESULT_CODE);
                break;
            // The coach row has no action of its own.
            case R.id.add_private_curriculum_table_select_coach:
                break;
            case R.id.add_private_curriculum_table_select_classroom:
                Intent intentRoom = new Intent(this, ChooseCurriculumRoomActivity.class);
                intentRoom.putExtra("chooseClassRoomId", chooseClassRoomId);
                startActivityForResult(intentRoom, CHOOSE_ROOM_RESULT_CODE);
                break;
            case R.id.add_private_curriculum_table_choose_color_layout:
                Intent intentToColor = new Intent();
                intentToColor.setClass(this, ChooseColorActivity.class);
                startActivityForResult(intentToColor, 1701);
                break;
            case R.id.add_private_curriculum_table_save:
                // isEmpty returns true only when every check passes; only then is either save
                // request sent.
                if (isEmpty()) {
                    if ("1".equals(isEditor)) {
                        //编辑
                        editorCourse();
                    } else {
                        //新增
                        addCourse();
                    }
                }
                break;
            case R.id.toolbar_general_menu:
                // Menu options depend on time and status. Once now is past courseEndTime, only
                // delete is offered, and while courseEndTime is still 0 this is always the case.
                // Otherwise status "4" offers the option labelled "解除停课" plus delete, and status
                // "0" or anything else offers "停 课" plus delete.
                String[] content;
                //获取当前时间
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis > courseEndTime) {
                    content = new String[]{"删 除"};
                } else {
                    if ("0".equals(status)) {
                        content = new String[]{"停 课", "删 除"};
                    } else if ("4".equals(status)) {
                        content = new String[]{"解除停课", "删 除"};
                    } else {
                        content = new String[]{"停 课", "删 除"};
                    }
                }
                initManagementPopup(content);
                break;
            case R.id.add_private_curriculum_table_experience_class:
                if (addPrivateCurriculumTableExperienceClass.isChecked()) {
                    addPrivateCurriculumTableExperienceClassSettingLayout.setVisibility(View.VISIBLE);
                } else {
                    addPrivateCurriculumTableExperienceClassSettingLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 管理弹窗
     */
    private void initManagementPopup(String[] content) {
        // The popup reports the chosen label; dispatch matches on the exact text, including the
        // space inside "停 课" and "删 除", so labels here and in the case strings must stay
        // identical.
        CustomMemberRightPupop memberRightPupop = new CustomMemberRightPupop(this, content);
        memberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                switch (text) {
                    case "停 课":
                        stopCourse();
                        break;
                    case "删 除":
                        initPopup();
                        // Called after initPopup has shown the popup, so the text arrives on an
                        // already created popup; week may still be null if details have not
                        // loaded.
                        customDeleteCoursePopup.setCustomNextWeektext(week);
                        break;
                    case "解除停课":
                        relieveStopCourse();
                        break;
                }
            }
        });
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(toolbarGeneralMenu)
                .offsetX(20)
                .offsetY(-5)
                .asCustom(memberRightPupop)
                .show();
    }

    /**
     * The popup returns a boolean scope flag; the first request is always sent with msg_type "1".
     */
    private void initPopup() {
        customDeleteCoursePopup = new CustomDeleteCoursePopup(this, new CustomDeleteCoursePopup.onDeleteConfirmListener() {
            @Override
            public void onDeleteClick(boolean type) {
                delCourse(type, false);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customDeleteCoursePopup)
                .show();
    }

    /**
     * 删除课程
     *
     * @param type
     * @param isMsgTwo
     */
    private void delCourse(boolean type, boolean isMsgTwo) {
        // Every request here has the same shape: "Android", "_token", an "MCA" action name and a
        // nested "pdata" map with the arguments.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_delSyllabus");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", courseID);
        // Only true adds "type":"2"; false omits the key entirely rather than sending another
        // value.
        if (type) {
            pdata.put("type", "2");
        }
        // msg_type "1" marks the first attempt and "2" the attempt confirmed through the second
        // popup, so the server can ask once and then proceed.
        if (isMsgTwo) {
            //二级弹窗
            pdata.put("msg_type", "2");
        } else {
            pdata.put("msg_type", "1");
        }
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so UI calls in the callback are made from the main thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            // Replies are routed by their "code" string: "200" succeeds and closes the screen,
            // "199" is ignored without any message, and other codes show the server's "msg".
            switch (code) {
                case "200":
                    ToastUtil.showLong(_context, "删除成功");
                    finish();
                    break;
                case "199":
                    break;
                // "3400" opens the second confirmation with the server's message; confirming it
                // calls delCourse again with the same scope flag and isMsgTwo true.
                case "3400":
                    initDelPopup(type, msg);
                    break;
                default:
                    ToastUtil.showLong(_context, msg);
                    break;
            }
        });

    }

    /**
     * 停课
     */
    private void stopCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_stopCourse");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", courseID);
        params.put("pdata", pdata);
        // Success finishes the activity before showing the toast; other non-"199" codes show the
        // server message and keep the screen open.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    finish();
                    toast("停课成功");
                    break;
                case "199":
                    break;
                default:
                    toast(msg);
            }
        });
    }

    /**
     * 解除停课
     */
    private void relieveStopCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_clearStopCourse");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", courseID);
        params.put("pdata", pdata);
        // Same flow as stopCourse but with action "course_clearStopCourse".
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    finish();
                    toast("已解除停课");
                    break;
                case "199":
                    break;
                default:
                    toast(msg);
            }
        });

    }

    //选择日期
    private void initTime(boolean year, boolean month, boolean day, boolean hour, boolean minute, Calendar beginDate) {
        // Column flags in picker order year, month, day, hour, minute, second; seconds are never
        // shown.
        boolean[] type = new boolean[]{
                year, //年
                month, //月
                day, //日
                hour, //时
                minute, //分
                false //秒
        };
        // Each confirmed pick becomes one AddTimeBean with its millisecond stamp, year, "MM-dd",
        // "HH:mm" and weekday text.
        timePickerBuilder = new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The shared list is emptied first, so only the new pick is pushed to the
                        // adapter. This also drops the row setCourseDetail put there, which the
                        // edit branch then replaces.
                        timeBeanList.clear();
                        //不允许重复的时间
                        for (int i = 0; i < addHaveClassTimeAdapter.getData().size(); i++) {
                            if (addHaveClassTimeAdapter.getData().get(i).getTimeStamp() == date.getTime()) {
                                ToastUtil.showLong(_context, "不能添加重复的时间段");
                                return;
                            }
                        }
                        AddTimeBean addTimeBean = new AddTimeBean();
                        addTimeBean.setTimeStamp(date.getTime());
                        // The "yyyy" and "MM-dd" parts are later joined with "-" and the "HH:mm"
                        // part with a space, giving "yyyy-MM-dd HH:mm" in the save requests.
                        String years = DateUitl.formatDate(date.getTime(), "yyyy");
                        String MD = DateUitl.formatDate(date.getTime(), "MM-dd");
                        String startTime = DateUitl.formatDate(date.getTime(), "HH:mm");
                        String week = DateUitl.formatDate(date.getTime(), "E");
                        addTimeBean.setYears(years);
                        addTimeBean.setMonth(MD);
                        addTimeBean.setStartTime(startTime);
                        addTimeBean.setWeeks(week);
                        timeBeanList.add(addTimeBean);
                        //如果是编辑将原本数据清空
                        if ("1".equals(isEditor)) {
                            // Edit mode replaces the whole list with the single new time; add mode
                            // appends it after the existing rows.
                            addHaveClassTimeAdapter.setList(timeBeanList);
                        } else {
                            //新增直接在后面添加数据就好
                            addHaveClassTimeAdapter.addData(timeBeanList);
                        }
                        //设置数据显示到界面
                        addHaveClassTimeAdapter.notifyDataSetChanged();
                    }
                })
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择时间")//标题
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(beginDate, null)
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Every rebuild starts at the current time; callers that need another start (the row tap)
        // must call setDate afterwards.
        Calendar instance = Calendar.getInstance();
        timePickerBuilder.setDate(instance);
    }

    //删除时间
    private void isDelTime(int position) {
        // The confirmation popup removes the row at the captured position only when confirmed;
        // cancelling leaves the list as it was.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该上课时间吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                addHaveClassTimeAdapter.remove(position);
            }
        });
        // getColor(int) reads the red colour resource for the confirm text.
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * 新增课程
     */
    private void addCourse() {
        // Builds the add request: form values, ids, colour, trial settings, and every listed time
        // as a "date" array.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_addPaike");
        Map<String, Object> pdata = new HashMap<>();
        //课程类型 "type":"2",
        pdata.put("type", "2");
        //时长 "duration":"1",
        pdata.put("duration", addPrivateCurriculumTableDuration.getText().toString());
        //课程名称"course_name":"1",
        pdata.put("course_name", addPrivateCurriculumTableCourseName.getText().toString());
        //课程id"courseid":"1",
        pdata.put("courseid", chooseCourseId);
        //教练id"coach_id":"1",
        pdata.put("coach_id", chooseCoachId);
        //教练名称"coach_name":"1",
        pdata.put("coach_name", addPrivateCurriculumTableSelectCoach.getText().toString());
        //教室id"room_id":"1",
        pdata.put("room_id", chooseClassRoomId);
        //容纳人数"galleryful":"1",
        pdata.put("galleryful", addPrivateCurriculumTableNumber.getText().toString());
        //颜色"color":"black",
        pdata.put("color", chooseColor);
        //试课收费金额"allow_sale":"是否允许试课0否1是","saleamt":"1",
        pdata.put("saleamt", addPrivateCurriculumTableExperienceClassCharge.getText().toString());
        // The checkbox state maps to allow_sale "1" or "0", independent of the saleamt value sent
        // above.
        if (addPrivateCurriculumTableExperienceClass.isChecked()) {
            //允许试课
            pdata.put("allow_sale", "1");
        } else {
            //不允许试课
            pdata.put("allow_sale", "0");
        }
        // Each row becomes "yyyy-MM-dd HH:mm", built from the year, "MM-dd" and "HH:mm" parts in
        // the adapter's order.
        List<String> timeList = new ArrayList<>();
        List<AddTimeBean> data = addHaveClassTimeAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            String dataS = data.get(i).getYears() + "-" + data.get(i).getMonth() + " " + data.get(i).getStartTime();
            timeList.add(dataS);
        }
        pdata.put("date", timeList);
        params.put("pdata", pdata);
        // Logs the outgoing pdata as JSON before the request.
        XLog.e(GsonUtils.toJson(pdata));
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            // "199" shows a generic failure toast here, unlike the other requests, which stay
            // silent on "199".
            switch (code) {
                case "200":
                    ToastUtil.showLong("排课成功");
                    finish();
                    break;
                case "199":
                    ToastUtil.showLong(_context, "添加失败");
                    break;
                default:
                    ToastUtil.showLong(_context, msg);
                    break;
            }
        });
    }

    /**
     * 编辑课程
     */
    private void editorCourse() {
        // Builds the edit request; unlike addCourse it sends one "date" string, not a list.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_editSyllabus");
        Map<String, String> pdata = new HashMap<>();
        //课程id"id":"1",
        pdata.put("id", courseID);
        //课程类型 "type":"2",
        pdata.put("type", "2");
        // Safe to index 0 only because isEmpty rejected an empty list before this call; in edit
        // mode the list holds a single row.
        AddTimeBean addTimeBean = addHaveClassTimeAdapter.getData().get(0);
        //个教编辑单条时间
        String dataS = addTimeBean.getYears() + "-" + addTimeBean.getMonth() + " " + addTimeBean.getStartTime();
        //日期"date"
        pdata.put("date", dataS);
        //时长 "duration":"1",
        pdata.put("duration", addPrivateCurriculumTableDuration.getText().toString());
        //课程名称"course_name":"1",
        pdata.put("course_name", addPrivateCurriculumTableCourseName.getText().toString());
        //课程id"courseid":"1",
        pdata.put("courseid", chooseCourseId);
        //教练id"coach_id":"1",
        pdata.put("coach_id", chooseCoachId);
        //教室id"room_id":"1",
        pdata.put("room_id", chooseClassRoomId);
        //容纳人数"galleryful":"1",
        pdata.put("galleryful", addPrivateCurriculumTableNumber.getText().toString());
        //教练名称"coach_name":"1",
        pdata.put("coach_name", addPrivateCurriculumTableSelectCoach.getText().toString());
        //颜色"color":"black",
        pdata.put("color", chooseColor);
        //试课收费金额"allow_sale":"是否允许试课0否1是","saleamt":"1",
        pdata.put("saleamt", addPrivateCurriculumTableExperienceClassCharge.getText().toString());
        if (addPrivateCurriculumTableExperienceClass.isChecked()) {
            //允许试课
            pdata.put("allow_sale", "1");
        } else {
            //不允许试课
            pdata.put("allow_sale", "0");
        }
        // The trial, colour and capacity values are taken from the form as they stand, including
        // any locked fields.
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    ToastUtil.showLong(_context, "编辑成功");
                    finish();
                    break;
                case "199":
                    break;
                default:
                    ToastUtil.showLong(_context, msg);
                    break;
            }
        });
    }

    /**
     * 获取排课详情
     *
     * @param courseID
     */
    private void getCourseDetails(String courseID) {
        // Called once from initView in edit mode; on "200" the reply fills the form.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_getSyllabusById");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", courseID);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    // A reply that cannot be parsed into CurriculumDetailBean leaves the form
                    // empty without a message.
                    CurriculumDetailBean curriculumDetailBean = GsonUtil.getBeanFromJson(s, CurriculumDetailBean.class);
                    if (curriculumDetailBean != null) {
                        setCourseDetail(curriculumDetailBean);
                        // week is set only after setCourseDetail returns, so a failure inside
                        // setCourseDetail also leaves week unset.
                        week = curriculumDetailBean.getTdata().getWeek();
                    }
                    break;
                case "199":
                    break;
                default:
                    toast(msg);
                    break;
            }
        });
    }

    /**
     * 设置课程详情
     *
     * @param curriculumDetailBean
     */
    private void setCourseDetail(CurriculumDetailBean curriculumDetailBean) {
        //查看数据是否锁定
        boolean empty = StringUtil.isEmpty(curriculumDetailBean.getTdata().getUser_num());
        // An empty user_num leaves the count at 0 and the form editable.
        if (!empty) {
            user_num = Integer.parseInt(curriculumDetailBean.getTdata().getUser_num());
            // A booked entry greys out and disables the course name, time list and capacity input;
            // other fields stay editable.
            if (user_num > 0) {
                //如果人数>0 锁定数据不允许用户编辑
                addPrivateCurriculumTableCourseName.setEnabled(false);
                addPrivateCurriculumTableAttendClass.setEnabled(false);
                addPrivateCurriculumTableCourseLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                addPrivateCurriculumTableAttendClass.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                addPrivateCurriculumTableNumber.setEnabled(false);
                addPrivateCurriculumTableNumberLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
        }
        //课程名称
        addPrivateCurriculumTableCourseName.setText(curriculumDetailBean.getTdata().getCourse_name());
        //课程id
        chooseCourseId = curriculumDetailBean.getTdata().getCourse_id();

        //获取教练id
        chooseCoachId = curriculumDetailBean.getTdata().getCoach_id();

        //获取教室id
        chooseClassRoomId = curriculumDetailBean.getTdata().getRoom_id();

        //课程费用
        String smoney = curriculumDetailBean.getTdata().getSmoney();
        // The fee from "smoney" is shown only.
        addPrivateCurriculumTableClassFees.setText(smoney);
        //教练
        addPrivateCurriculumTableSelectCoach.setText(curriculumDetailBean.getTdata().getCoach_name());
        //时长
        addPrivateCurriculumTableDuration.setText(curriculumDetailBean.getTdata().getDuration());
        //容纳人数
        addPrivateCurriculumTableNumber.setText(curriculumDetailBean.getTdata().getGalleryful());
        //教室
        addPrivateCurriculumTableSelectClassroom.setText(curriculumDetailBean.getTdata().getRoomname());
        //体验课
        if ("1".equals(curriculumDetailBean.getTdata().getAllow_sale())) {
            // Checkbox and setting layout are synced together here, since no click event fires
            // when the form is filled in code.
            addPrivateCurriculumTableExperienceClass.setChecked(true);
            addPrivateCurriculumTableExperienceClassSettingLayout.setVisibility(View.VISIBLE);
        } else {
            addPrivateCurriculumTableExperienceClass.setChecked(false);
            addPrivateCurriculumTableExperienceClassSettingLayout.setVisibility(View.GONE);
        }
        // The trial charge is shown even when trial is off, and it is sent again unchanged on
        // save.
        addPrivateCurriculumTableExperienceClassCharge.setText(curriculumDetailBean.getTdata().getSaleamt());
        // Here chooseColor keeps the server value as it is, with or without a leading '#', and is
        // sent back that way on save.
        if (!StringUtil.isEmpty(curriculumDetailBean.getTdata().getColor())) {
            chooseColor = curriculumDetailBean.getTdata().getColor();
            String s = String.valueOf(chooseColor.charAt(0));
            if (s.equals("#")) {
                addPrivateCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(chooseColor));
            } else {
                String color = "#" + chooseColor;
                addPrivateCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(color));
            }
        }

        // etime is in seconds; multiplying by 1000 gives milliseconds comparable with
        // System.currentTimeMillis, e.g. 1500 becomes 1,500,000.
        String etime = curriculumDetailBean.getTdata().getEtime();
        //获取课程结束时间
        courseEndTime = Long.parseLong(etime) * 1000;
        //获取时间
        String startTime = curriculumDetailBean.getTdata().getStime();
        // stime is expected in "yyyy-MM-dd HH:mm" form; its millisecond value gives the weekday
        // label and the start check below.
        long milliseconds = DateUitl.formatMilliseconds(startTime, "yyyy-MM-dd HH:mm");
        String weeks = DateUitl.formatDate(milliseconds, "E");
        AddTimeBean addTimeBean = new AddTimeBean();
        // Splitting on the space gives the date and "HH:mm"; splitting the date on "-" gives year,
        // month and day, and month and day are rejoined as "MM-dd" to match picker rows.
        String[] split = startTime.split(" ");
        String[] split1 = split[0].split("-");
        addTimeBean.setYears(split1[0]);
        addTimeBean.setStartTime(split[1]);
        addTimeBean.setMonth(split1[1] + "-" + split1[2]);
        addTimeBean.setWeeks(weeks);
        // The row gets the booked count so the adapter can reflect the lock.
        addTimeBean.setUser_num(user_num);
        timeBeanList.add(addTimeBean);
        // The adapter is given the shared timeBeanList itself, so the picker callback later
        // empties the list the adapter was built on.
        addHaveClassTimeAdapter.setNewInstance(timeBeanList);
        //已开始的课程不允许保存
        if (milliseconds >= System.currentTimeMillis()) {
            // Saving stays possible only when the start is now or later; a start already in the
            // past disables the button and greys it with a fixed colour.
            addPrivateCurriculumTableSave.setEnabled(true);
        } else {
            addPrivateCurriculumTableSave.setEnabled(false);
            addPrivateCurriculumTableSave.setBackgroundColor(Color.parseColor("#8B8386"));
        }


    }

    /**
     * 查看数据是否完整
     */
    private boolean isEmpty() {
        // Checks run in a fixed order, and the first failure shows its own toast and returns
        // false: course, coach, classroom, duration, capacity, start times, trial charge (only
        // when trial is ticked), then the duration limit.
        if (StringUtil.isEmpty(chooseCourseId)) {
            toast("请选择课程名称");
            return false;
        }
        if (StringUtil.isEmpty(chooseCoachId)) {
            toast("请选择教练");
            return false;
        }
        if (StringUtil.isEmpty(chooseClassRoomId)) {
            toast("请选择教室");
            return false;
        }
        if (StringUtil.isEmpty(addPrivateCurriculumTableDuration.getText().toString())) {
            toast("请输入课程时长");
            return false;
        }
        if (StringUtil.isEmpty(addPrivateCurriculumTableNumber.getText().toString())) {
            toast("请输入容纳人数");
            return false;
        }
        List<AddTimeBean> data = addHaveClassTimeAdapter.getData();
        // An empty time list blocks saving, which also guarantees editorCourse can read index 0.
        if (data.size() <= 0) {
            toast("请选择上课时间");
            return false;
        }
        // The trial charge is required only while the trial checkbox is ticked.
        if (addPrivateCurriculumTableExperienceClass.isChecked() && StringUtil.isEmpty(addPrivateCurriculumTableExperienceClassCharge.getText().toString())) {
            toast("请输入体验课收费金额");
            return false;
        }
        // Duration must be below 1440 minutes: 1439 passes and 1440 is rejected. The earlier empty
        // check ensures parseLong never sees an empty string.
        if (Long.parseLong(addPrivateCurriculumTableDuration.getText().toString()) >= 1440) {
            toast("时长最长1440分钟");
            return false;
        }
        return true;
    }

    /**
     * 二级弹窗
     */
    private void initDelPopup(boolean type, String msg) {
        // Shows the server's "3400" message; confirming it resends the delete with the same scope
        // flag and msg_type "2".
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delCourse(type, true);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * 获取布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        // Layout inflated by the base class for this screen.
        return R.layout.activity_add_private_curriculum_table;
    }
}
