/*
 * Shows one course's header (image, name, duration, difficulty stars) and an editable list of
 * per-coach class fees for that course, and keeps that list in step with the server. The course
 * comes from the intent, and its id scopes every fee request. getClassFeesCoachData loads the rows
 * and appends a status-300 placeholder row for adding. The adapter reports head-image, add, edit
 * and delete clicks back through the listener methods. Each request posts an encrypted form with
 * an MCA action and a pdata map, and add, edit or delete reloads the list when the reply code is
 * "200".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ClassFeesSettingBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.ClassFeesChooseCoachPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.MyListView;
import com.google.gson.reflect.TypeToken;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课时费设置
 */
public class ClassFeesSettingActivity extends BaseActivity implements  ClassFeesSettingAdapter.onClassFeeSettingListener{

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RoundedImageView feesSettingPic;
    private TextView feesSettingName;
    private TextView feesSettingTime;
    private TextView feesSettingEasy;
    private ZzRatingBar feesSettingStar;
    private MyListView feesSettingRecycleList;
    private RelativeLayout feesAddLayout;
    private CircleImageView feesHeadCircleIv;
    private TextView feesChooseCoach;
    private ImageView feesOk;
    private TextView jie;
    private EditText feesEtPrice;
    private RelativeLayout feesAddBtnLayout;
    private ImageView feesAddIv;
    private TextView feesAddTv;
    private RecyclerView classFeesRecycler;
    private String isType;
    /**
     * Course passed in under the "bean" extra; its id becomes courseID and its fields fill the
     * header.
     */
    CourseManagementBean.TdataBean courseManagementBean;
    private String courseID;
    /**
     * Request code shared by onHeadImageClick, which starts the coach chooser, and
     * doActivityResult, which recognises that chooser's reply.
     */
    private final int CHOOSE_COACH_REQUEST_CODE = 4131;
    /**
     * Coaches offered in the choose-coach popup; getCoach refills it on every call and filters it
     * against the rows already shown.
     */
    List<CoachBean> coachBeans = new ArrayList<>();
    /**
     * 是否添加教练
     */
    private int isAdd = 1;
    private String FeeID;
    /**
     * Holds the fee rows, including the trailing status-300 row, and reports row clicks back to
     * this activity through onClassFeeSettingListener.
     */
    ClassFeesSettingAdapter classFeesSettingAdapter;
    /**
     * 点击某个教练头像的位置
     */
    int  clickHeadImagePosition = 0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_fees_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // _context is used by the token lookups and toasts in the request callbacks below.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        feesSettingPic = findViewById(R.id.fees_setting_pic);
        feesSettingName = findViewById(R.id.fees_setting_name);
        feesSettingTime = findViewById(R.id.fees_setting_time);
        feesSettingEasy = findViewById(R.id.fees_setting_easy);
        feesSettingStar = findViewById(R.id.fees_setting_star);
        classFeesRecycler = findViewById(R.id.class_fees_recycler);
        feesSettingRecycleList = findViewById(R.id.fees_setting_recycle_list);
        feesAddLayout = findViewById(R.id.fees_add_layout);
        feesHeadCircleIv = findViewById(R.id.fees_head_circle_iv);
        feesChooseCoach = findViewById(R.id.fees_choose_coach);
        feesOk = findViewById(R.id.fees_ok);
        jie = findViewById(R.id.jie);
        feesEtPrice = findViewById(R.id.fees_et_price);
        feesAddBtnLayout = findViewById(R.id.fees_add_btn_layout);
        feesAddIv = findViewById(R.id.fees_add_iv);
        feesAddTv = findViewById(R.id.fees_add_tv);


        // The toolbar's right-hand menu has no role on this screen, so it is hidden and only the
        // title is set.
        toolbarGeneralMenu.setVisibility(View.GONE);
        toolbarGeneralTitle.setText("课时费设置");


        // Read from the intent here but not consulted anywhere else in this class.
        isType = getIntent().getStringExtra("istype");

        courseManagementBean = (CourseManagementBean.TdataBean) getIntent().getSerializableExtra("bean");

        // Without a bean the header stays empty and courseID stays null, so later requests send a
        // null course id in pdata.
        if (courseManagementBean != null){
            // The default course image is used both when the URL is null or empty and, through
            // error(), when loading the URL fails.
            if (courseManagementBean.getCourse_img() != null && !"".equals(courseManagementBean.getCourse_img().toString())){
                ImageLoader.with(this).load(courseManagementBean.getCourse_img()).error(getResources().getDrawable(R.mipmap.ke)).into(feesSettingPic);
            }else {
                feesSettingPic.setImageResource(R.mipmap.ke);
            }
            feesSettingName.setText(courseManagementBean.getName());
            feesSettingTime.setText(courseManagementBean.getLtime()+"分钟");
            // The difficulty must be an integer string, because parseInt throws
            // NumberFormatException otherwise; for example "3" sets a rating of 3.
            feesSettingStar.setRating(Integer.parseInt(courseManagementBean.getHard().toString()));

            courseID = courseManagementBean.getId();
        }

        classFeesSettingAdapter = new ClassFeesSettingAdapter(this);
        classFeesRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Draws the custom_divider_line drawable between rows of the vertical fee list.
        CustomDividerDecorationLast customDividerDecoration = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL);
        customDividerDecoration.setDrawable(getResources().getDrawable(R.drawable.custom_divider_line));
        classFeesRecycler.addItemDecoration(customDividerDecoration);

        classFeesRecycler.setAdapter(classFeesSettingAdapter);
        classFeesSettingAdapter.setOnClassFeeSettingListener(this);
        // Runs after the adapter and listener are attached, so the reply can fill the list
        // straight away; it relies on courseID having been set above.
        getClassFeesCoachData();
        // Registers these four views with BaseActivity's click handling, which forwards them to
        // onClick below.
        setOnClickListener(R.id.toolbar_general_back, R.id.fees_ok, R.id.fees_add_btn_layout,R.id.fees_choose_coach);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // clickHeadImagePosition was saved by onHeadImageClick before the chooser opened, so the
        // reply updates the row whose avatar was tapped.
        if (requestCode == CHOOSE_COACH_REQUEST_CODE) {      //教练选择的回调
            ClassFeesSettingBean.TdataBean item = classFeesSettingAdapter.getData().get(clickHeadImagePosition);
            String avatarurl = data.getStringExtra("avatarurl");  //获取回调回来的数据
            String realName = data.getStringExtra("realname");
            String adminid = data.getStringExtra("admin_id");
            String sex= data.getStringExtra("sex");
            item.setAvatarurl(avatarurl);
            item.setRealname(realName);
            item.setAdmin_id(adminid);
            item.setSex(sex);
            // The fee is cleared because it belonged to the previous coach, so the user must enter
            // a new amount before saving this row.
            item.setSmoney("");

            classFeesSettingAdapter.notifyItemChanged(clickHeadImagePosition);
           // Rebinds every row from the changed position to the end of the list, in addition to
           // the single-row refresh above.
           classFeesSettingAdapter.notifyItemRangeChanged(clickHeadImagePosition, classFeesSettingAdapter.getItemCount());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.toolbar_general_back) {
            finish();
        }
        else if (i == R.id.fees_ok) {
            // Proceeds only when a coach was picked, meaning the label no longer reads the "选择教练"
            // placeholder, and a price was typed; otherwise the user is asked to complete the
            // form.
            if (!feesChooseCoach.getText().toString().equals("选择教练") && !feesEtPrice.getText().toString().equals("")){
                for (int j=0;j<coachBeans.size();j++){
                    if (coachBeans.get(j).getRealname().equals(feesChooseCoach.getText().toString())){

                    }
                }
                // Puts the coach label back to its placeholder after a completed submit.
                feesChooseCoach.setText("选择教练");
            }else {
                ToastUtil.showLong(_context, "请填写完整");
            }
        }
        else if (i == R.id.fees_add_btn_layout) {
            // isAdd toggles the inline add form: 1 means hidden with an "添加" button, 2 means shown
            // with a red "取消" button. Cancelling also clears the typed price.
            if (isAdd == 1){
                isAdd = 2;
                feesAddLayout.setVisibility(View.VISIBLE);
                feesAddIv.setImageResource(R.mipmap.quxiao_red);
                feesAddTv.setText("取消");
            }else {
                isAdd = 1;
                feesEtPrice.getText().clear();
                feesAddLayout.setVisibility(View.GONE);
                feesAddIv.setImageResource(R.mipmap.tianjia);
                feesAddTv.setText("添加");
            }
        }
        else if (i == R.id.fees_choose_coach) {
            getCoach();
        }
    }

    /**
     * 编辑教练数据
     */
    private void editCoach(String adminId, String smoney,String feeid) {
        // Uses the same course_addCouFee action as addNewCoachFee; the only difference in pdata is
        // the extra "id" entry carrying the existing fee id.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_addCouFee");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id",feeid);
        pdata.put("adminId",adminId);
        pdata.put("smoney",smoney);
        pdata.put("courseId",courseID);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // A "200" reply reloads the list from the server, a "199" reply is ignored,
                    // and any other code shows the server's msg.
                    switch (code) {
                        case "200":
                            //数据获取成功
                            getClassFeesCoachData();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }
    public void isDelete(String feeid) {
        // Asks for confirmation first; a fee id that is null or empty, as on a row never saved,
        // sends no delete request at all.
        CustomGeneralCentrePopup popup = new CustomGeneralCentrePopup(this, "确定要删除吗", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                if (!StringUtil.isEmpty(feeid)){
                    deleteCoach(feeid);
                }
            }
        });
        // The confirm button is coloured red to mark the deletion.
        popup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(popup)
                .show();
    }
    /**
     * 删除教练数据
     */
    private void deleteCoach(String feeid) {
        // The only payload is the fee id; on a "200" reply the list is fetched again, so the
        // deleted row disappears.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_delCouFee");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id",feeid);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //数据获取成功
                            getClassFeesCoachData();
                            break;
                        case "199":
                            break;
                        default:
                            // Uses BaseActivity's toast rather than ToastUtil for the error
                            // message.
                            toast(msg);
                            break;
                    }
                });
    }


    /**
     * 获取教练数据（列表）
     */
    private void getCoach() {
        // Fetches the employee list with urtype "1", then offers the coaches that are not yet in
        // the fee list in a popup.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_getEmpList");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("urtype","1");
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            //数据获取成功
                            coachBeans.clear();
                            coachBeans.addAll(GsonUtil.getListFromJson(tdata, new TypeToken<List<CoachBean>>() {
                            }));

                            List<ClassFeesSettingBean.TdataBean> data = classFeesSettingAdapter.getData();
                            ListIterator<CoachBean> lsCoachBean = coachBeans.listIterator();
                            data.listIterator();
                            //删除显示出来的教练
                            while (lsCoachBean.hasNext()){  //在coachBeans中找data中的数据,如果数据重复就删除
                                String adminId = lsCoachBean.next().getAdmin_id();
                                    for (int i = 0 ;i < data.size();i++){
                                        if (adminId .equals(data.get(i).getAdmin_id())){
                                            lsCoachBean.remove();
                                        }
                                    }
                            }
                            // If every coach is already listed, a toast tells the user to change
                            // the existing rows instead, and no popup opens.
                            if (coachBeans.size() <= 0){
                                ToastUtil.showLong(_context, "全部教练已展示，请在上面更改");
                                return;
                            }
                            ClassFeesChooseCoachPopup classFeesChooseCoachPopup = new ClassFeesChooseCoachPopup(this, coachBeans);
                            classFeesChooseCoachPopup.setOnChooseCoachClickListener(new ClassFeesChooseCoachPopup.onChooseCoachClickListener() {
                                @Override
                                public void chooseCoachSuccess(List<CoachBean> coachBean, String coachName, String coachId, String sex, String avatarUrl) {
                                    // The picked coach becomes a new row with no fee and no fee
                                    // id; it reaches the server only when its add button triggers
                                    // addNewCoachFee.
                                    ClassFeesSettingBean.TdataBean listBeans = new ClassFeesSettingBean.TdataBean();
                                    listBeans.setAdmin_id(coachId);
                                    listBeans.setAvatarurl(avatarUrl);
                                    listBeans.setRealname(coachName);
                                    listBeans.setSex(sex);
                                    classFeesSettingAdapter.addData(listBeans);
                                }
                            });
                            new XPopup.Builder(this)
                                    .asCustom(classFeesChooseCoachPopup)
                                    .show();
                            break;
                        case "199":
                            // A "199" reply here means the server has no staff to offer, so a
                            // message is shown instead of the popup.
                            ToastUtil.showLong(_context, "暂无顾问信息");
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }
    /**
     * 获取课时费教练数据
     */
    private void getClassFeesCoachData() {
        // Loads the fee rows for courseID. This is the single refresh path that the add, edit and
        // delete replies call.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_couFeeList");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", courseID);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //数据获取成功
                            ClassFeesSettingBean classFeesSettingBean = GsonUtil.getBeanFromJson(s, ClassFeesSettingBean.class);
                            // Status 300 marks the extra bottom row that the adapter shows as the
                            // add entry rather than as a saved fee.
                            ClassFeesSettingBean.TdataBean item = new ClassFeesSettingBean.TdataBean();
                            item.setStatus(300);  //添加一个状态值，区分是普通数据还是底部添加数据
                            classFeesSettingBean.getTdata().add(item);
                            // setNewData replaces all rows, so rows added from the popup and fees
                            // typed but not yet saved are dropped on each reload.
                            classFeesSettingAdapter.setNewData(classFeesSettingBean.getTdata());
                            break;
                        case "199":
                            // A "199" reply yields a list holding only the status-300 row, so the
                            // add entry still appears when no fees exist.
                            List<ClassFeesSettingBean.TdataBean> list = new ArrayList<>();
                            ClassFeesSettingBean.TdataBean item199 = new ClassFeesSettingBean.TdataBean();
                            item199.setStatus(300);  //添加一个状态值，区分是普通数据还是底部添加数据
                            list.add(item199);

                            classFeesSettingAdapter.setNewData(list);
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }
    /**
     * 添加教练课时费
     */
    private void addNewCoachFee( String admin_id, String smoney) {
        // Creates a fee with adminId, smoney and courseId; unlike editCoach it sends no fee id.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_addCouFee");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("adminId",admin_id);
        pdata.put("smoney",smoney);
        pdata.put("courseId",courseID);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            //数据获取成功
                            getClassFeesCoachData();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }



    @Override
    public void onHeadImageClick(int position) {   //点击教练头像
        // Saved so that doActivityResult knows which row to update when the chooser returns.
        clickHeadImagePosition = position;   //回调一个值，点击进入选择教练界面位置
        List<ClassFeesSettingBean.TdataBean> data = classFeesSettingAdapter.getData();
        Intent intent = new Intent(this, ClassFeeChooseCoachActivity.class);
        // Passes the row's current coach id, and the whole row list as a parcelable array list, to
        // the chooser screen.
        intent.putExtra("chooseCoachId",data.get(position).getAdmin_id());
        intent.putParcelableArrayListExtra("existCoachData", (ArrayList) data);

        startActivityForResult(intent, CHOOSE_COACH_REQUEST_CODE);
    }
    //点击添加新的专属教练按钮
    @Override
    public void onAddNewCoachClick(int position) {
        // Checks the fee before the coach, so a row that has neither only reports the missing fee.
        ClassFeesSettingBean.TdataBean item = classFeesSettingAdapter.getData().get(position);
        String smoney = item.getSmoney();
        String admin_id = item.getAdmin_id();
        //近一步判断用户是否输入了课时费
        if (StringUtil.isEmpty(smoney)) {
            toast("请填写课时费");
            return;
        }
        //近一步判断用户是否选择了教练
        if (StringUtil.isEmpty(admin_id)) {
            toast("请选择教练");
            return;
        }
        addNewCoachFee( admin_id, smoney);
    }
    //点击编辑某个教练按钮
    @Override
    public void onEditorCoachClick(int position) {
        // Only the fee is checked here; the row's admin_id and fee_id are sent unchanged to
        // editCoach.
        ClassFeesSettingBean.TdataBean item = classFeesSettingAdapter.getData().get(position);
        String smoney = item.getSmoney();
        //近一步判断用户是否输入了课时费
        if (StringUtil.isEmpty(smoney)) {
            toast("请填写课时费");
            return;
        }
        editCoach(item.getAdmin_id(),smoney,item.getFee_id());
    }
    //点击删除按钮
    @Override
    public void onDeleteCoachClick(int position) {
        // The deletion uses the row's fee_id and goes through the confirmation popup in isDelete.
        ClassFeesSettingBean.TdataBean item = classFeesSettingAdapter.getData().get(position);

        isDelete(item.getFee_id());
    }


}
