/*
 * Edits the order of the member-side shortcut icons in two five-column grids: a draggable upper
 * grid padded to at least ten slots with blank entries, and a lower grid of icons not in use.
 * getData loads both lists from the server at start. Tapping an item moves it to the other list by
 * copying its name, url, sort and status into the other bean type. Each move keeps the upper list
 * at the same length by putting blank beans in place of moved items. The save button's upOrderData
 * posts the non-blank upper items and the whole lower list, then closes the screen on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MenuOrderBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.WechatOrderAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.WechatPerOrderAdapter;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class WechaMenuOrderActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.order_recycler)
    RecyclerView orderRecycler;
    @BindView(R.id.pre_recycler)
    RecyclerView preRecycler;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Upper grid of shortcut slots; a blank slot is an UpBean whose menu name is empty.
     */
    private WechatOrderAdapter wechatOrderAdapter;
    /**
     * Lower grid of icons that can be tapped to fill a free upper slot.
     */
    private WechatPerOrderAdapter wechatPerOrderAdapter;
    ItemTouchHelper itemTouchHelper;
    /**
     * Obtained in initView and used by srartVibrator for the short buzz when a drag starts.
     */
    private Vibrator vibrator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wecha_menu_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralTitle.setText("会员端快捷图标设置");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        orderRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        wechatOrderAdapter = new WechatOrderAdapter(new ArrayList<>());
        orderRecycler.setAdapter(wechatOrderAdapter);
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // Only items of view type 1 trigger the vibration at drag start.
                if (viewHolder.getItemViewType() == 1) {
                    srartVibrator();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        };
        // Dragging reorders the upper adapter's data, and upOrderData later sends the items in
        // that order.
        wechatOrderAdapter.getDraggableModule().setDragEnabled(true);
        wechatOrderAdapter.getDraggableModule().setOnItemDragListener(onItemDragListener);
        // Sets the swipe directions on the draggable module's touch-helper callback to START and
        // END.
        wechatOrderAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        wechatOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only type 1 items move down: the item is copied field by field into a DownBean,
                // removed, and a blank UpBean is appended so the slot count stays the same. For
                // example, with ten slots, tapping slot 2 shifts slots 3 to 9 up by one and leaves
                // a blank at 9.
                MenuOrderBean.TdataBean.DownBean downBean = new MenuOrderBean.TdataBean.DownBean();
                MenuOrderBean.TdataBean.UpBean upBean = wechatOrderAdapter.getData().get(position);
                if (wechatOrderAdapter.getItemViewType(position) == 1) {
                    downBean.setMenu_name(upBean.getMenu_name());
                    downBean.setMenu_url(upBean.getMenu_url());
                    downBean.setSort(upBean.getSort());
                    downBean.setStatus(upBean.getStatus());
                    wechatPerOrderAdapter.addData(downBean);
                    MenuOrderBean.TdataBean.UpBean m = new MenuOrderBean.TdataBean.UpBean();
                    wechatOrderAdapter.remove(position);
                    wechatOrderAdapter.addData(m);
                }
            }
        });

        preRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        wechatPerOrderAdapter = new WechatPerOrderAdapter(new ArrayList<>());
        preRecycler.setAdapter(wechatPerOrderAdapter);
        wechatPerOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Copies the tapped lower item into a new UpBean; it is written over a free upper
                // slot and removed from the lower list only when a slot is found.
                MenuOrderBean.TdataBean.UpBean upBean = new MenuOrderBean.TdataBean.UpBean();
                MenuOrderBean.TdataBean.DownBean downBean = wechatPerOrderAdapter.getData().get(position);
                upBean.setMenu_name(downBean.getMenu_name());
                upBean.setMenu_url(downBean.getMenu_url());
                upBean.setSort(downBean.getSort());
                upBean.setStatus(downBean.getStatus());
                // First empty slot; when none is empty, the last index, or 10 once the tenth slot is taken
                int index = 0;
                for (int i = 0; i < wechatOrderAdapter.getData().size(); i++) {
                    if (StringUtil.isEmpty(wechatOrderAdapter.getData().get(i).getMenu_name())) {
                        index = i;
                        break;
                    }
                    index = i == 9 ? 10 : i;
                }
                // With slots 0 to 3 named and slot 4 blank, the loop stops at index 4; with all
                // ten named it ends at i = 9, which yields 10, so the toast shows and nothing
                // moves.
                if (index > 9) {
                    toast("图标已达到上限");
                    return;
                }
                wechatOrderAdapter.setData(index, upBean);
                wechatPerOrderAdapter.removeAt(position);
            }
        });
        // Loading starts only after both adapters exist, because the response handler fills both.
        getData();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Back leaves without saving; only the bottom button posts the current order.
     */
    @OnClick({R.id.toolbar_general_back, R.id.bottom_save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.bottom_save_btn:
                upOrderData();
                break;
        }
    }

    private void getData() {
        // Requests both lists, sending the login token and the action name under MCA.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Android", "Y");
        paramsMap.put("_token", MainApplication.getTOKEN(_context));
        paramsMap.put("MCA", "system_getWxMenuSortList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramsMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(responseString -> {
                    // Code "200" fills the grids, "199" is ignored without a message, and any
                    // other code shows the server's msg.
                    String code = GsonUtil.getJsonFromKey(responseString, "code");
                    String msgStr = GsonUtil.getJsonFromKey(responseString, "msg");
                    switch (code) {
                        case "200":
                            MenuOrderBean menuOrderBean = GsonUtil.getBeanFromJson(responseString, MenuOrderBean.class);
                            // Pads the upper list with blank beans up to ten; for example, 6 items
                            // gain 4 blanks, while ten or more are used as they are.
                            if (menuOrderBean.getTdata().getUp().size() < 10) {
                                int loop = 10 - menuOrderBean.getTdata().getUp().size();
                                for (int i = 0; i < loop; i++) {
                                    MenuOrderBean.TdataBean.UpBean upBean = new MenuOrderBean.TdataBean.UpBean();
                                    menuOrderBean.getTdata().getUp().add(upBean);
                                }
                            }
                            wechatOrderAdapter.setNewInstance(menuOrderBean.getTdata().getUp());
                            wechatPerOrderAdapter.setNewInstance(menuOrderBean.getTdata().getDown());
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msgStr);
                            break;
                    }
                });
    }

    private void upOrderData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Android", "Y");
        paramsMap.put("_token", MainApplication.getTOKEN(_context));
        paramsMap.put("MCA", "system_updateWxMenuSort");
        Map<String, Object> pdata = new HashMap<>();
        // Blank slots are left out of "up", so only named icons are saved, in their current grid
        // order; "down" is sent as the whole lower list.
        List<MenuOrderBean.TdataBean.UpBean> up = new ArrayList<>();
        for (int i = 0; i < wechatOrderAdapter.getData().size(); i++) {
            if (!StringUtil.isEmpty(wechatOrderAdapter.getData().get(i).getMenu_name())) {
                up.add(wechatOrderAdapter.getData().get(i));
            }
        }
        pdata.put("up", up);
        pdata.put("down", wechatPerOrderAdapter.getData());
        paramsMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(paramsMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(responseString -> {
                    String code = GsonUtil.getJsonFromKey(responseString, "code");
                    String msgStr = GsonUtil.getJsonFromKey(responseString, "msg");
                    switch (code) {
                        // Only a 200 reply closes the screen; with any other code the user stays
                        // on the screen and can save again.
                        case "200":
                            ToastUtil.showLong(this, "保存成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtils.show(msgStr);
                            break;
                    }
                });
    }

    /**
     * Buzzes for 30 ms: API 26 and above use a one-shot VibrationEffect at default amplitude, and
     * older versions use vibrate(long).
     */
    private void srartVibrator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(30);
        }
    }

    /**
     * Starts this screen with no extras, since everything it shows is loaded from the server.
     */
    public static void startWechaMenuOrderIntent(Context context) {
        Intent intent = new Intent(context, WechaMenuOrderActivity.class);
        context.startActivity(intent);
    }
}
