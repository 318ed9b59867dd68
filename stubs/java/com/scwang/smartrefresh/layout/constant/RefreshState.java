// Stand-in for SmartRefreshLayout v1's RefreshState (library SmartRefreshLayout, com.scwang.smartrefresh.layout),
// not served here: idle, or refreshing until finishRefresh().
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing
}
