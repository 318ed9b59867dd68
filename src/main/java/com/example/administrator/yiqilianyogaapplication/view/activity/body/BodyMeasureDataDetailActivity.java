/*
 * Shows one stored body-measurement record for a member and lets the user edit or delete it. The
 * record id and the member's id and name arrive as intent extras written by start. onResume calls
 * getBodyMeasureDataDetail, which posts an encrypted form request and, on a 200 code, fills the
 * text fields and the picture grid and keeps the parsed record in tdataBean. The toolbar menu
 * opens a two-item popup: the first item hands tdataBean to AddBodyCheckDetailsActivity, and the
 * second asks for confirmation and then calls deleteBodyMeasureDataDetail, which closes the screen
 * on success. Tapping a grid picture opens a full-screen viewer over all loaded pictures.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.BodyMeasureDataDetailPictureAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.BodyMeasureDataDetailBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.CustomXPopupImageLoader;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomMemberRightPupop;
import com.example.administrator.yiqilianyogaapplication.widget.SettingBar;
import com.example.administrator.yiqilianyogaapplication.widget.decoration.GridSpaceItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Clicks on the ids passed to setOnClickListener in initFindView are handled in onClick, which
 * first calls the BaseActivity version.
 */
public class BodyMeasureDataDetailActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SettingBar bodyCheckName;
    private SettingBar bodyCheckTime;
    private TextView bodyDataDetailHeight;
    private TextView bodyDataDetailWeight;
    private TextView bodyDataDetailBmi;
    private TextView bodyDataDetailFat;
    private TextView bodyDataDetailUpperArmCircumferenceLeft;
    private TextView bodyDataDetailUpperArmCircumferenceRight;
    private TextView bodyDataDetailBust;
    private TextView bodyDataDetailWaistCircumference;
    private TextView bodyDataDetailHips;
    private TextView bodyDataDetailThighCircumferenceLeft;
    private TextView bodyDataDetailThighCircumferenceRight;
    private TextView bodyDataDetailCalfCircumferenceLeft;
    private TextView bodyDataDetailCalfCircumferenceRight;
    private RecyclerView bodyDataDetailImageRecycler;
    private TextView bodyDataDetailGuidingSuggestions;
    private TextView bodyDataDetailImageRecyclerEmpty;

    /**
     * Starts empty in initView. Its data is replaced on each successful load that has pictures,
     * and the picture viewer reads its current list when a picture is tapped.
     */
    private BodyMeasureDataDetailPictureAdapter bodyMeasureDataDetailPictureAdapter;
    /**
     * Read once from the intent in initView. body_list_id is sent as id in both the detail and the
     * delete request, and user_id goes into the detail request and the edited record.
     */
    private String user_id;
    private String user_name;
    private String body_list_id;

    /**
     * The last record parsed from a 200 detail response. It stays null until then, and the edit
     * choice in the management popup does nothing while it is null.
     */
    private BodyMeasureDataDetailBean.TdataBean tdataBean;

    /**
     * Labels for the management popup. Index 0 leads to the edit screen and index 1 to the delete
     * confirmation, matching the position checks in initManagementPopup.
     */
    String[] popupData = new String[]{"编辑", "删除"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_body_measure_data_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any request, since both request methods read the token through _context.
        _context = this;
        // Views must be bound before the toolbar text, the name row and the grid are set up below.
        initFindView();
        toolbarGeneralTitle.setText("体测数据详情");
        toolbarGeneralMenu.setText("管理");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        user_id = getIntent().getStringExtra("user_id");
        user_name = getIntent().getStringExtra("user_name");
        body_list_id = getIntent().getStringExtra("body_list_id");

        // The name comes from the intent, not from the server response, so it shows before loading
        // finishes.
        bodyCheckName.setRightText(user_name);

        bodyMeasureDataDetailPictureAdapter = new BodyMeasureDataDetailPictureAdapter(new ArrayList<>());
        // Pictures appear three per row, with a 10dp gap added by the decoration.
        bodyDataDetailImageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(ConvertUtils.dp2px(10), true);
        bodyDataDetailImageRecycler.addItemDecoration(gridSpaceItemDecoration);
        bodyDataDetailImageRecycler.setAdapter(bodyMeasureDataDetailPictureAdapter);
        bodyMeasureDataDetailPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The viewer takes a List<Object>, so the adapter's items are copied into one. The
                // viewer opens at the tapped position; for example, tapping the third of five
                // pictures starts it at index 2.
                List<Object> pictureList = new ArrayList<>();
                for (int i = 0; i < bodyMeasureDataDetailPictureAdapter.getData().size(); i++) {
                    pictureList.add(bodyMeasureDataDetailPictureAdapter.getData().get(i));
                }

                // The tapped thumbnail is passed to the viewer as its source view.
                ImageView imageView = view.findViewById(R.id.body_measure_pic);
                new XPopup.Builder(BodyMeasureDataDetailActivity.this)
                        .asImageViewer(imageView, position, pictureList, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                // Maps the viewer's page to the grid item at the same adapter
                                // position. Items not currently laid out keep the previous source.
                                View itemView = bodyDataDetailImageRecycler.getLayoutManager().findViewByPosition(position);
                                if (itemView == null) {
                                    return;
                                }
                                ImageView imageView = itemView.findViewById(R.id.body_measure_pic);
                                popupView.updateSrcView(imageView);
                            }
                        }, new CustomXPopupImageLoader())
                        .isShowSaveButton(false)
                        .show();
            }
        });

    }

    private void initFindView() {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        bodyCheckName = findViewById(R.id.body_check_name);
        bodyCheckTime = findViewById(R.id.body_check_time);
        bodyDataDetailHeight = findViewById(R.id.body_data_detail_height);
        bodyDataDetailWeight = findViewById(R.id.body_data_detail_weight);
        bodyDataDetailBmi = findViewById(R.id.body_data_detail_bmi);
        bodyDataDetailFat = findViewById(R.id.body_data_detail_fat);
        bodyDataDetailUpperArmCircumferenceLeft = findViewById(R.id.body_data_detail_upper_arm_circumference_left);
        bodyDataDetailUpperArmCircumferenceRight = findViewById(R.id.body_data_detail_upper_arm_circumference_right);
        bodyDataDetailBust = findViewById(R.id.body_data_detail_bust);
        bodyDataDetailWaistCircumference = findViewById(R.id.body_data_detail_waist_circumference);
        bodyDataDetailHips = findViewById(R.id.body_data_detail_hips);
        bodyDataDetailThighCircumferenceLeft = findViewById(R.id.body_data_detail_thigh_circumference_left);
        bodyDataDetailThighCircumferenceRight = findViewById(R.id.body_data_detail_thigh_circumference_right);
        bodyDataDetailCalfCircumferenceLeft = findViewById(R.id.body_data_detail_calf_circumference_left);
        bodyDataDetailCalfCircumferenceRight = findViewById(R.id.body_data_detail_calf_circumference_right);
        bodyDataDetailImageRecycler = findViewById(R.id.body_data_detail_image_recycler);
        bodyDataDetailImageRecyclerEmpty = findViewById(R.id.body_data_detail_image_recycler_empty);
        bodyDataDetailGuidingSuggestions = findViewById(R.id.body_data_detail_guiding_suggestions);

        // Only the back and menu views are routed to onClick.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than only in initView also refreshes the record on return
        // from the edit screen.
        getBodyMeasureDataDetail();
    }

    private void getBodyMeasureDataDetail() {
        Map<String, Object> source = new HashMap<>();
        // Request envelope shared with the delete call: MCA names the server action and pdata
        // carries the record keys user_id and id.
        source.put("Android", "Y");
        source.put("_token", MainApplication.getTOKEN(_context));
        source.put("MCA", "user_getUserDetectionInfo");
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("id", body_list_id);
        source.put("pdata", map);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(source)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        // A 199 code leaves every field as it was.
                        case 199:

                            break;
                        case 200:
                            // The parsed bean is kept in the field so the edit choice can send it
                            // on to the edit screen.
                            tdataBean = GsonUtils.fromJson(response.getTdata(), BodyMeasureDataDetailBean.TdataBean.class);
                            bodyCheckTime.setRightText(tdataBean.getStime());
                            bodyDataDetailHeight.setText(tdataBean.getHeight_value());
                            bodyDataDetailWeight.setText(tdataBean.getWeight_value());
                            bodyDataDetailBmi.setText(tdataBean.getBmi());
                            bodyDataDetailFat.setText(tdataBean.getFat_value());
                            bodyDataDetailUpperArmCircumferenceLeft.setText(tdataBean.getL_uarm_girth());
                            bodyDataDetailUpperArmCircumferenceRight.setText(tdataBean.getR_darm_girth());
                            bodyDataDetailBust.setText(tdataBean.getChest_value());
                            bodyDataDetailWaistCircumference.setText(tdataBean.getWaistline_value());
                            bodyDataDetailHips.setText(tdataBean.getHipline_value());
                            bodyDataDetailThighCircumferenceLeft.setText(tdataBean.getL_thigh_value());
                            bodyDataDetailThighCircumferenceRight.setText(tdataBean.getR_thigh_value());
                            bodyDataDetailCalfCircumferenceLeft.setText(tdataBean.getL_calf_value());
                            bodyDataDetailCalfCircumferenceRight.setText(tdataBean.getR_calf_value());
                            bodyDataDetailGuidingSuggestions.setText(tdataBean.getSuggest());

                            // An empty picture list swaps the grid for the empty-state text.
                            // Otherwise the grid is shown and its data replaced, so pictures from
                            // an earlier load do not stay.
                            if (tdataBean.getPicture().size() <= 0) {
                                bodyDataDetailImageRecyclerEmpty.setVisibility(View.VISIBLE);
                                bodyDataDetailImageRecycler.setVisibility(View.GONE);
                            } else {
                                bodyDataDetailImageRecyclerEmpty.setVisibility(View.GONE);
                                bodyDataDetailImageRecycler.setVisibility(View.VISIBLE);
                                bodyMeasureDataDetailPictureAdapter.setNewInstance(tdataBean.getPicture());
                            }

                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * Deletes the record named by body_list_id. Only the id goes in pdata, without user_id.
     */
    private void deleteBodyMeasureDataDetail() {
        Map<String, Object> source = new HashMap<>();
        source.put("Android", "Y");
        source.put("_token", MainApplication.getTOKEN(_context));
        source.put("MCA", "user_delUserDetection");
        Map<String, String> map = new HashMap<>();
        map.put("id", body_list_id);
        source.put("pdata", map);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(source)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        // A 199 code does nothing, so the screen stays open.
                        case 199:

                            break;
                        case 200:
                            toast("删除成功");
                            // On success the screen closes. When the list screen started it, that
                            // screen reloads from page 1 in its onResume, so the deleted record
                            // drops out.
                            finish();

                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }


    /**
     * The three extras written here must use the same keys that initView reads back.
     */
    public static void start(Context context, String user_id, String user_name, String body_list_id) {
        Intent starter = new Intent(context, BodyMeasureDataDetailActivity.class);
        starter.putExtra("user_id", user_id);
        starter.putExtra("user_name", user_name);
        starter.putExtra("body_list_id", body_list_id);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the two toolbar ids registered in initFindView are
        // handled.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;

            case R.id.toolbar_general_menu:
                initManagementPopup();
                break;
        }
    }

    /**
     * A new popup is built on every menu tap and anchored at the menu text.
     */
    private void initManagementPopup() {
        CustomMemberRightPupop customMemberRightPupop = new CustomMemberRightPupop(this, popupData);
        customMemberRightPupop.setOnChooseListener(new CustomMemberRightPupop.OnChooseListener() {
            @Override
            public void onChoose(int position, String choose) {
                if (position == 0) {
                    if (tdataBean != null) {
                        // Before going to the edit screen with the true flag, the server record is
                        // given the member's id and name from this screen's intent.
                        tdataBean.setUser_name(user_name);
                        tdataBean.setUser_id(user_id);

                        AddBodyCheckDetailsActivity.start(BodyMeasureDataDetailActivity.this, tdataBean, true);
                    }
                } else if (position == 1) {
                    isDeletePopup();
                }
            }
        });
        // The offsets shift the popup from its anchor at the menu text.
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
                .offsetY(-10)
                .offsetX(20)
                .atView(toolbarGeneralMenu)
                .asCustom(customMemberRightPupop)
                .show();
    }

    /**
     * Asks for confirmation first; only the confirm button leads to the delete request.
     */
    private void isDeletePopup() {
        CustomGeneralCentrePopup deleteCommunityPopup = new CustomGeneralCentrePopup(this, "确定删除该体测记录?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteBodyMeasureDataDetail();
            }
        });
        // The confirm text is drawn in red to set the destructive action apart.
        deleteCommunityPopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(deleteCommunityPopup)
                .show();
    }


    /**
     * Left empty: edits made elsewhere show up through the reload in onResume instead.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

}
