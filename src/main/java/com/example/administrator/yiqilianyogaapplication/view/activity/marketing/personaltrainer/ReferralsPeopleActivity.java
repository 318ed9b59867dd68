/*
 * Shows a paged, pull-to-refresh list of promoters and lets the user approve, reject, or delete
 * one, view its QR code, or replace that QR code with a picked photo. Every server call posts a
 * map with a token, an "MCA" action name and a "pdata" sub-map, and reads the "code" field of the
 * reply. "200" means success, "199" means nothing to show or no change, and any other code toasts
 * "msg". The fields page, isRefresh and isFirst are shared by the list loader and the edit calls.
 * Replacing a QR code runs in order: long-press stores a row id, the picker returns a photo, the
 * photo is uploaded, and the returned URL is saved against the stored id.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ReferralsPeopleAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ReferralsPeopleBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ReferralsPeopleActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.referrals_recycler)
    RecyclerView referralsRecycler;
    @BindView(R.id.referrals_refreshLayout)
    SmartRefreshLayout referralsRefreshLayout;

    /**
     * Backs the list rows; the click listeners read rows by adapter position from its data list.
     */
    ReferralsPeopleAdapter referralsPeopleAdapter;

    /**
     * One-based number of the last page requested; load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size; a reload sends page * num to refetch every loaded row in one request.
     */
    private int num = 10;
    /**
     * When true, a successful load replaces the adapter data; when false, it appends and ends the
     * load-more spinner.
     */
    private boolean isRefresh = true;
    /**
     * Picks how code "199" is shown: while true, as an empty list with a placeholder view; once
     * any load has succeeded, as the end of load-more.
     */
    private boolean isFirst = true;

    /**
     * Set on long-press of a QR image and read by changeRefereesQRCode after the upload, so it
     * must outlive the image picker round trip.
     */
    private String changeQRCodeRefereesPeopleId;
    /**
     * Passed to the picker and matched in doActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_referrals_people;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = ReferralsPeopleActivity.this;
        toolbarGeneralTitle.setText("推广员管理");

        referralsRecycler.setLayoutManager(new LinearLayoutManager(ReferralsPeopleActivity.this));
        //设置水平分割线
        CustomDividerDecorationLast itemLine = new CustomDividerDecorationLast(ReferralsPeopleActivity.this
                , LinearLayoutManager.VERTICAL, R.drawable.divider_mileage);
        referralsRecycler.addItemDecoration(itemLine);

        referralsPeopleAdapter = new ReferralsPeopleAdapter(new ArrayList<>());
        referralsRecycler.setAdapter(referralsPeopleAdapter);
        // Infinite scroll goes through the adapter's load-more module, while pull-to-refresh goes
        // through the refresh layout; both end up in getReferralsPeopleData.
        referralsPeopleAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        referralsRefreshLayout.setOnRefreshListener(this);
        referralsPeopleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The row is read once here, and the delete confirm callback captures it, so the
                // id deleted is that of the row tapped, not whatever sits at this position later.
                ReferralsPeopleBean.TdataBean tdataBean = referralsPeopleAdapter.getData().get(i);
                switch (view.getId()) {
                    //通过审核
                    case R.id.referrals_item_through:
                        // The review type string is sent as pdata.type with the row id; on success
                        // the list is reloaded.
                        referralsPeopleReview("1", tdataBean.getId());
                        break;
                    //拒绝审核
                    case R.id.referrals_item_refuse:
                        referralsPeopleReview("2", tdataBean.getId());
                        break;
                    //点击二维码
                    case R.id.referrals_item_qr_pic:
                        // The clicked view already has this id, so the lookup returns the view
                        // itself; it is passed as the source for the viewer's open animation.
                        ImageView imageView = view.findViewById(R.id.referrals_item_qr_pic);
                        new XPopup.Builder(ReferralsPeopleActivity.this)
                                .asImageViewer(imageView, tdataBean.getQrcode(), new CustomXPopupImageLoader())
                                .isShowSaveButton(false)
                                .show();
                        break;
                    //点击删除
                    case R.id.referrals_item_delete:
                        // Deletion happens only after the user confirms in a centred popup.
                        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(ReferralsPeopleActivity.this, "确定删除该推广员?",
                                new CustomGeneralCentrePopup.onConfirmListener() {
                                    @Override
                                    public void confirmClick() {
                                        deleteReferralsPeople(tdataBean.getId());
                                    }
                                });
                        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
                        new XPopup.Builder(ReferralsPeopleActivity.this)
                                .asCustom(customGeneralCentrePopup)
                                .show();
                        break;
                }
            }
        });
        referralsPeopleAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (view.getId() == R.id.referrals_item_qr_pic) {
                    // The id is stored in a field because the picked image comes back later
                    // through doActivityResult.
                    changeQRCodeRefereesPeopleId = referralsPeopleAdapter.getData().get(i).getId();
                    //长按修改二维码
                    chooseImage();
                    // Returning true consumes the long press, so no normal click follows it; other
                    // child views return false.
                    return true;
                }
                return false;
            }
        });
        // The first load asks for page 1 with 10 * 1 = 10 rows; isRefresh starts as true, so the
        // result replaces the empty adapter.
        getReferralsPeopleData(page, num * page);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // The picker is limited to one photo, so only the first entry is used.
            List<Photo> selectedPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            Photo photo = selectedPhotos.get(0);
            // The photo file is read and turned into Base64 text for the upload call.
            String imageBase64 = ImageBase64.imageToBase64(photo.path);
            updataImage(imageBase64);
        }
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Goes back to page 1 and treats the result as a fresh first load, so "199" shows the
        // empty view again.
        page = 1;
        isRefresh = true;
        isFirst = true;
        getReferralsPeopleData(page, num);
    }

    public static void startReferralsPeopleIntent(Context context) {
        context.startActivity(new Intent(context, ReferralsPeopleActivity.class));
    }

    /**
     * The parameters shadow the fields; callers choose the page and row count sent, while the
     * reply handler still reads the isRefresh, isFirst and page fields.
     */
    private void getReferralsPeopleData(int page, int num) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getReferralsUserList");
        HashMap<String, Object> subMap = new HashMap<String, Object>();
        subMap.put("page", page);
        subMap.put("num", num);
        map.put("pdata", subMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // After any success, a later "199" is taken as the end of load-more
                            // rather than an empty list.
                            isFirst = false;
                            ReferralsPeopleBean referralsPeopleBean = GsonUtil.getBeanFromJson(s, ReferralsPeopleBean.class);
                            // finishRefresh is only called while a pull-to-refresh is running;
                            // loads started in other ways leave the header alone.
                            if (referralsRefreshLayout.getState() == RefreshState.Refreshing) {
                                referralsRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                referralsPeopleAdapter.setNewInstance(referralsPeopleBean.getTdata());
                            } else {
                                referralsPeopleAdapter.addData(referralsPeopleBean.getTdata());
                                referralsPeopleAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // "199" is read as "no rows for this request".
                        case "199":
                            if (referralsRefreshLayout.getState() == RefreshState.Refreshing) {
                                referralsRefreshLayout.finishRefresh();
                            }
                            if (!isFirst) {
                                referralsPeopleAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // The adapter is cleared first so that the empty view replaces
                                // rows left from an earlier load.
                                referralsPeopleAdapter.setNewInstance(new ArrayList<>());
                                View emptyView = LayoutInflater.from(ReferralsPeopleActivity.this).inflate
                                        (R.layout.empty_view_layout, null);
                                TextView emptyContent = emptyView.findViewById(R.id.empty_content);
                                emptyContent.setText("暂时没有推广员");
                                referralsPeopleAdapter.setEmptyView(emptyView);
                            }
                            break;
                        default:
                            // Other codes only show the server message; the refresh header and
                            // load-more state are left as they are.
                            toast(msg);
                            break;
                    }

                }, throwable -> {
                    if (referralsRefreshLayout.getState() == RefreshState.Refreshing) {
                        referralsRefreshLayout.finishRefresh();
                    }
                    // A failed load-more rolls back the page raise. Example: page 2 to 3 in
                    // onLoadMore, request fails, page returns to 2, so the next load-more asks for
                    // page 3 again.
                    if (!isRefresh) {
                        ReferralsPeopleActivity.this.page--;
                        referralsPeopleAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Sends a review decision for one promoter; on "200" the loaded rows are refetched.
     */
    private void referralsPeopleReview(String type, String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_ReferralsUserAudit");
        HashMap<String, Object> subMap = new HashMap<String, Object>();
        subMap.put("type", type);
        subMap.put("id", id);
        map.put("pdata", subMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            isRefresh = true;
                            isFirst = true;
                            // Refetches every loaded row in one page so the list keeps its length.
                            // Example: with page 3 and num 10 the call asks for page 1 with 30
                            // rows, and the next load-more asks for page 4 with 10 rows, i.e. rows
                            // 31 to 40.
                            getReferralsPeopleData(1, page * num);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    private void chooseImage() {
        // Opens a single-photo album with camera and extra menus off; the result comes back to
        // doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(ReferralsPeopleActivity.this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    private void updataImage(String imageBase64) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        HashMap<String, Object> subMap = new HashMap<String, Object>();
        // The Base64 text is sent with a fixed type prefix in front of it.
        subMap.put("bimage", "base64/image/JPEG," + imageBase64);
        map.put("pdata", subMap);
        // Unlike the other calls, the upload is sent as a JSON body with response decoding turned
        // off and tagged "image".
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // The image URL sits inside the "tdata" object, so two key lookups are
                            // needed; it then feeds the QR change request.
                            String imgUrlPath = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "imgUrl");
                            changeRefereesQRCode(imgUrlPath);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    private void changeRefereesQRCode(String qrCodeUrl) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_tuiGuangQrcodeChange");
        HashMap<String, Object> subMap = new HashMap<String, Object>();
        // The id comes from the field set on long-press, not from a parameter.
        subMap.put("id", changeQRCodeRefereesPeopleId);
        subMap.put("qrcode", qrCodeUrl);
        map.put("pdata", subMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            isRefresh = true;
                            isFirst = true;
                            // Reloads all loaded rows, as after a review, so the new QR image
                            // shows up in place.
                            getReferralsPeopleData(1, page * num);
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
     * Deletes one promoter by id, then refetches the loaded rows and shows a toast for the result.
     */
    private void deleteReferralsPeople(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_delReferralsUser");
        HashMap<String, Object> subMap = new HashMap<String, Object>();
        subMap.put("id", id);
        map.put("pdata", subMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            isRefresh = true;
                            isFirst = true;
                            getReferralsPeopleData(1, page * num);
                            // The toast is shown right after the reload request is sent, before
                            // its reply arrives.
                            toast("删除成功");
                            break;
                        case "199":
                            toast("删除失败");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // The next page is requested with the plain page size and appended, because isRefresh is
        // false.
        page ++;
        isRefresh = false;
        getReferralsPeopleData(page, num);
    }

}
