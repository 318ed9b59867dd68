/*
 * Shows a selectable list of membership cards grouped under pinned section headers, and hands the
 * chosen cards back through EventBus. On startup it registers for events, so a sticky message with
 * code 1050 can supply a comma-separated list of card ids to pre-mark. It then requests the card
 * list, drops the card whose id came in the "cardId" intent extra, and groups the rest by card
 * type behind header rows. Tapping a card toggles its chosen flag. Save posts the chosen cards as
 * sticky event 1051 and closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.administrator.yiqilianyogaapplication.adapter.DistributionChooseCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class DistributionChooseCardActivity extends BaseActivity {
    /**
     * Holds both header rows (item type 1) and card rows (item type 2). Its data list is the
     * single source that saveData reads the chosen flags from.
     */
    private DistributionChooseCardAdapter distributionChooseCardAdapter;
    @BindView(R.id.distribution_choose_card_recycler)
    RecyclerView distributionChooseCardRecycler;
    @BindView(R.id.distribution_choose_card_save)
    TextView distributionChooseCardSave;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Pins rows of item type 1, the section headers, to the top while scrolling, and draws
     * dividers between ordinary rows.
     */
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * Last parsed card list response. Its items are changed in place (chosen flag and item type)
     * before they are handed to the adapter.
     */
    private CardTypeEntity cardTypeEntity;

    /**
     * cardId is the card to leave out of the list; data keeps the raw comma-separated id string
     * from event 1050.
     */
    private String cardId,data;
    /**
     * Ids to pre-mark as chosen. It stays null if no 1050 event arrived, which the marking loop
     * treats as nothing to mark.
     */
    private String[] dataId;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_distribution_choose_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = DistributionChooseCardActivity.this;
        toolbarGeneralTitle.setText("选择会员卡");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Registration must come before getMemCardList. A sticky 1050 event is delivered to
        // onEvent during register on this thread, so dataId is filled before any response is
        // handled.
        EventBusUtils.register(this);
        cardId = getIntent().getStringExtra("cardId");
        //网络请求设置信息
        getMemCardList();

        //RecycleView设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        distributionChooseCardRecycler.setHasFixedSize(true);
        distributionChooseCardRecycler.setNestedScrollingEnabled(false);
        distributionChooseCardRecycler.setLayoutManager(linearLayoutManager);
        // The 1 matches the item type given to header rows in getMemCardList.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)//悬停的头部item类型
                .setDividerId(R.drawable.divider_item)//设置普通item的分割线
                .enableDivider(true)//开启分割线
                .create();
        distributionChooseCardRecycler.addItemDecoration(mHeaderItemDecoration);
        // Starts empty; its list is replaced once the card request succeeds.
        distributionChooseCardAdapter = new DistributionChooseCardAdapter(new ArrayList<CardTypeEntity.TdataBean>(),this);
        distributionChooseCardRecycler.setAdapter(distributionChooseCardAdapter);
        distributionChooseCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CardTypeEntity.TdataBean tdataBean = distributionChooseCardAdapter.getData().get(position);
                // Header rows cannot be selected, so taps on them are ignored and they never
                // appear in saveData's result.
                if (tdataBean.getItemType() == 1){
                    return;
                }
                if (tdataBean.isChoosed()){
                    tdataBean.setChoosed(false);
                }else {
                    tdataBean.setChoosed(true);
                }
                // Redraws every row, not just the tapped one. The flag is stored on the bean
                // itself, so it survives rebinding.
                distributionChooseCardAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @OnClick({R.id.toolbar_general_back, R.id.distribution_choose_card_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.distribution_choose_card_save://保存
                // May be an empty list if nothing was chosen; it is still posted.
                List<CardTypeEntity.TdataBean> choosedCard = saveData();
                // Posted as sticky so a subscriber that registers after this screen closes still
                // receives the chosen cards.
                EventBusUtils.postSticky(new EventMessage<List>(1051,choosedCard));
                finish();
                break;
            default:
                break;
        }
    }

    //获取会员卡信息
    private void getMemCardList(){
        Map<String,Object> map = new HashMap<>();
        // Common request envelope: a platform flag, the session token and MCA naming the server
        // action. The action's parameters go in the nested pdata map.
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA","card_cardTypeList");
        Map<String,Object> data = new HashMap<>();

        // Asks for one page of up to 9999 entries so the whole list arrives in a single response.
        data.put("num",9999);
        data.put("page",1);
        data.put("typelist","1");
        map.put("pdata",data);


        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    switch (code){
                        // Code 199 is ignored without a message; any code other than 199 or 200
                        // shows the server's msg.
                        case "199":
                            break;
                        case "200"://成功
                            //初始化
                            List<CardTypeEntity.TdataBean> cardList = new ArrayList<>();

                            cardTypeEntity = GsonUtil.getBeanFromJson(s,CardTypeEntity.class);
                            List<CardTypeEntity.TdataBean> showCardList0 = new ArrayList<>();//次数卡集合
                            List<CardTypeEntity.TdataBean> showCardList1 = new ArrayList<>();//期限卡集合
                            List<CardTypeEntity.TdataBean> showCardList2 = new ArrayList<>();//储值卡集合
                            //标记之前已选中的卡
                            if (dataId!=null&&dataId.length>0) {
                                for (int i = 0; i < dataId.length; i++) {
                                    for (int j = 0; j < cardTypeEntity.getTdata().size(); j++) {
                                        if (dataId[i].equals(cardTypeEntity.getTdata().get(j).getId())){
                                            cardTypeEntity.getTdata().get(j).setChoosed(true);
                                        }
                                    }
                                }
                            }
                            for (int i=0;i<cardTypeEntity.getTdata().size();i++){
                                // Example: cards A (type "1"), B ("2"), C ("3") and D ("1") with
                                // cardId B give: header 次数卡, A, D, then header 储值卡, C. The 期限卡
                                // header is left out because its group is empty.
                                if (cardTypeEntity.getTdata().get(i).getId().equals(cardId)){//如果Id相同，则不显示
                                        continue;
                                }
                                cardTypeEntity.getTdata().get(i).setItemType(2);
                                // Card types other than "1", "2" and "3" match no case and are
                                // left out of the list.
                                switch (cardTypeEntity.getTdata().get(i).getCard_type()){
                                    case "1"://次数卡
                                        showCardList0.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2"://期限卡
                                        showCardList1.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "3"://储值卡
                                        showCardList2.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }
                            // A header row is added only for a non-empty group, in the fixed order
                            // count, term, stored-value.
                            if (showCardList0.size()>0){
                                cardList.add(new CardTypeEntity.TdataBean(1,"次数卡"));
                                cardList.addAll(showCardList0);
                            }
                            if (showCardList1.size()>0){
                                cardList.add(new CardTypeEntity.TdataBean(1,"期限卡"));
                                cardList.addAll(showCardList1);
                            }
                            if (showCardList2.size()>0){
                                cardList.add(new CardTypeEntity.TdataBean(1,"储值卡"));
                                cardList.addAll(showCardList2);
                            }
                            // Replaces the adapter's whole list, so a repeated response does not
                            // duplicate rows.
                            distributionChooseCardAdapter.setNewInstance(cardList);
                            break;
                        default:
                            ToastUtil.showLong(""+msg);
                            break;
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Walks the adapter's current rows in display order and returns those flagged as chosen, so
     * the result keeps the grouping order.
     */
    private List<CardTypeEntity.TdataBean> saveData(){
        List<CardTypeEntity.TdataBean> choosedCard = new ArrayList<>();
        List<CardTypeEntity.TdataBean> data = distributionChooseCardAdapter.getData();
        for (int i=0;i<data.size();i++){
            if (data.get(i).isChoosed()){
                choosedCard.add(data.get(i));
            }
        }
        return choosedCard;
    }

    /**
     * Sticky with POSTING delivery: a 1050 event posted before this activity opened is handled at
     * once, on the thread that registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage data){
        switch (data.getCode()){
            case 1050:
                // Removing the sticky event stops it from being replayed to the next instance of
                // this screen.
                EventBusUtils.removeStickyEvent(data);
                this.data = (String)data.getData();
                // An empty or missing string gives an empty array, so no card is pre-marked.
                // Example: "12,15" yields the ids "12" and "15".
                if (!StringUtil.isEmpty(this.data)){
                    dataId = this.data.split(",");
                }else {
                    dataId = new String[]{};
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding or calling this destroyed activity.
        EventBusUtils.unregister(this);
    }
}
