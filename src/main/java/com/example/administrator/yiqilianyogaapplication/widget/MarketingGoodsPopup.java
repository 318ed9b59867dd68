/*
 * Rows are built in list order, so the tapped position indexes the same card in goods. A tap first
 * dismisses the popup, then calls all five listener methods in a fixed order with the same card. A
 * screen that overrides more than one of them gets each one run for a single tap.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the card sold as the goods of a marketing activity: one row per card with its price. A
 * tap closes it and reports the card through every callback of the listener; each activity screen
 * overrides the one it needs.
 */
public class MarketingGoodsPopup extends BottomPopupView {

    /**
     * Each method is an empty default, so an override is optional. onGoodsClick takes the id first
     * and onMarketingGoodsClick takes the name first; since every argument is a String, mixing
     * them up compiles and silently swaps the values.
     */
    public interface OnMarketingGoodsClickListener {
        default void OnItemClick(CardTypeEntity.TdataBean bean, int position) {
        }

        default void onGoodsClick(String cardId, String name, String price, String imgUrl) {
        }

        default void onGoodsTypeClick(CardTypeEntity.TdataBean bean) {
        }

        default void onMarketingGoodsClick(String name, String cardId, String price) {
        }

        default void onMarketingGoodsClickListener(CardTypeEntity.TdataBean bean) {
        }
    }

    private final List<CardTypeEntity.TdataBean> goods;
    private OnMarketingGoodsClickListener listener;

    public MarketingGoodsPopup(Context context, List<CardTypeEntity.TdataBean> goods) {
        super(context);
        // A null list becomes an empty one, which gives no rows and so no item taps.
        this.goods = goods == null ? new ArrayList<>() : goods;
    }

    public void setOnMarketingGoodsClickListener(OnMarketingGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_marketing_goods;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> rows = new ArrayList<>();
        // Each label is the name, four spaces, a yen sign and the price, for example "Gold
        // ¥999". Because of string concatenation, a null name or price shows as "null".
        for (CardTypeEntity.TdataBean card : goods) rows.add(card.getName() + "    ¥" + card.getPrice());
        ListView list = findViewById(R.id.marketing_goods_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // Without a listener, a tap only closes the popup.
            if (listener == null) return;
            CardTypeEntity.TdataBean card = goods.get(position);
            listener.OnItemClick(card, position);
            listener.onGoodsClick(card.getId(), card.getName(), card.getPrice(), card.getImgurl());
            listener.onGoodsTypeClick(card);
            listener.onMarketingGoodsClick(card.getName(), card.getId(), card.getPrice());
            listener.onMarketingGoodsClickListener(card);
        });
        // Cancel closes the popup without any callback.
        findViewById(R.id.marketing_goods_cancel).setOnClickListener(v -> dismiss());
    }
}
