/*
 * Binds each TimeStateBean to one ShapeTextView time slot, choosing its text colour, weight, fill
 * and enabled state from two fields: the checked flag and whether the state equals "0". Only a
 * checked slot in state "0" is enabled and drawn white and bold on the E66D28 fill. Every other
 * combination gets the F4F3F2 fill and is disabled. The full convert and the payload convert apply
 * the same four-way table, so a partial refresh and a full bind end with the same look. The
 * selected position is only stored and handed back to callers.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.TimeStateBean;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class PrivateCoachWorkAdapter extends BaseQuickAdapter<TimeStateBean, BaseViewHolder> {

   /**
    * -1 means no position has been set yet; setSelectPosition overwrites it with whatever the
    * caller passes, with no range check.
    */
   private int layoutPosition = -1;

   public PrivateCoachWorkAdapter(List<TimeStateBean> data){
       // Every row inflates the same item layout, and choose_course_item_title is the only view in
       // it that this adapter touches.
       super(R.layout.choose_course_time_item_layout,data);

   }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TimeStateBean timeStateBean) {
       // Each branch below sets the typeface, fill, text colour and enabled state again, because
       // the holder is recycled and would otherwise keep the previous slot's look.
       ShapeTextView shapeTextView =  baseViewHolder.getView(R.id.choose_course_item_title);
        // getTime must not be null, since trim is called on it directly; trimming drops any spaces
        // around the time text.
        shapeTextView.setText(timeStateBean.getTime().trim());
        if (timeStateBean.isChecked()){
            // Putting the literal first means a null state falls into the else branch, like any
            // value other than "0", instead of throwing.
            if ("0".equals(timeStateBean.getState())){
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                shapeTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E66D28))
                        .intoBackground();
                shapeTextView.setEnabled(true);
            } else {
                shapeTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C3C3C3));
                shapeTextView.setEnabled(false);
            }
        }else {
            if ("0".equals(timeStateBean.getState())){
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                shapeTextView.setTypeface(typeface);
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                // This colour replaces the white set a few lines above, so an unchecked "0" slot
                // ends with E66D28 text on the pale fill. That sets it apart from the grey-text
                // slots while it still stays disabled.
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E66D28));
                shapeTextView.setEnabled(false);
            } else {
                shapeTextView.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C3C3C3));
                shapeTextView.setEnabled(false);
            }
        }
    }

    /**
     * Runs for bindings that carry payloads and repeats the same four-way table as the full
     * convert. It differs only in choosing the typeface once, up front: bold when the slot is
     * checked and its state is "0", normal in the other three cases.
     */
    @Override
    protected void convert(BaseViewHolder holder, TimeStateBean item, List<?> payloads) {
       super.convert(holder, item, payloads);
        ShapeTextView shapeTextView =  holder.getView(R.id.choose_course_item_title);
        shapeTextView.setText(item.getTime().trim());
        shapeTextView.setTypeface(Typeface.create(Typeface.DEFAULT, item.isChecked() && "0".equals(item.getState()) ? Typeface.BOLD : Typeface.NORMAL));
        if (item.isChecked()){
            if ("0".equals(item.getState())){
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_E66D28))
                        .intoBackground();
                shapeTextView.setEnabled(true);
            } else {
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C3C3C3));
                shapeTextView.setEnabled(false);
            }
        }else {
            if ("0".equals(item.getState())){
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E66D28));
                shapeTextView.setEnabled(false);
            } else {
                shapeTextView.getShapeDrawableBuilder()
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F4F3F2))
                        .intoBackground();
                shapeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_C3C3C3));
                shapeTextView.setEnabled(false);
            }
        }
    }

    /**
     * Only records the position; no row is redrawn, since each row's look comes from its bean's
     * checked flag.
     */
    public void setSelectPosition(int layoutPosition) {
        this.layoutPosition = layoutPosition;
    }
public int getSelectPosition(){
       return layoutPosition;
}
}
