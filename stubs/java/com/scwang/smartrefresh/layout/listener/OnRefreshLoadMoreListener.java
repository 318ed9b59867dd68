// Stand-in for SmartRefreshLayout v1's OnRefreshLoadMoreListener (library SmartRefreshLayout,
// com.scwang.smartrefresh.layout), not served here: both pull directions.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
