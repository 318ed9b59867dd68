/*
 * Drives a screen that either creates a new employee or edits an existing one, then posts the form
 * to the server. The way the screen is started sets the mode. An edit start carries a parcelled
 * employee record, which fills the form and the saved role ids. A default add start carries role
 * ids to pre-check. On creation the role list is fetched once, merged with local role names from
 * resources, and marked checked from the saved ids; the role popup may then replace that list, and
 * save reads its checked entries. The avatar goes through album pick, square crop, compression and
 * Base64 upload, and only the returned URL is sent when the form is saved.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EmployeesCoachBean;
import com.example.administrator.yiqilianyogaapplication.bean.EmployeesRoleBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FloatingManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomChooseRolePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSexRadioPopup;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加或编辑员工
 */
public class AddAndEditorEmployeeActivity extends BaseActivity {
    /**
     * 员工id
     */
    private String employeeId;
    /**
     * Read once from the intent in initView. Later steps consult it to choose the title, which
     * rows are visible, and whether save sends an employee id.
     */
    private boolean isEditor;
    /**
     * Employee record passed in edit mode. Each use below either checks isEditor first or checks
     * the record for null.
     */
    private EmployeesCoachBean.TdataBean editorBean;
    /**
     * Set only in add mode, when the caller passed default roles. It makes getRoleData pre-check
     * those ids.
     */
    private boolean isDefault;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private NestedScrollView nestedScrollView;
    private CircleImageView employeeHeadPic;
    private TextView employeeVenueName;
    private AutoRightEditText employeeName;
    private TextView employeeSex;
    private RegexEditText employeePhone;
    private TextView employeeBirthday;
    private TextView employeeRole;
    private LinearLayout employeeAlbumLayout;
    private TextView employeeAlbum;
    private LinearLayout employeeWorkRestLayout;
    private TextView employeeWorkRest;
    private AutoRightEditText employeeContent;
    private TextView employeeSave;
    /**
     * Holds 1 for male and 2 for female, as noted in editorBeanData. It starts at 2, so a new
     * employee is sent as 2 unless the sex popup changes it.
     */
    private int sex = 2;

    /**
     * Avatar URL sent as avatarurl on save. In edit mode it starts as the record's URL; after a
     * successful upload it is replaced by the server's imgUrl. In add mode it stays null until an
     * upload succeeds.
     */
    private String employeeHeadUri;
    /**
     * Request code for the album picker. doActivityResult uses it to tell the album result apart
     * from the crop result.
     */
    private static final int REQUEST_CODE_CHOOSE = 8193;
    /**
     * Role entries shown in the role popup, each with a check flag. It stays null until
     * getRoleData gets a 200 or 199 reply, so the role row ignores taps until then. Save reads its
     * check flags.
     */
    private List<EmployeesRoleBean.TdataBean> employeesRoleList;

    /**
     * 已选角色id（urtype3）
     */
    private String[] selectOldEditorRole;
    /**
     * 已选角色id（role_new_ids）
     */
    private String[] selectNewEditorRole;

    /*已确认修改手机号提示，再次点击不再弹窗*/
    private boolean isFirstEditorPhone = false;
    /**
     * Binds the views, then sets the mode before anything loads. The phone field gets a floating
     * paste helper: focusing the field shows a view anchored to it, and the helper is told about
     * every scroll. getRoleData runs after the mode branch because it reads selectOldEditorRole
     * and selectNewEditorRole, which that branch fills. Losing phone focus resets
     * isFirstEditorPhone, so the next edit asks for confirmation again.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout=findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=findViewById(R.id.toolbar_general_menu);
        nestedScrollView=findViewById(R.id.nested_scroll_view);
        employeeHeadPic=findViewById(R.id.employee_head_pic);
        employeeVenueName=findViewById(R.id.employee_venue_name);
        employeeName=findViewById(R.id.employee_name);
        employeeSex=findViewById(R.id.employee_sex);
        employeePhone=findViewById(R.id.employee_phone);
        employeeBirthday=findViewById(R.id.employee_birthday);
        employeeRole=findViewById(R.id.employee_role);
        employeeAlbumLayout=findViewById(R.id.employee_album_layout);
        employeeAlbum=findViewById(R.id.employee_album);
        employeeWorkRestLayout=findViewById(R.id.employee_work_rest_layout);
        employeeWorkRest =findViewById(R.id.employee_work_rest);
        employeeContent=findViewById(R.id.employee_content);
        employeeSave=findViewById(R.id.employee_save);
        isEditor=getIntent().getBooleanExtra("isEditor",false);
        employeeVenueName.setText(MainApplication.getVenuename(_context));
        // One helper instance is shared by the paste, focus and scroll listeners, so they all
        // show, move or remove the same view.
        FloatingManager floatingManager=FloatingManager.getBuilder().build();
        floatingManager.setOnListener(() -> {
            // The clipboard must hold non-empty text that is an exact mobile number. Otherwise a
            // toast is shown and the helper stays up, so the user can copy again; only a valid
            // paste removes it.
            if (StringUtil.isEmpty(ClipboardUtils.getText())) {
                toast("输入不能为空");
                return;
            }
            if (!RegexUtils.isMobileExact(ClipboardUtils.getText())) {
                toast("请输入手机号");
                return;
            }
            employeePhone.setText(ClipboardUtils.getText());
            floatingManager.removeView();
        });
        employeePhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    floatingManager.setAnchorView(v);
                    floatingManager.showCenterView();
                }else{
                    isFirstEditorPhone = false;
                    floatingManager.removeView();
                }
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Forwards each vertical scroll offset to the helper while the form scrolls.
                floatingManager.showViewLocation(scrollY);
            }
        });

        // In edit mode the album row is shown unless the employee counts as an administrator. In
        // that case the phone field is also disabled; otherwise presses on the phone go through a
        // confirmation popup first.
        if(isEditor){
            editorBean=getIntent().getParcelableExtra("editorBean");
            toolbarGeneralTitle.setText("员工编辑");
            editorBeanData();
            employeeAlbumLayout.setVisibility(View.VISIBLE);
            if(isAdministrator()){
                employeePhone.setEnabled(false);
                employeeAlbumLayout.setVisibility(View.GONE);
            }else{
                // Returning true for ACTION_DOWN and for moves keeps those events from the field's
                // own touch handling; only ACTION_UP is passed on. While isFirstEditorPhone is
                // false, every press opens the warning popup, and its confirm handler focuses the
                // field.
                employeePhone.setOnTouchListener(new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction()== MotionEvent.ACTION_DOWN){
                            if(!isFirstEditorPhone){
                               isPhone();
                            }
                        }else if(MotionEvent.ACTION_UP==event.getAction()){
                            return false;
                        }
                        return true;
                    }
                });
            }
        }else{
            // The album and work/rest rows stay hidden in add mode. Both screens they open take
            // employeeId, which only editorBeanData sets.
            toolbarGeneralTitle.setText("新增员工");
            employeeAlbumLayout.setVisibility(View.GONE);
            employeeWorkRestLayout.setVisibility(View.GONE);
            isDefault=getIntent().getBooleanExtra("isDefault",false);
            // Default start: the caller's ids are stored as the old-style selection, so
            // getRoleData checks them. The role text is set to the group-class coach and private
            // coach names whatever ids were passed.
            if(isDefault){
                selectOldEditorRole=getIntent().getStringArrayExtra("defaultSelectRole");
                employeeRole.setText("团课教练,私教课教练");
            }
        }
        getRoleData();
        // Every listed id is routed to onClick.
        setOnClickListener(R.id.toolbar_general_back,R.id.employee_head_pic,R.id.employee_sex,
                R.id.employee_birthday,R.id.employee_role,R.id.employee_album,
                R.id.employee_work_rest,R.id.employee_save);
    }

    /**
     * True only in edit mode, when the record's rcode is non-empty and parses to 10000 or more.
     * For example, 10000 gives true and 9999 gives false. A true result locks the phone and roles
     * and makes save send roleid 1 instead of 4.
     */
    private boolean isAdministrator() {
        return isEditor&&!StringUtil.isEmpty(editorBean.getRcode().toString())&&  Integer.parseInt(editorBean.getRcode().toString())>=10000;
    }


    /**
     * Two-step avatar flow. The album result goes to a fixed 1:1 crop screen with rotation and
     * flipping turned off. The cropper reports back under its own request code, and that result is
     * turned into a file path and passed to compression.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if(requestCode==REQUEST_CODE_CHOOSE){
            // Only the first photo is used; setCount(1) in selectCardImage limits the pick to one.
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            CropImage.activity(resultPhotos.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(this);
        }else if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // Resolves the cropped image's URI to a file path, which the compressor's load step
            // takes.
            String imageUri=ImageBase64.getRealFilePath(this,CropImage.getActivityResult(data).getUri());
            //压缩图片
            compression(imageUri);
        }
    }

    /**
     * Dispatches taps by view id. Clearing phone focus also fires the phone focus listener when
     * the field was focused, which removes the paste helper and resets the phone warning flag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.employee_head_pic) {//选择图片
            KeyboardUtils.hideSoftInput(this);
            selectCardImage();
            employeePhone.clearFocus();
        } else if (id == R.id.employee_sex) {//选择性别
            employeePhone.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            chooseSexPopup();
        } else if (id == R.id.employee_birthday) {//选择日期
            KeyboardUtils.hideSoftInput(this);
            timeChoose();
        } else if (id == R.id.employee_role) {//选择角色
            employeePhone.clearFocus();
            KeyboardUtils.hideSoftInput(this);
            // Same test as isAdministrator. Administrators get no popup, and until the role list
            // has loaded nothing happens.
            if(isEditor&&!StringUtil.isEmpty(editorBean.getRcode().toString())&&  Integer.parseInt(editorBean.getRcode().toString())>=10000){
                //管理员不可修改角色
            }else{
                if(null!=employeesRoleList){
                    chooseEmployeeRolePopup();
                }
            }
        } else if (id == R.id.employee_album) {//教练相册
            employeePhone.clearFocus();
            // The album screen gets the employee id and the name currently typed in the field, not
            // the saved name.
            CoachPicActivity.start(getActivity(),employeeId,employeeName.getText().toString());
        } else if (id == R.id.employee_work_rest) {//工作休息时间
            employeePhone.clearFocus();
            Intent intent=new Intent(this,PrivateWorkTimeActivity.class);
            intent.putExtra("coach_id",employeeId);
            startActivity(intent);
        } else if (id == R.id.employee_save) {//保存
            // isEmpty returns true only when the required fields are filled, so save proceeds only
            // then.
            if(isEmpty()) {
                addEmployee();
            }
        }
    }

    /**
     * android选择图片
     */
    private void selectCardImage() {
        // Opens the album with no camera button and at most one photo. The pick comes back to
        // doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//参数说明：在AndroidManifest中设置的android:authorities值
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)//参数说明：最大可选择数
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * 压缩
     *
     * @param realPath 图片地址
     */
    private void compression(String realPath) {
        // Luban leaves images of 100 KB or less uncompressed. The resulting file is read as Base64
        // and uploaded. A compression failure only shows a toast, and the current avatar stays as
        // it is.
        Luban.with(this)
                .load(realPath)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        String imageBase64=ImageBase64.imageToBase64(file.getAbsolutePath());
                        uploadCardImage(imageBase64);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                        toast("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Sends the image as JSON, with the Base64 text behind a fixed prefix in pdata.bimage. On code
     * 200 the returned imgUrl becomes employeeHeadUri and is shown at once; it reaches the
     * employee only when save sends it. Code 199 is ignored, and any other code shows the server
     * message.
     */
    private void uploadCardImage(String imageBase64) {
        Map<String,Object> uploadImgMap=new HashMap<>();
        uploadImgMap.put("Android","Y");
        uploadImgMap.put("_token",MainApplication.getTOKEN(_context));
        uploadImgMap.put("MCA","upapfile_postImgFile");
        Map<String,Object> pdata=new HashMap<>();
        pdata.put("bimage","base64/image/JPEG,"+imageBase64);
        uploadImgMap.put("pdata",pdata);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(uploadImgMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))//主线程回调，页面销毁后不回调
                .subscribe(response->{
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            employeeHeadUri= GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this)
                                    .load(employeeHeadUri)
                                    .error(getResources().getDrawable(R.mipmap.employ_girl))
                                    .into(employeeHeadPic);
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
     * 日期选择页
     */
    private void timeChoose() {
        // Starts the picker at the shown birthday when the field holds something other than "请选择"
        // or empty text. That text must be yyyy-MM-dd: for example, 1990-05-20 sets year 1990,
        // month index 4 (Calendar months start at 0) and day 20.
        Calendar calendar = Calendar.getInstance();
        if(!"请选择".equals(employeeBirthday.getText().toString())&&!StringUtil.isEmpty(employeeBirthday.getText().toString())){
            String[] split = employeeBirthday.getText().toString().split("-");
            calendar.set(Integer.parseInt(split[0]),Integer.parseInt(split[1])-1,Integer.parseInt(split[2]));
        }
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调TimePickerBuilder
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                employeeBirthday.setText(time);
            }
        })/*年月日时分秒 的显示与否*/
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xffffffff)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)  //设置X轴偏移
                .setRangDate(null, Calendar.getInstance())//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null).isDialog(false)
                .build();
        // The date is applied after build, so the wheels open on the parsed birthday or on today.
        // setRangDate above caps the choice at today.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Re-derives sex from the label before opening, so the popup starts on what is shown: "男"
     * gives 1, any other non-empty text gives 2. The callback stores the chosen value and rewrites
     * the label, treating anything but 1 as female.
     */
    private void chooseSexPopup(){
        if(!StringUtil.isEmpty(employeeSex.getText().toString())){
            if("男".equals(employeeSex.getText().toString())){
                sex=1;
            }else{
                sex=2;
            }
        }
        CustomSexRadioPopup sexPopup=new CustomSexRadioPopup(this,sex);
        sexPopup.setOnSexCheckedListener(new CustomSexRadioPopup.onSexCheckedListener(){
            @Override
            public void checkedSex(int sex) {
                AddAndEditorEmployeeActivity.this.sex=sex;
                if(sex==1){
                    employeeSex.setText("男");
                }else{
                    employeeSex.setText("女");
                }
            }
        });
        new XPopup.Builder(this)
                .isRequestFocus(true)
                .asCustom(sexPopup)
                .show();
    }

	/**
     * 编辑 数据填充;设置性别回填
     */
    private void editorBeanData(){
        // Copies the passed record into the form and into state. employeeId is set first because
        // getAlbumCount, called a few lines later, sends it. The fallback avatar image depends on
        // the record's sex, where "1" picks the male image; the sex field and its label follow the
        // same test.
        if(null!=editorBean){
            employeeId=editorBean.getAdmin_id();
            employeeName.setText(editorBean.getRealname());//姓名
            employeeHeadUri=editorBean.getAvatarurl();//头像
            employeePhone.setText(editorBean.getMoblie());//手机号
            employeeContent.setText(editorBean.getRemark());//备注
            employeeBirthday.setText(editorBean.getBirthday());//生日
            employeeRole.setText(editorBean.getRcodename());//角色类型
            getAlbumCount();//相册
            if("1".equals(editorBean.getSex())){
                ImageLoader.with(this)
                        .load(employeeHeadUri)
                        .error(getResources().getDrawable(R.mipmap.employ_boy))
                        .into(employeeHeadPic);
            }else{
                ImageLoader.with(this)
                        .load(employeeHeadUri)
                        .error(getResources().getDrawable(R.mipmap.employ_girl))
                        .into(employeeHeadPic);
            }
            if("1".equals(editorBean.getSex())){
                sex=1;//性别　１男　２女
                employeeSex.setText("男");
            }else{
                sex=2;//性别　１男　２女
                employeeSex.setText("女");
            }

            //角色
            selectOldEditorRole=editorBean.getUrtype3().split(",");
            // The comma-joined id strings become arrays, which getRoleData compares with each role
            // entry's id to set check flags.
            selectNewEditorRole=editorBean.getRole_new_ids().split(",");

            // Disables the role label for administrators; onClick also skips the role popup for
            // them.
            if(isAdministrator()){
                employeeRole.setEnabled(false);
            }
        }
    }

	/**
	 * Refreshes the photo count each time the screen comes back, such as after returning from the
	 * album screen.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        getAlbumCount();
    }

	/**
     * 获取相册数量
     */
    private void getAlbumCount(){
        // Posts a form request for the employee's photo count and shows it as the number followed
        // by 张. Code 199 is ignored, and other codes show the server message as a long toast.
        Map<String, Object> map=new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","venue_employeePhotoCount");
        Map<String, String> pdata=new HashMap<>();
        pdata.put("admin_id",employeeId);
        map.put("pdata",pdata);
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
                            //照片数量
                            String photoNum = GsonUtil.getJsonFromKey(tdata, "photo_num");
                            employeeAlbum.setText(photoNum+"张");
                            break;
                        case "199":

                            break;
                        default:
                            ToastUtil.showLong(_context,msg);
                            break;
                    }
                });
    }

/**
     * 员工角色 数据填充
     */
    private void getRoleData(){
        // Builds the role list. On 200, local roles from two parallel resource arrays (names and
        // integer ids) are put in front of the server's entries with roleType 1, then each entry
        // is checked if its id is among the saved ids. On 199, only the local roles are used. The
        // two arrays need equal length: a shorter id array makes indexing fail, and extra ids are
        // ignored.
        Map<String, Object> map=new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","venue_getRoleList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))//主线程回调，页面销毁后不回调
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200": {
                            EmployeesRoleBean roleBean=GsonUtil.getBeanFromJson(s,EmployeesRoleBean.class);
                            String[] employeesRoleNameArray = getResources().getStringArray(R.array.employees_role_name);
                            int[] employeesRoleTypeArray = getResources().getIntArray(R.array.employees_role_type);
                            // add(i, ...) keeps resource order. With three local names they take
                            // positions 0, 1 and 2, and the server entries shift to position 3
                            // onward.
                            for(int i=0;i<employeesRoleNameArray.length;i++){
                                EmployeesRoleBean.TdataBean roleBeanData=new EmployeesRoleBean.TdataBean();
                                roleBeanData.setRoleType(1);
                                roleBeanData.setName(employeesRoleNameArray[i]);
                                roleBeanData.setId(employeesRoleTypeArray[i]+"");
                                roleBean.getTdata().add(i,roleBeanData);
                            }
                            for(int i=0;i<roleBean.getTdata().size();i++){
                                EmployeesRoleBean.TdataBean roleBeanData= roleBean.getTdata().get(i);
                                // In edit mode both saved id lists are matched. A checked role
                                // with id "2" makes the work/rest row visible, unless the employee
                                // is an administrator.
                                if(isEditor){
                                    if(null!=selectOldEditorRole){
                                        for(int j=0;j<selectOldEditorRole.length;j++){
                                            if(roleBeanData.getId().equals(selectOldEditorRole[j])){
                                                roleBeanData.setCheck(true);
                                            }
                                            // This runs inside the inner loop, so it sees the
                                            // check flag as soon as a match sets it.
                                            if(!isAdministrator()){
                                                if(roleBeanData.isCheck()&&"2".equals(roleBeanData.getId())){
                                                    employeeWorkRestLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                    // New-style ids are matched too, but in this branch they do
                                    // not affect the work/rest row.
                                    if(null!=selectNewEditorRole){
                                        for(int j=0;j<selectNewEditorRole.length;j++){
                                            if(roleBeanData.getId().equals(selectNewEditorRole[j])){
                                                roleBeanData.setCheck(true);
                                            }
                                        }
                                    }
                                }
                                // Default add start: only the ids the caller passed are
                                // pre-checked.
                                if(isDefault){
                                    if(null!=selectOldEditorRole){
                                        for(int j=0;j<selectOldEditorRole.length;j++){
                                            if(roleBeanData.getId().equals(selectOldEditorRole[j])){
                                                roleBeanData.setCheck(true);
                                            }
                                        }
                                    }
                                }
                            }
                            // Stored only after all check flags are set, so the popup and save
                            // both start from the marked list.
                            this.employeesRoleList= roleBean.getTdata();

                            break;
                        }
                        case "199": {
                            // Fallback list of local roles only. It is marked by the same rules,
                            // except that new-style ids are not matched here.
                            employeesRoleList =new ArrayList<>();
                            String[] employeesRoleNameArray = getResources().getStringArray(R.array.employees_role_name);
                            int[] employeesRoleTypeArray = getResources().getIntArray(R.array.employees_role_type);
                            for(int i=0;i<employeesRoleNameArray.length;i++){
                                EmployeesRoleBean.TdataBean roleBeanData=new EmployeesRoleBean.TdataBean();
                                roleBeanData.setRoleType(1);
                                roleBeanData.setName(employeesRoleNameArray[i]);
                                roleBeanData.setId(employeesRoleTypeArray[i]+"");
                                employeesRoleList.add(roleBeanData);
                                if(isEditor){
                                    if(null!=selectOldEditorRole){
                                        for(int j=0;j<selectOldEditorRole.length;j++){
                                            if(roleBeanData.getId().equals(selectOldEditorRole[j])){
                                                roleBeanData.setCheck(true);
                                            }
                                            if(!isAdministrator()){
                                                if(roleBeanData.isCheck()&&"2".equals(roleBeanData.getId())){
                                                    employeeWorkRestLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                                if(isDefault){
                                    if(null!=selectOldEditorRole){
                                        for(int j=0;j<selectOldEditorRole.length;j++){
                                            if(roleBeanData.getId().equals(selectOldEditorRole[j])){
                                                roleBeanData.setCheck(true);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

	/**
     * 员工权限选择
     */
    private void chooseEmployeeRolePopup(){
        // Opens the multi-select popup on the current list. Its callback hands back a list that
        // replaces employeesRoleList, so save sends whatever was checked there. In edit mode the
        // work/rest row is shown only while role id "2" is checked.
        CustomChooseRolePopup employeeRolePopup=new CustomChooseRolePopup(this,employeesRoleList);
        employeeRolePopup.setOnChooseVenueListener(new CustomChooseRolePopup.onChooseVenueListener(){
            @Override
            public void onChooseVenue(List<EmployeesRoleBean.TdataBean> venueData) {
                employeesRoleList =venueData;
                String venueNames="";
                StringBuilder buffer=new StringBuilder();
                boolean havaWorkRe=false;
                for(int i=0;i<employeesRoleList.size();i++){
                    if(employeesRoleList.get(i).isCheck()){
                        buffer.append(employeesRoleList.get(i).getName());
                        buffer.append(",");
                        if("2".equals(employeesRoleList.get(i).getId())){
                            havaWorkRe=true;
                        }
                    }
                }
                if(!StringUtil.isEmpty(buffer.toString())){
                    // Drops the trailing comma: checking A and B builds "A,B," and shows "A,B".
                    // Checking nothing leaves empty text, which makes isEmpty refuse to save.
                    venueNames=buffer.toString().substring(0,buffer.toString().length()-1);
                }
                if(isEditor){
                    if(havaWorkRe){
                        employeeWorkRestLayout.setVisibility(View.VISIBLE);
                    }else{
                        employeeWorkRestLayout.setVisibility(View.GONE);
                    }
                }
                employeeRole.setText(venueNames);
            }
        });
        new XPopup.Builder(this)
                .isRequestFocus(true)
                .asCustom(employeeRolePopup)
                .show();
    }
	
/**
     * 添加;编辑员工资料
     */
    private void addEmployee() {
        // One request serves both add and edit; admin_id is included only in edit mode. Checked
        // roles are split by roleType: type 1 ids go comma-joined into uroleids and type 2 ids
        // into role_ids, and a key is left out when its list is empty. Coach flags come from
        // comparing role names, so renaming the resource strings changes urtype.
        Map<String, Object> map=new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","venue_addEmployee");
        Map<String, Object> pdata=new HashMap<>();
        if(isEditor){
            pdata.put("admin_id",employeeId);
        }
        if(isAdministrator()){
            pdata.put("roleid",1);
        }else{
            pdata.put("roleid",4);
        }
        //roleType 1 的角色id放入uroleids，roleType 2 的放入role_ids
        StringBuilder oldRoleBuffer=new StringBuilder();
        StringBuilder newRoleBuffer=new StringBuilder();
        boolean isGroupCoach=false;
        boolean isPrivateCoach=false;
        if(null!=employeesRoleList){
            for(int i = 0; i< employeesRoleList.size(); i++){
                EmployeesRoleBean.TdataBean roleBeanData= employeesRoleList.get(i);
                if(roleBeanData.isCheck()){
                    if("团课教练".equals(roleBeanData.getName())){
                        isGroupCoach=true;
                    }
                    if("私教课教练".equals(roleBeanData.getName())){
                        isPrivateCoach=true;
                    }
                    if(roleBeanData.getRoleType()==1){
                        oldRoleBuffer.append(roleBeanData.getId());
                        oldRoleBuffer.append(",");
                    }else if(roleBeanData.getRoleType()==2){
                        newRoleBuffer.append(roleBeanData.getId());
                        newRoleBuffer.append(",");
                    }
                }
            }
            if(!StringUtil.isEmpty(oldRoleBuffer.toString())){
                pdata.put("uroleids",oldRoleBuffer.toString().substring(0,oldRoleBuffer.toString().length()-1));
            }
            if(!StringUtil.isEmpty(newRoleBuffer.toString())){
                pdata.put("role_ids",newRoleBuffer.toString().substring(0,newRoleBuffer.toString().length()-1));
            }
        }
        //角色标识多个
        if(isGroupCoach&&isPrivateCoach){
            pdata.put("urtype", 11);
        }else if(isGroupCoach){
            pdata.put("urtype", 1);
        }else if(isPrivateCoach){
            pdata.put("urtype", 2);
        }
        // The remaining fields are taken straight from the views and fields as they stand when
        // save is pressed.
        pdata.put("phone",employeePhone.getText().toString());
        pdata.put("username",employeeName.getText().toString());
        pdata.put("sex",sex);
        pdata.put("birthday",employeeBirthday.getText().toString());
        pdata.put("remark",employeeContent.getText().toString());
        pdata.put("avatarurl",employeeHeadUri);
        map.put("pdata",pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // On 200 the screen shows a toast for edit or add and closes. On 199 nothing
                    // happens. Any other code shows the server message and keeps the form open.
                    switch (code) {
                        case "200":
                            if(isEditor){
                                toast("编辑成功");
                            }else{
                                toast("添加成功");
                            }
                            finish();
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
     * 员工资料 判空
     */
    private boolean isEmpty(){
        // Returns true only when name, phone and role label are all filled. The first empty one
        // shows its toast and returns false, so at most one message appears.
        if(StringUtil.isEmpty(employeeName.getText().toString())){
            toast("请输入姓名");
            return false;
        }
        if(StringUtil.isEmpty(employeePhone.getText().toString())){
            toast("请输入手机号");
            return false;
        }
        if(StringUtil.isEmpty(employeeRole.getText().toString())){
            toast("请选择角色");
            return false;
        }
        return true;
    }

	/**
     * 手机号编辑提示弹窗
     */
    private void isPhone() {
        // Warns that the employee must log in with the new number. Confirming sets
        // isFirstEditorPhone, so presses skip the popup until the field loses focus. It then
        // focuses the field, puts the cursor at the end and opens the keyboard itself, since the
        // touch listener kept the press from the field.
        CustomGeneralCentrePopup centrePopup=new CustomGeneralCentrePopup(this, "修改手机号后请通知员工用新手机号登录", new CustomGeneralCentrePopup.onConfirmListener(){
            @Override
            public void confirmClick() {
              isFirstEditorPhone = true;
              employeePhone.requestFocus();//获取焦点 光标出现
              employeePhone.setFocusableInTouchMode(true);
              employeePhone.setSelection(employeePhone.getText().toString().length());
              InputMethodManager imm = (InputMethodManager)employeePhone. getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.showSoftInput(employeePhone, 0);
            }
        });
        new XPopup.Builder(this)
                .asCustom(centrePopup)
                .show();
    }

    /**
     * Starts add or edit mode. In edit mode, editorBean must be the employee record that initView
     * reads back as EmployeesCoachBean.TdataBean.
     */
    public static void startAddAndEditorEmployeeIntent(Context context, boolean isEditor, Parcelable editorBean) {
        Intent intent=new Intent(context, AddAndEditorEmployeeActivity.class);
        intent.putExtra("isEditor", isEditor);
        intent.putExtra("editorBean", editorBean);
        context.startActivity(intent);
    }

    /**
     * Starts add mode with the given role ids pre-checked; initView sets the role label to both
     * coach names.
     */
    public static void startAddAndEditorEmployeeIntent(Context context,String... defaultSelectRole) {
        Intent intent=new Intent(context, AddAndEditorEmployeeActivity.class);
        intent.putExtra("isEditor", false);
        intent.putExtra("isDefault", true);
        intent.putExtra("defaultSelectRole", defaultSelectRole);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_and_editor_employee;
    }
}
