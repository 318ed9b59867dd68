/*
 * Creates a new yoga course or edits an existing one, then sends it to the server. initView reads
 * the "type" and "isadd" extras. In edit mode it starts three independent requests (photos, course
 * data, card relations), and their responses fill the form. Child screens for coach, colour,
 * cards, detail photos and the cover image report back through doActivityResult, which writes
 * shared fields such as chooseCoachId, color, imagePath, card_courseBeans and photoList. Saving
 * runs isEmpty first and then addCourse, which builds the payload from those fields and the
 * inputs. Every request posts Android, _token, MCA and pdata to YogaUrl.URL and branches on the
 * returned "code" string.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardBean;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.Card_CourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseAliasBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseManagementBean;
import com.example.administrator.yiqilianyogaapplication.bean.CoursePhotoBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseShowBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AnotherCourseTypeNameUtils;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FileUtils;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseColorActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.coursealbum.CoursePhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomEditorSaveCoursePopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新增或编辑课程
 */
public class AddCurriculumActivity extends BaseActivity {

    /**
     * type is the course type id taken from the intent; switchTitle matches it against the alias
     * list and addCourse sends it as pdata "type". isadd equal to 1 selects add mode, and any
     * other value selects edit mode.
     */
    private int type, isadd;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RelativeLayout addCurriculumShowFigureLayout;
    private RoundedImageView addCurriculumIvShop;
    private LinearLayout addCurriculumCourseNameLayout;
    private TextView redStar;
    private AutoRightEditText addCurriculumCourseNameEdInput;
    private RelativeLayout addCurriculumCoachLayout;
    private TextView coachHeadline;
    private TextView redStar1;
    private TextView addCurriculumCoachName;
    private ImageView ivSex;
    private LinearLayout addCurriculumCourseDurationLayout;
    private TextView redStar4;
    private AutoRightEditText addCurriculumCourseFeesInput;
    private TextView redStar2;
    private AutoRightEditText addCurriculumCourseDurationInput;
    private LinearLayout addCurriculumPeopleNumLayout;
    private TextView redStar3;
    private AutoRightEditText addCurriculumPeopleNumInput;
    private LinearLayout addCurriculumFeesLayout;
    private TextView redStar9;
    private AutoRightEditText addCurriculumFeesInput;
    private RelativeLayout addCurriculumDifficultyStartLayout;
    private ZzRatingBar addCurriculumDifficultyStart;
    private RelativeLayout addCurriculumCourseColorLayout;
    private ImageView ivColor;
    private TextView addCurriculumCourseColor;
    private RelativeLayout addCurriculumSupportCardLayout;
    private TextView addCurriculumSupportCardTitle;
    private TextView addCurriculumSupportCardTitleMust;
    private TextView redStar5;
    private TextView addCurriculumSupportCardCount;
    private ImageView addCurriculumSupportCardIvGo;
    private RelativeLayout addCurriculumDetailsPicturesLayout;
    private TextView addCurriculumDetailsPictures;
    private TextView addCurriculumDetailsPicturesCount;
    private ImageView addCurriculumDetailsPicturesGo;
    private LinearLayout addCurriculumBriefDescriptionLayout;
    private TextView course;
    private AutoRightEditText addCurriculumBriefDescriptionInput;
    private TextView addCurriculumSaveBtn;
    /**
     * Passed to the coach picker as "coachType". In add mode switchTitle may set it to 1 or 2, but
     * the intent's "coach" extra is read right after and wins. In edit mode only switchTitle sets
     * it.
     */
    private int coach;
    /**
     * Cover image sent as "course_img". It is set by a successful upload in postImg, by the
     * material gallery result, or by the loaded course in getCourse.
     */
    private String imagePath;
    CourseShowBean courseShowBean;
    /**
     * Set by the coach picker result or by getCourse; isEmpty refuses to save while it is empty.
     */
    private String chooseCoachId;//教练id
    /**
     * Course handed over in edit mode through the "dataBean" extra; only its id is read, into ID.
     */
    private CourseManagementBean.TdataBean courseBean;
    /**
     * Set to true when the edit-mode save popup confirms sync options, and to false when it saves
     * without sync; addCourse includes "mtype" only while it is true.
     */
    private boolean syncData;
    private final int IMAGE_REQUEST_CODE = 2100;//图片库请求码
    private final int COACH_REQUEST_CODE = 2200;//选择教练请求码
    private String title = "新增";
    List<CoachBean> coachBeans = new ArrayList<>();
    /**
     * Card type relations (cardtype_id and price). getCardList replaces this list with the
     * server's list, the 2070 result rebuilds it from the new selection, it is handed to
     * SelectCardActivity, and addCourse sends it whenever cardBeans is empty.
     */
    List<Card_CourseBean> card_courseBeans = new ArrayList<>();
    /**
     * addCourse reads its card ids and fees instead of card_courseBeans only when this list has
     * entries.
     */
    List<CardBean> cardBeans = new ArrayList<>();
    /**
     * Cards chosen in SelectCardActivity. Each 2070 result clears and refills it. isEmpty requires
     * it to be non-empty only when ID is empty, that is, for a new course.
     */
    ArrayList<CardTypeEntity.TdataBean> selectCard = new ArrayList<>();
    /**
     * An empty string means a new course; in edit mode it holds the course id. addCourse sends it
     * as "id". It also decides whether "img_url" is sent and whether isEmpty requires cards.
     */
    private String ID = "";
    private final static int PHOTO_REQUEST_CAREMA = 1056;// 拍照 requestCode
    private final static int CHOOSE_MATERIAL_GALLERY_CODE = 1057;//素材图库
    private Uri imageUri;
    /**
     * Static JPEG target that openCamera creates for the system camera intent.
     */
    public static File tempFile;
    /**
     * Detail pictures returned by CoursePhotoActivity. Their img_url values are sent in addCourse
     * only for a new course, and the list is handed back when the photo screen opens again.
     */
    private List<CoursePhotoBean.TdataBean> photoList = new ArrayList<>();
    /**
     * The option order must match the position checks in chooseCourseImagePopup: 0 opens the
     * material gallery, 1 the camera and 2 the album.
     */
    private String[] datas = {"素材图库","打开相机", "打开相册"};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_curriculum;
    }

    /**
     * Reads the mode extras, builds the title and, in edit mode, starts the loading requests.
     * Integer.parseInt throws NumberFormatException if "type" or "isadd" is missing or not
     * numeric.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // Views must be bound first, because every following line touches them.
        intiFindView();
        type = Integer.parseInt(getIntent().getStringExtra("type"));
        isadd = Integer.parseInt(getIntent().getStringExtra("isadd"));
        // A new course starts at difficulty 1; in edit mode getCourse later overwrites it with the
        // stored "hard" value.
        addCurriculumDifficultyStart.setRating(1);
        // Caps the duration text at 4 characters, so it cannot exceed 9999. isEmpty then rejects
        // any value of 1440 or more.
        addCurriculumCourseDurationInput.setFilters(new InputFilter[]{new MaxTextLengthFilter(4)});
        // Add mode: switchTitle runs before coach is read from the intent, so the intent's "coach"
        // value replaces whatever switchTitle set. The delete menu is hidden because nothing
        // exists yet to delete.
        if (isadd == 1) {
            title = "新增";
            switchTitle(title);
            coach = Integer.parseInt(getIntent().getStringExtra("coach"));
            toolbarGeneralMenu.setVisibility(View.GONE);
        } else {
            toolbarGeneralTitle.setSingleLine(true);
            toolbarGeneralTitle.setEllipsize(TextUtils.TruncateAt.END);
            title = "编辑";
            switchTitle(title);
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            toolbarGeneralMenu.setText("删除");
            courseBean = (CourseManagementBean.TdataBean) getIntent().getSerializableExtra("dataBean");
            // ID has to be assigned before the three requests below, since each one puts ID (or
            // the id passed in) into its pdata.
            ID = courseBean.getId();
            getImage(ID);//获取所有图片
            getCourse();
            getCardList();
        }
        //限制输入小数点
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        // Configures the filter for 2 decimal places and a ceiling of 10000000.00. setFilters
        // replaces any filters already on the fee field that addCourse sends as "fee".
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(10000000.00);
        addCurriculumCourseFeesInput.setFilters(new InputFilter[]{moneyInputFilter});
    }

    /**
     * Binds every view and registers click handling. Only the ids passed to setOnClickListener
     * reach onClick.
     */
    private void intiFindView() {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        addCurriculumShowFigureLayout = findViewById(R.id.add_curriculum_show_figure_layout);
        addCurriculumIvShop = findViewById(R.id.add_curriculum_iv_shop);
        addCurriculumCourseNameLayout = findViewById(R.id.add_curriculum_course_name_layout);
        redStar = findViewById(R.id.red_star);
        addCurriculumCourseNameEdInput = findViewById(R.id.add_curriculum_course_name_ed_input);
        addCurriculumCoachLayout = findViewById(R.id.add_curriculum_coach_layout);
        coachHeadline = findViewById(R.id.coach_headline);
        redStar1 = findViewById(R.id.red_star_1);
        addCurriculumCoachName = findViewById(R.id.add_curriculum_coach_name);
        ivSex = findViewById(R.id.iv_sex);
        addCurriculumCourseDurationLayout = findViewById(R.id.add_curriculum_course_duration_layout);
        redStar4 = findViewById(R.id.red_star_4);
        addCurriculumCourseFeesInput = findViewById(R.id.add_curriculum_course_fees_input);
        redStar2 = findViewById(R.id.red_star_2);
        addCurriculumCourseDurationInput = findViewById(R.id.add_curriculum_course_duration_input);
        addCurriculumPeopleNumLayout = findViewById(R.id.add_curriculum_people_num_layout);
        redStar3 = findViewById(R.id.red_star_3);
        addCurriculumPeopleNumInput = findViewById(R.id.add_curriculum_people_num_input);
        addCurriculumFeesLayout = findViewById(R.id.add_curriculum_fees_layout);
        redStar9 = findViewById(R.id.red_star_9);
        addCurriculumFeesInput = findViewById(R.id.add_curriculum_fees_input);
        addCurriculumDifficultyStartLayout = findViewById(R.id.add_curriculum_difficulty_start_layout);
        addCurriculumDifficultyStart = findViewById(R.id.add_curriculum_difficulty_start);
        addCurriculumCourseColorLayout = findViewById(R.id.add_curriculum_course_color_layout);
        ivColor = findViewById(R.id.iv_color);
        addCurriculumCourseColor = findViewById(R.id.add_curriculum_course_color);
        addCurriculumSupportCardLayout = findViewById(R.id.add_curriculum_support_card_layout);
        addCurriculumSupportCardTitle = findViewById(R.id.add_curriculum_support_card_title);
        addCurriculumSupportCardTitleMust = findViewById(R.id.add_curriculum_support_card_title_must);
        redStar5 = findViewById(R.id.red_star_5);
        addCurriculumSupportCardCount = findViewById(R.id.add_curriculum_support_card_count);
        addCurriculumSupportCardIvGo = findViewById(R.id.add_curriculum_support_card_iv_go);
        addCurriculumDetailsPicturesLayout = findViewById(R.id.add_curriculum_details_pictures_layout);
        addCurriculumDetailsPictures = findViewById(R.id.add_curriculum_details_pictures);
        addCurriculumDetailsPicturesCount = findViewById(R.id.add_curriculum_details_pictures_count);
        addCurriculumDetailsPicturesGo = findViewById(R.id.add_curriculum_details_pictures_go);
        addCurriculumBriefDescriptionLayout = findViewById(R.id.add_curriculum_brief_description_layout);
        course = findViewById(R.id.course);
        addCurriculumBriefDescriptionInput = findViewById(R.id.add_curriculum_brief_description_input);
        addCurriculumSaveBtn = findViewById(R.id.add_curriculum_save_btn);


        // A view missing from this list never reaches the switch in onClick, even if a case for it
        // exists there.
        setOnClickListener(R.id.add_curriculum_save_btn, R.id.toolbar_general_back, R.id.toolbar_general_menu,
                R.id.add_curriculum_coach_layout, R.id.add_curriculum_course_color_layout,
                R.id.add_curriculum_support_card_layout, R.id.add_curriculum_details_pictures_layout, R.id.add_curriculum_iv_shop);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent result) {
        // Album result: only the first chosen photo is opened in the cropper, locked to a square
        // rectangle with rotation and flipping off. The cropped result comes back under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == IMAGE_REQUEST_CODE) {//图片库
            ArrayList<Photo> resultPhoto = result.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            CropImage.activity(resultPhoto.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(AddCurriculumActivity.this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {//裁剪图片
            // Crop result: decode the cropped file, recompress it as JPEG, Base64-encode it and
            // upload it through postImg. The cover only changes once the upload returns code 200.
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(result);
            Bitmap bitmap;
            try {
                //  得到裁剪后的图片
                try (InputStream inputStream = getContentResolver().openInputStream(activityResult.getUri())) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
                /*
                    因为要上传到服务器，所以得到该图片的base64编码
                 */
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality 20 on the 0–100 scale keeps the Base64 payload small at the cost of
                // image detail.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                byte[] imageByes = baos.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks. The bytes are then turned into
                // a String and prefixed inside postImg.
                byte[] imageBase64 = Base64.encode(imageByes, Base64.DEFAULT);
                postImg(new String(imageBase64));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 100) {
            //获取选择颜色
            String color = result.getStringExtra("color");
            if (!StringUtil.isEmpty(color)) {
                this.color = color;
                // runOnUiThread runs the block at once when already on the main thread, which is
                // where activity results arrive.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addCurriculumCourseColor.setBackgroundColor(Color.parseColor("#" + AddCurriculumActivity.this.color));
                    }
                });
            }
        } else if (requestCode == 2070) {
            if (selectCard != null) {
                selectCard.clear();
            }
            ArrayList<CardTypeEntity.TdataBean> listBeans = result.getParcelableArrayListExtra("ListBean");
            selectCard.addAll(listBeans);
            if (selectCard != null) {
                card_courseBeans.clear();
                for (int i = 0; i < selectCard.size(); i++) {
                    Card_CourseBean courseBean = new Card_CourseBean();
                    courseBean.setCardtype_id(selectCard.get(i).getId());
                    courseBean.setPiont(selectCard.get(i).getFee());
                    card_courseBeans.add(courseBean);
                }
            }

            _context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addCurriculumSupportCardCount.setText("支持" + selectCard.size() + "种卡");
                }
            });
        } else if (requestCode == 2533) {
            photoList.clear();
            photoList = result.getParcelableArrayListExtra("selectPic");
            addCurriculumDetailsPicturesCount.setText(photoList.size() + "张图片");
        } else if (requestCode == COACH_REQUEST_CODE) {
            CoachListBean.TdataBean chooseCoachBean = (CoachListBean.TdataBean) result.getSerializableExtra("chooseCoachBean");
            chooseCoachId = chooseCoachBean.getAdmin_id();
            addCurriculumCoachName.setText(chooseCoachBean.getRealname());
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            ArrayList<Photo> resultPhoto = result.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            CropImage.activity(resultPhoto.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(AddCurriculumActivity.this);
        } else if (requestCode == CHOOSE_MATERIAL_GALLERY_CODE) {
            imagePath = result.getStringExtra("chooseImageUri");
            ImageLoader.with(this)
                    .load(imagePath)
                    .into(addCurriculumIvShop);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back://退出界面
                finish();
                break;
            case R.id.toolbar_general_menu:
                isDelete();
                break;
            // Sends the current coach type and the current coach id to the picker; its answer
            // returns under COACH_REQUEST_CODE.
            case R.id.add_curriculum_coach_layout://选择教练
                Intent intent = new Intent(this, ChooseCourseCoachActivity.class);
                intent.putExtra("coachType", coach + "");
                intent.putExtra("chooseCoachId", chooseCoachId);
                startActivityForResult(intent, COACH_REQUEST_CODE);
                break;
            case R.id.add_curriculum_course_color_layout://选择颜色
                Intent intent3 = new Intent();
                intent3.setClass(this, ChooseColorActivity.class);
                startActivityForResult(intent3, 100);
                break;
            // Sends the course ID and the current relation list under "List" so the card screen
            // can show the existing choices. Its answer returns under 2070.
            case R.id.add_curriculum_support_card_layout://选择卡片
                Intent intent2 = new Intent();
                intent2.setClass(this, SelectCardActivity.class);
                intent2.putExtra("ID", ID);
                Bundle bundle = new Bundle();
                bundle.putSerializable("List", (Serializable) card_courseBeans);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 2070);
                break;
            // photoList is attached only when it is non-null. courseId is an empty string for a
            // new course.
            case R.id.add_curriculum_details_pictures_layout:
                Bundle bundle1 = new Bundle();
                if (photoList != null) {
                    bundle1.putParcelableArrayList("selectPic", (ArrayList<? extends Parcelable>) photoList);
                }
                bundle1.putString("courseId", ID);
                startActivityForResult(CoursePhotoActivity.class, bundle1, 2533);
                break;
            case R.id.add_curriculum_iv_shop:
                //选择课程图片
                chooseCourseImagePopup();
                break;
            // isEmpty returns true when the form is valid. A new course is saved at once. An edit
            // first asks whether to sync changes, and each checked box adds a code: pre→"2",
            // group→"3", another→"4". Checking pre and another sends ["2","4"].
            case R.id.add_curriculum_save_btn:
                //保存课程
                if (isEmpty()) {
                    if (isadd == 1) {
                        addCourse(null);
                    } else {
                        // The second argument is true only for course type 2; the popup receives
                        // it as a flag.
                        CustomEditorSaveCoursePopup customEditorSaveCoursePopup = new CustomEditorSaveCoursePopup(this, type == 2);
                        customEditorSaveCoursePopup.setEditorSaveCourseListener(new CustomEditorSaveCoursePopup.onEditorSaveCourseListener() {
                            @Override
                            public void onSyncSaveCourse(boolean pre, boolean group, boolean another) {
                                syncData = true;
                                // This local list shadows the field type. addCourse receives it as
                                // its parameter, while the course type itself is still read from
                                // this.type.
                                List<String> type = new ArrayList<>();
                                if (pre) {
                                    type.add("2");
                                }
                                if (group) {
                                    type.add("3");
                                }
                                if (another) {
                                    type.add("4");
                                }
                                // With nothing checked the popup stays open and no request is
                                // sent.
                                if (type.size() == 0) {
                                    toast("请选择同步信息");
                                    return;
                                }
                                customEditorSaveCoursePopup.dismiss();
                                addCourse(type);
                            }

                            @Override
                            public void onNotSyncSaveCourse() {
                                syncData = false;
                                addCourse(null);
                            }
                        });
                        new XPopup.Builder(this)
                                .asCustom(customEditorSaveCoursePopup)
                                .show();
                    }
                }
                break;
        }
    }

    /**
     * Uploads the Base64 cover as a JSON body, while the other requests here use postEncryptForm.
     * On code 200 the returned tdata.imgUrl becomes imagePath and is shown in the cover view. Code
     * 199 is ignored without a message, and any other code shows msg.
     */
    private void postImg(String imageBase64) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "upapfile_postImgFile");
        Map<String, String> pdata = new HashMap<>();
        // The server field "bimage" carries the prefix "base64/image/JPEG," in front of the
        // encoded data.
        pdata.put("bimage", "base64/image/JPEG," + imageBase64);
        dataMap.put("pdata", pdata);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            // Reads the "tdata" object first and then its "imgUrl" key.
                            String imgUrl = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(name, "tdata"), "imgUrl");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            switch (code) {
                                case "199":
                                    break;
                                case "200":
                                    imagePath = imgUrl;
                                    ImageLoader.with(this)
                                            .load(imgUrl)
                                            .into(addCurriculumIvShop);
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }

    /**
     * Loads the card relations of the course in ID. On code 200 card_courseBeans is replaced by a
     * new list from tdata, and its size is shown as the supported card count.
     */
    private void getCardList() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "card_cardCourseRelation");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("courseid", ID);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            String tdata = GsonUtil.getJsonFromKey(name, "tdata");
                            switch (code) {
                                case "199":
                                    break;
                                case "200":
                                    card_courseBeans = GsonUtil.getListFromJson(tdata, new TypeToken<List<Card_CourseBean>>() {
                                    });
                                    addCurriculumSupportCardCount.setText("支持" + card_courseBeans.size() + "种卡");
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }

    /**
     * 添加上课程
     */
    private void addCourse(List<String> type) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "course_addCourse");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", ID);
        pdata.put("type", this.type);
        pdata.put("fee", addCurriculumCourseFeesInput.getText().toString());
        pdata.put("name", addCurriculumCourseNameEdInput.getText().toString());
        pdata.put("duration", addCurriculumCourseDurationInput.getText().toString());
        // substring(1) removes only the first character, so this step assumes the '#' is at the
        // front, as getCourse stores it.
        if (color.contains("#")) {
            color = color.substring(1, color.length());
        }
        // "mtype" is sent only after the edit popup chose syncing. In every other case the type
        // argument is null and the key is left out.
        if (syncData) {
            pdata.put("mtype", type);
        }
        pdata.put("color", color);
        pdata.put("hard", addCurriculumDifficultyStart.getRating());
        pdata.put("coach_id", chooseCoachId);
        pdata.put("galleryful", addCurriculumPeopleNumInput.getText().toString());
        pdata.put("descrition", addCurriculumBriefDescriptionInput.getText().toString());
        pdata.put("course_img", imagePath);
        // Collects detail picture URLs. They are sent as "img_url" only when ID is empty, so
        // editing a course never includes them here.
        List<String> list = new ArrayList<>();
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                list.add(photoList.get(i).getImg_url());
            }
        }
        if (StringUtil.isEmpty(ID)) {
            pdata.put("img_url", list);
        }
        // map marks each supported card type id with 1 ("supportVenues"), and map1 holds its price
        // ("price_1"). A relation with cardtype_id "5" and piont "30" gives {"5":1} and
        // {"5":"30"}. A repeated id keeps the last price.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        // The source is card_courseBeans unless cardBeans has entries; only one of the two lists
        // contributes.
        if (cardBeans == null || cardBeans.size() == 0) {
            for (int i = 0; i < card_courseBeans.size(); i++) {
                Card_CourseBean typeEntity = card_courseBeans.get(i);
                map.put(typeEntity.getCardtype_id(), 1);
                map1.put(typeEntity.getCardtype_id(), typeEntity.getPiont());
            }
        } else {
            for (int i = 0; i < cardBeans.size(); i++) {
                CardBean typeEntity = cardBeans.get(i);
                map.put(typeEntity.getId(), 1);
                map1.put(typeEntity.getId(), typeEntity.getFee());
            }
        }
        pdata.put("supportVenues", map);
        pdata.put("price_1", map1);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            switch (code) {
                                case "199":
                                    break;
                                // Success shows a toast and closes the screen. Code 199 is ignored
                                // without a message, and any other code shows msg.
                                case "200":
                                    toast("保存成功");
                                    finish();
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }


    /**
     * 切换界面title显示
     */
    private void switchTitle(String title) {
        List<CourseAliasBean> mList = AnotherCourseTypeNameUtils.getInstance().getList();
        for (int i = 0; i < mList.size(); i++) {
            // Integer.parseInt throws if an alias course_id is not numeric.
            if (type == Integer.parseInt(mList.get(i).getCourse_id())) {
                // Type 2 hides the capacity row and sets coach to 2. Every other matched type
                // shows the row and sets coach to 1. "galleryful" is still sent from the hidden
                // field.
                if (type == 2) {
                    coach = 2;
                    addCurriculumPeopleNumLayout.setVisibility(View.GONE);
                } else {
                    coach = 1;
                    addCurriculumPeopleNumLayout.setVisibility(View.VISIBLE);
                }
                title += mList.get(i).getCourse_name();
            }
        }
        toolbarGeneralTitle.setText(title);
    }

    /**
     * Course colour as hex digits, written without '#' by this class. The colour result, getCourse
     * and addCourse all share it.
     */
    private String color = "9c4b4b";

    /**
     * 获取课程信息
     */
    private void getCourse() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "course_getCouList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", ID);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            String tdata = GsonUtil.getJsonFromKey(name, "tdata");

                            switch (code) {
                                case "199":
                                    break;
                                case "200":
                                    courseShowBean = GsonUtil.getBeanFromJson(tdata, CourseShowBean.class);
                                    addCurriculumCourseNameEdInput.setText(courseShowBean.getName());
                                    toolbarGeneralTitle.setText(courseShowBean.getName());
                                    // A missing cover shows the local placeholder, and imagePath
                                    // keeps its previous value.
                                    if (!StringUtil.isEmpty(courseShowBean.getCourse_img())) {
                                        imagePath = courseShowBean.getCourse_img();
                                        ImageLoader.with(this)
                                                .load(courseShowBean.getCourse_img())
                                                .error(getResources().getDrawable(R.mipmap.ke))
                                                .into(addCurriculumIvShop);
                                    } else {
                                        addCurriculumIvShop.setImageResource(R.mipmap.ke);
                                    }
                                    //教练id
                                    chooseCoachId = courseShowBean.getCoach_id();
                                    addCurriculumCoachName.setText(courseShowBean.getRealname());
                                    addCurriculumCourseDurationInput.setText(courseShowBean.getLtime());
                                    addCurriculumPeopleNumInput.setText(courseShowBean.getGalleryful());
                                    addCurriculumCourseFeesInput.setText(courseShowBean.getFee());
                                    // "hard" must be an integer string; Integer.parseInt throws
                                    // otherwise.
                                    addCurriculumDifficultyStart.setRating(Integer.parseInt(courseShowBean.getHard()));
                                    addCurriculumBriefDescriptionInput.setText(courseShowBean.getDescrition());
                                    // Colour normalisation: with '#', a length of 7 or 9 (#RRGGBB
                                    // or #AARRGGBB) is used as it is. Without '#', 6 or 8 digits
                                    // get '#' prepended. Any other length resets to "9c4b4b"; for
                                    // example "#abc" becomes the default. An empty colour leaves
                                    // the current value in place.
                                    if (!StringUtil.isEmpty(courseShowBean.getColor())) {
                                        color = courseShowBean.getColor();
                                        if (color.contains("#")) {
                                            if (color.length() == 7 || color.length() == 9) {
                                                addCurriculumCourseColor.setBackgroundColor(Color.parseColor(color));
                                            } else {
                                                color = "9c4b4b";
                                                addCurriculumCourseColor.setBackgroundColor(Color.parseColor("#" + color));
                                            }
                                        } else {
                                            if (color.length() == 6 || color.length() == 8) {
                                                addCurriculumCourseColor.setBackgroundColor(Color.parseColor("#" + color));
                                            } else {
                                                color = "9c4b4b";
                                                addCurriculumCourseColor.setBackgroundColor(Color.parseColor("#" + color));
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }

    /**
     * Shows a confirmation warning that deleting also cancels unstarted scheduled classes and
     * their bookings. Only the confirm button calls delCourse, and that button is coloured red.
     */
    public void isDelete() {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "删除课程会同时删除该课程表还未开课的课程，已预约该课程的会员同时自动取消!", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delCourse();
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }

    /**
     * Deletes the course in ID. Code 200 shows a toast and closes the screen, 199 is ignored
     * without a message, and other codes show msg.
     */
    private void delCourse() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "course_delCourseById");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("courseid", ID);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            GsonUtil.getJsonFromKey(name, "tdata");

                            switch (code) {
                                case "199":
                                    break;
                                case "200":
                                    toast("删除完成");
                                    finish();
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }

    /**
     * Returns true only when all checks pass. Checks run in order; the first failure shows its
     * toast and returns false. Duration "1440" is rejected and "1439" accepted. Cards are required
     * only for a new course, since an edit relies on the relations loaded from the server.
     */
    public boolean isEmpty() {
        if (StringUtil.isEmpty(addCurriculumCourseNameEdInput.getText().toString())) {
            toast("请填写课程名称");
            return false;
        }
        // The visible coach name and the stored id must both be non-empty.
        if (StringUtil.isEmpty(addCurriculumCoachName.getText().toString()) || StringUtil.isEmpty(chooseCoachId)) {
            toast("请选择教练");
            return false;
        }
        if (StringUtil.isEmpty(addCurriculumCourseDurationInput.getText().toString())) {
            toast("请填写课程时长");
            return false;
        }
        if (StringUtil.isEmpty(addCurriculumCourseFeesInput.getText().toString())) {
            toast("请填写课时费");
            return false;
        }
        if (StringUtil.isEmpty(ID) && selectCard.size() <= 0) {
            toast("请选择支持的卡");
            return false;
        }
        if (Long.parseLong(addCurriculumCourseDurationInput.getText().toString()) >= 1440) {
            toast("时长最长1440分钟");
            return false;
        }
        return true;
    }

    /**
     * 获取图片
     */
    private void getImage(String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "course_coursePhotoList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("course_id", id);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        name -> {
                            String code = GsonUtil.getJsonFromKey(name, "code");
                            String message = GsonUtil.getJsonFromKey(name, "msg");
                            switch (code) {
                                case "199":
                                    addCurriculumDetailsPicturesCount.setText("0张图片");
                                    break;
                                case "200":
                                    // The whole response is parsed into CoursePhotoBean, and the
                                    // count comes from its tdata list.
                                    CoursePhotoBean course = GsonUtil.getBeanFromJson(name, CoursePhotoBean.class);
                                    addCurriculumDetailsPicturesCount.setText(course.getTdata().size() + "张图片");
                                    break;
                                default:
                                    toast(message);
                                    break;
                            }
                        }
                );
    }


    /**
     * 打开照片
     */
    private void choosePic(int count) {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)
                .start(IMAGE_REQUEST_CODE);

    }

    /**
     * 选择课程图片
     */
    private void chooseCourseImagePopup() {
        CustomGeneralBottomPopup customGeneralBottomPopup = new CustomGeneralBottomPopup(this, datas);
        customGeneralBottomPopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String chooseText) {
                if (position == 0) {
                    CourseMaterialGalleryActivity.startCourseMaterialGalleryIntent(AddCurriculumActivity.this, CHOOSE_MATERIAL_GALLERY_CODE);
                } else if (position == 1) {//打开相机
                    if (PermissionX.isGranted(AddCurriculumActivity.this, Manifest.permission.CAMERA)) {
                        EasyPhotos.createCamera(AddCurriculumActivity.this, false)
                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                .setCount(1)
                                .start(PHOTO_REQUEST_CAREMA);
                    } else {
                        showCameraPermissionHint();
                    }
                } else if (position == 2) {//打开相册
                    if (PermissionX.isGranted(AddCurriculumActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePic(1);
                    } else {
                        showPhotoPermissionHint();
                    }
                }
            }
        });
        new XPopup.Builder(this)
                .asCustom(customGeneralBottomPopup)
                .show();
    }

    /**
     * After the explanation is confirmed, camera, read and write storage permissions are requested
     * together. The album opens only if all three are granted, so refusing the camera also blocks
     * the album.
     */
    private void showPhotoPermissionHint() {
        //权限申请
        new MessageDialog.Builder(this).setTitle("存储权限使用说明")
                .setMessage("打开相册需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddCurriculumActivity.this)
                                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(new PermissionPromptDialog(AddCurriculumActivity.this, "打开相册需要您同意以下权限才能正常使用", deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddCurriculumActivity.this, "您需要去设置中手动开启以下权限", deniedList)))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        choosePic(1);
                                    } else {
                                        toast("权限不足，无法打开相册");
                                    }
                                });
                    }
                }).show();
    }

    /**
     * After the explanation is confirmed, only CAMERA is requested. On grant, the EasyPhotos
     * camera starts with the same request code as the direct path in chooseCourseImagePopup.
     */
    private void showCameraPermissionHint() {
        new MessageDialog.Builder(this).setTitle("相机使用说明")
                .setMessage("拍摄图片需要获取您设备的相机权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        PermissionX.init(AddCurriculumActivity.this).permissions(Manifest.permission.CAMERA)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(new PermissionPromptDialog(AddCurriculumActivity.this, "打开相机需要您同意以下权限才能正常使用", deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddCurriculumActivity.this, "您需要去设置中手动开启以下权限", deniedList)))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        EasyPhotos.createCamera(AddCurriculumActivity.this, false)
                                                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                                .setCount(1)
                                                .start(PHOTO_REQUEST_CAREMA);
                                    } else {
                                        toast("权限不足，无法打开相机");
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Dialog button handler that closes the activity only on the positive button; other buttons
     * just let the dialog close.
     */
    DialogInterface.OnClickListener backlistener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finish();//点击确定按钮退出Activity
            }
        }
    };


    /**
     * Starts the system camera, which writes to a JPEG in external storage named by the current
     * millisecond time. On Android N and later, the content URI also gets temporary read and write
     * grants. The result returns under PHOTO_REQUEST_CAREMA.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tempFile = new File(FileUtils.getExternalStorageDirectory() + "/", System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = parUri(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = parUri(tempFile);
            Log.e("li", "openCamera: " + imageUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    private Uri parUri(File file) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.example.administrator.yiqilianyogaapplication.fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
