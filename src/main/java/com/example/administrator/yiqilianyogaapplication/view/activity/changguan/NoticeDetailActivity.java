/*
 * Shows one notice from a passed bean and offers edit, a publish/take-offline toggle and delete.
 * Publish, take offline and delete all go through noticeOperation with flags 1, 2 and -1. Each
 * sends the same "article_pubNotice" request, filled from the text currently on screen, and closes
 * the screen on code "200". EventBus registration in initData and unregistration in onDestroy
 * bracket the lifetime of onEvent. onEvent takes the edit screen's sticky 1036 event and replaces
 * the shown title and content, which later operations then send.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * desc   : 场馆公告详情
 */
public class NoticeDetailActivity extends AppActivity {

    /**
     * The bean travels under "dataBean", the key that initData reads.
     */
    public static void start(Context context, GongGaoBean.TdataBean bean) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("dataBean", bean);
        context.startActivity(intent);
    }

    private AppCompatTextView noticeDetailTitle;
    private AppCompatTextView noticeDetailContent;
    private AppCompatTextView noticeDetailIssuer;
    private AppCompatTextView noticeDetailTime;
    private ShapeTextView noticeDetailEditor;
    private ShapeTextView noticeDetailOperation;
    private ShapeTextView noticeDetailDelete;

    /**
     * tdataBean is kept for the edit button. mStatus picks both the toggle's label and the flag it
     * sends, and it is read only from the bean.
     */
    private GongGaoBean.TdataBean tdataBean;
    private String mNoticeId;
    private String mStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void initView() {
        noticeDetailTitle = (AppCompatTextView) findViewById(R.id.notice_detail_title);
        noticeDetailContent = (AppCompatTextView) findViewById(R.id.notice_detail_content);
        noticeDetailIssuer = (AppCompatTextView) findViewById(R.id.notice_detail_issuer);
        noticeDetailTime = (AppCompatTextView) findViewById(R.id.notice_detail_time);
        noticeDetailEditor = (ShapeTextView) findViewById(R.id.notice_detail_editor);
        noticeDetailOperation = (ShapeTextView) findViewById(R.id.notice_detail_operation);
        noticeDetailDelete = (ShapeTextView) findViewById(R.id.notice_detail_delete);
    }

    @Override
    protected void initData() {
        tdataBean = (GongGaoBean.TdataBean) getParcelable("dataBean");
        if (tdataBean != null) {
            mNoticeId = tdataBean.getId();
            mStatus = tdataBean.getStatus();
            noticeDetailTitle.setText(tdataBean.getTitle());
            noticeDetailContent.setText(tdataBean.getContent());
            noticeDetailIssuer.setText(tdataBean.getAuthor());
            noticeDetailTime.setText(tdataBean.getCreate_time());
            // Status "2" shows 发布 on color_E66D28 and sends flag 1. Any other status, including
            // null, shows 下线 on color_B7B7B7 and sends flag 2.
            if ("2".equals(mStatus)) {
                noticeDetailOperation.setText("发布");
                noticeDetailOperation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E66D28)).intoBackground();
            } else {
                noticeDetailOperation.setText("下线");
                noticeDetailOperation.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_B7B7B7)).intoBackground();
            }
        }
        // Registers after the bean texts are set so the sticky 1036 event from the edit screen updates
        // this screen. A sticky event already posted is delivered as soon as registration happens.
        EventBusUtils.register(this);
        // Click listeners are attached only after the views are filled and the EventBus
        // registration is done.
        setOnClickListener(noticeDetailEditor, noticeDetailOperation, noticeDetailDelete);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == noticeDetailEditor) {
            // The edit screen is pre-filled from tdataBean, which onEvent does not change.
            if (tdataBean != null)
                NoticeAddOrEditActivity.start(getContext(), tdataBean);
        } else if (view == noticeDetailOperation) {
            // The toggle mirrors the label logic: "2" sends 1 (publish), and everything else sends
            // 2 (take offline).
            if ("2".equals(mStatus)) {
                noticeOperation(1);
            } else {
                noticeOperation(2);
            }
        } else if (view == noticeDetailDelete) {
            isDelete();
        }
    }

    /**
     * Deletion runs only from the dialog's confirm callback; dismissing the dialog sends nothing.
     */
    public void isDelete() {
        new XPopup.Builder(this).asConfirm("提示", "确定要删除此公告吗", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                noticeOperation(-1);
            }
        }).show();
    }

    /**
     * Title and content come from the text views, so any text replaced by a 1036 event goes to the
     * server. The id is always included, taken from the bean.
     */
    private void noticeOperation(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y"); //项目Key
        map.put("_token", MainApplication.getTOKEN(getContext())); //token
        map.put("MCA", "article_pubNotice"); //方法标识
        Map<String, Object> pData = new HashMap<>();
        pData.put("content", noticeDetailContent.getText().toString()); //详情
        pData.put("title", noticeDetailTitle.getText().toString()); //标题
        pData.put("id", mNoticeId); //id
        pData.put("flag", i); // 1.发布  2.下线  -1.删除
        map.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code;
                    code = GsonUtil.getJsonFromKey(s, "code");
                    String msg;
                    msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // The toast follows the flag: 1 gives 发布成功, 2 gives 已下线, and -1 falls
                            // to the last branch.
                            if (i == 1) {
                                toast("发布成功");
                            } else if (i == 2) {
                                toast("已下线");
                            } else {
                                toast("删除成功");
                            }
                            // The screen closes after any successful operation, so mStatus never
                            // needs updating here.
                            finish();
                            break;
                        // A "199" code shows no toast and keeps the screen open.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络异常，请稍后重试"));
    }

    /**
     * POSTING runs the handler on the posting thread. The edit screen posts from a main-thread
     * callback, and sticky delivery on registration runs during initData, so the text views are
     * touched on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage event) {
        switch (event.getCode()) {
            case 1036:
                // The payload is {title, content, flag}.
                String[] value = (String[]) event.getData();
                noticeDetailTitle.setText(value[0]);
                noticeDetailContent.setText(value[1]);
                // Removing the sticky event stops it from being delivered again to a detail screen
                // that registers later, possibly for a different notice.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen's
        // views.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
