/*
 * Shows one notice passed in the intent and lets the user edit, publish or take offline, or delete
 * it. The notice's status decides two things: whether the time and publisher rows are shown, and
 * whether the menu offers publish or take offline. Publish, take offline and delete all go through
 * push, which sends the displayed title and content with a numeric flag and closes the screen once
 * the server answers 200. A sticky EventBus event can replace the displayed title and content
 * after editing.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述: 公告详情
 */
public class GongGaoShowActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout pushtimeLayout;
    private TextView tvTittle;
    private TextView etContent;
    private TextView tvPushtime;
    private RelativeLayout pusherLayout;
    private TextView tvPusher;
    /**
     * Supplies the id and status used by push and management; it is read from the intent once, in
     * initView.
     */
    GongGaoBean.TdataBean tdataBean;
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gong_gao_show;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this._context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        tvTittle = findViewById(R.id.tv_tittle);
        etContent = findViewById(R.id.et_content);
        pushtimeLayout = findViewById(R.id.pushtime_layout);
        tvPushtime = findViewById(R.id.tv_pushtime);
        pusherLayout = findViewById(R.id.pusher_layout);
        tvPusher = findViewById(R.id.tv_pusher);

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("公告详情");


        // Both text views are disabled so the detail is read-only here; their text changes only
        // through onEvent.
        tvTittle.setEnabled(false);
        etContent.setEnabled(false);

        // The extra key "Bean" must match the key the opening screen uses when it puts the
        // Serializable notice.
        tdataBean = (GongGaoBean.TdataBean) getIntent().getSerializableExtra("Bean");
        if (tdataBean != null) {
            tvTittle.setText(tdataBean.getTitle());
            etContent.setText(tdataBean.getContent());
            tvPushtime.setText(tdataBean.getCreate_time());
            tvPusher.setText(tdataBean.getAuthor());
            id = tdataBean.getId();
        }

        // Registered after the views are filled and unregistered in onDestroy. Because the
        // subscriber is sticky, an event posted before this screen existed is delivered here at
        // registration.
        EventBusUtils.register(GongGaoShowActivity.this);

        toolbarGeneralMenu.setText("管理");
        // This same status "2" check is used in management, where it makes the middle menu entry
        // publish instead of take offline.
        if ("2".equals(tdataBean.getStatus())) {
            pushtimeLayout.setVisibility(View.GONE);
            pusherLayout.setVisibility(View.GONE);
        } else {
            pushtimeLayout.setVisibility(View.VISIBLE);
            pusherLayout.setVisibility(View.VISIBLE);
        }


        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    /**
     * Flag 1 is sent for publish, 2 for take offline and -1 for delete. The id comes from the
     * bean, while the title and content come from the views.
     */
    private void push(int falg) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_pubNotice");

        Map<String, Object> pdata = new HashMap<>();
        // These are read from the views, not from the bean, so text replaced by an onEvent update
        // is what gets sent.
        pdata.put("content", etContent.getText().toString());
        pdata.put("title", tvTittle.getText().toString());
        pdata.put("id", tdataBean.getId());
        pdata.put("flag", falg);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        s -> {
                            String code = GsonUtil.getJsonFromKey(s, "code");
                            String msg = GsonUtil.getJsonFromKey(s, "mag");
                            switch (code) {
                                case "200":

                                    // Any flag other than 1 or 2 falls to the last branch; for
                                    // example, the -1 sent by isDelete shows the deletion message.
                                    if (falg == 1) {
                                        toast("发布成功");
                                    } else if (falg == 2) {
                                        toast("已下线");

                                    } else {
                                        toast("删除成功");

                                    }

                                    // The screen closes only on 200. On 199 nothing is shown and
                                    // the screen stays; other codes show a long toast.
                                    finish();
                                    break;
                                case "199":

                                    break;
                                default:
                                    ToastUtil.showLong(this, msg);
                                    break;
                            }
                        },
                        throwable -> toast("操作失败"));
    }

    /**
     * Asks for confirmation so that delete, unlike publish or take offline, is never sent on a
     * single tap.
     */
    public void isDelete() {
        new XPopup.Builder(this)
                .asConfirm("提示", "确定要删除吗", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        push(-1);
                    }
                })
                .show();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.toolbar_general_back) {
            finish();
        } else if (viewId == R.id.toolbar_general_menu) {
            management();
        }
    }

    /**
     * Events with code 1036 carry {title, content, flag}.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage msg) {
        if (msg.getCode() == 1036) {
            // Only indices 0 and 1 are used, so the array must hold at least two strings.
            String[] split = (String[]) msg.getData();
            tvTittle.setText(split[0]);
            etContent.setText(split[1]);

            // Removing the sticky event stops it from being delivered again when this or another
            // instance registers later.
            EventBus.getDefault().removeStickyEvent(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching views of a
        // destroyed screen.
        EventBusUtils.unregister(GongGaoShowActivity.this);
        super.onDestroy();
    }

    /**
     * Menu positions are fixed: 0 is edit, 1 is publish or take offline depending on status, and 2
     * is delete.
     */
    private void management() {
        String[] select;
        if ("2".equals(tdataBean.getStatus())) {
            select = new String[]{"编辑", "发布", "删除"};
        } else {
            select = new String[]{"编辑", "下线", "删除"};
        }
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, select);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int postion, String text) {
                if (postion == 0) {
                    // The edit screen gets the currently displayed text, the notice status under
                    // the key "flag", and the saved id.
                    Intent intent = new Intent(GongGaoShowActivity.this, AddGongGaoActivity.class);
                    intent.putExtra("title", tvTittle.getText().toString());
                    intent.putExtra("content", etContent.getText().toString());
                    intent.putExtra("flag", tdataBean.getStatus());
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else if (postion == 1) {

                    // Status "2" is offered publish (flag 1); any other status is offered take
                    // offline (flag 2).
                    if ("2".equals(tdataBean.getStatus())) {

                        push(1);

                    } else {
                        push(2);

                    }
                } else if (postion == 2) {

                    isDelete();

                }
            }
        });
        // The menu is anchored to the toolbar's menu text, shifted by the given offsets.
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .offsetY(5)
                .offsetX(20)
                .atView(toolbarGeneralMenu)

                .asCustom(customMemberRightPupop)
                .show();
    }


}
