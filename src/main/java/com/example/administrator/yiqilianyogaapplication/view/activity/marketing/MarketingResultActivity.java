/*
 * Shows a summary of a newly saved campaign. It builds a multi-line text from string extras:
 * goods, date and stock first, then lines that depend on marketingType. The preview button is
 * visible only for types 1 and 3. Preview opens BianJiActivity; every other registered click
 * closes the page.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

import java.util.ArrayList;

/**
 * Result page after a campaign is saved. "marketingType" is 1 seckill, 2 bargaining, 3 buy-gift,
 * 4 group buying, 5 holiday; the other extras are the saved values shown as a summary. Seckill and
 * buy-gift campaigns ("previewId") can be previewed.
 */
public class MarketingResultActivity extends BaseActivity {
    /**
     * Kept in a field because onClick needs it to choose the preview type.
     */
    private String marketingType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_marketing_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("发布结果");
        marketingType = getString("marketingType");
        StringBuilder sb = new StringBuilder();
        sb.append("活动商品：").append(getString("goods"));
        sb.append("\n活动时间：").append(getString("date"));
        sb.append("\n库存：").append(getString("inventory"));
        // An unknown or missing type adds no extra lines, so only the three common lines are
        // shown.
        if ("1".equals(marketingType)) {
            sb.append("\n秒杀价：").append(getString("seckill"));
        } else if ("2".equals(marketingType)) {
            sb.append("\n砍价区间：").append(getString("interval"));
            sb.append("\n最低价：").append(getString("minPrice"));
        } else if ("3".equals(marketingType)) {
            sb.append("\n抢购价：").append(getString("snapUp"));
            sb.append("\n赠品：").append(getString("giving")).append("种");
        } else if ("4".equals(marketingType)) {
            // Adds one line per price tier; a tier with minnum 3 and mprice 99 gives "3人成团价：99".
            // If the list is missing, no tier lines are added.
            ArrayList<PinTuanBean.TdataBean.TieredPricingBean> steps = getIntent().getParcelableArrayListExtra("SaleSteps");
            if (steps != null) {
                for (PinTuanBean.TdataBean.TieredPricingBean step : steps) {
                    sb.append("\n").append(step.getMinnum()).append("人成团价：").append(step.getMprice());
                }
            }
        } else if ("5".equals(marketingType)) {
            sb.append("\n活动价：").append(getString("seckill"));
        }
        ((TextView) findViewById(R.id.marketing_result_content)).setText(sb);
        findViewById(R.id.marketing_result_preview).setVisibility(
                "1".equals(marketingType) || "3".equals(marketingType) ? View.VISIBLE : View.GONE);
        setOnClickListener(R.id.toolbar_general_back, R.id.marketing_result_preview, R.id.marketing_result_finish);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.marketing_result_preview) {
            // BianJiActivity numbers buy-gift 1 and seckill 2.
            BianJiActivity.start(this, getString("previewId"), "1".equals(marketingType) ? 2 : 1);
        } else {
            // Both back and finish land here, and both close the page.
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
