/*
 * Hosts two template-list fragments in a ViewPager driven by a two-segment tab, the tab and the
 * pager each following the other. When the menu button is tapped the activity reads the pick from
 * whichever fragment is on screen: the campaign tab goes through editTemplate, the general tab to
 * PostersFurloughEditorActivity. editTemplate is also called by PostersClassifyActivity, so both
 * screens open campaign editors the same way.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SegmentTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;

/**
 * Poster template chooser of a campaign ("type" is its mktype, "bean" the campaign): campaign
 * templates and general templates in two tabs; the fragments store the tapped template in
 * templateId, and "下一步" opens the editor for it.
 */
public class PostersTemplateActivity extends BaseActivity {
    /**
     * Written in onClick just before an editor is opened.
     */
    public String templateId;
    private String mktype;
    private boolean activityEntranceType;
    private Parcelable bean;
    private ViewPager postersTemplateVp;
    private MarketingActivitiesFragment marketingActivitiesFragment;
    private NotActivitiesFragment notActivitiesFragment;

    /**
     * activityEntranceType true: bean is the campaign of type mktype (1 buy-gift, 2 seckill,
     * 3 group buying, 4 bargaining, 5 distribution).
     */
    public static void startPostersTemplateIntent(Context context, String type, boolean activityEntranceType, Parcelable bean) {
        Intent intent = new Intent(context, PostersTemplateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("activityEntranceType", activityEntranceType);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /** Opens the editor of a campaign template: the campaign's own one, or one that picks the campaign. */
    static void editTemplate(Context context, String mktype, boolean activityEntranceType, Parcelable bean,
                             MarketingPorstersBean.TdataBean.ListBean template) {
        // With a campaign given, the editor gets its mktype, the template id and the campaign
        // itself; without one, the whole template object goes to GeneratePostersActivity and
        // mktype and bean are not used.
        if (activityEntranceType) {
            PosterEditorActivity.startPosterEditorIntent(context, mktype, template.getId(), true, bean, "0");
        } else {
            GeneratePostersActivity.start(context, template, false, "0");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_posters_template;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("选择海报模板");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("下一步");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // mktype comes from the "type" extra that startPostersTemplateIntent writes.
        mktype = getString("type");
        activityEntranceType = getIntent().getBooleanExtra("activityEntranceType", false);
        bean = getIntent().getParcelableExtra("bean");
        // Only the campaign fragment gets the entrance flag and the campaign; the general fragment
        // gets just mktype.
        marketingActivitiesFragment = MarketingActivitiesFragment.newInstance(mktype, activityEntranceType, bean);
        notActivitiesFragment = NotActivitiesFragment.newInstance(mktype);
        // Fragments are added in tab order: index 0 is the campaign tab and 1 the general tab,
        // which onClick relies on through getCurrentItem.
        BaseFragmentAdapter<UIFragment> adapter = new BaseFragmentAdapter<>(this);
        adapter.addFragment(marketingActivitiesFragment);
        adapter.addFragment(notActivitiesFragment);
        postersTemplateVp = findViewById(R.id.posters_template_vp);
        postersTemplateVp.setAdapter(adapter);
        SegmentTabLayout tab = findViewById(R.id.posters_template_tab);
        tab.setTabData(new String[]{"活动海报", "通用海报"});
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switches pages without a scroll animation; a swipe goes the other way, through
                // the page listener below, to move the tab.
                postersTemplateVp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        postersTemplateVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tab.setCurrentTab(position);
            }
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
            return;
        }
        // Each tab keeps its own pick, so the template is taken from the tab shown.
        boolean campaignTab = postersTemplateVp.getCurrentItem() == 0;
        MarketingPorstersBean.TdataBean.ListBean template = campaignTab
                ? marketingActivitiesFragment.getMarketingPorsters() : notActivitiesFragment.getMarketingPorsters();
        // A missing pick on the tab shown stops here with a prompt, even when the other tab has
        // one.
        if (template == null) {
            toast("请选择海报模板");
            return;
        }
        templateId = template.getId();
        if (campaignTab) {
            editTemplate(this, mktype, activityEntranceType, bean, template);
        } else {
            // The general-tab editor gets only the template id and mktype, never the campaign or
            // the entrance flag.
            PostersFurloughEditorActivity.start(this, templateId, mktype);
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
