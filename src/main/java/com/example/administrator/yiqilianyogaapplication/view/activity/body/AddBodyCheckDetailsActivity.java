/*
 * Lets staff create or edit one member's body-measurement record: a member, a time, thirteen
 * numeric measurements, up to nine photos and a suggestion text, all saved in one request.
 * initView picks the mode from intent extras (blank form, member preselected, or editing a
 * parcelled record) and, when editing, fills the form from that record. Photos pass through a
 * chain: permission check, EasyPhotos album, doActivityResult, Luban compression, one base64
 * upload per file, then countFinishedUpload. Those callbacks share imageCount, uploadFinishedCount
 * and localMediaList, and the grid is refreshed from the list once a batch ends. Saving runs
 * isNotEmpty and then posts every field together with the grid's image paths.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.GridImageAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.BodyMeasureDataDetailBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;
import com.hjq.base.BaseDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.rxjava.rxlife.RxLife;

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
 * 添加/编辑体测数据详情页面
 */
public class AddBodyCheckDetailsActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SettingBar bodyCheckName;
    private SettingBar bodyCheckTime;
    private AutoRightEditText bodyCheckHeight;
    private AutoRightEditText bodyCheckBodyWeight;
    private AutoRightEditText bodyCheckBmi;
    private AutoRightEditText bodyCheckBodyFat;
    private AutoRightEditText bodyCheckUpperArmCircumferenceLeft;
    private AutoRightEditText bodyCheckUpperArmCircumferenceRight;
    private AutoRightEditText bodyCheckBust;
    private AutoRightEditText bodyCheckWaistCircumference;
    private AutoRightEditText bodyCheckHips;
    private AutoRightEditText bodyCheckThighCircumferenceLeft;
    private AutoRightEditText bodyCheckThighCircumferenceRight;
    private AutoRightEditText bodyCheckCalfCircumferenceLeft;
    private AutoRightEditText bodyCheckCalfCircumferenceRight;
    private RecyclerView bodyCheckImageRecycler;
    private EditText bodyCheckGuidingSuggestions;
    private TextView bodyCheckSave;
    /**
     * 图片的request_code
     */
    private static final int REQUEST_CODE_CHOOSE = 2053;
    private String user_id;//会员ID
    private boolean isEdit;//是否是编辑页面
    private boolean isUserChoose;//是否从选择会员页面跳转过来的
    /**
     * Holds the size of the latest selected batch only, not the number of images in the grid;
     * doActivityResult sets it before compression starts, and countFinishedUpload compares against
     * it.
     */
    private int imageCount = 0; // 图片总数量
    /**
     * Reset to zero at the start of each batch and raised once per file, whether that file fails
     * compression, fails upload or uploads successfully.
     */
    private int uploadFinishedCount = 0; // 本批已结束（成功或失败）的图片数量
    /**
     * 这里用于提交到服务器的所有图片“集合”
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Shared by the add/preview callbacks, setEditorDetailsData, countFinishedUpload and
     * setBodyCheckDetails; its data is what gets previewed and what gets submitted.
     */
    private GridImageAdapter gridImageAdapter;
    /**
     * Set only from the parcelled record in edit mode, and sent as "id" only when isEdit is true.
     */
    private String body_list_id;//体测详情id
    /**
     * Created once in initView, shown when a picked batch comes back and dismissed by
     * countFinishedUpload when the batch is done.
     */
    private CustomDialog customDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_body_check_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // _context is what the upload and save requests pass to MainApplication.getTOKEN.
        _context = this;
        // Must run first, because the title, time, filter and adapter steps below all use the
        // views it looks up.
        initFindView();

        toolbarGeneralTitle.setText("新增体测数据详情");
        // New records default to the current time. The same "yyyy-MM-dd HH:mm" pattern is parsed
        // in setTime and written back in onTimeSelect, so all three must stay in step.
        bodyCheckTime.setRightText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));

        setInputFilter();

        customDialog = new CustomDialog(this);


        // Both flags default to false, which is the plain start(Context) case of a new record with
        // a selectable member.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isUserChoose = getIntent().getBooleanExtra("isUserChoose", false);


        // The adapter has to exist before the edit branch further down, because
        // setEditorDetailsData calls setNewData on it.
        gridImageAdapter = new GridImageAdapter(this);
        gridImageAdapter.setAddImageClickListener(new GridImageAdapter.addImageClickListener() {
            @Override
            public void addImageClick() {
                // 检查权限是否获取
                if (!PermissionX.isGranted(AddBodyCheckDetailsActivity.this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        !PermissionX.isGranted(AddBodyCheckDetailsActivity.this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 显示权限申请提示框
                    showPermissionHint();
                } else {
                    // Reached only when both storage permissions are already held; otherwise the
                    // hint dialog leads to permissionX, which calls the same method after a full
                    // grant.
                    uploadImageCount();
                }
            }

            @Override
            public void showImageClick(int position, View view) {
                // The viewer is given every path in the grid, either server URLs or edit-mode
                // pictures, so it can page through all images starting at the tapped position.
                List<Object> imgList = new ArrayList<>();
                for (int i = 0; i < gridImageAdapter.getData().size(); i++) {
                    imgList.add(gridImageAdapter.getData().get(i).getPath());
                }
                // The tapped thumbnail is handed to XPopup as the source view that the viewer
                // opens from.
                ImageView imageView = view.findViewById(R.id.body_measure_pic);
                new XPopup.Builder(AddBodyCheckDetailsActivity.this)
                        .asImageViewer(imageView, position, imgList,
                                new OnSrcViewUpdateListener() {
                                    @Override
                                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                        // As the viewer pages, the source view is swapped to the
                                        // grid thumbnail at the same adapter position; one not laid
                                        // out keeps the previous source.
                                        View itemView = bodyCheckImageRecycler.getLayoutManager().findViewByPosition(position);
                                        if (itemView != null) {
                                            popupView.updateSrcView((ImageView) itemView.findViewById(R.id.body_measure_pic));
                                        }
                                    }
                                }, new CustomXPopupImageLoader())
                        .isShowSaveButton(false)
                        .show();
            }
        });
        // The grid has three columns, with the decoration spacing images by
        // ConvertUtils.dp2px(10).
        bodyCheckImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(ConvertUtils.dp2px(10), true);
        bodyCheckImageRecycler.addItemDecoration(gridSpaceItemDecoration);
        bodyCheckImageRecycler.setAdapter(gridImageAdapter);


        //如果是从会员页面跳转过来的，显示会员名称
        if (isUserChoose) {
            // In this mode the member comes from the intent, so the name bar is disabled and its
            // arrow icon removed.
            bodyCheckName.setEnabled(false);
            user_id = getIntent().getStringExtra("user_id");
            String user_name = getIntent().getStringExtra("user_name");
            bodyCheckName.setRightText(user_name);
            bodyCheckName.setRightIcon(null);
        } else if (!isEdit) {
            bodyCheckName.setEnabled(true);
        }


        //判断是否是编辑功能
        if (isEdit) {
            // Editing locks the member as well. If both flags were set, this branch runs second,
            // so the record's user_id and name overwrite the ones from the intent.
            bodyCheckName.setEnabled(false);
            // The caller must have put a BodyMeasureDataDetailBean.TdataBean under "detailsBean",
            // as the three-argument start does; a null here would fail inside
            // setEditorDetailsData.
            BodyMeasureDataDetailBean.TdataBean detailsBean = getIntent().getParcelableExtra("detailsBean");
            setEditorDetailsData(detailsBean);
            toolbarGeneralTitle.setText("编辑体测数据详情");
            bodyCheckName.setRightIcon(null);
        } else if (!isUserChoose) {
            bodyCheckName.setEnabled(true);
        }

    }


    //添加图片操作
    private void uploadImageCount() {
        // Caps the whole grid at nine images. For example, with four images already shown the
        // album opens with a limit of 9 − 4 = 5; an empty grid gets 9.
        int imageSize = gridImageAdapter.getData().size();
        if (imageSize <= 0) {
            choosePic(9);
        } else {
            choosePic(9 - imageSize);
        }
    }

    /**
     * Looks up every view of the layout and sends clicks on back, name, time and save to onClick.
     */
    private void initFindView() {

        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        bodyCheckName = (SettingBar) findViewById(R.id.body_check_name);
        bodyCheckTime = (SettingBar) findViewById(R.id.body_check_time);
        bodyCheckHeight = (AutoRightEditText) findViewById(R.id.body_check_height);
        bodyCheckBodyWeight = (AutoRightEditText) findViewById(R.id.body_check_body_weight);
        bodyCheckBmi = (AutoRightEditText) findViewById(R.id.body_check_bmi);
        bodyCheckBodyFat = (AutoRightEditText) findViewById(R.id.body_check_body_fat);
        bodyCheckUpperArmCircumferenceLeft = findViewById(R.id.body_check_upper_arm_circumference_left);
        bodyCheckUpperArmCircumferenceRight = findViewById(R.id.body_check_upper_arm_circumference_right);
        bodyCheckBust = (AutoRightEditText) findViewById(R.id.body_check_bust);
        bodyCheckWaistCircumference = (AutoRightEditText) findViewById(R.id.body_check_waist_circumference);
        bodyCheckHips = (AutoRightEditText) findViewById(R.id.body_check_hips);
        bodyCheckThighCircumferenceLeft = (AutoRightEditText) findViewById(R.id.body_check_thigh_circumference_left);
        bodyCheckThighCircumferenceRight = (AutoRightEditText) findViewById(R.id.body_check_thigh_circumference_right);
        bodyCheckCalfCircumferenceLeft = (AutoRightEditText) findViewById(R.id.body_check_calf_circumference_left);
        bodyCheckCalfCircumferenceRight = (AutoRightEditText) findViewById(R.id.body_check_calf_circumference_right);
        bodyCheckImageRecycler = (RecyclerView) findViewById(R.id.body_check_image_recycler);
        bodyCheckGuidingSuggestions = (EditText) findViewById(R.id.body_check_guiding_suggestions);
        bodyCheckSave = (TextView) findViewById(R.id.body_check_save);

        setOnClickListener(R.id.toolbar_general_back, R.id.body_check_name, R.id.body_check_time, R.id.body_check_save);

    }

    //编辑时回显体测数据
    private void setEditorDetailsData(BodyMeasureDataDetailBean.TdataBean detailsBean) {
        // user_id and body_list_id from the record are the values setBodyCheckDetails will send,
        // so the member does not have to be picked again.
        user_id = detailsBean.getUser_id();
        body_list_id = detailsBean.getId();
        bodyCheckName.setRightText(detailsBean.getUser_name());
        bodyCheckTime.setRightText(detailsBean.getStime());
        bodyCheckHeight.setText(detailsBean.getHeight_value());
        bodyCheckBodyWeight.setText(detailsBean.getWeight_value());
        bodyCheckBmi.setText(detailsBean.getBmi());
        bodyCheckBodyFat.setText(detailsBean.getFat_value());
        bodyCheckUpperArmCircumferenceLeft.setText(detailsBean.getL_uarm_girth());
        bodyCheckUpperArmCircumferenceRight.setText(detailsBean.getR_darm_girth());
        bodyCheckBust.setText(detailsBean.getChest_value());
        bodyCheckWaistCircumference.setText(detailsBean.getWaistline_value());
        bodyCheckHips.setText(detailsBean.getHipline_value());
        bodyCheckThighCircumferenceLeft.setText(detailsBean.getL_thigh_value());
        bodyCheckThighCircumferenceRight.setText(detailsBean.getR_thigh_value());
        bodyCheckCalfCircumferenceLeft.setText(detailsBean.getL_calf_value());
        bodyCheckCalfCircumferenceRight.setText(detailsBean.getR_calf_value());
        bodyCheckGuidingSuggestions.setText(detailsBean.getSuggest());
        // getPicture() must not be null, since its size is read directly.
        if (detailsBean.getPicture().size() > 0) {
            for (int i = 0; i < detailsBean.getPicture().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(detailsBean.getPicture().get(i));
                // Seeding localMediaList with the existing pictures means later upload batches
                // append after them, and countFinishedUpload redisplays old and new together.
                localMediaList.add(localMedia);
            }
            if (localMediaList.size() > 0) {
                gridImageAdapter.setNewData(localMediaList);
            }
        }

    }

    //调用相册组件进行图片选择
    private void choosePic(int number) {
        // Opens the album with no camera button and no size scan, limited to number picks; the
        // selection comes back through doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//参数说明：FileProvider 的 authorities 值
                .setPuzzleMenu(false)//参数说明：拼图。是否显示拼图按钮
                .setCleanMenu(false)//参数说明：清空按钮。是否显示清空已选按钮
                .setCount(number)//参数说明：最大可选数
                .start(REQUEST_CODE_CHOOSE);//请求码
    }

    //重写相应的处理结果回调函数
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Other request codes are ignored here, so this only handles the album started by
        // choosePic.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // The loading dialog stays up from here until every file of the batch has finished
            // uploading or failed.
            customDialog.show();
            // The reset matters because countFinishedUpload tests for equality: a count left over
            // from an earlier batch would already be past imageCount, and the dialog would never
            // close.
            uploadFinishedCount = 0;
            //调用第三方压缩组件压缩图片
            List<String> selectPhotoUrl = new ArrayList<>();
            // data must carry the EasyPhotos result list; each Photo contributes only its file
            // path.
            for (Photo photo : data.<Photo>getParcelableArrayListExtra("keyOfEasyPhotosResult")) {
                selectPhotoUrl.add(photo.path);
            }
            // The target is set before compression is launched, so it is in place before any
            // callback can reach countFinishedUpload.
            imageCount = selectPhotoUrl.size();
            compression(selectPhotoUrl);
        }
    }


    private void compression(List<String> selectPhotoUrl) {

        List<String> photoUrl = new ArrayList<>();
        photoUrl.addAll(selectPhotoUrl);

        //设置压缩图片的存放路径
        String compressPath = PathUtils.getExternalAppFilesPath() + File.separator + "CompressImage/";
        FileUtils.createOrExistsDir(compressPath);
        //开始压缩
        Luban.with(this)
                .load(selectPhotoUrl)// 传入要压缩的图片列表
                .ignoreBy(100)  // 忽略不压缩图片的大小
                .setFocusAlpha(true) //是否保留透明效果
                .setTargetDir(compressPath)//设置压缩图片的存放路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    // Lives in this listener instance, so it starts from zero for every batch and
                    // counts only the successful compressions.
                    int compressSuccessCount = 0;

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        ++compressSuccessCount;
                        // The running count is passed by value, so each upload carries the
                        // position its file had when compression finished.
                        postImg(file.getAbsolutePath(), compressSuccessCount, compressPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        XLog.e(e.getMessage());
                        // A failed compression still counts as finished; without this the batch
                        // total would never be reached and the loading dialog would stay up.
                        toast("图片压缩失败");
                        countFinishedUpload(compressPath);
                    }
                }).launch();
    }


    /**
     * Uploads one compressed file and reports the outcome to countFinishedUpload on every path:
     * success, the 199 code, any other code and a request error. compressSuccessCount is used only
     * in the log line.
     */
    private void postImg(String path, int compressSuccessCount, String compressPath) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");

        Map<String, String> pmap = new HashMap<>();
        // The file is read whole and base64-encoded behind the fixed "base64/image/JPEG," prefix,
        // whatever the file's actual format.
        pmap.put("bimage", "base64/image/JPEG," + ImageBase64.imageToBase64(path));

        map.put("pdata", pmap);

        // Sent as a JSON body with the same Android/_token/MCA envelope as the save request, with
        // this image nested under "pdata"; RxLife ties the subscription to this activity and
        // delivers results on the main thread.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            // The server returns the stored image's address in the "imgUrl" key of
                            // tdata; that address, not the local file, is what the grid shows and
                            // what is later submitted.
                            String imgUrl = GsonUtil.getJsonFromKey(response.getTdata(), "imgUrl");
                            XLog.e(imageCount + "<><><>" + compressSuccessCount);
                            // Each successful upload appends its server URL to localMediaList, so
                            // URLs are stored in the order the responses arrive. The dialog is
                            // dismissed and the grid refreshed once every upload has finished.
                            //设置图片路径
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgUrl);
                            localMediaList.add(localMedia);
                            countFinishedUpload(compressPath);
                            break;
                        // Code 199 is ignored without a toast, but still counts as finished.
                        case 199:
                            countFinishedUpload(compressPath);
                            break;
                        default:
                            toast(response.getMsg());
                            countFinishedUpload(compressPath);
                            break;
                    }
                }, throwable -> {
                    // A network or parse failure shows a toast and adds no image, but it still
                    // counts toward finishing the batch.
                    XLog.e(throwable.getMessage());
                    toast("图片上传失败");
                    countFinishedUpload(compressPath);
                });

    }

    // 上传成功、失败或压缩失败时计数，本批全部结束后关闭加载框并刷新图片；压缩文件在最后一张结束时删除
    private void countFinishedUpload(String compressPath) {
        // Pre-increment compares the new count. For example, in a batch of three where the second
        // file fails to compress, the counts run 1 (failure), 2 and 3 (uploads), and only the call
        // that reaches 3 closes the dialog.
        if (++uploadFinishedCount == imageCount) {
            customDialog.dismiss();
            // The whole list is set again, so earlier images plus all of this batch's successful
            // uploads appear at once.
            gridImageAdapter.setNewData(localMediaList);
            // Removing the folder only after the last file finishes keeps it in place while other
            // uploads in the batch may still be reading their files.
            FileUtils.delete(compressPath);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.body_check_name:
                // The chooser's result is applied only when it returns RESULT_OK with data;
                // cancelling leaves the previous member and user_id unchanged.
                startActivityForResult(new Intent(this, ChooseUserActivity.class), new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        // 判断是否成功
                        if (resultCode == RESULT_OK && data != null) {
                            String user_name = data.getStringExtra("user_name");
                            user_id = data.getStringExtra("user_id");
                            bodyCheckName.setRightText(user_name);
                        }
                    }
                });
                break;
            case R.id.body_check_time:
                setTime();
                break;
            case R.id.body_check_save:
                // Nothing is sent unless validation passes; isNotEmpty has already shown the
                // reason for a failure.
                if (isNotEmpty()) {
                    setBodyCheckDetails();
                }
                break;
            default:
                break;
        }
    }

    // 设置体测数据请求方法
    private void setBodyCheckDetails() {

        // The outer map carries the token and the action name; every record field goes into the
        // nested "pdata" map.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "user_addDetectionLog");

        Map<String, Object> pmap = new HashMap<>();
        // isNotEmpty has checked that this is non-empty, whether it came from the intent, the
        // chooser or the edited record.
        pmap.put("user_id", user_id);//会员ID
        //编辑时传体测数据ID
        if (isEdit) {
            // Only edit mode sends the record id; a new record is posted without it.
            pmap.put("id", body_list_id);
        }
        // The time is sent exactly as the bar shows it, in "yyyy-MM-dd HH:mm" when set by this
        // page, or as the server's stime when editing.
        pmap.put("stime", bodyCheckTime.getRightText().toString());//体测时间
        pmap.put("height_value", bodyCheckHeight.getText().toString());//身高(CM)
        pmap.put("weight_value", bodyCheckBodyWeight.getText().toString());//体重(KG)
        pmap.put("fat_value", bodyCheckBodyFat.getText().toString());//体脂(%)
        pmap.put("l_uarm_girth", bodyCheckUpperArmCircumferenceLeft.getText().toString());//左上臂围(CM)
        pmap.put("r_darm_girth", bodyCheckUpperArmCircumferenceRight.getText().toString());//右上臂围(CM)
        pmap.put("chest_value", bodyCheckBust.getText().toString());//胸围(CM)
        pmap.put("waistline_value", bodyCheckWaistCircumference.getText().toString());//腰围(CM)
        pmap.put("hipline_value", bodyCheckHips.getText().toString());//臀围(CM)
        pmap.put("l_thigh_value", bodyCheckThighCircumferenceLeft.getText().toString());//左大腿围(CM)
        pmap.put("r_thigh_value", bodyCheckThighCircumferenceRight.getText().toString());//右大腿围(CM)
        pmap.put("l_calf_value", bodyCheckCalfCircumferenceLeft.getText().toString());//左小腿围(CM)
        pmap.put("r_calf_value", bodyCheckCalfCircumferenceRight.getText().toString());//右小腿围(CM)
        pmap.put("bmi", bodyCheckBmi.getText().toString());//BMI
        //图片
        List<String> listImg = new ArrayList<>();
        for (int i = 0; i < gridImageAdapter.getData().size(); i++) {
            listImg.add(gridImageAdapter.getData().get(i).getPath());
        }
        pmap.put("picture", listImg);
        pmap.put("suggest", bodyCheckGuidingSuggestions.getText().toString());//指导建议

        map.put("pdata", pmap);


        // Posted through postEncryptForm, unlike the JSON call used for image uploads.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:

                            if (isEdit) {
                                toast("编辑成功");
                            } else {
                                toast("保存成功");
                            }

                            // The page closes only on success; code 199 leaves it open with no
                            // message, and any other code shows the server's message.
                            finish();
                            break;
                        case 199:
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    //设置时间
    private void setTime() {
        // Starts from the current time and is replaced by the bar's text whenever that text is not
        // empty, so the wheels open on the time already chosen.
        Calendar calendar = Calendar.getInstance();
        if (!StringUtil.isEmpty(bodyCheckTime.getRightText().toString())) {
            calendar.setTimeInMillis(TimeUtils.string2Millis(bodyCheckTime.getRightText().toString(), "yyyy-MM-dd HH:mm"));
        }
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd HH:mm");
                bodyCheckTime.setRightText(time);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)  // 设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(null, null)//起始终止年月日设定
                .setOutSideColor(0x00FFFFFF) //滚轮外的背景颜色
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The start date is applied to the built picker before it is shown, so the picker opens on
        // the calendar's value.
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    /**
     * Returns true only when a member is set and every filled-in measurement parses to a value
     * above zero. Empty measurements are allowed. Checks run in form order, and the first failure
     * shows its toast and stops; for example, height "0" gives "身高需大于零" and later fields are not
     * checked.
     */
    private boolean isNotEmpty() {
        if (StringUtil.isEmpty(user_id)) {
            toast("请选择会员");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckHeight.getText().toString()) && Double.parseDouble(bodyCheckHeight.getText().toString().trim()) <= 0) {
            toast("身高需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckBodyWeight.getText().toString()) && Double.parseDouble(bodyCheckBodyWeight.getText().toString().trim()) <= 0) {
            toast("体重需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckBmi.getText().toString()) && Double.parseDouble(bodyCheckBmi.getText().toString().trim()) <= 0) {
            toast("BMI需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckBodyFat.getText().toString()) && Double.parseDouble(bodyCheckBodyFat.getText().toString().trim()) <= 0) {
            toast("体脂需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckUpperArmCircumferenceLeft.getText().toString()) && Double.parseDouble(bodyCheckUpperArmCircumferenceLeft.getText().toString().trim()) <= 0) {
            toast("左上臂围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckUpperArmCircumferenceRight.getText().toString()) && Double.parseDouble(bodyCheckUpperArmCircumferenceRight.getText().toString().trim()) <= 0) {
            toast("右上臂围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckBust.getText().toString()) && Double.parseDouble(bodyCheckBust.getText().toString().trim()) <= 0) {
            toast("胸围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckWaistCircumference.getText().toString()) && Double.parseDouble(bodyCheckWaistCircumference.getText().toString().trim()) <= 0) {
            toast("腰围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckHips.getText().toString()) && Double.parseDouble(bodyCheckHips.getText().toString().trim()) <= 0) {
            toast("臀围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckThighCircumferenceLeft.getText().toString()) && Double.parseDouble(bodyCheckThighCircumferenceLeft.getText().toString().trim()) <= 0) {
            toast("左大腿围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckThighCircumferenceRight.getText().toString()) && Double.parseDouble(bodyCheckThighCircumferenceRight.getText().toString().trim()) <= 0) {
            toast("右大腿围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckCalfCircumferenceLeft.getText().toString()) && Double.parseDouble(bodyCheckCalfCircumferenceLeft.getText().toString().trim()) <= 0) {
            toast("左小腿围需大于零");
            return false;
        } else if (!StringUtil.isEmpty(bodyCheckCalfCircumferenceRight.getText().toString()) && Double.parseDouble(bodyCheckCalfCircumferenceRight.getText().toString().trim()) <= 0) {
            toast("右小腿围需大于零");
            return false;
        }
        return true;
    }

    //数字输入框过滤操作
    private void setInputFilter() {
        // One filter, configured through setDecimalLength(1) and setMaxValue(999), is shared by
        // all thirteen measurement fields in one array.
        MoneyInputFilter inputFilter = new MoneyInputFilter();
        inputFilter.setDecimalLength(1);
        inputFilter.setMaxValue(999);
        InputFilter[] inputFilters = {inputFilter};
        bodyCheckHeight.setFilters(inputFilters);
        bodyCheckBodyWeight.setFilters(inputFilters);
        bodyCheckBmi.setFilters(inputFilters);
        bodyCheckBodyFat.setFilters(inputFilters);
        bodyCheckUpperArmCircumferenceLeft.setFilters(inputFilters);
        bodyCheckUpperArmCircumferenceRight.setFilters(inputFilters);
        bodyCheckBust.setFilters(inputFilters);
        bodyCheckWaistCircumference.setFilters(inputFilters);
        bodyCheckHips.setFilters(inputFilters);
        bodyCheckThighCircumferenceLeft.setFilters(inputFilters);
        bodyCheckThighCircumferenceRight.setFilters(inputFilters);
        bodyCheckCalfCircumferenceLeft.setFilters(inputFilters);
        bodyCheckCalfCircumferenceRight.setFilters(inputFilters);
    }

    //显示权限申请的提示框
    private void showPermissionHint() {
        // Shown only when a storage permission is missing; confirming leads into permissionX, and
        // dismissing does nothing further.
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // 申请存储权限
                        permissionX(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                }).show();

    }

    // 请求权限框
    private void permissionX(String[] strings) {
        // PermissionX shows PermissionPromptDialog with the denied list when it needs to explain a
        // request or send the user to settings; after a full grant the album opens through
        // uploadImageCount.
        PermissionX.init(this)
                .permissions(strings)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                    scope.showRequestReasonDialog(new PermissionPromptDialog(this, "上传图片需要您同意以下权限才能正常使用", deniedList));
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList));
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        uploadImageCount();
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }


    /**
     * Opens a blank form where the member can be picked and the time defaults to now.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddBodyCheckDetailsActivity.class));
    }

    /**
     * Preselects the member from id and user_name; the name bar is then locked, so the member
     * can't be changed on the page.
     */
    public static void start(Context context, boolean isUserChoose, String id, String user_name) {
        Intent intent = new Intent(context, AddBodyCheckDetailsActivity.class);
        intent.putExtra("isUserChoose", isUserChoose);
        intent.putExtra("user_id", id);
        intent.putExtra("user_name", user_name);
        context.startActivity(intent);
    }

    /**
     * parcelable must be a BodyMeasureDataDetailBean.TdataBean, because initView reads it back as
     * that type whenever isEdit is true.
     */
    public static void start(Context context, Parcelable parcelable, boolean isEdit) {
        Intent intent = new Intent(context, AddBodyCheckDetailsActivity.class);
        intent.putExtra("detailsBean", parcelable);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }


}
