/*
 * Lists the venue's photo albums in a two-column grid. The first cell is always a placeholder
 * entry that opens AddVenueAlbumActivity. The list is fetched again with "venue_getPhotoLists" on
 * every onResume, so returning from the add or detail screens refreshes it. The toolbar menu
 * toggles delete mode, which is tracked both by isDelete and by the per-item isDelete value, 1 for
 * marked and 0 for unmarked. In delete mode, tapping an album asks for confirmation, calls
 * "venue_delPhotos" and reloads the list on success. A "199" list response swaps the grid for an
 * empty view with its own add button.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.VenueAlbumShowAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.VenueAlbumBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.AddVenueAlbumActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum.AlbumDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class  VenueAlbumShowActivity extends BaseActivity {
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private RecyclerView venueAlbumRecycler;
    private VenueAlbumShowAdapter albumShowAdapter;
    private TextView toolbarGeneralMenu;
    /**
     * Screen-level delete mode. Each reload copies it into every real album, so a refresh during
     * delete mode keeps the albums marked.
     */
    private boolean isDelete = false;
    private ConstraintLayout toolbarGeneralLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_venue_album_show;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getVenueAlbum and delAlbum read _context for the token and for ToastUtil toasts.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        venueAlbumRecycler = findViewById(R.id.venue_album_recycler);
        toolbarGeneralTitle.setText("场馆相册");
        toolbarGeneralMenu.setText("编辑");
        // The adapter starts empty and is filled by setNewInstance in getVenueAlbum.
        albumShowAdapter = new VenueAlbumShowAdapter(new ArrayList<>(), this);
        venueAlbumRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        venueAlbumRecycler.setAdapter(albumShowAdapter);
        albumShowAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping a picture depends on the mode. In delete mode the placeholder is
                    // ignored and a real album asks to be deleted. Otherwise the placeholder opens
                    // the add screen and an album opens its details.
                    case R.id.venue_album_pic:
                        if (isDelete) {
                            if (albumShowAdapter.getData().get(position).isNewAlbum()) {
                                return;
                            }
                            int group_id = albumShowAdapter.getData().get(position).getGroup_id();
                            isDelte(group_id + "");
                        } else {
                            if (albumShowAdapter.getData().get(position).isNewAlbum()) {
                                Intent intent = new Intent(VenueAlbumShowActivity.this, AddVenueAlbumActivity.class);
                                startActivity(intent);
                            } else {
                                int group_id = albumShowAdapter.getData().get(position).getGroup_id();
                                Intent intent = new Intent(VenueAlbumShowActivity.this, AlbumDetailsActivity.class);
                                // group_id is passed as a string built by concatenation; for
                                // example, 12 becomes "12".
                                intent.putExtra("group_id", group_id + "");
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.item_del_album:
                        // The delete icon asks to delete that position's group without checking
                        // the mode or whether the item is the placeholder.
                        int group_id = albumShowAdapter.getData().get(position).getGroup_id();
                        isDelte(group_id + "");
                        break;
                }
            }
        });
        // The back and menu views are bound by id, and both clicks arrive in onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first display and after every return from another screen, so adds and
        // deletes done elsewhere appear here.
        getVenueAlbum();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Entering delete mode marks each real album with 1 and leaves the placeholder at
                // 0. For example, [placeholder, A, B] becomes [0, 1, 1], and cancelling sets them
                // back to [0, 0, 0].
                if (!isDelete) {
                    toolbarGeneralMenu.setText("取消");
                    isDelete = true;
                    for (int i = 0; i < albumShowAdapter.getData().size(); i++) {
                        if (!albumShowAdapter.getData().get(i).isNewAlbum()) {
                            albumShowAdapter.getData().get(i).setIsDelete(1);
                        }
                    }
                } else {
                    toolbarGeneralMenu.setText("编辑");
                    isDelete = false;
                    for (int i = 0; i < albumShowAdapter.getData().size(); i++) {
                        if (!albumShowAdapter.getData().get(i).isNewAlbum()) {
                            albumShowAdapter.getData().get(i).setIsDelete(0);
                        }
                    }
                }
                // The items were changed in place, so the whole grid is redrawn.
                albumShowAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * The list request sends no pdata, only the app key, token and method name.
     */
    private void getVenueAlbum() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y"); //   项目Key
        map.put("_token", MainApplication.getTOKEN(_context)); //用户token
        map.put("MCA", "venue_getPhotoLists"); //方法标识
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code;
                    code = GsonUtil.getJsonFromKey(s, "code");
                    String msg;
                    msg = GsonUtil.getJsonFromKey(s, "msg");
                    VenueAlbumBean.TdataBean bean;
                    // The list is rebuilt on each response with the placeholder at index 0. Real
                    // albums therefore sit one position later than in tdata: tdata index 0 is at
                    // adapter position 1.
                    List<VenueAlbumBean.TdataBean> list = new ArrayList<>();
                    switch (code) {
                        case "200":
                            // The edit/cancel menu is shown only when the server returns albums.
                            toolbarGeneralMenu.setVisibility(View.VISIBLE);
                            bean = new VenueAlbumBean.TdataBean();
                            bean.setNewAlbum(true);
                            bean.setIsDelete(0);
                            list.add(bean);
                            VenueAlbumBean bean1;
                            bean1 = GsonUtil.getBeanFromJson(s, VenueAlbumBean.class);
                            for (int i = 0; i < bean1.getTdata().size(); i++) {
                                bean1.getTdata().get(i).setNewAlbum(false);
                                // Carries the current mode into the fresh items, so a reload does
                                // not drop the delete markers.
                                bean1.getTdata().get(i).setIsDelete(isDelete ? 1 : 0);
                                list.add(bean1.getTdata().get(i));
                            }
                            // setNewInstance replaces the adapter's data with the new list.
                            albumShowAdapter.setNewInstance(list);
                            break;
                        case "199":
                            // With no albums, the menu is hidden and the grid is emptied, so only
                            // the empty view is shown.
                            toolbarGeneralMenu.setVisibility(View.GONE);
                            albumShowAdapter.setNewInstance(new ArrayList<>());
                            // The empty layout is inflated with no parent; the adapter then hosts
                            // it as its empty view.
                            View view = LayoutInflater.from(this)
                                    .inflate(R.layout.venue_album_empty_layout, null);
                            TextView addVenueAlbum;
                            addVenueAlbum = view.findViewById(R.id.add_venue_album);
                            // The empty view's button opens the same add screen as the placeholder
                            // cell.
                            addVenueAlbum.setOnClickListener(v -> {
                                Intent intent = new Intent(VenueAlbumShowActivity.this, AddVenueAlbumActivity.class);
                                startActivity(intent);
                            });
                            albumShowAdapter.setEmptyView(view);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("加载失败"));
    }

    /**
     * 删除相册
     */
    private void delAlbum(String s) {
        // s is the album's group_id as a string, sent inside pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y"); //   项目Key
        map.put("_token", MainApplication.getTOKEN(_context)); //用户token
        map.put("MCA", "venue_delPhotos"); //方法标识
        Map<String, Object> pData = new HashMap<>();
        pData.put("group_id", s); //group_id
        map.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s1 -> {
                    String code1;
                    code1 = GsonUtil.getJsonFromKey(s1, "code");
                    String msg1;
                    msg1 = GsonUtil.getJsonFromKey(s1, "msg");
                    switch (code1) {
                        case "200":
                            ToastUtil.showLong(_context, "删除成功");
                            // A successful delete reloads the list, and isDelete is kept, so the
                            // grid stays in delete mode.
                            getVenueAlbum();
                            break;
                        // A "199" code shows no toast and leaves the list as it is.
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(_context, msg1);
                            break;
                    }
                }, throwable -> ToastUtil.showLong(_context, "删除失败"));
    }

    /**
     * 删除提示
     */
    private void isDelte(String s) {
        // The popup runs delAlbum only on confirm, and its confirm text is drawn in red.
        CustomGeneralCentrePopup popup = new CustomGeneralCentrePopup(this, "确定删除该相册吗?", () -> delAlbum(s));
        popup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup
                .Builder(this)
                .asCustom(popup)
                .show();
    }
}
