/*
 * Provides a screen where the user types an activation code and redeems it on the server. A
 * TextWatcher strips non-alphanumeric characters as they are typed. The button handler rejects
 * blank input before activationCode posts the code. On code 200 the screen shows a success toast
 * and closes, 199 is ignored, and any other code shows the server's message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;
import com.xw.repo.XEditText;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ActivationCodeActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private XEditText activationCodeEt;
    private AppCompatTextView activationCodeBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_activation_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        activationCodeEt = findViewById(R.id.activation_code_et);
        activationCodeBtn = findViewById(R.id.activation_code_btn);

        activationCodeEt.addTextChangedListener(mTextWatcher);

        toolbarGeneralTitle.setText("激活码兑换");
        setOnClickListener(R.id.toolbar_general_back
                , R.id.activation_code_btn);
    }

    /**
     * Convenience launcher so callers need not build the Intent themselves.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivationCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.activation_code_btn) {
            // Whitespace-only input counts as empty here. The request itself is built from the
            // untrimmed text.
            if(StringUtil.isEmpty(activationCodeEt.getTextTrimmed())){
                toast("请输入激活码");
                return;
            }
            activationCode();
        }
    }

    // 限制特殊符号
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            String editable = text.toString();
            // 非单字节字符 (如中文) 直接删除
            if (editable.getBytes().length != text.length()) {
                text.delete(editable.length()-1, editable.length());
            }
            // The last character must fall in ASCII 48–57, 65–90 or 97–122, that is 0-9, A-Z or
            // a-z; otherwise it is deleted, so "ab-" becomes "ab". Editing the Editable here
            // re-enters afterTextChanged, which then checks the new last character.
            try {
                char[] content = editable.substring(editable.length() - 1, editable.length()).toCharArray();
                if (!((content[0] >= 48 && content[0] <= 57) || (content[0] >= 65 && content[0] <= 90) || (content[0] >= 97 && content[0] <= 122))) {
                    text.delete(editable.length()-1, editable.length());
                    return;
                }
            }catch (Exception e){}
        }
    };

//=================================================================================================================================================================
//=====================================================================   网络请求区  ===============================================================================
//=================================================================================================================================================================
    private void activationCode() {
        //提交数据 (公共接口)
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_conversionCdKey");
        //请求参数 (接口)
        Map<String, Object> pdata = new HashMap<>();
        // The code is sent under the key sncode, read straight from the field without trimming.
        pdata.put("sncode", activationCodeEt.getText().toString());

        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(ActivationCodeActivity.this))
                .subscribe(result -> {
                    String res_code = GsonUtil.getJsonFromKey(result, "code");
                    String res_msg = GsonUtil.getJsonFromKey(result, "msg");
                    String res_data = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (res_code) {
                        // Success closes the screen. 199 falls through with no toast and the
                        // screen stays open.
                        case "200":
                            toast("兑换成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            toast(res_msg);
                            break;
                    }
                });
    }
}
