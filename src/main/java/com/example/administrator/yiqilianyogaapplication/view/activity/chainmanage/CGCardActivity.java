/*
 * Lists chain-wide card names, filtered by venue and card class, as a grouped list where header
 * rows split the cards by card type. initView wires the views, the adapter and the click
 * listeners, then starts two requests: chooseShow fills the card list and choose builds the venue
 * names for the venue filter. The filter popups write cgID and cardclass, then call chooseShow
 * again with the new values. Tapping a card saves it in chooseID and ttBean and opens a bottom
 * popup for edit, stop or resume sale, and delete. stopCard and delCard read that saved state and
 * reload the list when they succeed; onResume also reloads it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.TongKaAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;
import com.example.administrator.yiqilianyogaapplication.bean.TongKaBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.AddTKActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCardBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.SelectPicPopupWindow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能模块 - 连锁管理 - 连锁会员卡名称管理
 */
public class CGCardActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout rlCg;
    private TextView tvCg;
    private RelativeLayout rlCard;
    private TextView tvCard;
    private RecyclerView generalRecycler;
    /**
     * Parsed venue-list response; its entries are copied into cglist, which the venue popup
     * indexes into.
     */
    CGListBean cgListBean;
    List<CGListBean.TdataBean> cglist = new ArrayList<>();
    /**
     * Venue filter labels built by choose(): index 0 is the all-venues entry and index i is the
     * venue at cglist index i - 1; it stays null until the venue request succeeds.
     */
    String[] cgArray;
    String[] cardArray;
    /**
     * Venue id sent as pdata "ven_id"; it stays null until a venue is picked and becomes an empty
     * string when the all-venues entry is picked.
     */
    String cgID;
    /**
     * Card class sent as pdata "cardclass": "1" means experience cards, "2" means member cards and
     * an empty string means both; it stays null until a class is picked.
     */
    String cardclass;
    /**
     * Id of the card last tapped in the list; delCard sends it as the card to delete.
     */
    String chooseID;
    TongKaAdapter tongKaAdapter;
    /**
     * Card last tapped; stopCard reads its status to word the success toast.
     */
    TongKaBean.TdataBean ttBean;

    /**
     * Menu labels; onClick maps position 0 to type "2" and position 1 to type "1" when it opens
     * AddTKActivity.
     */
    private String[] data = {"新增会员卡", "新增体验卡"};//添加菜单
    /**
     * Filter labels; showCardTypePopup matches the chosen text against these exact strings, so
     * changing a label here also needs the matching case changed there.
     */
    private String[] screenCardType = {"全部卡名称","会员卡名称","体验卡名称"};

    SelectPicPopupWindow menuWindow;
    List<TongKaBean.TdataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cgcard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        rlCg = (RelativeLayout) findViewById(R.id.rl_cg);
        tvCg = (TextView) findViewById(R.id.tv_cg);
        rlCard = (RelativeLayout) findViewById(R.id.rl_card);
        tvCard = (TextView) findViewById(R.id.tv_card);
        generalRecycler = (RecyclerView) findViewById(R.id.general_recycler);

        toolbarGeneralTitle.setText("会员卡名称管理");
        toolbarGeneralMenu.setText("新增");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // The adapter starts empty; chooseShow swaps in the grouped list once the first response
        // arrives.
        generalRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast customDD = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.divider_mileage);
        generalRecycler.addItemDecoration(customDD);
        tongKaAdapter = new TongKaAdapter(new ArrayList<TongKaBean.TdataBean>());
        generalRecycler.setAdapter(tongKaAdapter);
        tongKaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Read from the adapter's current data, so the position matches whatever list
                // chooseShow last installed.
                TongKaBean.TdataBean tdataBean = tongKaAdapter.getData().get(position);
                // Rows with item type 1 are the card-type headers that chooseShow inserts, so
                // tapping a header does nothing.
                if (tdataBean.getItemType() == 1) {
                    return;
                }
                // Status and card class are captured here because the popup callbacks run later
                // and use them to choose their behaviour and wording.
                String status = tdataBean.getStatus();
                String card_class=tongKaAdapter.getData().get(position).getCard_class();
                // Saved in fields because delCard and stopCard's success handler read them after
                // the popups close.
                chooseID = tdataBean.getId();
                ttBean = tdataBean;
                CustomGeneralCardBottomPopup customGeneralcard = new CustomGeneralCardBottomPopup(CGCardActivity.this, new CustomGeneralCardBottomPopup.onCustomBottomPopupListener() {
                    @Override
                    public void popupEditor() {
                        // The editor gets both the card id and the whole serialized bean, so it
                        // can open with the card's current values.
                        Intent intent = new Intent(_context, AddTKActivity.class);
                        intent.putExtra("card_id",tdataBean.getId());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Bean", tdataBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void popupStop() {
                        // Status "2" skips the warning and sends the same stop request at once;
                        // the success toast then reports that the stop was lifted. Any other
                        // status first shows a confirmation popup.
                        if ("2".equals(status)){
                            stopCard(tdataBean.getId());
                        }else{
                            //停售通知弹窗
                            CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(CGCardActivity.this, "停售后,该卡不会出现在允许销售的列表中,已售出的卡不影响使用.", new CustomGeneralCentrePopup.onConfirmListener() {
                                @Override
                                public void confirmClick() {
                                    stopCard(tdataBean.getId());
                                }
                            });
                            new XPopup.Builder(CGCardActivity.this)
                                    .asCustom(customGeneralCentrePopup).show();

                        }
                    }

                    @Override
                    public void popupDelete() {
                        String message = "";
                        // Card class "1" gets the experience-card warning; any other value,
                        // including null, gets the member-card warning.
                        if ("1".equals(card_class)) {
                            message = "删除体验卡后不可恢复!删除体验卡后，已经发给会员或访客的该卡的体验卡将会同步删除,持卡会员或访客将无法找到体验卡进行约课,请谨慎操作";
                        } else {
                            message = "删除会员卡后不可恢复!删除会员卡后，已经发给会员或访客的该卡的会员卡将会同步删除,持卡会员或访客将无法找到会员卡进行约课,请谨慎操作";
                        }
                        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(CGCardActivity.this, message, new CustomGeneralCentrePopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                delCard();
                            }
                        });
                        new XPopup.Builder(CGCardActivity.this)
                                .asCustom(customGeneralCentrePopup).show();
                    }
                },status);
                new XPopup.Builder(CGCardActivity.this)
                        .asCustom(customGeneralcard).show();
            }
        });
        // Starts the first card-list request with cgID and cardclass still null.
        chooseShow();
        // Loads the venue names; until this succeeds, cgArray is null for the venue filter.
        choose();

        rlCg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVenuesPopup(cgArray);
            }
        });

        rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCardTypePopup("请选择卡类型",screenCardType,tvCard);
            }
        });

        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu});
    }

    /**
     * 选择全部卡名称、会员卡名称、体验卡名称
     * @param title
     * @param cardType
     * @param et
     */
    private void showCardTypePopup(String title,String[] cardType,TextView et){
        CustomCentreListPopup customCentreListPopup = new CustomCentreListPopup(CGCardActivity.this, "", false, cardType);
        customCentreListPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
            @Override
            public void onCentreList(int position, String content) {
                // The chosen label is shown as the filter text, then mapped to the class code. For
                // example, picking "体验卡名称" sets cardclass to "1" and reloads only experience
                // cards.
                tvCard.setText(content);
                //卡种类 1体验卡 2会员卡
                switch (content) {
                    case "全部卡名称":
                        cardclass = "";
                        break;
                    case "会员卡名称":
                        cardclass = "2";
                        break;
                    case "体验卡名称":
                        cardclass = "1";
                        break;
                }
                // Reloads the list with the new card class and keeps the current venue filter.
                chooseShow();
            }
        });
        new XPopup.Builder(this)
                .asCustom(customCentreListPopup)
                .show();
    }

    private void showVenuesPopup(String[] permissionsType){
        CustomCentreListPopup customCentreListPopup = new CustomCentreListPopup(CGCardActivity.this, "", false, permissionsType);
        customCentreListPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
            @Override
            public void onCentreList(int position, String content) {
                // The chosen venue name is shown as the filter text before the venue id is looked
                // up.
                tvCg.setText(content);
                //第一项为全部场馆
                if (position == 0) {
                    cgID = "";
                } else {
                    // The popup has one extra leading entry, so the list index is shifted by one.
                    // For example, position 3 gives the venue at cglist index 2.
                    cgID = cglist.get(position - 1).getId();
                }
                // Reloads the list with the new venue and keeps the current card-class filter.
                chooseShow();
            }
        });
        new XPopup.Builder(this)
                .asCustom(customCentreListPopup)
                .show();
    }

    /**
     * Fetches the cards for the current cgID and cardclass and rebuilds the adapter's list. It is
     * called at start, after every filter change, after a stop or delete succeeds, and from
     * onResume.
     */
    private void chooseShow() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // "MCA" names the server action, while the nested "pdata" map carries the filter
        // arguments.
        map.put("MCA", "brand_cardTypeList");
        Map<String, Object> map_pdata = new HashMap<>();
        map_pdata.put("ven_id", cgID);
        map_pdata.put("cardclass", cardclass);
        map.put("pdata",map_pdata);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the adapter can be updated directly in the callback.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "100":
                            //退出登陆
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            break;
                        case "2":
                            //该场馆正在审核中...
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        case "200":
                            // Each card is sorted into a bucket by card_type, and the buckets are
                            // joined with a header before each non-empty one. For example, types
                            // [2,1,3,1] give: 次数卡 header, cards 2 and 4; 期限卡 header, card 1; 储值卡
                            // header, card 3.
                            List<TongKaBean.TdataBean> tongKaBeanList = new ArrayList<>();
                            TongKaBean tongKaBean = GsonUtil.getBeanFromJson(result, TongKaBean.class);
                            List<TongKaBean.TdataBean> tongKaList1 = new ArrayList<>();
                            List<TongKaBean.TdataBean> tongKaList2 = new ArrayList<>();
                            List<TongKaBean.TdataBean> tongKaList3 = new ArrayList<>();
                            for (int i = 0; i < tongKaBean.getTdata().size(); i++) {
                                String card_type = tongKaBean.getTdata().get(i).getCard_type();//卡类别：1次数卡2时间卡3储值卡
                                // Each server row is marked as item type 2, a content row, so the
                                // item-click handler treats it as a card and not a header.
                                tongKaBean.getTdata().get(i).setItemType(2);
                                // card_type "1" goes to tongKaList3, "2" to tongKaList1 and "3" to
                                // tongKaList2; cards with any other value are left out of the
                                // displayed list.
                                switch (card_type) {
                                    case "1":
                                        tongKaList3.add(tongKaBean.getTdata().get(i));
                                        break;
                                    case "2":
                                        tongKaList1.add(tongKaBean.getTdata().get(i));
                                        break;
                                    case "3":
                                        tongKaList2.add(tongKaBean.getTdata().get(i));
                                        break;
                                }
                            }
                            // The buckets are added in a fixed order: count cards, then term
                            // cards, then stored-value cards. Empty buckets add no header.
                            if (tongKaList3.size() > 0) {
                                TongKaBean.TdataBean tongKaBean1 = new TongKaBean.TdataBean(1, "次数卡");
                                tongKaBeanList.add(tongKaBean1);
                                tongKaBeanList.addAll(tongKaList3);
                            }
                            if (tongKaList1.size() > 0) {
                                TongKaBean.TdataBean tongKaBean2 = new TongKaBean.TdataBean(1, "期限卡");
                                tongKaBeanList.add(tongKaBean2);
                                tongKaBeanList.addAll(tongKaList1);
                            }

                            if (tongKaList2.size() > 0) {
                                TongKaBean.TdataBean tongKaBean3 = new TongKaBean.TdataBean(1, "储值卡");
                                tongKaBeanList.add(tongKaBean3);
                                tongKaBeanList.addAll(tongKaList2);
                            }

                            // Replaces the adapter's whole list, so rows from earlier filters do
                            // not remain.
                            tongKaAdapter.setNewInstance(tongKaBeanList);
                            break;
                        case "199":
                            // Code 199 is treated as "no cards": the list is cleared and an empty
                            // view is shown whose wording follows the card-class filter.
                            tongKaAdapter.setNewInstance(new ArrayList<>());
                            View emptyView = LayoutInflater.from(CGCardActivity.this).inflate(R.layout.empty_view_layout, null);
                            TextView textView = emptyView.findViewById(R.id.empty_content);
                            // An empty cardclass gets the wording for both card kinds. A null
                            // cardclass is also treated as empty here, assuming StringUtil.isEmpty
                            // treats null as empty.
                            if (StringUtil.isEmpty(cardclass)) {
                                textView.setText("暂时没有会员卡及体验卡");
                            } else if ("2".equals(cardclass)) {
                                textView.setText("暂时没有会员卡");
                            } else if ("1".equals(cardclass)) {
                                textView.setText("暂时没有体验卡");
                            }
                            tongKaAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Fetches the venue list and turns it into cgArray for the venue filter popup. Only the popup
     * labels change here; the card list is not reloaded.
     */
    private void choose() {
        //场馆列表
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_venueList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "200":
                            cgListBean = GsonUtil.getBeanFromJson(result, CGListBean.class);
                            // Clears cglist first, so a repeated call does not append duplicate
                            // venues.
                            cglist.clear();
                            if (cgListBean != null) {
                                cglist.addAll(cgListBean.getTdata());
                            }
                            // Sized as venue count plus one for the leading all-venues label.
                            // lists.toArray fills this array in place because the sizes match.
                            // With no venues, it holds only "全部场馆".
                            cgArray = new String[cglist.size() + 1];
                            List<String> lists = new ArrayList<>();
                            lists.add("全部场馆");
                            for (int i = 0; i < cglist.size(); i++) {
                                lists.add(cglist.get(i).getVenuename());
                            }
                            lists.toArray(cgArray);
                            break;
                        case "100":
                            //退出登陆
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            break;
                        case "2":
                            //该场馆正在审核中...
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    public void isDelete() {
    }

    /**
     * 停售会员卡
     * @param id
     */
    private void stopCard(String id) {
        // Sends the sell-stop request for the given card. The same action is used both to stop
        // sales and to lift a stop, as popupStop shows.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_stopSellingCard");
        Map<String, Object> map_pdata = new HashMap<>();
        map_pdata.put("cardid", id);
        map.put("pdata", map_pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                            String code = GsonUtil.getJsonFromKey(result, "code");
                            String msg = GsonUtil.getJsonFromKey(result, "msg");
                            switch (code) {
                                case "200":
                                    // ttBean still holds the status from before the request, so
                                    // status "2" means the card was stopped and has now been
                                    // resumed.
                                    if ("2".equals(ttBean.getStatus())){
                                        ToastUtil.showLong(_context,"解除此卡停售成功");
                                    }else{
                                        ToastUtil.showLong(_context,"此卡停售成功");
                                    }
                                    // Reloads the list so the card's new status, and the popup
                                    // built from it, are current.
                                    chooseShow();
                                    break;
                                // Code 199 leaves the list unchanged and shows nothing.
                                case "199":

                                    break;
                                default:
                                    toast(msg);
                                    break;
                            }
                        }
                        , (OnError) error -> {
                            XLog.e(error.getErrorMsg());
                        });
    }

    /**
     * Deletes the card whose id was saved in chooseID at the last item tap, then reloads the list
     * when the server returns 200.
     */
    private void delCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_delCardClassById");
        Map<String, Object> map_pdata = new HashMap<>();
        map_pdata.put("cardid", chooseID);
        map.put("pdata",map_pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("删除成功");
                            chooseShow();
                            break;
                        // Codes 80, 81 and 82 show the server's own message, just as the default
                        // branch does, and do not reload the list.
                        case "80":
                            toast(msg);
                            break;
                        case "81":
                            toast(msg);
                            break;
                        case "82":
                            toast(msg);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    DialogInterface.OnClickListener mlistener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows changes made in AddTKActivity when the user comes back from adding
        // or editing a card.
        chooseShow();
    }

    @Override
    public void onClick(View v) {
        // The base class is called first, and then the back and menu ids registered in initView
        // are handled.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            //更多菜单
            CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this,data);
            customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
                @Override
                public void onChoose(int position, String content) {
                    Intent intent = new Intent(CGCardActivity.this, AddTKActivity.class);
                    // Position 0 opens the editor to add a member card with type "2", and position
                    // 1 to add an experience card with type "1". These are the same codes that
                    // cardclass uses.
                    if (position == 0) {
                        //新增会员卡
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else if (position == 1) {
                        //新增体验卡
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                }
            });
            // The menu popup is anchored to the tapped menu view and shifted by small pixel
            // offsets; it scales in from the top right.
            new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromRightTop).offsetY(-10).offsetX(20).atView(v).asCustom(customMemberRightPupop).show();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
