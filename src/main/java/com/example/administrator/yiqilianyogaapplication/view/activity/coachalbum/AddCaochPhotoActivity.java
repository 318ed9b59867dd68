/*
 * Lets a user pick up to six photos from the album or take one with the camera, then compresses
 * them and uploads each as base64 to get a server URL. Those URLs fill a three-column grid, and
 * the grid is finally submitted as the coach album for the adminid passed in the intent. Picker
 * results arrive in doActivityResult, which fills pathList and calls compression. Once every file
 * is compressed or has failed, a message to handler starts postImg, and each successful postImg
 * sends the next message until count reaches the end of pathList. pathList and count are the state
 * this chain shares, and customDialog stays visible while it runs; tapping the toolbar menu
 * afterwards calls uploadCoachAlbum with what the adapter holds.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum;

import android.Manifest;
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
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FileUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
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
 * Description:  添加教练照片
 */
public class AddCaochPhotoActivity  extends BaseActivity implements CustomGeneralBottomPopup.OnChooseListener {

    /**
     * Request code for the multi-select album picker; doActivityResult uses it and
     * PHOTO_REQUEST_CAREMA to tell the two result paths apart.
     */
    private static final int REQUEST_CODE_CHOOSE = 2053;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView addPhotoRecycler;
    private AddPhotoAdapter addPhotoAdapter;
    private CustomDialog customDialog;
    /**
     * Request code for single-photo capture, used by onChoose, showCameraPermissionHint and
     * openCamera.
     */
    private static final int PHOTO_REQUEST_CAREMA = 3090;
    /**
     * Set only by openCamera, to the output URI that parUri builds for tempFile.
     */
    private Uri imageUri;
    public File tempFile;
    private String adminid;
    /**
     * Holds the picked file paths, then after compression the compressed paths; handler reads the
     * entry at index count, so the list must not change while an upload chain runs.
     */
    private List<String> pathList;
    /**
     * Index into pathList of the next image to upload; it is reset to 0 when the chain ends or
     * fails, and when the menu is tapped.
     */
    private int count = 0;
    /**
     * Scratch list reused for each upload result, so addData receives exactly one item per
     * successful postImg.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    public List<LocalMedia> uploadList = new ArrayList<>();
    /**
     * Labels for the bottom popup; their index is the postion received in onChoose, 0 for camera
     * and 1 for album.
     */
    private String[] datas = {"打开相机", "打开相册"};
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_caoch_photo;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;
        toolbarGeneralLayout=(ConstraintLayout)  findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack=(ImageView)  findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle=(TextView)  findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu=(TextView)  findViewById(R.id.toolbar_general_menu);
        addPhotoRecycler=(RecyclerView)  findViewById(R.id.add_photo_recycler);
        toolbarGeneralTitle.setText("上传照片");
        toolbarGeneralMenu.setText("上传");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // Sent only with the final album submission; getStringExtra gives null if the intent lacks
        // this extra.
        adminid=getIntent().getStringExtra("adminid");
        customDialog = new CustomDialog(this);
        addPhotoAdapter = new AddPhotoAdapter();
        addPhotoRecycler.setLayoutManager(new GridLayoutManager(this,3));
        addPhotoRecycler.setAdapter(addPhotoAdapter);
        // Tapping any cell opens the camera/album chooser; the tapped position is not used.
        addPhotoAdapter.setOnItemClickListener(new AddPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                CustomGeneralBottomPopup customPopup = new CustomGeneralBottomPopup(AddCaochPhotoActivity.this,datas);
                customPopup.setOnChooseListener(AddCaochPhotoActivity.this);
                new XPopup.Builder(AddCaochPhotoActivity.this).asCustom(customPopup).show();
            }
        });
        // Both toolbar views route to onClick below.
        setOnClickListener(R.id.toolbar_general_back,R.id.toolbar_general_menu);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Both branches read the result list stored under keyOfEasyPhotosResult, replace pathList
        // with a fresh list of file paths, and hand it to compression.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            pathList = new ArrayList<>();
            for(Photo photo : resultPhotos){
                pathList.add(photo.path);
            }
            compression(pathList);

        } else if (requestCode==PHOTO_REQUEST_CAREMA){
            // Capture was started with setCount(1), so only the first entry is taken.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Photo photo = resultPhotos.get(0);
            pathList = new ArrayList<>();
            pathList.add(photo.path);
            compression(pathList);

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.toolbar_general_back) {
            finish();
        }else if (viewId == R.id.toolbar_general_menu) {
            // Resets the upload index before the final submission; the check below blocks
            // submitting an empty album with a toast.
            count=0;
            if (addPhotoAdapter.getData().size()<=0){
                toast("请选择图片");
                return;
            }
            // Submits every URL already in the grid; the dialog is shown after the request is
            // issued, and the response, delivered on the main thread, dismisses it.
            uploadCoachAlbum(adminid);
            if (!customDialog.isShowing()){
                customDialog.show();
            }
        }
    }

    /**
     * Opens the album picker allowing up to number images, with the result coming back under
     * REQUEST_CODE_CHOOSE; the FileProvider authority string is the same one used for the camera
     * and in parUri.
     */
    private void choosePic(int number) {
        // Glide
        EasyPhotos.createAlbum(this,
                false,
                false,
                EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(number)//参数说明：最多选择图片的数目
                .start(REQUEST_CODE_CHOOSE);//公用此请求码进行请求
    }

    /**
     * Compresses every path with Luban into the external app cache directory, leaving files under
     * the 100 threshold uncompressed, and collects the output paths back into pathList; successes
     * and failures are counted so the upload starts once, after the last file.
     */
    private void compression(List<String> paths){
        // Copies the input first because paths is normally pathList itself, which is cleared
        // below; without the copy Luban would be given an empty list.
        List<String> phLists = new ArrayList<>();
        phLists.addAll(paths);
        // A one-element array lets the anonymous listener increment the failure count while the
        // variable stays effectively final.
        final int[] failed = {0};
        pathList.clear();//清空原路径，之后存放压缩后的路径
        String cachePath = PathUtils.getExternalAppCachePath();
        Luban.with(this)
                .load(phLists)
                .ignoreBy(100)
                .setFocusAlpha(true)//设置Bitmap config
                .setTargetDir(cachePath) //设置压缩后的图片路径
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // handler is set to null in onDestroy, so callbacks that arrive after the
                        // activity is gone stop here.
                        if (handler == null) {
                            return;
                        }
                        if (!customDialog.isShowing()){
                            customDialog.show();
                        }
                        // Luban reports one file per input. Upload starts only when all have
                        // been handled, e.g. 3 picked means the message is sent on the third
                        // onSuccess; failed files are counted too, so the others still upload.
                        pathList.add(file.getAbsolutePath());
                        if (pathList.size()+failed[0]==phLists.size()) {
                            handler.sendEmptyMessage(1);
                        }

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handler == null) {
                            return;
                        }
                        // Counts the failure so the total below still reaches phLists.size(). If
                        // every file failed, e.g. 2 picked and 2 errors, pathList is empty and the
                        // dialog is just dismissed; if at least one succeeded, the upload starts
                        // with those.
                        failed[0]++;
                        toast("图片压缩失败");
                        if (pathList.size()+failed[0]==phLists.size()) {
                            if (pathList.isEmpty()) {
                                customDialog.dismiss();
                            } else {
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                }).launch();
    }
    /**
     * Created during field initialisation on the main thread, so messages run on the main looper.
     * Message 1 uploads pathList[count], and postImg sends message 1 again after each success, so
     * uploads run strictly one after another.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                if(pathList!=null&&pathList.size()>0){
                    // Converts the image at the current index to base64 text for the JSON body.
                    String base = ImageBase64.imageToBase64(pathList.get(count));
                    postImg(base);
                }
            }
        }
    };
    /**
     * Posts one image as JSON, its base64 text placed after a base64/image/JPEG prefix;
     * setDecoderEnabled(false) keeps the raw response string, which is then read by key.
     */
    private void postImg(String base64){
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("Android", "Y");
        paramMap1.put("_token", MainApplication.getTOKEN(_context));
        paramMap1.put("MCA", "upapfile_postImgFile");
        Map<String, String> contentMap = new HashMap<>();
        contentMap.put("bimage", "base64/image/JPEG,"+base64);
        paramMap1.put("pdata", contentMap);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(paramMap1)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code){
                        // Code "199" ends the batch without any message.
                        case "199":
                            count = 0;
                            customDialog.dismiss();
                            break;
                        case "200":
                            localMediaList.clear();
                            // tdata carries the stored image's URL; it becomes the path of a new
                            // grid item, so the grid holds server URLs rather than local files.
                            String imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgUrl);
                            localMediaList.add(localMedia);
                            addPhotoAdapter.addData(localMediaList);
                            // Advances through the batch: with 3 paths, successes at count 0 and 1
                            // send the next message, and the third makes count 3, equal to the
                            // size, so it resets to 0 and dismisses. A single path skips counting
                            // and just dismisses.
                            if (pathList.size()>1) {
                                count++;
                                if (count==pathList.size()){
                                    count = 0;
                                    customDialog.dismiss();
                                }else {
                                    handler.sendEmptyMessage(1);
                                }
                            }else {
                                customDialog.dismiss();
                            }
                            break;
                        // Any other code ends the chain, so images after the current one are not
                        // sent, and shows the server's message.
                        default:
                            count = 0;
                            customDialog.dismiss();
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // A network or parse error likewise ends the chain and resets the index.
                    count = 0;
                    customDialog.dismiss();
                    toast("上传失败");
                });

    }

    /**
     * Sends adminid and the grid's paths, which are the URLs returned by postImg, as an encrypted
     * form. Code 200 dismisses and closes the screen, code 199 takes no action, and any other code
     * or an error dismisses the dialog with a message.
     */
    private void uploadCoachAlbum(String adminid){
        Map<String, Object> paramMap1 = new HashMap<>();
        paramMap1.put("Android", "Y");
        paramMap1.put("_token", MainApplication.getTOKEN(_context));
        paramMap1.put("MCA", "venue_AddcoachAlbums");
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("adminid", adminid);
        List<String> list = new ArrayList<>();
        for (int i=0;i<addPhotoAdapter.getData().size();i++){
            list.add(addPhotoAdapter.getData().get(i).getPath());
        }
        contentMap.put("picurl", list);
        paramMap1.put("pdata", contentMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramMap1)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            customDialog.dismiss();
                            finish();
                            break;
                        default:
                            customDialog.dismiss();
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    customDialog.dismiss();
                    toast("上传失败");
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling handler is what the compression callbacks check, so late Luban results neither
        // show the dialog nor start uploads.
        handler=null;
    }

    @Override
    public void onChoose(int postion, String photoName) {
        // Capture opens straight away if camera permission is already held; otherwise an
        // explanation dialog comes before the request.
        if (postion==0){
            if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
                EasyPhotos.createCamera(this, false)
                        .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                        .setCount(1)//参数说明：最多选择图片的数目
                        .start(PHOTO_REQUEST_CAREMA);//公用此请求码进行请求
            } else {    //未允许获取相机权限
                showCameraPermissionHint();
            }
        }else if (postion==1){
            // The album is gated on write-storage permission alone, while the hint dialog asks for
            // camera and both storage permissions together; choosePic then runs only if all are
            // granted.
            if (PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                choosePic(6);
            } else {    //未允许获取相册权限
                showPhotoPermissionHint();
            }
        }
    }

    /**
     * Explains why storage is needed, then on confirm asks through PermissionX, showing a reason
     * dialog for denied permissions and a settings dialog for those that can only be enabled in
     * system settings.
     */
    private void showPhotoPermissionHint() {    //显示请求相册的提示说明
        final MessageDialog.Builder messageDialog = new MessageDialog.Builder(this);
        messageDialog.setTitle("存储权限使用说明").setMessage("打开相册需要获取您设备的存储权限").setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                PermissionX.init(AddCaochPhotoActivity.this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                            PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCaochPhotoActivity.this, "打开相册需要您同意以下权限才能正常使用", deniedList);
                            scope.showRequestReasonDialog(permissionPromptDialog);
                        }).onForwardToSettings((scope, deniedList) -> {
                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCaochPhotoActivity.this, "您需要去设置中手动开启以下权限", deniedList);
                    scope.showForwardToSettingsDialog(permissionPromptDialog);
                })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                choosePic(6);
                            } else {
                                toast("权限不足，无法打开相册");
                            }
                        });
            }
        }).show();
    }
    /**
     * Same flow for the camera alone; on grant it starts the same single-photo capture as
     * onChoose.
     */
    private void showCameraPermissionHint() {
        final MessageDialog.Builder messageDialog = new MessageDialog.Builder(this);
        messageDialog.setTitle("相机使用说明").setMessage("拍摄图片需要获取您设备的相机权限").setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                PermissionX.init(AddCaochPhotoActivity.this)
                        .permissions(Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                            PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCaochPhotoActivity.this, "打开相机需要您同意以下权限才能正常使用", deniedList);
                            scope.showRequestReasonDialog(permissionPromptDialog);
                        }).onForwardToSettings((scope, deniedList) -> {
                    PermissionPromptDialog permissionPromptDialog = new PermissionPromptDialog(AddCaochPhotoActivity.this, "您需要去设置中手动开启以下权限", deniedList);
                    scope.showForwardToSettingsDialog(permissionPromptDialog);
                })
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                EasyPhotos.createCamera(AddCaochPhotoActivity.this, false)
                                        .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                        .setCount(1)//参数说明：最多选择图片的数目
                                        .start(PHOTO_REQUEST_CAREMA);//公用此请求码进行请求
                            } else {
                                toast("权限不足，无法打开相机");
                            }
                        });
            }
        }).show();
    }

    /**
     * Starts the system camera to write a timestamped JPEG under the external storage directory,
     * reporting back under PHOTO_REQUEST_CAREMA; on Android N and above the grant flags let the
     * camera app write through the content URI.
     */
    public void openCamera() {
        int currentapiVersion = Build.VERSION.SDK_INT;//当前系统版本号
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String savePath = FileUtils.getExternalStorageDirectory() + "/";
        //创建临时文件
        tempFile = new File(savePath, System.currentTimeMillis() + ".jpg");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = parUri(tempFile); //转换uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            imageUri = parUri(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);//跳转到相机Activity

    }
    private Uri parUri(File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(this, "com.example.administrator.yiqilianyogaapplication.fileprovider", file) :
                Uri.fromFile(file);
    }

}
