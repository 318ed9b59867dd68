/*
 * Fills the ChosenListSettingActivity hooks for coaches. Items are CoachListBean.TdataBean shown
 * by ChooseCurriculumCoachAdapter, identified by admin_id and sent back as the admin_ids list. The
 * picking screen returns one coach, whose id goes to onChosen and from there into the base class's
 * save and reload.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.ChooseCurriculumCoachActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter.ChooseCurriculumCoachAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师推荐: the coaches the member side shows as celebrity trainers (system_getCelebrityTrainer);
 * 添加 picks a coach (ChooseCurriculumCoachActivity), saved with system_celebrityTrainerSet.
 */
public class CelebrityTrainerSettingActivity extends ChosenListSettingActivity<CoachListBean.TdataBean> {

    public static void startCelebrityTrainerSettingIntent(Activity activity) {
        activity.startActivity(new Intent(activity, CelebrityTrainerSettingActivity.class));
    }

    @Override
    protected String title() {
        return "名师推荐";
    }

    @Override
    protected String getAction() {
        return "system_getCelebrityTrainer";
    }

    @Override
    protected String setAction() {
        return "system_celebrityTrainerSet";
    }

    @Override
    protected String idsKey() {
        return "admin_ids";
    }

    @Override
    protected BaseQuickAdapter<CoachListBean.TdataBean, BaseViewHolder> createAdapter() {
        // Starts empty; the base class fills it from getData replies.
        return new ChooseCurriculumCoachAdapter(new ArrayList<>());
    }

    @Override
    protected List<CoachListBean.TdataBean> parseList(String response, String tdata) {
        // Reads the list key inside tdata as a JSON array of coaches.
        return GsonUtils.fromJson(GsonUtil.getJsonFromKey(tdata, "list"), GsonUtils.getListType(CoachListBean.TdataBean.class));
    }

    @Override
    protected String idOf(CoachListBean.TdataBean item) {
        // admin_id is both what is joined into admin_ids and what save compares against the
        // removed or added id.
        return item.getAdmin_id();
    }

    @Override
    protected void startChooser() {
        startActivityForResult(new Intent(this, ChooseCurriculumCoachActivity.class), (resultCode, data) -> {
            // A cancelled pick or a result without data changes nothing; otherwise the
            // chooseCoachBean extra is cast to a coach and its id is added.
            if (resultCode == RESULT_OK && data != null) {
                onChosen(((CoachListBean.TdataBean) data.getSerializableExtra("chooseCoachBean")).getAdmin_id());
            }
        });
    }
}
