/*
 * Shows a venue's check-in QR code and keeps it current by asking the server for a sign-in URL,
 * drawing it as a bitmap, and choosing manual or timed refresh from the reply. initView fills the
 * toolbar and venue name, then calls getURl(false). Each successful reply draws the code, writes
 * the rule and validity texts, and may start timingRefreshCodeTask. That countdown shows the
 * remaining time as HH:mm:ss and calls getURl(true) when it ends. The fields newset, autotime and
 * saoma_sign_set are rewritten by each reply and decide whether a tap on the timing text asks for
 * a new code.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DensityUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import rxhttp.wrapper.param.RxHttp;

/**
 * 扫码签到功能
 *
 */

public class SaoMaActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.sweep_code_venues_name)
    TextView sweepCodeVenuesName;
    @BindView(R.id.sweep_code_venues_pic)
    RoundedImageView sweepCodeVenuesPic;
    @BindView(R.id.sweep_code_validity)
    TextView sweepCodeValidity;
    @BindView(R.id.sweep_code_timing)
    TextView sweepCodeTiming;
    @BindView(R.id.sweep_code_type)
    TextView sweepCodeType;
    @BindView(R.id.scan_code_card)
    CardView scanCodeCard;
    @BindView(R.id.sweep_code_rules_one)
    TextView scanCodeRulesOne;
    @BindView(R.id.sweep_code_rules_two)
    TextView scanCodeRulesTwo;
    @BindView(R.id.sweep_code_rules_three)
    TextView scanCodeRulesThree;
    /**
     * A non-empty value selects the settings branch that uses autotime, btime, ftime and status.
     * An empty value selects the branch that uses saoma_sign_set and saoma_sign_refresh_time.
     * onViewClicked reads it the same way.
     */
    private String newset;
    /**
     * Starts true and is cleared by the first auto-refresh reply, so only that reply sends the
     * extra getURl(true) request.
     */
    private boolean mAutoRefresh = true;
    /**
     * At most one countdown is kept here. timingRefreshCodeTask replaces it and onDestroy cancels
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Minutes of validity from the settings branch. "0" puts the screen in manual mode, where
     * tapping the timing text requests a new code.
     */
    private String autotime;
    /**
     * Read only in the branch where newset is empty. A tap refreshes the code only when this
     * equals "1".
     */
    private String saoma_sign_set;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sao_ma;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getURl reads the token through _context, so it must be set before the first request.
        _context = this;
        toolbarGeneralTitle.setText("扫码签到");
        toolbarGeneralMenu.setVisibility(View.GONE);
        sweepCodeVenuesName.setText(MainApplication.getVenuename(this));
        // The first request sends no pdata. Every later request (timer end, tap, code 199, first
        // auto reply) passes true and adds pdata {"type":1}.
        getURl(false);

        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        }
    }

    /**
     * Posts an encrypted form with the token and the MCA action name, adding pdata only when
     * timing is true. The reply's code picks the path: "200" draws the code and settings, "199"
     * repeats the request with pdata, and anything else shows msg in a toast. Request errors are
     * only logged, and the screen keeps its previous state.
     */
    private void getURl(boolean timing) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "index_qrcodeSign");
        Map<String, Integer> obj = new HashMap<>();
        obj.put("type", 1);
        if (timing) {
            map.put("pdata", obj);
        }
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    // A missing code becomes "", which falls to the default toast branch.
                    switch (code == null ? "" : code) {
                        case "200":
                            // The same pixel size is used for width and height, so the bitmap is
                            // square.
                            int dp2px = DensityUtil.dp2px(this, 240);
                            String url1 = GsonUtil.getJsonFromKey(tdata, "url");
                            newset = GsonUtil.getJsonFromKey(tdata, "newset");
                            // 生成二维码图片
                            Bitmap bitmaps = createQRCodeBitmap(url1, dp2px, dp2px, "UTF-8",
                                    "H", "1", Color.BLACK, Color.WHITE);
                            // createQRCodeBitmap returns null for an empty url, and a null bitmap
                            // clears the image.
                            sweepCodeVenuesPic.setImageBitmap(bitmaps);

                            if (StringUtil.isEmpty(newset)) {
                                scanCodeRulesThree.setVisibility(View.GONE);
                                String saoma_sign_refresh_time = GsonUtil.getJsonFromKey(tdata, "saoma_sign_refresh_time");
                                saoma_sign_set = GsonUtil.getJsonFromKey(tdata, "saoma_sign_set");
                                // 0 表示自动刷新 , 1 表示手动刷新
                                if ("1".equals(saoma_sign_set)) {
                                    sweepCodeValidity.setText("*该二维码不自动刷新 如需更新请手动刷新");
                                    sweepCodeTiming.setText("重新生成二维码");
                                    Drawable drawable = getResources().getDrawable(R.mipmap.scan_code_refresh_icon);
                                    sweepCodeTiming.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    sweepCodeType.setText("手动刷新");
                                } else {
                                    sweepCodeType.setText("自动刷新");
                                    sweepCodeValidity.setText("*自动刷新," + saoma_sign_refresh_time + "分钟有效");
                                    sweepCodeTiming.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    sweepCodeTiming.setText(saoma_sign_refresh_time);
                                    // An empty refresh time falls back to the five-minute default
                                    // inside timingRefreshCodeTask.
                                    timingRefreshCodeTask(saoma_sign_refresh_time);
                                    if (mAutoRefresh) {
                                        getURl(true);
                                        mAutoRefresh = false;
                                    }
                                }
                            } else {
                                // Only the settings branch shows the third rule. The other branch
                                // hides it.
                                scanCodeRulesThree.setVisibility(View.VISIBLE);
                                //autotime	二维码刷新有效时间（分钟）. 0 长期有效
                                autotime = GsonUtil.getJsonFromKey(tdata, "autotime");
                                GsonUtil.getJsonFromKey(tdata, "stime");
                                //btime	开课前分钟数, 该时间内可以扫码签到
                                String btime = GsonUtil.getJsonFromKey(tdata, "btime");
                                //ftime	开课后分钟数, 该时间内可以扫码签到
                                String ftime = GsonUtil.getJsonFromKey(tdata, "ftime");
                                //status	开关状态 1 为开启状态
                                String status = GsonUtil.getJsonFromKey(tdata, "status");
                                //1.本二维码有效期为[3]分钟,如提示过期请刷新
                                SpanUtils.with(scanCodeRulesOne)
                                        .append("1.本二维码有效期")
                                        .append(autotime + "分钟")
                                        .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                                        .append("，如提示过期请刷新（0代表长期有效）")
                                        .create();

                                //2.本二维码仅可签到 开课前 [5]分钟 到开课后 [5]分钟 已预约课程
                                SpanUtils.with(scanCodeRulesTwo)
                                        .append("2.本二维码仅可签到 开课前 ")
                                        .append(btime + "分钟")
                                        .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                                        .append(" 到开课后 ")
                                        .append(ftime + "分钟")
                                        .setForegroundColor(ContextCompat.getColor(this, R.color.red))
                                        .append("已预约课程")
                                        .create();

                                // 3.超过扫码签到时段的课程请进入系统自主签到或请教练代签
                                scanCodeRulesThree.setText("3.超过扫码签到时段的课程请进入系统自主签到或请教练代签");
                                // autotime 为0 时 , 二维码长期有效
                                if ("0".equals(autotime)) {
                                    sweepCodeValidity.setText("*该二维码不自动刷新 如需更新请手动刷新");
                                    sweepCodeTiming.setText("重新生成二维码");
                                    Drawable drawable = getResources().getDrawable(R.mipmap.scan_code_refresh_icon);
                                    sweepCodeTiming.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    sweepCodeType.setText("手动刷新");
                                } else {
                                    sweepCodeType.setText("自动刷新");
                                    sweepCodeValidity.setText("*自动刷新," + autotime + "分钟有效");
                                    sweepCodeTiming.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    sweepCodeTiming.setText(autotime);
                                    // In automatic mode the countdown starts only when the switch
                                    // is on. Otherwise the texts are set but no timer runs.
                                    if ("1".equals(status)) {
                                        timingRefreshCodeTask(autotime);
                                    }
                                    // The extra first request is sent whatever the status is.
                                    if (mAutoRefresh) {
                                        getURl(true);
                                        mAutoRefresh = false;
                                    }
                                }
                                // This overrides the timing and validity texts set above and
                                // disables the timing view, so it stops responding to taps.
                                // Nothing in this class enables it again.
                                if (!"1".equals(status)) {
                                    sweepCodeTiming.setText("扫码签到设置已关闭");
                                    sweepCodeTiming.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    sweepCodeTiming.setEnabled(false);
                                    sweepCodeValidity.setText("");
                                }
                            }
                            break;
                        case "199":
                            //  需重新获取token
                            getURl(true);
                            break;
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                    }
                }, throwable -> XLog.e("index_qrcodeSign", throwable));

    }

    @OnClick({R.id.toolbar_general_back, R.id.sweep_code_timing, R.id.sweep_code_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                //返回
                finish();
                break;
            case R.id.sweep_code_timing:
                // A tap only refreshes in a manual mode: settings branch with autotime "0", or the
                // other branch with saoma_sign_set "1". In automatic modes the tap does nothing.
                if (!StringUtil.isEmpty(newset)) {
                    // 0 表示长期有效
                    if ("0".equals(autotime)) {
                        getURl(true);
                    }
                } else {
                    // 0 表示自动刷新 , 1 表示手动刷新
                    if (!StringUtil.isEmpty(saoma_sign_set) && "1".equals(saoma_sign_set)) {
                        getURl(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created in initView and used by onTick to turn the remaining milliseconds into a clock
     * string.
     */
    SimpleDateFormat simpleDateFormat;

    /**
     * 定时
     *
     * @param timing
     */
    private void timingRefreshCodeTask(String timing) {
        long interval = 5 * 60 * 1000;
        if (!StringUtil.isEmpty(timing)) {
            interval = Integer.parseInt(timing) * 60 * 1000;
            XLog.e(interval + "毫秒");
        }
        // Without cancelling first, every reply would stack another timer, and each one would call
        // getURl when it finished.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 实际定时间隔
        long finalInterval = interval;
        countDownTimer = new CountDownTimer(finalInterval, 1000) {
            /**
             * 计时过程
             * @param l 剩余时间
             */
            @Override
            public void onTick(long l) {
                // Stops view updates once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                // GMT+0 makes the remaining duration print as a clock time. For example, 179000 ms
                // shows "00:02:59".
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                String format = simpleDateFormat.format(l);
                sweepCodeTiming.setText(format);
            }

            /**
             * 计时完成触发
             */
            @Override
            public void onFinish() {
                if (isFinishing()) {
                    return;
                }
                // The reply to this request restarts the countdown through timingRefreshCodeTask
                // when automatic mode still applies, which keeps the refresh loop going.
                getURl(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from firing after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 生成二维码图片
     *
     * @param content         字符串内容
     * @param widthPix        图片宽度
     * @param heightPix       图片高度
     * @param character_set   编码UTF-8
     * @param error_level     容错级别 H
     * @param margin          二维码边框大小
     * @param color_black     二维码黑色区域颜色
     * @param color_white     二维码白色区域颜色
     * @return  二维码Bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            String character_set, String error_level, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // 宽和高>=0
        if (widthPix >= 0 && heightPix >= 0) {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();

            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // ZXing accepts these hint values as strings. The margin "1" is parsed as a module
                // count, and "H" names the error-correction level.
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_level);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }

            BitMatrix matrix = null;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                        widthPix, heightPix, hst);
            } catch (WriterException e) {
                // An encoding failure leaves matrix null, so the method returns null below.
                e.printStackTrace();
            }

            if (matrix == null) {
                return null;
            }

            // 二维矩阵转为一维像素数组
            int width = widthPix;
            int height = heightPix;
            // Pixels are stored row by row at index y*width+x. For example, at width 720, x=2 and
            // y=1 lands at 722.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = color_black;
                    } else {
                        pixels[y * width + x] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
            // The stride equals the width because each row of the array holds exactly width
            // pixels.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
        // A negative width or height returns null without encoding.
        return null;
    }

    /**
     * Opens this screen with an intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SaoMaActivity.class);
        context.startActivity(starter);
    }
}
