/*
 * Pages through today's bookings by sign-in state, using course_daiQianDaoList with the subclass's
 * is_sign and 10 rows a page. The adapter is built in initView in a mode fixed by isSign(). Each
 * resume, pull-down, or successful sign-in reloads from page 1. The load-more module fetches later
 * pages. A button tap asks for confirmation, then posts course_sign for that booking. On success
 * it shows a toast that may include points, and the list reloads.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.AlternativeSigninActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 代签到: today's bookings that are not yet, or already, signed in (course_daiQianDaoList, 10 a
 * page), reloaded on resume. On the not-signed page the button signs the member in (course_sign,
 * as the booking details do).
 */
public abstract class ReplaceSigninFragment extends UIFragment<AlternativeSigninActivity> implements OnLoadMoreListener {

    /**
     * Only the pull animation is driven here. A load from resume or from signing in never starts
     * it, but each reply still finishes it.
     */
    private SmartRefreshLayout refreshLayout;
    private SigninAdapter signinAdapter;
    /**
     * The page number is one-based. It also decides whether a 200 reply replaces or appends rows,
     * and whether a failure steps back.
     */
    private int page = 1;

    /** "0" not signed in, "1" signed in. */
    protected abstract String isSign();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page_list;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.page_list_refresh);
        RecyclerView recyclerView = findViewById(R.id.page_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The mode is read once. Subclasses must return "0" or "1" from isSign(), and anything
        // other than "0" is treated as the signed list.
        signinAdapter = new SigninAdapter("0".equals(isSign()));
        recyclerView.setAdapter(signinAdapter);
        signinAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(refreshLayout -> reload());
        // The popup runs signIn only through the callback handed to it, so nothing is sent until
        // the user confirms.
        signinAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SigninBean bean = signinAdapter.getData().get(position);
            new XPopup.Builder(getActivity())
                    .asCustom(new CustomGeneralCentrePopup(getActivity(), "确定为" + bean.realname + "签到?", () -> signIn(bean.id)))
                    .show();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps both pages in step after sign-ins made elsewhere.
        reload();
    }

    private void reload() {
        page = 1;
        getSigninData();
    }

    @Override
    public void onLoadMore() {
        // Example: page 1 holds 10 rows, so this asks for page 2. A failure steps the page back to
        // 1.
        page++;
        getSigninData();
    }

    private void getSigninData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "course_daiQianDaoList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("is_sign", isSign());
        pdata.put("page", page);
        pdata.put("num", "10");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Called whatever the reply is, so a pull-down never stays spinning.
                    refreshLayout.finishRefresh();
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // tdata is a JSON array. GsonUtils turns each entry into a SigninBean
                            // by matching keys to field names.
                            List<SigninBean> list = GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(SigninBean.class));
                            // Page 1 replaces the rows, which is how a reload after signing in
                            // drops the old state.
                            if (page == 1) {
                                signinAdapter.setNewInstance(list);
                            } else {
                                signinAdapter.addData(list);
                            }
                            // Example: 10 rows leaves paging open. 4 rows ends it, giving a total
                            // such as 14 with the end footer.
                            if (list.size() < 10) {
                                signinAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                signinAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // A 199 on a later page means no more rows. The page number stays
                            // where it is.
                            if (page > 1) {
                                signinAdapter.getLoadMoreModule().loadMoreEnd();
                                break;
                            }
                            signinAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("0".equals(isSign()) ? "暂无未签到会员" : "暂无已签到会员");
                            signinAdapter.setEmptyView(view);
                            break;
                        default:
                            // Any other code only shows the server's msg. The rows and the
                            // load-more state are left as they are.
                            ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> {
                    refreshLayout.finishRefresh();
                    // Only a failed load-more steps back, so that retrying asks for the same page
                    // again. A failed reload keeps the rows already shown.
                    if (page > 1) {
                        page--;
                        signinAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Posts course_sign with the booking id and type "1".
     */
    private void signIn(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "course_sign");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        pdata.put("type", "1");
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    if ("200".equals(code)) {
                        // tdata holds the points given for signing in, if any.
                        String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                        // Empty, "0" or "[]" shows the plain success toast. Any other value is
                        // shown as the points given, for example "签到成功,赠送5积分".
                        if (StringUtil.isEmpty(tdata) || "0".equals(tdata) || "[]".equals(tdata)) {
                            ToastUtil.showLong("签到成功");
                        } else {
                            ToastUtil.showLong("签到成功,赠送" + tdata + "积分");
                        }
                        // Refetches from page 1, so the list shows the state the server reports
                        // after signing in.
                        reload();
                    } else if (!"199".equals(code)) {
                        ToastUtil.showLong(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, throwable -> ToastUtil.showLong("签到失败"));
    }

    /** One booking as course_daiQianDaoList sends it. */
    public static class SigninBean {
        /**
         * Gson fills these fields by their exact names, so a rename (including moblie) stops that
         * value from arriving.
         */
        String id;
        String realname;
        String moblie;
        String headimg;
        String course_name;
        String sdate;
        String stime;
        String etime;
        String card_name;
    }

    private static class SigninAdapter extends BaseQuickAdapter<SigninBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * True on the not-signed page. It sets the button's label and whether the button is
         * enabled.
         */
        private final boolean notSigned;

        SigninAdapter(boolean notSigned) {
            super(R.layout.item_replace_signin, new ArrayList<>());
            this.notSigned = notSigned;
            addChildClickViewIds(R.id.item_replace_signin_btn);
        }

        @Override
        protected void convert(BaseViewHolder holder, SigninBean item) {
            ImageLoader.with(getContext()).load(item.headimg)
                    .error(getContext().getResources().getDrawable(R.mipmap.ke))
                    .into((ImageView) holder.getView(R.id.item_replace_signin_pic));
            // Example: a member named A with phone 123 shows "A  123", with two spaces between.
            holder.setText(R.id.item_replace_signin_name, item.realname + "  " + item.moblie);
            // Example: "Yoga  2024-01-01 09:00-10:00" is built from course_name, sdate, stime and
            // etime.
            holder.setText(R.id.item_replace_signin_course, item.course_name + "  " + item.sdate + " " + item.stime + "-" + item.etime);
            holder.setText(R.id.item_replace_signin_card, item.card_name);
            holder.setText(R.id.item_replace_signin_btn, notSigned ? "签到" : "已签到");
            // A disabled button takes no clicks, so the signed page never opens the confirmation
            // popup.
            holder.setEnabled(R.id.item_replace_signin_btn, notSigned);
        }
    }
}
