/*
 * Shows a QR code for a URL passed in the launching intent and saves it to the device's DCIM
 * folder on long press. startStoreCodeIntent puts the "Url" and "type" extras, and initView reads
 * them to pick the wording and to render a 230dp square code with createQRCodeBitmap. A long press
 * saves at once if write-storage permission is already granted; otherwise an explanation dialog
 * asks for permission first and saves only if every permission is granted. saveImage captures the
 * image view as a bitmap and hands it to saveImageToGallery, which writes a timestamp-named JPEG
 * and broadcasts a media scan so the gallery lists it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.DensityUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.base.BaseDialog;
import com.permissionx.guolindev.PermissionX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * 商城/店铺入口二维码
 */
public class StoreCodeActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ImageView storeCodePic;
    private TextView storeCodeContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        storeCodePic = findViewById(R.id.store_code_pic);
        storeCodeContent = findViewById(R.id.store_code_content);

        // The default of 1 means a launch without the extra shows the mall wording; every value
        // other than 1 shows the shop wording, and StoreManagementActivity passes 0.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            toolbarGeneralTitle.setText("商城入口");
            storeCodeContent.setText("长按保存二维码\n微信扫码进入商城");
        } else {
            toolbarGeneralTitle.setText("店铺入口");
            storeCodeContent.setText("长按保存二维码\n微信扫码进入店铺");
        }

        String StoreUrl = getIntent().getStringExtra("Url");
        int QR_WIDTH = DensityUtil.dp2px(this, 230);
        int QR_HEIGHT = DensityUtil.dp2px(this, 230);
        // Black modules on white, UTF-8, error correction level H and a margin of 1 module. If the
        // URL extra is missing or empty, createQRCodeBitmap returns null and the image view is
        // given null.
        Bitmap bitmap = createQRCodeBitmap(StoreUrl, QR_WIDTH, QR_HEIGHT,
                "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE);
        storeCodePic.setImageBitmap(bitmap);
        storeCodePic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only write permission is checked here, but the request path asks for both read
                // and write.
                if (PermissionX.isGranted(StoreCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveImage();
                } else {
                    showPermissionHint();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * 提示申请权限
     */
    private void showPermissionHint() {
        new MessageDialog.Builder(StoreCodeActivity.this)
                .setTitle("存储权限使用说明")
                .setMessage("保存图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The explain-reason and forward-to-settings callbacks both show
                        // PermissionPromptDialog with the denied list. The image is saved only
                        // when allGranted is true; a partial grant only shows a toast.
                        PermissionX.init(StoreCodeActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                                    scope.showRequestReasonDialog(new PermissionPromptDialog(StoreCodeActivity.this,
                                            "保存图片需要您同意以下权限才能正常使用", deniedList));
                                })
                                .onForwardToSettings((scope, deniedList) -> {
                                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(
                                            StoreCodeActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                                })
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        //全部授权
                                        saveImage();
                                    } else {
                                        //未全部授权
                                        toast("权限不足,无法保存该图片");
                                    }
                                });

                    }
                })
                .show();
    }

    /**
     * 保存二维码图片
     */
    private void saveImage() {
        //选择保存图片到相册
        Bitmap bitmap = ImageUtils.view2Bitmap(storeCodePic);
        // saveImageToGallery returns 2 on success and -1 on failure. The captured bitmap is
        // recycled only after a successful write, and a failure shows no message.
        int res = saveImageToGallery(bitmap);
        if (res == 2) {
            toast("已保存至相册");
            if (bitmap != null && !bitmap.isRecycled()) {
                //回收并且置为null
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /**
     * 生成二维码
     * @param content   需要生成二维码的文本，网址等
     * @param QR_WIDTH  图片宽
     * @param QR_HEIGHT 图片高
     * @param character_set 编码方式
     * @param error_correction  容错级别 L/M/Q/H
     * @param margin    空白边距
     * @param foreground_color  二维码颜色
     * @param background_color  图片背景颜色
     */
    public static Bitmap createQRCodeBitmap(String content, int QR_WIDTH,
                                            int QR_HEIGHT, String character_set, String error_correction,
                                            String margin, int foreground_color, int background_color) {
        // Returns null in three cases: empty or null content, a negative width or height, or a
        // WriterException from the encoder.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
            return null;
        }

        try {
            // 配置参数
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // A hint is added only when its string is non-empty, so passing null or "" leaves that
            // setting to the encoder's default.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);// 设置字符编码
            }
            // 容错级别
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 设置空白边距的宽度
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // Pixels are stored row by row. For example, with a width of 4 the module at x=1, y=2
            // goes to index 2*4+1 = 9.
            int[] rawData = new int[QR_WIDTH * QR_HEIGHT];
            // 描绘二维码
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        rawData[y * QR_WIDTH + x] = foreground_color;
                    } else {
                        rawData[y * QR_WIDTH + x] = background_color;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride of QR_WIDTH matches the row-major layout of rawData, so each row of the
            // matrix becomes one bitmap row.
            bitmap.setPixels(rawData, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type 1 gives the mall title and caption; any other value gives the shop title and caption.
     */
    public static void startStoreCodeIntent(Context context, String StoreUrl, int type) {
        Intent intent = new Intent(context, StoreCodeActivity.class);
        intent.putExtra("Url", StoreUrl);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 保存图片到相册
     *
     * @param bmp
     * @return 2 成功; -1 失败
     */
    public int saveImageToGallery(Bitmap bmp) {

        //生成路径
        long currentTime = System.currentTimeMillis();
        // Hyphens replace colons in the time, for example "2020-01-01 09-30-05.jpg". Two saves
        // within the same second produce the same name, and the second write replaces the first
        // file.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH-mm-ss");
        String date = formatter
                .format(new Date(currentTime));
        String fileName = date + ".jpg";
        String root = PathUtils.getExternalDcimPath();
        File path = new File(root, fileName);
        //保存图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // JPEG at quality 100, written straight into the stream. It is flushed before the scan
            // broadcast so the scanner sees the complete file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path.getPath()))));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // The stream is closed on every path. A failure while closing is only logged and does
            // not change the return value of 2.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return 2;
    }


    /**
     * 监听点击控件事件
     */
    @Override
    public void onClick(View view) {
        // Only the back button is registered for clicks here, so any click reaching this method
        // closes the screen.
        super.onClick(view);
        finish();
    }

    /**
     * This screen starts no activity for a result, so there is nothing to handle.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
