/*
 * Lists the venue's staff in two sections, admins first and then employees, under headers that
 * stay pinned while scrolling. Each row offers edit, delete, removal from post and SMS
 * verification. getManagerList runs on every resume and again after each successful delete,
 * removal or SMS send. It sorts rows by rcode: values of 10000 or more go under the "管理员" header
 * and the rest under "员工". Every request uses the same encrypted form, with an "MCA" action and,
 * where needed, a nested "pdata" map. Delete and SMS send ask for confirmation in a popup first,
 * while removal from post fires at once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.EmployeesCoachAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.EmployeesCoachBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomLoadMoreView;
import com.lxj.xpopup.XPopup;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 员工/教练activity
 */
public class EmployeeActivity extends BaseActivity implements OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;

    private TextView toolbarGeneralTitle;

    private TextView toolbarGeneralMenu;

    private RecyclerView manageRecycler;

    private RelativeLayout rlBlank;

    private ImageView kong;

    /**
     * Holds header items (type 1) and staff rows (type 2) in one list. Child-click positions index
     * this mixed list, headers included.
     */
    private EmployeesCoachAdapter employeesCoachAdapter;
    /**
     * Keeps type-1 items pinned at the top while scrolling and draws the divider between rows.
     */
    private PinnedHeaderItemDecoration mHeaderItemDecoration;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getManagerList();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The requests and toasts below use _context.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        manageRecycler = (RecyclerView) findViewById(R.id.manage_recycler);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        kong = (ImageView) findViewById(R.id.kong);

        toolbarGeneralTitle.setText("员工/教练");
        // The toolbar menu is shown because onClick uses it to open the add screen.
        toolbarGeneralMenu.setVisibility(View.VISIBLE);


        employeesCoachAdapter = new EmployeesCoachAdapter(new ArrayList<>(), this);
        manageRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 类型 1 为分组标题，固定在顶部
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();
        manageRecycler.addItemDecoration(mHeaderItemDecoration);


        // A load-more module is set up, but getManagerList loads the whole list in one response
        // and immediately calls loadMoreEnd, so onLoadMore has nothing to do.
        employeesCoachAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        employeesCoachAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        manageRecycler.setAdapter(employeesCoachAdapter);

        employeesCoachAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                switch (view.getId()){
                    case R.id.content:
                        // Opens the editor with true and this row's item; the toolbar menu instead
                        // passes false and null.
                        AddAndEditorEmployeeActivity.startAddAndEditorEmployeeIntent(EmployeeActivity.this,true,(Parcelable) employeesCoachAdapter.getData().get(i));
                        break;
                    case R.id.employees_coach_item_delete:
                        // rcode of 10000 or more marks the admin group, the same threshold
                        // getManagerList uses, and such rows are refused deletion.
                        // Integer.parseInt throws on a non-numeric rcode.
                        if (Integer.parseInt(employeesCoachAdapter.getData().get(i).getRcode().toString())>=10000){
                            ToastUtil.showLong(_context, "馆主不能被删除");
                            return;
                        }
                        isDelete(employeesCoachAdapter.getData().get(i).getAdmin_id());
                        break;
                    case R.id.employees_coach_item_departure:
                        // Removal from post is requested directly, with no confirmation popup.
                        ciZhi(employeesCoachAdapter.getData().get(i).getAdmin_id());
                        break;
                    case R.id.employees_coach_item_certification:
                    case R.id.employees_coach_certification_layout:   // 认证
                        // Admin rows ignore verification taps without any message.
                        if (Integer.parseInt(employeesCoachAdapter.getData().get(i).getRcode().toString())>=10000){
                            return;
                        }
                        // EACC of 1 means the employee is already verified, so only a toast is
                        // shown. Any other value asks for confirmation before texting the row's
                        // mobile number.
                        int eacc = employeesCoachAdapter.getData().get(i).getEACC();
                        if (1 == eacc) {

                            ToastUtil.showLong(_context, "该员工已经认证");

                        } else {
                            isSel(employeesCoachAdapter.getData().get(i).getMoblie().toString());

                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // Routes clicks on back and menu to onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    /**
     * 获取员工/教练 列表
     */
    private void getManagerList() {

        // No "pdata" is sent; the server returns the whole staff list in one response.
        Map dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "venue_getEmpList");

        //  封装全部参数
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            GsonUtil.getJsonFromKey(s, "tdata");
            switch (code) {
                case "200":
                    // Final list given to the adapter: each group's header followed by that
                    // group's rows.
                    List<EmployeesCoachBean.TdataBean> bean1 = new ArrayList<>();
                    EmployeesCoachBean employeesCoachBean = GsonUtil.getBeanFromJson(s, EmployeesCoachBean.class);
                    List<EmployeesCoachBean.TdataBean> guanZhubean1 = new ArrayList<>();
                    List<EmployeesCoachBean.TdataBean> renErbean2 = new ArrayList<>();

                    for (int i = 0; i < employeesCoachBean.getTdata().size(); i++) {
                        // Every server item is set to type 2 before sorting, so it renders as a
                        // plain row rather than a pinned header.
                        employeesCoachBean.getTdata().get(i).setItemType(2);
                        // Rows with an empty rcode are skipped and appear in neither section.
                        if (StringUtil.isEmpty(employeesCoachBean.getTdata().get(i).getRcode().toString()))continue;
                        // Example: rcodes 10000, 5 and 20000 give admins [10000, 20000] and
                        // employees [5]. The final list is then header 管理员, 10000, 20000, header
                        // 员工, 5.
                        if (Integer.parseInt(employeesCoachBean.getTdata().get(i).getRcode().toString())>=10000){
                            guanZhubean1.add(employeesCoachBean.getTdata().get(i));
                        }else {
                            renErbean2.add(employeesCoachBean.getTdata().get(i));
                        }
                    }

                    // A header is added only when its group has at least one row, so an empty
                    // group shows no title.
                    if (guanZhubean1.size() > 0) {
                        bean1.add(new EmployeesCoachBean.TdataBean(1,"管理员"));
                        bean1.addAll(guanZhubean1) ;
                    }
                    if(renErbean2.size()>0){
                        bean1.add(new EmployeesCoachBean.TdataBean(1,"员工"));
                        bean1.addAll(renErbean2) ;
                    }
                    employeesCoachAdapter.setNewInstance(bean1);
                    // Marks loading as finished, since there are no further pages.
                    employeesCoachAdapter.getLoadMoreModule().loadMoreEnd();
                    break;
                case "199":
                    // Code 199 clears the list and shows an empty view with a "no staff" message.
                    employeesCoachAdapter.setNewInstance(new ArrayList<>());
                    View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                    TextView empty_content = (TextView) inflate.findViewById(R.id.empty_content);
                    empty_content.setText("暂时没有员工/教练");
                    employeesCoachAdapter.setEmptyView(inflate);

                    break;
                default:
                    toast(msg);
                    break;
            }
        });
    }


    /**
     * 删除员工/教练
     */
    private void delManage(String id) {
        // Posts "venue_delEmployee" with the row's admin_id under the key "adminid".
        Map dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "venue_delEmployee");

        Map pdataMap = new HashMap<>();
        pdataMap.put("adminid", id);
        dataMap.put("pdata", pdataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("删除成功");
                            // On success the list is reloaded so the removed row disappears.
                            getManagerList();
                            break;

                        case "199":
                            toast("删除失败，请稍后重试");
                            break;

                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 删除员工/教练
     */
    public void isDelete(String id) {
        // Deletion runs only when the user confirms in the popup; dismissing it sends nothing.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "删除员工数据不可恢复,你确定这样做吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delManage(id);
            }
        });
        // The confirm button is colored red because the deletion cannot be undone.
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }


    /**
     * 发送短信认证
     */
    public void isSel(String phone) {

        // The SMS is sent only after the user confirms this popup.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要发送短信认证吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                selPhone(phone);
            }
        });

        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }

    /**
     * 发送短信认证
     */
    private void selPhone(String id) {
        // The id argument holds the row's mobile number from isSel and is sent under the key
        // "phone".
        Map dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "venue_sendMcyCode");

        Map pdataMap = new HashMap<>();
        pdataMap.put("phone", id);
        dataMap.put("pdata", pdataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("已发送短信");
                            // Reloaded after sending so each row's verification state is
                            // refreshed.
                            getManagerList();
                            break;

                        case "199":
                            // Code 199 is reported as already verified.
                            toast("该员工已认证，请勿重复认证");
                            break;

                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * 解除职务
     */
    private void ciZhi(String id) {
        // Posts "venue_userDimission" with the id under "admin_id", a different key from the
        // "adminid" used by delManage.
        Map dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "venue_userDimission");
        Map pdataMap = new HashMap<>();
        pdataMap.put("admin_id", id);
        dataMap.put("pdata", pdataMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("解除此人职务成功");
                            // Reloaded so the list reflects the person's changed post.
                            getManagerList();
                            break;

                        case "199":
                            toast("解除失败，请重新尝试");
                            break;

                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            // Opens the same editor as a row tap, but with false and null instead of a row item.
            AddAndEditorEmployeeActivity.startAddAndEditorEmployeeIntent(EmployeeActivity.this,false,null);
        }
    }

    /**
     * Left empty; the list refresh relies on onResume.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Empty because the whole list arrives at once and loadMoreEnd is set after each load.
     */
    @Override
    public void onLoadMore() {

    }
}
