/*
 * Lets the user pick one card type from the venue's list and hands it back to the caller as an
 * activity result. The caller starts it through startChooseSendCardIntent with a card class and
 * the id of the card it already holds. initView reads both, builds an adapter that ticks the
 * matching row, and calls getCards to fill the list from the server. A tap returns the tapped bean
 * under "chooseSendCardBean" with RESULT_OK and closes the screen. The back button closes without
 * setting a result, so the caller gets the platform's cancelled result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 选择要发的卡：列出场馆的会员卡 (sellingCardType 2) 或体验卡 (1)，当前已选的打勾；点一张以 "chooseSendCardBean" 返回。
 */
public class ChooseSendCardActivity extends BaseActivity {

    private BaseQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder> cardAdapter;
    /**
     * Id of the card the caller already chose. convert compares it with each item's id to decide
     * where the tick shows; null means no row is ticked.
     */
    private String chooseCardId;

    /**
     * The caller must handle the result for requestCode. sellingCardType picks the title and is
     * also sent to the server as cardclass.
     */
    public static void startChooseSendCardIntent(Activity activity, int sellingCardType, String chooseCardId, int requestCode) {
        Intent intent = new Intent(activity, ChooseSendCardActivity.class);
        intent.putExtra("sellingCardType", sellingCardType);
        intent.putExtra("chooseCardId", chooseCardId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_card_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // A missing extra defaults to 2. Any value other than 1 gets the member-card title, but
        // the raw value is still sent as cardclass.
        int type = getIntent().getIntExtra("sellingCardType", 2);
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(type == 1 ? "选择体验卡" : "选择会员卡");
        chooseCardId = getIntent().getStringExtra("chooseCardId");
        RecyclerView recycler = findViewById(R.id.member_card_manage_recycler);
        // Starts with an empty list, which getCards replaces once the server answers.
        cardAdapter = new BaseQuickAdapter<CardTypeEntity.TdataBean, BaseViewHolder>(R.layout.item_choose_send_card, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, CardTypeEntity.TdataBean item) {
                // Card type "1" gives 次数卡 and "2" gives 期限卡. Anything else, including null, falls
                // through to 储值卡. The constant-first equals calls keep a null card_type from
                // throwing.
                String kind = "1".equals(item.getCard_type()) ? "次数卡" : "2".equals(item.getCard_type()) ? "期限卡" : "储值卡";
                // The tick is hidden unless the ids match. For example, chooseCardId "12" shows
                // the tick only on the item whose id is "12".
                holder.setText(R.id.item_choose_send_card_name, item.getCard_name())
                        .setText(R.id.item_choose_send_card_info, kind + "    售价 ¥" + item.getPrice())
                        .setGone(R.id.item_choose_send_card_check, chooseCardId == null || !chooseCardId.equals(item.getId()));
            }
        };
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            // The caller receives the whole bean rather than just its id, so it can read any field
            // without another request.
            intent.putExtra("chooseSendCardBean", cardAdapter.getData().get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(cardAdapter);
        setOnClickListener(R.id.toolbar_general_back);
        getCards(type);
    }

    private void getCards(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "card_cardTypeList");
        Map<String, Object> pdata = new HashMap<>();
        // Asks for a single page of up to 999 types, so the list is never paged.
        pdata.put("num", 999);
        pdata.put("page", 1);
        pdata.put("cardclass", type);
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the response on the main thread and drops it if the activity is
        // gone, so the adapter is only touched while it is alive.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Code 200 replaces the list. Code 199 only adds the empty view over the
                    // still-empty list. Any other code shows the server's msg.
                    if ("200".equals(code)) {
                        cardAdapter.setList(GsonUtil.getBeanFromJson(s, CardTypeEntity.class).getTdata());
                    } else if ("199".equals(code)) {
                        cardAdapter.setEmptyView(R.layout.empty_view_layout);
                    } else {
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

    /**
     * Nothing here is started for a result, so there is nothing to handle.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
