/*
 * Creates or edits one class schedule entry. The user picks a course type, a course of that type,
 * a coach, a room and start times, fills in duration, capacity and optional rules, and the form is
 * posted to the server. An "isEditor" extra of "1" selects edit mode: getCourseDetails loads the
 * entry, setCourseDetail fills the form, and a toolbar menu offers stop, lift-stop and delete.
 * Picker screens report back through doActivityResult into the shared choose* fields, and each
 * course or coach change calls getFees, which can overwrite the coach id. isEmpty gates both
 * addCourse and editorCourse, and every server call here sends the same request shape and reads
 * "code" and "msg" from the reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassRoomListBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumDetailBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.AddHaveClassTimeAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDeleteCoursePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomEditorCoursePopup;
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
import java.util.Optional;
import java.util.stream.Collectors;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the delete popup's listener, so CustomDeleteCoursePopup calls back into onDeleteClick
 * when the user confirms a delete in edit mode.
 */
public class AddCurriculumTableActivity extends BaseActivity implements CustomDeleteCoursePopup.onDeleteConfirmListener {

    /**
     * Request codes for the coach, course and room picker screens. Each is passed to
     * startActivityForResult in onClick and matched again in doActivityResult. The color picker
     * uses the literal 1701 in both places instead.
     */
    private static int CHOOSE_COACH_RESULT_CODE = 8201;
    private static int CHOOSE_COURSE_RESULT_CODE = 8200;
    private static int CHOOSE_ROOM_RESULT_CODE = 8208;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout addCurriculumTableCourseTypeLayout;
    private TextView courseTypeMust;
    private TextView redStar;
    private TextView addCurriculumTableCourseType;
    private ImageView rightPic1;
    private RelativeLayout addCurriculumTableCourseNameLayout;
    private TextView courstNameMust;
    private TextView redStar1;
    private TextView addCurriculumTableCourseName;
    private ImageView rightPic2;
    private RelativeLayout addCurriculumTableSelectCoachLayout;
    private TextView coachMust;
    private TextView redStar3;
    private TextView addCurriculumTableCoachName;
    private ImageView rightPic3;
    private TextView headlineCourseDuration;
    private TextView redStar4;
    private AutoRightEditText addCurriculumTableDuration;
    private RelativeLayout addCurriculumTableSelectClassroomLayout;
    private TextView classRoomMust;
    private TextView redStar5;
    private TextView addCurriculumTableClassroomName;
    private ImageView rightPic4;
    private RelativeLayout addCurriculumTableNumberLayout;
    private TextView headlineNumber;
    private TextView redStar6;
    private AutoRightEditText addCurriculumTableNumber;
    private TextView rightPic5;
    private RelativeLayout addCurriculumTableCourseDifficultyLayout;
    private ZzRatingBar addCurriculumTableDifficultyStart;
    private RelativeLayout addCurriculumTableChooseColorLayout;
    private TextView addCurriculumTableChooseColor;
    private ImageView rightPic8;
    private RelativeLayout addCurriculumTableClassFeesLayout;
    private TextView classFeesMust;
    private TextView redStar7;
    private TextView addCurriculumTableClassFees;
    private RelativeLayout addCurriculumTableSeniorLayout;
    private CheckBox addCurriculumTableIsopen;
    private LinearLayout addCurriculumTableSeniorSettingLayout;
    private TextView headlineLowerLimit;
    private TextView rightPic6;
    private AutoRightEditText addCurriculumTableLowerLimit;
    private TextView headlineCancel;
    private TextView rightPic7;
    private AutoRightEditText addCurriculumTableCancelMinutes;
    private RelativeLayout addCurriculumTableExperienceClassLayout;
    private CheckBox addCurriculumTableExperienceClass;
    private LinearLayout addCurriculumTableExperienceClassSettingLayout;
    private AutoRightEditText addCurriculumTableExperienceClassCharge;
    private RecyclerView addCurriculumTableAttendClass;
    private RelativeLayout addCurriculumTableSaveLayout;
    private TextView addCurriculumTableSave;
    /**
     * Rebuilt by every initTime call. The footer and row-tap handlers read this field only when
     * they are clicked, so they always use the latest picker.
     */
    private CustomTimePickerView timePickerBuilder;
    private List<String> courseTypeList = new ArrayList<>();
    /**
     * Course types offered in the type picker, in picker row order. The picker's selected index
     * options1 maps straight back into this list, and setCourseDetail searches it to label a
     * loaded entry.
     */
    private List<CourseAliasBean> courseAliasBeans;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_curriculum_table;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used below for toasts and for reading the token in every request, so it is
        // set before any of them can run.
        _context = this;
        initFindView();
        // Each course_id must parse as an integer, or parseInt throws here. Types with id 2 are
        // left out, so they can never be picked. In edit mode, an entry of that type also finds no
        // match in setCourseDetail.
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList()
                .stream()
                .filter(course -> Integer.parseInt(course.getCourse_id()) != 2)
                .collect(Collectors.toList());
        // Edit mode only when the extra equals "1". A missing extra (null) or any other value
        // means add mode, and every check is written as "1".equals(isEditor), so null is handled.
        isEditor = getIntent().getStringExtra("isEditor");
        courseID = getIntent().getStringExtra("courseID");
        addCurriculumTableDuration.setFilters(new InputFilter[]{new MaxTextLengthFilter(4)});


        // The adapter must exist before getCourseDetails is called below, because that request's
        // response fills it asynchronously through setCourseDetail. It also receives the mode
        // flag.
        addHaveClassTimeAdapter = new AddHaveClassTimeAdapter(new ArrayList<>(), isEditor);

        // Edit mode greys out and disables the course type row, so the loaded type stays fixed,
        // and shows the toolbar menu used for stop, lift-stop and delete. The "status" extra is
        // kept for building that menu.
        if ("1".equals(isEditor)) {
            status = getIntent().getStringExtra("status");
            toolbarGeneralTitle.setText("编辑排课");
            getCourseDetails(courseID);
            addCurriculumTableCourseTypeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            addCurriculumTableCourseTypeLayout.setEnabled(false);
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            toolbarGeneralMenu.setText("管理");
        } else {
            // Add mode gives the time list a footer row that opens the time picker. The lambda
            // reads timePickerBuilder only when clicked, and by then initTime at the end of this
            // method has set it.
            toolbarGeneralTitle.setText("新增排课");
            View footerViewLayout = LayoutInflater.from(AddCurriculumTableActivity.this).inflate(R.layout.add_have_class_time_footer_layout, null);
            footerViewLayout.setOnClickListener(v -> timePickerBuilder.show());
            toolbarGeneralMenu.setVisibility(View.GONE);
            addHaveClassTimeAdapter.setFooterView(footerViewLayout);
        }

        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalLength(2); // 设置小数位数为2位
        filter.setMaxValue(999999999.00); // 设置输入的最大值
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = filter;
        addCurriculumTableExperienceClassCharge.setFilters(inputFilters);

        addCurriculumTableAttendClass.setNestedScrollingEnabled(false);
        addCurriculumTableAttendClass.setLayoutManager(new LinearLayoutManager(this));
        addCurriculumTableAttendClass.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        addCurriculumTableAttendClass.setAdapter(addHaveClassTimeAdapter);
        // Row child clicks: the delete icon asks for confirmation first. A tap on the row body
        // reopens the picker only in edit mode, and only while user_num is 0 or less. In add mode
        // a row tap does nothing.
        addHaveClassTimeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.add_have_class_item_del) {
                isDelTime(position);
            } else if (id == R.id.add_have_class_item_layout) {
                if ("1".equals(isEditor)) {
                    if (user_num > 0) {
                        return;
                    }
                } else {
                    return;
                }
                // Rebuilds the row's moment from its stored strings. The month string "MM-dd"
                // splits into month and day, and the month is reduced by one because Calendar
                // months count from 0, so a month field of "01" becomes index 0. "HH:mm" splits
                // into hour and minute.
                String years = addHaveClassTimeAdapter.getData().get(position).getYears();
                String[] months = addHaveClassTimeAdapter.getData().get(position).getMonth().split("-");
                String[] hours = addHaveClassTimeAdapter.getData().get(position).getStartTime().split(":");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(years), Integer.parseInt(months[0]) - 1, Integer.parseInt(months[1]), Integer.parseInt(hours[0]), Integer.parseInt(hours[1]));
                // Rebuilds the picker with only the hour and minute wheels and a range starting at
                // the row's moment, so the day stays that of the row. In edit mode, onTimeSelect
                // then replaces the list with the new time.
                initTime(false, false, false, true, true, calendar);
                timePickerBuilder.setDate(calendar);
                timePickerBuilder.show();
            }
        });
        // The order matters: the type picker reads courseAliasBeans, which is filled above, and
        // the full year-to-minute picker starts its range at the current time.
        initChooseCourseType();
        initTime(true, true, true, true, true, Calendar.getInstance());
    }


    private AddHaveClassTimeAdapter addHaveClassTimeAdapter;

    /**
     * Binds every view and registers the clicks that onClick handles. The two checkboxes are
     * included so that checking them shows or hides their settings panels.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addCurriculumTableCourseTypeLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_course_type_layout);
        courseTypeMust = (TextView) findViewById(R.id.course_type_must);
        redStar = (TextView) findViewById(R.id.red_star);
        addCurriculumTableCourseType = (TextView) findViewById(R.id.add_curriculum_table_course_type);
        rightPic1 = (ImageView) findViewById(R.id.right_pic1);
        addCurriculumTableCourseNameLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_course_name_layout);
        courstNameMust = (TextView) findViewById(R.id.courst_name_must);
        redStar1 = (TextView) findViewById(R.id.red_star_1);
        addCurriculumTableCourseName = (TextView) findViewById(R.id.add_curriculum_table_course_name);
        rightPic2 = (ImageView) findViewById(R.id.right_pic2);
        addCurriculumTableSelectCoachLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_select_coach_layout);
        coachMust = (TextView) findViewById(R.id.coach_must);
        redStar3 = (TextView) findViewById(R.id.red_star_3);
        addCurriculumTableCoachName = (TextView) findViewById(R.id.add_curriculum_table_coach_name);
        rightPic3 = (ImageView) findViewById(R.id.right_pic3);
        headlineCourseDuration = (TextView) findViewById(R.id.headline_course_duration);
        redStar4 = (TextView) findViewById(R.id.red_star_4);
        addCurriculumTableDuration = (AutoRightEditText) findViewById(R.id.add_curriculum_table_duration);
        addCurriculumTableSelectClassroomLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_select_classroom_layout);
        classRoomMust = (TextView) findViewById(R.id.class_room_must);
        redStar5 = (TextView) findViewById(R.id.red_star_5);
        addCurriculumTableClassroomName = (TextView) findViewById(R.id.add_curriculum_table_classroom_name);
        rightPic4 = (ImageView) findViewById(R.id.right_pic4);
        addCurriculumTableNumberLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_number_layout);
        headlineNumber = (TextView) findViewById(R.id.headline_number);
        redStar6 = (TextView) findViewById(R.id.red_star_6);
        addCurriculumTableNumber = (AutoRightEditText) findViewById(R.id.add_curriculum_table_number);
        rightPic5 = (TextView) findViewById(R.id.right_pic5);
        addCurriculumTableCourseDifficultyLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_course_difficulty_layout);
        addCurriculumTableDifficultyStart = (ZzRatingBar) findViewById(R.id.add_curriculum_table_difficulty_start);
        addCurriculumTableChooseColorLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_choose_color_layout);
        addCurriculumTableChooseColor = (TextView) findViewById(R.id.add_curriculum_table_choose_color);
        rightPic8 = (ImageView) findViewById(R.id.right_pic8);
        addCurriculumTableClassFeesLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_class_fees_layout);
        classFeesMust = (TextView) findViewById(R.id.class_fees_must);
        redStar7 = (TextView) findViewById(R.id.red_star_7);
        addCurriculumTableClassFees = (TextView) findViewById(R.id.add_curriculum_table_class_fees);
        addCurriculumTableSeniorLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_senior_layout);
        addCurriculumTableIsopen = (CheckBox) findViewById(R.id.add_curriculum_table_isopen);
        addCurriculumTableSeniorSettingLayout = (LinearLayout) findViewById(R.id.add_curriculum_table_senior_setting_layout);
        headlineLowerLimit = (TextView) findViewById(R.id.headline_lower_limit);
        rightPic6 = (TextView) findViewById(R.id.right_pic6);
        addCurriculumTableLowerLimit = (AutoRightEditText) findViewById(R.id.add_curriculum_table_lower_limit);
        headlineCancel = (TextView) findViewById(R.id.headline_cancel);
        rightPic7 = (TextView) findViewById(R.id.right_pic7);
        addCurriculumTableCancelMinutes = (AutoRightEditText) findViewById(R.id.add_curriculum_table_cancel_minutes);
        addCurriculumTableExperienceClassLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_experience_class_layout);
        addCurriculumTableExperienceClass = (CheckBox) findViewById(R.id.add_curriculum_table_experience_class);
        addCurriculumTableExperienceClassSettingLayout = (LinearLayout) findViewById(R.id.add_curriculum_table_experience_class_setting_layout);
        addCurriculumTableExperienceClassCharge = (AutoRightEditText) findViewById(R.id.add_curriculum_table_experience_class_charge);
        addCurriculumTableAttendClass = (RecyclerView) findViewById(R.id.add_curriculum_table_attend_class);
        addCurriculumTableSaveLayout = (RelativeLayout) findViewById(R.id.add_curriculum_table_save_layout);
        addCurriculumTableSave = (TextView) findViewById(R.id.add_curriculum_table_save);

        setOnClickListener(new int[]{
                R.id.toolbar_general_back,
                R.id.add_curriculum_table_course_type_layout,
                R.id.add_curriculum_table_course_name_layout,
                R.id.add_curriculum_table_select_coach_layout,
                R.id.add_curriculum_table_select_classroom_layout,
                R.id.add_curriculum_table_isopen,
                R.id.add_curriculum_table_save,
                R.id.add_curriculum_table_choose_color_layout,
                R.id.toolbar_general_menu,
                R.id.add_curriculum_table_experience_class
        });
    }

    /**
     * Dispatches by request code. Each picker screen returns its choice as an extra, and only a
     * non-null bean changes the selection.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // The color screen returns a hex string without "#", which is kept in chooseColor and
        // prefixed only for display. For example "ff0000" becomes "#ff0000" for parseColor.
        if (1701 == requestCode) {
            chooseColor = "";
            chooseColor = data.getStringExtra("color");
            String hex = "#" + chooseColor;
            addCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(hex));
        } else if (requestCode == CHOOSE_COURSE_RESULT_CODE) {
            // Taking a course copies its default duration and capacity into the form and its coach
            // id into chooseCoachId. getFees then fills the fee and may replace that coach id and
            // the coach name.
            chooseCourseBean = (CourseManagementBean.TdataBean) data.getSerializableExtra("chooseCurriculumBean");
            if (chooseCourseBean != null) {
                addCurriculumTableCourseName.setText(chooseCourseBean.getName());
                addCurriculumTableDuration.setText(chooseCourseBean.getLtime());
                addCurriculumTableNumber.setText(chooseCourseBean.getGalleryful());
                chooseCourseId = chooseCourseBean.getId();
                String coach_id = chooseCourseBean.getCoach_id();
                chooseCoachId = coach_id;
                getFees(chooseCourseId, coach_id);
                Log.e("li", "onOptionsSelect: " + chooseCourseBean.getColor());
                // Normalises the course color so chooseColor holds no "#". "#a1b2c3" becomes
                // "a1b2c3", while the original string is used for display. A value without "#"
                // must be exactly 6 characters, otherwise it is replaced by the fixed fallback;
                // "abc" has length 3 and falls back.
                if (!StringUtil.isEmpty(chooseCourseBean.getColor())) {
                    if (String.valueOf(chooseCourseBean.getColor().toString().charAt(0)).equals("#")) {
                        chooseColor = chooseCourseBean.getColor().substring(1, chooseCourseBean.getColor().length());
                        addCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(chooseCourseBean.getColor().toString()));
                    } else {
                        chooseColor = chooseCourseBean.getColor().toString();
                        if (chooseColor.length() != 6) {
                            chooseColor = "9c4b4b";
                        }
                        String hex = "#" + chooseColor;
                        addCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(hex));
                    }
                }
            }
        } else if (requestCode == CHOOSE_COACH_RESULT_CODE) {
            // A new coach is sent to getFees together with the current course. The fee reply can
            // overwrite chooseCoachId again with the coach id it returns.
            chooseCoachBean = (CoachListBean.TdataBean) data.getSerializableExtra("chooseCoachBean");
            if (chooseCoachBean != null) {
                chooseCoachId = chooseCoachBean.getAdmin_id();
                addCurriculumTableCoachName.setText(chooseCoachBean.getRealname());
                getFees(chooseCourseId, chooseCoachId);
            }
        } else if (requestCode == CHOOSE_ROOM_RESULT_CODE) {
            // Only the id is sent in requests; the room name is only shown in the form.
            chooseClassRoomBean = (ClassRoomListBean.TdataBean) data.getSerializableExtra("chooseRoomBean");
            if (chooseClassRoomBean != null) {
                chooseClassRoomId = chooseClassRoomBean.getId();
                addCurriculumTableClassroomName.setText(chooseClassRoomBean.getRoomname());
            }
        }
    }

    /**
     * Current selections. The id strings go into the request payloads, while the beans are only
     * read right after a picker returns.
     */
    private CourseManagementBean.TdataBean chooseCourseBean;
    private CoachListBean.TdataBean chooseCoachBean;
    private ClassRoomListBean.TdataBean chooseClassRoomBean;
    private String chooseCourseId;
    private String chooseCoachId;
    private String chooseClassRoomId;

    /**
     * Scratch list for new time rows. onTimeSelect clears it on each pick, and in edit mode
     * setCourseDetail seeds it with the loaded time.
     */
    private List<AddTimeBean> timeBeanList = new ArrayList<>();
    /**
     * -1 until a type is chosen or loaded. It holds the parsed course_id of the type, and isEmpty
     * rejects -1 and 0.
     */
    private int chooseType = -1;

    /**
     * Selections depend on each other: choosing a course needs chooseType above 0, choosing a
     * coach needs a course id, and the room has no prerequisite. Each picker gets the current id
     * so it knows the existing choice.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.toolbar_general_back) {
            finish();
        } else if (i == R.id.add_curriculum_table_course_type_layout) {
            chooseCourseType.show();
        } else if (i == R.id.add_curriculum_table_course_name_layout) {
            if (chooseType <= 0) {
                ToastUtil.showLong(_context, "请选择课程类型");
            } else {
                Intent intent = new Intent(this, ChooseCurriculumActivity.class);
                intent.putExtra("courseType", String.valueOf(chooseType));
                intent.putExtra("chooseCourseId", chooseCourseId);
                startActivityForResult(intent, CHOOSE_COURSE_RESULT_CODE);
            }
        } else if (i == R.id.add_curriculum_table_select_coach_layout) {
            if (StringUtil.isEmpty(chooseCourseId)) {
                ToastUtil.showLong(_context, "请选择课程");
            } else {
                Intent intent = new Intent(this, ChooseCurriculumCoachActivity.class);
                intent.putExtra("chooseCoachId", chooseCoachId);
                startActivityForResult(intent, CHOOSE_COACH_RESULT_CODE);
            }
        } else if (i == R.id.add_curriculum_table_select_classroom_layout) {
            Intent intent = new Intent(this, ChooseCurriculumRoomActivity.class);
            intent.putExtra("chooseClassRoomId", chooseClassRoomId);
            startActivityForResult(intent, CHOOSE_ROOM_RESULT_CODE);
        } else if (i == R.id.add_curriculum_table_isopen) {
            if (addCurriculumTableIsopen.isChecked()) {
                addCurriculumTableSeniorSettingLayout.setVisibility(View.VISIBLE);
            } else {
                addCurriculumTableSeniorSettingLayout.setVisibility(View.GONE);
            }
        } else if (i == R.id.add_curriculum_table_save) {
            // Saving runs only when isEmpty passes. In edit mode a popup shows the week text from
            // the loaded details, and its checkbox is sent as ctype "2" when checked, otherwise
            // "1". In add mode addCourse posts the form directly.
            if (isEmpty()) {
                if ("1".equals(isEditor)) {
                    CustomEditorCoursePopup editorCoursePopup = new CustomEditorCoursePopup(this, new CustomEditorCoursePopup.onEditorConfirmListener() {
                        @Override
                        public void onEditorClick(boolean checked) {
                            editorCourse(checked ? "2" : "1");
                        }
                    });
                    editorCoursePopup.setCustomNextWeektext(week);
                    new XPopup.Builder(this).asCustom(editorCoursePopup).show();
                } else {
                    addCourse();
                }
            }
        } else if (i == R.id.add_curriculum_table_choose_color_layout) {
            Intent intent = new Intent();
            intent.setClass(this, ChooseColorActivity.class);
            startActivityForResult(intent, 1701);
        } else if (i == R.id.toolbar_general_menu) {
            // Menu options depend on time and status. Once now is past courseEndTime, only delete
            // is offered. Before the details arrive, courseEndTime is 0, so only delete shows as
            // well. Otherwise status "0" and any unlisted status give stop plus delete, and "4"
            // gives lift-stop plus delete.
            String[] chooseType = System.currentTimeMillis() > courseEndTime ? new String[]{"删 除"} :
                    "0".equals(status) ? new String[]{"停 课", "删 除"} :
                            "4".equals(status) ? new String[]{"解除停课", "删 除"} : new String[]{"停 课", "删 除"};
            initManagementPopup(chooseType);
        } else if (i == R.id.add_curriculum_table_experience_class) {
            if (addCurriculumTableExperienceClass.isChecked()) {
                addCurriculumTableExperienceClassSettingLayout.setVisibility(View.VISIBLE);
            } else {
                addCurriculumTableExperienceClassSettingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single-column picker of course type names, built once in initChooseCourseType.
     */
    private OptionsPickerView chooseCourseType;

    /**
     * The names come from courseAliasBeans in the same order, so the wheel index chosen in
     * onOptionsSelect indexes that list directly.
     */
    private void initChooseCourseType() {
        List<String> courseItems = courseAliasBeans.stream()
                .map(CourseAliasBean::getCourse_name)
                .collect(Collectors.toList());

        chooseCourseType = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                addCurriculumTableCourseType.setText(courseAliasBeans.get(options1).getCourse_name());
                // chooseType holds the numeric course_id, not the wheel position. The course
                // picker filters by this value.
                chooseType = Integer.parseInt(courseAliasBeans.get(options1).getCourse_id());
            }
        })
                .setLayoutRes(R.layout.choose_course_popup_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView choose_course_confirm = v.findViewById(R.id.choose_course_confirm);
                        choose_course_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current position to
                                // onOptionsSelect above. Course, coach, room, duration and
                                // capacity are then cleared, because they belong to the previous
                                // type. The minimum-count settings are cleared only if they were
                                // switched on. Color, experience class and times are kept.
                                chooseCourseType.returnData();
                                chooseCourseBean = null;
                                chooseCoachBean = null;
                                chooseCourseId = "";
                                chooseCoachId = "";
                                chooseClassRoomId = "";
                                addCurriculumTableCourseName.setText("");
                                addCurriculumTableCoachName.setText("");
                                addCurriculumTableClassroomName.setText("");
                                addCurriculumTableDuration.setText("");
                                addCurriculumTableNumber.setText("");
                                if (addCurriculumTableIsopen.isChecked()) {
                                    addCurriculumTableIsopen.setChecked(false);
                                    addCurriculumTableSeniorSettingLayout.setVisibility(View.GONE);
                                    addCurriculumTableLowerLimit.setText("");
                                    addCurriculumTableCancelMinutes.setText("");
                                }
                                chooseCourseType.dismiss();
                            }
                        });
                        TextView choose_course_title = v.findViewById(R.id.choose_course_title);
                        choose_course_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                })
                .setOutSideColor(R.drawable.prvate_course_dialog_bg)
                .setContentTextSize(21)
                .setSelectOptions(0, 1, 1)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        chooseCourseType.setPicker(courseItems);
    }

    /**
     * Replaces timePickerBuilder with a new picker. The five flags turn on the year, month, day,
     * hour and minute wheels; seconds are always off. The range begins at the given calendar and
     * has no end, so earlier moments can't be picked.
     */
    private void initTime(boolean year, boolean month, boolean day, boolean hour, boolean min, Calendar calendar) {
        timePickerBuilder = new CustomTimePickerBuilders(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Rejects a pick whose millisecond timestamp equals that of an existing row, so
                // the same moment can't be listed twice.
                timeBeanList.clear();
                for (int i = 0; i < addHaveClassTimeAdapter.getData().size(); i++) {
                    if (addHaveClassTimeAdapter.getData().get(i).getTimeStamp() == date.getTime()) {
                        ToastUtil.showLong(_context, "不能添加重复的时间段");
                        return;
                    }
                }
                // Each row stores its moment split into a year "yyyy", a month "MM-dd", a start
                // time "HH:mm" and a weekday name. addCourse and editorCourse join these strings
                // back into one date string.
                AddTimeBean bean = new AddTimeBean();
                bean.setTimeStamp(date.getTime());
                String years = DateUitl.formatDate(date.getTime(), "yyyy");
                String month = DateUitl.formatDate(date.getTime(), "MM-dd");
                String startTime = DateUitl.formatDate(date.getTime(), "HH:mm");
                String week = DateUitl.formatDate(date.getTime(), "E");
                bean.setYears(years);
                bean.setMonth(month);
                bean.setStartTime(startTime);
                bean.setWeeks(week);

                timeBeanList.add(bean);
                // Edit mode keeps exactly one time, so a new pick replaces the list. Add mode
                // appends, so picking two different times gives two rows.
                if ("1".equals(isEditor)) {
                    addHaveClassTimeAdapter.setList(timeBeanList);
                } else {
                    addHaveClassTimeAdapter.addData(timeBeanList);
                }
                addHaveClassTimeAdapter.notifyDataSetChanged();
            }
        })
                .setType(new boolean[]{year, month, day, hour, min, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择时间")//标题文字
                .setSubmitColor(Color.parseColor("#FFFFFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FFFFFF"))//取消按钮文字颜色
                .setTitleColor(Color.parseColor("#FFFFFF"))//标题文字颜色
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.parseColor("#ea6b02"))//标题背景颜色
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.6f)//设置间距倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(calendar, null)//起始终止年月日设定
                .setBackgroundId(Color.parseColor("#33000000")) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Opens the wheels at the current time. The row-tap path overrides this right after by
        // calling setDate with the row's own moment.
        timePickerBuilder.setDate(Calendar.getInstance());
    }

    /**
     * Posts a new schedule with one date per time row. params carries the platform flag, the
     * session token and the server action name in "MCA", and the form itself is nested under
     * "pdata".
     */
    private void addCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_addPaike");
        Map<String, Object> map = new HashMap<>();
        map.put("type", String.valueOf(chooseType));
        map.put("duration", addCurriculumTableDuration.getText().toString());
        map.put("course_name", addCurriculumTableCourseName.getText().toString());
        map.put("courseid", chooseCourseId);
        map.put("coach_id", chooseCoachId);
        map.put("coach_name", addCurriculumTableCoachName.getText().toString());
        map.put("room_id", chooseClassRoomId);
        map.put("galleryful", addCurriculumTableNumber.getText().toString());
        // chooseColor is null until the color screen, a chosen course or loaded details set it,
        // and it is put into the map as it is.
        map.put("color", chooseColor);
        // "flag" is the string "1" only when the minimum-count option is checked, and only then
        // are min_user and auto_relase_time sent.
        if (addCurriculumTableIsopen.isChecked()) {
            map.put("flag", "1");
            map.put("min_user", addCurriculumTableLowerLimit.getText().toString());
            map.put("auto_relase_time", addCurriculumTableCancelMinutes.getText().toString());
        } else {
            map.put("flag", "0");
        }
        // Each row becomes "yyyy-MM-dd HH:mm": the year, "-", the "MM-dd" month string, a space,
        // then "HH:mm". The list keeps the adapter's row order.
        List<String> list = new ArrayList<>();
        List<AddTimeBean> sourceList = addHaveClassTimeAdapter.getData();
        for (int i = 0; i < sourceList.size(); i++) {
            list.add(sourceList.get(i).getYears() + "-" + sourceList.get(i).getMonth() + " " + sourceList.get(i).getStartTime());
        }
        map.put("date", list);
        // saleamt is always sent, even when empty. allow_sale tells whether the experience-class
        // charge applies.
        map.put("saleamt", addCurriculumTableExperienceClassCharge.getText().toString());
        if (addCurriculumTableExperienceClass.isChecked()) {
            map.put("allow_sale", "1");
        } else {
            map.put("allow_sale", "0");
        }
        params.put("pdata", map);

        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, so the callback can touch views and call finish.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "200" shows success and closes the screen, "199" shows a fixed failure
                    // toast, and any other code shows the server's msg.
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "排课成功");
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
     * Saves the loaded entry under courseID. ctype comes from the edit popup's checkbox. Only the
     * first time row is sent, as a single string, while addCourse sends a list.
     */
    private void editorCourse(String ctype) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_editSyllabus");
        Map<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(courseID));
        map.put("type", String.valueOf(chooseType));

        AddTimeBean timeBean = addHaveClassTimeAdapter.getData().get(0);
        map.put("date", timeBean.getYears() + "-" + timeBean.getMonth() + " " + timeBean.getStartTime());


        map.put("duration", addCurriculumTableDuration.getText().toString());
        if (addCurriculumTableIsopen.isChecked()) {
            // Here "flag" is the integer 1 or 0, while addCourse sends it as the string "1" or
            // "0".
            map.put("flag", 1);
            map.put("min_user", addCurriculumTableLowerLimit.getText().toString());
            map.put("auto_relase_time", addCurriculumTableCancelMinutes.getText().toString());
        } else {
            map.put("flag", 0);
        }
        map.put("course_name", addCurriculumTableCourseName.getText().toString());
        map.put("courseid", chooseCourseId);
        map.put("coach_id", chooseCoachId);
        map.put("room_id", chooseClassRoomId);
        map.put("galleryful", addCurriculumTableNumber.getText().toString());
        map.put("coach_name", addCurriculumTableCoachName.getText().toString());
        map.put("color", chooseColor);
        map.put("ctype", ctype);
        map.put("saleamt", addCurriculumTableExperienceClassCharge.getText().toString());
        if (addCurriculumTableExperienceClass.isChecked()) {
            map.put("allow_sale", "1");
        } else {
            map.put("allow_sale", "0");
        }
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Unlike addCourse, code "199" shows nothing here; success closes the screen
                    // and other codes show the server's msg.
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "编辑排课成功");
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
     * Hex color for the payload. It is set by the color screen, by a chosen course, or by loaded
     * details, which may keep a leading "#".
     */
    private String chooseColor;

    /**
     * Returns true only when every check passes. It stops at the first failed check and shows its
     * toast, so the order of checks decides which message the user sees first.
     */
    private boolean isEmpty() {
        if (chooseType == 0 || chooseType == -1) {
            toast("请选择课程类型");
            return false;
        }
        // The type label must not be empty or still show the placeholder text, in addition to
        // chooseType being set.
        if ("请选择".equals(addCurriculumTableCourseType.getText().toString()) || StringUtil.isEmpty(addCurriculumTableCourseType.getText().toString())) {
            toast("请选择课程类型");
            return false;
        }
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
        if (StringUtil.isEmpty(addCurriculumTableDuration.getText().toString())) {
            toast("请输入课程时长");
            return false;
        }
        if (StringUtil.isEmpty(addCurriculumTableNumber.getText().toString())) {
            toast("请输入容纳人数");
            return false;
        }
        // At least one time row is required.
        if (addHaveClassTimeAdapter.getData().size() <= 0) {
            toast("请选择上课时间");
            return false;
        }

        // The minimum count and auto-cancel minutes are required only while that option is
        // checked; the experience charge only while its box is checked.
        if (addCurriculumTableIsopen.isChecked()) {
            if (StringUtil.isEmpty(addCurriculumTableLowerLimit.getText().toString())) {
                toast("请输入预约人数");
                return false;
            }

            if (StringUtil.isEmpty(addCurriculumTableCancelMinutes.getText().toString())) {
                toast("请输入人数不足提前自动取消分钟数");
                return false;
            }
        }
        if (addCurriculumTableExperienceClass.isChecked()) {
            if (StringUtil.isEmpty(addCurriculumTableExperienceClassCharge.getText().toString())) {
                toast("请输入体验课收费金额");
                return false;
            }
        }

        // Runs last, after the empty check on the duration field passed, so parseLong gets a
        // non-empty string. 1440 is rejected and 1439 passes.
        long duration = Long.parseLong(addCurriculumTableDuration.getText().toString());
        if (duration >= 1440) {
            toast("时长最长1440分钟");
            return false;
        }

        return true;
    }

    /**
     * The entry's end time in milliseconds, and 0 until the details load. onClick compares it with
     * the current time to decide which menu options to show.
     */
    private long courseEndTime;

    /**
     * Loads one schedule entry by id for edit mode. On "200", setCourseDetail fills the form and
     * the week field is then stored for the edit and delete popups.
     */
    private void getCourseDetails(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_getSyllabusById");
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            CurriculumDetailBean bean = GsonUtil.getBeanFromJson(s, CurriculumDetailBean.class);
                            if (bean != null) {
                                setCourseDetail(bean);
                                week = bean.getTdata().getWeek();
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
     * status comes from the launching intent and only shapes the management menu. week comes from
     * the loaded details. user_num is the loaded entry's count, and above 0 it locks time and type
     * changes.
     */
    private String status;
    private String week;
    private int user_num;

    /**
     * Fills the form from the loaded entry. The coach name is not set here: getFees fills it, and
     * it may also replace chooseCoachId.
     */
    private void setCourseDetail(CurriculumDetailBean bean) {
        String courseType = bean.getTdata().getTuan_type();
        // Matches the entry's tuan_type with a course_id by string comparison. With no match, the
        // type label stays as it was and chooseType stays -1.
        Optional<CourseAliasBean> course = courseAliasBeans.stream()
                .filter(item -> courseType.equals(item.getCourse_id()))
                .findFirst();

        if (course.isPresent()) {
            addCurriculumTableCourseType.setText(course.get().getCourse_name());
            chooseType = Integer.parseInt(course.get().getCourse_id());
        }

        // A count above 0 disables and greys the type row, the minimum-count switch and the time
        // list. The row-tap handler in initView checks user_num too.
        if (!StringUtil.isEmpty(bean.getTdata().getUser_num())) {
            user_num = Integer.parseInt(bean.getTdata().getUser_num());
            if (user_num > 0) {
                addCurriculumTableCourseTypeLayout.setEnabled(false);
                addCurriculumTableIsopen.setEnabled(false);
                addCurriculumTableAttendClass.setEnabled(false);
                addCurriculumTableCourseTypeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                addCurriculumTableSeniorLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                addCurriculumTableAttendClass.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
        }

        // Status "0" disables and greys the save button. The check against start time further down
        // keeps it disabled for that status as well.
        if ("0".equals(bean.getTdata().getStatus())) {
            addCurriculumTableSave.setEnabled(false);
            addCurriculumTableSave.setBackgroundColor(Color.parseColor("#8B8386"));
        }

        addCurriculumTableCourseName.setText(bean.getTdata().getCourse_name());
        chooseCourseId = bean.getTdata().getCourse_id();
        chooseCoachId = bean.getTdata().getCoach_id();
        getFees(chooseCourseId, chooseCoachId);
        chooseClassRoomId = bean.getTdata().getRoom_id();
        addCurriculumTableDuration.setText(bean.getTdata().getDuration());
        addCurriculumTableNumber.setText(bean.getTdata().getGalleryful());
        addCurriculumTableClassroomName.setText(bean.getTdata().getRoomname());
        if ("1".equals(bean.getTdata().getAllow_sale())) {
            addCurriculumTableExperienceClass.setChecked(true);
            addCurriculumTableExperienceClassSettingLayout.setVisibility(View.VISIBLE);
        } else {
            addCurriculumTableExperienceClass.setChecked(false);
            addCurriculumTableExperienceClassSettingLayout.setVisibility(View.GONE);
        }
        addCurriculumTableExperienceClassCharge.setText(bean.getTdata().getSaleamt());

        // The server color is stored as it comes, so it may carry a leading "#". Display adds "#"
        // only when it is missing.
        if (!StringUtil.isEmpty(bean.getTdata().getColor())) {
            chooseColor = bean.getTdata().getColor();
            if (String.valueOf(chooseColor.charAt(0)).equals("#")) {
                addCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(chooseColor));
            } else {
                String hex = "#" + chooseColor;
                addCurriculumTableChooseColor.setBackgroundColor(Color.parseColor(hex));
            }
        }

        // Any flag other than 0 turns the minimum-count option on and shows its two values.
        if (bean.getTdata().getFlag() == 0) {
            addCurriculumTableIsopen.setChecked(false);
            addCurriculumTableSeniorSettingLayout.setVisibility(View.GONE);
        } else {
            addCurriculumTableIsopen.setChecked(true);
            addCurriculumTableSeniorSettingLayout.setVisibility(View.VISIBLE);
            addCurriculumTableLowerLimit.setText(bean.getTdata().getMin_user());
            addCurriculumTableCancelMinutes.setText(bean.getTdata().getAuto_relase_time());
        }
        // stime is "yyyy-MM-dd HH:mm" text, while etime is in seconds and is multiplied by 1000,
        // so 3600 becomes 3,600,000 ms. This local week is the weekday name for the row and does
        // not touch the week field.
        long start_time = DateUitl.formatMilliseconds(bean.getTdata().getStime(), "yyyy-MM-dd HH:mm");
        courseEndTime = Long.parseLong(bean.getTdata().getEtime()) * 1000L;
        String week = DateUitl.formatDate(start_time, "E");

        AddTimeBean timeBean = new AddTimeBean();
        // Splits on the space into a date part and "HH:mm", then splits the date part on "-" into
        // year, month and day. The row stores the year and "MM-dd" the same way new picks do.
        String[] times = bean.getTdata().getStime().split(" ");
        String[] months = times[0].split("-");
        timeBean.setYears(months[0]);
        timeBean.setStartTime(times[1]);
        timeBean.setMonth(months[1] + "-" + months[2]);
        timeBean.setWeeks(week);
        timeBean.setUser_num(user_num);

        // The loaded time becomes the only row. The loaded row gets no timestamp.
        timeBeanList.add(timeBean);
        addHaveClassTimeAdapter.setNewInstance(timeBeanList);

        // Save stays enabled only while the start time is still in the future and the status is
        // not "0". A past start disables and greys it.
        if (start_time >= System.currentTimeMillis()) {
            addCurriculumTableSave.setEnabled(!"0".equals(bean.getTdata().getStatus()));
        } else {
            addCurriculumTableSave.setEnabled(false);
            addCurriculumTableSave.setBackgroundColor(Color.parseColor("#8B8386"));
        }
    }

    /**
     * Both come from the launching intent. courseID identifies the entry for edit, stop, lift-stop
     * and delete.
     */
    private String courseID;
    private String isEditor;

    /**
     * Deletes the entry. delAll adds type "2". The first attempt sends msg_type "1". When the
     * server answers "3400", its msg is shown for confirmation, and confirming resends the request
     * with msg_type "2".
     */
    private void delCourse(boolean delAll, boolean confirmed) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_delSyllabus");
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseID);
        if (delAll) {
            map.put("type", "2");
        }
        if (confirmed) {
            map.put("msg_type", "2");
        } else {
            map.put("msg_type", "1");
        }
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "删除成功");
                            finish();
                            break;
                        case "3400":
                            initDelPopup(delAll, msg);
                            break;
                        case "199":
                            break;
                        default:
                            // Unlike the other calls, this toast is shown through the
                            // single-argument ToastUtil overload, without _context.
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }

    /**
     * Removes the row only after the user confirms. The change stays in the list and reaches the
     * server only when the form is saved.
     */
    private void isDelTime(int position) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(AddCurriculumTableActivity.this, "确定要删除该上课时间吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                addHaveClassTimeAdapter.remove(position);
            }
        });
        generalCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(generalCentrePopup).show();
    }

    /**
     * Kept in a field because initManagementPopup sets the week text on it right after it is
     * shown.
     */
    private void initPopup() {
        customDeleteCoursePopup = new CustomDeleteCoursePopup(AddCurriculumTableActivity.this, AddCurriculumTableActivity.this);
        new XPopup.Builder(this).asCustom(customDeleteCoursePopup).show();
    }

    /**
     * Called by CustomDeleteCoursePopup with the user's whole-series choice. It always starts as
     * an unconfirmed request.
     */
    @Override
    public void onDeleteClick(boolean delAll) {
        delCourse(delAll, false);
    }

    private CustomDeleteCoursePopup customDeleteCoursePopup;

    /**
     * Stops the loaded entry. It is reached only through the confirmation in showStopCoursePopup,
     * and on "200" it closes the screen and shows a toast.
     */
    private void stopCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_stopCourse");
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseID);
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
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
                            break;
                    }
                });
    }

    /**
     * Dispatches on the item text, so these labels must match the strings built in onClick
     * exactly, including the space inside the two-character labels.
     */
    private void initManagementPopup(String[] rightArrays) {
        CustomMemberRightPupop pupop = new CustomMemberRightPupop(AddCurriculumTableActivity.this, rightArrays);
        pupop.setOnChooseListener((position, text) -> {
            switch (text) {
                case "停 课":
                    showStopCoursePopup();
                    break;
                case "删 除":
                    initPopup();
                    customDeleteCoursePopup.setCustomNextWeektext(week);
                    break;
                case "解除停课":
                    relieveStopCourse();
                    break;
            }
        });
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .atView(toolbarGeneralMenu)
                .offsetX(20)
                .offsetY(-5)
                .asCustom(pupop).show();
    }

    /**
     * The confirm button calls stopCourse through the method reference.
     */
    private void showStopCoursePopup() {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(getActivity(), "确定停课吗?", this::stopCourse);
        generalCentrePopup.setConfirmTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        new XPopup.Builder(getActivity()).asCustom(generalCentrePopup).show();

    }

    /**
     * Lifts the stop on the loaded entry without asking for confirmation. It follows the same
     * reply handling as stopCourse.
     */
    private void relieveStopCourse() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_clearStopCourse");
        Map<String, Object> map = new HashMap<>();
        map.put("id", courseID);
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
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
                            break;
                    }
                });
    }

    /**
     * Shows the server's msg from a "3400" reply and sends the delete again with confirmed set,
     * keeping the user's earlier delAll choice.
     */
    private void initDelPopup(boolean delAll, String msg) {
        CustomGeneralCentrePopup generalCentrePopup = new CustomGeneralCentrePopup(AddCurriculumTableActivity.this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delCourse(delAll, true);
            }
        });
        new XPopup.Builder(this).asCustom(generalCentrePopup).show();
    }

    /**
     * Fetches the fee and default coach for a course and coach pair. "200" and "199" apply the
     * same three values: the fee text, the coach name, and the coach id from coach_id2. A
     * coach_id2 of "0" or empty clears chooseCoachId, so isEmpty then asks for a coach. Other
     * codes show msg.
     */
    private void getFees(String course_id, String admin_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_getCourseFeeInfo");
        Map<String, Object> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("admin_id", admin_id);
        params.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(AddCurriculumTableActivity.this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // tdata is read back as a JSON string, and the fields below are extracted from
                    // it with a second lookup.
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String smoney = GsonUtil.getJsonFromKey(tdata, "smoney");
                            String coach_name = GsonUtil.getJsonFromKey(tdata, "realname2");
                            String coach_id = GsonUtil.getJsonFromKey(tdata, "coach_id2");
                            addCurriculumTableClassFees.setText(smoney);
                            addCurriculumTableCoachName.setText(coach_name);
                            if ("0".equals(coach_id) || StringUtils.isEmpty(coach_id)) {
                                chooseCoachId = "";
                            } else {
                                chooseCoachId = coach_id;
                            }
                            break;
                        case "199":
                            String smoney1 = GsonUtil.getJsonFromKey(tdata, "smoney");
                            String coach_name1 = GsonUtil.getJsonFromKey(tdata, "realname2");
                            String coach_id1 = GsonUtil.getJsonFromKey(tdata, "coach_id2");
                            if ("0".equals(coach_id1) || StringUtils.isEmpty(coach_id1)) {
                                chooseCoachId = "";
                            } else {
                                chooseCoachId = coach_id1;
                            }
                            addCurriculumTableCoachName.setText(coach_name1);
                            addCurriculumTableClassFees.setText(smoney1);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

}
