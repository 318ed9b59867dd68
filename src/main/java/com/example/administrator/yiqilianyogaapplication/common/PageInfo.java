package com.example.administrator.yiqilianyogaapplication.common;

/**
 * Page number of a paged list request, counted from 1.
 */
public class PageInfo {

    public int page = 1;

    public void nextPage() {
        page++;
    }

    public void reset() {
        page = 1;
    }

    public boolean isFirstPage() {
        return page == 1;
    }
}
