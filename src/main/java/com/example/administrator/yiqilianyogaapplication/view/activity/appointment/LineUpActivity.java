/*
 * Lists the queue entries for one course and lets the user cancel an entry or open a queued
 * member's details. initView reads courseid from the Intent, starts getUpLineData and sets up the
 * list. The response either fills the adapter or, on code "199", shows an empty view with a
 * message. Tapping an entry's cancel control opens a confirmation popup through isCancel;
 * confirming calls cancelUpLine, which on success reloads the list with the stored courseId.
 * Tapping an entry's picture opens MemberDetailsActivity unless the entry's ystatus is "2".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.UpLineBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.UpLineDetailAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LineUpActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView lineUpRecycler;

    private UpLineDetailAdapter upLineDetailAdapter;
    /**
     * Kept so that a successful cancel can reload the same course.
     */
    private String courseId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_line_up;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this._context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        lineUpRecycler = findViewById(R.id.line_up_recycler);

        // Only the back button is registered, so onClick below treats every click as back and
        // finishes.
        setOnClickListener(R.id.toolbar_general_back);
        toolbarGeneralTitle.setText("排队详情");
        courseId = getIntent().getStringExtra("courseid");
        // The request starts before the adapter exists. Its result is delivered on the main thread
        // after initView has returned, and by then upLineDetailAdapter has been assigned.
        getUpLineData(courseId);

        lineUpRecycler.setLayoutManager(new LinearLayoutManager(this));
        lineUpRecycler.addItemDecoration(new RecycleViewDivider(this,1,R.drawable.divider_mileage));
        upLineDetailAdapter = new UpLineDetailAdapter(new ArrayList<>(),this); // 没有数据传空的list集合进去，有数据则先new adapter在赋值
        lineUpRecycler.setAdapter(upLineDetailAdapter);

        upLineDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter's list is the one last set by getUpLineData, so position indexes the
                // current entries.
                UpLineBean.TdataBean.ListBean data = upLineDetailAdapter.getData().get(position);
                switch (view.getId()){
                    case R.id.up_line_item_cancel:
                        isCancel(data.getId());
                        break;
                    case R.id.up_line_item_pic:
                        // For ystatus "2", a toast pointing the user to the venue that issued the
                        // card is shown instead of the member page.
                        if ("2".equals(data.getYstatus())){
                            toast("通卡会员请在发卡场馆查看");
                        }else {
                            MemberDetailsActivity.start(LineUpActivity.this,null,data.getUser_id(),true);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    private void getUpLineData(String courseid){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_paiDuiDetail");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("courseid",courseid);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(bodyString -> {
                    String code = GsonUtil.getJsonFromKey(bodyString,"code");
                    String msg = GsonUtil.getJsonFromKey(bodyString,"msg");
                    switch (code){
                        case "200":
                            // The whole body is parsed again as UpLineBean, and its tdata list
                            // becomes the adapter data.
                            UpLineBean upLineBean = GsonUtil.getBeanFromJson(bodyString, UpLineBean.class);
                            upLineDetailAdapter.setNewInstance(upLineBean.getTdata().getList()); // 有数据传list进去
                            break;
                        case "199":
                            // Clears the old entries first so that the empty view shows instead of
                            // a stale list.
                            upLineDetailAdapter.setNewInstance(new ArrayList<>());
                            View empty_view_layout = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView emptyContent = empty_view_layout.findViewById(R.id.empty_content);
                            emptyContent.setText("暂时没有排队详情");
                            upLineDetailAdapter.setEmptyView(empty_view_layout);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                });
    }

    /**
     * Cancels the queue entry with this id. On 200 it refetches the list instead of removing the
     * row locally; any other code except 199 shows msg.
     */
    private void cancelUpLine(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_cancelPaidui");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id",id);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(bodyString -> {
                    String code = GsonUtil.getJsonFromKey(bodyString,"code");
                    String msg = GsonUtil.getJsonFromKey(bodyString,"msg");
                    switch (code){
                        case "199":
                            break;
                        case "200":
                            getUpLineData(courseId);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                });
    }

    private void isCancel(String id){
        // cancelUpLine is reached only from confirmClick, so nothing is sent unless the user
        // confirms in the popup.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要取消排队吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() { // 点击确定进行的操作
                cancelUpLine(id);
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }
}
