/*
 * Shows the storage cells of one locker group in a two-column grid and lets the user rent, return,
 * add, rename and delete cells through dialogs. Every request posts an encrypted form to
 * YogaUrl.URL: the MCA field picks the server action and a nested pdata map carries the arguments,
 * most of them scoped by mGroupId from the launch intent. After a "200" reply, each write calls
 * getLockerContentData, so the grid is reloaded from the server rather than patched locally. A
 * "199" reply is a quiet no-op for the writes, but in the list fetch it means the group has no
 * cells.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.LockerCoutentBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.ErrorInfo;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.dialog.AddLockerGridDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGridDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.EditorLockerGripDialog;
import com.example.administrator.yiqilianyogaapplication.view.dialog.ReturnGridDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class LockerContentActivity extends AppActivity {

    private RecyclerView mLockerContentRecycler;
    private TitleBar mLockerTitle;
    private LockerContentAdapter lockerContentAdapter;
    /**
     * Read from the "groupId" extra in initData. It is sent as group_id by every request except
     * deletion, which uses the cell's own group_id.
     */
    private String mGroupId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locker_content;
    }

    @Override
    protected void initView() {
        mLockerContentRecycler = findViewById(R.id.locker_content_recycler);
        mLockerTitle = findViewById(R.id.locker_title);

        // Converts the 15 dp gap between tiles to pixels for the current screen density.
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(ConvertUtils.dp2px(15));
        gridSpaceItemDecoration.setNoShowSpace(0, -1);
        mLockerContentRecycler.addItemDecoration(gridSpaceItemDecoration);
        mLockerContentRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        lockerContentAdapter = new LockerContentAdapter();
        mLockerContentRecycler.setAdapter(lockerContentAdapter);

        // "title" is the key start() stores the group name under, so the title bar shows the
        // group's name.
        String coachNumber = getString("title");
        mLockerTitle.setTitle(coachNumber);

        // A tap on a tile with status "1" opens the rent dialog; any other status opens the return
        // dialog, which shows the current renter's real name. Taps on the edit button do not
        // arrive here, because the adapter registers that button as a child-click view.
        lockerContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            LockerCoutentBean.TdataBean tdataBean = lockerContentAdapter.getData().get(position);
            String id = tdataBean.getId();
            if (tdataBean.getStatus().equals("1")) {
                new EditorLockerGripDialog.Builder(LockerContentActivity.this)
                        .setGroupGridName(mLockerTitle.getTitle().toString(), tdataBean.getName())
                        .setListener(new EditorLockerGripDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String lessor) {
                                // The lessor typed into the dialog becomes user_id, and msg_type
                                // is "1" for this first attempt.
                                rentLocker("1", id, lessor);
                            }

                            @Override
                            public void onDelete(BaseDialog dialog) {
                            }
                        })
                        .show();

            } else {
                // The return request sends the cell's own id and user_id together with mGroupId.
                new ReturnGridDialog.Builder(LockerContentActivity.this)
                        .setGroupGridName(mLockerTitle.getTitle().toString(), tdataBean.getName())
                        .setStateLeaseholder("已使用", tdataBean.getRealname())
                        .setListener(dialog -> giveBackLocker(tdataBean.getId(), tdataBean.getUser_id()))
                        .show();
            }


        });

        lockerContentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            LockerCoutentBean.TdataBean tdataBean = lockerContentAdapter.getData().get(position);
            // Only btn_locker_grid_editor is registered for child clicks, but the id check keeps
            // any other child view from opening the editor.
            if (view.getId() == R.id.btn_locker_grid_editor) {
                String id = tdataBean.getId();
                new EditorLockerGridDialog.Builder(LockerContentActivity.this)
                        .setContent(tdataBean.getName())
                        .setListener(new EditorLockerGridDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, String gridName) {
                                // The cell's current status is sent back unchanged, so a rename
                                // keeps the tile's state.
                                addNewAndEditorLocker(true, gridName, tdataBean.getId(), tdataBean.getStatus());
                            }

                            @Override
                            public void onDelete(BaseDialog dialog) {
                                // Deletion is not sent yet; isDelete first asks for confirmation.
                                isDelete(id, tdataBean.getGroup_id());
                            }
                        })
                        .show();

            }
        });

    }

    @Override
    protected void initData() {
        mGroupId = getString("groupId");
        getLockerContentData();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        // The add dialog offers two paths: a single cell by name, or a batch defined by a start
        // value and an end value.
        new AddLockerGridDialog.Builder(LockerContentActivity.this)
                .setListener(new AddLockerGridDialog.OnListener() {
                    @Override
                    public void onSeparate(BaseDialog dialog, String groupName) {
                        // The empty id and status are ignored, because isEdit is false and they
                        // never reach pdata.
                        addNewAndEditorLocker(false, groupName, "", "");
                    }

                    @Override
                    public void onBatch(BaseDialog dialog, String start, String end) {
                        addBatchLocker(start, end);
                    }
                })
                .show();
    }

    /**
     * Builds a confirmation popup with red confirm text. deleteArea runs only from the confirm
     * click, so dismissing the popup leaves the cell in place.
     */
    final void isDelete(String lockerId, String group_id) {
        CustomGeneralCentrePopup customGeneralPopup = new CustomGeneralCentrePopup(LockerContentActivity.this, "确定要删除该储物格吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteArea(lockerId, group_id);
            }
        });
        customGeneralPopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(LockerContentActivity.this)
                .asCustom(customGeneralPopup)
                .show();
    }

    /**
     * Frees a cell through venue_lockerReturn. On "200" it reloads the grid; any code other than
     * "200" or "199" is shown as a long toast of the server's msg.
     */
    private void giveBackLocker(String locker_id, String user_id) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("Android", "Y");
        stringHashMap.put("_token", MainApplication.getTOKEN(this));
        stringHashMap.put("MCA", "venue_lockerReturn");
        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("group_id", mGroupId);
        pdata.put("locker_id", locker_id);
        pdata.put("user_id", user_id);
        // pdata is stored as a map value inside the outer form map, and every request in this
        // class uses the same layout.
        stringHashMap.put("pdata", pdata);

        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(stringHashMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    // The reply is kept as a raw JSON string, and code and msg are pulled out by
                    // key before any bean parsing.
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("归还成功");
                            getLockerContentData();
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getActivity(), msg);
                    }
                });
    }

    /**
     * Rents cell locker_id to user_id in the current group through venue_lockerRent. Besides
     * success and error, it has a third outcome: code "3607" stops for user confirmation before a
     * second call.
     */
    final void rentLocker(String msgType, String locker_id, String user_id) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("Android", "Y");
        stringHashMap.put("_token", MainApplication.getTOKEN(this));
        stringHashMap.put("MCA", "venue_lockerRent");
        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("group_id", mGroupId);
        pdata.put("locker_id", locker_id);
        pdata.put("user_id", user_id);
        pdata.put("msg_type", msgType);
        stringHashMap.put("pdata", pdata);
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(stringHashMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("使用成功");
                            getLockerContentData();
                            break;
                        case "199":
                            break;
                        case "3607":
                            // server asks for confirmation; confirming retries with msg_type "2"
                            determineInitPopup(msg, locker_id, user_id);
                            break;
                        default:
                            toast(msg);
                    }
                });

    }

    /**
     * The popup text is the server's own msg. Only the confirm click sends the second rent call
     * with the same cell and lessor; dismissing the popup drops the rent.
     */
    private void determineInitPopup(String msg, String gridId, String lessor) {
        CustomGeneralCentrePopup customGeneralPopup = new CustomGeneralCentrePopup(LockerContentActivity.this, msg
                , new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                rentLocker("2", gridId, lessor);
            }
        });
        new XPopup.Builder(LockerContentActivity.this)
                .asCustom(customGeneralPopup)
                .show();


    }

    /**
     * Creates a range of cells through venue_batchAddLocker. The start and end strings from the
     * dialog are passed through as they are, with no checks in this method.
     */
    private void addBatchLocker(String start, String end) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("Android", "Y");
        stringHashMap.put("_token", MainApplication.getTOKEN(this));
        stringHashMap.put("MCA", "venue_batchAddLocker");
        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("start", start);
        pdata.put("end", end);
        pdata.put("group_id", mGroupId);
        stringHashMap.put("pdata", pdata);
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(stringHashMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("保存成功");
                            getLockerContentData();
                        // After a "200" reply, execution falls through into this case and stops at
                        // its break, so no msg toast follows a success.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * Adding and renaming share the venue_addLocker action, and only an edit carries id and
     * status. For example, a new cell "A1" sends {name: A1, group_id}, while renaming it also
     * sends its id and current status.
     */
    final void addNewAndEditorLocker(boolean isEdit, String groupName, String id, String status) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("Android", "Y");
        stringHashMap.put("_token", MainApplication.getTOKEN(this));
        stringHashMap.put("MCA", "venue_addLocker");
        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("name", groupName);
        pdata.put("group_id", mGroupId);
        if (isEdit) {
            pdata.put("id", id);
            pdata.put("status", status);
        }
        stringHashMap.put("pdata", pdata);
        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(stringHashMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("保存成功");
                            getLockerContentData();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * Deletes through venue_delLocker, using the group_id taken from the cell rather than
     * mGroupId.
     */
    private void deleteArea(String gridId, String group_id) {
        HashMap<String, Object> stringHashMap = new HashMap<>();
        stringHashMap.put("Android", "Y");
        stringHashMap.put("_token", MainApplication.getTOKEN(this));
        stringHashMap.put("MCA", "venue_delLocker");
        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("id", gridId);
        pdata.put("group_id", group_id);
        stringHashMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(stringHashMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("删除成功");
                            getLockerContentData();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                    }
                });
    }

    /**
     * Loads every cell of mGroupId through venue_getLockerList. initData sets mGroupId before the
     * first call, so group_id is filled in.
     */
    public void getLockerContentData() {
        HashMap<String, Object> postParam = new HashMap<>();
        postParam.put("Android", "Y");
        postParam.put("_token", MainApplication.getTOKEN(getActivity()));
        postParam.put("MCA", "venue_getLockerList");

        HashMap<String, String> pdata = new HashMap<>();
        pdata.put("group_id", mGroupId);
        postParam.put("pdata", pdata);


        RxHttp
                .postEncryptForm(YogaUrl.URL)
                .addAll(postParam)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            LockerCoutentBean data = GsonUtil.getBeanFromJson(s, LockerCoutentBean.class);
                            List<LockerCoutentBean.TdataBean> tdata = data.getTdata();
                            // The server's list replaces the adapter's whole data set, so tiles
                            // removed on the server disappear here too.
                            lockerContentAdapter.setList(tdata);
                            break;
                        case "199":
                            // "199" means the group has no cells. The list is cleared and a
                            // placeholder view is set, which BaseQuickAdapter shows while its data
                            // is empty.
                            lockerContentAdapter.setList(new ArrayList<>());
                            // The placeholder is inflated with no parent, so it gets no layout
                            // params from the RecyclerView.
                            View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            TextView textView = view.findViewById(R.id.empty_content);
                            textView.setText("请点击 新增 添加储物格");
                            lockerContentAdapter.setEmptyView(view);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        XLog.e(error.getErrorMsg());
                    }
                });
    }

    /**
     * Puts the extras under the same "groupId" and "title" keys that initData and initView read
     * back.
     */
    public static void start(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, LockerContentActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("title", groupName);
        context.startActivity(intent);
    }

    /**
     * Because the subscription is sticky, a matching event posted before this activity registered
     * is still delivered once it registers, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage eventMessage) {
        int code = eventMessage.getCode();
        if (code == 1052) {
            String[] data = (String[]) eventMessage.getData();


        }
    }

}
