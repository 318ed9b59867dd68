/*
 * Lets the user mark course photos in a three-column grid and delete the marked ones, in one of
 * two modes chosen by whether a course id came in the intent. Without a course id, the list passed
 * in as "selectPic" is edited in memory and what remains is handed back to the caller as
 * "surplusList". With a course id, the list is fetched from the server and the marked photos' ids
 * go out in one delete request, after which the screen closes on success. Tapping a tile flips the
 * chosen flag on its bean, and the save button reads those flags.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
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
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CourseDeletePhotoActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RecyclerView deleteCoursePhotoRecycler;
    private CourseDeletePhotoAdapter courseDeletePhotoAdapter;
    private TextView deleteCoursePhotoSave;
    /**
     * Photos handed in by the caller, read only in local mode; getParcelableArrayListExtra gives
     * null when the extra is absent.
     */
    private List<CoursePhotoBean.TdataBean> localMedia;
    /**
     * When StringUtil.isEmpty reports this empty, the screen works on the local list; otherwise
     * every load and delete goes through the server.
     */
    private String courseId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_course_delete_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        deleteCoursePhotoRecycler = findViewById(R.id.delete_course_photo_recycler);
        deleteCoursePhotoSave = findViewById(R.id.delete_course_photo_save);

        toolbarGeneralTitle.setText("删除图片");
        this.localMedia = getIntent().getParcelableArrayListExtra("selectPic");
        this.courseId = getIntent().getStringExtra("courseId");

        // The adapter starts with an empty list so the grid has data to bind before the
        // asynchronous server load replaces it.
        courseDeletePhotoAdapter = new CourseDeletePhotoAdapter(new ArrayList<>());
        if (StringUtil.isEmpty(courseId)) {
            courseDeletePhotoAdapter.setNewInstance(localMedia);
        } else {
            getCoursePhoto(courseId);
        }

        deleteCoursePhotoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        courseDeletePhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The choice is stored on the bean itself, so it is what getDelPicId,
                // isdeletePhotoChoose and deletePhoto read later.
                CoursePhotoBean.TdataBean dataBean = courseDeletePhotoAdapter.getData().get(position);
                if (dataBean.isChoosed()) {
                    dataBean.setChoosed(false);
                } else {
                    dataBean.setChoosed(true);
                }
                // Redraws the whole grid so the tapped tile shows its new chosen state.
                courseDeletePhotoAdapter.notifyDataSetChanged();
            }
        });
        deleteCoursePhotoRecycler.setAdapter(courseDeletePhotoAdapter);

        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu
                , R.id.delete_course_photo_save});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.delete_course_photo_save:
                // In local mode nothing is sent to the server: after confirmation the marked items
                // are dropped from the adapter list and the rest go back to the caller.
                if (StringUtil.isEmpty(courseId)) {
                    if (isdeletePhotoChoose()) {
                        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定删除选择的图片?", new CustomGeneralCentrePopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                deletePhoto();
                                List<CoursePhotoBean.TdataBean> dataBeans = courseDeletePhotoAdapter.getData();
                                Intent intent = new Intent();
                                // The cast needs the adapter's list to be an ArrayList, which
                                // holds when it came from getParcelableArrayListExtra.
                                intent.putParcelableArrayListExtra("surplusList", (ArrayList<? extends Parcelable>) dataBeans);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
                    } else {
                        toast("请选择图片");
                    }
                } else {
                    // In server mode the comma-joined ids of the marked photos serve both as the
                    // nothing-chosen check and as the request parameter.
                    String delId = getDelPicId();
                    if (StringUtil.isEmpty(delId)) {
                        toast("请选择图片");
                    } else {
                        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定删除选择的图片?", new CustomGeneralCentrePopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                deletePhoto(delId, courseId);
                            }
                        });
                        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
                    }
                }

                break;
        }
    }

    /**
     * Joins the ids of chosen photos with commas, e.g. chosen ids 5 and 9 build "5,9," and the
     * trailing comma is cut to give "5,9". A chosen photo with an empty id ends the scan, so
     * chosen photos after it are not included. Returns "" when nothing was collected.
     */
    private String getDelPicId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < courseDeletePhotoAdapter.getData().size(); i++) {
            if (courseDeletePhotoAdapter.getData().get(i).isChoosed()) {
                if (StringUtil.isEmpty(courseDeletePhotoAdapter.getData().get(i).getId())) {
                    break;
                }
                stringBuilder.append(courseDeletePhotoAdapter.getData().get(i).getId()).append(",");
            }
        }
        if (StringUtil.isEmpty(stringBuilder.toString())) {
            return "";
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    private void deletePhoto() {
        // Removing through the iterator lets items go while walking the same list without a
        // ConcurrentModificationException; since this is the adapter's own list, the caller then
        // reads the reduced data.
        ListIterator iterable = courseDeletePhotoAdapter.getData().listIterator();
        while (iterable.hasNext()) {
            if (((CoursePhotoBean.TdataBean) iterable.next()).isChoosed()) {
                iterable.remove();
            }
        }
        courseDeletePhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns at the first chosen photo; an empty list gives false.
     */
    private boolean isdeletePhotoChoose() {
        ListIterator iterable = courseDeletePhotoAdapter.getData().listIterator();
        while (iterable.hasNext()) {
            if (((CoursePhotoBean.TdataBean) iterable.next()).isChoosed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one encrypted form post naming the action in "MCA" with its parameters nested under
     * "pdata"; code "200" closes the screen, "199" is ignored and any other code shows the
     * server's msg.
     */
    private void deletePhoto(String delId, String courseId) {
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "course_delCoursePhoto");
        Map<String, Object> body = new HashMap<>();
        body.put("course_id", courseId);
        body.put("id", delId);
        head.put("pdata", body);

        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the callback can touch views.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            finish();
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
     * Same request shape as the delete call but with the list action; on "200" the parsed tdata
     * replaces the adapter list that the chosen flags are later read from.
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
                            CoursePhotoBean coursePhotoBean = GsonUtil.getBeanFromJson(s, CoursePhotoBean.class);
                            courseDeletePhotoAdapter.setNewInstance(coursePhotoBean.getTdata());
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
}
