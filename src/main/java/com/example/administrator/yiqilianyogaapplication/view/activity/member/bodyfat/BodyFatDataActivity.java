/*
 * Shows one member's profile line and that member's body-fat scale readings. start packs user_id,
 * sex, birthday and height into the intent. initView builds the profile text from those extras,
 * sets up an inline adapter that renders each FatBean, and then calls getFatData once. getFatData
 * posts the user_id and loads the parsed tdata list into the adapter; the list is not fetched
 * again later.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member.bodyfat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 体脂检测：会员 (user_id) 的性别、年龄（由生日算出）与身高，以及历次体脂秤测量记录，新的在前。
 */
public class BodyFatDataActivity extends BaseActivity {

    /**
     * An anonymous adapter. Each row puts test_time in one text view and the other seven readings,
     * joined into three lines with units, in a second one.
     */
    private BaseQuickAdapter<FatBean, BaseViewHolder> fatAdapter;
    /**
     * Read from the intent once in initView and sent as the request's user_id.
     */
    private String userId;

    /**
     * All four values are passed as strings. A null sex shows as 女 and a null height shows as
     * "--".
     */
    public static void start(Activity activity, String userId, String sex, String birthday, String height) {
        Intent intent = new Intent(activity, BodyFatDataActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("sex", sex);
        intent.putExtra("birthday", birthday);
        intent.putExtra("height", height);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_body_fat_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("体脂检测");
        userId = getString("user_id");
        String birthday = getString("birthday");
        String age = "--";
        // Age is the current year minus the first four characters, used only when those four are
        // digits; month and day are not used. A birthday that is shorter or starts with something
        // else shows "--". In the profile line, sex "1" shows 男 and any other value shows 女.
        if (!StringUtil.isEmpty(birthday) && birthday.length() >= 4 && birthday.substring(0, 4).matches("\\d{4}")) {
            age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        }
        ((TextView) findViewById(R.id.body_fat_profile)).setText("性别：" + ("1".equals(getString("sex")) ? "男" : "女")
                + "    年龄：" + age + "岁    身高：" + (StringUtil.isEmpty(getString("height")) ? "--" : getString("height")) + "cm");
        RecyclerView recycler = findViewById(R.id.body_fat_recycler);
        fatAdapter = new BaseQuickAdapter<FatBean, BaseViewHolder>(R.layout.item_body_fat, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, FatBean item) {
                holder.setText(R.id.item_body_fat_time, item.test_time)
                        .setText(R.id.item_body_fat_data, "体重 " + item.weight + "kg    BMI " + item.bmi + "    体脂率 " + item.fat_rate + "%"
                                + "\n肌肉量 " + item.muscle + "kg    水分 " + item.water + "%    内脏脂肪 " + item.visceral_fat
                                + "\n基础代谢 " + item.bmr + "kcal");
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(fatAdapter);
        setOnClickListener(R.id.toolbar_general_back);
        // Data is requested once per creation of the screen, not on every resume.
        getFatData();
    }

    /**
     * Parses the reply into the typed Response, so the code is compared as an int, not as a
     * string.
     */
    private void getFatData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getBodyFatList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // tdata is read as JSON text and turned into a list of FatBean through Gson.
                    // The JSON keys must match FatBean's field names.
                    if (response.getCode() == 200) {
                        fatAdapter.setList(GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(FatBean.class)));
                    } else if (response.getCode() == 199) {
                        fatAdapter.setList(new ArrayList<>());
                        fatAdapter.setEmptyView(R.layout.empty_view_layout);
                    } else {
                        toast(response.getMsg());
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
     * One scale reading.
     */
    static class FatBean {
        /**
         * Gson fills these fields by name. All readings stay as strings and are printed exactly as
         * received, with units added in convert.
         */
        String test_time;
        String weight;
        String bmi;
        String fat_rate;
        String muscle;
        String water;
        String visceral_fat;
        String bmr;
    }
}
