/*
 * Screen for adding or editing one banner entry. initView picks add or edit mode from the "From"
 * extra, preloads the stored image and link code when editing, and asks the server whether the
 * store option should appear. Tapping the image or the hint text opens a one-photo album;
 * doActivityResult passes the pick to a 2:1 crop, then Base64-encodes the crop and uploads it
 * through postImg, whose reply sets imgUrl. The radio group keeps wxaddr in step with the checked
 * button, and the finish button sends imgUrl and wxaddr to setBanner, which closes the screen on a
 * "200" reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.WeiBannerBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class EditOrAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_tixing)
    TextView tvTixing;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.rb_pic)
    RadioButton rbPic;
    @BindView(R.id.rb_kebiao)
    RadioButton rbKebiao;
    @BindView(R.id.rb_xiangce)
    RadioButton rbXiangce;
    @BindView(R.id.rb_fenxiao)
    RadioButton rbFenxiao;
    @BindView(R.id.rb_pintuan)
    RadioButton rbPintuan;
    @BindView(R.id.rb_miaosha)
    RadioButton rbMiaosha;
    @BindView(R.id.rb_kanjia)
    RadioButton rbKanjia;
    @BindView(R.id.rb_maizeng)
    RadioButton rbMaizeng;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Server URL of the banner image: null until an upload succeeds in add mode, or the stored URL
     * in edit mode; the finish button checks it before saving.
     */
    String imgUrl;
    /**
     * Link code sent with the banner, one per radio button from "0" to "8"; it starts at "0", the
     * same code rb_pic maps to.
     */
    String wxaddr = "0";
    /**
     * Set only in edit mode; setBanner sends its id only when it is non-null.
     */
    WeiBannerBean bannerBean;
    @BindView(R.id.rb_store)
    RadioButton rbStore;
    // 默认的图片的url
    private String storeUrl = "UpLoadImgs/2019-12-26/27ed98552a0a314b0e0b445b6da952f0.jpg";
    /**
     * Request code that routes the album result to the first case of doActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;


    @Override
    protected void initView(Bundle rootView) {
        _context = this;
        // Any value other than "新增", null included, takes the edit branch, which reads the "Bean"
        // extra.
        String from = getIntent().getStringExtra("From");
        // The listener is set before switchLink runs, so checking the stored button in edit mode
        // also updates wxaddr through onCheckedChanged.
        rgGroup.setOnCheckedChangeListener(this);
        if ("新增".equals(from)) {
            toolbarGeneralTitle.setText("添加轮播图");
            String nameCount = getIntent().getStringExtra("nameCount");
            tvTittle.setText("轮播图" + nameCount);
        } else {
            toolbarGeneralTitle.setText("编辑轮播图");
            bannerBean = (WeiBannerBean) getIntent().getSerializableExtra("Bean");
            String link = bannerBean.getWxaddr();
            // For example, a stored link "3" checks rbFenxiao, and the listener then sets wxaddr
            // to "3".
            switchLink(link);
            // Keeping the stored URL lets an edit be saved without uploading a new image.
            imgUrl = bannerBean.getUrl();
            ImageLoader.with(this).load(imgUrl).into(ivBanner);
            String name = getIntent().getStringExtra("Name");
            tvTittle.setText(name);
        }
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });
        tvTixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "8" may be saved with no upload, falling back to storeUrl; every other code
                // needs imgUrl to be set first.
                if (wxaddr.equals("8")){
                    // 如果是店铺的话，不需要上传图片，给一个默认的图片
                    if (StringUtil.isEmpty(imgUrl)){
                        setBanner(storeUrl);
                    }else {
                        // 有这张图片了，就优先用上传的
                        setBanner(imgUrl);
                    }
                }else {
                    if (StringUtil.isEmpty(imgUrl)){
                        // 不是店铺，而且没有上传图片
                        toast("请上传图片");
                    }else {
                        setBanner(imgUrl);
                    }
                }

            }
        });
        // Runs each time the view is set up; its reply may hide rbStore or relabel it.
        checkStoreShow();
    }

    /**
     * Only the first photo is read, since chooseImage limits the album to one. Its URI feeds the
     * cropper, whose own result comes back here under the crop request code and is uploaded.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            // 表示是从多选图片框中传过来的
            case REQUEST_CODE_CHOOSE:
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Uri uri = resultPhotos.get(0).uri;
                CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("裁剪图片")
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setCropMenuCropButtonTitle("Done")
                        .setCropMenuCropButtonIcon(R.drawable.caijian)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .setAspectRatio(2, 1)//设置比例
                        .start(this);
                break;
            // 图片裁剪
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                // The cropped file is read from its path and turned into Base64 text for the JSON
                // body.
                String base64 = ImageBase64.imageToBase64(resultUri.getPath());
                postImg(base64);
                break;
        }
    }


    /**
     * 上传图片
     *
     * @param s
     */
    private void postImg(String s) {
        // Every request shares this envelope: "Android", the session token, and "MCA" naming the
        // server action, with the payload nested under "pdata".
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "upapfile_postImgFile");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("bimage", "base64/image/JPEG," + s);
        params.put("pdata", pdata);
        // Sent as JSON with decoding turned off, while setBanner and checkStoreShow post encrypted
        // forms; RxLife.asOnMain delivers the reply on the main thread and ties the subscription
        // to this activity's lifecycle.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s1 -> {
                    String code = GsonUtil.getJsonFromKey(s1, "code");
                    String msg = GsonUtil.getJsonFromKey(s1, "msg");
                    String data = GsonUtil.getJsonFromKey(s1, "tdata");
                    // "199" is ignored without a message, "200" takes the new URL from "tdata",
                    // and any other code shows the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        // 上传成功
                        case "200":
                            // Replacing imgUrl means a later finish sends the newly uploaded
                            // image, not the stored one.
                            imgUrl = GsonUtil.getJsonFromKey(data, "imgUrl");
                            ImageLoader.with(this).load(imgUrl).into(ivBanner);
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                });

    }

    /**
     * Saves the banner with the given url and the current wxaddr; on "200" it shows a toast and
     * closes the screen, otherwise the screen stays open.
     */
    private void setBanner(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "article_setWeiXinTu");
        Map<String, Object> pdata = new HashMap<>();
        // Only edit mode carries an id.
        if (bannerBean != null) {
            pdata.put("id", bannerBean.getId());
        }
        pdata.put("url", url);
        pdata.put("wxaddr", wxaddr);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        // 修改成功
                        case "200":
                            ToastUtil.showLong(_context, "添加成功");
                            finish();
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_or_add;
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Inverse of switchLink; an id not listed leaves wxaddr at its previous value.
        switch (checkId) {
            case R.id.rb_pic:
                wxaddr = "0";
                break;
            case R.id.rb_kebiao:
                wxaddr = "1";
                break;
            case R.id.rb_xiangce:
                wxaddr = "2";
                break;
            case R.id.rb_fenxiao:
                wxaddr = "3";
                break;
            case R.id.rb_pintuan:
                wxaddr = "4";
                break;
            case R.id.rb_miaosha:
                wxaddr = "5";
                break;
            case R.id.rb_kanjia:
                wxaddr = "6";
                break;
            case R.id.rb_maizeng:
                wxaddr = "7";
                break;
            case R.id.rb_store:
                wxaddr = "8";
                break;
        }

    }

    private void chooseImage() {
        // Opens the album without camera or video options, at most one photo, with puzzle and
        // clean menus off; the result returns under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }


    /**
     * 轮播图链接切换
     *
     * @param link 链接码
     */
    private void switchLink(String link) {
        // A code outside "0" to "8" checks no button, so wxaddr keeps its start value "0".
        switch (link) {
            case "0":
                rbPic.setChecked(true);
                break;
            case "1":
                rbKebiao.setChecked(true);
                break;
            case "2":
                rbXiangce.setChecked(true);
                break;
            case "3":
                rbFenxiao.setChecked(true);
                break;
            case "4":
                rbPintuan.setChecked(true);
                break;
            case "5":
                rbMiaosha.setChecked(true);
                break;
            case "6":
                rbKanjia.setChecked(true);
                break;
            case "7":
                rbMaizeng.setChecked(true);
                break;
            case "8":
                rbStore.setChecked(true);
                break;
        }

    }

    /**
     * 是否显示店铺
     * 0 不显示，1显示到轻奢优选小店，2显示到伽岚商城
     */
    private void checkStoreShow() {
        // On "200", is_shop "0" hides rbStore, while "1" and "2" show it with different labels;
        // any other value leaves it as the layout set it.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "article_getVenueTuSetInfo");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String data = GsonUtil.getJsonFromKey(s, "tdata");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String isshop = GsonUtil.getJsonFromKey(data, "is_shop");
                            if ("0".equals(isshop)) {
                                rbStore.setVisibility(View.GONE);
                            } else if ("1".equals(isshop)) {
                                rbStore.setVisibility(View.VISIBLE);
                                rbStore.setText("链接到轻奢优选小店");
                            } else if ("2".equals(isshop)) {
                                rbStore.setVisibility(View.VISIBLE);
                                rbStore.setText("链接到伽岚商城");
                            }
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                });

    }
}
