/*
 * Supplies the title text for one tab; it is fixed at construction.
 */
package com.example.administrator.yiqilianyogaapplication.entity;

import com.aries.ui.view.tab.listener.CustomTabEntity;

/**
 * A text-only tab of a CommonTabLayout / SegmentTabLayout.
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
