/*
 * Lets the user pick up to six images, compresses them and uploads each as a base64 string, then
 * shows the returned URLs in a three-column grid. The upload menu posts every URL in the grid to
 * the album group passed in the intent. Flow: permission check, picker, doActivityResult filling
 * pathList, compression replacing its entries with compressed paths, then handler message 1
 * uploading pathList[count]. Each successful upload advances count and posts the next message, so
 * images go up one at a time. The progress dialog spans the whole chain and closes on the last
 * success or any failure.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.adapter.AddPhotoAdapter;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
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

public class AddPhotoActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_photo_recycler)
    RecyclerView addPhotoRecycler;
    /**
     * Request code passed to the picker. doActivityResult acts only on this value.
     */
    private static final int REQUEST_CODE_CHOOSE = 2053;
    private CustomDialog customDialog;
    private AddPhotoAdapter addPhotoAdapter;
    /**
     * Album group id from the launching intent, sent with venue_addPhoto.
     */
    private String group_id;
    /**
     * Scratch list reused for every upload: it is cleared and refilled with one item before
     * addData, so each success adds one grid cell.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Index into pathList of the next image to upload. It returns to 0 after the last image of a
     * batch succeeds and when a new batch is picked.
     */
    private int count = 0;
    /**
     * Paths of the current batch, first the picked originals and then the compressed files. It is
     * null until the first pick, which the handler checks.
     */
    private List<String> pathList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("添加图片");
        toolbarGeneralMenu.setText("上传");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        group_id = getIntent().getStringExtra("group_id");
        customDialog = new CustomDialog(this);
        addPhotoAdapter = new AddPhotoAdapter();
        addPhotoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        addPhotoRecycler.setAdapter(addPhotoAdapter);
        // The picker opens only if both read and write storage permissions are already granted;
        // otherwise an explanation dialog leads to the request.
        addPhotoAdapter.setOnItemClickListener(new AddPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                if (PermissionX.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 6 caps how many images one pick may return.
                    choosePic(6);
                } else {
                    showPermissionHint();
                }
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Resets the upload cursor so a new batch starts at its first image, even if an
            // earlier batch stopped partway.
            count = 0;
            pathList = new ArrayList<>();
            // The picker returns Photo objects under this key; only their file paths are kept.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            for (Photo photo : resultPhotos) {
                pathList.add(photo.path);
            }
            compression(pathList);
        }
    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Upload sends only images already uploaded and shown in the grid; an empty grid
                // gets a toast instead of a request.
                if (addPhotoAdapter.getData().size() > 0) {
                    customDialog.show();
                    AddVenueAlbum();
                } else {
                    ToastUtil.showLong(_context, "请选择图片");
                }
                break;
        }
    }

    //调用开源仓库，便捷的选择图片
    private void choosePic(int count) {
        // Puzzle and clean menus are off, setCount caps the selection, and the chosen photos come
        // back through doActivityResult with REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(
                this,
                false,
                false,
                EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)
                .start(REQUEST_CODE_CHOOSE);
    }

    //对图片进行压缩
    private void compression(List<String> paths) {
        // The copy is needed because paths is the same list object as pathList, which is cleared
        // next and refilled with compressed paths.
        List<String> pathLists = new ArrayList<>();
        pathLists.addAll(paths);
        pathList.clear();
        String outImgDir = PathUtils.getExternalAppCachePath();
        // Files under 100 KB are passed through uncompressed, alpha is kept, and output goes to
        // the app's external cache directory.
        Luban.with(this).load(pathLists).ignoreBy(100).setFocusAlpha(true).setTargetDir(outImgDir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        if (!customDialog.isShowing()) {
                            customDialog.show();
                        }
                        pathList.add(file.getAbsolutePath());
                        // Uploads start only when every expected file is reported. For example,
                        // three picks start the chain on the third onSuccess.
                        if (pathList.size() == pathLists.size()){
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A file that fails to compress is left out of the batch.
                        pathLists.remove(pathLists.size() - 1);
                        // If nothing is left, the batch ends with a toast. Otherwise, a failure on
                        // the last outstanding file still starts the uploads: with three picks,
                        // two successes and one error, both sizes become 2.
                        if (pathLists.isEmpty()) {
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            ToastUtils.show("图片压缩失败");
                        } else if (pathList.size() == pathLists.size()) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }).launch();

    }

    //上传图片文件
    private void postImg(String imgBase64) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map3 = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        // The image goes inside pdata as a string prefixed with base64/image/JPEG, next to the
        // token and the MCA action name.
        map3.put("bimage", "base64/image/JPEG," + imgBase64);
        map.put("pdata", map3);
        XLog.e(GsonUtils.toJson(map));
        // RxLife ties the request to this activity's lifecycle and delivers the result on the main
        // thread, so views can be touched in the callbacks.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Cleared first so addData appends only this image.
                            localMediaList.clear();
                            String imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imgUrl);
                            localMediaList.add(localMedia);
                            addPhotoAdapter.addData(localMediaList);
                            // For a batch of two or more, count moves to the next path. After the
                            // last one, for example count reaching 3 of 3, count resets and the
                            // dialog closes; otherwise the handler uploads pathList[count].
                            if (pathList.size() > 1) {
                                count++;
                                if (count == pathList.size()) {
                                    count = 0;
                                    customDialog.dismiss();
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                // A single-image batch ends after its only upload, and count stays
                                // 0.
                                customDialog.dismiss();
                            }
                            break;
                        case "199":
                            customDialog.dismiss();
                            break;
                        default:
                            customDialog.dismiss();
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> {
                    // A failed request stops the chain. count stays where it stopped until the
                    // next pick resets it.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    ToastUtils.show("上传失败");
                });
    }
    //将已上传的图片添加到场馆相册
    private void AddVenueAlbum() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map3 = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_addPhoto");
        List<String> list = new ArrayList<>();
        // Collects the server URLs of every image in the grid, across all batches picked on this
        // screen.
        for (int i = 0; i < addPhotoAdapter.getData().size(); i++) {
            list.add(addPhotoAdapter.getData().get(i).getPath());
        }
        map3.put("group_id", group_id);
        map3.put("imgurl", list);
        map.put("pdata", map3);
        // Posted through postEncryptForm, not the JSON post used for single images.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            ToastUtil.showLong(_context, "添加完成");
                            // On success the screen closes, so the user returns to the album.
                            finish();
                            break;
                        case "199":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        default:
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            ToastUtils.show(msg);
                            break;
                    }
                }, throwable -> {
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    ToastUtils.show("添加失败");
                });
    }

    /**
     * Created on the main thread, so messages run there. Message 1 uploads pathList[count], so
     * callers must set count before sending it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // pathList is null before any pick and empty when every file failed to
                    // compress.
                    if (pathList != null && pathList.size() > 0) {
                        String img = ImageBase64.imageToBase64(pathList.get(count));
                        postImg(img);
                    }
                    break;
            }
        }
    };

    private void showPermissionHint() {
        // Explains storage use first; the system request starts only if the user confirms.
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        permissionX(permissions);
                    }
                }).show();
    }

    private void permissionX(String[] permission) {
        // PermissionX shows a reason dialog for denials and a settings dialog for permanent
        // denials. Full approval opens the picker with the same limit of six.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(new PermissionPromptDialog(this,
                                "上传图片需要您同意以下权限才能正常使用", deniedList)))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(this,
                                "您需要去设置中手动开启以下权限", deniedList)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        choosePic(6);
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }
}
