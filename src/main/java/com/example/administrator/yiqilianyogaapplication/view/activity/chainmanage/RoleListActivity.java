/*
 * Shows the brand's roles as a grouped list and lets the user open, add, delete or reset a role.
 * Each onResume calls getRoleData, which posts brand_customRightList and sorts the returned roles
 * by is_new into a default-role group and an added-role group, each under its own header row, then
 * attaches an add-role footer. Tapping a row's content opens AddRoleActivity in edit mode; the
 * delete control calls deleteRole for added roles or restoreRoleInitial for default ones. Both of
 * those resend their request with msg_type 2 once the user confirms a server prompt, and reload
 * the list on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.RoleListAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.RoleListBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class RoleListActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView roleRecycler;

    private RoleListAdapter roleListAdapter;
    String deleteRoleId;

    /**
     * Starts the screen with no extras, since the list is fetched in onResume rather than read
     * from the intent.
     */
    public static void startRoleListIntent(Context context) {
        context.startActivity(new Intent(context, RoleListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_role_list;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request methods read the token through MainApplication.getTOKEN(_context), so
        // _context must be set before any of them runs.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        roleRecycler = findViewById(R.id.role_recycler);

        toolbarGeneralTitle.setText("角色列表");

        // Vertical list with a divider drawn from divider_mileage between rows.
        roleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_mileage));
        roleRecycler.addItemDecoration(dividerItemDecoration);

        // The adapter starts empty; getRoleData fills it once the first response arrives.
        roleListAdapter = new RoleListAdapter(new ArrayList<>());
        roleRecycler.setAdapter(roleListAdapter);
        roleListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes getData(), the same list getRoleData built, so header rows
                // count toward it.
                RoleListBean.TdataBean dataBean = roleListAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.content:
                        //点击进入角色修改页面
                        AddRoleActivity.startAddRoleIntent(RoleListActivity.this, true, dataBean.getId());
                        break;
                    case R.id.role_item_delete:
                        //点击删除某个role
                        deleteRoleId = dataBean.getId();
                        // An is_new of "1" deletes the role and "0" resets its permissions; any
                        // other value makes the tap do nothing. Passing false sends the first
                        // request without msg_type, so the server can ask for confirmation.
                        if ("1".equals(dataBean.getIs_new())) {
                            //是新增角色，点击删除直接删除
                            deleteRole(dataBean.getId(),false);
                        } else if ("0".equals(dataBean.getIs_new())) {
                            //是默认角色，点击删除进行权限恢复到初始状态
                            restoreRoleInitial(dataBean.getId(), false);
                        }
                        break;
                }
            }
        });

        // The toolbar back button is the only view registered here, so onClick can finish without
        // checking the id.
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    protected void doActivityResult(int resultCode, Intent data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so roles added or edited in AddRoleActivity
        // appear without a manual refresh.
        getRoleData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    private void getRoleData() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_customRightList");
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle, which lets the callback touch the adapter directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // The code is compared as a string: "200" rebuilds the list, "199" only
                    // attaches the footer, and anything else toasts the server's msg.
                    switch (code) {
                        case "200":
                            RoleListBean bean = GsonUtil.getBeanFromJson(s, RoleListBean.class);
                            List<RoleListBean.TdataBean> tdataBeanList = new ArrayList<>();

                            List<RoleListBean.TdataBean> list1 = new ArrayList<>();
                            List<RoleListBean.TdataBean> list2 = new ArrayList<>();
                            // Every returned role is marked item type 2. is_new "0" goes to list2
                            // (default roles) and any other value goes to list1 (added roles).
                            // Example: A(0), B(1), C(0) becomes [header 默认角色, A, C, header 新增角色,
                            // B].
                            for (int i = 0; i < bean.getTdata().size(); i++) {
                                bean.getTdata().get(i).setItemType(2);
                                if ("0".equals(bean.getTdata().get(i).getIs_new())) {
                                    list2.add(bean.getTdata().get(i));
                                } else {
                                    list1.add(bean.getTdata().get(i));
                                }
                            }
                            // A group gets its type-1 header only when it has at least one role,
                            // so an empty group leaves no bare header.
                            if (list2.size() > 0) {
                                tdataBeanList.add(new RoleListBean.TdataBean(1, "默认角色"));
                                tdataBeanList.addAll(list2);
                            }

                            if (list1.size() > 0) {
                                tdataBeanList.add(new RoleListBean.TdataBean(1, "新增角色"));
                                tdataBeanList.addAll(list1);
                            }

                            // setNewInstance replaces the whole list, so deleted roles disappear
                            // after the reload.
                            roleListAdapter.setNewInstance(tdataBeanList);

                            // The footer is inflated anew on each successful load, and
                            // setFooterView is called with it every time.
                            View footView = LayoutInflater.from(RoleListActivity.this).inflate(R.layout.bottom_foot_layout, null);
                            TextView bottomFootTitle = footView.findViewById(R.id.bottom_foot_title);
                            bottomFootTitle.setText("新增角色");

                            footView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // false with an empty id opens AddRoleActivity in create mode
                                    // rather than edit mode.
                                    AddRoleActivity.startAddRoleIntent(RoleListActivity.this, false, "");
                                }
                            });
                            roleListAdapter.setFooterView(footView);

                            break;
                        // On "199" the existing list is left as it is; only the add-role footer is
                        // attached, so a role can still be created.
                        case "199":
                            View footView1 = LayoutInflater.from(RoleListActivity.this).inflate(R.layout.bottom_foot_layout, null);
                            TextView bottomFootTitle1 = footView1.findViewById(R.id.bottom_foot_title);
                            bottomFootTitle1.setText("新增角色");

                            footView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AddRoleActivity.startAddRoleIntent(RoleListActivity.this, false, "");
                                }
                            });
                            roleListAdapter.setFooterView(footView1);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 删除某角色
     *
     * @param roleid
     */
    final void deleteRole(String roleid,boolean isSure) {
        // Posts brand_delRole with the role id in pdata. isSure false sends the plain request;
        // true adds msg_type "2" to confirm after the server's prompt.
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_delRole");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("roleid", roleid);
        if (isSure) {
            pdata.put("msg_type", "2");
        }
        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // Success refetches the whole list so headers and groups are rebuilt,
                            // then confirms with a toast.
                            getRoleData();
                            toast("删除成功");
                            break;
                        // "199" is ignored with no message.
                        case "199":
                            break;
                        // On "3702" the server's msg is shown in a popup, and confirming calls
                        // deleteRole again with the captured roleid and true. Example:
                        // deleteRole(id, false) gets 3702, the user confirms, and deleteRole(id,
                        // true) sends msg_type "2".
                        case "3702":
                            CustomGeneralCentrePopup msgPopup = new CustomGeneralCentrePopup(RoleListActivity.this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
                                @Override
                                public void confirmClick() {
                                    deleteRole(roleid,true);
                                }
                            });
                            new XPopup.Builder(RoleListActivity.this).asCustom(msgPopup).show();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    /**
     * 恢复某权限初始状态
     *
     * @param roleid
     */
    final void restoreRoleInitial(String roleid,boolean isSure) {
        // Works like deleteRole but posts brand_restoreRoleInfo to put a default role's
        // permissions back to their initial state; its confirmation code is "3705" instead of
        // "3702".
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_restoreRoleInfo");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("roleid", roleid);
        if (isSure) {
            pdata.put("msg_type", "2");
        }

        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // A reset role stays in the default group, so the reload shows its
                            // refreshed data.
                            getRoleData();
                            toast("恢复成功");
                            break;
                        case "199":
                            break;
                        // Confirming the popup resends the same roleid with isSure true, which
                        // adds msg_type "2".
                        case "3705":
                            CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(RoleListActivity.this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
                                @Override
                                public void confirmClick() {
                                    restoreRoleInitial(roleid,true);
                                }
                            });
                            new XPopup.Builder(RoleListActivity.this).asCustom(centrePopup).show();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

}
