/*
 * Reads codes from the camera preview and submits each one, together with the mobile number passed
 * in, to dy_scanCodeVerification; a code can also be typed and confirmed. The surface callbacks
 * own the camera: surfaceCreated opens it and starts the frame loop, and surfaceDestroyed cancels
 * pending scans and releases it. scanNextFrame takes one preview frame at a time. A frame without
 * a code schedules another try after 300 ms, and a decoded code goes to verify. The verifying
 * flag, shared by the frame callback, the confirm button and verify, keeps one request in flight.
 * A failed check resumes scanning after 1500 ms; success closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 扫码核销：用相机扫会员出示的抖音券码（也可手动输入），连同会员手机号提交核销；核销成功后关闭。
 * 调用方已取得相机权限。
 */
public class ScanCodeVerificationActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Bound to the main looper, so delayed scans run on the UI thread. surfaceDestroyed clears
     * every pending post.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText scanCodeInput;
    private Camera camera;
    /**
     * True while a code is being verified, so the preview stops feeding the decoder.
     */
    private boolean verifying;
    /**
     * Sent with every code, whether scanned or typed.
     */
    private String moblie;

    public static void start(Activity activity, String moblie) {
        Intent intent = new Intent(activity, ScanCodeVerificationActivity.class);
        intent.putExtra("moblie", moblie);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_scan_code_verification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("扫码核销");
        moblie = getIntent().getStringExtra("moblie");
        scanCodeInput = findViewById(R.id.scan_code_input);
        ((SurfaceView) findViewById(R.id.scan_code_preview)).getHolder().addCallback(this);
        setOnClickListener(R.id.toolbar_general_back, R.id.scan_code_confirm);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // With no argument this opens the first back-facing camera and returns null if there
            // is none. In that case the next call throws and the catch falls back to manual entry.
            camera = Camera.open();
            // Rotates only what is shown on screen; the frames passed to the decoder stay
            // unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            scanNextFrame();
        } catch (Exception e) {
            toast("无法打开相机，请手动输入券码");
        }
    }

    private void scanNextFrame() {
        // Does nothing once the camera is released or while a check is running. In the second
        // case, verify's callbacks restart the loop.
        if (camera != null && !verifying) {
            // A one-shot callback delivers a single frame, so every frame needs a fresh
            // registration. That is why each miss schedules scanNextFrame again.
            camera.setOneShotPreviewCallback((data, cam) -> {
                // Checked again because the confirm button may have started a check after this
                // callback was registered.
                if (verifying) {
                    return;
                }
                // The whole frame is passed as the crop. It is read as luminance bytes, which
                // matches the default NV21 preview layout.
                Camera.Size size = cam.getParameters().getPreviewSize();
                try {
                    String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
                    // Fills the input so the user sees which code is being checked.
                    scanCodeInput.setText(code);
                    verify(code);
                } catch (Exception notFound) {
                    handler.postDelayed(this::scanNextFrame, 300);
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            // The callback is cleared before release so no frame arrives for a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting it to null makes any later scanNextFrame call a no-op.
            camera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.scan_code_confirm) {
            String code = scanCodeInput.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                toast("请输入券码");
            } else if (!verifying) {
                verify(code);
            }
        }
    }

    private void verify(String code) {
        // Set before the request so the frame callback stops submitting codes at once.
        verifying = true;
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "dy_scanCodeVerification");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("code", code);
        pdata.put("moblie", moblie);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Cleared on every reply so a new code can be submitted.
                    verifying = false;
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("核销成功");
                        finish();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                        // Resumes scanning after 1500 ms, which gives the message time to be read.
                        // A code still in view may be decoded and sent again.
                        handler.postDelayed(this::scanNextFrame, 1500);
                    }
                }, (OnError) error -> {
                    verifying = false;
                    toast(error.getErrorMsg());
                    handler.postDelayed(this::scanNextFrame, 1500);
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
