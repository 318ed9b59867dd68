/*
 * Shows one tab and one swipeable page per course type, using the type list from
 * AnotherCourseTypeNameUtils, and opens an add-course screen for the selected type. initView reads
 * that list once and builds the tab entries from it, then addFragment builds the pages from the
 * same list in the same order. This shared order is what keeps tab positions and page positions
 * pointing at the same course type. Two listeners keep the tab strip and the ViewPager in step in
 * both directions. The toolbar menu reads the current tab's course_id to decide what to pass to
 * the add screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.GoodQualityFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.GroupCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.PrivateCourceFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.SmallCourseFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.fragment.TeachCultivateFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.adapter.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseManagementActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private CommonTabLayout commonTabLayout;
    private ViewPager courseViewPage;
    /**
     * Course types in display order; index i holds the data for tab i and page i, and onClick
     * indexes it with the current tab.
     */
    private List<CourseAliasBean> courseAliasBeans;


    /**
     * Tab titles for commonTabLayout, filled in the same order as courseAliasBeans.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private BaseFragmentAdapter<UIFragment> baseFragmentAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        courseViewPage = (ViewPager) findViewById(R.id.course_view_page);
        toolbarGeneralTitle.setText("课程管理");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // The list drives both the tabs and the pages, so it is read once here and reused for
        // both.
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();

        for (int i = 0; i < courseAliasBeans.size(); i++) {
            mTabEntities.add(new TabEntity(courseAliasBeans.get(i).getCourse_name()));
        }
        // Keeps pages up to six positions from the current one alive, so with seven or fewer pages
        // no fragment is destroyed while swiping.
        courseViewPage.setOffscreenPageLimit(6);
        // Pages are added here, before the tab data is set, and in the same list order as the tab
        // entries built above.
        addFragment();

        commonTabLayout.setTabData(mTabEntities);

        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Passing false jumps straight to the page with no slide animation; onPageSelected
                // then calls setCurrentTab with the same index.
                courseViewPage.setCurrentItem(position,false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.toolbar_general_menu});

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:

                finish();
                break;

            case R.id.toolbar_general_menu:

                // The tab index doubles as an index into courseAliasBeans, because tabs were
                // created from that list in order.
                int currentTab = commonTabLayout.getCurrentTab();
                if(courseAliasBeans != null && courseAliasBeans.size() > 0){

                    // course_id is stored as a string; a value that is not numeric makes parseInt
                    // throw NumberFormatException.
                    int courseId = Integer.parseInt(courseAliasBeans.get(currentTab).getCourse_id());
                    // Only course id 2 sends a coach flag of 2; every other id sends 1. For
                    // example, a tab whose course_id is "3" opens the add screen with type "3" and
                    // coach "1".
                    if(courseId == 2){

                        goToAddActivity(AddCurriculumActivity.class,courseId,2);

                    } else {

                        goToAddActivity(AddCurriculumActivity.class,courseId,1);
                    }
                }

                break;
        }
    }

    /**
     * Adds one fragment per course type, picked by its numeric course_id, then attaches the
     * adapter and the page listener. If the list is null or empty, the adapter is attached with no
     * pages.
     */
    private void addFragment() {
        baseFragmentAdapter = new BaseFragmentAdapter<>(this);
        if(courseAliasBeans != null && courseAliasBeans.size() > 0){

            for (int i=0;i<courseAliasBeans.size();i++){

                int courseId = Integer.parseInt(courseAliasBeans.get(i).getCourse_id());
                // Ids outside 1 to 5 match no case, so no fragment is added for them.
                switch (courseId){

                    case 1:

                        baseFragmentAdapter.addFragment(GroupCourseFragment.getInstance());
                        break;

                    case 2:

                        baseFragmentAdapter.addFragment(PrivateCourceFragment.getInstance());
                        break;

                    case 3:

                        baseFragmentAdapter.addFragment(TeachCultivateFragment.getInstance());
                        break;

                    case 4:

                        baseFragmentAdapter.addFragment(SmallCourseFragment.getInstance());
                        break;

                    case 5:

                        baseFragmentAdapter.addFragment(GoodQualityFragment.getInstance());
                        break;
                }
            }

        }
        courseViewPage .setAdapter(baseFragmentAdapter);
        courseViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Moves the tab highlight when the user swipes, which completes the two-way link
                // with the tab listener.
                commonTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * Every extra is sent as a String, and isadd is always "1". For example, type 2 and coach 2
     * arrive as "2" and "2".
     */
    private void goToAddActivity(Class<?> clz,int type,int coach) {

        Intent intent = new Intent();
        intent.setClass(_context,clz);
        intent.putExtra("type",""+type);
        intent.putExtra("coach",""+coach);
        intent.putExtra("isadd","1");
        startActivity(intent);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }
}
