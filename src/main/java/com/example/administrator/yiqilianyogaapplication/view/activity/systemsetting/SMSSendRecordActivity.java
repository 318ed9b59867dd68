/*
 * Shows a filterable list of sent SMS records for a date range and a message type. initView fills
 * both date fields with the current week's bounds, starts the first request, sets up the list, and
 * rewrites the type labels with the configured course names. Choosing a date or a type updates the
 * matching text view, and getSMSSendRecord then posts the type code and both date texts, refilling
 * the adapter and the total line from the reply. The two date text views and valueCode together
 * hold the filter state, so every reload reads all three filters at once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.SMSSendRecordBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.adapter.SMSSendRecordAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.CustomSmsSendTypePopup;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SMSSendRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.sms_send_record_recycler)
    RecyclerView smsSendRecordRecycler;
    @BindView(R.id.sms_send_start_time)
    TextView smsSendStartTime;
    @BindView(R.id.sms_send_end_time)
    TextView smsSendEndTime;
    @BindView(R.id.sms_send_type)
    TextView smsSendType;
    @BindView(R.id.sms_send_count)
    TextView smsSendCount;
    @BindView(R.id.sms_send_screening_layout)
    ConstraintLayout smsSendScreeningLayout;
    private SMSSendRecordAdapter smsSendRecordAdapter;
    /**
     * Labels shown in the type popup. Each entry lines up by index with value, and index 0 means
     * no type filter.
     */
    String[] datas = new String[]{"全部发送类型", "约团课成功提醒", "候补排队成功短信提醒", "取消团课完成提醒", "约课人数不足课程取消提醒",
            "团课开课前提醒", "团课刷卡提醒", "团课签到提醒", "约私教课成功提醒(会员)",
            "取消私教课完成提醒", "私教课开课前提醒", "私教课刷卡提醒", "私教课签到提醒", "约私教课成功提醒(教练)", "发卡通知"};
    /**
     * Codes sent as mcode. The position picked in the popup is used directly as the index into
     * this array, so it must keep the same order and length as datas.
     */
    String[] value = new String[]{"", "TUAN_SUCCESS", "TUAN_HOUBU", "TUAN_QUXIAO", "TUAN_RENSHU",
            "TUAN_KAIKE", "TUAN_SHUAKA", "TUAN_QIANDAO", "SK_SUCCESS", "SK_QUXIAO", "SK_KAIKE",
            "SK_SHUAKA", "SK_QIANDAO", "SK_SUCCESS_COACH", "FAKA"};
    /**
     * The currently selected type code. It starts empty, meaning all types, and is reused when
     * only a date changes so that the type filter is kept.
     */
    private String valueCode = "";
    /**
     * Built on the first click of the type field and reused after that, so it keeps the labels
     * that datas held at that moment.
     */
    private CustomSmsSendTypePopup customSmsSendTypePopup;

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getSMSSendRecord reads the token through _context, so _context must be assigned before
        // the first request below.
        this._context = this;
        toolbarGeneralTitle.setText("短信发送记录");
        toolbarGeneralMenu.setVisibility(View.GONE);
        toolbarGeneralMenu.setTextColor(Color.parseColor("#000000"));

        // Both dates are written as yyyy-MM-dd text. setTime later splits this same format on "-",
        // and the request sends it as stime and etime.
        smsSendStartTime.setText(DateUitl.formatDate(DateUitl.getWeeksStart().getTime(), "yyyy-MM-dd"));
        smsSendEndTime.setText(DateUitl.formatDate(DateUitl.getWeeksStop(), "yyyy-MM-dd"));

        // The first load uses an empty type code, the same as value[0], so every message type is
        // listed.
        getSMSSendRecord("", smsSendStartTime.getText().toString(), smsSendEndTime.getText().toString());
        smsSendRecordAdapter = new SMSSendRecordAdapter(new ArrayList<>());
        smsSendRecordRecycler.setLayoutManager(new LinearLayoutManager(this));
        smsSendRecordRecycler.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, R.drawable.divider_mileage_high));
        smsSendRecordRecycler.setAdapter(smsSendRecordAdapter);

        // Entry 0 supplies the name that replaces the group-course wording and entry 1 the name
        // for the private-course wording, so this list needs at least two entries.
        List<CourseAliasBean> list = AnotherCourseTypeNameUtils.getInstance().getList();

        // Replace the default course type names with the configured aliases
        for (int i = 0; i < datas.length; i++) {
            // Indexes 0, 2, 4 and 14 keep their fixed text. This rewrite runs before any popup is
            // built, so the popup shows the renamed labels.
            switch (i) {
                case 1://"约团课成功提醒"
                    datas[i] = "约" + list.get(0).getCourse_name() + "成功提醒";
                    break;
                case 3://"取消团课完成提醒"
                    datas[i] = "取消" + list.get(0).getCourse_name() + "完成提醒";
                    break;
                case 5://"团课开课前提醒"
                    datas[i] = list.get(0).getCourse_name() + "开课前提醒";
                    break;
                case 6://"团课刷卡提醒"
                    datas[i] = list.get(0).getCourse_name() + "刷卡提醒";
                    break;
                case 7://"团课签到提醒"
                    datas[i] = list.get(0).getCourse_name() + "签到提醒";
                    break;
                case 8://"约私教课成功提醒(会员)"
                    datas[i] = "约" + list.get(1).getCourse_name() + "成功提醒(会员)";
                    break;
                case 9://"取消私教课完成提醒"
                    datas[i] = "取消" + list.get(1).getCourse_name() + "完成提醒";
                    break;
                case 10://"私教课开课前提醒"
                    datas[i] = list.get(1).getCourse_name() + "开课前提醒";
                    break;
                case 11://"私教课刷卡提醒"
                    datas[i] = list.get(1).getCourse_name() + "刷卡提醒";
                    break;
                case 12://"私教课签到提醒"
                    datas[i] = list.get(1).getCourse_name() + "签到提醒";
                    break;
                case 13://"约私教课成功提醒(教练)"
                    datas[i] = "约" + list.get(1).getCourse_name() + "成功提醒(教练)";
                    break;
            }
        }
    }

    /**
     * Posts an encrypted form carrying the token and the MCA action name, with the three filters
     * nested under pdata; an empty mcode asks for every type. The reply is observed on the main
     * thread and tied to this activity's lifecycle through RxLife.
     */
    private void getSMSSendRecord(String mcode, String stime, String etime) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "system_messageSendCount");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("mcode", mcode);
        pdata.put("stime", stime);
        pdata.put("etime", etime);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String message = GsonUtil.getJsonFromKey(s, "msg");
                    // Status "200" fills the list and the count from tdata. Status "199" is
                    // treated as no records: it clears the list and shows an empty-state view. Any
                    // other code only shows the server's msg and leaves the previous list on
                    // screen.
                    switch (code) {
                        case "200":
                            SMSSendRecordBean bean = GsonUtil.getBeanFromJson(s, SMSSendRecordBean.class);
                            smsSendRecordAdapter.setNewInstance(bean.getTdata().getList());
                            smsSendCount.setText("短信共计发送" + bean.getTdata().getTotal() + "条");
                            break;
                        case "199":
                            smsSendCount.setText("短信共计发送0条");
                            // The list is reset before the empty view is attached, so rows from an
                            // earlier filter don't stay visible.
                            smsSendRecordAdapter.setNewInstance(new ArrayList<>());
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView empty_content = emptyView.findViewById(R.id.empty_content);
                            empty_content.setText("暂无短信发送记录");
                            smsSendRecordAdapter.setEmptyView(emptyView);
                            break;
                        default:
                            toast(message);
                            break;
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_smssend_record;
    }

    @OnClick({R.id.toolbar_general_back, R.id.sms_send_start_time,
            R.id.sms_send_end_time, R.id.sms_send_type})
    public void onViewClicked(View view) {
        // The start and end date fields share setTime and differ only in which text view receives
        // the chosen date.
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.sms_send_start_time:
                setTime(smsSendStartTime, 1);
                break;
            case R.id.sms_send_end_time:
                setTime(smsSendEndTime, 2);
                break;
            case R.id.sms_send_type:
                initPopup();
                break;
        }
    }

    /**
     * Anchors the popup below the screening layout. toggle opens it when it is closed and closes
     * it when it is open.
     */
    private void initPopup() {
        if (customSmsSendTypePopup == null) {
            CustomSmsSendTypePopup customSmsSendTypePopup = new CustomSmsSendTypePopup(this, datas);
            customSmsSendTypePopup.setOnChooseListener(new CustomSmsSendTypePopup.OnChooseListener() {
                @Override
                public void onChoose(int position, String data) {
                    smsSendType.setText(data);
                    // position indexes value directly; for example, choosing entry 8 sends
                    // SK_SUCCESS.
                    valueCode = value[position];
                    getSMSSendRecord(valueCode, smsSendStartTime.getText().toString(), smsSendEndTime.getText().toString());


                }
            });
            // Keeps the built popup in the field, so later clicks skip construction and only
            // toggle it.
            this.customSmsSendTypePopup = (CustomSmsSendTypePopup) new XPopup.Builder(this).atView(smsSendScreeningLayout).popupPosition(PopupPosition.Bottom).asCustom(customSmsSendTypePopup);
        }
        customSmsSendTypePopup.toggle();
    }

    /**
     * Opens a year-month-day picker set to the date already shown in showView and writes the
     * chosen date back into that view.
     */
    private void setTime(final TextView showView, final int type) {
        TimePickerView pvTime = null;
        // Calendar months range from 0 to 11
        Calendar selectedDate = Calendar.getInstance();
        if (showView != null && !StringUtil.isEmpty(showView.getText().toString())) {
            String[] time = showView.getText().toString().split("-");
            // For example, text such as yyyy-07-15 splits into the month part 7, which is set as
            // Calendar month index 6.
            selectedDate.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
        }

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the pick back into yyyy-MM-dd, the format that both the parser above and
                // the request expect.
                String showTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                showView.setText(showTime);
                // Reloads with both date texts and the stored type code, so changing one date
                // keeps the other filters.
                getSMSSendRecord(valueCode, smsSendStartTime.getText().toString(), smsSendEndTime.getText().toString());

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, Calendar.getInstance())//起始终止年月日设定
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The preset is applied after build. The range set above ends at the current time, so a
        // date later than now can't be picked.
        pvTime.setDate(selectedDate);
        pvTime.show();

    }

}
