/*
 * Provides one screen that both creates and edits a "million personal trainer" sales activity, and
 * posts the result to the shared YogaUrl endpoint. The boolean intent extra chooses the mode. In
 * edit mode, initEditorData fills the form from the passed bean and locks the commodity, and it
 * also locks the start time if that time has passed. Choosing a commodity or vouchers opens other
 * screens, and doActivityResult copies their results into fields. The save button checks the three
 * required choices and then sends those fields plus the visible text as a nested "pdata" map. It
 * closes the screen when the server answers with code "200".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MillionPersonalTrainerBean;
import com.example.administrator.yiqilianyogaapplication.bean.MillionPersonalTrainerCommodityBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AddAndEditorMillionPersonalTrainerActivity extends BaseActivity {


    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout addPersonalTrainerGoodsLayout;
    private TextView addPersonalTrainerGoods;
    private TextView addPersonalTrainerVouchers;
    private TextView addPersonalTrainerGoodsPicHint;
    private ImageView addPersonalTrainerGoodsPic;
    private TextView addPersonalTrainerDetailsImage;
    private LinearLayout addPersonalTrainerStartTimeLayout;
    private TextView addPersonalTrainerStartTime;
    private TextView addPersonalTrainerEndTime;
    private TextView addPersonalTrainerPrice;
    private TextView addPersonalTrainerInventory;
    private CheckBox addPersonalTrainerBuyMember;
    private CheckBox addPersonalTrainerBuyVisitors;
    private AutoRightEditText addPersonalTrainerContent;

    /**
     * Commodity price kept apart from the visible price field: it is sent as "price", while the
     * visible field is sent as "mprice".
     */
    private String chooseCommodityPrice;

    /**
     * Set either by a commodity pick or by initEditorData, and sent as "goods_id"; it is also
     * handed back to the chooser when the user opens it again.
     */
    private String chooseCommodityId;
    /**
     * Both image URIs come from the chosen or loaded commodity and are only sent back unchanged;
     * this screen never uploads an image.
     */
    private String chooseCommodityImageUri;
    private String chooseCommodityIamgePic1Uri;

    private static final int CHOOSE_COMMODITY_REQUEST_CODE = 0X1011;
    private static final int CHOOSE_VOUCHERS_REQUEST_CODE = 0X1012;
    /**
     * Read once in initView from the intent; it decides the title, whether "id" is sent, and which
     * success toast is shown.
     */
    private boolean isEditorPersonalTrainer;
    /**
     * Only set in edit mode; the save request sends it as "id" so the server updates this record
     * instead of adding a new one.
     */
    private String personalTrainerActivityId;

    /**
     * These three voucher values are filled by the voucher screen result or by initEditorData.
     * They are sent only when the voucher label has text.
     */
    private String vouchersValidity;
    private String vouchersAmount;
    private String supportCardId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_and_editor_million_personal_trainer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addPersonalTrainerGoodsLayout = (LinearLayout) findViewById(R.id.add_personal_trainer_goods_layout);
        addPersonalTrainerGoods = (TextView) findViewById(R.id.add_personal_trainer_goods);
        addPersonalTrainerVouchers = (TextView) findViewById(R.id.add_personal_trainer_vouchers);
        addPersonalTrainerGoodsPicHint = (TextView) findViewById(R.id.add_personal_trainer_goods_pic_hint);
        addPersonalTrainerGoodsPic = (ImageView) findViewById(R.id.add_personal_trainer_goods_pic);
        addPersonalTrainerDetailsImage = (TextView) findViewById(R.id.add_personal_trainer_details_image);
        addPersonalTrainerStartTimeLayout = (LinearLayout) findViewById(R.id.add_personal_trainer_start_time_layout);
        addPersonalTrainerStartTime = (TextView) findViewById(R.id.add_personal_trainer_start_time);
        addPersonalTrainerEndTime = (TextView) findViewById(R.id.add_personal_trainer_end_time);
        addPersonalTrainerPrice = (TextView) findViewById(R.id.add_personal_trainer_price);
        addPersonalTrainerInventory = (TextView) findViewById(R.id.add_personal_trainer_inventory);
        addPersonalTrainerBuyMember = (CheckBox) findViewById(R.id.add_personal_trainer_buy_member);
        addPersonalTrainerBuyVisitors = (CheckBox) findViewById(R.id.add_personal_trainer_buy_visitors);
        addPersonalTrainerContent = (AutoRightEditText) findViewById(R.id.add_personal_trainer_content);
        // Keeps the activity as the context that the save request uses to read the token.
        _context = this;

        isEditorPersonalTrainer = getIntent().getBooleanExtra("isEditorPersonalTrainer", false);
        if (isEditorPersonalTrainer) {
            toolbarGeneralTitle.setText("编辑百万私教");
            // Edit mode expects the bean extra to be present, because initEditorData reads it
            // without a null check.
            initEditorData(getIntent().getParcelableExtra("personalTrainerBean"));
        } else {
            toolbarGeneralTitle.setText("新增百万私教");
        }

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("保存");

        setOnClickListener(R.id.toolbar_general_back,
                R.id.toolbar_general_menu,
                R.id.add_personal_trainer_start_time,
                R.id.add_personal_trainer_end_time,
                R.id.add_personal_trainer_goods,
                R.id.add_personal_trainer_vouchers);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // The two request codes are distinct, so each result is routed only to the branch that
        // matches the screen that produced it.
        if (requestCode == CHOOSE_COMMODITY_REQUEST_CODE) {
            MillionPersonalTrainerCommodityBean.TdataBean chooseCommodityBean = data.getParcelableExtra("chooseCommodityBean");
            chooseCommodityId = chooseCommodityBean.getId();
            chooseCommodityPrice = chooseCommodityBean.getPrice();
            addPersonalTrainerContent.setText(chooseCommodityBean.getDesc());
            addPersonalTrainerGoods.setText(chooseCommodityBean.getName());
            // A new pick overwrites price, stock and notice with the commodity's values,
            // discarding anything typed before.
            addPersonalTrainerPrice.setText(chooseCommodityBean.getMoney());
            addPersonalTrainerInventory.setText(chooseCommodityBean.getMnum());
            chooseCommodityImageUri = chooseCommodityBean.getPictop();
            chooseCommodityIamgePic1Uri = chooseCommodityBean.getPic1();
            ImageLoader.with(AddAndEditorMillionPersonalTrainerActivity.this)
                    .load(chooseCommodityBean.getPictop()).into(addPersonalTrainerGoodsPic);
            // The details label only reflects the commodity's own picture; no image is picked on
            // this screen.
            addPersonalTrainerDetailsImage.setText("已上传1张");
        } else if (requestCode == CHOOSE_VOUCHERS_REQUEST_CODE) {
            supportCardId = data.getStringExtra("supportCardId");
            vouchersAmount =  data.getStringExtra("vouchersAmount");
            vouchersValidity = data.getStringExtra("vouchersValidity");
            // This text is the flag the save step checks to decide whether voucher fields are
            // sent.
            addPersonalTrainerVouchers.setText("已选择");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.toolbar_general_back) {
            finish();
        } else if (i == R.id.toolbar_general_menu) {
            // Nothing is sent until commodity, start and end time are all chosen; the first one
            // missing is reported as a toast.
            if (isNotEmpty()) {
                addAndEditorMillionPersonalTrainer();
            }
        } else if (i == R.id.add_personal_trainer_start_time) {
            KeyboardUtils.hideSoftInput(this);
            // The type argument tells the picker callback which rule to apply: 1 for start time, 2
            // for end time.
            chooseTime(addPersonalTrainerStartTime, 1);
        } else if (i == R.id.add_personal_trainer_end_time) {
            KeyboardUtils.hideSoftInput(this);
            chooseTime(addPersonalTrainerEndTime, 2);
        } else if (i == R.id.add_personal_trainer_goods) {
            ChooseCommodityActivity.startChooseCommodityIntent(this, chooseCommodityId, CHOOSE_COMMODITY_REQUEST_CODE);
        } else if (i == R.id.add_personal_trainer_vouchers) {
            // Passes the current voucher values and the mode so the voucher screen can open on
            // what is already chosen.
            MillionPersonalTrainerVouchersActivity.startMillionPersonalTrainerVouchersIntent(this, vouchersAmount, vouchersValidity, supportCardId, isEditorPersonalTrainer, CHOOSE_VOUCHERS_REQUEST_CODE);
        }
    }

    private void addAndEditorMillionPersonalTrainer() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        // The top level carries the client flag, the session token and the action name; the form
        // data itself goes into the nested "pdata" map.
        params.put("MCA", "activity_addBaiWanSiJiao");

        Map<String, Object> pdata = new HashMap<>();
        if (isEditorPersonalTrainer) {
            // Without "id" the same action adds a new activity, so "id" is only included when
            // editing.
            pdata.put("id", personalTrainerActivityId);
        }
        pdata.put("goods_id", chooseCommodityId);
        pdata.put("name", addPersonalTrainerGoods.getText().toString());
        pdata.put("mprice", addPersonalTrainerPrice.getText().toString());
        pdata.put("price", chooseCommodityPrice);
        pdata.put("pictop", chooseCommodityImageUri);
        pdata.put("pic1", chooseCommodityIamgePic1Uri);
        pdata.put("mnun", addPersonalTrainerInventory.getText().toString());
        pdata.put("notice", addPersonalTrainerContent.getText().toString());
        pdata.put("stime", addPersonalTrainerStartTime.getText().toString());
        pdata.put("etime", addPersonalTrainerEndTime.getText().toString());

        // Each checkbox adds its own key. initEditorData maps a limit of "10" to members only, "1"
        // to visitors only and "11" to both, so checking both matches 10 + 1.
        if (addPersonalTrainerBuyMember.isChecked()) {
            pdata.put("user10", 10);
        }
        if (addPersonalTrainerBuyVisitors.isChecked()) {
            pdata.put("user1", 1);
        }

        // Only the label's text counts here, not its hint. The text is set to "已选择" when a
        // voucher pick returns in doActivityResult or when initEditorData loads an activity
        // that already has a voucher.
        if (StringUtil.isEmpty(addPersonalTrainerVouchers.getText().toString())) {
            pdata.put("is_voucher", "0");
        } else {
            pdata.put("days", vouchersValidity);
            pdata.put("face_value", vouchersAmount);
            pdata.put("cards", supportCardId);
            pdata.put("is_voucher", "1");
        }
        params.put("pdata", pdata);
        // RxLife ties the request to this activity, so the callback runs on the main thread and is
        // dropped once the screen is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Success closes the screen; any other code keeps the form open and
                            // shows the server's message.
                            if (isEditorPersonalTrainer) {
                                toast("编辑成功");
                            } else {
                                toast("新增成功");
                            }
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Opens a year-to-minute picker on the given field and writes the chosen time back only if the
     * ordering rules pass; a rejected pick leaves the field unchanged.
     */
    private void chooseTime(TextView textView, int type) {
        Calendar selectedDate = Calendar.getInstance();

        // Parsing expects the exact "yyyy-MM-dd HH:mm" shape the picker writes back: split on the
        // space, then on "-" and ":". Any other non-empty text throws here. The month is
        // reduced by 1 because Calendar months are zero-based, so "-03-" becomes index 2.
        if (!StringUtil.isEmpty(textView.getText().toString())) {
            String[] split = textView.getText().toString().split(" ");
            String[] s = split[0].toString().split("-");
            String[] s1 = split[1].toString().split(":");
            selectedDate.set(Integer.parseInt(s[0]), Integer.parseInt(s[1]) - 1, Integer.parseInt(s[2]), Integer.parseInt(s1[0]), Integer.parseInt(s1[1]));
        }

        TimePickerView build = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This is the same pattern that the parsing above and DateUitl expect, so a value
                // written here can be read back on the next open.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (type == 2) {
                    // An end time needs a start time first. An end equal to the start is allowed,
                    // because only a strictly earlier time is rejected.
                    if (StringUtil.isEmpty(addPersonalTrainerStartTime.getText().toString())) {
                        toast("请选择开始时间");
                        return;
                    }
                    long startTime = DateUitl.formatMilliseconds(addPersonalTrainerStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < startTime) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }
                }
                if (type == 1) {
                    // Formatting now to minutes and parsing it back drops the seconds. At 10:15:40
                    // the limit becomes 10:15:00, so a start at 10:15 is still accepted.
                    long nowTime = DateUitl.formatMilliseconds(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < nowTime) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }

                    // When an end time exists, a start later than it is rejected; a start equal to
                    // the end passes.
                    if (!StringUtil.isEmpty(addPersonalTrainerEndTime.getText().toString())) {
                        long endTime = DateUitl.formatMilliseconds(addPersonalTrainerEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > endTime) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Only reached when every check for this type passed.
                textView.setText(simpleDateFormat.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The picker opens on the field's current value, or on now when the field is still empty
        // and shows its hint.
        build.setDate(selectedDate);
        build.show();
    }

    /**
     * "Empty" here means nothing chosen yet, so the field still shows its hint. Commodity, start
     * time and end time are the only required choices, and the first one missing is reported.
     */
    private boolean isNotEmpty() {
        if (StringUtil.isEmpty(addPersonalTrainerGoods.getText().toString())) {
            toast("请选择活动商品");
            return false;
        }
        if (StringUtil.isEmpty(addPersonalTrainerStartTime.getText().toString())) {
            toast("请选择活动开始时间");
            return false;
        }
        if (StringUtil.isEmpty(addPersonalTrainerEndTime.getText().toString())) {
            toast("请选择活动结束时间");
            return false;
        }
        return true;
    }

    /**
     * Copies an existing activity into the form and the hidden fields so that saving sends the
     * same record back with its id. It also locks the commodity and, if the stored start has
     * already passed, the start time.
     */
    private void initEditorData(MillionPersonalTrainerBean.TdataBean tdataBean) {
        //收集id作为参数上传，根据id进行编辑该数据
        personalTrainerActivityId = tdataBean.getId();
        //收集goodsId作为参数上传
        chooseCommodityId = tdataBean.getGoods_id();
        chooseCommodityPrice = tdataBean.getPrice();
        addPersonalTrainerGoods.setText(tdataBean.getName());
        // Once an activity exists its commodity cannot be switched; the grey background marks the
        // field as locked.
        addPersonalTrainerGoods.setEnabled(false);
        addPersonalTrainerGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // In edit mode the price field shows the activity's stored price rather than the
        // commodity's current money value.
        addPersonalTrainerPrice.setText(tdataBean.getMprice());
        addPersonalTrainerInventory.setText(tdataBean.getMnum());

        chooseCommodityImageUri = tdataBean.getPictop();
        chooseCommodityIamgePic1Uri = tdataBean.getPic1();

        addPersonalTrainerStartTime.setText(tdataBean.getStime());
        addPersonalTrainerEndTime.setText(tdataBean.getEtime());
        addPersonalTrainerDetailsImage.setText("已上传1张");

        // A start time already in the past cannot be changed. For example, an activity starting
        // yesterday keeps its start fixed, and only the end time stays editable.
        if ((DateUitl.formatMilliseconds(addPersonalTrainerStartTime.getText().toString(), "yyyy-MM-dd HH:mm")) < System.currentTimeMillis()) {
            addPersonalTrainerStartTime.setEnabled(false);
            addPersonalTrainerStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }

        // A limit value other than "10", "1" or "11" leaves both checkboxes in their layout state.
        if ("10".equals(tdataBean.getUsrlimit())) {
            addPersonalTrainerBuyMember.setChecked(true);
            addPersonalTrainerBuyVisitors.setChecked(false);
        } else if ("1".equals(tdataBean.getUsrlimit())) {
            addPersonalTrainerBuyVisitors.setChecked(true);
            addPersonalTrainerBuyMember.setChecked(false);
        } else if ("11".equals(tdataBean.getUsrlimit())) {
            addPersonalTrainerBuyVisitors.setChecked(true);
            addPersonalTrainerBuyMember.setChecked(true);
        }

        addPersonalTrainerContent.setText(tdataBean.getNotice());

        // The label gets text only when vouchers are on. Otherwise it stays empty, and the save
        // step sends "is_voucher" as "0" even though the values below are still loaded.
        if ("1".equals(tdataBean.getIs_voucher())) {
            addPersonalTrainerVouchers.setText("已选择");
        }

        // These are copied whatever the voucher flag is, so the voucher screen opens on the stored
        // values if the user turns vouchers on.
        vouchersAmount = tdataBean.getFace_value();
        vouchersValidity = tdataBean.getDays();
        supportCardId = tdataBean.getCards();

        ImageLoader.with(AddAndEditorMillionPersonalTrainerActivity.this)
                .load(tdataBean.getPictop()).into(addPersonalTrainerGoodsPic);
    }

    /**
     * In add mode a null bean can be passed, because the bean is only read when the flag is true.
     */
    public static void startAddAndEditorMillionPersonalTrainerIntent(Context context, MillionPersonalTrainerBean.TdataBean personalTrainerBean, boolean isEditorPersonalTrainer) {
        Intent intent = new Intent(context, AddAndEditorMillionPersonalTrainerActivity.class);
        intent.putExtra("personalTrainerBean", personalTrainerBean);
        intent.putExtra("isEditorPersonalTrainer", isEditorPersonalTrainer);
        context.startActivity(intent);
    }
}
