/*
 * Shows one message passed in through the launch intent and tells the server to mark it read.
 * start packs the MessageBean under the "messageBean" key, and initData reads it back, fills the
 * three text views and fires the mark-read request through getData in the same step. The request
 * result only matters on failure, when the server's message is toasted. The list screens recolor
 * their own row separately, so this screen reports nothing back to them.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.messagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.MessageBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MessageDetailActivity extends AppActivity {

    /**
     * Bound in initView, which must run before initData fills them.
     */
    private AppCompatTextView detailMsgTitle;
    private AppCompatTextView detailMsgTime;
    private AppCompatTextView detailMsgContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        detailMsgTitle = findViewById(R.id.detail_msg_title);
        detailMsgTime = findViewById(R.id.detail_msg_time);
        detailMsgContent = findViewById(R.id.detail_msg_content);
    }

    @Override
    protected void initData() {
        // The key must match the one written by start; if the extra is missing, nothing is shown
        // and no request is sent.
        MessageBean messageBean = getParcelable("messageBean");
        if (messageBean != null) {
            //标记为已读
            getData(messageBean.getId());
            //渲染数据
            detailMsgTitle.setText(messageBean.getContent());
            detailMsgTime.setText(messageBean.getItime());
            detailMsgContent.setText(messageBean.getContent());
        }
    }

    /**
     * 标记为已读
     */
    private void getData(String id) {
        // Builds the common request envelope: the platform flag, the session token, the "MCA" name
        // of the server action, and that action's own arguments nested as a map under "pdata".
        // Here the only argument is the message id.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Android", "Y");
        parameters.put("_token", MainApplication.getTOKEN(getActivity()));
        parameters.put("MCA", "vnremind_setRead");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", id);
        parameters.put("pdata", pdata);
        // RxLife binds the encrypted form post to this activity, so the callback runs on the main
        // thread and is dropped once the screen is destroyed.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(parameters)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // "200" means done and "199" means no data, and both are silent. Any other
                    // code, such as "500", shows whatever msg came with it as a long toast.
                    switch (code) {
                        case "200"://操作成功
                        case "199": //无数据
                            break;
                        default:
                            ToastUtil.showLong(msg + "");
                            break;
                    }
                });
    }


    public static void start(Context context, Parcelable model) {
        Intent inspectReportIntent = new Intent(context, MessageDetailActivity.class);
        // Uses the same key that initData reads. The model should be a MessageBean, since initData
        // takes it back as one.
        inspectReportIntent.putExtra("messageBean", model);
        context.startActivity(inspectReportIntent);
    }
}
