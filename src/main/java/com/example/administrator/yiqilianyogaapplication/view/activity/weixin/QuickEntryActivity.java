/*
 * Lets staff set two quick-entry images for the booking page, a left one sent with flag "1" and a
 * right one with flag "2", and choose for each which of five link codes ("1" to "5") it opens. At
 * start getWeiXinImage loads the saved entries, fills the side ids, image URLs and link codes, and
 * checks the matching radio buttons. Tapping an image records the side in isDirection and opens a
 * popup. Upload runs choosePic, then doActivityResult (album, then crop), then compression, then
 * updateImage, while delete calls delteImage with that side's id. Save posts both sides' current
 * state through setWeiXinImage and closes the screen once the server answers "200".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.QuickEntryBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.popup.EasyPopup;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One onCheckedChanged serves both the left and right radio groups; every button id belongs to
 * only one group, so the checked id alone tells which side changed.
 */
public class QuickEntryActivity extends BaseActivity  implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.quick_entry_left_pic)
    RoundedImageView quickEntryLeftPic;
    @BindView(R.id.quick_entry_left_link_group)
    RadioButton quickEntryLeftLinkGroup;
    @BindView(R.id.quick_entry_left_link_private)
    RadioButton quickEntryLeftLinkPrivate;
    @BindView(R.id.quick_entry_save)
    TextView quickEntrySave;
    @BindView(R.id.quick_entry_right_pic)
    RoundedImageView quickEntryRightPic;
    @BindView(R.id.quick_entry_left_link_small)
    RadioButton quickEntryLeftLinkSmall;
    @BindView(R.id.quick_entry_left_link_teach)
    RadioButton quickEntryLeftLinkTeach;
    @BindView(R.id.quick_entry_left_link_good)
    RadioButton quickEntryLeftLinkGood;
    @BindView(R.id.quick_entry_right_link_group)
    RadioButton quickEntryRightLinkGroup;
    @BindView(R.id.quick_entry_right_link_private)
    RadioButton quickEntryRightLinkPrivate;
    @BindView(R.id.quick_entry_right_link_small)
    RadioButton quickEntryRightLinkSmall;
    @BindView(R.id.quick_entry_right_link_teach)
    RadioButton quickEntryRightLinkTeach;
    @BindView(R.id.quick_entry_right_link_good)
    RadioButton quickEntryRightLinkGood;
    @BindView(R.id.quick_entry_left_radio_group)
    RadioGroup quickEntryLeftRadioGroup;
    @BindView(R.id.quick_entry_right_radio_group)
    RadioGroup quickEntryRightRadioGroup;

    /**
     * Loading dialog shown in compression and hidden when compression fails or when the upload
     * answers.
     */
    private CustomDialog customDialog;

    /**
     * Request code passed to the album picker and matched in doActivityResult to tell its result
     * from the crop result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2163;

    /**
     * Set to 1 or 2 by the image clicks before the popup shows, then read by the popup's delete
     * handler, updateImage and delteImage. It is never reset, so it keeps the last side tapped.
     */
    private int isDirection = 0;          // 0:不选择 1：左1  2：右1
    private EasyPopup quickPopup;
    /**
     * Server ids of the saved left and right entries. They stay null until getWeiXinImage finds an
     * entry with that flag and return to null after a successful delete; whether one is empty
     * decides if the popup offers delete.
     */
    private String leftId;
    private String rightId;
    /**
     * Image URLs sent on save, taken either from the server list or from the upload response.
     */
    private String leftImage;
    private String rightImage;

    /**
     * Link codes sent on save; the defaults "1" and "2" match the buttons initView checks (left
     * group, right private).
     */
    private String leftWxaddr = "1";
    private String rightWxaddr = "2";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quick_entry;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stores the activity in the inherited context field that the token lookups and toasts
        // below use.
        _context = this;
        toolbarGeneralTitle.setText("约课快速入口设置");
        toolbarGeneralMenu.setVisibility(View.GONE);
        customDialog = new CustomDialog(this);

        // The listeners are attached before the default checks below, so those setChecked calls
        // also run onCheckedChanged and set the link codes.
        quickEntryLeftRadioGroup.setOnCheckedChangeListener( this );
        quickEntryRightRadioGroup.setOnCheckedChangeListener( this );

        quickEntryLeftLinkGroup.setChecked( true );
        quickEntryRightLinkPrivate.setChecked( true );

        // Relabels button pairs with the store's own course names: each alias's course_id, parsed
        // as an int, picks a pair, e.g. course_id "3" renames both teach buttons. Ids outside 1 to
        // 5 are skipped, and a null or empty list keeps the layout texts.
        List<CourseAliasBean> smallList = AnotherCourseTypeNameUtils.getInstance().getList();

        if ( smallList != null && smallList.size() > 0 ) {
            for (int i = 0; i < smallList.size(); i++) {
                int couseId = Integer.parseInt( smallList.get(i).getCourse_id() );

                switch ( couseId ) {
                    case 1:
                        quickEntryLeftLinkGroup.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        quickEntryRightLinkGroup.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        break;
                    case 2:
                        quickEntryLeftLinkPrivate.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        quickEntryRightLinkPrivate.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        break;


                    case 3:
                        quickEntryLeftLinkTeach.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        quickEntryRightLinkTeach.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        break;

                    case 4:
                        quickEntryLeftLinkSmall.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        quickEntryRightLinkSmall.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        break;


                    case 5:
                        quickEntryLeftLinkGood.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        quickEntryRightLinkGood.setText( "链接到" + smallList.get(i).getCourse_name() + "约课" );
                        break;
                }
            }
        }

        // The load is asynchronous; when it answers "200" its saved link codes override the
        // default checks made above.
        getWeiXinImage();

        // The popup must exist before any image click, since both click cases call methods on
        // quickPopup.
        initPopup();
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Album result: the first picked photo (the album allows only one) opens the crop screen
        // with a fixed 510:300 rectangle and no rotation or flipping. The crop screen reports back
        // here under CropImage's own request code.
        if ( requestCode == REQUEST_CODE_CHOOSE ) {
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            CropImage.activity( resultPhotos.get(0).uri )
                    .setGuidelines( CropImageView.Guidelines.ON )   // 自定义裁剪界面，有网格
                    .setActivityTitle( "裁剪图片" )
                    .setCropShape( CropImageView.CropShape.RECTANGLE )
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon( R.drawable.caijian )
                    .setAllowRotation( false )
                    .setAllowFlipping( false )
                    .setAspectRatio( 510,300 )
                    .start( this );

        } else if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE ) {
            // Crop result: the cropped Uri is turned into a file path and passed to compression,
            // which goes on to the upload.
            CropImage.ActivityResult result = CropImage.getActivityResult( data );
            String imagePath = ImageBase64.getRealFilePath( this, result.getUri() );
            compression( imagePath );
        }
    }

    @OnClick({R.id.quick_entry_left_pic, R.id.quick_entry_save ,R.id.toolbar_general_back ,R.id.quick_entry_right_pic })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Marks the left side before the popup shows, so its upload and delete act on the
            // left. The delete option is shown only when a left entry exists (leftId set).
            case R.id.quick_entry_left_pic:
                isDirection = 1;
                if ( StringUtil.isEmpty(leftId) ) {
                    quickPopup.getContentView().findViewById( R.id.delete_pic ).setVisibility(View.GONE);
                } else {
                    quickPopup.getContentView().findViewById( R.id.delete_pic ).setVisibility(View.VISIBLE);
                }
                quickPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0 );
                break;

            // Same as the left case; isDirection is set after the visibility check but still
            // before the popup shows, so the popup's handlers see the right side.
            case R.id.quick_entry_right_pic:

                if ( StringUtil.isEmpty(rightId) ) {
                    quickPopup.getContentView().findViewById( R.id.delete_pic ).setVisibility(View.GONE);
                } else {
                    quickPopup.getContentView().findViewById( R.id.delete_pic ).setVisibility(View.VISIBLE);
                }

                isDirection = 2;
                quickPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0 );
                break;

            // Saving sends whatever the fields hold now, including sides that were never loaded or
            // were deleted.
            case R.id.quick_entry_save:
                setWeiXinImage();
                break;

            case R.id.toolbar_general_back:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     *      监听设置微信公众号的链接地址
     *      1,2,3,4,5
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button to its link code: group 1, private 2, teach 3, small 4, good 5, the
        // same codes chooseLinkButton reads back. It also runs when initView or chooseLinkButton
        // check a button in code.
        switch ( checkedId ) {
            case R.id.quick_entry_left_link_group:
                leftWxaddr = "1";
                break;
            case R.id.quick_entry_left_link_private:
                leftWxaddr = "2";
                break;
            case R.id.quick_entry_left_link_teach:
                leftWxaddr = "3";
                break;
            case R.id.quick_entry_left_link_small:
                leftWxaddr = "4";
                break;
            case R.id.quick_entry_left_link_good:
                leftWxaddr = "5";
                break;
            case R.id.quick_entry_right_link_group:
                rightWxaddr = "1";
                break;
            case R.id.quick_entry_right_link_private:
                rightWxaddr = "2";
                break;
            case R.id.quick_entry_right_link_teach:
                rightWxaddr = "3";
                break;
            case R.id.quick_entry_right_link_small:
                rightWxaddr = "4";
                break;
            case R.id.quick_entry_right_link_good:
                rightWxaddr = "5";
                break;

        }

    }


    /**
     *      获取微信公众号两张图片URL及链接地址
     */
    private void getWeiXinImage() {
        // Form fields for the encrypted post; MCA names the server action, and the token comes
        // from the stored login.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_getWeiXinCourseTuList");

        // RxLife delivers the answer on the main thread and ties the subscription to this
        // activity, so the callback may touch views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // On "200" each tdata entry carries a flag: "1" fills the left fields, "2" the
                    // right, and other flags are skipped. If a flag appears twice, the later entry
                    // wins. A side with no entry keeps its default link code.
                    switch (code) {
                        case "200":
                            QuickEntryBean bean = GsonUtil.getBeanFromJson(s, QuickEntryBean.class );
                            for (int i = 0; i < bean.getTdata().size(); i++) {
                                String flag = bean.getTdata().get(i).getFlag();
                                if ( "1".equals( flag ) ) {
                                    leftId = bean.getTdata().get(i).getId();
                                    leftImage = bean.getTdata().get(i).getUrl();
                                    leftWxaddr = bean.getTdata().get(i).getWxaddr();
                                    // Shows the bundled left image if the saved URL fails to load.
                                    ImageLoader.with( this )
                                            .load( leftImage )
                                            .error( getResources().getDrawable( R.mipmap.wx_ks_left ) )
                                            .into( quickEntryLeftPic );
                                } else if ( "2".equals( flag ) ) {
                                    rightId = bean.getTdata().get(i).getId();
                                    rightImage = bean.getTdata().get(i).getUrl();
                                    rightWxaddr = bean.getTdata().get(i).getWxaddr();
                                    ImageLoader.with( this )
                                            .load( rightImage )
                                            .error( getResources().getDrawable( R.mipmap.wx_ks_right ) )
                                            .into( quickEntryRightPic );
                                }
                            }
                            // Checking the buttons here also runs onCheckedChanged, which writes
                            // the same codes back into the fields.
                            chooseLinkButton( leftWxaddr, rightWxaddr );
                            break;
                        // On "199" only the left view gets an image call, with leftImage as loaded
                        // so far and the bundled left image on error; the right view keeps its
                        // layout image.
                        case "199":
                            ImageLoader.with( this )
                                    .load( leftImage )
                                    .error( getResources().getDrawable( R.mipmap.wx_ks_left ) )
                                    .into( quickEntryLeftPic );
                            break;
                        // Any other code shows the server message; the "" + turns a null message
                        // into the text "null".
                        default:
                            ToastUtil.showLong( "" + msg );
                            break;
                    }
                });

    }


    /**
     *      设置微信公众号两张图片链接地址和链接
     */
    private void setWeiXinImage() {
        // Same form fields as the load, with the save action name.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_setWeiXinCourseTu");

        try {
            // pdata holds two entries, flag "1" then flag "2", each with its side's link code,
            // image URL and id. A side with no image sends its null url and id as they are.
            List<Map> maps = new ArrayList<>();
            Map map1 = new HashMap();
            map1.put("flag", "1");
            map1.put("wxaddr", leftWxaddr);
            map1.put("url", leftImage);
            map1.put("id", leftId);

            Map map2 = new HashMap();
            map2.put("flag", "2");
            map2.put("wxaddr", rightWxaddr);
            map2.put("url", rightImage);
            map2.put("id", rightId);

            maps.add(map1);
            maps.add(map2);

            map.put("pdata", maps);

        } catch (Exception e) {

            e.printStackTrace();
        }

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // On "200" the screen closes after the toast. On "199" nothing happens and the
                    // screen stays open.
                    switch (code) {
                        case "200":
                            ToastUtil.showLong(_context, "设置完成");
                            finish();
                            break;
                        case "199":

                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                });
    }


    /**
     *      上传图片到服务器
     */
    private void updateImage(String imgUrl) {
        // The argument is the base64 text from compression. It goes, behind a fixed data prefix,
        // into pdata.bimage.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");

        Map map1 = new HashMap();
        map1.put("bimage", "base64/image/JPEG," + imgUrl );
        map.put("pdata", map1);

        // Unlike the other requests, this is a plain JSON post tagged "image", with decoding
        // turned off.
        RxHttpJsonParam post = RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false);

        post.addAll( map )
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The dialog opened in compression is hidden here, whatever code comes back.
                    if ( customDialog.isShowing() ) {
                        customDialog.dismiss();
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey( s, "tdata" );
                    switch (code) {
                        case "200":
                            // The new URL comes from tdata.imgUrl and goes to the side in
                            // isDirection; any value other than 1 counts as the right side. Only
                            // the URL changes: the side's id stays and goes with the new URL on
                            // save.
                            String url = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            if ( isDirection == 1 ) {
                                leftImage = url;
                                ImageLoader.with( this ).load( url ).into( quickEntryLeftPic );
                            } else {
                                rightImage = url;
                                ImageLoader.with( this ).load( url ).into( quickEntryRightPic );
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, "" + msg);
                            break;
                    }
                });
    }


    /**
     *      初始化选择图片弹框
     */
    private void initPopup() {
        // The popup is the screen width less 80 px, e.g. 1080 becomes 1000, with the screen behind
        // dimmed to 0.4.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        quickPopup = EasyPopup.create()
                .setContext(this)
                .setWidth( screenWidth - 80 )
                .setContentView(R.layout.quick_entry_popup_layout)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // Upload opens the album and then closes the popup; the side is already
                        // recorded in isDirection.
                        TextView uploadPic = view.findViewById(R.id.upload_pic);
                        uploadPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                choosePic();
                                if ( quickPopup.isShowing() ) {
                                    quickPopup.dismiss();
                                }
                            }
                        });

                        TextView deletePic = view.findViewById(R.id.delete_pic);
                        deletePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletes the entry of the side that opened the popup; with
                                // isDirection still 0, no request is sent.
                                if ( isDirection == 1 ) {
                                    delteImage( leftId );
                                } else if ( isDirection == 2 )  {
                                    delteImage( rightId );
                                }
                                if ( quickPopup.isShowing() ) {
                                    quickPopup.dismiss();
                                }
                            }
                        });
                    }
                })
                .apply();
    }


    /**
     *      相册选择图片框
     */
    private void choosePic() {
        // The album shows no camera and no GIFs and allows a single pick. Its result returns to
        // doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文 ， 是否使用拍照 ， 是否使用gif , 图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//参数说明：7.0+相机适配使,需传入清单文件中的provider,
                .setPuzzleMenu(false)   // 是否显示拼图
                .setCleanMenu(false)    // 是否显示清空按钮
                .setCount(1)            // 限制选择的数量
                .start(REQUEST_CODE_CHOOSE);
    }


    /**
     *      图片进行压缩成base64编码
     */
    private void compression(String path) {
        // The dialog stays up through both compression and upload; it is hidden in onError below
        // or when updateImage gets an answer.
        customDialog.show();
        String imagePath = PathUtils.getExternalAppCachePath();   // 缓存路径
        // Luban writes the compressed copy to the app's external cache folder. Files under 100 KB
        // are left uncompressed.
        Luban.with( this )
                .load( path )                    // 传入要压缩的图片
                .ignoreBy(100)                // 忽略不压缩图片的大小
                .setFocusAlpha( true )      // 是否保留图片的透明度
                .setTargetDir( imagePath )      // 缓存压缩图片路径
                .setCompressListener(new OnCompressListener() { // 设置回调
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is read into base64 text and uploaded for the side
                        // in isDirection.
                        String base64 = ImageBase64.imageToBase64( file.getAbsolutePath() );
                        updateImage( base64 );
                    }
                    @Override
                    public void onError(Throwable e) {
                        if ( customDialog.isShowing() ) {
                            customDialog.dismiss();
                        }
                        ToastUtil.showLong(_context, "图片压缩失败");
                    }
                }).launch();
    }


    /**
     *      获取链接转态
     */
    private void chooseLinkButton(String leftWxaddr, String rightWxaddr) {
        // Checks the button for each code; unknown codes change nothing. A null code would throw
        // NullPointerException, since a switch on a String calls hashCode.
        switch ( leftWxaddr ) {
            case "1":
                quickEntryLeftLinkGroup.setChecked( true );
                break;
            case "2":
                quickEntryLeftLinkPrivate.setChecked( true );
                break;
            case "3":
                quickEntryLeftLinkTeach.setChecked( true );
                break;
            case "4":
                quickEntryLeftLinkSmall.setChecked( true );
                break;
            case "5":
                quickEntryLeftLinkGood.setChecked( true );
                break;
        }

        // The right side is handled on its own, so a bad left code does not stop the right one
        // from being checked.
        switch ( rightWxaddr ) {
            case "1":
                quickEntryRightLinkGroup.setChecked( true );
                break;
            case "2":
                quickEntryRightLinkPrivate.setChecked( true );
                break;
            case "3":
                quickEntryRightLinkTeach.setChecked( true );
                break;
            case "4":
                quickEntryRightLinkSmall.setChecked( true );
                break;
            case "5":
                quickEntryRightLinkGood.setChecked( true );
                break;

        }
    }

    /**
     *      删除图片
     */
    private void delteImage(String id) {
        // Sends only the id. A null id, possible when the popup opened for a side with no entry,
        // is still put into pdata.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "system_delWeiXinCourseTu");

        Map map1 = new HashMap();
        map1.put("id", id);
        map.put("pdata", map1);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    final String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        // On "200" the side in isDirection loses its id and URL and gets its
                        // bundled image back, so a later save sends null id and url for that side.
                        case "200":
                            if ( isDirection == 1 ) {
                                leftId = null;
                                leftImage = null;
                                ImageLoader.with( this ).load( R.mipmap.wx_ks_left ).into( quickEntryLeftPic );
                            } else if ( isDirection == 2 ) {
                                rightId = null;
                                rightImage = null;
                                ImageLoader.with( this ).load( R.mipmap.wx_ks_right ).into( quickEntryRightPic );
                            }
                            toast("删除成功");
                            break;
                        case "199":

                            break;
                        default:
                            ToastUtil.showLong(""+msg);
                            break;
                    }
                });

    }
}
