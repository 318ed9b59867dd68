/*
 * Lets the user fill in and save the text of a distribution poster, then opens a preview of the
 * poster the server returns. initView reads the intent extras, hides form rows according to
 * isCustom and tempType, and starts a venue-info request whose success handler, init, fills the
 * form from the venue data and the FenXiaoBean extra. The save button validates the inputs and
 * calls generatePoster, which posts the current field text and opens PostersPreviewActivity on
 * success. Gift pictures come back from MarketingPhotoActivity through doActivityResult into
 * localMediaList. Both requests share customDialog, which is shown before a request and dismissed
 * in its response handlers.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChangGuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.PostersPreviewActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class DistributionCustomPostersActivity extends BaseActivity {

    @BindView(R.id.distribution_poster_city_name)
    EditText distributionPosterCityName;
    @BindView(R.id.distribution_poster_people_count)
    EditText distributionPosterPeopleCount;
    @BindView(R.id.distribution_poster_days_input)
    EditText distributionPosterDaysInput;
    @BindView(R.id.distribution_gifts_pictures_count)
    TextView distributionGiftsPicturesCount;
    @BindView(R.id.distribution_gifts_pictures_layout)
    RelativeLayout distributionGiftsPicturesLayout;
    @BindView(R.id.distribution_editor_poster_name)
    EditText distributionEditorPosterName;
    @BindView(R.id.custom_after_editor_poster_venues_slogan)
    EditText customAfterEditorPosterVenuesSlogan;
    @BindView(R.id.custom_after_poster_venues_slogan_layout)
    RelativeLayout customAfterPosterVenuesSloganLayout;
    @BindView(R.id.distribution_poster_original_price)
    TextView distributionPosterOriginalPrice;
    @BindView(R.id.distribution_poster_original_price_layout)
    RelativeLayout distributionPosterOriginalPriceLayout;
    @BindView(R.id.distribution_poster_price)
    TextView distributionPosterPrice;
    @BindView(R.id.distribution_poster_price_layout)
    RelativeLayout distributionPosterPriceLayout;
    @BindView(R.id.distribution_poster_total_value_input)
    EditText distributionPosterTotalValueInput;
    @BindView(R.id.distribution_poster_total_value_layout)
    RelativeLayout distributionPosterTotalValueLayout;
    @BindView(R.id.distribution_poster_phone)
    EditText distributionPosterPhone;
    @BindView(R.id.distribution_poster_venue_address)
    EditText distributionPosterVenueAddress;
    @BindView(R.id.distribution_poster_pictures_layout)
    LinearLayout distributionPosterPicturesLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.distribution_editor_poster_venue_name)
    EditText distributionEditorPosterVenueName;
    @BindView(R.id.distribution_gifts_name_input_ed)
    EditText distributionGiftsNameInputEd;
    @BindView(R.id.custom_after_start_time_layout)
    RelativeLayout customAfterStartTimeLayout;
    @BindView(R.id.custom_after_end_time_layout)
    RelativeLayout customAfterEndTimeLayout;
    @BindView(R.id.custom_after_editor_poster_start_time)
    TextView customAfterEditorPosterStartTime;
    @BindView(R.id.custom_after_editor_poster_end_time)
    TextView customAfterEditorPosterEndTime;
    @BindView(R.id.distribution_poster_day_layout)
    RelativeLayout distributionPosterDayLayout;
    @BindView(R.id.distribution_gifts_right)
    ImageView distributionGiftsRight;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    @BindView(R.id.houdongmingcheng)
    TextView houdongmingcheng;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    @BindView(R.id.cheng_shi)
    TextView chengShi;
    @BindView(R.id.changguangbiaoyu)
    TextView changguangbiaoyu;
    @BindView(R.id.hou_dong_ren_shu_ti)
    TextView houDongRenShuTi;
    @BindView(R.id.hou_dong_ren_shu)
    TextView houDongRenShu;
    @BindView(R.id.zong_jia_zhi)
    TextView zongJiaZhi;


    /**
     * Matches the picker launched from the gift-pictures row to its result in doActivityResult.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    /**
     * Current gift-picture selection; each picker result replaces it, and generatePoster sends the
     * paths of its entries.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    /**
     * "1" hides the total-value, gift-pictures and gift-name rows; "2" hides a row chosen by
     * tempType; any other value hides nothing.
     */
    private String isCustom;
    private String mktype;
    /**
     * Sent as temptype; with isCustom "2", "201811272" makes gift pictures required and
     * "201811271" makes total value required.
     */
    private String tempType;
    private ChangGuanBean changGuanBean;
    private CustomDialog customDialog;
    /**
     * Supplies mb_id in generatePoster, so it must be present in the intent before saving.
     */
    private PosterBean.TdataBean tdataBean;
    /**
     * Source of the poster aid, name, original price and discounted price that init copies into
     * the form.
     */
    private FenXiaoBean.TdataBean fenXiaoBean;
    private String posterName;
    private String posterOriginalPrice;
    private String posterPrice;
    /**
     * Set from fenXiaoBean in init and sent as mkid, so it stays null until the venue request
     * succeeds.
     */
    private String mkid;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_distribution_custom_posters;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set first because toasts and MainApplication lookups in every later method use _context.
        _context = this;

        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");

        tempType = getIntent().getStringExtra("tempType");
        isCustom = getIntent().getStringExtra("isCustom");
        mktype = getIntent().getStringExtra("type");


        // The rows hidden here match the checks in onViewClicked, so a row the user cannot see is
        // never required.
        if ("1".equals(isCustom)) {
            distributionPosterTotalValueLayout.setVisibility(View.GONE);
            distributionGiftsPicturesLayout.setVisibility(View.GONE);
            distributionGiftsNameInputEd.setVisibility(View.GONE);

        } else if ("2".equals(isCustom)) {

            // Only this one row is hidden for each template; the gift-name input stays visible for
            // both, and other tempType values hide nothing.
            if ("201811272".equals(tempType)) {
                distributionPosterTotalValueLayout.setVisibility(View.GONE);

            } else if ("201811271".equals(tempType)) {
                distributionGiftsPicturesLayout.setVisibility(View.GONE);
            }
        }

        // Must come before getCGInfo, which calls customDialog.show() at once; in the other order
        // customDialog would still be null.
        initDialog();
        //获取场馆信息
        getCGInfo();

        // Read after the request starts, which works because the response is delivered on the main
        // thread after initView returns, so init sees fenXiaoBean already set.
        tdataBean = getIntent().getParcelableExtra("TdataBean");
        fenXiaoBean = getIntent().getParcelableExtra("Bean");


    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Only the picker request code is handled; the returned list replaces the old selection
        // rather than adding to it, e.g. two returned pictures set the label to "已上传2张".
        switch (requestCode) {
            case CHOOSE_PIC_REQUEST_CODE:
                localMediaList.clear();
                ArrayList<LocalMedia> choosePic = data.getParcelableArrayListExtra("choosePic");
                localMediaList.addAll(choosePic);

                distributionGiftsPicturesCount.setText("已上传" + localMediaList.size() + "张");
                break;
        }
    }

    /**
     * Handles back, save, and the gift-pictures row.
     */
    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu,R.id.distribution_gifts_pictures_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.toolbar_general_back:
                finish();
                break;

            case R.id.distribution_gifts_pictures_layout:
                //选择图片
                Intent intent = new Intent(this, MarketingPhotoActivity.class);

                // The current selection is passed in so the picker opens with those pictures
                // already chosen.
                ArrayList<LocalMedia> mMediaList = new ArrayList<>();
                mMediaList.addAll(localMediaList);

                intent.putParcelableArrayListExtra("selectImage", mMediaList);

                intent.putExtra("maxCount", "1");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;

            case R.id.toolbar_general_menu:
                // Checks run in order and stop at the first empty field, showing its toast;
                // nothing is sent to the server until all checks pass.
                if (StringUtil.isEmpty(distributionPosterCityName.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写城市名称");
                    return;
                }
                if (StringUtil.isEmpty(distributionPosterPeopleCount.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写可参加活动人数");
                    return;
                }
                if (StringUtil.isEmpty(distributionPosterDaysInput.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写活动时间");
                    return;
                }

                // For "201811272" a selection of 0 pictures or exactly 1 picture is rejected, so
                // at least two are needed; for "201811271" the total value must not be empty.
                if ("2".equals(isCustom)) {
                    if ("201811272".equals(tempType)) {
                        //上传图片
                        if (localMediaList.size() <= 0) {
                            ToastUtil.showLong(_context, "请上传赠品配图");
                            return;
                        } else if (localMediaList.size() == 1) {
                            ToastUtil.showLong(_context, "图片数量不够");//少于2张
                            return;
                        }
                    }
                    if ("201811271".equals(tempType)) {
                        if (StringUtil.isEmpty(distributionPosterTotalValueInput.getText().toString())) {
                            ToastUtil.showLong(_context, "请填写总价值");
                            return;
                        }
                    }
                }
                //联网保存数据
                customDialog.show();
                // The dialog shown just above is dismissed in generatePoster's response or error
                // handler.
                generatePoster();
                break;


        }

    }

    /**
     * 获取场馆信息
     */
    private void getCGInfo() {
        // Dismissed on "200", on other codes and on network errors through dismissAndToast.
        customDialog.show();
        Map<String, Object> mapAll = new HashMap<>();
        // Every request has this envelope: an Android flag, the saved token, an MCA naming the
        // server action, and the action's parameters under pdata; generatePoster builds the same
        // shape.
        mapAll.put("Android", "Y");
        mapAll.put("_token", MainApplication.getTOKEN(_context));
        mapAll.put("MCA", "venue_venueInfo");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("ven_id", MainApplication.getven_id(_context));
        mapAll.put("pdata", pdata);

        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapAll)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // code and msg are read as strings from the top-level JSON and compared as
                    // text.
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        // An expired login clears the stored token and restarts MainActivity in a
                        // new task, so the back stack holding this screen is cleared.
                        case "100":
                            //重新登录
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            MainApplication.cleanTOKEN(_context);
                            startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        // Only on "200" is the venue data parsed and the form filled.
                        case "200":
                            // The venue bean must be parsed before init, which reads its address
                            // parts.
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                            changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                            init();
                            //dismiss
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        default:
                            dismissAndToast(msg);
                            break;

                    }
                }, throwable -> dismissAndToast("网络异常，请稍后重试"));
    }

    /** Closes the progress dialog if it is open and shows the message. */
    private void dismissAndToast(String message) {
        if (customDialog.isShowing()) {
            customDialog.dismiss();
        }
        ToastUtil.showLong(_context, message);
    }

    /**
     * Fills the form once the venue data has arrived; the prices go into TextViews and
     * generatePoster reads them back as shown.
     */
    private void init() {
        //初始化场馆
        distributionEditorPosterVenueName.setText(MainApplication.getVenuename(_context));

        // fenXiaoBean must be non-null here, so the "Bean" extra is required by the launching
        // screen.
        mkid = fenXiaoBean.getAid();//海报aid
        posterName = fenXiaoBean.getCard_name();//海报名称
        posterOriginalPrice = fenXiaoBean.getPrice();//原价
        posterPrice = fenXiaoBean.getMprice();//优惠价

        distributionPosterOriginalPrice.setText(posterOriginalPrice);//原价
        distributionPosterPrice.setText(posterPrice);//优惠价

        distributionEditorPosterName.setText(posterName);//海报名称
        // Adding "" turns whatever getPhone returns into a string for setText.
        distributionPosterPhone.setText(MainApplication.getPhone(_context) + "");
        // The four parts are joined with no separators, e.g. "A", "B", "C", "D" become "ABCD".
        distributionPosterVenueAddress.setText(
                changGuanBean.getPname()
                        + changGuanBean.getCname()
                        + changGuanBean.getTname()
                        + changGuanBean.getAddress());

    }

    /**
     * Builds pdata from the fields as they are at save time, so edits to venue name, phone,
     * address and poster name made after init are sent.
     */
    private void generatePoster() {
        Map<String, Object> mapAll = new HashMap<>();
        mapAll.put("Android", "Y");
        mapAll.put("_token", MainApplication.getTOKEN(_context));
        mapAll.put("MCA", "activity_activityPoster");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mktype", mktype);
        // tdataBean.getId() is called here and on the next line, so a missing "TdataBean" extra
        // fails at this point.
        Log.e("li", "generatePoster: "+tdataBean.getId() );
        pdata.put("mb_id", tdataBean.getId());
        pdata.put("phone", distributionPosterPhone.getText().toString());//手机号
        pdata.put("address", distributionPosterVenueAddress.getText().toString());//地址
        pdata.put("venuename", distributionEditorPosterVenueName.getText().toString());//场馆名字
        pdata.put("mkid", mkid);//海报
        pdata.put("price", distributionPosterOriginalPrice.getText().toString());//原价
        pdata.put("mprice", distributionPosterPrice.getText().toString());//优惠价
        pdata.put("temptype", tempType);        //模板类型
        pdata.put("cname", distributionPosterCityName.getText().toString());//城市名
        pdata.put("pnum", distributionPosterPeopleCount.getText().toString());//活动人数

        pdata.put("days", distributionPosterDaysInput.getText().toString());//活动时间

        // Template-specific fields are added only for isCustom "2": a list of local picture paths
        // under image, or the total value under zprice.
        if ("2".equals(isCustom)) {
            if ("201811272".equals(tempType)) {
                List<String> path = new ArrayList<>();
                // The loop keeps picker order, e.g. two selected pictures give a two-element path
                // list.
                if (localMediaList != null && localMediaList.size() > 0) {
                    for (int i = 0; i < localMediaList.size(); i++) {
                        path.add(localMediaList.get(i).getPath());
                    }
                }
                pdata.put("image", path);//赠品配图

            } else if ("201811271".equals(tempType)) {
                pdata.put("zprice", distributionPosterTotalValueInput.getText().toString());//总价值
            }
        }


        // name and content are always sent, even when the gift-name input is hidden; content is
        // then whatever text that input holds.
        pdata.put("name", distributionEditorPosterName.getText().toString());//海报名称
        pdata.put("content", distributionGiftsNameInputEd.getText().toString());//赠品

        mapAll.put("pdata", pdata);


        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapAll)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        // "199" closes the dialog without any message and leaves the form open.
                        case "199":
                            customDialog.dismiss();
                            break;
                        case "200":

                            //dismiss
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }

                            // The raw tdata string is passed to the preview as posterUri; this
                            // activity is not finished, so going back returns to the filled form.
                            String tdata = GsonUtil.getJsonFromKey(response, "tdata");
                                Intent intent1 = new Intent(this, PostersPreviewActivity.class);
                                intent1.putExtra("type", mktype);
                                intent1.putExtra("posterUri", tdata);
                                intent1.putExtra("flag", "0");

                                intent1.putExtra("isCustom", isCustom);
                                startActivity(intent1);

                            break;
                        // Other codes show the server's msg after closing the dialog.
                        default:
                            customDialog.dismiss();
                            ToastUtil.showLong(_context, msg);
                            break;

                    }
                }, throwable -> dismissAndToast("网络异常，请稍后重试"));

    }

    private void initDialog() {

        // The dialog is bound to this activity and is reused by both requests.
        customDialog = new CustomDialog(this);
    }

}
