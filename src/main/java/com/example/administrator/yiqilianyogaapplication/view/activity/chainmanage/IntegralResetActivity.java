/*
 * Runs a screen that clears member points for chosen venues as of a chosen date, with a required
 * note. initView wires the views and starts getStoreData, which loads the venue list and puts a
 * made-up "all venues" entry at index 0; the selection helpers and getSelectVenuesId all rely on
 * that index. The Next menu item checks input, shows the progress dialog and calls integralReset.
 * If the server answers code 2006, a popup asks the user to confirm, and integralReset is sent
 * again with extra flags. A 200 reply closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.IntegralResetVenuesAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.VenuesCollectionBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.UnableBlankFilter;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.GridItemDecoration;
import com.example.administrator.yiqilianyogaapplication.widget.IntegralResetPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class IntegralResetActivity extends BaseActivity {
    /**
     * Progress dialog shown while a reset request runs. onClick opens it, each reply branch in
     * integralReset closes it, and the 2006 confirm path opens it again before the second request.
     */
    CustomDialog customDialog;


    /**
     * Static entry point that starts this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IntegralResetActivity.class);
        context.startActivity(intent);
    }

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CardView integralResetCard;
    private ImageView calendarIcon;
    private TextView integralResetTime;
    private TextView dottedLine;
    private ConstraintLayout integralResetNodeLayout;
    private TextView integralResetNodeHint;
    private AutoRightEditText integralResetNode;
    private TextView integralResetNodeRemaining;
    private RecyclerView integralResetRecycler;
    /**
     * Its data list is empty until getStoreData succeeds. After that, index 0 always holds the
     * synthetic "all venues" entry and the real venues follow.
     */
    private IntegralResetVenuesAdapter integralResetVenuesAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_reset;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is the activity itself; both requests pass it to MainApplication.getTOKEN to
        // get the session token.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        integralResetCard = (CardView) findViewById(R.id.integral_reset_card);
        calendarIcon = (ImageView) findViewById(R.id.calendar_icon);
        integralResetTime = (TextView) findViewById(R.id.integral_reset_time);
        dottedLine = (TextView) findViewById(R.id.dotted_line);
        integralResetNodeLayout = (ConstraintLayout) findViewById(R.id.integral_reset_node_layout);
        integralResetNodeHint = (TextView) findViewById(R.id.integral_reset_node_hint);
        integralResetNode = (AutoRightEditText) findViewById(R.id.integral_reset_node);
        integralResetNodeRemaining = (TextView) findViewById(R.id.integral_reset_node_remaining);
        integralResetRecycler = (RecyclerView) findViewById(R.id.integral_reset_recycler);

        toolbarGeneralTitle.setText("积分清零");
        toolbarGeneralMenu.setText("下一步");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        customDialog = new CustomDialog(this, "清零中,请稍后...");

        // The default reset date is January 1 of the current year. It is written as yyyy-01-01,
        // the same yyyy-MM-dd form that chooseTime parses and the request sends as sdate.
        integralResetTime.setText(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy") + "-01-01");

        // Draws 1dp dividers in color_E1E4EC between the venue rows and hides the line after the
        // last row.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_1)    //水平分割线
                .setVerticalSpan(R.dimen.dp_1)      //垂直分割线
                .setColorResource(R.color.color_E1E4EC)     //颜色
                .setShowLastLine(false)     //边缘是否显示分割线
                .build();

        // Keeps the "n/10" counter next to the note field in step with its length.
        integralResetNode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // null2Length0 turns a null text into an empty one, so the counter shows 0/10
                // instead of failing.
                int integer = StringUtils.null2Length0(integralResetNode.getText().toString()).length();
                integralResetNodeRemaining.setText(integer + "/" + 10);
            }
        });

        integralResetVenuesAdapter = new IntegralResetVenuesAdapter(new ArrayList<>());

        IntegralResetActivity context = IntegralResetActivity.this;
        // The cap of 10 here matches the denominator shown in the counter. The second filter keeps
        // blanks out of the note.
        integralResetNode.setFilters(new InputFilter[]{new MaxTextLengthFilter(10), new UnableBlankFilter()});
        integralResetRecycler.setLayoutManager(new LinearLayoutManager(context));
        integralResetRecycler.addItemDecoration(gridItemDecoration);
        integralResetRecycler.setHasFixedSize(true);
        integralResetRecycler.setNestedScrollingEnabled(false);
        integralResetRecycler.setAdapter(integralResetVenuesAdapter);

        // Tapping the "all" row selects or clears every row, itself included. Tapping any other
        // row flips only that row, then sets the "all" row to on exactly when every real venue is
        // selected.
        integralResetVenuesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VenuesCollectionBean.TdataBean tdataBean = integralResetVenuesAdapter.getData().get(position);
                List<VenuesCollectionBean.TdataBean> tdataBeanList = integralResetVenuesAdapter.getData();
                if (tdataBean.isAll()) {
                    if (tdataBean.isChoose()) {
                        unChooseAll(tdataBeanList);
                    } else {
                        chooseAll(tdataBeanList);
                    }
                } else {
                    if (tdataBean.isChoose()) {
                        tdataBean.setChoose(false);
                    } else {
                        tdataBean.setChoose(true);
                    }
                    // isChooseAll counts only rows 1 and up, so the result is written into row 0,
                    // the "all" entry. For example, with 3 venues and 2 selected, selecting the
                    // third turns row 0 on.
                    if (isChooseAll(tdataBeanList)) {
                        tdataBeanList.get(0).setChoose(true);
                    } else {
                        tdataBeanList.get(0).setChoose(false);
                    }

                    // This branch has to refresh the adapter itself, because chooseAll and
                    // unChooseAll refresh only in the other branch.
                    integralResetVenuesAdapter.notifyDataSetChanged();
                }
            }
        });

        // The load is asynchronous. Until it succeeds, the adapter list is empty, so Next stops at
        // the "please choose a venue" toast.
        getStoreData();

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.integral_reset_card);
    }

    /**
     * Marks every row, including the "all" entry at index 0, then refreshes the list once. An
     * empty or null list is left untouched and nothing is redrawn.
     */
    private void chooseAll(List<VenuesCollectionBean.TdataBean> tdataBeanList) {
        if (tdataBeanList != null && tdataBeanList.size() > 0) {
            for (int i = 0; i < tdataBeanList.size(); i++) {
                if (!tdataBeanList.get(i).isChoose()) {
                    tdataBeanList.get(i).setChoose(true);
                }
            }
            integralResetVenuesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of chooseAll: clears every row, index 0 included, and refreshes once only when the
     * list has rows.
     */
    private void unChooseAll(List<VenuesCollectionBean.TdataBean> tdataBeanList) {
        if (tdataBeanList != null && tdataBeanList.size() > 0) {
            for (int i = 0; i < tdataBeanList.size(); i++) {
                if (tdataBeanList.get(i).isChoose()) {
                    tdataBeanList.get(i).setChoose(false);
                }
            }
            integralResetVenuesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when the number of selected rows from index 1 on equals size minus 1. For
     * example, with size 4, all three venues must be selected to give 3 == 3. A list holding only
     * the "all" entry gives 0 == 0 and so returns true, while null or empty returns false.
     */
    private boolean isChooseAll(List<VenuesCollectionBean.TdataBean> tdataBeanList) {
        if (tdataBeanList != null && tdataBeanList.size() > 0) {
            int num = 0;
            // index 0 is the "all venues" entry
            for (int i = 1; i < tdataBeanList.size(); i++) {
                if (tdataBeanList.get(i).isChoose()) {
                    num++;
                }
            }
            if (num == tdataBeanList.size() - 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (view.getId() == R.id.integral_reset_card) {
            chooseTime();
        } else if (view.getId() == R.id.toolbar_general_menu) {
            // Checks run in order: first at least one venue, then a non-empty note. The dialog is
            // shown only after both pass, so a failed check never leaves it open.
            final String venuesIds = getSelectVenuesId();

            if (StringUtil.isEmpty(venuesIds)) {
                toast("请选择场馆");
                return;
            }

            if (StringUtil.isEmpty(integralResetNode.getText().toString())) {
                toast("请填写备注");
                return;
            }

            // The guard stops show() from being called again while the dialog is already visible.
            if (!customDialog.isShowing()) {
                customDialog.show();
            }
            // The first request is always sent with again set to false; only the 2006 confirmation
            // sends true.
            integralReset(false, venuesIds);
        }
    }

    /**
     * Posts the encrypted admin_venueList request. RxLife.asOnMain ties the subscription to this
     * activity and runs the callback on the main thread, so the adapter can be updated directly.
     */
    private void getStoreData() {
        Map<String, Object> param = new HashMap<>();
        //App参数
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "admin_venueList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "200":
                            VenuesCollectionBean venuesCollectionBean = GsonUtil.getBeanFromJson(s, VenuesCollectionBean.class);
                            VenuesCollectionBean.TdataBean tdataBean = new VenuesCollectionBean.TdataBean();
                            tdataBean.setVenuename("全部场馆");
                            tdataBean.setAll(true);
                            // Putting the synthetic entry at position 0 is what lets the other
                            // helpers skip index 0 as the "all" row. It has no id, so
                            // getSelectVenuesId never reads it.
                            venuesCollectionBean.getTdata().add(0, tdataBean);
                            integralResetVenuesAdapter.setNewInstance(venuesCollectionBean.getTdata());
                            break;
                        // Code 199 is ignored here with no toast, unlike in integralReset.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Opens a year-month-day picker that starts at the currently shown date and writes the picked
     * date back in yyyy-MM-dd form.
     */
    private void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        // When the label still shows the "please choose" placeholder or is empty, nothing is
        // parsed and the picker starts at the current time.
        if (!("请选择".equals(integralResetTime.getText().toString())) && !StringUtil.isEmpty(integralResetTime.getText().toString())) {
            String[] times = integralResetTime.getText().toString().split("-");
            // Calendar months count from zero, so a month part of 05 becomes 4. The text must have
            // three numeric parts, or parseInt or the index access throws.
            calendar.set(Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1, Integer.parseInt(times[2]));
        }

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String strTime = TimeUtils.millis2String(date.getTime(), "yyyy-MM-dd");

                integralResetTime.setText(strTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f) //设置两横线之间的间隔倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)//设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(null, Calendar.getInstance())//起始终止年月日设定
                .setOutSideColor(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The preset date is applied after build so the wheels open on the parsed or current date.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Sends the brand_venueCreditClear request. The venue ids, the date label and the note go into
     * a nested pdata map. The date and note are read from the views at call time, so a confirmed
     * retry uses whatever they show then.
     */
    final void integralReset(final boolean again, final String venuesIds) {
        Map<String, Object> param = new HashMap<>();
        //App参数
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_venueCreditClear");
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("venues", venuesIds);
        pMap.put("sdate", integralResetTime.getText().toString());
        pMap.put("note", integralResetNode.getText().toString());
        // Only the confirmed retry adds the msg_type and type fields; the first attempt sends
        // neither.
        if (again) {
            pMap.put("msg_type", "2");
            pMap.put("type", "1");
        }
        param.put("pdata", pMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        // On success the screen closes right after the toast, so no further state
                        // is kept.
                        case "200":
                            // Every outcome closes the progress dialog only if it is open. The
                            // 2006 path shows it again when the popup is confirmed.
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            toast("清零成功");
                            finish();
                            break;
                        // The popup is given the reply's tdata. Its confirm listener reopens the
                        // dialog and sends the request again with the same venuesIds captured from
                        // the first tap.
                        case "2006":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            IntegralResetPopup integralResetPopup = new IntegralResetPopup(this, tdata);
                            integralResetPopup.setOnConfirmListener(() -> {
                                //二次确认
                                customDialog.show();
                                integralReset(true, venuesIds);
                            });
                            new XPopup.Builder(this).asCustom(integralResetPopup).show();
                            break;
                        // Code 199 gets a fixed "request failed, please retry" message instead of
                        // the server's msg.
                        case "199":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            toast("请求失败，请重试");
                            break;
                        // Any other code shows the server's msg as is.
                        default:
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Builds a comma-separated list from the ids of the selected rows, starting at index 1 so the
     * "all" row is skipped. For example, selected ids 3 and 7 give "3,7," and then "3,7". It
     * returns an empty string for no selection or an empty list, and onClick treats that as "no
     * venue chosen."
     */
    final String getSelectVenuesId() {
        final List<VenuesCollectionBean.TdataBean> tdataBeanList = integralResetVenuesAdapter.getData();
        StringBuilder venuesIds = new StringBuilder();
        if (tdataBeanList != null && tdataBeanList.size() > 0) {
            for (int i = 1; i < tdataBeanList.size(); i++) {
                if (tdataBeanList.get(i).isChoose()) {
                    venuesIds.append(tdataBeanList.get(i).getId()).append(",");
                }
            }

            if (StringUtil.isEmpty(venuesIds.toString())) {
                return "";
            } else {
                // Removes the trailing comma added after the last id; the list is known to be
                // non-empty here.
                String venueIds = venuesIds.toString().substring(0, venuesIds.toString().length() - 1);

                return venueIds;
            }
        }

        return "";
    }
}
