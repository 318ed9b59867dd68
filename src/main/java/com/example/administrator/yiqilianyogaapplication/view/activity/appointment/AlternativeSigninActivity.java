/*
 * Two-tab screen listing not-signed-in and signed-in records, one fragment per tab. initFragment
 * fills and attaches the pager adapter, and a MagicIndicator with a CommonNavigator then draws
 * clickable titles over it. ViewPagerHelper.bind keeps the indicator and the pager in step. The
 * mTitles array and the fragment list are both indexed by position and must stay the same length
 * and order.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.util.DensityUtil;
import com.example.administrator.yiqilianyogaapplication.util.ResUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceAlreadySigninFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceNotSigninFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class AlternativeSigninActivity extends BaseActivity {
    private RelativeLayout toolbarGeneral;
    private ImageView toolbarGeneralBack;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager alternativePage;
    /**
     * Tab titles by position: index 0 matches ReplaceNotSigninFragment and index 1 matches
     * ReplaceAlreadySigninFragment.
     */
    private String[] mTitles = {"未签到", "已签到"};
    private CommonNavigator commonNavigator;
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_alternative_signin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneral = (RelativeLayout) findViewById(R.id.toolbar_general);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        alternativePage = (NoScrollViewPager) findViewById(R.id.alternative_page);
        setOnClickListener(R.id.toolbar_general_back);
        // The fragments are attached before the navigator is bound, so the pager already has its
        // pages when the indicator is linked to it.
        initFragment();
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(mTitles[index]);
                titleView.setTextSize(DensityUtil.sp2px(context, 13));
                titleView.setPadding(DensityUtil.dp2px(context, 25), 0, DensityUtil.dp2px(context, 25), 0);
                titleView.setTextColor(ResUtils.getColor(R.color.black));
                titleView.setClipColor(ResUtils.getColor(R.color.black));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that index; the bound indicator
                        // then follows the page change.
                        alternativePage.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The white rounded line fills the bar minus a 2dp border on top and bottom. For
                // example, an 80px bar with a 6px border gives a 68px line offset 6px from the
                // edge, which reads as a highlighted pill behind the selected title.
                float navigatorHeight = context.getResources().getDimension(R.dimen.secondfragment_imgclass_wid);
                float borderWidth = UIUtil.dip2px(context, 2);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(UIUtil.dip2px(context, 10));
                indicator.setYOffset(borderWidth);
                indicator.setXOffset(borderWidth);
                indicator.setColors(ResUtils.getColor(R.color.white));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, alternativePage);
    }

    /**
     * Order of addFragment calls sets the tab order and must match mTitles.
     */
    public void initFragment() {
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        baseFragmentAdapter.addFragment(ReplaceNotSigninFragment.newInstance());
        baseFragmentAdapter.addFragment(ReplaceAlreadySigninFragment.newInstance());
        alternativePage.setAdapter(baseFragmentAdapter);
    }

    /**
     * Only the back button is registered for clicks, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Nothing is started for a result from this screen, so there is nothing to handle.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
