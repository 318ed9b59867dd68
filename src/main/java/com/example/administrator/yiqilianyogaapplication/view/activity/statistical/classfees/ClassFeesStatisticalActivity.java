/*
 * Shows per-period statistics. A radio group picks day, week or month, each pick posts one
 * encrypted form request, and the reply fills a totals line and a list of rows. initView builds
 * the adapter and attaches the group's listener before checking the day button, and that check
 * triggers the first load through onCheckedChanged. title, action and unit are hooks a subclass
 * overrides to reuse the same screen, request and reply handling for another statistic. The
 * isChain extra set by the start method is read again on every request.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.statistical.classfees;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 课时费统计：按日/周/月（date_type 1/2/3）统计每位教练的上课节数与课时费，连锁（isChain）时统计全部门店。
 */
public class ClassFeesStatisticalActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Shows the period range and totals on two lines, or 暂无数据 when the server answers 199.
     */
    private TextView statisticalTotal;
    /**
     * Holds the rows of the last 200 or 199 reply; setList replaces the whole list each time.
     */
    private BaseQuickAdapter<RowBean, BaseViewHolder> rowAdapter;

    /**
     * The isChain flag travels as an Intent extra and getData reads it on every request, so it
     * holds for every date tab.
     */
    public static void startClassFeesStatisticalIntent(Activity activity, boolean isChain) {
        Intent intent = new Intent(activity, ClassFeesStatisticalActivity.class);
        intent.putExtra("isChain", isChain);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_fees_statistical;
    }

    /**
     * Set on the toolbar in initView; subclasses override it.
     */
    protected String title() {
        return "课时费统计";
    }

    /**
     * Value of the MCA parameter in getData; overriding it changes which statistic is requested
     * while the reply is still read as StatisticalData.
     */
    protected String action() {
        return "tongji_classFeeCount";
    }

    /**
     * How a row's count reads, e.g. "12节".
     */
    protected String unit() {
        return "节";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned first because getData reads the token through _context.
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(title());
        statisticalTotal = findViewById(R.id.statistical_total);
        RecyclerView recycler = findViewById(R.id.statistical_recycler);
        // convert calls unit() at bind time, so a subclass's unit also shows in rows, and money
        // gets a ¥ prefix, e.g. money "350" shows as "¥350".
        rowAdapter = new BaseQuickAdapter<RowBean, BaseViewHolder>(R.layout.item_statistical_row, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, RowBean item) {
                holder.setText(R.id.item_statistical_name, item.name)
                        .setText(R.id.item_statistical_num, item.num + unit())
                        .setText(R.id.item_statistical_money, "¥" + item.money);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(rowAdapter);
        RadioGroup group = findViewById(R.id.statistical_date_group);
        group.setOnCheckedChangeListener(this);
        // Checking the day button fires onCheckedChanged, which makes the first getData call; the
        // listener must be set before this line or nothing loads on open.
        group.check(R.id.statistical_day);
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Week maps to "2" and month to "3"; any other id, including the -1 RadioGroup sends when
        // it is cleared, maps to "1".
        getData(checkedId == R.id.statistical_week ? "2" : checkedId == R.id.statistical_month ? "3" : "1");
    }

    private void getData(String dateType) {
        // params carries the fixed Android flag, the login token and the MCA action; the
        // statistic's own arguments go in the nested pdata map.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", action());
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("date_type", dateType);
        // venue_type "1" is sent only when the start intent carried isChain true; a missing extra
        // counts as false, so venue_type is left out.
        if (getIntent().getBooleanExtra("isChain", false)) {
            pdata.put("venue_type", "1");
        }
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and disposes the request when the
        // activity's lifecycle ends, so the callbacks can touch views.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // On 200, tdata is parsed into StatisticalData; e.g. num "30" and money "4500"
                    // give a second line of "合计 30节  ¥4500".
                    if ("200".equals(code)) {
                        StatisticalData data = GsonUtil.getBeanFromJson(GsonUtil.getJsonFromKey(s, "tdata"), StatisticalData.class);
                        statisticalTotal.setText(data.stime + " 至 " + data.etime + "\n合计 " + data.num + unit() + "  ¥" + data.money);
                        rowAdapter.setList(data.list);
                    } else if ("199".equals(code)) {
                        statisticalTotal.setText("暂无数据");
                        rowAdapter.setList(new ArrayList<>());
                    } else {
                        // Any other code leaves the screen unchanged and shows the server's msg.
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * The period's range and totals, and one row per coach (or card).
     */
    static class StatisticalData {
        /**
         * stime and etime are shown joined by 至; Gson fills these fields from the tdata keys of
         * the same names.
         */
        String stime;
        String etime;
        String num;
        String money;
        /**
         * One RowBean per row, passed straight to setList.
         */
        List<RowBean> list;
    }

    /**
     * One list row: a name, a count shown with unit(), and an amount shown after ¥.
     */
    static class RowBean {
        String name;
        String num;
        String money;
    }
}
