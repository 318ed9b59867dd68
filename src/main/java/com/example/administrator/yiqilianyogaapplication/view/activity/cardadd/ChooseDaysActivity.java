/*
 * Edits a card's validity period, made of a count and a unit, and hands both back to the calling
 * screen. initView reads the starting unit and count from the launching intent and preselects the
 * day or month radio button. It then keeps validityUnit in step with later radio changes. onClick
 * returns the typed count as a string and the unit as an int, under the same extra keys it read
 * them from, but only when the count field is not empty. Back closes the screen without setting a
 * result, so the caller sees the default cancelled result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.cardadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;

public class ChooseDaysActivity extends BaseActivity {
    private RelativeLayout rlBar;
    private RelativeLayout rlBack;
    private ImageView ivBack;
    private TextView tvTittle;
    private RelativeLayout rlAdd;
    private TextView tvBaocun;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView tvKahao;
    private AutoRightEditText etName;
    private RadioGroup rgGroup;
    private RadioButton rbDay;
    private RadioButton rbMonth;
    /**
     * Count as typed text; it is sent back as the same string and never parsed to a number.
     */
    String validityCount;
    /**
     * Unit code: 1 means days and 0 means months, following the radio listener below.
     */
    int validityUnit;
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_days;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        rlBar = (RelativeLayout)findViewById(R.id.rl_bar);
        rlBack = (RelativeLayout)findViewById(R.id.rl_back);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        tvTittle = (TextView)findViewById(R.id.tv_tittle);
        rlAdd = (RelativeLayout)findViewById(R.id.rl_add);
        tvBaocun = (TextView)findViewById(R.id.tv_baocun);
        toolbarGeneralLayout = (ConstraintLayout)findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView)findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView)findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView)findViewById(R.id.toolbar_general_menu);
        tvKahao = (TextView)findViewById(R.id.tv_kahao);
        etName = (AutoRightEditText)findViewById(R.id.et_name);
        rgGroup = (RadioGroup)findViewById(R.id.rg_group);
        rbDay = (RadioButton)findViewById(R.id.rb_day);
        rbMonth = (RadioButton)findViewById(R.id.rb_month);

        toolbarGeneralTitle.setText("有效期设置");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("保存");

        // A missing extra defaults to days. Any value other than 1 preselects the month button,
        // yet validityUnit keeps that passed value until the user changes the selection, because
        // the listener is attached only further down.
        validityUnit = getIntent().getIntExtra("validityUnit",1);
        validityCount = getIntent().getStringExtra("validityCount");
        // Bounds 1 and 999 are handed to the project's min/max input filter for the count field.
        etName.setFilters(new InputFilter[]{new InputFilterMinMax(1,999)});
        if (validityUnit==1){
            rbDay.setChecked(true);
        }else {
            rbMonth.setChecked(true);
        }
        etName.setText(""+validityCount);
        // Attached after the initial setChecked so the preselection above does not run through it.
        // The unit is decided by the button's visible text, and text matching neither label leaves
        // validityUnit as it was.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button=findViewById(checkedId);
                // 1 = days, 0 = months
                if ("天".equals(button.getText().toString())){
                    validityUnit=1;
                }else if ("月".equals(button.getText().toString())){
                    validityUnit=0;
                }
            }
        });
        setOnClickListener(new int[]{R.id.toolbar_general_back,R.id.toolbar_general_menu});
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        int id = arg0.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            // Only emptiness is checked here; range limits rely on the input filter. An empty
            // field shows a toast and keeps the screen open with no result.
            if (StringUtil.isEmpty(etName.getText().toString())){
                ToastUtil.showLong(_context,"请填写有效期");
            }else {
                //实例化意图对象
                Intent intent = new Intent();
                //存入对应的键值对
                intent.putExtra("validityCount",etName.getText().toString());
                // Example: count "30" with the month button chosen returns validityCount "30" and
                // validityUnit 0.
                intent.putExtra("validityUnit",validityUnit);
                _context.setResult(RESULT_OK,intent);
                //销毁当前activity
                _context.finish();
            }
        }
    }
}
