/*
 * Binds each locker cell to a grid tile and paints it in one of two colour schemes, chosen by
 * whether the cell's status is "1". The constructor registers the edit button, so taps on it reach
 * the activity's child-click listener instead of the item listener.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.locker;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LockerCoutentBean;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

public class LockerContentAdapter extends BaseQuickAdapter<LockerCoutentBean.TdataBean, BaseViewHolder> {
    public LockerContentAdapter() {
        super(R.layout.locker_content_item_layout);
        addChildClickViewIds(R.id.btn_locker_grid_editor);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LockerCoutentBean.TdataBean item) {
        ShapeLinearLayout lockerContentRoot = baseViewHolder.getView(R.id.locker_content_root);
        ShapeTextView notRent = baseViewHolder.getView(R.id.locker_grid_not_rent);
        ShapeView lineView = baseViewHolder.getView(R.id.locker_grid_line);
        baseViewHolder.setText(R.id.tv_locker_grid_name, item.getName());

        // "1".equals is null-safe, so a null status takes the else branch. Status "1" gets orange
        // tones and a fixed label, and any other status gets grey tones with the renter's details.
        if ("1".equals(item.getStatus())) {

            baseViewHolder.setTextColor(R.id.tv_locker_grid_name, ContextCompat.getColor(getContext(), R.color.color_E66D28));

            lineView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E66D28)).intoBackground();
            notRent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E66D28));
            notRent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_FCCDBC)).intoBackground();

            lockerContentRoot.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_FBE2D9)).intoBackground();
            notRent.setText("未租用");
        } else {
            // Every property set in the "1" branch is set again here, because recycled views keep
            // the previous tile's colours and text. A new visual property must be set in both
            // branches.
            baseViewHolder.setTextColor(R.id.tv_locker_grid_name, ContextCompat.getColor(getContext(), R.color.color_ADADAD));

            lineView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_888888)).intoBackground();
            notRent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_888888));


            lockerContentRoot.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EEEEEE)).intoBackground();
            notRent.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_DADADA)).intoBackground();


            // Joins the real name and phone with one space; a null field is rendered as the text
            // "null" by string concatenation.
            notRent.setText(item.getRealname() + " " + item.getPhone());
        }


    }
}
