/*
 * Lists role names in a multiple-choice list, ticks each row from its role's check flag, and on
 * confirm copies each row's tick back into the matching role before closing and reporting. The
 * roles are the caller's own objects, so their flags change in place. Cancel leaves the flags as
 * they were.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EmployeesRoleBean;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an employee's roles: each role with a check box, starting from the roles' check flags.
 * Confirm writes the flags back and hands back the whole list.
 */
public class CustomChooseRolePopup extends CenterPopupView {

    public interface onChooseVenueListener {
        void onChooseVenue(List<EmployeesRoleBean.TdataBean> roles);
    }

    private final List<EmployeesRoleBean.TdataBean> roles;
    private onChooseVenueListener listener;

    public CustomChooseRolePopup(Context context, List<EmployeesRoleBean.TdataBean> roles) {
        super(context);
        // A null list becomes an empty one; confirm then reports an empty list.
        this.roles = roles == null ? new ArrayList<>() : roles;
    }

    public void setOnChooseVenueListener(onChooseVenueListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_choose_role;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        List<String> names = new ArrayList<>();
        // names stays index-aligned with roles, so row i belongs to roles.get(i).
        for (EmployeesRoleBean.TdataBean role : roles) names.add(role.getName());
        ListView list = findViewById(R.id.choose_role_list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // A role whose check flag is true from an earlier confirm shows up ticked.
        for (int i = 0; i < roles.size(); i++) list.setItemChecked(i, roles.get(i).isCheck());
        findViewById(R.id.choose_role_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.choose_role_confirm).setOnClickListener(v -> {
            // Flags are written before the popup closes, so the listener sees the new state.
            for (int i = 0; i < roles.size(); i++) roles.get(i).setCheck(list.isItemChecked(i));
            dismiss();
            // The listener gets a new list holding the same role objects; adding or removing
            // entries there leaves this popup's list as it is.
            if (listener != null) listener.onChooseVenue(new ArrayList<>(roles));
        });
    }
}
