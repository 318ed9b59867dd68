/*
 * Lets the user tick the video courses that belong to a column and returns their ids. initView
 * seeds chosenIds from the "courses" extra, sets up the list and starts getVideoList, whose
 * response fills the adapter. Each tap toggles one id in the set and rebinds only that row, so
 * convert shows the new check state. On the menu button onClick keeps the chosen ids that are
 * still listed and returns them as RESULT_OK. The back button finishes with no result set.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.VideoCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.param.RxHttp;

/**
 * Picks the video courses bound to a column ("column_id", empty for a new column): "courses"
 * (comma-joined video ids) comes in preselected and goes back with the new choice.
 */
public class ChooseVideoCourseActivity extends BaseActivity {
    /**
     * Selected video ids, read by convert and onClick and changed only by the tap listener;
     * duplicate ids in the extra collapse to one entry.
     */
    private final Set<String> chosenIds = new LinkedHashSet<>();
    private VideoAdapter videoAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_video_course;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("选择课程");
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("确定");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // Splitting "12,15" preselects ids 12 and 15 before any row is bound, so their rows appear
        // checked once the list arrives.
        String courses = getString("courses");
        if (!StringUtil.isEmpty(courses)) {
            chosenIds.addAll(Arrays.asList(courses.split(",")));
        }
        RecyclerView recyclerView = findViewById(R.id.choose_video_course_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoAdapter();
        recyclerView.setAdapter(videoAdapter);
        // A failed remove means the id was unselected, so it is added; either way only the tapped
        // row is rebound.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            String id = videoAdapter.getData().get(position).getId();
            if (!chosenIds.remove(id)) {
                chosenIds.add(id);
            }
            videoAdapter.notifyItemChanged(position);
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        getVideoList();
    }

    /**
     * Fetches the videos of the column passed in, with the column_id extra sent unchanged, and
     * hands them to the adapter in one request.
     */
    private void getVideoList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getVideoList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("column_id", getString("column_id"));
        pdata.put("page", 1);
        // Page 1 with up to 999 entries stands for the whole list; there is no call for further
        // pages.
        pdata.put("num", 999);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    // "200" loads tdata into the adapter, "199" shows the empty layout over an
                    // empty list, and other codes toast the server's msg.
                    if ("200".equals(code)) {
                        videoAdapter.setNewInstance(GsonUtil.getBeanFromJson(s, VideoCourseBean.class).getTdata());
                    } else if ("199".equals(code)) {
                        videoAdapter.setEmptyView(R.layout.empty_view_layout);
                    } else {
                        toast(GsonUtil.getJsonFromKey(s, "msg"));
                    }
                }, (OnError) e -> toast(e.getErrorMsg()));
    }

    /**
     * Reached only from the back and menu buttons registered in initView; only the menu button
     * sets a result before finishing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_menu) {
            // Only ids still in the list are returned, in list order.
            ArrayList<String> ids = new ArrayList<>();
            // Iterating the loaded list keeps the result in list order and drops preselected ids
            // that are absent from it; before the list loads, an empty string is returned.
            for (VideoCourseBean.TdataBean bean : videoAdapter.getData()) {
                if (chosenIds.contains(bean.getId())) {
                    ids.add(bean.getId());
                }
            }
            Intent intent = new Intent();
            intent.putExtra("courses", TextUtils.join(",", ids));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Shares the row layout of the column picker, so its view ids carry the column names.
     */
    private class VideoAdapter extends BaseQuickAdapter<VideoCourseBean.TdataBean, BaseViewHolder> {
        VideoAdapter() {
            super(R.layout.item_choose_video_column, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, VideoCourseBean.TdataBean item) {
            holder.setText(R.id.item_choose_video_column_name, item.getName())
                    .setText(R.id.item_choose_video_column_info, "时长 " + item.getTime_long());
            ((CheckBox) holder.getView(R.id.item_choose_video_column_check)).setChecked(chosenIds.contains(item.getId()));
            ImageLoader.with(getContext()).load(item.getPic_1()).into((ImageView) holder.getView(R.id.item_choose_video_column_pic));
        }
    }
}
