/*
 * Shows a brand's name and logo and lets the user edit them. start passes bname and logo as
 * extras, and initView shows them. The bname and logo fields keep whatever is shown now, so that
 * "编辑" can hand it to MyMsgActivity with From "PP". Each onRestart, such as coming back from that
 * editor, posts venue_brandLogoUrl and shows the returned name and logo. This way the next edit
 * starts from the server's values.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MyMsgActivity;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * The brand's logo and name ("bname", "logo"), reloaded on each return; "编辑" opens MyMsgActivity
 * in its brand mode to change them.
 */
public class PinPaiPhoptActivity extends BaseActivity {
    private ImageView pinPaiLogo;
    private TextView pinPaiName;
    /**
     * These hold the values now on screen. They are updated only through showBrand, so edits
     * always receive what is displayed.
     */
    private String bname;
    private String logo;

    /**
     * The extra keys used here must match the ones initView reads back.
     */
    public static void start(Activity activity, String bname, String logo) {
        Intent intent = new Intent(activity, PinPaiPhoptActivity.class);
        intent.putExtra("bname", bname);
        intent.putExtra("logo", logo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pin_pai_phopt;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context supplies the token for the request in onRestart.
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("品牌信息");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("编辑");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        pinPaiLogo = findViewById(R.id.pin_pai_logo);
        pinPaiName = findViewById(R.id.pin_pai_name);
        // Shows the values under the same "bname" and "logo" keys that start puts.
        showBrand(getString("bname"), getString("logo"));
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    private void showBrand(String bname, String logo) {
        this.bname = bname;
        this.logo = logo;
        pinPaiName.setText(bname);
        // If the logo fails to load, blanklogo is shown instead.
        ImageLoader.with(this).load(logo).error(getResources().getDrawable(R.mipmap.blanklogo)).into(pinPaiLogo);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_brandLogoUrl");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Any code other than 200 leaves the current name and logo in place without a
                    // message.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                        // The reply's tdata is read as a JSON object holding bname and logo.
                        showBrand(GsonUtil.getJsonFromKey(tdata, "bname"), GsonUtil.getJsonFromKey(tdata, "logo"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back and menu views are registered in initView, so every other click here is
        // back and closes the screen.
        if (v.getId() == R.id.toolbar_general_menu) {
            Intent intent = new Intent(this, MyMsgActivity.class);
            intent.putExtra("From", "PP");
            // The logo travels to the editor as "url", and the name as "bname".
            intent.putExtra("url", logo);
            intent.putExtra("bname", bname);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
