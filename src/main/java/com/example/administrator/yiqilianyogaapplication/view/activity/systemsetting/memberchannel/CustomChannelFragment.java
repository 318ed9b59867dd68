/*
 * Reuses the default source list, with its loading, refresh and adapter, but asks for type "2" and
 * uses a layout that adds an input box and an add button. initView first lets the parent build the
 * list, then wires the add button and a long press on a row. Adding and deleting both go through
 * postChannel, which on code 200 clears the input and reloads the list through the inherited
 * getChannelData.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import android.view.View;
import android.widget.EditText;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 自定义: the venue's own member sources (type "2"); a name typed below is added
 * (user_addChannel), a long press deletes a source after confirmation (user_delChannel).
 */
public class CustomChannelFragment extends DefaultChannelFragment {

    /**
     * Text box for the name of a new source; it is read on add and cleared after each successful
     * request.
     */
    private EditText customChannelInput;

    public static CustomChannelFragment newInstance() {
        return new CustomChannelFragment();
    }

    @Override
    protected String channelType() {
        // Makes the inherited getChannelData request the venue's own sources.
        return "2";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_channel;
    }

    @Override
    protected void initView() {
        // Must run first, because channelAdapter is created in the parent's initView and is used
        // just below.
        super.initView();
        customChannelInput = findViewById(R.id.custom_channel_input);
        // Only the add button is registered, so onClick treats every click as an add.
        setOnClickListener(R.id.custom_channel_add);
        channelAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The id is read when the row is long-pressed, so the confirm callback deletes that
            // source even if the list reloads before the user confirms.
            String id = channelAdapter.getData().get(position).getId();
            new XPopup.Builder(getActivity())
                    .asCustom(new CustomGeneralCentrePopup(getActivity(), "确定删除来源" + channelAdapter.getData().get(position).getName() + "?",
                            () -> postChannel("user_delChannel", "id", id)))
                    .show();
            // Returning true consumes the long press.
            return true;
        });
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed, so a name made only of spaces counts as empty and nothing is sent.
        String name = customChannelInput.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showLong("请输入来源名称");
            return;
        }
        postChannel("user_addChannel", "name", name);
    }

    /**
     * Used for both add and delete; only the action and the single pdata pair differ.
     */
    private void postChannel(String action, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", action);
        Map<String, Object> pdata = new HashMap<>();
        // pdata holds one pair: name for an add, id for a delete.
        pdata.put(key, value);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        ToastUtil.showLong("操作成功");
                        // The input is cleared after a delete as well as after an add.
                        customChannelInput.setText("");
                        // Reloads the whole list so the added or deleted source shows at once.
                        getChannelData();
                    } else {
                        // Any code other than 200, including 199, shows the server's msg; this
                        // differs from the parent's list load.
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                });
    }
}
