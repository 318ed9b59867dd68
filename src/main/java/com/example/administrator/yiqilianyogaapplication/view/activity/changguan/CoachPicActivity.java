/*
 * Shows one coach's photo album as a three-column grid, with a full-screen viewer on tap and
 * buttons that open the add and delete screens. start() puts the coach id and name into the
 * intent, and initView reads them back, titles the toolbar and wires the grid. showImg runs on
 * every resume. It posts the "venue_coachAlbumList" action with the coach id, then fills the
 * adapter and imageList from the same response in the same order, so viewer index i always matches
 * grid position i. The delete button hands the current adapter list over a sticky event before
 * opening the delete screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.CoachPicAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CoachPicBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum.AddCaochPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coachalbum.CoachDeletePhotoActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class CoachPicActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;

    private TextView toolbarGeneralTitle;

    private ImageView toolbarGeneralMenu;

    private RelativeLayout rlBlank;

    private ImageView pic;

    private Button btnAdd;

    private RelativeLayout rlShow;

    private RecyclerView coachPicRecycler;

    private Button btnDelete;
    public static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    CoachPicAdapter coachPicAdapter;
    /**
     * Coach id read from the "ID" extra. It is sent as "adminid" in the album request and passed
     * to the add and delete screens.
     */
    String adminid;
    String imgUrl = "";
    String delID;
    List<CoachPicBean.TdataBean> list = new ArrayList<>();
    private boolean isShowDelete = false;
    /**
     * Picture URLs in adapter order, used as the viewer's source list. They are rebuilt on every
     * successful album response.
     */
    List<Object> imageList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coach_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // showImg uses _context for the token lookup and the login-failure toast.
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (ImageView) findViewById(R.id.toolbar_general_menu);
        rlBlank = (RelativeLayout) findViewById(R.id.rl_blank);
        pic = (ImageView) findViewById(R.id.pic);
        btnAdd = (Button) findViewById(R.id.btn_add);
        rlShow = (RelativeLayout) findViewById(R.id.rl_show);
        coachPicRecycler = (RecyclerView) findViewById(R.id.coach_pic_recycler);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        // getStringExtra returns null when the extra is absent, and the request would then carry a
        // null adminid.
        adminid = getIntent().getStringExtra("ID");
        String name = getIntent().getStringExtra("Name");
        // A missing "Name" extra is concatenated as the text "null" before the suffix.
        toolbarGeneralTitle.setText(name + "的相册");
        coachPicRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts empty, and showImg later swaps in the server list with
        // setNewInstance.
        coachPicAdapter = new CoachPicAdapter(new ArrayList<>());
        coachPicRecycler.setAdapter(coachPicAdapter);
        coachPicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The tapped cell's image is the viewer's opening source view, and position i
                // indexes imageList, which shares the adapter's order.
                ImageView imageView = (ImageView) view.findViewById(R.id.details_image);
                new XPopup.Builder(CoachPicActivity.this).asImageViewer(
                        imageView, i, imageList, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // When the user swipes to another picture, the viewer asks for
                                // that grid cell so closing animates back to it.
                                // findViewByPosition returns null for cells not laid out on
                                // screen, and the source view is then left as it was.
                                View itemView = coachPicRecycler.getLayoutManager().findViewByPosition(position);
                                if (itemView != null) {
                                    popupView.updateSrcView((ImageView) itemView.findViewById(R.id.details_image));
                                }
                            }
                        }, new CustomXPopupImageLoader()).isShowSaveButton(false).show();
            }
        });
        // Routes clicks from these four views to onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.btn_add, R.id.btn_delete);
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the grid after returning from the add or delete screens,
        // without needing result codes.
        super.onResume();
        showImg();
    }

    /**
     * 获取教练相册列表
     */
    private void showImg() {
        // Common request envelope: platform flag, session token and the action name in "MCA".
        // Action parameters go in a nested "pdata" map.
        Map dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "venue_coachAlbumList");

        Map pdataMap = new HashMap<>();
        pdataMap.put("adminid", adminid);
        dataMap.put("pdata", pdataMap);
        // The RxLife binding delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            rlShow.setVisibility(View.VISIBLE);
                            rlBlank.setVisibility(View.GONE);
                            // Cleared before refilling so that repeated resumes do not append
                            // duplicate URLs.
                            imageList.clear();
                            CoachPicBean coachPicBean = GsonUtil.getBeanFromJson(s, CoachPicBean.class);
                            coachPicAdapter.setNewInstance(coachPicBean.getTdata());
                            // Each item's picurl is appended in list order. For example, three
                            // pictures give imageList entries 0 to 2, matching grid positions 0 to
                            // 2.
                            for (int i = 0; i < coachPicBean.getTdata().size(); i++) {
                                imageList.add(coachPicBean.getTdata().get(i).getPicurl());
                            }
                            break;
                        // Code 199 is handled as an empty album: the grid is hidden and the blank
                        // layout with its add button is shown.
                        case "199":
                            rlShow.setVisibility(View.GONE);
                            rlBlank.setVisibility(View.VISIBLE);
                            break;
                        // Code 100 only shows a login-failure toast; the screen stays open.
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            break;
                        // Any other code shows the server's msg text.
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            Intent intent = new Intent(this, AddCaochPhotoActivity.class);
            intent.putExtra("adminid", adminid);
            startActivity(intent);
        } else if (id == R.id.btn_add) {
            Intent intent = new Intent(this, AddCaochPhotoActivity.class);
            intent.putExtra("adminid", adminid);
            startActivity(intent);
        } else if (id == R.id.btn_delete) {
            // The current adapter list is posted as a sticky event with id 1063 before the delete
            // screen starts, so that screen can still pick it up after it registers.
            EventBusUtils.postSticky(new EventMessage<>(1063, coachPicAdapter.getData()));
            Intent intent = new Intent(this, CoachDeletePhotoActivity.class);
            intent.putExtra("adminid", adminid);
            startActivity(intent);
        }
    }

    /**
     * Entry point for this screen. id and name become the "ID" and "Name" extras that initView
     * reads.
     */
    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, CoachPicActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("Name", name);
        context.startActivity(intent);
    }

    /**
     * Left empty; refreshing after the child screens relies on onResume instead.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
