/*
 * Shows the videos of one column in a pull-to-refresh list and lets the user move each one up or
 * down or flip its open flag. start passes the column id as an Intent extra, and initView reads
 * it, sets up the list and makes the first load through getVideoCourse. Each up, down or toggle
 * tap edits the adapter's rows in place, redraws them, and then posts only the changed rows to the
 * server through videoManage. A pull reloads the list through onRefresh. Both requests deliver
 * their results on the main thread and are bound to this activity's lifecycle through RxLife.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ColumnCourseManagementAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnCourseManageBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ColumnCourseManagementActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.column_course_recycler)
    RecyclerView columnCourseRecycler;
    @BindView(R.id.column_refreshLayout)
    SmartRefreshLayout columnRefreshLayout;
    @BindView(R.id.column_course_save)
    Button columnCourseSave;

    /**
     * page and num are reset or passed by onRefresh.
     */
    private int page = 1;
    private int num = 10;
    private boolean isRefresh = true;
    /**
     * Starts true so a "199" on the first load shows the empty placeholder; set false by the first
     * "200".
     */
    private boolean isFirst = true;
    /**
     * Read from the Intent in initView and sent as column_id in both requests; it stays null if
     * the activity was started without the extra.
     */
    private String columnId;
    private ColumnCourseManagementAdapter columnCourseManagementAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_column_course_management;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used by both requests to look up the token.
        _context = this;
        toolbarGeneralTitle.setText("课程管理");

        columnId = getIntent().getStringExtra("columnId");

        columnRefreshLayout.setOnRefreshListener(this);
        columnCourseRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration decoration = new SpacesItemDecoration(this);
        decoration.setNoShowDivider(0, 0);
        // ConvertUtils turns 15dp into pixels for the decoration.
        decoration.setParam(R.color.white, ConvertUtils.dp2px(15));
        decoration.setShowTopDivider(false);
        columnCourseRecycler.addItemDecoration(decoration);
        // The adapter starts with no rows; each successful load replaces them with setNewInstance.
        columnCourseManagementAdapter = new ColumnCourseManagementAdapter(new ArrayList<>());
        columnCourseRecycler.setAdapter(columnCourseManagementAdapter);

        // This load runs while isFirst is still true, so an empty answer here shows the
        // placeholder instead of ending load-more.
        getVideoCourse(1, 10);

        columnCourseManagementAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ColumnCourseManageBean.TdataBean tdataBean =
                        columnCourseManagementAdapter.getData().get(position);
                // dataChange is the adapter's own list, not a copy, so the remove and add calls
                // below change the shown rows directly.
                List<ColumnCourseManageBean.TdataBean> dataChange = columnCourseManagementAdapter.getData();
                ColumnCourseManageBean.TdataBean oldUp, oldDown;
                switch (view.getId()) {
                    case R.id.column_course_item_up:
                        // The top row cannot move up, so only a toast is shown and nothing is
                        // sent.
                        if (position <= 0) {
                            toast("已经是第一位了");
                        } else {
                            // For example, tapping up on index 2: the row is removed and
                            // reinserted at index 1, which pushes the former index-1 row down to
                            // index 2.
                            dataChange.remove(tdataBean);
                            dataChange.add(position - 1, tdataBean);
                            columnCourseManagementAdapter.notifyDataSetChanged();
                            // The moved row's sort goes up by one and the displaced row's sort
                            // goes down by one. A row at sort 5 becomes 6, and the neighbour it
                            // passed loses one.
                            tdataBean.setSort(tdataBean.getSort() + 1);
                            XLog.e(" Up: " + tdataBean.getName() + "<><>" + tdataBean.getSort());
                            // After the shift, index position holds the neighbour that was just
                            // above the moved row.
                            oldUp = dataChange.get(position);
                            oldUp.setSort(oldUp.getSort() - 1);
                            XLog.e(" Down: " + oldUp.getName() + "<><>" + oldUp.getSort());
                            // The row now higher in the list is passed first. The local list is
                            // already reordered before the server answers.
                            videoManage(tdataBean, oldUp);
                        }
                        break;
                    case R.id.column_course_item_down:
                        // Only rows above the last may move down. With 5 rows, indices 0 to 3 pass
                        // and index 4 gets the toast.
                        if (position < columnCourseManagementAdapter.getData().size() - 1) {
                            dataChange.remove(tdataBean);
                            dataChange.add(position + 1, tdataBean);
                            columnCourseManagementAdapter.notifyDataSetChanged();
                            // This mirrors the up case. The moved row's sort drops by one, and the
                            // row it passed, now at index position, gains one.
                            tdataBean.setSort(tdataBean.getSort() - 1);
                            XLog.e(" Down: " + tdataBean.getName() + "<><>" + tdataBean.getSort());
                            oldDown = dataChange.get(position);
                            oldDown.setSort(oldDown.getSort() + 1);
                            XLog.e(" Up: " + oldDown.getName() + "<><>" + oldDown.getSort());
                            // The arguments are swapped compared with the up case, so the row now
                            // higher in the list still comes first.
                            videoManage(oldDown, tdataBean);
                        } else {
                            toast("已经最后一位了");
                        }
                        break;
                    case R.id.column_course_item_wx_show_check:
                        // "0" becomes "1", and any other value, including null, becomes "0".
                        if ("0".equals(tdataBean.getIs_open())) {
                            tdataBean.setIs_open("1");
                        } else {
                            tdataBean.setIs_open("0");
                        }
                        columnCourseManagementAdapter.notifyDataSetChanged();
                        // A null second row makes videoManage send a single entry.
                        videoManage(tdataBean, null);
                        break;
                }
            }
        });
    }

    @Override
    protected void doActivityResult(int req, Intent data) {
    }

    @OnClick({R.id.toolbar_general_back, R.id.column_course_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.column_course_save:

                break;
        }
    }

    /**
     * 获取课程列表
     */
    private void getVideoCourse(int page, int num) {
        // Same envelope as videoManage: an Android flag, the stored token, and an MCA action name
        // that selects the server operation.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getVideoColumnList");

        Map<String, String> pdata = new HashMap<>();
        pdata.put("column_id", columnId);
        pdata.put("page", "1");
        pdata.put("num", "999");
        map.put("pdata", pdata);

        // The map is posted as a form, and the whole response body comes back as one string.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Only code and msg drive the branches; the full body is parsed again for the
                    // rows.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "200":
                            // After the first success, later "199" answers clear the list and end
                            // load-more instead of showing the placeholder.
                            isFirst = false;
                            ColumnCourseManageBean columnCourseManageBean = GsonUtil.getBeanFromJson(s, ColumnCourseManageBean.class);
                            // finishRefresh runs only while the pull spinner is active, so the
                            // first load from initView leaves the refresh layout alone.
                            if (columnRefreshLayout.getState() == RefreshState.Refreshing) columnRefreshLayout.finishRefresh();
                            // The parsed tdata list replaces every current row.
                            columnCourseManagementAdapter.setNewInstance(columnCourseManageBean.getTdata());
                            break;
                        case "199":
                            if (columnRefreshLayout.getState() == RefreshState.Refreshing) columnRefreshLayout.finishRefresh();
                            // On the first load, "199" shows the empty placeholder. After a
                            // success it clears the current rows and marks load-more as
                            // ended.
                            if (!isFirst) {
                                columnCourseManagementAdapter.setNewInstance(new ArrayList<>());
                                columnCourseManagementAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                columnCourseManagementAdapter.setNewInstance(new ArrayList<>());
                                View empty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView emptyContent = empty.findViewById(R.id.empty_content);
                                emptyContent.setText("暂时没有视频");
                                columnCourseManagementAdapter.setEmptyView(empty);
                            }
                            break;
                        // Any other code keeps the current rows and shows the server's msg.
                        default:
                            if (columnRefreshLayout.getState() == RefreshState.Refreshing) columnRefreshLayout.finishRefresh();
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Entry point for callers; the extra key must match the one read in initView.
     */
    public static void start(Context context, String columnId) {
        Intent starter = new Intent(context, ColumnCourseManagementActivity.class);
        starter.putExtra("columnId", columnId);
        context.startActivity(starter);
    }

    /**
     * 单个课程管理
     */
    private void videoManage(ColumnCourseManageBean.TdataBean tdataBean, ColumnCourseManageBean.TdataBean tdataBean1) {
        // pdata carries column_id and a videos list of one or two entries, each holding video_id,
        // is_open and sort as they stand after the local edit.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_ColumnVideoManage");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("column_id", columnId);
        List<Map<String, Object>> videos = new ArrayList<>();
        Map<String, Object> video = new HashMap<>();
        video.put("video_id", tdataBean.getVideo_id());
        video.put("is_open", tdataBean.getIs_open());
        video.put("sort", tdataBean.getSort());
        videos.add(video);

        // A null second row, as sent by the open toggle, leaves the list with one entry.
        if (tdataBean1 != null) {
            Map<String, Object> video2 = new HashMap<>();
            video2.put("video_id", tdataBean1.getVideo_id());
            video2.put("is_open", tdataBean1.getIs_open());
            video2.put("sort", tdataBean1.getSort());
            videos.add(video2);
        }

        pdata.put("videos", videos);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // Codes "200" and "199" count as success and are ignored. Any other code only
                    // shows msg, and the local rows stay as already edited.
                    switch (code) {
                        case "200":
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull resets page to 1 and reloads, so the next "200" replaces all rows.
        page = 1;
        isRefresh = true;
        getVideoCourse(page, num);
    }
}
