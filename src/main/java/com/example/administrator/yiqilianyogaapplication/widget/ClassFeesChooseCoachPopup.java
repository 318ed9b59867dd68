/*
 * Shows the coaches' real names as a single-choice list. Confirm needs a checked row; it then sets
 * the choose flag on every coach so that only the picked one is true, closes, and passes that same
 * list plus the picked coach's fields to the listener. Cancel only closes. The constructor keeps
 * the caller's list, so the flag changes are visible to the caller too.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one coach that has no class-fee row yet. Confirm marks the chosen coach, closes the popup
 * and hands back the list with the chosen coach's name, id, sex and avatar.
 */
public class ClassFeesChooseCoachPopup extends CenterPopupView {

    public interface onChooseCoachClickListener {
        void chooseCoachSuccess(List<CoachBean> coaches, String coachName, String coachId, String sex, String avatarUrl);
    }

    private final List<CoachBean> coaches;
    private onChooseCoachClickListener listener;

    public ClassFeesChooseCoachPopup(Context context, List<CoachBean> coaches) {
        super(context);
        // A null list becomes an empty one, so no row can be checked and confirm always ends in
        // the toast.
        this.coaches = coaches == null ? new ArrayList<>() : coaches;
    }

    public void setOnChooseCoachClickListener(onChooseCoachClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_class_fees_choose_coach;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        // names stays index-aligned with coaches, so a list position also indexes coaches.
        for (CoachBean coach : coaches) names.add(coach.getRealname());
        ListView list = findViewById(R.id.class_fees_coach_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        findViewById(R.id.class_fees_coach_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.class_fees_coach_confirm).setOnClickListener(v -> {
            int position = list.getCheckedItemPosition();
            // No row checked: a toast asks for a coach and the popup stays open without calling
            // the listener.
            if (position == ListView.INVALID_POSITION) {
                ToastUtil.showLong(getContext(), "请选择教练");
                return;
            }
            // Clears every other flag; picking position 2 of four coaches leaves the flags false,
            // false, true, false.
            for (int i = 0; i < coaches.size(); i++) coaches.get(i).setChoose(i == position);
            CoachBean coach = coaches.get(position);
            // The popup closes before the listener runs.
            dismiss();
            if (listener != null) listener.chooseCoachSuccess(coaches, coach.getRealname(), coach.getAdmin_id(), coach.getSex(), coach.getAvatarurl());
        });
    }
}
