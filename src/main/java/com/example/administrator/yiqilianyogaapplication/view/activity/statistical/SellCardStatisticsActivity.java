/*
 * Shows card-sales statistics for a chosen period. initView defaults the period to the current
 * week and fires two independent requests to the same endpoint. getData fills the overview counts,
 * the three channel amounts and the total-amount pie chart. getStatisticalData fills one
 * percentage ring, one sales line and one list for each card kind. All filter fields are shared by
 * both requests: the title bar's right button hands them to SellCardScreeningActivity, takes back
 * the edited set, and reloads both, while tapping a ring opens SaleCardDetailActivity with the
 * same filters.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.SellCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.StatisticalBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter.StatisticalCountCardAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter.StatisticalStoredCardAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.sellcardadapter.StatisticalTimeCardAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.fitchart.FitChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 卖卡页面入口
 */
public class SellCardStatisticsActivity extends AppActivity {

    /**
     * Read from the launching intent in initView. When true, both requests add venues and
     * venue_type, and the screening and detail screens receive it.
     */
    private boolean isChain;
    private static int SCREENING_CODE = 2203;

    //第一次进入加载数据标志
    private boolean isFirst = true;

    //日期筛选类型
    private int timeType = 1;

    //条件筛选
    private String stime = "";
    /**
     * stime and etime are "yyyy-MM-dd" strings, set to the current week in initView and replaced
     * by the screening result. They are sent to both requests and shown as "stime-etime" in the
     * pie chart's centre text.
     */
    private String etime = "";
    private String payment = "";
    private String card_type = "";
    private String admin_id = "";
    private String stype = "";
    /**
     * Like ordtype below, it defaults to "1" until a screening result replaces it, and it is
     * always sent to both requests.
     */
    private String status = "1";
    private String ordtype = "1";
    /**
     * Only sent to the server and the screening screen when isChain is true, so for a single venue
     * it stays empty.
     */
    private String venues = "";
    /**
     * Along with isRefresh, reset to its first-page value whenever a screening result is applied.
     */
    private int page = 1;
    private boolean isRefresh = true;


    /**
     * Overview counts, written as text by getData: new members, store cards, online cards and
     * Douyin write-offs.
     */
    private TextView sellCardLineCard, sellCardStoresCard, sellCardDouyinWriteOff,
            sellCardNewMember;
    /**
     * Ring charts for count, time and stored-value cards. Their maximum is 100 (set in initView),
     * so the server's percentage maps straight onto the ring.
     */
    private FitChart countCardChart, timeCardChart, storedCardChart;
    /**
     * The three list adapters start empty and are refilled by getStatisticalData with each card
     * kind's data list.
     */
    private StatisticalStoredCardAdapter storedCardAdapter;
    private StatisticalTimeCardAdapter timeCardAdapter;
    private StatisticalCountCardAdapter countCardAdapter;

    /**
     * Labels beside each ring showing the same percentage the ring draws, such as "37.5%".
     */
    private TextView countCardChartPercent, storedCardChartPercent, timeCardChartPercent;
    /**
     * The card kind's total money alone, taken from cishu_total in the statistics response.
     */
    private TextView countCardAmount, timeCardAmount, storedCardAmount;
    /**
     * Money and card count together, formatted like "¥1200/3张".
     */
    private TextView countCardSales, timeCardSales, storedCardSales;

    private RecyclerView countCardRecycler, storedCardRecycler, timeCardRecycler;
    /**
     * The donut chart built by initTotalAmountChart from the three channel amounts, with the grand
     * total in its centre.
     */
    private PieChart totalAmountChart;

    /**
     * Labelled channel amounts from getData, matching the three slices of the pie chart.
     */
    private AppCompatTextView onlineCardAmount, storeCardAmount, douyinWriteOffAmount;


    /**
     * Static entry point for this screen. The isChain flag travels as an intent extra and is read
     * back in initView with a default of false.
     */
    public static void startStatisticsIntent(Context context, boolean isChain) {
        Intent intent = new Intent(context, SellCardStatisticsActivity.class);
        intent.putExtra("isChain", isChain);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_card_statistics;
    }

    @Override
    protected void initView() {
        // Binds views, configures the charts and lists, sets the default week, then starts both
        // requests. It must run before any response arrives, because the response handlers write
        // to these fields.
        sellCardLineCard = findViewById(R.id.sell_card_line_card);
        sellCardStoresCard = findViewById(R.id.sell_card_stores_card);
        sellCardDouyinWriteOff = findViewById(R.id.sell_card_douyin_write_off);
        sellCardNewMember = findViewById(R.id.sell_card_new_member);
        countCardChart = findViewById(R.id.count_card_chart);
        timeCardChart = findViewById(R.id.time_card_chart);
        storedCardChart = findViewById(R.id.stored_card_chart);
        countCardChartPercent = findViewById(R.id.count_card_chart_percent);
        storedCardChartPercent = findViewById(R.id.stored_card_chart_percent);
        timeCardChartPercent = findViewById(R.id.time_card_chart_percent);
        countCardAmount = findViewById(R.id.count_card_amount);
        timeCardAmount = findViewById(R.id.time_card_amount);
        storedCardAmount = findViewById(R.id.stored_card_amount);
        countCardSales = findViewById(R.id.count_card_sales);
        countCardRecycler = findViewById(R.id.count_card_recycler);
        timeCardSales = findViewById(R.id.time_card_sales);
        timeCardRecycler = findViewById(R.id.time_card_recycler);
        storedCardSales = findViewById(R.id.stored_card_sales);
        storedCardRecycler = findViewById(R.id.stored_card_recycler);
        totalAmountChart = findViewById(R.id.total_amount_chart);
        onlineCardAmount = findViewById(R.id.online_card_amount);
        storeCardAmount = findViewById(R.id.store_card_amount);
        douyinWriteOffAmount = findViewById(R.id.douyin_write_off_amount);

        // Only the three rings are clickable. onClick turns each one into a detail screen for its
        // card kind.
        setOnClickListener(R.id.count_card_chart, R.id.stored_card_chart, R.id.time_card_chart);

        // The legend and description are hidden, so the dataset label "Results" never appears. The
        // hole leaves room for the centre text.
        totalAmountChart.getLegend().setEnabled(false);
        totalAmountChart.getDescription().setEnabled(false);
        totalAmountChart.setDrawHoleEnabled(true);
        totalAmountChart.setTransparentCircleRadius(70.0f);
        totalAmountChart.setHoleRadius(72.0f);

        isChain = getIntent().getBooleanExtra("isChain",false);
        countCardChart.setMaxValue(100.0f);
        storedCardChart.setMaxValue(100.0f);
        timeCardChart.setMaxValue(100.0f);

        // The lists are given empty data here so the adapters exist before the first response
        // calls setList. Nested scrolling is off, so the lists do not scroll on their own.
        countCardAdapter = new StatisticalCountCardAdapter(new ArrayList<>());
        countCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        countCardRecycler.setNestedScrollingEnabled(false);
        countCardRecycler.setHasFixedSize(true);
        countCardRecycler.setAdapter(countCardAdapter);

        storedCardAdapter = new StatisticalStoredCardAdapter(new ArrayList<>());
        storedCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        storedCardRecycler.setNestedScrollingEnabled(false);
        storedCardRecycler.setHasFixedSize(true);
        storedCardRecycler.setAdapter(storedCardAdapter);

        timeCardAdapter = new StatisticalTimeCardAdapter(new ArrayList<>());
        timeCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeCardRecycler.setNestedScrollingEnabled(false);
        timeCardRecycler.setHasFixedSize(true);
        timeCardRecycler.setAdapter(timeCardAdapter);

        // Default period: from the start to the end of the current week, both in "yyyy-MM-dd"
        // form, the same form the screening result gives back.
        stime = DateUitl.formatDate(DateUitl.getWeeksStart().getTime(),"yyyy-MM-dd");
        etime = DateUitl.formatDate(DateUitl.getWeeksStop(),"yyyy-MM-dd");

        // The two requests are independent and finish in any order. Each one updates only its own
        // views.
        getStatisticalData();
        getData();


    }

    @Override
    protected void initData() {
    }


    /**
     * 转换课程饼状图数据
     *
     * @param onlineMoney
     * @param storeMoney
     * @param douyinMoney
     * @param totalMoney
     */
    private void convertCourseChartData(String onlineMoney, String storeMoney,
                                        String douyinMoney, String totalMoney) {
        // Entry order matters. initTotalAmountChart assigns its colours by position, so online,
        // store and Douyin get the first, second and third colour.
        List<PieEntry> courseEntry = new ArrayList<>();

        PieEntry onlineCoursePie = createPieEntry(onlineMoney);
        PieEntry storedCoursePie = createPieEntry(storeMoney);
        PieEntry douyinCoursePie = createPieEntry(douyinMoney);

        courseEntry.add(onlineCoursePie);
        courseEntry.add(storedCoursePie);
        courseEntry.add(douyinCoursePie);

        initTotalAmountChart(totalAmountChart, courseEntry, totalMoney);
    }

    /**
     * Turns a money string into a slice value. "12.5" gives 12.5, while null, empty or non-numeric
     * text gives 0, and a zero result is then raised to 0.0001.
     */
    private PieEntry createPieEntry(String money) {
        float data1;
        try {
            data1 = Float.parseFloat(money);
        } catch (Exception e) {
            data1 = 0;
        }

        // 零值替换为极小值，保证饼图可绘制
        if (data1 == 0) {
            // The formatter prints this value as "0.00", so an empty channel shows as zero but
            // still has an entry.
            data1 = 0.0001f;
        }

        return new PieEntry(data1);

    }

    private void initTotalAmountChart(PieChart mPieChart, List<PieEntry> entryList, String totalMoney) {
        PieDataSet pieDataSet = new PieDataSet(entryList, "Results");
        pieDataSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.white));
        pieDataSet.setValueTextSize(12);

        // Slice labels show two decimals in the device locale, so 12.5 prints as "12.50" and
        // 0.0001 prints as "0.00".
        pieDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                return String.format(Locale.getDefault(), "%.2f", value);

            }
        });
        // Colours pair with entries by index: FECA79 is online, 8F9FFE is store and FC8770 is
        // Douyin, matching the order in convertCourseChartData.
        pieDataSet.setColors(ContextCompat.getColor(getContext(), R.color.color_FECA79),
                ContextCompat.getColor(getContext(), R.color.color_8F9FFE),
                ContextCompat.getColor(getContext(), R.color.color_FC8770));

        //创建一个PieData
        PieData generator = new PieData(pieDataSet);

        // The centre text is rebuilt on each load, so it picks up the current stime and etime.
        // invalidate redraws with the new data.
        mPieChart.setCenterText(generateCourseCenterSpannableText(totalMoney));
        mPieChart.setData(generator);
        mPieChart.invalidate();
    }

    /**
     * Builds the three-line centre text: a grey label at 1.1 size, the total money in bold black
     * at double size, and the date range at 0.62 size.
     */
    private SpannableStringBuilder generateCourseCenterSpannableText(String money) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString s = new SpannableString("售卡总金额(元)");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new RelativeSizeSpan(1.1f), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(s);

        SpannableString s2 = new SpannableString(money);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black)), 0, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s2.setSpan(new StyleSpan(Typeface.BOLD), 0, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s2.setSpan(new RelativeSizeSpan(2f), 0, s2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(s2);

        // Uses the current field values, so after a screening result the centre shows the new
        // period once getData's response arrives.
        SpannableString s3 = new SpannableString(stime + "-" + etime);
        s3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), 0, s3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        s3.setSpan(new RelativeSizeSpan(0.62f), 0, s3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(s3);

        return spannableStringBuilder;


    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        // Passes every current filter to the screening screen so it opens showing the present
        // selection. venues is added only for chains.
        Intent intent = new Intent(this, SellCardScreeningActivity.class);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        intent.putExtra("timeType", timeType);
        intent.putExtra("ordtype", ordtype);
        intent.putExtra("status", status);
        intent.putExtra("payment", payment);
        intent.putExtra("card_type", card_type);
        intent.putExtra("admin_id", admin_id);
        intent.putExtra("stype", stype);
        intent.putExtra("isChain",isChain);
        if (isChain) {
            intent.putExtra("venues", venues);
        }
        startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {
                // A cancelled screening leaves every filter unchanged. Paging and first-load
                // flags are reset before both requests reload with the new filters.
                if (resultCode == RESULT_OK && data != null) {
                    isFirst = true;
                    isRefresh = true;
                    page = 1;
                    // If the extra is missing, timeType falls back to 1. The string filters take
                    // whatever the result intent holds.
                    timeType = data.getIntExtra("timeType", 1);
                    stime = data.getStringExtra("stime");
                    etime = data.getStringExtra("etime");
                    payment = data.getStringExtra("payment");
                    card_type = data.getStringExtra("card_type");
                    admin_id = data.getStringExtra("admin_id");
                    stype = data.getStringExtra("stype");
                    status = data.getStringExtra("status");
                    ordtype = data.getStringExtra("ordtype");
                    // venues is replaced only for chains, matching the condition under which it
                    // was sent out.
                    if (isChain) {
                        venues = data.getStringExtra("venues");
                    }
                    getData();
                    getStatisticalData();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The card-kind code passed to the detail screen differs from the view order: count cards
        // are "1", time cards "2" and stored-value cards "3". The empty argument is passed as is.
        int id = v.getId();
        if (id == R.id.count_card_chart) {
            SaleCardDetailActivity.start(this,stime,etime,status,"1",
                    ordtype,payment,admin_id,stype,venues,"",isChain);
        } else if (id == R.id.stored_card_chart) {
            SaleCardDetailActivity.start(this,stime,etime,status,"3",
                    ordtype,payment,admin_id,stype,venues,"",isChain);
        } else if (id == R.id.time_card_chart) {
            SaleCardDetailActivity.start(this,stime,etime,status,"2",
                    ordtype,payment,admin_id,stype,venues,"",isChain);
        }
    }

    /**
     * 各卡种售卡统计数据
     */
    private void getStatisticalData() {
        // The outer map carries the platform flag, the login token and the MCA action name. The
        // filters travel nested under "pdata".
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "tongji_faKaCount");

        Map<String, Object> pData = new HashMap<>();
        pData.put("stime", stime);
        pData.put("etime", etime);
        pData.put("status",status);
        pData.put("ordtype", ordtype);
        pData.put("payment", payment);
        // card_type and admin_id go out under the plural keys card_types and admin_ids. getData
        // uses the same keys.
        pData.put("card_types", card_type);
        pData.put("admin_ids", admin_id);
        pData.put("stype", stype);
        // Chain requests add venues and a fixed venue_type of "1", the same as in getData.
        if (isChain) {
            pData.put("venues", venues);
            pData.put("venue_type","1");
        }
        map.put("pdata", pData);

        // Results are delivered on the main thread, and the subscription is tied to this
        // activity's lifecycle through RxLife, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // "200" updates the views, "199" is ignored without a message, and any other
                    // code shows the server's msg as a long toast.
                    switch (code) {
                        case "200":
                            StatisticalBean bean = GsonUtil.getBeanFromJson(s, StatisticalBean.class);
                            // 次数卡
                            if (bean.getTdata().getCishu().getPercentage() == null || StringUtil.isEmpty(bean.getTdata().getCishu().getPercentage().toString())) {
                                countCardChartPercent.setText(0.0f + "%");
                                countCardChart.setValue(0);
                            } else {
                                // The percentage is read through toString and parsed, so a value
                                // of 37.5 gives the label "37.5%" and fills 37.5 of the ring's
                                // 100.
                                float percent = Float.parseFloat(bean.getTdata().getCishu().getPercentage().toString());
                                countCardChartPercent.setText(percent + "%");
                                countCardChart.setValue(percent);
                            }
                            // 储值卡
                            if (bean.getTdata().getChuzhi().getPercentage() == null || StringUtil.isEmpty(bean.getTdata().getChuzhi().getPercentage().toString())) {
                                storedCardChartPercent.setText(0.0f + "%");
                                storedCardChart.setValue(0);
                            } else {
                                float percent = Float.parseFloat(bean.getTdata().getChuzhi().getPercentage().toString());
                                storedCardChartPercent.setText(percent + "%");
                                storedCardChart.setValue(percent);
                            }
                            // 期限卡
                            if (bean.getTdata().getQixian().getPercentage() == null || StringUtil.isEmpty(bean.getTdata().getQixian().getPercentage().toString())) {
                                timeCardChartPercent.setText(0.0f + "%");
                                timeCardChart.setValue(0);
                            } else {
                                float percent = Float.parseFloat(bean.getTdata().getQixian().getPercentage().toString());
                                timeCardChartPercent.setText(percent + "%");
                                timeCardChart.setValue(percent);
                            }

                            // cishu_total and cishu_num are used for all three kinds, with total
                            // money before the slash and card count after it.
                            countCardSales.setText("¥" + bean.getTdata().getCishu().getCishu_total() + "/" + bean.getTdata().getCishu().getCishu_num() + "张");
                            storedCardSales.setText("¥" + bean.getTdata().getChuzhi().getCishu_total() + "/" + bean.getTdata().getChuzhi().getCishu_num() + "张");
                            timeCardSales.setText("¥" + bean.getTdata().getQixian().getCishu_total() + "/" + bean.getTdata().getQixian().getCishu_num() + "张");

                            countCardAmount.setText(bean.getTdata().getCishu().getCishu_total());
                            storedCardAmount.setText(bean.getTdata().getChuzhi().getCishu_total());
                            timeCardAmount.setText(bean.getTdata().getQixian().getCishu_total());

                            // Each call replaces the list's contents rather than appending, so a
                            // reload with new filters shows only the new period.
                            countCardAdapter.setList(bean.getTdata().getCishu().getData());
                            storedCardAdapter.setList(bean.getTdata().getChuzhi().getData());
                            timeCardAdapter.setList(bean.getTdata().getQixian().getData());
                            break;
                        // Code 199 leaves every view as it was and shows nothing.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    /**
     * 售卡概况数据
     */
    private void getData() {
        // Posts the same filters as getStatisticalData under the action tongji_shoukaCount and
        // fills the overview counts, channel amounts and pie chart.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getContext()));
        map.put("MCA", "tongji_shoukaCount");
        Map<String, Object> pData = new HashMap<>();
        pData.put("stime", stime);
        pData.put("etime", etime);
        pData.put("payment", payment);
        pData.put("card_types", card_type);
        pData.put("admin_ids", admin_id);
        pData.put("ordtype", ordtype);
        pData.put("stype", stype);
        pData.put("status", status);
        if (isChain) {
            pData.put("venues", venues);
            pData.put("venue_type","1");
        }
        map.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Cleared as soon as any response arrives, whatever its code. Applying a
                    // screening result sets it back to true.
                    isFirst = false;
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            SellCardBean sellCardBean = GsonUtil.getBeanFromJson(s, SellCardBean.class);
                            // Prefixing with an empty string makes setText receive text built from
                            // each value, whatever type the getter returns.
                            sellCardNewMember.setText("" + sellCardBean.getTdata().getData().getMember_num());
                            sellCardStoresCard.setText("" + sellCardBean.getTdata().getData().getOffline_total());
                            sellCardLineCard.setText("" + sellCardBean.getTdata().getData().getOnline_total());
                            sellCardDouyinWriteOff.setText("" + sellCardBean.getTdata().getData().getDouyin_total());
                            onlineCardAmount.setText("线上售卡金额：" + sellCardBean.getTdata().getData().getXianshang_money());
                            storeCardAmount.setText("门店售卡金额：" + sellCardBean.getTdata().getData().getXianxia_money());
                            douyinWriteOffAmount.setText("抖音核销金额：" + sellCardBean.getTdata().getData().getDouyin_money());

                            // The same three money strings shown above feed the pie chart, with
                            // totalmoney as its centre figure. createPieEntry makes unparsable or
                            // zero amounts into near-zero slices.
                            convertCourseChartData(sellCardBean.getTdata().getData().getXianshang_money(),
                                    sellCardBean.getTdata().getData().getXianxia_money(),
                                    sellCardBean.getTdata().getData().getDouyin_money(),
                                    sellCardBean.getTdata().getData().getTotalmoney());

                            break;
                        // As in getStatisticalData, code 199 updates nothing and shows no toast.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


}
