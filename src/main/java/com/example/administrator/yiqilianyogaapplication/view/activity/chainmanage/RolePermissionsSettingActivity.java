/*
 * Loads the server's permission list (brand_rightList) as checkboxes and lets an editor tick or
 * untick permission ids. The ticked ids live in a set that starts from the comma-joined launch
 * extra. initView fills chosenIds before it requests the list, so convert can tick rows as soon as
 * the adapter receives data. A row tap only changes chosenIds and redraws that row. 保存 builds the
 * result by checking the adapter's current rows against chosenIds.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.param.RxHttp;

/**
 * The permission checklist of a role. "permissionsIds" (comma-joined) comes in checked; while
 * "permissionsEditor" is false it is only shown. Saving returns "permissionsArray": the joined
 * ids and their count.
 */
public class RolePermissionsSettingActivity extends BaseActivity {
    /**
     * Holds the ticked ids. A LinkedHashSet drops duplicates from the incoming string ("3,5,3"
     * holds 3 and 5). It can also hold ids the server list lacks, which saving filters out. split
     * does not trim, so a space after a comma keeps that id from matching.
     */
    private final Set<String> chosenIds = new LinkedHashSet<>();
    /**
     * Read once in initView. When false, the save menu is hidden and row taps are ignored.
     */
    private boolean permissionsEditor;
    private RightAdapter rightAdapter;

    /**
     * Starts for a result. The caller gets permissionsArray only if the user saves; leaving by
     * back finishes without setResult.
     */
    public static void startRolePermissionsSettingIntent(Activity activity, String permissionsIds, boolean permissionsEditor,
                                                         boolean isNewRole, int requestCode) {
        Intent intent = new Intent(activity, RolePermissionsSettingActivity.class);
        intent.putExtra("permissionsIds", permissionsIds);
        intent.putExtra("permissionsEditor", permissionsEditor);
        intent.putExtra("isNewRole", isNewRole);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_role_permissions_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        permissionsEditor = getIntent().getBooleanExtra("permissionsEditor", false);
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(
                getIntent().getBooleanExtra("isNewRole", false) ? "设置权限" : "角色权限");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(permissionsEditor ? View.VISIBLE : View.GONE);
        String ids = getString("permissionsIds");
        // A null or empty string leaves nothing ticked; "3,5" ticks ids 3 and 5.
        if (!StringUtil.isEmpty(ids)) {
            chosenIds.addAll(Arrays.asList(ids.split(",")));
        }
        RecyclerView recyclerView = findViewById(R.id.role_permissions_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RightAdapter();
        recyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!permissionsEditor) {
                return;
            }
            String id = rightAdapter.getData().get(position).id;
            // remove returns false when the id was not ticked, so this one call unticks a ticked
            // id or, failing that, ticks it.
            if (!chosenIds.remove(id)) {
                chosenIds.add(id);
            }
            // Only this row is rebound, and convert reads chosenIds again to set its box.
            rightAdapter.notifyItemChanged(position);
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        // Requested after the adapter is attached, so the reply has a list to fill.
        getRightList();
    }

    private void getRightList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_rightList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // Code 200 replaces the rows with tdata. Code 199 is passed over silently. Any
                    // other code shows the server's msg.
                    if ("200".equals(code)) {
                        List<Right> rights = GsonUtils.fromJson(GsonUtil.getJsonFromKey(s, "tdata"), GsonUtils.getListType(Right.class));
                        rightAdapter.setNewInstance(rights);
                    } else if (!"199".equals(code)) {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other click (the back arrow) goes straight to finish without a result, so the caller
        // sees RESULT_CANCELED.
        if (v.getId() == R.id.toolbar_general_menu) {
            // Only ids the list still offers are returned, in list order.
            List<String> ids = new ArrayList<>();
            // Walks the rows, not the set, so the output follows list order. For example,
            // chosenIds {5, 9, 2} with rows 1, 2, 5 gives ["2", "5"], and 9 is dropped.
            for (Right right : rightAdapter.getData()) {
                if (chosenIds.contains(right.id)) {
                    ids.add(right.id);
                }
            }
            // When no listed id is ticked, nothing is returned and the screen stays open.
            if (ids.isEmpty()) {
                toast("请选择权限");
                return;
            }
            Intent intent = new Intent();
            // Two entries: index 0 holds the joined ids, such as "2,5", and index 1 holds their
            // count as text, "2".
            intent.putExtra("permissionsArray", new String[]{TextUtils.join(",", ids), String.valueOf(ids.size())});
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /** One permission as the server lists it. */
    static class Right {
        /**
         * Filled by Gson from each tdata object by field name.
         */
        String id;
        String name;
    }

    /**
     * An inner, non-static class, so convert can read the activity's chosenIds.
     */
    private class RightAdapter extends BaseQuickAdapter<Right, BaseViewHolder> {
        RightAdapter() {
            super(R.layout.item_role_permission, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, Right item) {
            CheckBox check = holder.getView(R.id.item_role_permission_check);
            check.setText(item.name);
            // The tick is set from chosenIds on every bind, so a recycled row never keeps another
            // item's state.
            check.setChecked(chosenIds.contains(item.id));
        }
    }
}
