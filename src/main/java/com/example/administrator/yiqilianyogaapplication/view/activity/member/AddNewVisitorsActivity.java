/*
 * Adds a new visitor or edits an existing one, and posts the form to the server with the
 * "user_addCustom" action. Sex, birthday, consultant, source and experience class are picked in
 * popups and kept in fields that addVisitors later reads. The avatar goes through a chain of
 * steps: chooseHeadImage checks or requests permissions and opens the camera or album, then
 * doActivityResult crops the picture and compresses it, and uploadImage stores the returned URL in
 * visitorsHeadImageUri. In edit mode, start passes a PersonBean that setEditData copies into the
 * views, and the phone field is locked behind a warning popup. A save answered with code 3500 asks
 * for confirmation and then re-posts the form with a force flag.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import com.elvishew.xlog.XLog;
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
import com.example.administrator.yiqilianyogaapplication.widget.CustomExperienceRadioPopup;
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
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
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
import rxhttp.wrapper.param.RxHttpJsonParam;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 新增访客
 */
public class AddNewVisitorsActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back) ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title) TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu) TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout) ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_new_visitors_head_im) CircleImageView addNewVisitorsHeadIm;
    @BindView(R.id.add_new_visitors_name) AutoRightEditText addNewVisitorsName;
    @BindView(R.id.add_new_visitors_sex) SettingBar addNewVisitorsSex;
    @BindView(R.id.add_new_visitors_mobile) RegexEditText addNewVisitorsMobile;
    @BindView(R.id.add_new_visitors_birthday) SettingBar addNewVisitorsBirthday;
    @BindView(R.id.add_new_visitors_consultant) SettingBar addNewVisitorsConsultant;
    @BindView(R.id.add_new_visitors_source) SettingBar addNewVisitorsSource;
    @BindView(R.id.add_new_visitors_experience_class) SettingBar addNewVisitorsExperienceClass;
    @BindView(R.id.add_new_visitors_remark) AutoRightEditText addNewVisitorsRemark;
    @BindView(R.id.add_new_visitors_save) TextView addNewVisitorsSave;
    @BindView(R.id.visitors_nested_scroll) NestedScrollView visitorsNestedScroll;
    @BindView(R.id.add_new_visitors_venue_name) TextView addNewVisitorsVenueName;
    /**
     * Sent as "sex". It stays 2 until a popup or edit data changes it.
     */
    private int sex = 2;//1  男    2  女
    /**
     * Admin id of the chosen consultant, sent as "consoler". An empty string means no consultant
     * was chosen, and choosing the "暂不选择" entry sets it back to empty.
     */
    private String consultantId = "";
    /**
     * Channel id of the chosen source, sent as "chanel". It stays empty until a source is picked
     * or edit data supplies one.
     */
    private String sourceId = "";
    private boolean isEdit = false;//false  新增      true  编辑
    /**
     * Set only in edit mode, and sent as "user_id" only when isEdit is true.
     */
    private String user_id;//访客id
    /**
     * Server URL of the avatar, taken from a successful upload or from the edit bean and sent as
     * "headimg". While it is empty, the sex popup shows the default member icon.
     */
    private String visitorsHeadImageUri = "";
    /**
     * Popup labels whose indexes chooseHeadImage matches: index 0 opens the camera and index 1
     * opens the album.
     */
    private String[] datas = new String[]{"打开相机", "打开相册"};
    /**
     * Becomes true once the change-phone warning is confirmed, which lets the touch listener pass
     * touches through. Losing focus resets it to false, so the warning shows again on the next
     * touch.
     */
    private boolean isFirstEditorPhone = false;
    /**
     * 1 for yes and 0 for no, sent as "isexp" and kept in step with the "是"/"否" text.
     */
    private int isExperienceClass = 0;
    /**
     * Builder made by showPastePopup for the paste bubble.
     */
    private BasePopupWindow.Builder popupWindow;
    /**
     * Passed as the Y offset of the paste bubble built in showPastePopup.
     */
    private int mScrollY = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_visitors;
    }


    /**
     * Sets the toolbar and venue name, then wires one FloatingManager paste helper to the phone
     * field and the scroll view. It then switches to edit mode when the "isEdit" extra is true.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("新增访客");
        addNewVisitorsVenueName.setText(MainApplication.getVenuename(this));
        // This local instance is captured by the paste, focus and scroll listeners below, so all
        // three work on the same floating view.
        FloatingManager floatingManager = FloatingManager.getBuilder().build();
        floatingManager.setOnListener(new FloatingManager.OnListener() {
            @Override
            public void onPaste() {
                // Clipboard text is pasted only if it is non-empty and passes
                // RegexUtils.isMobileExact. If either check fails, a toast is shown and the field
                // and the floating view stay as they are.
                if (StringUtil.isEmpty(ClipboardUtils.getText())){
                    toast("输入不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(ClipboardUtils.getText())){
                    toast("请输入手机号");
                    return;
                }
                addNewVisitorsMobile.setText(ClipboardUtils.getText());
                // The floating view is removed only after a successful paste.
                floatingManager.removeView();
            }
        });
        addNewVisitorsMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                // The paste helper is anchored to the phone field each time the field gains focus.
                if (b) {
                    //此处为得到焦点时的处理内容
                    floatingManager.setAnchorView(view);
                    floatingManager.showCenterView();
                } else {
                    //此处为失去焦点时的处理内容
                    isFirstEditorPhone = false;
                    // On blur the floating view is removed, so it never outlives the field's
                    // focus.
                    floatingManager.removeView();
                }
            }
        });


        // Passes each new scroll offset to the floating view, so it can keep its place next to the
        // phone field while the form scrolls.
        visitorsNestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                floatingManager.showViewLocation(scrollY);
            }
        });

        // Defaults to false when the activity is started without the extra, which gives add mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            toolbarGeneralTitle.setText("编辑访客");
            // Edit mode expects the "editBean" extra to be a PersonBean, even though start accepts
            // any Parcelable.
            PersonBean editBean = (PersonBean) getIntent().getParcelableExtra("editBean");
            user_id = editBean.getUser_id();
            setEditData(editBean);
            // The phone-change warning is installed only in edit mode, so new visitors can type a
            // phone number freely.
            setMobileEditTextFocus();
        }
    }

    /**
     * Handles two results in turn. The picker result for REQUEST_CODE_CHOOSE starts the cropper,
     * and the cropper result is compressed and uploaded.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            //获取图片数据
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Crops to a 1:1 rectangle with rotation and flipping turned off, which gives a square
            // avatar.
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

        } else {
            // The cropper returns under its own request code, which keeps this branch apart from
            // the picker branch.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // Luban leaves images under the 100 KB ignoreBy threshold uncompressed and writes
                // its output to the app's external cache directory.
                Luban.with(this)
                        .load(result.getUri())
                        .ignoreBy(100)
                        .setTargetDir(PathUtils.getExternalAppCachePath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File corp) {
                                // Only a successful compression leads to an upload; the start and
                                // error callbacks do nothing.
                                uploadImage(corp);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
                        .launch();
            }
        }
    }

    /**
     * Builds a paste bubble with the same clipboard checks as the floating helper in initView. It
     * is not focusable, so it does not take input focus away from the phone field.
     */
    private void showPastePopup() {
        popupWindow = new PasteBubblePopupX.Builder(getActivity())
                .setTouchable(true)
                .setFocusable(false)
                .setXOffset(0)
                .setYOffset(mScrollY)
                .setOnListener(new PasteBubblePopupX.OnListener() {
                    @Override
                    public void onPaste(BasePopupWindow popupWindow) {
                        // An empty clipboard, or text that is not an exact mobile number, gets a
                        // toast and leaves the bubble open.
                        if (StringUtil.isEmpty(ClipboardUtils.getText())) {
                            toast("输入不能为空");
                            return;
                        }
                        if (!RegexUtils.isMobileExact(ClipboardUtils.getText())) {
                            toast("请输入手机号");
                            return;
                        }
                        addNewVisitorsMobile.setText(ClipboardUtils.getText());
                        // The bubble is dismissed only after a valid number has been pasted.
                        popupWindow.dismiss();
                    }

                })
                .setOutsideTouchable(false);


    }

    /**
     * Handles every clickable row through one handler. Rows that open a popup hide the soft
     * keyboard first, so the popup is not covered by it.
     */
    @OnClick({R.id.toolbar_general_back, R.id.add_new_visitors_head_im, R.id.add_new_visitors_save, R.id.add_new_visitors_sex, R.id.add_new_visitors_source, R.id.add_new_visitors_consultant, R.id.add_new_visitors_birthday, R.id.add_new_visitors_experience_class})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // The picker popup is shown first, and the keyboard is hidden right after it.
            case R.id.add_new_visitors_head_im:
                chooseHeadImage();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.add_new_visitors_save:
                // The checks run in a fixed order: name, then mobile, then phone length. The first
                // one that fails shows its toast and stops the save.
                if (StringUtil.isEmpty(addNewVisitorsName.getText().toString())) {
                    toast("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(addNewVisitorsMobile.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                if (!Validator.isPhoneLength(addNewVisitorsMobile.getText().toString())) {
                    toast("请输入正确的手机号码");
                    return;
                }
                // A save started by the user is never forced; only addConfirm re-posts with
                // isForce set to true.
                addVisitors(false);
                break;
            case R.id.add_new_visitors_sex:
                KeyboardUtils.hideSoftInput(this);

                chooseSexPopup();
                break;
            case R.id.add_new_visitors_birthday:
                KeyboardUtils.hideSoftInput(this);

                setTime();
                break;
            case R.id.add_new_visitors_consultant:
                KeyboardUtils.hideSoftInput(this);

                getConsultantData();
                break;
            case R.id.add_new_visitors_source:
                KeyboardUtils.hideSoftInput(this);

                getSourceData();
                break;
            case R.id.add_new_visitors_experience_class:
                KeyboardUtils.hideSoftInput(this);

                chooseExperienceClass();
                break;
        }
    }

    /**
     * Before opening the popup, sex is read back from the text on screen, so the popup preselects
     * what is shown. "男" gives 1 and any other non-empty text gives 2. Empty text keeps the
     * current value.
     */
    private void chooseSexPopup() {
        if (!StringUtil.isEmpty(addNewVisitorsSex.getRightText().toString())) {
            if ("男".equals(addNewVisitorsSex.getRightText().toString())) {
                sex = 1;
            } else {
                sex = 2;
            }
        }
        CustomSexRadioPopup customSexRadioPopup = new CustomSexRadioPopup(this, sex);
        customSexRadioPopup.setOnSexCheckedListener(new CustomSexRadioPopup.onSexCheckedListener() {
            @Override
            public void checkedSex(int sex) {
                // The outer field is named explicitly because the callback parameter has the same
                // name and hides it.
                AddNewVisitorsActivity.this.sex = sex;
                if (sex == 1) {
                    // The default icon is set only when no avatar URL exists, so an uploaded
                    // avatar is never replaced.
                    if (StringUtil.isEmpty(visitorsHeadImageUri)){
                        addNewVisitorsHeadIm.setImageResource(R.mipmap.member_icon);
                    }
                    addNewVisitorsSex.setRightText("男");
                } else {
                    if (StringUtil.isEmpty(visitorsHeadImageUri)){
                        addNewVisitorsHeadIm.setImageResource(R.mipmap.member_icon);
                    }
                    addNewVisitorsSex.setRightText("女");
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customSexRadioPopup)
                .show();
    }

    /**
     * Position 0 opens the camera if CAMERA is granted, and position 1 opens the album if
     * WRITE_EXTERNAL_STORAGE is granted. If the permission is missing, an explanation dialog comes
     * first and the request is made from it.
     */
    private void chooseHeadImage() {
        CustomGeneralBottomPopup customSelectTypePopup = new CustomGeneralBottomPopup(this, datas);
        customSelectTypePopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String name) {
                if (position == 0) {
                    if (PermissionX.isGranted(AddNewVisitorsActivity.this, Manifest.permission.CAMERA)) {
                        // The camera result comes back under REQUEST_CODE_CHOOSE, so
                        // doActivityResult crops it exactly like an album pick.
                        EasyPhotos.createCamera(AddNewVisitorsActivity.this, false)
                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                .setCount(1)
                                .start(REQUEST_CODE_CHOOSE);
                    } else {
                        showCameraPermissionHint();
                    }
                } else if (position == 1) {
                    if (PermissionX.isGranted(AddNewVisitorsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePic(1);
                    } else {
                        showPhotoPermissionHint();
                    }
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customSelectTypePopup)
                .show();
    }

    /**
     * Permissions are requested only after the user confirms this dialog. PermissionX then shows
     * the reason and go-to-settings dialogs, and each lists only the permissions that are still
     * denied.
     */
    private void showPhotoPermissionHint() {
        // 申请权限（读取外部存储）
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("打开相册需要获取您设备的存储权限")
                // 设置监听器
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddNewVisitorsActivity.this)
                                .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) ->
                                        scope.showRequestReasonDialog(new PermissionPromptDialog(AddNewVisitorsActivity.this,"打开相册需要您同意以下权限才能正常使用",deniedList)))
                                .onForwardToSettings((ForwardScope scope, List<String> deniedList) ->
                                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddNewVisitorsActivity.this,"您需要去设置中手动开启以下权限",deniedList))
                                )
                                .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                                    // allGranted is false if any one of the three permissions is
                                    // denied, and in that case only a toast is shown.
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
     * This follows the same flow as showPhotoPermissionHint but asks only for CAMERA. The camera
     * is opened as soon as that one permission is granted.
     */
    private void showCameraPermissionHint() {
        // 申请权限（相机）
        new MessageDialog.Builder(this)
                .setTitle("相机使用说明")
                .setMessage("拍摄图片需要获取您设备的相机权限")
                // 设置监听器
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                            PermissionX.init(AddNewVisitorsActivity.this)
                                    .permissions(Manifest.permission.CAMERA)
                                    .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) ->
                                            scope.showRequestReasonDialog(new PermissionPromptDialog(AddNewVisitorsActivity.this,"打开相机需要您同意以下权限才能正常使用",deniedList)))
                                    .onForwardToSettings((ForwardScope scope, List<String> deniedList) ->
                                            scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddNewVisitorsActivity.this,"您需要去设置中手动开启以下权限",deniedList))
                                    )
                                    .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                                        if (allGranted) {
                                                // The picker is started with the same request code
                                                // and count as the direct camera path in
                                                // chooseHeadImage.
                                                EasyPhotos.createCamera(AddNewVisitorsActivity.this, false)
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
     * Opens a year-month-day picker at the birthday shown, or at today when no date is shown. The
     * chosen date is written back in the same "yyyy-MM-dd" pattern that is used to parse it. For
     * example, "1990-05-17" is parsed to milliseconds, preselected, and on confirm formatted back
     * to "1990-05-17".
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        // The "请选择" placeholder and empty text are skipped, so only a real date is parsed.
        if (!"请选择".equals(addNewVisitorsBirthday.getRightText().toString()) && !StringUtil.isEmpty(addNewVisitorsBirthday.getRightText().toString())) {
            long time = TimeUtils.string2Millis(addNewVisitorsBirthday.getRightText().toString(), "yyyy-MM-dd");
            calendar.setTimeInMillis(time);
        }
        TimePickerView endTime = new TimePickerBuilder(AddNewVisitorsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String time = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd");
                addNewVisitorsBirthday.setRightText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2F)//两条分割器之间的间距
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, Calendar.getInstance())
                .setOutSideColor(0xFFFFFF) //设置外部遮罩颜色
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The start date is applied after build() and before show().
        endTime.setDate(calendar);
        endTime.show();
    }


    /**
     * One request code is shared by the camera and album requests, which lets doActivityResult
     * treat both the same way.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;

    /**
     * number sets how many photos can be selected; this class always passes 1.
     */
    private void choosePic(int number) {
        EasyPhotos.createAlbum(AddNewVisitorsActivity.this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(number)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Posts the compressed image as JSON. It sends the common "Android", "_token" and "MCA" keys,
     * plus pdata.bimage made of the "base64/image/JPEG," prefix and the Base64 of the re-encoded
     * bitmap bytes. Code 200 deletes the temporary file and stores and shows the returned
     * "imgUrl". Code 199 is ignored, and any other code shows the server message.
     */
    private void uploadImage(File resultFile) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "upapfile_postImgFile");
        Map<String, Object> pdata = new HashMap<>();
        // The file is decoded into a bitmap and encoded again into bytes before the Base64 step,
        // so what is sent is the output of ImageUtils, not the raw file bytes.
        pdata.put("bimage", "base64/image/JPEG," + EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(resultFile))));
        params.put("pdata", pdata);

        RxHttpJsonParam tag = RxHttp.postJson(YogaUrl.URL).tag("image");
        tag.setDecoderEnabled(false);
        tag
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            // The compressed copy in the cache is deleted only after a successful
                            // upload.
                            FileUtils.delete(resultFile);
                            String imgUrl = GsonUtil.getJsonFromKey(response.getTdata(), "imgUrl");
                            visitorsHeadImageUri = imgUrl;
                            ImageLoader.with(this).load(imgUrl).into(addNewVisitorsHeadIm);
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
     * Fetches the source list with an encrypted form post. Code 200 parses the list and opens the
     * source popup, code 199 shows "暂无来源", and any other code shows the server message.
     */
    private void getSourceData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_channelList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            List<MemberChanneBean.TdataBean> memberChanneBeanList = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(MemberChanneBean.TdataBean.class));
                            chooseSourcePopup(memberChanneBeanList);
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
     * Fetches the consultant list and puts a "暂不选择" entry with an empty admin id at index 0, so
     * the choice can be cleared. Code 199 still opens the popup with that single entry.
     */
    private void getConsultantData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getCounselorlist");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            List<GuWenBean.TdataBean> tdataBeanList = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(GuWenBean.TdataBean.class));
                            GuWenBean.TdataBean bean = new GuWenBean.TdataBean();
                            bean.setRealname("暂不选择");
                            bean.setAdmin_id("");
                            tdataBeanList.add(0, bean);
                            chooseConsultantPopup(tdataBeanList);
                            break;
                        case 199:
                            List<GuWenBean.TdataBean> tdataBeanList1 = new ArrayList<>();
                            GuWenBean.TdataBean bean1 = new GuWenBean.TdataBean();
                            bean1.setRealname("暂不选择");
                            bean1.setAdmin_id("");
                            tdataBeanList1.add(0, bean1);
                            chooseConsultantPopup(tdataBeanList1);
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * Shows the placeholder text for the entry with the empty id and the real name otherwise.
     * consultantId takes the entry's id either way, so choosing the placeholder sets it back to
     * empty.
     */
    private void chooseConsultantPopup(List<GuWenBean.TdataBean> dataBeanList) {
        CustomConsultantChoosePopup customConsultantChoosePopup = new CustomConsultantChoosePopup(this, dataBeanList);
        customConsultantChoosePopup.setChooseConsultantClickListener(new CustomConsultantChoosePopup.chooseConsultantClickListener() {
            @Override
            public void consultantClick(GuWenBean.TdataBean consultant) {
                if (StringUtil.isEmpty(consultant.getAdmin_id())) {
                    addNewVisitorsConsultant.setRightText("暂不选择");
                } else {
                    addNewVisitorsConsultant.setRightText(consultant.getRealname());
                }
                consultantId = consultant.getAdmin_id();
            }
        });
        new XPopup.Builder(this)
                .asCustom(customConsultantChoosePopup)
                .show();
    }

    /**
     * Stores the chosen channel id and shows its name. This popup has no entry for clearing the
     * source.
     */
    private void chooseSourcePopup(List<MemberChanneBean.TdataBean> dataBeanList) {
        MemberChannePopup memberChannePopup = new MemberChannePopup(this, dataBeanList);
        memberChannePopup.setOnMemberChanneClickListener(new MemberChannePopup.onMemberChanneClickListener() {
            @Override
            public void onMemberChanne(MemberChanneBean.TdataBean tdataBean) {
                sourceId = tdataBean.getId();
                addNewVisitorsSource.setRightText(tdataBean.getName());
            }
        });
        new XPopup.Builder(this)
                .asCustom(memberChannePopup)
                .show();
    }

    /**
     * Uses the same read-back as chooseSexPopup: "是" gives 1, any other non-empty text gives 0,
     * and empty text keeps the current value before the popup opens.
     */
    private void chooseExperienceClass() {
        if (!StringUtil.isEmpty(addNewVisitorsExperienceClass.getRightText().toString())) {
            if ("是".equals(addNewVisitorsExperienceClass.getRightText().toString())) {
                isExperienceClass = 1;
            } else {
                isExperienceClass = 0;
            }
        }
        CustomExperienceRadioPopup customExperienceRadioPopup = new CustomExperienceRadioPopup(this, isExperienceClass);
        customExperienceRadioPopup.setOnExperienceCheckedListener(new CustomExperienceRadioPopup.onExperienceCheckedListener() {
            @Override
            public void checkedExperience(int experience) {
                // The field and the "是"/"否" text are updated together, so the next read-back gives
                // the same value.
                isExperienceClass = experience;
                if (experience == 1) {
                    addNewVisitorsExperienceClass.setRightText("是");
                } else {
                    addNewVisitorsExperienceClass.setRightText("否");
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customExperienceRadioPopup)
                .show();
    }



    /**
     * Used only in edit mode. Together with modifyMobilePopup and the focus listener in initView,
     * it makes the user confirm a warning before editing the phone number each time the field
     * gains focus.
     */
    private void setMobileEditTextFocus() {
        addNewVisitorsMobile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until the warning is confirmed every event except ACTION_UP is consumed, so a
                // press cannot focus the field or open the keyboard, and the finger-up opens the
                // warning popup. After that, returning false lets the EditText handle touches
                // normally.
                if (event.getAction() != MotionEvent.ACTION_UP) {// 捕获手指点击屏幕松开的动作
                    return !isFirstEditorPhone;
                }
                if (!isFirstEditorPhone) {
                    modifyMobilePopup("访客");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * role is inserted into the warning text. On confirm, the flag is set first, so the touch
     * listener lets later touches reach the field. Then the field takes focus, which shows the
     * floating paste helper. Last, the cursor moves to the end of the number and the keyboard
     * opens.
     */
    private void modifyMobilePopup(String role) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "修改手机号后请通知" + role + "用新手机号登录!", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                isFirstEditorPhone = true;
                addNewVisitorsMobile.requestFocus();
                addNewVisitorsMobile.setFocusableInTouchMode(true);
                // The selection is set to the text length, so for "13800000000" the cursor sits
                // after the 11th digit.
                addNewVisitorsMobile.setSelection(addNewVisitorsMobile.getText().toString().length());
                KeyboardUtils.showSoftInput(addNewVisitorsMobile);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * Builds pdata from the current fields and views and posts it as an encrypted form. Code 200
     * shows a toast, opens the details screen for a new visitor, and closes this screen. Code 3500
     * asks for confirmation through addConfirm. Code 11 reports a phone number that already
     * exists, code 199 is ignored, and any other code shows the server message.
     */
    private void addVisitors(boolean isForce) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_addCustom");
        Map<String, Object> pdata = new HashMap<>();
        // user_id is sent only in edit mode; a new visitor's request has no such key.
        if (isEdit) {
            pdata.put("user_id", user_id);
        }
        pdata.put("birthday", addNewVisitorsBirthday.getRightText().toString());
        pdata.put("headimg", visitorsHeadImageUri);
        pdata.put("username", addNewVisitorsName.getText().toString());
        pdata.put("phone", addNewVisitorsMobile.getText().toString());
        pdata.put("sex", sex);
        pdata.put("chanel", sourceId);
        pdata.put("consoler", consultantId);
        pdata.put("isexp", isExperienceClass);
        pdata.put("notice", addNewVisitorsRemark.getText().toString());
        // msg_type "2" is added only on the re-send started from addConfirm.
        if (isForce) {
            pdata.put("msg_type", "2");
        }
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            if (isEdit) {
                                toast("编辑成功");
                            } else {
                                toast("新增成功");
                            }
                            if (!isEdit) {
                                // Only a new visitor opens the details screen, using tdata from
                                // the response; an edit just closes.
                                VisitorsDetailsActivity.start(this, null, response.getTdata(), true);
                            }
                            finish();
                            break;
                        case 3500:
                            // The server's message becomes the confirmation text, and confirming
                            // it calls addVisitors(true).
                            addConfirm(response.getMsg());
                            break;
                        case 11:
                            toast("该手机号已存在");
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
     * Confirming re-posts the same form with isForce set to true. Nothing is sent again unless the
     * user confirms.
     */
    private void addConfirm(String msg) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                addVisitors(true);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * When isEdit is true, editBean must be a PersonBean, because initView casts the extra to that
     * type. In add mode initView never reads the extra.
     */
    public static void start(Context context, boolean isEdit, Parcelable editBean) {
        Intent intent = new Intent(context, AddNewVisitorsActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("editBean", editBean);
        context.startActivity(intent);
    }

    /**
     * Copies the bean into the views and state fields. Sex changes only for "1" or "2", so any
     * other value keeps the default 2 and the current text. consultantId and sourceId change only
     * when the bean has a non-empty value. Any isexp other than "1" becomes 0 with "否".
     */
    private void setEditData(PersonBean tdataBean) {
        visitorsHeadImageUri = tdataBean.getHeadimg().toString();
        XLog.e(visitorsHeadImageUri);
        if (StringUtil.isEmpty(visitorsHeadImageUri)){
            addNewVisitorsHeadIm.setImageResource(R.mipmap.member_icon);
        }else{
            ImageLoader.with(this).load(visitorsHeadImageUri).into(addNewVisitorsHeadIm);
        }
        addNewVisitorsName.setText(tdataBean.getRealname());
        if ("1".equals(tdataBean.getSex())) {
            sex = 1;
            addNewVisitorsSex.setRightText("男");
        } else if ("2".equals(tdataBean.getSex())) {
            addNewVisitorsSex.setRightText("女");
            sex = 2;

        }
        addNewVisitorsMobile.setText(tdataBean.getMoblie());
        addNewVisitorsBirthday.setRightText(tdataBean.getBirthday());
        // The consultant row shows the bean's consoler text, while the id used for saving comes
        // from getUser_consoler.
        addNewVisitorsConsultant.setRightText(tdataBean.getConsoler());
        if (!StringUtil.isEmpty(tdataBean.getUser_consoler())){
            consultantId = tdataBean.getUser_consoler();
        }
        if (!StringUtil.isEmpty(tdataBean.getChanel())){
            sourceId = tdataBean.getChanel();
        }
        // The source row shows the channel name, while sourceId holds the channel id used for
        // saving.
        addNewVisitorsSource.setRightText(tdataBean.getChanel_name());
        if ("1".equals(tdataBean.getIsexp())) {
            isExperienceClass = 1;
            addNewVisitorsExperienceClass.setRightText("是");
        } else {
            isExperienceClass = 0;
            addNewVisitorsExperienceClass.setRightText("否");
        }
        addNewVisitorsRemark.setText(tdataBean.getRemark());
    }

}
