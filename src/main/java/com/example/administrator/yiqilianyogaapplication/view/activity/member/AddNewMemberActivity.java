/*
 * Screen for creating a new member or editing an existing one. The form collects name, phone, sex,
 * source channel, consultant, birthday, join date, remark and a head image, and each request goes
 * to YogaUrl.URL with an "MCA" key naming the server action. Pickers and lookups store their
 * choices in shared fields (sex, sourceId, consultantId, memberHeadImageUri), and addMember reads
 * them, so a save sends whatever was picked last. The head image takes the path album or camera,
 * then crop, then Luban compression, then a base64 upload whose returned URL is kept for the save.
 * Server codes start follow-up steps: code 11 on save leads to a phone check and an optional
 * identity conversion, and code 3500 leads to a confirmed forced re-save.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GuWenBean;
import com.example.administrator.yiqilianyogaapplication.bean.MemberChanneBean;
import com.example.administrator.yiqilianyogaapplication.bean.PersonBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FloatingManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.Validator;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.view.popup.PasteBubblePopupX;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.CustomConsultantChoosePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSexRadioPopup;
import com.example.administrator.yiqilianyogaapplication.widget.MemberChannePopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;
import com.hjq.base.BaseDialog;
import com.hjq.base.BasePopupWindow;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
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
 * 新增会员
 */
public class AddNewMemberActivity extends BaseActivity {

    /**
     * ButterKnife binds these views from the layout given by getLayoutResId. The birthday and
     * joining-time bars keep the chosen date only as their right text; setTime parses it back and
     * addMember sends it unchanged.
     */
    @BindView(R.id.add_new_member_birthday)
    SettingBar addNewMemberBirthday;
    @BindView(R.id.add_new_member_save)
    TextView addNewMemberSave;
    @BindView(R.id.add_new_member_source)
    SettingBar addNewMemberSource;
    @BindView(R.id.add_new_member_sex)
    SettingBar addNewMemberSex;
    @BindView(R.id.add_new_member_venue_name)
    TextView addNewMemberVenueName;
    /**
     * In edit mode a touch guard sits on this phone field (see setMobileEditTextFocus). While it
     * has focus, a floating paste button is also anchored to it.
     */
    @BindView(R.id.add_new_member_mobile)
    RegexEditText addNewMemberMobile;
    @BindView(R.id.add_new_member_name)
    AutoRightEditText addNewMemberName;
    @BindView(R.id.add_new_member_remark)
    AutoRightEditText addNewMemberRemark;
    @BindView(R.id.add_new_member_consultant)
    SettingBar addNewMemberConsultant;
    @BindView(R.id.add_new_member_joining_time)
    SettingBar addNewMemberJoiningTime;
    @BindView(R.id.member_nested_scroll)
    NestedScrollView memberNestedScroll;


    @BindView(R.id.add_new_member_head_im)
    CircleImageView addNewMemberHeadIm;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;


    /**
     * The camera path in chooseHeadImage and showCameraPermissionHint starts with this code too,
     * so camera and album results both arrive in the same doActivityResult branch.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;


    /**
     * Defaults to 2, so the sex popup opens on 2 and addMember sends 2 if nothing is picked.
     * chooseSexPopup and setEditData pair 1 with the label "男" and 2 with "女".
     */
    private int sex = 2;
    /**
     * Empty until a consultant is picked or setEditData supplies one. Sent as "consoler"; picking
     * the "暂不选择" entry sets it back to "".
     */
    private String consultantId = "";
    /**
     * Empty until a source channel is picked or setEditData supplies one. Sent as "chanel".
     */
    private String sourceId = "";
    /**
     * Read from the intent in initView. It decides whether user_id goes into the save request and
     * which toast and navigation follow a successful save.
     */
    private boolean isEdit = false;
    /**
     * Empty until an upload succeeds or edit data is loaded. While it is empty, picking a sex
     * resets the head view to the default member icon.
     */
    private String memberHeadImageUri = "";
    /**
     * The order matters: chooseHeadImage treats position 0 as the camera and position 1 as the
     * album.
     */
    private String[] datas = {"打开相机", "打开相册"};
    /**
     * In edit mode, false means a touch on the phone field shows the warning popup first.
     * Confirming sets it to true; losing focus resets it, so every new editing session asks again.
     */
    private boolean isFirstEditorPhone = false;
    /**
     * Only read by showPastePopup, where it becomes the bubble's Y offset.
     */
    private int mScrollY = 0;
    /**
     * Set only in edit mode from the passed bean. Sent as "user_id" so the save targets that
     * existing member.
     */
    private String user_id;

    /**
     * The bean extra is read as a PersonBean only when isEdit is true, so a caller adding a new
     * member can pass null for it.
     */
    public static void start(Context context, boolean isEdit, Parcelable bean) {
        Intent intent = new Intent(context, AddNewMemberActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("editBean", bean);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_member;
    }

    @Override
    protected void initView(Bundle bundle) {
        // _context is used by the request methods to fetch the token through
        // MainApplication.getTOKEN.
        _context = this;
        toolbarGeneralTitle.setText("新增会员");
        addNewMemberVenueName.setText(MainApplication.getVenuename(this));
        // The floating paste helper is shown while the phone field has focus and removed when
        // focus leaves. The scroll listener below keeps it lined up with the field.
        FloatingManager floatingManager = FloatingManager.getBuilder().build();
        floatingManager.setOnListener(new FloatingManager.OnListener() {
            @Override
            public void onPaste() {//点击了粘贴按钮
                // The clipboard text must be non-empty and an exact mobile number before it
                // replaces the field. On either failure a toast is shown and the paste button
                // stays visible.
                if (StringUtil.isEmpty(ClipboardUtils.getText())) {
                    toast("输入不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(ClipboardUtils.getText())) {
                    toast("请输入手机号");
                    return;
                }
                addNewMemberMobile.setText(ClipboardUtils.getText());
                floatingManager.removeView();
            }
        });
        addNewMemberMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    floatingManager.setAnchorView(v);
                    floatingManager.showCenterView();
                } else {
                    // Losing focus ends the confirmed editing session, so the next touch in edit
                    // mode shows the phone-change warning again.
                    isFirstEditorPhone = false;
                    floatingManager.removeView();
                }
            }
        });
        memberNestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Passes the current scroll offset so the floating button follows the anchored
                // field as the form scrolls.
                floatingManager.showViewLocation(scrollY);
            }
        });
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            toolbarGeneralTitle.setText("编辑会员");
            // The bean fills the form, and its user_id marks which member the save request
            // updates.
            PersonBean bean = getIntent().getParcelableExtra("editBean");
            user_id = bean.getUser_id();
            // setEditData runs before the touch guard is installed. Only edit mode gets the guard,
            // so on a new member the phone can be typed freely.
            setEditData(bean);
            setMobileEditTextFocus();
        }
    }

    /**
     * Handles two stages in turn. The picker result (camera or album, both under
     * REQUEST_CODE_CHOOSE) starts the crop screen. The crop result then gets compressed and
     * uploaded.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Only the first photo is used; both picker paths ask for exactly one.
            Photo photo = resultPhotos.get(0);
            // Crops to a 1:1 rectangle with rotation and flipping turned off. The crop screen
            // returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which the next branch
            // handles.
            CropImage.activity(photo.uri).setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Luban leaves images at or below the ignoreBy size (100, in KB) as they are and
            // compresses larger ones. Output goes to the app's external cache directory, and only
            // a successful compression calls uploadImage.
            Luban.with(this)
                    .load(result.getUri())
                    .ignoreBy(100)
                    .setTargetDir(PathUtils.getExternalAppCachePath())
                    .setCompressListener(new OnCompressListener() {
                        // Both the start and error callbacks do nothing. If compression fails, the
                        // current head image and memberHeadImageUri stay as they were.
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadImage(file);

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }


    /**
     * Builds the paste bubble and keeps the builder in popupWindow without showing it. Its onPaste
     * runs the same clipboard checks as the floating helper and dismisses the bubble only after a
     * valid number is pasted.
     */
    private void showPastePopup() {
        popupWindow = new PasteBubblePopupX.Builder(getActivity())
                .setTouchable(true)
                .setFocusable(false)
                .setXOffset(0)
                .setYOffset(mScrollY)
                .setOnListener(new PasteBubblePopupX.OnListener() {
                    @Override
                    public void onPaste(BasePopupWindow popup) {
                        if (StringUtil.isEmpty(ClipboardUtils.getText())) {
                            toast("输入不能为空");
                            return;
                        }
                        if (!RegexUtils.isMobileExact(ClipboardUtils.getText())) {
                            toast("请输入手机号");
                            return;
                        }
                        addNewMemberMobile.setText(ClipboardUtils.getText());
                        popup.dismiss();
                    }
                })
                .setOutsideTouchable(false);
    }


    /**
     * A single click handler for all form controls, dispatched by view id.
     */
    @OnClick({R.id.add_new_member_birthday, R.id.toolbar_general_back,
            R.id.add_new_member_save, R.id.add_new_member_sex,
            R.id.add_new_member_source,
            R.id.add_new_member_consultant,
            R.id.add_new_member_head_im,
            R.id.add_new_member_joining_time})
    public void onViewClicked(View view) {
        // Clearing focus first fires the phone field's focus listener. That removes the floating
        // paste button and resets isFirstEditorPhone before any popup opens.
        addNewMemberMobile.clearFocus();
        switch (view.getId()) {
            case R.id.add_new_member_head_im:
                chooseHeadImage();
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                break;
            case R.id.add_new_member_sex:
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                chooseSexPopup();
                break;
            case R.id.add_new_member_source:
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                getSourceData();
                break;
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_new_member_consultant:
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                getConsultantData();
                break;
            case R.id.add_new_member_save:
                // The checks run in order: name, phone present, then phone length. The first
                // failure shows a toast and returns with no request sent. Every other field is
                // optional.
                if (StringUtil.isEmpty(addNewMemberName.getText().toString())) {
                    toast("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(addNewMemberMobile.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                if (!Validator.isPhoneLength(addNewMemberMobile.getText().toString())) {
                    toast("请输入正确的手机号码");
                    return;
                }
                addMember(false);
                break;
            case R.id.add_new_member_birthday:
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                // The argument picks which bar setTime reads and writes: 1 is the birthday, 2 is
                // the joining time.
                setTime(1);
                break;
            case R.id.add_new_member_joining_time:
                KeyboardUtils.hideSoftInput(AddNewMemberActivity.this);
                setTime(2);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the form as one encrypted post. The outer map holds platform, token and action, and
     * the nested "pdata" map holds the fields. isForce is true only when addConfirm re-sends after
     * the user accepts a code-3500 message; it then adds "msg_type" "2".
     */
    private void addMember(boolean isForce) {
        Map map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_addUser");
        Map map1 = new HashMap<String, Object>();
        if (isEdit) {
            // Only edit mode sends user_id. Without it the same "user_addUser" action receives the
            // form as a new member.
            map1.put("user_id", user_id);
        }
        map1.put("headimg", memberHeadImageUri);
        map1.put("username", addNewMemberName.getText().toString());
        map1.put("phone", addNewMemberMobile.getText().toString());
        map1.put("sex", sex);
        map1.put("chanel", sourceId);
        // Both dates go out exactly as shown, in the yyyy-MM-dd form that setTime writes or
        // whatever setEditData loaded.
        map1.put("birthday", addNewMemberBirthday.getRightText().toString());
        map1.put("consoler", consultantId);
        map1.put("jointime", addNewMemberJoiningTime.getRightText().toString());
        map1.put("notice", addNewMemberRemark.getText().toString());
        if (isForce) {
            map1.put("msg_type", "2");
        }
        map.put("pdata", map1);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the callbacks can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            if (isEdit) {
                                toast("编辑成功");
                            } else {
                                toast("新增成功");
                            }
                            if(!isEdit){
                                // After a new member is added, the response tdata is passed to the
                                // details screen before this screen closes. An edit just closes.
                                MemberDetailsActivity.start(AddNewMemberActivity.this,null,response.getTdata(),true);
                            }
                            finish();
                            break;
                        case 11:
                            // Code 11 hands off to checkPhone, which asks the server about the
                            // typed phone and may offer a conversion.
                            checkPhone();
                            break;
                        case 199:
                            break;
                        case 3500:
                            // The server message is shown in a confirm popup. Confirming calls
                            // addMember(true) with the same form contents.
                            addConfirm(response.getMsg());
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }

                });
    }

    /**
     * Asks the server about the current phone value. The raw JSON string is read key by key, so
     * "code" is compared as a string here, unlike the int codes in addMember.
     */
    private void checkPhone() {
        Map map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_checkPhoneIsHave");
        Map map1 = new HashMap<String, Object>();
        map1.put("phone", addNewMemberMobile.getText().toString());
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "11":
                            // The user_id of the existing record is taken from the nested tdata
                            // JSON and carried into the conversion popup.
                            conversionPopup(msg, GsonUtil.getJsonFromKey(tdata, "user_id"));
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Runs in two rounds. The first call passes type 0, which leaves out msg_type. A code-354
     * reply shows a second confirm that retries with type 2. Note that msg_type goes out here as
     * an int, while addMember sends the string "2".
     */
    private void conversionIdentity(int type, String userId) {
        Map map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_changeStatus");
        Map map1 = new HashMap<String, Object>();
        map1.put("user_id", userId);
        if (type != 0) {
            map1.put("msg_type", type);
        }
        map.put("pdata", map1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "200":
                            toast("转换成功");
                            // A successful conversion closes this screen without saving the form.
                            finish();
                            break;
                        case "199":
                            break;
                        case "354":
                            conversionIdentityPopup(msg, userId);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Confirming the first message starts the conversion without msg_type.
     */
    private void conversionPopup(String msg, String userId) {
        CustomGeneralCentrePopup generalPopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                conversionIdentity(0, userId);
            }
        });
        new XPopup.Builder(this).asCustom(generalPopup).show();
    }

    /**
     * Shown for code 354; confirming retries the conversion with msg_type 2.
     */
    private void conversionIdentityPopup(String msg, String userId) {
        CustomGeneralCentrePopup generalPopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                conversionIdentity(2, userId);
            }
        });
        new XPopup.Builder(this).asCustom(generalPopup).show();
    }

    /**
     * Loads the channel list fresh on each tap. On 200 the tdata JSON becomes a list of channel
     * beans for the popup; on 199 only a toast is shown and no popup opens.
     */
    private void getSourceData() {
        Map map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_channelList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            List<MemberChanneBean.TdataBean> list = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(MemberChanneBean.TdataBean.class));
                            chooseSourcePopup(list);
                            break;
                        case 199:
                            toast("暂无来源");
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }


    /**
     * Loads consultants on each tap and always puts a "暂不选择" entry with an empty admin_id first,
     * so a choice can be cleared. On 199 that entry is the whole list, so the popup still opens.
     */
    private void getConsultantData() {
        Map map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_getCounselorlist");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            List<GuWenBean.TdataBean> list = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(GuWenBean.TdataBean.class));
                            GuWenBean.TdataBean bean = new GuWenBean.TdataBean();
                            bean.setRealname("暂不选择");
                            bean.setAdmin_id("");
                            list.add(0, bean);
                            chooseConsultantPopup(list);
                            break;
                        case 199:
                            List<GuWenBean.TdataBean> list1 = new ArrayList<>();
                            GuWenBean.TdataBean bean1 = new GuWenBean.TdataBean();
                            bean1.setRealname("暂不选择");
                            bean1.setAdmin_id("");
                            list1.add(0, bean1);
                            chooseConsultantPopup(list1);
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * An empty admin_id marks the "no choice" entry. It shows the placeholder label and sets
     * consultantId to "", which addMember then sends.
     */
    private void chooseConsultantPopup(List<GuWenBean.TdataBean> list) {
        CustomConsultantChoosePopup popup = new CustomConsultantChoosePopup(AddNewMemberActivity.this, list);
        popup.setChooseConsultantClickListener(new CustomConsultantChoosePopup.chooseConsultantClickListener() {
            @Override
            public void consultantClick(GuWenBean.TdataBean bean) {
                if (StringUtil.isEmpty(bean.getAdmin_id())) {
                    addNewMemberConsultant.setRightText("暂不选择");
                } else {
                    addNewMemberConsultant.setRightText(bean.getRealname());
                }
                consultantId = bean.getAdmin_id();
            }
        });
        new XPopup.Builder(AddNewMemberActivity.this).asCustom(popup).show();
    }

    /**
     * Stores the picked channel id for the save and shows its name on the bar.
     */
    private void chooseSourcePopup(List<MemberChanneBean.TdataBean> list) {
        MemberChannePopup popup = new MemberChannePopup(AddNewMemberActivity.this, list);
        popup.setOnMemberChanneClickListener(new MemberChannePopup.onMemberChanneClickListener() {
            @Override
            public void onMemberChanne(MemberChanneBean.TdataBean bean) {
                sourceId = bean.getId();
                addNewMemberSource.setRightText(bean.getName());
            }
        });
        new XPopup.Builder(AddNewMemberActivity.this).asCustom(popup).show();
    }

    /**
     * First syncs sex from the visible label so the popup opens on what is shown: "男" gives 1 and
     * any other non-empty label gives 2. An empty label leaves the field as it is.
     */
    private void chooseSexPopup() {
        if (!StringUtil.isEmpty(addNewMemberSex.getRightText().toString())) {
            if ("男".equals(addNewMemberSex.getRightText().toString())) {
                sex = 1;
            } else {
                sex = 2;
            }
        }
        CustomSexRadioPopup customSexRadioPopup = new CustomSexRadioPopup(AddNewMemberActivity.this, sex);
        customSexRadioPopup.setOnSexCheckedListener(new CustomSexRadioPopup.onSexCheckedListener() {
            @Override
            public void checkedSex(int sexs) {
                // The chosen value is stored before the label changes. Both branches reset the
                // head view to the same default icon, and only while no image URL is set.
                sex = sexs;
                if (sexs == 1) {
                    if (StringUtil.isEmpty(memberHeadImageUri)) {
                        addNewMemberHeadIm.setImageResource(R.mipmap.member_icon);
                    }
                    addNewMemberSex.setRightText("男");
                } else {
                    if (StringUtil.isEmpty(memberHeadImageUri)) {
                        addNewMemberHeadIm.setImageResource(R.mipmap.member_icon);
                    }
                    addNewMemberSex.setRightText("女");
                }
            }
        });
        new XPopup.Builder(AddNewMemberActivity.this).asCustom(customSexRadioPopup).show();
    }


    /**
     * Opens a year-month-day picker seeded from the bar's current date. For example, "1990-05-17"
     * splits into set(1990, 4, 17), because Calendar months count from zero. Empty or placeholder
     * text leaves the calendar at today.
     */
    private void setTime(int type) {
        Calendar calendar = Calendar.getInstance();
        if (type == 1) {
            if (!"请选择".equals(addNewMemberBirthday.getRightText().toString())&&!StringUtil.isEmpty(addNewMemberBirthday.getRightText().toString())) {
                String[] times = addNewMemberBirthday.getRightText().toString().split("-");
                calendar.set(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1, Integer.parseInt(times[2]));
            }
        } else {
            if (!"请选择".equals(addNewMemberJoiningTime.getRightText().toString())&&!StringUtil.isEmpty(addNewMemberJoiningTime.getRightText().toString())) {
                String[] times = addNewMemberJoiningTime.getRightText().toString().split("-");
                calendar.set(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1, Integer.parseInt(times[2]));
            }
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Written back as yyyy-MM-dd, the same format the split above parses, so reopening
                // the picker returns to the saved date.
                String times = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd");
                if (type == 1) {
                    addNewMemberBirthday.setRightText(times);
                } else {
                    addNewMemberJoiningTime.setRightText(times);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, Calendar.getInstance())
                .setOutSideColor(0xFFFFFF)
                .isDialog(false)
                .build();
        // Set after build so the picker opens on the seeded date rather than its default.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Confirming the server's message re-sends the save in forced mode.
     */
    private void addConfirm(String msg) {
        CustomGeneralCentrePopup generalPopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                addMember(true);
            }
        });
        new XPopup.Builder(this).asCustom(generalPopup).show();
    }

    /**
     * Holds the builder created by showPastePopup.
     */
    private BasePopupWindow.Builder popupWindow;

    /**
     * Each option checks its permission first. If granted, the camera or album opens straight
     * away. If not, an explanatory dialog appears, and the permission request starts only after it
     * is confirmed.
     */
    private void chooseHeadImage() {
        CustomGeneralBottomPopup customBottomPopup = new CustomGeneralBottomPopup(this, datas);
        customBottomPopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String value) {
                if (position == 0) {
                    if (PermissionX.isGranted(AddNewMemberActivity.this, Manifest.permission.CAMERA)) {
                        // Same single-shot camera launch as in showCameraPermissionHint. The
                        // result arrives under REQUEST_CODE_CHOOSE.
                        EasyPhotos.createCamera(AddNewMemberActivity.this, false)
                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                .setCount(1)
                                .start(REQUEST_CODE_CHOOSE);
                    } else {
                        showCameraPermissionHint();
                    }
                } else if (position == 1) {
                    // Only WRITE_EXTERNAL_STORAGE is checked here, while the hint dialog asks for
                    // camera and both storage permissions.
                    if (PermissionX.isGranted(AddNewMemberActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePic(1);
                    } else {
                        showPhotoPermissionHint();
                    }
                }
            }
        });
        new XPopup.Builder(this).asCustom(customBottomPopup).show();
    }

    /**
     * The explanation dialog comes before the system prompt. PermissionX then shows its reason
     * dialog after a denial, or its settings dialog after a permanent denial.
     */
    private void showCameraPermissionHint() {
        new MessageDialog.Builder(this)
                .setTitle("相机使用说明")
                .setMessage("拍摄图片需要获取您设备的相机权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddNewMemberActivity.this)
                                .permissions(Manifest.permission.CAMERA)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                                    scope.showRequestReasonDialog(new PermissionPromptDialog(AddNewMemberActivity.this,
                                            "打开相机需要您同意以下权限才能正常使用", deniedList));
                                })
                                .onForwardToSettings((scope, deniedList) -> {
                                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddNewMemberActivity.this,
                                            "您需要去设置中手动开启以下权限", deniedList));
                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    // The camera opens only when every requested permission is
                                    // granted; otherwise only a toast is shown.
                                    if (allGranted) {
                                        EasyPhotos.createCamera(AddNewMemberActivity.this, false)
                                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                                .setCount(1)
                                                .start(REQUEST_CODE_CHOOSE);
                                    } else {
                                        toast("权限不足，无法打开相机");
                                    }
                                });
                    }
                })
                .show();
    }


    /**
     * Requests camera, write and read storage together, and choosePic runs only when all three are
     * granted.
     */
    private void showPhotoPermissionHint() {
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("打开相册需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddNewMemberActivity.this)
                                .permissions(Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                                    scope.showRequestReasonDialog(new PermissionPromptDialog(AddNewMemberActivity.this,
                                            "打开相册需要您同意以下权限才能正常使用", deniedList));
                                })
                                .onForwardToSettings((scope, deniedList) -> {
                                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddNewMemberActivity.this,
                                            "您需要去设置中手动开启以下权限", deniedList));
                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        choosePic(1);
                                    } else {
                                        toast("权限不足，无法打开相册");
                                    }
                                });
                    }
                })
                .show();
    }


    /**
     * The album returns under the same REQUEST_CODE_CHOOSE as the camera. Callers pass 1, so
     * doActivityResult sees a single photo. The puzzle and clean menus are turned off.
     */
    private void choosePic(int count) {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)
                .start(REQUEST_CODE_CHOOSE);
    }


    /**
     * Re-reads the compressed file as a Bitmap, base64-encodes its bytes with a fixed
     * "base64/image/JPEG," prefix, and posts it as plain JSON with the decoder off, unlike the
     * encrypted form posts.
     */
    private void uploadImage(File file) {
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        Map map1 = new HashMap();
        Bitmap bitmap = ImageUtils.getBitmap(file);
        byte[] bytes = ImageUtils.bitmap2Bytes(bitmap);
        String s = EncodeUtils.base64Encode2String(bytes);
        map1.put("bimage", "base64/image/JPEG," + s);
        map.put("pdata", map1);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    int code = response.getCode();
                    switch (code) {
                        case 200:
                            // Only a successful upload deletes the compressed file and replaces
                            // memberHeadImageUri. On other codes the file stays in the cache
                            // directory and the previous image URL is kept.
                            FileUtils.delete(file);
                            // The server's image URL becomes the "headimg" value that the next
                            // save sends.
                            memberHeadImageUri = GsonUtil.getJsonFromKey(response.getTdata(), "imgUrl");
                            ImageLoader.with(AddNewMemberActivity.this).load(memberHeadImageUri).into(addNewMemberHeadIm);
                            break;
                        case 199:
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * Copies the bean into the form. Sex is set only for "1" or "2"; any other value keeps the
     * defaults. consultantId and sourceId change only when the bean has non-empty ids, but their
     * labels are always copied.
     */
    private void setEditData(PersonBean bean) {
        memberHeadImageUri = bean.getHeadimg().toString();
        if (StringUtil.isEmpty(memberHeadImageUri)) {
            addNewMemberHeadIm.setImageResource(R.mipmap.member_icon);
        } else {
            ImageLoader.with(AddNewMemberActivity.this).load(memberHeadImageUri).into(addNewMemberHeadIm);
        }
        addNewMemberName.setText(bean.getRealname());
        if ("1".equals(bean.getSex())) {
            sex = 1;
            addNewMemberSex.setRightText("男");
        } else if ("2".equals(bean.getSex())) {
            addNewMemberSex.setRightText("女");
            sex = 2;
        }
        addNewMemberMobile.setText(bean.getMoblie());
        addNewMemberBirthday.setRightText(bean.getBirthday());
        addNewMemberConsultant.setRightText(bean.getConsoler());
        if (!StringUtil.isEmpty(bean.getUser_consoler())) {
            consultantId = bean.getUser_consoler();
        }
        addNewMemberJoiningTime.setRightText(bean.getJointime());
        if (!StringUtil.isEmpty(bean.getChanel())) {
            sourceId = bean.getChanel();
        }
        addNewMemberSource.setRightText(bean.getChanel_name());
        addNewMemberRemark.setText(bean.getRemark());
    }


    /**
     * In edit mode, returning true consumes every touch on the phone field until the warning is
     * confirmed, so it cannot take focus or open the keyboard. Each ACTION_UP before confirmation
     * shows the warning again.
     */
    private void setMobileEditTextFocus() {
        addNewMemberMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isFirstEditorPhone) {
                            // Once confirmed, ACTION_UP is passed through so the field handles the
                            // touch normally.
                            return false;
                        } else {
                            modifyMobilePopup("会员");
                        }
                        break;
                }
                return !isFirstEditorPhone;
            }
        });
    }

    /**
     * The role text is placed in the warning message. Confirming focuses the field, moves the
     * cursor to the end and opens the keyboard.
     */
    private void modifyMobilePopup(String role) {
        CustomGeneralCentrePopup generalPopup = new CustomGeneralCentrePopup(this, "修改手机号后请通知" + role + "用新手机号登录!", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // Set before focusing so the touch guard lets later touches through until focus
                // leaves the field.
                isFirstEditorPhone = true;
                addNewMemberMobile.requestFocus();
                addNewMemberMobile.setFocusableInTouchMode(true);
                addNewMemberMobile.setSelection(addNewMemberMobile.getText().toString().length());
                KeyboardUtils.showSoftInput(addNewMemberMobile);
            }
        });
        new XPopup.Builder(this).asCustom(generalPopup).show();
    }
}
