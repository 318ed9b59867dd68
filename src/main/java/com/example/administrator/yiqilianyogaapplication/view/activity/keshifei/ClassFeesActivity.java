/*
 * Hosts the class fee settings screen: a tab bar above a ViewPager, with one fee fragment per
 * course type. initView takes the course type list from AnotherCourseTypeNameUtils, drops the
 * first entry whose course_id is 2, and adds one tab per remaining entry using its course_name.
 * addFragment then walks the same list in the same order and creates one fragment per known
 * course_id. Tab clicks move the pager, and page swipes move the tab, so the two stay on the same
 * index.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.keshifei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.CommonTabLayout;
import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.entity.TabEntity;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseFragmentPagerAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.GoodQualityFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.GroupCourseFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.SmallCourseFeesFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.fragment.TeachCultivateFeesFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 课时费  设置fragment页面
 */
public class ClassFeesActivity extends BaseActivity {
    /**
     * Filled by addFragment in the order of courseAliasBeans, so page i is meant to sit under tab
     * i.
     */
    private List<Fragment> fragmentList;

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle,toolbarGeneralMenu;

    private CommonTabLayout feesCommonTabLayout;

    /**
     * One tab per remaining course type, in the same order as courseAliasBeans.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ViewPager courseViewPage;
    private CourseFragmentPagerAdapter fragmentPagerAdapter;
    private List<CourseAliasBean> courseAliasBeans;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_class_fees;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        feesCommonTabLayout = findViewById(R.id.fees_common_tab_layout);
        courseViewPage = findViewById(R.id.course_view_page);

        toolbarGeneralTitle.setText("课时费设置");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Entries are removed below through this reference, and addFragment later reads the same
        // trimmed list.
        courseAliasBeans = AnotherCourseTypeNameUtils.getInstance().getList();
        Iterator<CourseAliasBean> iterator = courseAliasBeans.iterator();

        while (iterator.hasNext()){
            CourseAliasBean courseAliasBean = iterator.next();
            //移除课程类型2
            if (Integer.parseInt(courseAliasBean.getCourse_id())==2){
                iterator.remove();
                break;
            }
        }

        for (int i = 0; i < courseAliasBeans.size(); i++) {
            mTabEntities.add(new TabEntity(courseAliasBeans.get(i).getCourse_name()));
        }
        // Tab data is set before addFragment installs the pager adapter, so tabs exist before
        // pages can report a selection.
        feesCommonTabLayout.setTabData(mTabEntities);
        addFragment();
        feesCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                feesCommonTabLayout.setCurrentTab(position);
                // Moving the pager fires onPageSelected, which calls setCurrentTab again with the
                // same position.
                courseViewPage.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * @desc 添加每一个Fragment
     */
    private void addFragment() {
        // A fresh list on each call; the switch maps course_id 1, 3, 4 and 5 to their fee
        // fragments, and an id with no case adds no page.
        fragmentList = new ArrayList<>();

        // A null or empty course list leaves fragmentList empty, and the pager gets an adapter
        // with no pages.
        if (courseAliasBeans != null&&courseAliasBeans.size() > 0 ){

            for (int i = 0; i < courseAliasBeans.size(); i++) {
                int course_id = Integer.parseInt(courseAliasBeans.get(i).getCourse_id());
                switch (course_id){
                    case 1:
                        fragmentList.add(new GroupCourseFeesFragment());
                        break;
                    case 3:
                        fragmentList.add(new TeachCultivateFeesFragment());
                        break;
                    case 4:
                        fragmentList.add(new SmallCourseFeesFragment());
                        break;
                    case 5:
                        fragmentList.add(new GoodQualityFeesFragment());
                        break;
                }
            }
        }

        // The pages are managed through the activity's support FragmentManager, given in the same
        // order as the tabs.
        fragmentPagerAdapter = new CourseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        courseViewPage.setAdapter(fragmentPagerAdapter);

        courseViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //页面滑动，选择框跟着改变
                feesCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
