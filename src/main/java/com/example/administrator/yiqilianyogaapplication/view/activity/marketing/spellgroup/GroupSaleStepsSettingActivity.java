/*
 * Edits the tiered group-buying prices of a campaign on a single screen. initView fills the three
 * rows from the incoming list. A tap on the menu text checks the rows in order and returns the
 * filled ones to the caller as an activity result, while the back arrow closes the screen with no
 * result. The two EditText arrays are the only state that initView and onClick share.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

import java.util.ArrayList;

/**
 * Up to three price steps of a group-buying campaign (group size and price per person), taken in
 * and returned as the "saleSteps" list; the first step is required and sizes must grow.
 */
public class GroupSaleStepsSettingActivity extends BaseActivity {
    /**
     * Row i on screen is stepNums[i] paired with stepPrices[i]. Both arrays are built in initView
     * with three entries in the same order, so they always have equal length.
     */
    private EditText[] stepNums;
    private EditText[] stepPrices;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_sale_steps_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is set before anything else in initView, so that later code in this screen can
        // use it.
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("阶梯拼团价");
        // The menu text is hidden by default in the shared toolbar layout. Making it visible here
        // turns it into the save action that onClick handles.
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        stepNums = new EditText[]{findViewById(R.id.sale_steps_first_num), findViewById(R.id.sale_steps_second_num),
                findViewById(R.id.sale_steps_third_num)};
        stepPrices = new EditText[]{findViewById(R.id.sale_steps_first_price), findViewById(R.id.sale_steps_second_price),
                findViewById(R.id.sale_steps_third_price)};
        // This list is null when the caller passes no extra under this key.
        ArrayList<PinTuanBean.TdataBean.TieredPricingBean> saleSteps = getIntent().getParcelableArrayListExtra("saleSteps");
        // A null or short list leaves the later rows blank, and entries past the third are
        // ignored.
        for (int i = 0; saleSteps != null && i < saleSteps.size() && i < stepNums.length; i++) {
            stepNums[i].setText(saleSteps.get(i).getMinnum());
            stepPrices[i].setText(saleSteps.get(i).getMprice());
        }
        // Only these two ids are registered here, so onClick treats any click that is not the back
        // arrow as a save.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, before this screen decides between back and
        // save.
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            // No result is set on this path, so the caller receives a cancel.
            finish();
            return;
        }
        ArrayList<PinTuanBean.TdataBean.TieredPricingBean> saleSteps = new ArrayList<>();
        // This starts at 1 so that the first group size must be 2 or more. For example, a size of
        // "1" passes the pattern check but fails the comparison below.
        int lastNum = 1;
        for (int i = 0; i < stepNums.length; i++) {
            String num = stepNums[i].getText().toString();
            String price = stepPrices[i].getText().toString();
            // Only a fully blank second or third row is skipped, and it leaves lastNum unchanged.
            // For example, sizes 3, blank, 5 pass and return two steps. A blank first row is not
            // skipped and fails the check below as step 1.
            if (StringUtil.isEmpty(num) && StringUtil.isEmpty(price) && i > 0) {
                continue;
            }
            // The pattern accepts 1 to 9999 with no leading zero, which keeps parseInt far from
            // overflow. The price is only checked for being non-empty, and a row with just one of
            // its two fields filled stops the save here.
            if (!num.matches("[1-9]\\d{0,3}") || StringUtil.isEmpty(price)) {
                toast("请完整填写第" + (i + 1) + "档的成团人数和价格");
                return;
            }
            // The size must be strictly greater than the last kept one. Sizes 3 then 3, or 4 then
            // 2, stop here with the toast.
            if (Integer.parseInt(num) <= lastNum) {
                toast("成团人数须至少2人且逐档递增");
                return;
            }
            lastNum = Integer.parseInt(num);
            saleSteps.add(new PinTuanBean.TdataBean.TieredPricingBean(num, price));
        }
        Intent intent = new Intent();
        // The list holds only the rows that passed, in screen order. It is sent back under the
        // same key that initView reads.
        intent.putParcelableArrayListExtra("saleSteps", saleSteps);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
