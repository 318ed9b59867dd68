/*
 * Shows a paged list of courses for one date, loaded with MCA course_daiYueke and type "5", and
 * opens a detail or booking screen from its rows. getData is the only loader. onResume,
 * pull-to-refresh and the date-change event all reset page to 1 and set isRefresh and isFirst to
 * true. The adapter's load-more module instead raises page and clears isRefresh. The response
 * handler reads those flags to choose between replacing the list, appending to it, showing an
 * empty view or ending paging, and failLoading rolls page back when an append fails. Date changes
 * arrive over EventBus between initView and onDestroyView.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SubscribeOrdinaryBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AddAppointmentCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AppointmentCourseDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.SubscribeOrdinaryAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 *
 *          good  代约课程
 */
public class ReplaceGoodQualityFragment extends UIFragment<AlternativeSubscribeActivity> implements OnRefreshLoadMoreListener ,OnLoadMoreListener{
        /**
         * Sent as sdate on every request and passed to the screens opened from a row; a
         * date-change event can replace it at any time.
         */
        private String chooseDate;

        private RecyclerView replaceGoodCurseRecycler;
        private SmartRefreshLayout refreshLayout;
        private SubscribeOrdinaryAdapter subscribeOrdinaryAdapter;
        /**
         * 1-based page number for the next request. onLoadMore raises it, failLoading lowers it
         * again after a failed append, and every reload resets it to 1.
         */
        private int page=1;
        /**
         * True makes the next successful response replace the list, false makes it append.
         * failLoading also uses it to tell a failed append from a failed reload.
         */
        private boolean isRefresh=true;
        /**
         * Stays true until a response with code "200" arrives. A "199" response while it is still
         * true shows the empty view; once it is false, the same code only ends paging.
         */
        private boolean isFirst=true;
        //分页加载
        private int PAGE_SIZE=1;
        /**
         * While true, a date-change event stores the new date but loads nothing; the reload
         * happens in onResume.
         */
        private boolean isPause = false;
        /**
         * The date goes into the arguments under "selectDate", which initView reads back.
         */
        public static ReplaceGoodQualityFragment newInstance(String  date) {
                ReplaceGoodQualityFragment fragment = new ReplaceGoodQualityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("selectDate",date);
                fragment.setArguments(bundle);
                return fragment;
        }
        @Override
        protected int getLayoutId() {

                return R.layout.fragment_replace_good_quality;
        }

        @Override
        protected void initView() {
                // Registration here is paired with the unregister in onDestroyView, so events are
                // received only while the view exists.
                EventBusUtils.register(this);
                final Bundle arguments = getArguments();

                if (arguments!= null) {
                        chooseDate = arguments.getString("selectDate");
                        // This replaces the value just read from the arguments with the host
                        // activity's selectDate. Both assignments run only when arguments are
                        // present.
                        chooseDate= getAttachActivity().selectDate;
                }
                initFindView();
                replaceGoodCurseRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The adapter starts empty; getData fills it with setNewInstance or addData.
                subscribeOrdinaryAdapter = new SubscribeOrdinaryAdapter(new ArrayList<SubscribeOrdinaryBean.TdataBean.ListBean>());
                replaceGoodCurseRecycler.setAdapter(subscribeOrdinaryAdapter);

                // Two load-more paths exist: scrolling the list to its end calls onLoadMore() with
                // no argument, while the refresh layout's pull gesture calls onRefresh.
                subscribeOrdinaryAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                //item点击事件
                subscribeOrdinaryAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // The position indexes the adapter's current data, so it matches
                                // whatever the last replace or append left in the list.
                                SubscribeOrdinaryBean.TdataBean.ListBean detailBean = subscribeOrdinaryAdapter.getData().get(position);
                                AppointmentCourseDetailActivity
                                        .srartDaiYueKeDetailIntent(getActivity(),detailBean,chooseDate);
                        }
                });

                subscribeOrdinaryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                // Both child buttons open the same booking screen with type "5",
                                // the row bean and the current date; the fill button also adds
                                // isPatch = 1.
                                SubscribeOrdinaryBean.TdataBean.ListBean TempBean = subscribeOrdinaryAdapter.getData().get(position);
                                switch (view.getId()){
                                        case R.id.replace_course_item_state:
                                                Intent intent = new Intent(getActivity(), AddAppointmentCourseActivity.class);
                                                intent.putExtra("type", "5");
                                                intent.putExtra("detail", TempBean);
                                                intent.putExtra("selectDate",chooseDate);
                                                startActivity(intent);
                                                break;
                                        case R.id.replace_course_item_fill:
                                                Intent intent4 = new Intent(getActivity(), AddAppointmentCourseActivity.class);
                                                intent4.putExtra("type", "5");
                                                intent4.putExtra("detail", TempBean);
                                                intent4.putExtra("selectDate",chooseDate);
                                                intent4.putExtra("isPatch",1);
                                                startActivity(intent4);
                                                break;
                                }
                        }
                });
        }

        @Override
        public void onLoadMore() {
                // Clearing isRefresh makes the response append. For example, after page 1 returned
                // 10 rows, this requests page 2 and adds its rows below.
                isRefresh=false;
                page++;
                getData(chooseDate,page);
        }

        @Override
        public void onResume() {
                super.onResume();
                isPause = false;
                // Every resume, including the first display after initView, reloads page 1 from
                // scratch and resets the paging flags.
                page=1;
                isRefresh=true;
                isFirst=true;
                getData(chooseDate,1);
        }

        @Override
        public void onPause() {
                super.onPause();
                isPause = true;
        }

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                EventBusUtils.unregister(this);
        }

        @Override
        protected void initData() {

        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onEvent(EventMessage message) {
                // For event 1039 the payload is cast to String and becomes the new date; other
                // codes are ignored.
                switch (message.getCode()) {
                        case 1039://修改选择的时间

                                chooseDate = (String) message.getData();
                                if (!isPause){
                                        if (subscribeOrdinaryAdapter!=null){
                                                // Emptying the list before the request removes the
                                                // old date's rows at once, instead of leaving them
                                                // on screen until the response comes back.
                                                subscribeOrdinaryAdapter.getData().clear();
                                                subscribeOrdinaryAdapter.notifyDataSetChanged();
                                        }
                                        isRefresh=true;
                                        isFirst=true;
                                        page=1;
                                        getData(chooseDate,1);

                                }
                                break;
                }
        }

        private void initFindView() {
                replaceGoodCurseRecycler = findViewById(R.id.replace_good_curse_recycler);
                refreshLayout = findViewById(R.id.good_refreshLayout);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {

        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                isFirst=true;
                page=1;
                getData(chooseDate,1);
        }
        /**
         * The page argument, not the page field, goes into the request; callers pass 1 for reloads
         * and the field for appends. num is fixed at "10", which is the same size the response
         * handler uses to decide whether more pages exist.
         */
        public void getData(String date,int page){
                Map<String, Object> params = new HashMap<>();
                params.put("Android", "Y");
                params.put("_token", MainApplication.getTOKEN(getActivity()));
                params.put("MCA", "course_daiYueke");
                HashMap<String, Object> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("sdate",date );
                stringStringHashMap.put("type","5");
                stringStringHashMap.put("page",page );
                stringStringHashMap.put("num","10" );
                params.put("pdata", stringStringHashMap);

                // The parameters are posted as an encrypted form. RxLife.asOnMain delivers the
                // callbacks on the main thread and ties the subscription to this fragment's
                // lifecycle.
                RxHttp.postEncryptForm(YogaUrl.URL)
                        .addAll(params)
                        .toObservableString()
                        .as(RxLife.asOnMain(this ))
                        .subscribe(response -> {
                                String code = GsonUtil.getJsonFromKey(response, "code");
                                String msg = GsonUtil.getJsonFromKey(response, "msg");
                                switch ( code ) {
                                        case "199":
                                                // finishRefresh is called only when the refresh
                                                // layout is actually refreshing, because this
                                                // request can also come from onResume, an event or
                                                // load-more.
                                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                                        refreshLayout.finishRefresh();
                                                }
                                                if (!isFirst){
                                                        subscribeOrdinaryAdapter.getLoadMoreModule().loadMoreEnd();
                                                }else {
                                                        // On a first load, the list is replaced with an
                                                        // empty one and the empty view is set with its own
                                                        // text, so rows from an earlier date do not stay
                                                        // visible.
                                                        subscribeOrdinaryAdapter.setNewInstance(new ArrayList<>());
                                                        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                                                        final TextView emptyContent = inflate.findViewById(R.id.empty_content);
                                                        emptyContent.setText("暂无该课程信息");
                                                        subscribeOrdinaryAdapter.setEmptyView(inflate);
                                                }
                                                break;
                                        case "200":
                                                // Cleared before the body is parsed, so a later
                                                // "199" response for further pages ends paging
                                                // rather than showing the empty view.
                                                isFirst=false;
                                                SubscribeOrdinaryBean subscribeOrdinaryBean = GsonUtil.getBeanFromJson(response, SubscribeOrdinaryBean.class);
                                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                                        refreshLayout.finishRefresh();
                                                }
                                                if (isRefresh){
                                                        subscribeOrdinaryAdapter.setNewInstance(subscribeOrdinaryBean.getTdata().getList());
                                                }else {
                                                        subscribeOrdinaryAdapter.addData(subscribeOrdinaryBean.getTdata().getList());
                                                }
                                                // A short page ends paging. For example, 7 rows
                                                // calls loadMoreEnd, while exactly 10 rows calls
                                                // loadMoreComplete, so the next scroll asks for the
                                                // following page.
                                                if (subscribeOrdinaryBean.getTdata().getList().size() < 10) {
                                                        subscribeOrdinaryAdapter.getLoadMoreModule().loadMoreEnd();
                                                } else {
                                                        subscribeOrdinaryAdapter.getLoadMoreModule().loadMoreComplete();
                                                }
                                                break;
                                        default:
                                                // Codes other than "199" and "200" show the server's
                                                // msg and then take the same path as a network
                                                // error.
                                                ToastUtil.showLong(msg);
                                                failLoading();
                                                break;
                                }
                        }, throwable -> failLoading());
        }

        private void failLoading() {
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                }
                // A failed reload only stops the refresh animation and keeps the current list. A
                // failed append steps page back. For example, if page 3 fails, page returns to 2,
                // so the retry offered by loadMoreFail asks for page 3 again.
                if (!isRefresh) {
                        page--;
                        subscribeOrdinaryAdapter.getLoadMoreModule().loadMoreFail();
                }
        }
}
