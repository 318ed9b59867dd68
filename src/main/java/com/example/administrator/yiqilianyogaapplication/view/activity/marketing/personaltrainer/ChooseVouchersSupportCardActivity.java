/*
 * Shows the store's card types grouped under pinned section headers and lets the user tick which
 * cards a voucher supports, optionally up to a maximum count. The caller opens it through
 * startChooseVouchersSupportCardIntent with the cap, the comma-separated ids already chosen and an
 * edit flag. initView starts getMemCardList, which pre-ticks those ids in edit mode, groups the
 * cards into sections and hands the flattened list to the adapter. Item taps toggle the ticked
 * state on those same bean objects. The save button joins the ticked ids with getSupportCardId and
 * returns them as the supportCardId extra.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseVouchersSupportCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseVouchersSupportCardActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.vouchers_support_recycler)
    RecyclerView vouchersSupportRecycler;
    @BindView(R.id.vouchers_support_save)
    TextView vouchersSupportSave;

    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private ChooseVouchersSupportCardAdapter chooseVouchersSupportCardAdapter;

    /**
     * Upper limit on ticked cards, held as a decimal string. Null or empty means no limit;
     * otherwise it must parse as an int, or the tap handler throws NumberFormatException.
     */
    private String max_num;
    /**
     * Comma-separated ids to pre-tick, such as "3,7". It is only read when isEditor is true and
     * stays null otherwise.
     */
    private String supportCardId;
    private boolean isEditor;
    /**
     * Holds the last parsed response. Its TdataBean objects are the same instances that go into
     * the adapter, so ticking a row changes them in place.
     */
    private CardTypeEntity cardTypeEntity;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralTitle.setText("代金券支持卡");

        max_num = getIntent().getStringExtra("max_num");
        isEditor = getIntent().getBooleanExtra("isEditor", false);
        if (isEditor){
            supportCardId = getIntent().getStringExtra("supportCardId");
        }

        getMemCardList();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        vouchersSupportRecycler.setHasFixedSize(true);
        vouchersSupportRecycler.setNestedScrollingEnabled(false);
        vouchersSupportRecycler.setLayoutManager(mLayoutManager);

        // header item type is 1
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();
        vouchersSupportRecycler.addItemDecoration(mHeaderItemDecoration);
        chooseVouchersSupportCardAdapter = new ChooseVouchersSupportCardAdapter(new ArrayList<>());
        vouchersSupportRecycler.setAdapter(chooseVouchersSupportCardAdapter);
        chooseVouchersSupportCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Header rows have item type 1 and cannot be selected, so taps on them do nothing.
                CardTypeEntity.TdataBean tdataBean = chooseVouchersSupportCardAdapter.getData().get(position);
                if (tdataBean.getItemType() == 1){
                    return;
                }
                // Un-ticking is always allowed; only ticking is checked against the cap.
                if (tdataBean.isChoosed()){
                    tdataBean.setChoosed(false);
                }else{
                    if (!StringUtil.isEmpty(max_num)){
                        // Counts the ticked rows across the whole adapter list. With max_num "3"
                        // and three rows already ticked, choosedNum is 3, so a fourth tap shows
                        // the "at most 3 cards" toast and leaves that row unticked.
                        int choosedNum = 0;
                        for (int i = 0; i < chooseVouchersSupportCardAdapter.getData().size(); i++) {
                            if (chooseVouchersSupportCardAdapter.getData().get(i).isChoosed()){
                                choosedNum++;
                            }
                        }
                        if (choosedNum >= Integer.parseInt(max_num)){
                            toast("最多选择" + max_num + "张卡");
                            return;
                        }
                    }
                    tdataBean.setChoosed(true);
                }
                chooseVouchersSupportCardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_vouchers_support_card;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Fetches the card type list and rebuilds the adapter contents. The request carries a nested
     * pdata map with page 1, num 999 and typelist "1". The handler runs on the main thread and is
     * tied to this activity's lifecycle. Code 199 leaves the list unchanged, any other code
     * besides 200 toasts msg, and request failures are only logged.
     */
    private void getMemCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> pdataMap = new HashMap<>();
        pdataMap.put("num", 999);
        pdataMap.put("page", 1);
        pdataMap.put("typelist", "1");
        map.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            List<CardTypeEntity.TdataBean> list = new ArrayList<>();
                            cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            List<CardTypeEntity.TdataBean> periodList = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> storedList = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> timesList = new ArrayList<>();
                            // In edit mode each id from the caller's string is compared with every
                            // card id. For example, "3,7" ticks the cards whose ids are "3" and
                            // "7", and ids with no matching card are ignored. This runs before
                            // grouping, so the ticked state decides which counts are reset below.
                            if (isEditor){
                                String[] ids = supportCardId.split(",");
                                if (ids.length > 0){
                                    for (int i = 0; i < ids.length; i++) {
                                        for (int i1 = 0; i1 < cardTypeEntity.getTdata().size(); i1++) {
                                            if (ids[i].equals(cardTypeEntity.getTdata().get(i1).getId())){
                                                cardTypeEntity.getTdata().get(i1).setChoosed(true);
                                            }
                                        }
                                    }
                                }
                            }

                            // Every card becomes a regular row with item type 2. A card that is
                            // not ticked has its count reset to 1, while a ticked card keeps the
                            // count from the response. Type "1" goes to the times list, "2" to the
                            // period list and "3" to the stored-value list. Cards of any other
                            // type get the same row treatment but are added to no list, so they
                            // are not shown.
                            for (int i = 0; i < cardTypeEntity.getTdata().size(); i++) {
                                switch (cardTypeEntity.getTdata().get(i).getCard_type()) {
                                    case "1":
                                        //次数卡
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()){
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        timesList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()){
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        periodList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()){
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        storedList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    default:
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()){
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        break;
                                }
                            }
                            // Sections are added in a fixed order: times, then stored-value, then
                            // period. Each section starts with a header row of item type 1
                            // carrying its title, and an empty section gets no header. For
                            // example, one type "1" card and two type "2" cards give the 次数卡
                            // header, the type "1" card, the 期限卡 header and then the two type "2"
                            // cards.
                            if (timesList.size() > 0){
                                list.add(new CardTypeEntity.TdataBean(1, "次数卡"));
                                list.addAll(timesList);
                            }
                            if (storedList.size() > 0){
                                list.add(new CardTypeEntity.TdataBean(1, "储值卡"));
                                list.addAll(storedList);
                            }
                            if (periodList.size() > 0){
                                list.add(new CardTypeEntity.TdataBean(1, "期限卡"));
                                list.addAll(periodList);
                            }
                            // Replaces the adapter data with this flattened list, so positions in
                            // the tap handler count headers and cards alike.
                            chooseVouchersSupportCardAdapter.setNewInstance(list);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> Log.e("ChooseVouchersSupportCard", "card type request failed", throwable));
    }

    /**
     * Back finishes without a result, so the caller gets RESULT_CANCELED. Save always returns
     * RESULT_OK, and the extra is an empty string when nothing is ticked.
     */
    @OnClick({R.id.toolbar_general_back, R.id.vouchers_support_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.vouchers_support_save:
                String s = getSupportCardId();
                Intent i = new Intent();
                i.putExtra("supportCardId", s);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    /**
     * Opens this screen for a result. max_num may be empty for no cap, and supportCardId is only
     * used when isEditor is true.
     */
    public static void startChooseVouchersSupportCardIntent(Activity activity, String max_num, String supportCardId, boolean isEditor, int requestCode){
        Intent intent = new Intent(activity, ChooseVouchersSupportCardActivity.class);
        intent.putExtra("max_num", max_num);
        intent.putExtra("supportCardId", supportCardId);
        intent.putExtra("isEditor", isEditor);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Joins the ids of ticked rows in list order, adding a comma after each and then cutting the
     * last one. For example, ticked ids "5" and "9" build "5,9," and return "5,9". An empty
     * adapter or no ticked rows both yield "".
     */
    private String getSupportCardId(){
        String s = "";
        if (chooseVouchersSupportCardAdapter.getData().size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < chooseVouchersSupportCardAdapter.getData().size(); i++) {
                if (chooseVouchersSupportCardAdapter.getData().get(i).isChoosed()){
                    stringBuilder.append(chooseVouchersSupportCardAdapter.getData().get(i).getId());
                    stringBuilder.append(",");
                }
            }
            String s1 = stringBuilder.toString();
            s = s1.isEmpty() ? "" : s1.substring(0, s1.length() - 1);
        }
        return s;
    }
}
