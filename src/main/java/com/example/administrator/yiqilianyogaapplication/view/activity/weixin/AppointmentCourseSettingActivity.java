/*
 * Shows the course booking settings screen. It fetches a booking link and a mini program QR image
 * address from the server, shows the link as text, loads two QR images, and lets the user save
 * either image to the Pictures folder by long-pressing it. initView starts the request and wires
 * up the long presses. getSetting fills wx_pic and small_pic, which the long-press handlers later
 * pass to the downloader. Saving goes straight to ImageDownloadUtils when write storage permission
 * is already held; otherwise an explanation dialog and a PermissionX request come first, and the
 * downloader reports back through the three listener callbacks.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageDownloadUtils;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rxhttp.wrapper.param.RxHttp;

/**
 * Registers itself as the downloader's listener, so each save reports through downloadFileSuccess,
 * downloadFileSuccessBitmap or downloadFileError.
 */
public class AppointmentCourseSettingActivity extends BaseActivity implements ImageDownloadUtils.DownloadFileListener {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.yuke_setting_link)
    TextView yukeSettingLink;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.yuke_setting_qrcode_pic)
    ImageView yukeSettingQrcodePic;
    @BindView(R.id.small_program_pic)
    ImageView smallProgramPic;

    //生成二维码
    private String qr_Code_URL = YogaUrl.IP + "Qrcodewx.php?url=";
    //公众号二维码
    String wx_pic;
    //小程序二维码
    String small_pic;

    /**
     * Created once in initView and reused for every save; because this activity is its listener,
     * results come back to the callbacks below.
     */
    ImageDownloadUtils downloadUtils;

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appointment_course_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before getSetting runs, since getSetting reads it for the token and
        // for the error toast.
        _context = this;
        toolbarGeneralTitle.setText("约课设置");
        toolbarGeneralMenu.setVisibility(View.GONE);
        // 获取约课设置信息
        getSetting();

        downloadUtils = new ImageDownloadUtils();
        downloadUtils.setDownloadFileListener(this);

        // Long-pressing the official account QR saves the image at wx_pic under a random file
        // name; without write storage permission the explanation dialog runs first, and the image
        // is saved only once permission is granted.
        yukeSettingQrcodePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String name = "wechat_public_account_image_" + getRandomNumber() + ".jpg";
                if (PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveBitmap(wx_pic, name);
                } else {
                    showPermissionHint(wx_pic, name);
                }
                // Returning false leaves the long press unconsumed; the click handler does nothing
                // for these two views anyway.
                return false;
            }
        });

        // Same flow for the mini program image at small_pic, with its own file name prefix.
        smallProgramPic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String name = "wechat_mini_program_" + getRandomNumber() + ".jpg";
                if (PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveBitmap(small_pic, name);
                } else {
                    showPermissionHint(small_pic, name);
                }
                return false;
            }
        });
    }

    /**
     * Returns a value from 0 to 9999998 for use in the file name; names are not checked against
     * files that already exist.
     */
    private int getRandomNumber() {
        Random random = new Random();
        return random.nextInt(9999999);
    }

    /**
     * Only the back arrow acts; taps on the two QR images fall through without effect, because
     * saving is bound to long presses.
     */
    @OnClick({R.id.toolbar_general_back, R.id.yuke_setting_qrcode_pic, R.id.small_program_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.yuke_setting_qrcode_pic:
                break;
            default:
                break;
        }
    }

    /**
     * 获取约课设置信息
     */
    private void getSetting() {
        // Request fields are the platform flag, the login token and the MCA value naming the
        // action.
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_yueKeSet");
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the views below are only touched on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Code "200" fills the screen, "199" is ignored silently, and any other code
                    // shows the server's msg as a long toast; network or parsing errors are only
                    // printed.
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // qrcode holds the link text that is shown and encoded, while
                            // xcxqrcode is an image address loaded as is.
                            String link = GsonUtil.getJsonFromKey(tdata, "qrcode");
                            small_pic = GsonUtil.getJsonFromKey(tdata, "xcxqrcode");
                            yukeSettingLink.setText(link);
                            // The link is Base64-encoded on one line and appended as the url
                            // parameter, escaped so that "+" and "/" reach the server as sent.
                            String base64_data = Uri.encode(Base64.encodeToString(link.getBytes(), Base64.NO_WRAP));
                            // For example, a link of "ab" becomes Base64 "YWI=", which is escaped
                            // to "YWI%3D" and appended after url=.
                            wx_pic = qr_Code_URL + base64_data;
                            ImageLoader.with(this).load(wx_pic).into(yukeSettingQrcodePic);
                            ImageLoader.with(this).load(small_pic).into(smallProgramPic);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Downloads the image at path into the Pictures directory under name; completion arrives
     * through one of the three callbacks below.
     */
    private void saveBitmap(String path, String name) {
        downloadUtils.downloadBitmap(this, path, Environment.DIRECTORY_PICTURES, name);
    }

    @Override
    public void downloadFileSuccess(Uri uri) {
        // Converts the saved content Uri to a file path for the success toast.
        ToastUtil.showLong("成功保存到" + UriUtils.uri2File(uri).getAbsolutePath() + "文件夹");
    }

    @Override
    public void downloadFileSuccessBitmap(Bitmap bitmap) {
        // Writes the bitmap as JPEG into the Pictures album; save2Album returns null when writing
        // fails, which leads to the failure toast instead.
        File file = ImageUtils.save2Album(bitmap, Environment.DIRECTORY_PICTURES, Bitmap.CompressFormat.JPEG);
        if (file == null) {
            ToastUtil.showLong("保存失败");
            return;
        }
        ToastUtil.showLong("成功保存到" + file.getAbsolutePath() + "文件夹");
    }

    @Override
    public void downloadFileError(String message) {
        // Every download error shows the same generic failure toast; the message text is not
        // displayed.
        ToastUtil.showLong("保存失败");
    }

    /**
     * 显示权限申请的一些提示
     */
    private void showPermissionHint(String path, String name) {
        // Explains why storage access is needed before asking; the system permission request
        // starts only after the user confirms this dialog.
        new MessageDialog.Builder(AppointmentCourseSettingActivity.this)
                .setTitle("存储权限使用说明")
                .setMessage("保存图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AppointmentCourseSettingActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                                    // Shown when permissions were denied but may still be asked
                                    // for again, listing the denied ones.
                                    scope.showRequestReasonDialog(new PermissionPromptDialog(AppointmentCourseSettingActivity.this, "保存图片需要您同意以下权限才能正常使用", deniedList));
                                })
                                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                                    // Shown when permissions can no longer be requested in the
                                    // app, pointing the user to the system settings.
                                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(AppointmentCourseSettingActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                                })
                                .request((boolean allGranted, List<String> grantedList, List<String> deniedList) -> {
                                    // Both write and read must be granted; the save then uses the
                                    // path and name captured at the moment of the long press.
                                    if (allGranted) {
                                        saveBitmap(path, name);
                                    } else {
                                        toast("权限不足,无法保存该图片");
                                    }
                                });
                    }
                }).show();
    }

}
