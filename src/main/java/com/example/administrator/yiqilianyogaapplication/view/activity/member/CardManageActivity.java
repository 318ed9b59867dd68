/*
 * Management page for one membership card, passed in as the "Bean" extra. It shows the card in a
 * one-row list plus a text summary. Edit opens BianJiCardActivity with the same card. The stop
 * button either opens RelieveStopCardActivity or, for a card with status "4", asks to resume it
 * through the server. Transfer picks a recipient through RecipientCardMemberActivity for a result,
 * confirms, then posts the transfer. A successful resume or transfer shows a toast and finishes
 * this page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.turncard.RecipientCardMemberActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员卡管理：会员/访客详情里点一张卡 ("Bean"，已带上持卡人) 进入，显示该卡信息，可编辑、停卡 (已停的卡为复卡) 或转给其他会员。
 * 编辑与停卡成功后由那两页关闭本页。
 */
public class CardManageActivity extends BaseActivity {

    /**
     * Request code used to recognise the recipient picker's result in doActivityResult.
     */
    private static final int TURN_CARD_CODE = 0x2021;

    /**
     * Read once from the intent in initView and used by every action. A missing extra makes
     * initView throw when it first reads a getter.
     */
    private MembershipCardBean.TdataBean cardBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_card_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("会员卡管理");
        // Unlike the other fields, a null remark is replaced with an empty string in the summary.
        // Any other null getter would print as "null".
        cardBean = getIntent().getParcelableExtra("Bean");
        RecyclerView cardRecycler = findViewById(R.id.card_manage_card);
        cardRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Wraps the single card in a list so the same adapter used for a member's cards can draw
        // it.
        cardRecycler.setAdapter(new MemberHoldCardAdapter(Collections.singletonList(cardBean)));
        ((TextView) findViewById(R.id.card_manage_info)).setText("持卡人：" + cardBean.getRealname() + "  " + cardBean.getMoblie()
                + "\n卡号：" + cardBean.getCard_number()
                + "\n实收金额：¥" + cardBean.getAmount()
                + "\n发卡时间：" + cardBean.getHairpin_time()
                + "\n开卡时间：" + cardBean.getOpencard_time()
                + "\n有效期至：" + cardBean.getValid_till()
                + "\n备注：" + (cardBean.getRemark() == null ? "" : cardBean.getRemark()));
        // Status "4" switches the button label here, and onClick checks the same status to pick
        // the resume path. The two checks must stay in step.
        if ("4".equals(cardBean.getStatus())) {
            ((TextView) findViewById(R.id.card_manage_stop)).setText("复卡");
        }
        // All four ids are registered here and dispatched by id in onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.card_manage_edit, R.id.card_manage_stop, R.id.card_manage_turn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.card_manage_edit) {
            Intent intent = new Intent(this, BianJiCardActivity.class);
            intent.putExtra("Bean", cardBean);
            startActivity(intent);
        } else if (id == R.id.card_manage_stop && "4".equals(cardBean.getStatus())) {
            new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this, "确定恢复使用该卡?", this::resumeCard)).show();
        } else if (id == R.id.card_manage_stop) {
            Intent intent = new Intent(this, RelieveStopCardActivity.class);
            intent.putExtra("cardId", cardBean.getId());
            startActivity(intent);
        } else if (id == R.id.card_manage_turn) {
            // The current holder's id is passed along to the picker. The check in doActivityResult
            // still rejects picking that same member.
            Intent intent = new Intent(this, RecipientCardMemberActivity.class);
            intent.putExtra("user_id", cardBean.getUser_id());
            startActivityForResult(intent, TURN_CARD_CODE);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // A null recipient means nothing was picked, so the method returns without a prompt.
        if (requestCode == TURN_CARD_CODE) {
            MemberAndVisitorsBaen.TdataBean recipient = data.getParcelableExtra("recipientCardBean");
            if (recipient == null) {
                return;
            }
            // Picking the current holder shows a toast and stops. A recipient with a null user_id
            // is not caught here and reaches the confirmation.
            if (recipient.getUser_id() != null && recipient.getUser_id().equals(cardBean.getUser_id())) {
                toast("不能转给持卡人本人");
                return;
            }
            // The transfer is sent only after the user confirms in the popup. The recipient's id
            // is captured by the lambda for turnCard.
            new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this,
                    "确定将该卡转给" + recipient.getRealname() + "?", () -> turnCard(recipient.getUser_id()))).show();
        }
    }

    /** 复卡：停卡时选了延长有效期的，停卡的天数加到有效期上。 */
    private void resumeCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_stopUserCard");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid", cardBean.getId());
        // This goes to the same server action as stopping a card, with relieve set to "1" so the
        // card is resumed.
        pdata.put("relieve", "1");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The code is compared as the string "200". Any other value shows the server's
                    // msg and keeps the page open.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("复卡成功");
                        finish();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    private void turnCard(String toUserId) {
        // The pdata sends the card, its current holder and the new holder, so the server can move
        // the card from one member to the other.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_transferUserCard");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid", cardBean.getId());
        pdata.put("user_id", cardBean.getUser_id());
        pdata.put("to_user_id", toUserId);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // On success the page closes, because the card no longer belongs to the member
                    // shown. On failure the server message is shown and the page stays open.
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("转卡成功");
                        finish();
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }
}
