/*
 * Shows a fixed palette as a four-column grid of swatches, returns the tapped color to the caller
 * as the "color" result extra, then closes; the back button closes without setting a result.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

import java.util.Arrays;

/**
 * 选择课程颜色：点选一种颜色，以不带"#"的十六进制串（如 "FE6A6C"）作为 "color" 返回。
 */
public class ChooseColorActivity extends BaseActivity {

    /**
     * Sixteen colors, so the four-column grid has four rows. The adapter is built over this array
     * in order, so a grid position is also an index here.
     */
    private static final String[] COLORS = {"FE6A6C", "FC8770", "FE9D7C", "FECA79", "E66D28", "FC5010",
            "2AB020", "02C4A9", "4599FC", "8F9FFE", "754BFE", "AE7FFA", "979797", "434343", "F4A7B9", "66BB6A"};

    private TextView toolbarGeneralTitle;
    private RecyclerView chooseColorRecycler;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_color;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        chooseColorRecycler = findViewById(R.id.choose_color_recycler);
        toolbarGeneralTitle.setText("选择颜色");
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_color, Arrays.asList(COLORS)) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                // Color.parseColor needs the leading "#", so it is added here while the stored
                // values stay without it.
                holder.getView(R.id.item_choose_color_view).setBackgroundColor(Color.parseColor("#" + item));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent();
            // Position indexes COLORS directly: tapping the third swatch, position 2, returns
            // "FE9D7C".
            intent.putExtra("color", COLORS[position]);
            // setResult must come before finish so the caller receives RESULT_OK together with the
            // extra.
            setResult(RESULT_OK, intent);
            finish();
        });
        chooseColorRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        chooseColorRecycler.setAdapter(adapter);
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
