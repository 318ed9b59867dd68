/*
 * Shows a centered privacy-agreement dialog whose text embeds a clickable link, and records the
 * user's answer under the "isAgreement" preference. Tapping the link posts an encrypted request
 * for the agreement page and opens its URL in WebShowActivity. Agreeing stores true and closes the
 * popup, while refusing stores false and posts a logout request. Both requests cast the Context to
 * LifecycleOwner, so the popup must be shown from a host that is one, and RxLife delivers each
 * response on the main thread, tied to that lifecycle.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.LoginActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PrivacyAgreementPopup extends CenterPopupView implements View.OnClickListener {
    private TextView privacy_content;
    private Button privacy_agree;
    private TextView privacy_refused;
    public PrivacyAgreementPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.privacy_agreement_popup_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        privacy_content = (TextView) findViewById(R.id.privacy_content);
        privacy_agree = (Button) findViewById(R.id.privacy_agree);
        privacy_refused = (TextView) findViewById(R.id.privacy_refused);
        // A transparent highlight keeps the tapped link span from leaving a colored background
        // behind after a click.
        privacy_content.setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        SpanUtils.with(privacy_content)
                .append("       为了加强对您个人信息的保护,根据最新法律法规要求,我们更新了隐私协议,请您仔细阅读并确认")
                .append("《隐私协议》")
                .setClickSpan(getResources().getColor(R.color.color_E66D28), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        aboutXiYi();
                    }
                })
                .append(",我们将严格按照协议内容使用和保护您的个人信息,为您提供更好的服务,感谢您的信任.")
                .create();
        // Both buttons route to this class's onClick, which tells them apart by view id.
        privacy_agree.setOnClickListener(this);
        privacy_refused.setOnClickListener(this);
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 80% of screen width, for example 864px on a 1080px-wide screen.
        return (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f);
    }


    private void aboutXiYi(){
        // "MCA" names the server action, and "pdata" carries a nested map with type "2" for this
        // action.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "article_protocUser");
        Map<String, String> pdataMap = new HashMap<>();
        pdataMap.put("type", "2");
        map.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain((LifecycleOwner) getContext()))
                .subscribe(s -> {
                    // Both fields are read as strings; tdata is parsed again below for its url
                    // field.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // Only code "200" opens the page; any other code is ignored without feedback
                    // to the user.
                    switch (code) {

                        case "200":
                            String web_url = GsonUtil.getJsonFromKey(tdata, "url");
                            //跳转到内置游览器显示
                            String newWeb = web_url.replace("\\\\", "");

                            Intent intent = new Intent(getContext(), WebShowActivity.class);
                            intent.putExtra("From", "隐私协议");
                            intent.putExtra("URL", newWeb);
                            getContext().startActivity(intent);

                            break;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.privacy_agree:

                // Agreeing is the only path that dismisses the popup immediately.
                SPStaticUtils.put("isAgreement",true);
                dismiss();
                break;
            case R.id.privacy_refused:

                // Refusing does not dismiss here; the popup closes only if the logout below
                // returns code "200".
                SPStaticUtils.put("isAgreement",false);
                loginOut();
                break;
        }
    }

    private void loginOut(){
        //退出登录
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "admin_logout");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain((LifecycleOwner) getContext()))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        // Code "1" clears just the two IDs and returns, leaving the token, the
                        // popup and the current screen in place.
                        case "1":
                            //清除场馆ID
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            //清除管理员ID
                            PreferenceUtil.getInstance().saveData("admin_id", "");
                            return;
                        case "200":
                            //清除账号信息
                            String userName = FileUtil.getName(getContext());
                            FileUtil.saveToPre(getContext(), userName, "");
                            //清除token
                            MainApplication.setTOKEN(getContext(), "");
                            MainApplication.cleanUiD(getContext());
                            //清除场馆ID
                            PreferenceUtil.getInstance().saveData("ven_id", "");
                            //清除管理员ID
                            PreferenceUtil.getInstance().saveData("admin_id", "");

                            //清除首次进入直播页面的引导
                            SPStaticUtils.remove("isLiveFirst");

                            //清除首次进入视频点播的引导
                            SPStaticUtils.remove("isVideoFirst");

                            MainApplication.cleanTOKEN(getContext());
                            MainApplication.setChooseCG(getContext(),"0");
                            // The popup is dismissed and LoginActivity is started only after every
                            // stored session value has been cleared.
                            dismiss();

                            LoginActivity.start(getContext(),true);
                            break;

                    }
                });
    }
}
