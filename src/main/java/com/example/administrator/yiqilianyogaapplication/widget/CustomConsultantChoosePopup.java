/*
 * Copies the given rows into its own list, shows their real names as a plain list, and on a row
 * tap closes and passes the row at that position to the listener. The bean is handed back as it
 * is, with no check of its fields.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GuWenBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the consultant of a member or visitor from the rows given (the callers put "暂不选择", an
 * empty admin_id, first); a tap closes the popup and hands back that row.
 */
public class CustomConsultantChoosePopup extends CenterPopupView {

    public interface chooseConsultantClickListener {
        void consultantClick(GuWenBean.TdataBean bean);
    }

    /**
     * Own copy: changes to the caller's list after construction do not change the rows shown or
     * which bean a position maps to.
     */
    private final List<GuWenBean.TdataBean> consultants = new ArrayList<>();
    private chooseConsultantClickListener listener;

    public CustomConsultantChoosePopup(Context context, List<GuWenBean.TdataBean> consultants) {
        super(context);
        // A null list leaves the popup with no rows.
        if (consultants != null) this.consultants.addAll(consultants);
    }

    public void setChooseConsultantClickListener(chooseConsultantClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_consultant_choose;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        // names stays index-aligned with consultants, so a tapped position picks the matching
        // bean.
        for (GuWenBean.TdataBean consultant : consultants) names.add(consultant.getRealname());
        ListView list = findViewById(R.id.consultant_choose_list);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // Tapping the first row hands back the first given bean, whatever its admin_id holds.
            if (listener != null) listener.consultantClick(consultants.get(position));
        });
    }
}
