/*
 * Screen that creates a new role or shows an existing one and lets it be edited and saved.
 * startAddRoleIntent passes the mode flag and role id, and initView either loads the role through
 * getRoleData in read-only mode or opens a blank form. The toolbar menu switches between viewing
 * and editing, and the permissions row opens RolePermissionsSettingActivity, whose result fills
 * permissionsIds. Save checks the name and calls addRole, which posts the form and, on code 3704,
 * asks whether to sync and posts again with that choice.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.RoleDetailsBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新增角色 / 角色详情（编辑）
 */
public class AddRoleActivity extends BaseActivity {

    /**
     * 权限设置请求
     */
    private static final int ROLE_SETTING_PERMISSIONS_REQUEST = 0x1010;

    /**
     * View references found in initView; the save button's visibility also serves as the view/edit
     * mode flag read in onClick.
     */
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AutoRightEditText addRoleName;
    private TextView addRolePermissionsSetting;
    private AutoRightEditText addRoleContent;
    private TextView addRoleSave;

    /**
     * 是否是编辑
     */
    private boolean roleEditor;

    /**
     * 角色id
     */
    private String roleId;

    /**
     * 是否是编辑权限
     */
    private boolean permissionsEditor = false;

    /**
     * 是否是新增角色
     */
    private boolean isNewRole = false;

    /**
     * 权限id拼接
     */
    private String permissionsIds;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_role;
    }

    /**
     * 启动新增角色
     */
    public static void startAddRoleIntent(Context context, boolean roleEditor, String roleId) {
        // Both extras are read back in initView under the same keys, so the key strings must match
        // there.
        Intent intent = new Intent(context, AddRoleActivity.class);
        intent.putExtra("roleEditor", roleEditor);
        intent.putExtra("roleId", roleId);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before getRoleData runs later in this method, because requests read
        // the token through it.
        _context = this;

        //通用工具栏
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);

        //详情
        addRoleName = findViewById(R.id.add_role_name);
        addRolePermissionsSetting = findViewById(R.id.add_role_permissions_setting);
        addRoleContent = findViewById(R.id.add_role_content);

        addRoleSave = findViewById(R.id.add_role_save);

        // A missing extra defaults to false, so a plain launch opens the new-role form.
        roleEditor = getIntent().getBooleanExtra("roleEditor", false);

        //判断是查看详情或者是新增
        if (roleEditor) {
            // Only the edit path reads roleId; for a new role it stays null and addRole leaves
            // roleid out.
            roleId = getIntent().getStringExtra("roleId");

            //查看详情标记
            toolbarGeneralTitle.setText("角色详情");

            //根据权限是否管理员权限
            if (roleId.equals("1")) {
                // For role id "1" the menu is hidden, so the fields can never be switched to
                // editable; other ids keep the menu so onClick can enable them.
                toolbarGeneralMenu.setVisibility(View.GONE);

                //设置为不可编辑
                addRoleContent.setEnabled(false);
                addRoleName.setEnabled(false);
            } else {
                toolbarGeneralMenu.setVisibility(View.VISIBLE);

                //设置为不可编辑
                addRoleContent.setEnabled(false);
                addRoleName.setEnabled(false);
            }

            //编辑标记
            toolbarGeneralMenu.setText("编辑");

            //保存按钮不可显示
            addRoleSave.setVisibility(View.GONE);

            //请求角色数据
            getRoleData(roleId);

            // isNewRole and permissionsEditor are both forwarded to the permissions screen to
            // control what it allows.
            isNewRole = false;
        } else {
            //添加角色标记
            toolbarGeneralTitle.setText("新增角色");

            // A new role starts with permissions editable, since there is no view state to toggle
            // out of.
            permissionsEditor = true;

            isNewRole = true;
        }

        //设置点击
        setOnClickListener(R.id.toolbar_general_back,
                R.id.toolbar_general_menu,
                R.id.add_role_permissions_setting,
                R.id.add_role_save);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // The result array is read by position: index 0 is stored as the id string sent as
        // right_ids, index 1 is the count shown in the row.
        if (ROLE_SETTING_PERMISSIONS_REQUEST == requestCode) {
            String[] permissionsArray = data.getStringArrayExtra("permissionsArray");

            //权限id
            permissionsIds = permissionsArray[0];

            //显示已选项数
            addRolePermissionsSetting.setText("已选择" + permissionsArray[1] + "项");
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the id is matched against the four views registered in
        // initView.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            // GONE means view mode, so this tap enters edit mode; any other visibility means
            // editing and the tap returns to view mode. Cancelling only relocks the fields and
            // does not reload the stored values.
            if (addRoleSave.getVisibility() == View.GONE) {
                //编辑模式状态

                //保存按钮可显示
                addRoleSave.setVisibility(View.VISIBLE);

                //取消标记
                toolbarGeneralMenu.setText("取消");

                //设置可编辑
                addRoleContent.setEnabled(true);
                addRoleName.setEnabled(true);

                //可编辑权限
                permissionsEditor = true;
            } else {
                //查看状态

                //保存按钮不可显示
                addRoleSave.setVisibility(View.GONE);

                //编辑标记
                toolbarGeneralMenu.setText("编辑");

                //设置不可编辑
                addRoleContent.setEnabled(false);
                addRoleName.setEnabled(false);

                //不可编辑权限
                permissionsEditor = false;
            }
        } else if (id == R.id.add_role_permissions_setting) {
            //权限设置

            RolePermissionsSettingActivity.startRolePermissionsSettingIntent(this,
                    permissionsIds,
                    permissionsEditor,
                    isNewRole,
                    ROLE_SETTING_PERMISSIONS_REQUEST);
        } else if (id == R.id.add_role_save) {
            //保存按钮

            //参数校验
            if (StringUtil.isEmpty(addRoleName.getText().toString())) {
                // Only the name is required; remark and permissions may be empty.
                toast("请输入角色名称");
                return;
            }

            //添加角色
            addRole(null, null);
        }
    }

    /**
     * 保存角色
     *
     * @param msgType msg_type参数
     * @param type    type参数
     */
    final void addRole(String msgType, String type) {
        // Outer params carry the platform flag, session token and the MCA action name; the role
        // fields go in the nested pdata map.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_addRole");

        Map<String, String> pdata = new HashMap<>();
        // roleid is sent only in edit mode; a new role omits it.
        if (roleEditor) {
            pdata.put("roleid", roleId);
        }
        pdata.put("name", addRoleName.getText().toString());
        pdata.put("remark", addRoleContent.getText().toString());
        // permissionsIds comes either from getRoleData or from the permissions screen result,
        // whichever happened last.
        pdata.put("right_ids", permissionsIds);
        // On the first save msgType and type are null; the 3704 popup resends with "1"/"Y" for
        // sync or "0"/"N" for no sync. HashMap allows these null values.
        pdata.put("msg_type", msgType);
        pdata.put("type", type);
        params.put("pdata", pdata);
        // RxLife ties the subscription to this activity's lifecycle and delivers on the main
        // thread, so the callback can touch views and call finish directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The response is read as raw JSON and only code and msg are pulled out here,
                    // as strings.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code) {
                        case "200":
                            //保存成功
                            toast("保存成功");
                            finish();
                            break;
                        // Code 199 is ignored with no message.
                        case "199":
                            break;
                        // The popup's buttons each call addRole again with the same form values
                        // plus the sync choice, so a second response goes through this same
                        // switch.
                        case "3704":
                            //确认是否同步
                            CustomGeneralCentrePopup centrePopup = new CustomGeneralCentrePopup(this,
                                    msg,
                                    "同步",
                                    "不同步");
                            //同步
                            centrePopup.setConfirmListener(v -> addRole("1", "Y"));

                            //不同步
                            centrePopup.setCancelListener(v -> addRole("0", "N"));

                            new XPopup.Builder(this)
                                    .asCustom(centrePopup)
                                    .show();
                            break;
                        // Any other code shows the server's msg text.
                        default:
                            toast(msg);
                            break;
                    }

                });
    }

    /**
     * 获取角色信息详情
     *
     * @param roleId 角色id
     */
    private void getRoleData(String roleId) {
        // Same envelope as addRole but with the role-info action and only roleid in pdata.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_getRoleInfo");

        Map<String, String> pdata = new HashMap<>();
        pdata.put("roleid", roleId);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code) {
                        case "200":
                            // The full response is parsed again into RoleDetailsBean only on
                            // success, and the role fields are read from its tdata.
                            RoleDetailsBean roleInfo = GsonUtil.getBeanFromJson(s, RoleDetailsBean.class);

                            addRoleName.setText(roleInfo.getTdata().getName());

                            addRoleContent.setText(roleInfo.getTdata().getRemark());

                            // The stored ids are kept so that saving unchanged permissions resends
                            // them and the permissions screen opens with them.
                            permissionsIds = roleInfo.getTdata().getRight_ids();
                            if (StringUtil.isEmpty(permissionsIds)) {
                                addRolePermissionsSetting.setText("未选择");
                            } else {
                                // The count is the number of comma-separated ids: for example
                                // "3,5,8" splits into three parts and shows 已选择3项.
                                String[] permissionsSplit = permissionsIds.split(",");
                                addRolePermissionsSetting.setText("已选择" + permissionsSplit.length + "项");
                            }

                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
