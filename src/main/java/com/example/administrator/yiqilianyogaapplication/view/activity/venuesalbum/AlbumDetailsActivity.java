/*
 * Shows one venue album as a three-column photo grid and offers an edit menu for it. Each onResume
 * reloads the album by group_id. The reply is stored in detailsBean, imageList is filled with the
 * image URLs in the same order as the adapter's list, and the album name goes in the toolbar.
 * Tapping a photo opens a full-screen viewer over imageList, and the save button opens
 * AddPhotoActivity. The toolbar menu shows a popup whose two actions both need detailsBean: one
 * opens AddVenueAlbumActivity in edit mode, the other passes the photo list to PhotoDeleteActivity
 * through a sticky EventBus event.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AlbumDetailsShowAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.AlbumDetailsBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.popup.EasyPopup;
import com.example.administrator.yiqilianyogaapplication.widget.popup.TriangleDrawable;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AlbumDetailsActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AppCompatTextView saveBtn;
    private RecyclerView albumDetailsRecycler;
    private String group_id;
    /**
     * Built once in initView and reused each time the toolbar menu is tapped.
     */
    private EasyPopup mRightPop;
    private AlbumDetailsShowAdapter albumDetailsShowAdapter;
    /**
     * Stays null until the first successful load; the popup actions check it before reading the
     * album.
     */
    private AlbumDetailsBean detailsBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album_details;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Image URLs for the viewer, kept index for index with the adapter's items so that a tapped
     * position points at the same photo.
     */
    List<Object> imageList = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        _context = this;

        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        albumDetailsRecycler = findViewById(R.id.album_details_recycler);

        saveBtn = findViewById(R.id.save_btn);

        toolbarGeneralTitle.setText("查看相册");
        toolbarGeneralMenu.setText("编辑");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // Every request, and every screen opened from here, is keyed by this id.
        group_id = getIntent().getStringExtra("group_id");

        // The popup is built before the click listeners are set, so mRightPop is ready by the
        // first menu tap.
        initPop();

        //查看图片
        albumDetailsRecycler.setNestedScrollingEnabled(false);
        albumDetailsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts empty; cells appear only after getAlbumDetails replaces the list.
        albumDetailsShowAdapter = new AlbumDetailsShowAdapter(new ArrayList<>());
        albumDetailsRecycler.setAdapter(albumDetailsShowAdapter);
        albumDetailsShowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                /**
                 *     asImageViewer(ImageView: 点击的imageView，
                 *  int: 当前位置，
                 *  List<Object>: imageUrls-集合，
                 *   OnSrcViewUpdateListener: 每次翻页更新视图回调，
                 *   ImageLoader<Image>: 传入图片加载框架)
                 */
                ImageView imageView = view.findViewById(R.id.details_image);
                // The viewer opens at the tapped position within imageList and animates from the
                // tapped cell's image. It loads images through CustomXPopupImageLoader, and its
                // save button is hidden.
                new XPopup.Builder(AlbumDetailsActivity.this).asImageViewer(imageView, position, imageList, new OnSrcViewUpdateListener() {
                    @Override
                    public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                        // A cell scrolled out of view has no view, so the source view is left as it is.
                        View itemView = albumDetailsRecycler.getLayoutManager().findViewByPosition(position);
                        if (itemView != null) {
                            popupView.updateSrcView((ImageView) itemView.findViewById(R.id.details_image));
                        }
                    }
                }, new CustomXPopupImageLoader()).isShowSaveButton(false).show();
            }
        });
        // All three views are handled by onClick below.
        setOnClickListener(toolbarGeneralBack, toolbarGeneralMenu, saveBtn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the grid and title each time the user
        // comes back from adding, deleting or renaming.
        getAlbumDetails();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                showQQPop(toolbarGeneralMenu);
                break;
            case R.id.save_btn:
                // Only group_id is passed; new photos appear through the reload in onResume.
                Intent intent = new Intent(this, AddPhotoActivity.class);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
                break;

        }
    }

    /**
     * Builds the popup once. Its click handlers read detailsBean and group_id at tap time, so they
     * always see the latest loaded album.
     */
    private void initPop() {
        //设置内容
        mRightPop = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.album_details_popup_layout)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        View upView = view.findViewById(R.id.v_arrow);
                        // Draws the popup's white arrow with TriangleDrawable.
                        upView.setBackground(new TriangleDrawable(12, Color.parseColor("#FFFFFF")));
                        TextView editAlbum = view.findViewById(R.id.edit_album);
                        TextView deletePhoto = view.findViewById(R.id.delete_photo);

                        // Both actions return without doing anything while detailsBean is still
                        // null, that is, before the first load has answered.
                        editAlbum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //编辑相册
                                if (detailsBean == null) {
                                    return;
                                }
                                Intent intent3 = new Intent(AlbumDetailsActivity.this, AddVenueAlbumActivity.class);
                                intent3.putExtra("group_id", group_id+"");
                                // The current name fills the edit screen's title field, and the
                                // non-null group_id string puts AddVenueAlbumActivity into edit
                                // mode.
                                intent3.putExtra("albumTitle", detailsBean.getTdata().getName());
                                startActivity(intent3);
                                mRightPop.dismiss();
                            }
                        });
                        deletePhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除照片
                                if (detailsBean == null) {
                                    return;
                                }
                                // An empty album has nothing to delete, so the user sees a toast
                                // and stays here.
                                if (detailsBean.getTdata().getGroup().size()<=0){
                                    ToastUtil.showLong(_context,"该相册下无图片,请先添加");
                                    return;
                                }

                                //发送事件
                                EventBusUtils.postSticky(new EventMessage<List<AlbumDetailsBean.TdataBean.GroupBean>>(1063, detailsBean.getTdata().getGroup()));

                                Intent intent3 = new Intent(AlbumDetailsActivity.this, PhotoDeleteActivity.class);
                                intent3.putExtra("group_id", group_id+"");
                                startActivity(intent3);
                                // The popup is dismissed after startActivity so that it is gone
                                // when the user returns.
                                mRightPop.dismiss();
                            }
                        });

                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).setDimValue(0.3f).apply();
    }

    /**
     * Offsets come from the current view sizes, so this must run after layout, which a menu tap
     * guarantees; the anchor is the menu view.
     */
    private void showQQPop(View v) {
        // Example: at density 2, 20dp is 40px, so with a menu 60px wide xOffset = 40 - 30 = 10.
        int xOffset = SizeUtils.dp2px(20) - toolbarGeneralMenu.getWidth() / 2;
        // Half the height difference: a 112px toolbar and a 56px menu give (112 - 56) / 2 = 28.
        int yOffset = (toolbarGeneralLayout.getHeight() - toolbarGeneralMenu.getHeight()) / 2;

        mRightPop.showAtAnchorView(v, 2, 4, xOffset, yOffset);
    }


    /**
     * Fetches the album with action "venue_getPhotoListByName", sending only group_id inside
     * pdata. The title, imageList and grid are then updated from the reply.
     */
    private void getAlbumDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_getPhotoListByName");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("group_id", group_id);

        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // Cleared before refilling, because this runs on every onResume and
                            // would otherwise append the same URLs again.
                            imageList.clear();
                            detailsBean = GsonUtil.getBeanFromJson(s, AlbumDetailsBean.class);
                            toolbarGeneralTitle.setText(detailsBean.getTdata().getName());
                            // Copies each photo's URL in list order, which keeps imageList
                            // positions equal to adapter positions.
                            for (int i = 0; i < detailsBean.getTdata().getGroup().size(); i++) {
                                String imgurl = detailsBean.getTdata().getGroup().get(i).getImgurl();
                                imageList.add(imgurl);
                            }

                            // The adapter gets the same group list that detailsBean holds, so the
                            // delete action later posts the list the grid shows.
                            albumDetailsShowAdapter.setNewInstance(detailsBean.getTdata().getGroup());

                            break;
                        default:
                            // Any other code shows the server message and leaves the previous
                            // contents on screen.
                            ToastUtil.showLong(_context, msg + "");
                            break;
                    }


                });


    }


}
