// Stand-in for SmartRefreshLayout v1's OnLoadMoreListener (library SmartRefreshLayout, com.scwang.smartrefresh.layout),
// not served here: called when the user pulls the end of the list up and lets go.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
