package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BodyMeasureData;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * One member's body measurements, newest first as the server pages them. Every row carries the
 * member's head picture, name and sex handed over by the list screen, plus the record's time,
 * weight and BMI.
 */
public class BodyMeasureDataAdapter extends BaseQuickAdapter<BodyMeasureData.TdataBean, BaseViewHolder> implements LoadMoreModule {
    private final String userName;
    private final String headImage;
    private final String userSex;

    public BodyMeasureDataAdapter(String userName, String headImage, String userSex, List<BodyMeasureData.TdataBean> data) {
        super(R.layout.item_body_measure_data, data);
        this.userName = userName;
        this.headImage = headImage;
        this.userSex = userSex;
    }

    @Override
    protected void convert(BaseViewHolder holder, BodyMeasureData.TdataBean item) {
        ImageLoader.with(getContext()).load(headImage)
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_body_measure_head));
        holder.setText(R.id.item_body_measure_name, userName);
        // Only "1" is male; anything else shows the female mark.
        holder.setImageResource(R.id.item_body_measure_sex, "1".equals(userSex) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.item_body_measure_time, item.getStime());
        holder.setText(R.id.item_body_measure_weight, "体重: " + item.getWeight_value() + "kg");
        holder.setText(R.id.item_body_measure_bmi, "BMI: " + item.getBmi());
    }
}
