/*
 * Lists member sources of one type in a pull-to-refresh RecyclerView. initView builds the list
 * with an empty adapter, and both initData and each pull-down call getChannelData. getChannelData
 * posts user_channelList with pdata.type taken from channelType() and replaces the rows with the
 * reply. CustomChannelFragment overrides channelType, getLayoutId and initView and reuses
 * channelAdapter and getChannelData.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberChanneBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 系统默认: the member sources every venue has (user_channelList with type "1").
 */
public class DefaultChannelFragment extends UIFragment<MemberChannelActivity> {

    private SmartRefreshLayout refreshLayout;
    /**
     * Protected so a subclass can add handlers to it; it is null until initView runs.
     */
    protected DefaultChannelAdapter channelAdapter;

    public static DefaultChannelFragment newInstance() {
        return new DefaultChannelFragment();
    }

    /** "1" the system's sources, "2" the venue's own. */
    protected String channelType() {
        // A subclass overrides this to change the type sent by getChannelData.
        return "1";
    }

    @Override
    protected int getLayoutId() {
        // Any layout a subclass returns must still contain page_list_refresh and
        // page_list_recycler, because initView looks both up.
        return R.layout.fragment_page_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.page_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.page_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows appear only after the first reply.
        channelAdapter = new DefaultChannelAdapter(new ArrayList<>());
        recyclerView.setAdapter(channelAdapter);
        // A pull-down fetches the whole list again and replaces it rather than adding to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> getChannelData());
    }

    @Override
    protected void initData() {
        // Runs the first load; later loads come from a pull-down or from a subclass call.
        getChannelData();
    }

    /**
     * Protected so a subclass can reload after it changes data on the server.
     */
    protected void getChannelData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "user_channelList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("type", channelType());
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The refresh indicator is stopped on every reply and also in the error
                    // consumer, so it stops whether the request succeeds, returns an error code or
                    // fails.
                    refreshLayout.finishRefresh();
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // 200 replaces the rows, 199 clears them and shows an empty view, and any
                    // other code shows msg and keeps the current rows.
                    switch (code) {
                        case "200":
                            // tdata is parsed as a JSON array of TdataBean and becomes the
                            // adapter's new list.
                            channelAdapter.setNewInstance(GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(MemberChanneBean.TdataBean.class)));
                            break;
                        case "199":
                            // The list is cleared so that old rows do not remain and the empty
                            // view can show.
                            channelAdapter.setNewInstance(new ArrayList<>());
                            // A new empty view is inflated, without a parent, each time a 199
                            // reply arrives.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("暂无来源");
                            channelAdapter.setEmptyView(view);
                            break;
                        default:
                            // The rows already shown stay in place.
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> refreshLayout.finishRefresh());
    }
}
