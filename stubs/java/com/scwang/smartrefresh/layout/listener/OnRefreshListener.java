// Stand-in for SmartRefreshLayout v1's OnRefreshListener (library SmartRefreshLayout, com.scwang.smartrefresh.layout),
// not served here: called when the user pulls the list down and lets go.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
