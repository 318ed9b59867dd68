/*
 * Loads and shows venue messages (news_type "0") in a pull-to-refresh list, mirroring the system
 * message fragment with only the request argument and layout ids changed. initView sets up the
 * adapter, the row click and the refresh listener. getData runs on the first load and on each
 * pull, and it replaces the rows with the server response. A row click opens the detail screen,
 * which sends the mark-read request, and greys the row locally by setting stat "1" and posting a
 * "read" payload update.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.messagelist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppFragment;
import com.example.administrator.yiqilianyogaapplication.bean.MessageBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class VenueMessageFragment extends AppFragment {

    private RecyclerView venueMsgRecycler;
    private SmartRefreshLayout refreshLayout;
    /**
     * Each fragment has its own adapter, and its list is swapped out whole on each "200" or "199"
     * answer.
     */
    private MessageListAdapter messageListAdapter;
    public static VenueMessageFragment newInstance() {
        return new VenueMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_venue_message;
    }

    @Override
    protected void initView() {
        venueMsgRecycler = findViewById(R.id.venue_msg_recycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        //初始化Adapter
        messageListAdapter = new MessageListAdapter();

        //初始化RecyclerView
        venueMsgRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        venueMsgRecycler.setAdapter(messageListAdapter);

        //设置item点击事件
        messageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem reads the current list at the clicked position. The local bean's stat is set
            // to "1" after the launch, so the row stays grey until the next reload brings the
            // server's value.
            MessageBean messageBean = messageListAdapter.getItem(position);
            MessageDetailActivity.start(getContext(),messageBean);
            //标记为已读,改变颜色
            messageBean.setStat("1");
            // The "read" payload sends the adapter to its payload convert, which recolors the row
            // without rebinding its text.
            messageListAdapter.notifyItemChanged(position, "read");
        });
        //设置刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull reloads the full list.
                getData();
            }
        });
    }

    @Override
    protected void initData() {
        //初始化数据
        getData();
    }

    /**
     * Builds the same request envelope as the other screens here. news_type "0" is what separates
     * this list from the system one, which sends "1".
     */
    private void getData() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("Android", "Y");
        parameters.put("_token", MainApplication.getTOKEN(getActivity()));
        parameters.put("MCA", "vnremind_newsRemindList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("news_type", "0");
        parameters.put("pdata", pdata);
        // RxLife ties the subscription to this fragment and delivers on the main thread, so the
        // callbacks may update the UI.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(parameters)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    //关闭刷新
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        // The header is closed ahead of the code check, so every answer ends the
                        // pull. The initial load is not started by a pull and leaves the header
                        // untouched.
                        refreshLayout.finishRefresh();
                    }
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // "200" replaces the rows with the parsed tdata, and "199" clears them and
                    // shows empty_view_layout. Any other code, such as "500", keeps the old rows
                    // and shows msg.
                    switch (code) {
                        case "200"://操作成功
                            // tdata must be a JSON array whose objects map onto MessageBean
                            // fields.
                            List<MessageBean> discountPackages = GsonUtils.fromJson(tdata, GsonUtils.getListType(MessageBean.class));
                            messageListAdapter.setList(discountPackages);
                            break;
                        case "199": //无数据
                            messageListAdapter.setList(new ArrayList<>());
                            messageListAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> {
                    //关闭刷新
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        // Errors from the request or from the success callback land here. The rows
                        // are left as they were and no toast is shown.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
