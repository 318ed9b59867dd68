/*
 * Fetches a booking address for one coach and draws it as a QR code image under the coach's name.
 * start passes admin_id and realname as extras; initView reads them and then calls getCode, which
 * posts the request and fills the image when the reply arrives.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.DensityUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.StoreCodeActivity;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 教练约课码：服务器给出该教练的约课地址 (tdata.url)，这里把它画成二维码，会员微信扫码即可约该教练的课。
 */
public class CoachLessonBookingCodeActivity extends BaseActivity {

    private TextView toolbarGeneralTitle;
    private TextView coachBookingCodeName;
    private ImageView coachBookingCodePic;
    /**
     * Read once from the intent in initView and sent as pdata.admin_id.
     */
    private String adminId;

    /**
     * Launch helper; realname is only shown as text, while adminId is what the request uses.
     */
    public static void start(Context context, String adminId, String realname) {
        Intent intent = new Intent(context, CoachLessonBookingCodeActivity.class);
        intent.putExtra("admin_id", adminId);
        intent.putExtra("realname", realname);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_lesson_booking_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        coachBookingCodeName = findViewById(R.id.coach_booking_code_name);
        coachBookingCodePic = findViewById(R.id.coach_booking_code_pic);
        toolbarGeneralTitle.setText("约课码");
        adminId = getIntent().getStringExtra("admin_id");
        coachBookingCodeName.setText(getIntent().getStringExtra("realname"));
        setOnClickListener(R.id.toolbar_general_back);
        // Runs after adminId is set, since getCode puts it into the request.
        getCode();
    }

    private void getCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_getCoachYueKeCode");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("admin_id", adminId);
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity, so the callbacks can touch the views.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Code 200 carries the address in tdata.url; 199 is passed over with no
                    // message and the image stays empty; any other code shows the server's msg.
                    if ("200".equals(code)) {
                        String url = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "url");
                        // 230 dp converted to pixels for this screen and used as both width and
                        // height, so the bitmap is square.
                        int size = DensityUtil.dp2px(this, 230);
                        coachBookingCodePic.setImageBitmap(StoreCodeActivity.createQRCodeBitmap(url, size, size,
                                "UTF-8", "H", "1", Color.BLACK, Color.WHITE));
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
