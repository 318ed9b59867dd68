/*
 * Manages a list of campaign pictures in a three-column grid and returns the final list as server
 * URLs. The user can remove an entry with its delete button or pick more from the album, up to the
 * remaining quota. Picked files go into the uploadPaths queue, and postImg uploads them one after
 * another, adding each returned URL to the adapter. The progress dialog stays up until the queue
 * is empty or a failure clears it. Save copies whatever the adapter holds at that moment into the
 * result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Detail/gift pictures of a campaign or poster: starts with the "selectImage" list, lets the user
 * remove pictures or add up to "maxCount" (a String) from the album, uploading each one, and
 * returns the server URLs as LocalMedia paths in "choosePic".
 */
public class MarketingPhotoActivity extends BaseActivity {
    /**
     * Passed to the album picker as its request code; doActivityResult compares against it to
     * recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2055;
    private TextView marketingPhotoAdd;
    private PhotoAdapter photoAdapter;
    private CustomDialog customDialog;
    /**
     * Default limit, replaced by the "maxCount" extra when that is non-empty. Integer.parseInt
     * throws on a value that is not a number.
     */
    private int maxCount = 6;
    /** Picked files still to upload, uploaded one at a time from index 0. */
    private final List<String> uploadPaths = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("上传图片");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        marketingPhotoAdd = findViewById(R.id.marketing_photo_add);
        String max = getIntent().getStringExtra("maxCount");
        if (!StringUtil.isEmpty(max)) {
            maxCount = Integer.parseInt(max);
        }
        ArrayList<LocalMedia> selectImage = getIntent().getParcelableArrayListExtra("selectImage");
        // A missing list becomes an empty one, so the adapter and showCount always have a list to
        // work with.
        photoAdapter = new PhotoAdapter(selectImage == null ? new ArrayList<>() : selectImage);
        RecyclerView recyclerView = findViewById(R.id.marketing_photo_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.addChildClickViewIds(R.id.item_marketing_photo_delete);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // removeAt and then showCount, so the counter label matches the grid after each
            // deletion.
            photoAdapter.removeAt(position);
            showCount();
        });
        customDialog = new CustomDialog(this, "上传中...");
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.marketing_photo_add);
        showCount();
    }

    /**
     * With 2 pictures and a limit of 6 the label reads "添加图片（2/6）".
     */
    private void showCount() {
        marketingPhotoAdd.setText("添加图片（" + photoAdapter.getData().size() + "/" + maxCount + "）");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            Intent intent = new Intent();
            // Copied into a new ArrayList because putParcelableArrayListExtra accepts only an
            // ArrayList.
            intent.putParcelableArrayListExtra("choosePic", new ArrayList<>(photoAdapter.getData()));
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.marketing_photo_add) {
            // Only the remaining quota can be picked: with a limit of 6 and 4 shown, left is 2 and
            // the picker is capped at 2. At 0 or below the user gets a toast instead.
            int left = maxCount - photoAdapter.getData().size();
            if (left <= 0) {
                toast("最多上传" + maxCount + "张图片");
                return;
            }
            // The authority string is the FileProvider the picker uses to share file URIs.
            EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance())
                    .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                    .setPuzzleMenu(false).setCleanMenu(false).setCount(left).start(REQUEST_CODE_CHOOSE);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // data is null when the picker is closed without a result.
        if (requestCode == REQUEST_CODE_CHOOSE && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if (photos == null || photos.isEmpty()) {
                return;
            }
            for (Photo photo : photos) {
                uploadPaths.add(photo.path);
            }
            // The dialog is shown before the first upload. Only postImg dismisses it, either when
            // the queue is empty or on a failure.
            customDialog.show();
            postImg();
        }
    }

    /** Uploads uploadPaths[0]; each success adds its URL and goes on with the next file. */
    private void postImg() {
        // An empty queue ends the upload chain.
        if (uploadPaths.isEmpty()) {
            customDialog.dismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, Object> pdata = new HashMap<>();
        // remove(0) takes the head of the queue before the request goes out, so the queue shrinks
        // by one each round whatever the outcome. The file is sent as base64 behind a fixed
        // prefix.
        pdata.put("bimage", "base64/image/JPEG," + ImageBase64.imageToBase64(uploadPaths.remove(0)));
        map.put("pdata", pdata);
        // The response is read as a plain string, and RxLife delivers the callbacks on the main
        // thread tied to this activity's lifecycle.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        LocalMedia localMedia = new LocalMedia();
                        // The picture URL is nested as tdata.imgUrl inside the response.
                        localMedia.setPath(GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "imgUrl"));
                        photoAdapter.addData(localMedia);
                        showCount();
                        // The next file is uploaded only after this one succeeds, so files go up
                        // one at a time in the order they were picked.
                        postImg();
                    } else {
                        // A non-200 code drops the rest of the batch. Pictures already added stay
                        // in the grid.
                        uploadPaths.clear();
                        customDialog.dismiss();
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> {
                    // A network or parse error also drops the rest of the queue, the same way as a
                    // server error.
                    uploadPaths.clear();
                    customDialog.dismiss();
                    toast("图片上传失败");
                });
    }

    /**
     * Loads each entry's path, either a server URL or an incoming path, into the item image. The
     * delete button's click is wired up in initView.
     */
    private static class PhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
        PhotoAdapter(List<LocalMedia> data) {
            super(R.layout.item_marketing_photo, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LocalMedia item) {
            ImageLoader.with(getContext()).load(item.getPath()).into((ImageView) holder.getView(R.id.item_marketing_photo_pic));
        }
    }
}
