/*
 * Manages locker groups in a three-column grid. It lists the groups, adds one from the title bar's
 * right button, and renames or deletes one from its editor button. Every change goes to the same
 * server URL through RxHttp with an MCA action name, and each successful save or delete calls
 * getLockerAreaData to reload the grid. Tapping a group opens LockerContentActivity with its id
 * and name. The list loads once from initData; onResume only calls super, so returning to this
 * page does not reload it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseAreaBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.AddLockerGroupDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGroupDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能：更衣柜管理页面
 */
public class LockerActivity extends AppActivity {
    private RecyclerView mLockerRecycler;

    /**
     * Holds the group list. Each successful reply from getLockerAreaData replaces its data through
     * setList.
     */
    private LockerGroupAdapter lockerGroupAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locker;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mLockerRecycler = findViewById(R.id.locker_recycler);
        //每行显示3个
        mLockerRecycler.setLayoutManager(new GridLayoutManager(this,3));
        GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(ConvertUtils.dp2px(15));
        itemDecoration.setNoShowSpace(0,-1);
        mLockerRecycler.addItemDecoration(itemDecoration);
        lockerGroupAdapter = new LockerGroupAdapter();
        mLockerRecycler.setAdapter(lockerGroupAdapter);

        //点击
        lockerGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, so the id and name passed on belong
            // to the tapped cell.
            ChooseAreaBean.TdataBean tdataBean = lockerGroupAdapter.getData().get(position);
            LockerContentActivity.start(this,tdataBean.getId(),tdataBean.getGroupname());
        });
        //编辑按钮点击
        lockerGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ChooseAreaBean.TdataBean tdataBean = lockerGroupAdapter.getData().get(position);
                // Only the editor button is handled, and a click on any other child id does
                // nothing.
                if (view.getId() == R.id.btn_locker_group_editor){
                    showEditorDialog(tdataBean.getId(),tdataBean.getGroupname());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // This is the initial load. The grid then stays as loaded until an add, edit or delete
        // succeeds.
        getLockerAreaData();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        new AddLockerGroupDialog.Builder(this)
                .setListener((dialog, content) -> {
                    // Adding calls addNewAndEditorArea with isEdit false and an empty id, so no id
                    // goes to the server.
                    addNewAndEditorArea(false,content,"");
                })
                .show();
    }

    /**
     * 修改或删除柜组
     */
    private void showEditorDialog(String groupId, String groupName) {
        new EditorLockerGroupDialog.Builder(this)
                .setContent(groupName)
                .setListener(new EditorLockerGroupDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        // Confirm saves the edited name under the same group id. Delete goes
                        // through a confirmation popup first.
                        addNewAndEditorArea(true,content,groupId);
                    }

                    @Override
                    public void onDelete(BaseDialog dialog) {
                        isDelete(groupId);
                    }
                })
                .show();
    }

    /**
     * 删除确认
     */
    private void isDelete(String group_id) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该更衣柜吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                // deleteLokerGroup is called only from here, after the user confirms in the popup.
                deleteLokerGroup(group_id);
            }
        });
        //设置删除文字颜色
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }

    /**
     * 删除柜组
     */
    private void deleteLokerGroup(String groupId) {
        Map<String, Object> params = new HashMap<>();
        // The request has the same shape as the other calls: platform flag, token and MCA action
        // outside, with the group id inside pdata.
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        params.put("MCA", "venue_delGroupLocker");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", groupId);//柜组ID
        params.put("pdata", pdata);

        // The reply arrives on the main thread, bound to this activity's lifecycle, so the toast
        // and the reload run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Code 199 is ignored without a message. 200 reports success and reloads the
                    // grid so the deleted group disappears. Any other code shows the server
                    // message.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("删除成功");
                            getLockerAreaData();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 添加和修改更衣柜
     * @param isEdit 是否修改
     * @param groupName 组名
     * @param groupId 组ID
     */
    private void addNewAndEditorArea(boolean isEdit, String groupName, String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        // Add and edit use the same action, and whether id is present in pdata is the only
        // difference. For example, renaming group 12 sends groupname plus id 12, while adding
        // sends groupname alone.
        params.put("MCA", "venue_addGroupLocker");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("groupname", groupName);
        if (isEdit) {
            pdata.put("id", groupId);
        }
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "199":
                            break;
                        // Both a new group and a rename reload the full list, so the grid shows
                        // the names the server stored.
                        case "200":
                            toast("保存成功");
                            getLockerAreaData();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取柜组
     */
    private void getLockerAreaData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        // No pdata is sent; the list is fetched with the token alone.
        params.put("MCA", "venue_getGroupLockerList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "199":
                            // Code 199 means there are no groups. The grid is emptied first, so
                            // the empty view with the hint to press 新增 is the only thing shown.
                            lockerGroupAdapter.setList(new ArrayList<>());
                            View inflate = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView empty_content = inflate.findViewById(R.id.empty_content);
                            empty_content.setText("请点击 新增 添加更衣柜");
                            lockerGroupAdapter.setEmptyView(inflate);
                            break;
                        case "200":
                            // Code 200 replaces the whole grid with the tdata from the reply.
                            ChooseAreaBean chooseAreaBean = GsonUtil.getBeanFromJson(result, ChooseAreaBean.class);

                            lockerGroupAdapter.setList(chooseAreaBean.getTdata());
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                });
    }
}
