/*
 * Shows a list of course background images loaded from the server and hands the tapped one back to
 * the caller. initView sets up the list and starts the request. The response handler marks the
 * entry whose id equals the stored bgimage_id as chosen, then passes the list to the adapter. The
 * item click listener puts the tapped entry's id and name into the result Intent and closes the
 * screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CurriculumSelectBackgroundAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CurriculumSelectBackgroundBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.SpacesItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 选择排课背景图
 */
public class CurriculumSelectBackgroundActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView curriculumBackgroundRecycler;

    private CurriculumSelectBackgroundAdapter curriculumSelectBackgroundAdapter;

    /**
     * Id of the currently selected background, read in initView; when it is empty, no entry in the
     * loaded list is marked as chosen.
     */
    private String bgimage_id;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        curriculumBackgroundRecycler = (RecyclerView) findViewById(R.id.curriculum_background_recycler);

        toolbarGeneralTitle.setText("背景图");
        bgimage_id = getString("bgimage_id");

        curriculumSelectBackgroundAdapter = new CurriculumSelectBackgroundAdapter();

        curriculumBackgroundRecycler.setLayoutManager(new LinearLayoutManager(this));
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(this);
        // Items are separated by a 10 dp gap drawn in color_f5f5f5; dp2px converts the gap to
        // pixels for the current screen density.
        itemDecoration.setParam(R.color.color_f5f5f5, ConvertUtils.dp2px(10));
        itemDecoration.setHeaderNoShowDivider(-1);
        itemDecoration.setNoShowDivider(-1, -1);
        curriculumBackgroundRecycler.addItemDecoration(itemDecoration);
        curriculumBackgroundRecycler.setAdapter(curriculumSelectBackgroundAdapter);

        curriculumSelectBackgroundAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes the adapter's current data, which is the list set by
                // setNewInstance in getBackgroundImageList.
                CurriculumSelectBackgroundBean.TdataBean bean = curriculumSelectBackgroundAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("bgimage_id", bean.getId());
                intent.putExtra("bgimage_name", bean.getName());
                // The caller reads bgimage_id and bgimage_name from this Intent when the result is
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // The request starts after the adapter is attached, so the list fills in once the response
        // arrives.
        getBackgroundImageList();
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back button is registered for clicks in initView, so any click here closes the
        // screen without setting a result.
        finish();
    }

    /**
     * 获取背景图列表
     */
    private void getBackgroundImageList() {
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");
        // MCA names the server action and _token is the session token from MainApplication; the
        // form is sent through postEncryptForm.
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_getCourseBackgroundImageList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 200:
                            List<CurriculumSelectBackgroundBean.TdataBean> list = GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(CurriculumSelectBackgroundBean.TdataBean.class));
                            // Every entry is set to true or false, so only the id match ends up
                            // chosen; with bgimage_id "3" and ids "1", "3", "5", only the second
                            // entry is marked.
                            if (!StringUtil.isEmpty(bgimage_id)) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (bgimage_id.equals(list.get(i).getId())) {
                                        list.get(i).setChoose(true);
                                    } else {
                                        list.get(i).setChoose(false);
                                    }
                                }
                            }
                            curriculumSelectBackgroundAdapter.setNewInstance(list);
                            break;
                        // Code 199 passes with no message; any code other than 200 or 199 shows
                        // the server's msg as a toast.
                        case 199:
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, throwable -> {
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_curriculum_select_background;
    }

    @Override
    protected void doActivityResult(int requestCode, @Nullable Intent data) {

    }

    /**
     * Launches the screen with no extras attached.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CurriculumSelectBackgroundActivity.class));
    }
}
