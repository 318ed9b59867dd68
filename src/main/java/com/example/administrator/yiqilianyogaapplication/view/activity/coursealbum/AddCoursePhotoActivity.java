/*
 * Lets the user take or pick course photos, compresses them, uploads them one at a time as base64
 * JSON, and shows each returned image URL in a three-column grid. A grid tap checks the six-photo
 * limit and opens a camera/album popup. onChoose checks permissions and starts EasyPhotos.
 * doActivityResult fills pathList and hands it to compression, whose Luban callbacks refill
 * pathList with compressed files. Once every input is accounted for, message 1 goes to the
 * handler, and uploadImage then walks pathList through the shared count index until the batch
 * ends. The toolbar upload button either returns the grid URLs to the caller or posts them to the
 * course photo action when a course id was passed in.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoursePhotoBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FileUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.adapter.AddPhotoAdapter;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the popup's choose listener, so the bottom popup built in the grid click handler
 * calls back into onChoose with the tapped row.
 */
public class AddCoursePhotoActivity extends BaseActivity implements CustomGeneralBottomPopup.OnChooseListener {

    private ImageView toolbarGeneralBack;
    private ConstraintLayout toolbarGeneralLayout;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    /**
     * Popup rows in order: index 0 opens the camera and index 1 opens the album, matching the
     * position checks in onChoose.
     */
    private String[] datas = {"打开相机", "打开相册"};
    private RecyclerView addCoursePhotoRecycler;
    private AddPhotoAdapter addPhotoAdapter;
    /**
     * Read as a string extra but parsed with Integer.parseInt in the grid click and in onChoose,
     * so when present it must hold a decimal integer.
     */
    private String countPhoto;//已上传的图片张数
    /**
     * Passed to the EasyPhotos album start and matched in doActivityResult to tell album results
     * from camera results.
     */
    private static final int REQUEST_CODE_CHOOSE = 2053;
    /**
     * Replaced on every picker result, then cleared and refilled by compression with compressed
     * file paths. The handler reads it by index count.
     */
    private List<String> pathList;//图片地址集合
    private CustomDialog customDialog;
    /**
     * Index into pathList of the next file to upload. It returns to 0 whenever a batch finishes,
     * is stopped by code 199, or fails.
     */
    private int count = 0;//图片遍历下标
    /**
     * When absent or empty, the upload button returns the photos to the caller; otherwise they are
     * sent to the server for this course.
     */
    private String courseId;//课程id

    /**
     * Created on the main thread during activity construction, so its messages run on the main
     * looper. Both the end of compression and each upload success start the next upload by posting
     * message 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//上传图片
                if (pathList != null && pathList.size() > 0) {
                    // Reads pathList at count. uploadImage keeps count below the list size by
                    // resetting it once the last file is done.
                    String uploadBuffer = ImageBase64.imageToBase64(pathList.get(count));
                    uploadImage(uploadBuffer);
                }
            }
        }
    };

    /**
     * 得到当前界面的布局文件id
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_course_photo;
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is the context later used to fetch the token for both server requests.
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        addCoursePhotoRecycler = findViewById(R.id.add_course_photo_recycler);

        toolbarGeneralTitle.setText("上传照片");
        toolbarGeneralMenu.setText("上传");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // countPhoto is the number of photos the course already has. It is combined with the grid
        // size to enforce six in total.
        countPhoto = getIntent().getStringExtra("countPhoto");
        courseId = getIntent().getStringExtra("courseId");
        // Shown while compressing and uploading. Every end path of both requests dismisses it.
        customDialog = new CustomDialog(this);

        addPhotoAdapter = new AddPhotoAdapter();
        addCoursePhotoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        addCoursePhotoRecycler.setAdapter(addPhotoAdapter);
        addPhotoAdapter.setOnItemClickListener(new AddPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                // The limit applies only when countPhoto is set. For example, "4" with 2 grid
                // items gives 6, which is blocked; with 1 item it gives 5, and the popup opens.
                if (!StringUtil.isEmpty(countPhoto)) {
                    // This local count shadows the upload index field of the same name.
                    int count = Integer.parseInt(countPhoto);
                    if (count >= 6) {
                        toast("课程图片上限6张");
                        return;
                    } else if (addPhotoAdapter.getData().size() > 0) {
                        if (count + addPhotoAdapter.getData().size() >= 6) {
                            toast("课程图片上限6张");
                            return;
                        }
                    }
                }

                // The popup lists datas and reports the chosen row to onChoose through the
                // listener set next.
                CustomGeneralBottomPopup customGeneralBottomPopup = new CustomGeneralBottomPopup(AddCoursePhotoActivity.this, datas);

                customGeneralBottomPopup.setOnChooseListener(AddCoursePhotoActivity.this);
                new XPopup.Builder(AddCoursePhotoActivity.this)
                        .asCustom(customGeneralBottomPopup)
                        .show();

            }
        });

        //点击
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    /**
     * 获取startActivityForResult返回的数据
     *
     * @param requestCode
     * @param data
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

        // EasyPhotos returns the chosen photos under this extra key. Every selected path is kept
        // and then compressed.
        if (requestCode == REQUEST_CODE_CHOOSE) {//调用相册选择返回图片
            pathList = new ArrayList<>();
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            for (Photo photo : resultPhotos) {
                pathList.add(photo.path);
            }
            //压缩图片
            compression(pathList);
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {//调用相机返回图片文件

            // The camera is started with a count of 1, so only the first returned photo is read.
            String tepmpFilePath = ((Photo) data.getParcelableArrayListExtra("keyOfEasyPhotosResult").get(0)).path;
            pathList = new ArrayList<>();
            pathList.add(tepmpFilePath);
            //压缩图片
            compression(pathList);
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:

                // An empty grid means nothing was uploaded yet, so neither return path runs.
                if (addPhotoAdapter.getData().size() <= 0) {
                    toast("请添加图片");
                    return;
                }
                //courseId为空表示活动课程未创建 上传图片成功返回图片列表集合
                if (StringUtil.isEmpty(courseId)) {
                    // Wraps each grid URL in a TdataBean as img_url and returns the list under
                    // "choosePhoto" with RESULT_OK.
                    Intent intent = new Intent();
                    List<LocalMedia> choosePhotos = addPhotoAdapter.getData();
                    ArrayList<CoursePhotoBean.TdataBean> coursePhotoBeans = new ArrayList<>();
                    for (int i = 0; i < choosePhotos.size(); i++) {
                        CoursePhotoBean.TdataBean tdataBean = new CoursePhotoBean.TdataBean();
                        tdataBean.setImg_url(choosePhotos.get(i).getPath());
                        coursePhotoBeans.add(tdataBean);
                    }
                    intent.putParcelableArrayListExtra("choosePhoto", coursePhotoBeans);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {//courseId不为空表示活动课程已创建 新增课程图片接口 成功返回
                    // The first argument is the joined URL string. addCoursePhoto sends its own
                    // list built from the grid.
                    addCoursePhoto(getAddCoursePhotoUrl(), courseId);
                }

                break;
        }
    }

    /**
     * 上传图片
     * @param uploadBuffer
     */
    private void uploadImage(String uploadBuffer) {
        // Request envelope: the Android flag, the user's token, and MCA naming the server action.
        // The payload goes under pdata.
        Map<String, Object> loginParams = new HashMap<>();
        loginParams.put("Android", "Y");
        loginParams.put("_token", MainApplication.getTOKEN(_context));
        loginParams.put("MCA", "upapfile_postImgFile");

        Map<String, Object> params = new HashMap<>();
        // The image travels as the text "base64/image/JPEG," followed by the base64 of the file at
        // pathList[count].
        params.put("bimage", "base64/image/JPEG," + uploadBuffer);
        loginParams.put("pdata", params);

        // Posts JSON to YogaUrl.URL and reads the raw response string. RxLife.asOnMain delivers
        // the result on the main thread and binds the subscription to this activity's lifecycle.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(loginParams)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    //返回结果 回调在主线程
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "199":
                            // Code 199 ends the batch silently: no further uploads, no toast.
                            count = 0;
                            customDialog.dismiss();
                            break;
                        case "200":
                            // Cleared first so addData receives only the URL just returned,
                            // appending one grid cell per successful upload.
                            localMediaList.clear();
                            String filePath = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(filePath);
                            localMediaList.add(localMedia);
                            addPhotoAdapter.addData(localMediaList);
                            //多选的话不止一个
                            if (pathList.size() > 1) {
                                if (++count == pathList.size()) {
                                    count = 0;
                                    customDialog.dismiss();
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                // With a single path, count never moved from 0, so only the dialog
                                // needs closing.
                                customDialog.dismiss();
                            }
                            break;
                        default:
                            // Any other code stops the batch, so later files in pathList are not
                            // uploaded, and the server's msg is shown.
                            count = 0;
                            customDialog.dismiss();
                            toast(msg);//短暂显示Toast提示
                            break;
                    }
                }, throwable -> {
                    // A network or parsing error likewise abandons the rest of the batch.
                    count = 0;
                    customDialog.dismiss();
                    toast("上传失败");
                });
    }

    /**
     * 用户选择 打开相机或者相册
     * @param position 选择子项
     * @param text 选择子项文字
     */
    @Override
    public void onChoose(int position, String text) {
        // Stays 0 unless countPhoto is set, and is handed unchanged to the album's setCount.
        int finalMaxCount = 0;
        if (position == 0) {
            //申请打开相机权限 打开相机
            if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
                // Same camera setup as the permission-granted path in showCameraPermissionHint.
                // The result arrives in doActivityResult under PHOTO_REQUEST_CAREMA.
                EasyPhotos.createCamera(this ,false)
                        .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                        .setCount(1) // 最多几张
                        .start(PHOTO_REQUEST_CAREMA);
            } else {
                // Without camera permission, an explanation dialog comes first, and the system
                // request starts only after the user confirms it.
                showCameraPermissionHint();
            }
        }else if(position == 1){

            if (!StringUtil.isEmpty(countPhoto)){
                // The album may pick only the remaining slots, counting the grid. For example,
                // countPhoto "4" with an empty grid allows 2. With no countPhoto, finalMaxCount stays 0.
                finalMaxCount = 6 - Integer.parseInt(countPhoto) - addPhotoAdapter.getData().size();
            }

            //申请打开相册权限 打开相册
            if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                choosePic(finalMaxCount);
            } else {
                showPhotoPermissionHint(finalMaxCount);
            }
        }
    }

    /**
     * 相册权限说明
     *
     * @param finalMaxCount
     */
    private void showPhotoPermissionHint(int finalMaxCount) {
        // Nothing is requested until the user presses confirm. Dismissing the dialog otherwise
        // just leaves the screen as it was.
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("打开相册需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Camera and both storage permissions are requested together, and
                        // allGranted is true only if all three are granted, so a camera denial
                        // also keeps the album closed.
                        PermissionX.init(AddCoursePhotoActivity.this)
                                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                                    //回调中直接返回对话框需要展示的信息即可
                                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCoursePhotoActivity.this,
                                            "打开相册需要您同意以下权限才能正常使用",
                                            deniedList);
                                    // PermissionX calls this when it decides the denied
                                    // permissions need a reason shown, and the prompt lists them.
                                    scope.showRequestReasonDialog(permissionPromptDialog);

                                })
                                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    //设置界面回调中直接返回对话框需要展示的信息即可
                                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCoursePhotoActivity.this,
                                            "您需要去设置中手动开启以下权限",
                                            deniedList);
                                    // Called for permissions the user denied permanently. The
                                    // dialog directs them to the system settings page.
                                    scope.showForwardToSettingsDialog(permissionPromptDialog);

                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        // finalMaxCount is the value computed in onChoose when the
                                        // row was tapped, captured by this lambda.
                                        choosePic(finalMaxCount);
                                    } else {
                                        toast("权限不足，无法打开相册");
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * 相机权限说明
     */
    private void showCameraPermissionHint() {
        // Same confirm-then-request flow as the album hint, but asking for the camera permission
        // only.
        new MessageDialog.Builder(this)
                .setTitle("相机使用说明")
                .setMessage("拍摄图片需要获取您设备的相机权限")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddCoursePhotoActivity.this)
                                .permissions(Manifest.permission.CAMERA)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                                    //回调中直接返回对话框需要展示的信息即可
                                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCoursePhotoActivity.this,
                                            "打开相机需要您同意以下权限才能正常使用",
                                            deniedList);
                                    scope.showRequestReasonDialog(permissionPromptDialog);
                                })
                                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    //设置界面回调中直接返回对话框需要展示的信息即可
                                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCoursePhotoActivity.this,
                                            "您需要去设置中手动开启以下权限",
                                            deniedList);
                                    scope.showForwardToSettingsDialog(permissionPromptDialog);

                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        // On grant, this opens the same single-shot EasyPhotos
                                        // camera as the direct path in onChoose.
                                        EasyPhotos.createCamera(AddCoursePhotoActivity.this ,false)
                                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                                .setCount(1) // 最多几张
                                                .start(PHOTO_REQUEST_CAREMA);
                                    } else {
                                        toast("权限不足，无法打开相机");
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * 打开相册
     * @param finalMaxCount 相册可选图片最大张数
     */
    private void choosePic(int finalMaxCount) {

        // Opens the EasyPhotos album with the Glide engine, puzzle and clean menus off, and at
        // most finalMaxCount picks. Results come back under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(finalMaxCount) // 最多几张
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * 压缩图片
     */
    private void compression(List<String> pathList) {
        // The caller passes the pathList field itself, so a copy is taken before the field is
        // cleared below. Otherwise Luban would receive an empty list.
        List<String> list = new ArrayList<>();
        list.addAll(pathList);
        // A one-element array so the anonymous listener can increment the failure count.
        final int[] failed = {0};
        this.pathList.clear();
        // Compressed files go to the app's external cache directory.
        String absUrl  = PathUtils.getExternalAppCachePath();

        // Luban compresses each file in list; ignoreBy(100) leaves files under 100 KB as they are.
        // Each file ends in exactly one onSuccess or onError.
        Luban.with(this)
                .load(list)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setFocusAlpha(true)
                .setTargetDir(absUrl)                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件;
                        if (!customDialog.isShowing()) {
                            // The progress dialog opens on the first successful file, and later
                            // successes leave it open.
                            customDialog.show();
                        }
                        AddCoursePhotoActivity.this.pathList.add(file.getAbsolutePath());
                        // Uploading starts only once every input file has been handled. Failed
                        // files are counted too, so the remaining ones still upload.
                        if (AddCoursePhotoActivity.this.pathList.size() + failed[0] == list.size()) {
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        failed[0]++;
                        if (AddCoursePhotoActivity.this.pathList.size() + failed[0] == list.size()) {
                            // If every file failed, nothing is uploaded and the dialog closes
                            // without a message.
                            if (AddCoursePhotoActivity.this.pathList.isEmpty()) {
                                customDialog.dismiss();
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }).launch();
    }

    /**
     * tempFile and imageUri are set by openCamera to the capture target and its URI.
     */
    public File tempFile;
    private Uri imageUri;//在这里获取图片uri
    /**
     * Shared request code: both EasyPhotos camera starts and openCamera use it, and
     * doActivityResult's camera branch matches it.
     */
    private static final int PHOTO_REQUEST_CAREMA = 3090;

    /**
     * Builds a system capture intent whose output is a new file named by the current time in
     * milliseconds under external storage. It starts that intent with the camera request code.
     */
    public void openCamera() {
        int sdkVersion = Build.VERSION.SDK_INT;
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile = new File(FileUtils.getExternalStorageDirectory() + "/"
                , System.currentTimeMillis() + ".jpg");

        // Both branches get the URI from parUri. Only on API 24+ are read and write grants added
        // so the camera app may use the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = parUri(tempFile);//通过FileProvider创建一个content类型的Uri
            it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = parUri(tempFile);
            it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(it, PHOTO_REQUEST_CAREMA);
    }

    //生成Uri
    private Uri parUri(File file) {
        //兼容手机系统版本 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, a FileProvider content URI is returned for this authority;
            // older versions get a plain file URI.
            return FileProvider.getUriForFile(this, "com.example.administrator.yiqilianyogaapplication.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    //课程图片集合
    private List<LocalMedia> localMediaList = new ArrayList<>();

    public List<LocalMedia> uploadList = new ArrayList<>();

    /**
     * 新增课程图片接口
     *
     * @param imgUrl 图片地址得到的字符串
     */
    @SuppressLint("CheckResult")
    private void addCoursePhoto(String imgUrl, String courseId) {

        // Same envelope as uploadImage, naming the course_addCoursePhotos action.
        Map<String, Object> loginParams = new HashMap<>();
        loginParams.put("Android", "Y");
        loginParams.put("_token", MainApplication.getTOKEN(_context));
        loginParams.put("MCA", "course_addCoursePhotos");

        Map<String, Object> params = new HashMap<>();
        params.put("course_id", courseId);
        // img_url is sent as a list of the grid's server URLs, read directly from the adapter.
        List<String> urlList = new ArrayList<>();//上传照片
        for (int i = 0; i < addPhotoAdapter.getData().size(); i++) {
            urlList.add(addPhotoAdapter.getData().get(i).getPath());
        }
        params.put("img_url", urlList);
        loginParams.put("pdata", params);

        // Sent as an encrypted form post. doOnSubscribe shows the dialog just before the request
        // starts.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(loginParams)
                .toObservableString()
                .doOnSubscribe(disposable -> customDialog.show())
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    //返回结果 回调在主线程
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code) {
                        // Codes 200 and 199 both close the screen. No result is set on this path,
                        // so the caller receives RESULT_CANCELED.
                        case "200":
                            customDialog.dismiss();
                            finish();
                            break;
                        case "199":
                            customDialog.dismiss();
                            //返回界面
                            finish();
                            break;
                        default:
                            // Other codes keep the screen and the grid so the user can try again,
                            // and show the server message.
                            customDialog.dismiss();
                            toast(msg);//短暂显示Toast提示
                            break;
                    }

                }, throwable -> {
                    customDialog.dismiss();
                    toast("上传失败");
                });

    }

    /**
     * 上传图片到服务器 返回 图片地址拼串
     *
     * @return 图片地址拼串
     */
    private String getAddCoursePhotoUrl() {

        // Joins the grid paths, each followed by a comma. For example, paths a and b give "a,b,".
        // The substring spans the full length, so the final comma is kept.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < addPhotoAdapter.getData().size(); i++) {
            stringBuilder.append(addPhotoAdapter.getData().get(i).getPath()).append(",");
        }
        String imgUrl = stringBuilder.toString().substring(0, stringBuilder.toString().length());
        return imgUrl;
    }

}
