/*
 * Lets the user pick card types to give away and returns the picks to the calling screen. initView
 * reads the cards already chosen by the caller and starts one POST for the card type list. When
 * the response arrives, matching cards are marked chosen with their earlier counts, and the list
 * is grouped into three sections, each under a pinned header row. Tapping a row's check view flips
 * its chosen flag in the adapter's own data. Save then collects every chosen row from that same
 * data and returns them with RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseGivingGoodsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseGivingGoodsActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView chooseGoodsRecycler;
    private RelativeLayout chooseGoodsSaveLayout;
    private TextView chooseGoodsSave;
    /**
     * Parsed body of the latest successful card list response; its rows become the adapter's card
     * rows.
     */
    private CardTypeEntity cardTypeEntity;
    private ChooseGivingGoodsAdapter chooseGivingGoodsAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * Cards the caller had already chosen, from the "selectCard" extra; may be null, which the
     * response handler checks before matching.
     */
    private List<MaiZengBean.TdataBean.ZsCardsBean> selectCardList;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_giving_goods;
    }

    @Override
    protected void initView(Bundle _savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        chooseGoodsRecycler = findViewById(R.id.choose_goods_recycler);
        chooseGoodsSaveLayout = findViewById(R.id.choose_goods_save_layout);
        chooseGoodsSave = findViewById(R.id.choose_goods_save);

        toolbarGeneralTitle.setText("选择赠送卡");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Read before the request starts because the response handler uses this list to pre-mark
        // cards as chosen.
        selectCardList = getIntent().getParcelableArrayListExtra("selectCard");

        // The result is delivered on the main thread through RxLife.asOnMain, so it cannot run
        // before initView returns; by then the adapter created below is set.
        getMemCardList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        chooseGoodsRecycler.setHasFixedSize(true);
        chooseGoodsRecycler.setNestedScrollingEnabled(false);//禁止嵌套滑动
        chooseGoodsRecycler.setLayoutManager(layoutManager);
        // item type 1 is the pinned section header
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();
        chooseGoodsRecycler.addItemDecoration(mHeaderItemDecoration);
        // Starts empty; the rows are supplied later by setNewInstance in the response handler.
        chooseGivingGoodsAdapter = new ChooseGivingGoodsAdapter(new ArrayList<>(), this);
        chooseGoodsRecycler.setAdapter(chooseGivingGoodsAdapter);

        chooseGivingGoodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.item_card_type_data_check://卡项
                    {
                        // The position indexes the adapter's flat list, which mixes header rows
                        // and card rows, so it matches getData directly.
                        CardTypeEntity.TdataBean tdataBean = chooseGivingGoodsAdapter.getData().get(i);
                        if (tdataBean.isChoosed()) {
                            tdataBean.setChoosed(false);
                        } else {
                            tdataBean.setChoosed(true);
                        }
                        // Redraws every row rather than only the tapped one.
                        chooseGivingGoodsAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        });


        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.choose_goods_save});
    }

    @Override
    protected void doActivityResult(int _requestCode, Intent _data) {

    }

    @Override
    public void onClick(View _v) {
        super.onClick(_v);
        switch (_v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.choose_goods_save://保存
            {
                // The chosen rows are sent back under "chooseGivingCard"; count values set by the
                // adapter travel with them.
                ArrayList<CardTypeEntity.TdataBean> list = saveData();
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("chooseGivingCard", list);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            break;
        }
    }

    /**
     * Sends one form-encoded POST for card types and rebuilds the adapter list from the reply's
     * "code": "200" fills the list, "199" clears it, and any other code shows the "msg" text as a
     * toast.
     */
    private void getMemCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> pdataMap = new HashMap<>();
        // Asks for one page of up to 999 entries, so all types are expected in a single reply with
        // no paging.
        pdataMap.put("num", 999);
        pdataMap.put("page", 1);
        pdataMap.put("typelist", "1");
        map.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Both keys are read from the raw string before full parsing, so a non-200
                    // reply never needs to fit CardTypeEntity.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String str = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Final flat list: header rows interleaved with card rows.
                            List<CardTypeEntity.TdataBean> mList = new ArrayList<>();
                            cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);

                            List<CardTypeEntity.TdataBean> periodList = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> deposiList = new ArrayList<>();
                            List<CardTypeEntity.TdataBean> sessionList = new ArrayList<>();

                            // Nested loop compares every earlier pick with every fetched card by
                            // cardid against id. For example, an earlier pick with cardid "7" and
                            // count "3" marks the fetched card with id "7" as chosen with count 3.
                            if (selectCardList != null && selectCardList.size() > 0) {
                                for (int i = 0; i < selectCardList.size(); i++) {
                                    for (int j = 0; j < cardTypeEntity.getTdata().size(); j++) {
                                        if (selectCardList.get(i).getCardid().equals(cardTypeEntity.getTdata().get(j).getId())) {
                                            cardTypeEntity.getTdata().get(j).setChoosed(true);
                                            cardTypeEntity.getTdata().get(j).setCount(Integer.parseInt(selectCardList.get(i).getCount()));
                                        }
                                    }
                                }

                            }

                            // Sorts cards into buckets by card_type: "1" goes to sessionList, "2"
                            // to periodList, and "3" to deposiList. Any other value matches no
                            // case, so that card is left out of the list.
                            for (int i = 0; i < cardTypeEntity.getTdata().size(); i++) {

                                // item type 2 is a normal card row
                                switch (cardTypeEntity.getTdata().get(i).getCard_type()) {
                                    case "1":
                                        // Card rows use item type 2; header rows built below use
                                        // type 1, which the pinned decoration treats as sticky.
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        // Only cards that were not restored get count 1;
                                        // pre-chosen cards keep the count copied from the caller,
                                        // so reopening the screen does not reset them.
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()) {
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        sessionList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()) {
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        periodList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        cardTypeEntity.getTdata().get(i).setItemType(2);
                                        if (!cardTypeEntity.getTdata().get(i).isChoosed()) {
                                            cardTypeEntity.getTdata().get(i).setCount(1);
                                        }
                                        deposiList.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }


                            // Sections are added in a fixed order (type "1", then "3", then "2"),
                            // and a section with no cards gets no header. If only type "2" cards
                            // exist, the list is just the "期限卡" header followed by those cards.
                            if (sessionList.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "次数卡"));
                                mList.addAll(sessionList);
                            }
                            if (deposiList.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "储值卡"));
                                mList.addAll(deposiList);
                            }
                            if (periodList.size() > 0) {
                                mList.add(new CardTypeEntity.TdataBean(1, "期限卡"));
                                mList.addAll(periodList);
                            }
                            // Replaces the adapter's data outright, so earlier toggles on a
                            // previous list are dropped.
                            chooseGivingGoodsAdapter.setNewInstance(mList);


                            break;
                        case "199":
                            // An empty list replaces any shown rows, leaving the recycler blank.
                            chooseGivingGoodsAdapter.setNewInstance(new ArrayList<>());
                            break;
                        default:
                            toast(str);
                            break;
                    }
                }, throwable -> Log.e("li", "getMemCardList: ", throwable));
    }

    /**
     * Filters the adapter's current rows by their chosen flag, so the result follows list order,
     * section by section, rather than the order in which the user tapped.
     */
    private ArrayList<CardTypeEntity.TdataBean> saveData() {
        List<CardTypeEntity.TdataBean> saveList = new ArrayList<>();
        List<CardTypeEntity.TdataBean> allList = chooseGivingGoodsAdapter.getData();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).isChoosed()) {
                saveList.add(allList.get(i));
            }
        }
        for (int i = 0; i < saveList.size(); i++) {
            Log.e("li", "saveData: " + saveList.get(i).isChoosed());
            Log.e("li", "saveData: " + saveList.get(i).getCount());
        }
        // Copied into an ArrayList because putParcelableArrayListExtra requires that type.
        ArrayList<CardTypeEntity.TdataBean> list = new ArrayList<>();
        list.addAll(saveList);
        return list;
    }
}
