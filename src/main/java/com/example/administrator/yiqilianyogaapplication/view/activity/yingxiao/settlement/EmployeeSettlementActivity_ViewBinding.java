/*
 * Connects EmployeeSettlementActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required id in the source view, checks its type, and
 * assigns it to the activity's field. The back, filter-menu and settle-all views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and are kept in fields so unbind can
 * detach those listeners. unbind nulls every field and listener and may run only once.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.yiqilianyogaapplication.R;

public class EmployeeSettlementActivity_ViewBinding implements Unbinder {
    private EmployeeSettlementActivity target;

    /**
     * These three fields keep the clickable views so their listeners can be removed in unbind.
     */
    private View view7f09136d;

    private View view7f09136f;

    private View view7f0907b8;

    public EmployeeSettlementActivity_ViewBinding(EmployeeSettlementActivity target) {
        // Searches the window's decor view, so the layout must already be set on the window or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public EmployeeSettlementActivity_ViewBinding(final EmployeeSettlementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.toolbar_general_back, "field 'toolbarGeneralBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView before the assignment.
        target.toolbarGeneralBack = Utils.castView(view, R.id.toolbar_general_back, "field 'toolbarGeneralBack'", ImageView.class);
        view7f09136d = view;
        // The debouncing listener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without a click handler are found and type-checked in one call and are not kept
        // here.
        target.toolbarGeneralTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_general_title, "field 'toolbarGeneralTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu' and method 'onViewClicked'");
        target.toolbarGeneralMenu = Utils.castView(view, R.id.toolbar_general_menu, "field 'toolbarGeneralMenu'", TextView.class);
        view7f09136f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbarGeneralLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_general_layout, "field 'toolbarGeneralLayout'", ConstraintLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tvKeshi'", TextView.class);
        target.jie = Utils.findRequiredViewAsType(source, R.id.jie, "field 'jie'", TextView.class);
        target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", LinearLayout.class);
        target.employeeRecycler = Utils.findRequiredViewAsType(source, R.id.employee_recycler, "field 'employeeRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.employee_all_settlement, "field 'employeeAllSettlement' and method 'onViewClicked'");
        target.employeeAllSettlement = Utils.castView(view, R.id.employee_all_settlement, "field 'employeeAllSettlement'", TextView.class);
        view7f0907b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EmployeeSettlementActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarGeneralBack = null;
        target.toolbarGeneralTitle = null;
        target.toolbarGeneralMenu = null;
        target.toolbarGeneralLayout = null;
        target.tvPrice = null;
        target.tvKeshi = null;
        target.jie = null;
        target.priceLayout = null;
        target.employeeRecycler = null;
        target.employeeAllSettlement = null;

        // Removing the listeners drops the anonymous listeners' reference to the activity held by
        // these views.
        view7f09136d.setOnClickListener(null);
        view7f09136d = null;
        view7f09136f.setOnClickListener(null);
        view7f09136f = null;
        view7f0907b8.setOnClickListener(null);
        view7f0907b8 = null;
    }
}
