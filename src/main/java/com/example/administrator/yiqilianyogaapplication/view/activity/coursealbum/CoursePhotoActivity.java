/*
 * Shows a course's photos in a three-column grid, opens a full-screen viewer on tap, and sends the
 * user to separate screens to add or delete photos. The photos come either from the "selectPic"
 * list in the intent or, when a course id is given, from a server fetch run on every onResume.
 * Results from the add and delete screens append to or replace the adapter list, and after each
 * change imageList is rebuilt so viewer index i matches grid position i. Leaving through either
 * back path returns the current list to the caller as "selectPic".
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoursePhotoBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CoursePhotoActivity extends BaseActivity {

    /**
     * Request codes that doActivityResult uses to tell an add result from a delete result.
     */
    private static final int ADD_COURSE_PHOTO_CORD = 1203;
    private static final int DELETE_COURSE_PHOTO_CORD = 1204;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private ImageView toolbarGeneralMenu;
    private RelativeLayout rlBlank;
    private ImageView pic;
    private Button btnAdd;
    private RelativeLayout rlShow;
    private RecyclerView coursePicRecycler;
    private Button btnDelete;
    private CoursePhotoAdapter coursePhotoAdapter;
    private List<CoursePhotoBean.TdataBean> selectPic;
    /**
     * Image URLs for the viewer, matched to the adapter data by index. It is rebuilt in initView,
     * after each server load and after each add or delete result.
     */
    private List<Object> imageList = new ArrayList<>();
    private String courseId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        rlBlank = findViewById(R.id.rl_blank);
        pic = findViewById(R.id.pic);
        btnAdd = findViewById(R.id.btn_add);
        rlShow = findViewById(R.id.rl_show);
        coursePicRecycler = findViewById(R.id.course_pic_recycler);
        btnDelete = findViewById(R.id.btn_delete);
        getIntent().getStringExtra("Name");
        toolbarGeneralTitle.setText("课程相册");
        coursePicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Created with an empty list and attached before any data arrives, so later setNewInstance
        // and addData calls always have an adapter to update.
        coursePhotoAdapter = new CoursePhotoAdapter(new ArrayList<>());
        coursePicRecycler.setAdapter(coursePhotoAdapter);

        // Local list from the caller; when present it seeds both the grid and the viewer URLs in
        // the same order.
        selectPic = getIntent().getParcelableArrayListExtra("selectPic");
        if (null != selectPic) {
            imageList.clear();
            coursePhotoAdapter.setNewInstance(selectPic);
            for (int i = 0; i < coursePhotoAdapter.getData().size(); i++) {
                String img_url = coursePhotoAdapter.getData().get(i).getImg_url();
                imageList.add(img_url);
            }
        }

        this.courseId = getIntent().getStringExtra("courseId");

        coursePhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View viewa, int position) {
                ImageView details_image = viewa.findViewById(R.id.details_image);
                // The viewer opens at the tapped position within imageList, which is why that list
                // has to stay index-aligned with the adapter data.
                new XPopup.Builder(CoursePhotoActivity.this).asImageViewer(details_image, position, imageList, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        // 切换大图时同步更新对应的源视图
                        popupView.updateSrcView((ImageView) coursePicRecycler.getChildAt(position).findViewById(R.id.details_image));
                    }
                }, new CustomXPopupImageLoader()).isShowSaveButton(false).show();
            }
        });
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.btn_add, R.id.btn_delete});
    }

    /**
     * An add result is appended after the existing photos with addData, while a delete result
     * replaces the whole list with what the delete screen kept.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        ArrayList<CoursePhotoBean.TdataBean> mediaList;
        switch (requestCode) {
            case ADD_COURSE_PHOTO_CORD:
                mediaList = data.getParcelableArrayListExtra("choosePhoto");
                coursePhotoAdapter.addData(mediaList);
                break;
            case DELETE_COURSE_PHOTO_CORD:
                ArrayList<CoursePhotoBean.TdataBean> surplusList = data.getParcelableArrayListExtra("surplusList");
                coursePhotoAdapter.setNewInstance(surplusList);
                break;
        }
        // Rebuilt after either case so viewer indexes match the grid again.
        imageList.clear();
        for (CoursePhotoBean.TdataBean bean : coursePhotoAdapter.getData()) {
            imageList.add(bean.getImg_url());
        }
    }

    /**
     * In server mode the list is fetched again each time the screen comes to the front, which also
     * picks up changes made on the add and delete screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!StringUtil.isEmpty(courseId)) {
            getCoursePhoto(courseId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                // The adapter's list goes back to the caller; the cast needs it to be an
                // ArrayList.
                Intent intent1 = new Intent();
                intent1.putParcelableArrayListExtra("selectPic", (ArrayList<? extends Parcelable>) coursePhotoAdapter.getData());
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.toolbar_general_menu:
            case R.id.btn_add:
                // Six photos is the cap: with 6 already shown a toast appears and the add screen
                // is not opened; with 4 it opens and receives the count as the string "4", along
                // with the course id.
                int countPhoto = coursePhotoAdapter.getData().size();
                if (countPhoto >= 6) {
                    toast("最多可上传6张图片");
                    return;
                }
                Intent intent = new Intent(this, AddCoursePhotoActivity.class);
                intent.putExtra("countPhoto", "" + countPhoto);
                intent.putExtra("courseId", courseId);
                startActivityForResult(intent, ADD_COURSE_PHOTO_CORD);
                break;
            case R.id.btn_delete:
                Intent deleteCoursePhotoIntent = new Intent(this, CourseDeletePhotoActivity.class);
                List<CoursePhotoBean.TdataBean> data = coursePhotoAdapter.getData();
                // In local mode the delete screen gets the list itself; in server mode it gets
                // only the course id and fetches the list on its own.
                if (StringUtil.isEmpty(courseId)) {
                    deleteCoursePhotoIntent.putParcelableArrayListExtra("selectPic", (ArrayList<? extends Parcelable>) data);
                } else {
                    deleteCoursePhotoIntent.putExtra("courseId", courseId);
                }
                startActivityForResult(deleteCoursePhotoIntent, DELETE_COURSE_PHOTO_CORD);
                break;
        }
    }

    /**
     * Posts the list action with the course id; on "200" the fetched tdata replaces the grid data
     * and imageList is refilled from the same list in order, "199" is ignored, and other codes
     * show msg.
     */
    private void getCoursePhoto(String courseId) {
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "course_coursePhotoList");
        Map<String, Object> body = new HashMap<>();
        body.put("course_id", courseId);
        head.put("pdata", body);

        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            imageList.clear();
                            CoursePhotoBean coursePhotoBean = GsonUtil.getBeanFromJson(s, CoursePhotoBean.class);
                            coursePhotoAdapter.setNewInstance(coursePhotoBean.getTdata());
                            for (int i = 0; i < coursePhotoBean.getTdata().size(); i++) {
                                String img_url = coursePhotoBean.getTdata().get(i).getImg_url();
                                imageList.add(img_url);
                            }
                            break;
                        case "199":
                            // 199 时不做处理
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Mirrors the toolbar back button; the result is set before super.onBackPressed finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent1 = new Intent();
        intent1.putParcelableArrayListExtra("selectPic", (ArrayList<? extends Parcelable>) coursePhotoAdapter.getData());
        setResult(RESULT_OK, intent1);
        super.onBackPressed();
    }
}
