package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * New-version notice: what changed, and a button that opens the download address. Whether it can
 * be closed is the caller's choice (back key and outside taps in its XPopup.Builder); "以后再说" is
 * offered only for a named new version, not when the running one has stopped being served.
 */
public class UpdataPopup extends CenterPopupView {

    private final String content;
    private final String newversion;
    private final String downloadurl;

    public UpdataPopup(Context context, String content, String newversion, String downloadurl) {
        super(context);
        this.content = content;
        this.newversion = newversion;
        this.downloadurl = downloadurl;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.updata_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.updata_title);
        if (!StringUtil.isEmpty(newversion)) {
            title.setText("发现新版本 V" + newversion);
        }
        ((TextView) findViewById(R.id.updata_content)).setText(content);
        findViewById(R.id.updata_later).setVisibility(StringUtil.isEmpty(newversion) ? GONE : VISIBLE);
        findViewById(R.id.updata_later).setOnClickListener(v -> dismiss());
        findViewById(R.id.updata_confirm).setOnClickListener(v -> {
            if (StringUtil.isEmpty(downloadurl)) {
                ToastUtil.showLong(getContext(), "下载地址为空");
                return;
            }
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadurl)));
        });
    }
}
