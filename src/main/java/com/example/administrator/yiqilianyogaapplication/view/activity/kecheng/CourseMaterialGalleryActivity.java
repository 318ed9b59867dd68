/*
 * Lets the user pick an image URL from a server-side material gallery and returns it to the
 * activity that opened this screen. initView builds a three-column grid and starts the request.
 * getMaterialGallery fills the adapter when the server answers with code 200. A tap on a grid item
 * puts that item's URL in the result as chooseImageUri, sets RESULT_OK and finishes. Callers open
 * the screen through startCourseMaterialGalleryIntent so that the result comes back to their
 * onActivityResult with their request code.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CourseMaterialGalleryBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.CourseMaterialGalleryAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.GridItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CourseMaterialGalleryActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView courseGalleryRecycler;
    private CourseMaterialGalleryAdapter courseMaterialGalleryAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_material_gallery;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        courseGalleryRecycler = (RecyclerView) findViewById(R.id.course_gallery_recycler);
        toolbarGeneralTitle.setText("素材图库");

        // The request is started before the adapter exists. The response callback is what uses
        // courseMaterialGalleryAdapter.
        getMaterialGallery();

        courseMaterialGalleryAdapter = new CourseMaterialGalleryAdapter(new ArrayList<CourseMaterialGalleryBean.TdataBean>());

        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_5)
                .setVerticalSpan(R.dimen.dp_5)
                .setColorResource(R.color.color_f5f5f5)
                .setShowLastLine(true)
                .build();

        // Nested scrolling is turned off so the grid does not take scroll gestures for itself
        // inside a scrolling parent.
        courseGalleryRecycler.setNestedScrollingEnabled(false);
        courseGalleryRecycler.setLayoutManager(new GridLayoutManager(this,3));
        courseGalleryRecycler.addItemDecoration(gridItemDecoration);
        courseGalleryRecycler.setAdapter(courseMaterialGalleryAdapter);

        courseMaterialGalleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


                // Reads the tapped item from the adapter's current data, which is the list last
                // set by setNewInstance.
                CourseMaterialGalleryBean.TdataBean tdataBean = courseMaterialGalleryAdapter.getData().get(position);

                Intent intent = new Intent();
                // The caller reads the picked image URL from this extra.
                intent.putExtra("chooseImageUri",tdataBean.getUrl());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        setOnClickListener(new int[]{R.id.toolbar_general_back});

    }

    /**
     * Only the back button is registered. Finishing without setResult returns RESULT_CANCELED to
     * the caller.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    private void getMaterialGallery() {

        // Android and _token go with each request; MCA names the server action to run.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "course_getCoursePicturesList");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((String response) -> {

                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");

                    // Code 200 replaces the grid data with tdata. Code 199 leaves the grid as it
                    // is, with no message. Any other code shows the server's msg as a toast.
                    switch (code) {

                        case "200":

                            CourseMaterialGalleryBean bean = GsonUtil.getBeanFromJson(response, CourseMaterialGalleryBean.class);
                            courseMaterialGalleryAdapter.setNewInstance(bean.getTdata());
                            break;

                        case "199":

                            break;

                        default:
                            toast(msg);
                            break;
                    }

                });
    }

    /**
     * Use this entry point so the picked URL is delivered to onActivityResult of the given
     * activity under reqCode.
     */
    public static void startCourseMaterialGalleryIntent(Activity activity, int reqCode) {

        activity.startActivityForResult(new Intent(activity,CourseMaterialGalleryActivity.class),reqCode);
    }
    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }
}
