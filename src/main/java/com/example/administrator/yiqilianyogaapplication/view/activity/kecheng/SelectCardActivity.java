/*
 * Shows every card type as a selectable list so the caller can choose which cards a course accepts
 * and what each one deducts, then returns the chosen rows. initView reads the caller's existing
 * links from the "List" extra and sets up the adapter. onResume reloads the card types from the
 * server on every resume. Each response keeps earlier choices and fees, sorts cards into three
 * titled sections and adds a footer. Row taps and the select-all checkbox change the rows' chosen
 * flags, edits change their fee, and confirm checks these before returning them as "ListBean" with
 * RESULT_OK.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.kecheng;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SelectCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.Card_CourseBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.membercard.AddVenuesCardActivity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SelectCardActivity extends BaseActivity implements SelectCardAdapter.OnItemEditTextChangedListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ProgressBar selectCardProgress;
    private NestedScrollView selectCardScroll;
    private RecyclerView selectCardRecycler;
    private RelativeLayout cardSelectCourseBottomLayout;
    private CheckBox cardSelectCheck;
    private TextView cardSelectConfirm;
    private SelectCardAdapter selectCardAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<Card_CourseBean> card_courseBeans;
    private CardTypeEntity cardTypeEntity;
    /**
     * Both counters are rebuilt on every row tap. The tap handler sets the select-all box only
     * when chooseCount equals the number of non-header rows.
     */
    private int chooseCount=0;
    private int isHeaderItem=0;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * While true, a chosen count or stored-value card whose fee is exactly "0" opens a confirm
     * dialog instead of saving. Confirming sets it false, and any later edit sets it back to true,
     * so a zero typed after confirming is questioned again.
     */
    private boolean isPriceEmpty=true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;

        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        selectCardScroll = (NestedScrollView) findViewById(R.id.select_card_scroll);
        selectCardRecycler = (RecyclerView) findViewById(R.id.select_card_recycler);
        selectCardProgress = (ProgressBar) findViewById(R.id.select_card_progress);
        cardSelectCourseBottomLayout = (RelativeLayout) findViewById(R.id.card_select_course_bottom_layout);
        cardSelectCheck = (CheckBox) findViewById(R.id.card_select_check);
        cardSelectConfirm = (TextView) findViewById(R.id.card_select_confirm);

        toolbarGeneralTitle.setText("会员卡列表");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // Holds card types already linked to the course, or null when the caller passed none; the
        // first server response uses it to preselect rows and fill their fees.
        card_courseBeans = (List<Card_CourseBean>) getIntent().getSerializableExtra("List");

        //初始化数据以及适配器
        selectCardAdapter = new SelectCardAdapter(new ArrayList<>(),this);
        selectCardAdapter.setEditTextChangedListener(this);

        // Pins rows of view type 1, the value given to the section header rows built in the
        // response handler, so each section title stays on top while its cards scroll.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_item)
                .enableDivider(true)
                .create();

        // The recycler sits inside a NestedScrollView, so it lays out all rows and the outer view
        // does the scrolling.
        selectCardRecycler.setNestedScrollingEnabled(false);
        selectCardRecycler.setHasFixedSize(false);
        selectCardRecycler.addItemDecoration(mHeaderItemDecoration);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        selectCardRecycler.setLayoutManager(linearLayoutManager);
        selectCardRecycler.setAdapter(selectCardAdapter);

        selectCardAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Each tap flips one row, then recounts over the whole list. Rows with an empty id
                // count as headers; the others count only if chosen. Example: 5 rows with 2
                // headers and 3 chosen cards gives 3 == 5 - 2, so the select-all box is checked.
                // Unchoosing one gives 2, so it is cleared.
                chooseCount=0;
                isHeaderItem=0;
                CardTypeEntity.TdataBean item = selectCardAdapter.getData().get(i);
                if (item.isChoosed()){
                    item.setChoosed(false);
                }else {
                    item.setChoosed(true);
                }

                for (int c=0;c<selectCardAdapter.getData().size();c++){
                    if (!StringUtil.isEmpty(selectCardAdapter.getData().get(c).getId())){
                        if (selectCardAdapter.getData().get(c).isChoosed()){
                            chooseCount++;
                        }
                    }else {
                        isHeaderItem++;
                    }
                }
                if (chooseCount==(selectCardAdapter.getData().size()-isHeaderItem)){
                    cardSelectCheck.setChecked(true);
                }else {
                    cardSelectCheck.setChecked(false);
                }
                // Only the tapped row is redrawn; the checkbox was already updated directly above.
                selectCardAdapter.notifyItemChanged(i);
            }
        });

        // Routes the back arrow, select-all box and confirm button to onClick below.
        setOnClickListener(R.id.toolbar_general_back,R.id.card_select_check,R.id.card_select_confirm);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is hidden behind the progress bar until a "200" or "199" response reveals it.
        selectCardProgress.setVisibility(View.VISIBLE);
        selectCardScroll.setVisibility(View.GONE);

        // Reloading on every resume lets a card type created through the footer buttons appear on
        // return, while the merge in the handler keeps choices made before leaving.
        getMemCardList();

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.card_select_check) {
            // The box has already toggled when this runs, so its new state is copied to every row
            // in the adapter data, section headers included, and the whole list is redrawn.
            if (cardSelectCheck.isChecked()){
                for (int c = 0; c < selectCardAdapter.getData().size(); c++) {
                    if (!selectCardAdapter.getData().get(c).isChoosed()) {
                        selectCardAdapter.getData().get(c).setChoosed(true);
                    }
                }
            }else {
                for (int c = 0; c < selectCardAdapter.getData().size(); c++) {
                    if (selectCardAdapter.getData().get(c).isChoosed()) {
                        selectCardAdapter.getData().get(c).setChoosed(false);
                    }
                }
            }
            selectCardAdapter.notifyDataSetChanged();
        } else if (id == R.id.card_select_confirm) {
            saveData();
        }
    }

    /**
     * Requests all card types in one page (page 1, up to 999 rows) through an encrypted form post.
     * RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
     * activity's lifecycle.
     */
    private void getMemCardList(){
        Map<String, Object> params = new HashMap<>();
        params.put("Android","Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA","card_cardTypeList");

        Map<String,Object> childParams=new HashMap<>();
        childParams.put("num",999);
        childParams.put("page",1);
        childParams.put("typelist","1");

        params.put("pdata",childParams);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // "200" fills the list, and "199" shows an empty list with only the footer.
                    // Any other code just toasts msg, and a thrown error is only logged, so in
                    // both cases the progress bar stays up.
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code){
                        case "200":
                            selectCardProgress.setVisibility(View.GONE);
                            selectCardScroll.setVisibility(View.VISIBLE);

                            List<CardTypeEntity.TdataBean> mlist=new ArrayList<>();
                            cardTypeEntity = GsonUtil.getBeanFromJson(response, CardTypeEntity.class);

                            List<CardTypeEntity.TdataBean> listQi=new ArrayList<>();
                            List<CardTypeEntity.TdataBean> listNu=new ArrayList<>();
                            List<CardTypeEntity.TdataBean> listFei=new ArrayList<>();
                            // First pass, while the list is still empty: card types the caller
                            // already linked are marked chosen and take their fee from getPiont.
                            if (card_courseBeans!=null && card_courseBeans.size()>0 && selectCardAdapter.getData().isEmpty()) {
                                for (int i = 0; i < card_courseBeans.size(); i++) {
                                    for (int j = 0; j < cardTypeEntity.getTdata().size(); j++) {

                                        if (card_courseBeans.get(i).getCardtype_id().equals(cardTypeEntity.getTdata().get(j).getId())) {
                                            cardTypeEntity.getTdata().get(j).setChoosed(true);
                                            cardTypeEntity.getTdata().get(j).setFee(card_courseBeans.get(i).getPiont());
                                        }
                                    }
                                }
                            }

                            //判断是否有已选中的数据(有已选中的数据，替换掉同ID的数据)
                            if (selectCardAdapter.getData().size()>0){
                                        //有已选中的数据
                                for (int c=0;c<selectCardAdapter.getData().size();c++){
                                    Log.e("li", "onSuccess: "+selectCardAdapter.getData().get(c).getId() );

                                    for (int j=0;j<cardTypeEntity.getTdata().size();j++){

                                        if (selectCardAdapter.getData().get(c).getId()!=null && selectCardAdapter.getData().get(c).getId().equals(cardTypeEntity.getTdata().get(j).getId())) {

                                            //同ID的数据是否选中
                                            if (selectCardAdapter.getData().get(c).isChoosed()){
                                                cardTypeEntity.getTdata().get(j).setChoosed(true);
                                                cardTypeEntity.getTdata().get(j).setFee(selectCardAdapter.getData().get(c).getFee());
                                            }
                                        }
                                    }
                                }
                            }

                            //设置数据以及分类
                            for (int i=0;i<cardTypeEntity.getTdata().size();i++){

                                String card_type = cardTypeEntity.getTdata().get(i).getCard_type();
                                // Every server row is marked as type 2, the card row type, as
                                // against the type-1 headers added below.
                                cardTypeEntity.getTdata().get(i).setItemType(2);

                                //预先判断，未选择的次数卡扣减次数设置为1，未选择的储值卡金额清空
                                if (!cardTypeEntity.getTdata().get(i).isChoosed()){
                                    if ("1".equals(card_type)){
                                        cardTypeEntity.getTdata().get(i).setFee("1");
                                    }else if ("3".equals(card_type)){
                                        cardTypeEntity.getTdata().get(i).setFee("");
                                    }
                                }

                                // A card_type other than "1", "2" or "3" matches no case and is
                                // left out of the list.
                                switch (card_type){
                                    case "1":
                                        //次数卡
                                        listNu.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "2":
                                        //期限卡
                                        listQi.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                    case "3":
                                        //储值卡
                                        listFei.add(cardTypeEntity.getTdata().get(i));
                                        break;
                                }
                            }

                            // Sections go in a fixed order: count, period, then stored value. Each
                            // gets a header row only when it has at least one card, so empty
                            // sections vanish entirely.
                            if (listNu.size()>0){
                                mlist.add(new CardTypeEntity.TdataBean(1,"次数卡"));
                                mlist.addAll(listNu);
                            }
                            if (listQi.size()>0){
                                mlist.add(new CardTypeEntity.TdataBean(1,"期限卡"));
                                mlist.addAll(listQi);
                            }
                            if (listFei.size()>0){
                                mlist.add(new CardTypeEntity.TdataBean(1,"储值卡"));
                                mlist.addAll(listFei);
                            }
                            selectCardAdapter.setNewInstance(mlist);

                            // Runs on every successful or empty response, so the footer is rebuilt
                            // each time the list is replaced.
                            setFoot();
                            break;
                        case "199":
                            selectCardAdapter.setNewInstance(new ArrayList<>());

                            selectCardProgress.setVisibility(View.GONE);
                            selectCardScroll.setVisibility(View.VISIBLE);

                            setFoot();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> Log.e("li", "getMemCardList: ", throwable));
    }

    @Override
    public void onEditTextAfterTextChanged(Editable s, int i) {
        isPriceEmpty=true;
        // Writes the typed text into the fee of row i as it changes, so saveData and later reload
        // merges read the latest value.
        selectCardAdapter.getData().get(i).setFee(s.toString());
    }

    /**
     * Collects every chosen row with a non-null id. Period cards ("2") need no fee. For other
     * types an empty fee stops the whole save with a type-specific toast, and a fee of exactly "0"
     * stops it with the confirm dialog while isPriceEmpty is true. Example: a chosen count card
     * set to "0" opens the dialog, and confirming reruns this method with the flag false, so the
     * row is added.
     */
    private void saveData(){
        ArrayList<CardTypeEntity.TdataBean> listData = new ArrayList<>();
        for (int i=0;i<selectCardAdapter.getData().size();i++){
            if (selectCardAdapter.getData().get(i).getId()!=null &&
                    selectCardAdapter.getData().get(i).isChoosed()) {

                //--如果已选中且是次数卡，则需填写抵扣课程次数，否则提醒
                //--如果储值卡支出为0,提示取消选中或设置价格
                if (!"2".equals(selectCardAdapter.getData().get(i).getCard_type())){
                    if (StringUtil.isEmpty(selectCardAdapter.getData().get(i).getFee())){

                        if ("1".equals(selectCardAdapter.getData().get(i).getCard_type()))
                          {
                            ToastUtil.showLong(_context,"请输入正确的扣减次数");

                        } else if ("3".equals(selectCardAdapter.getData().get(i).getCard_type())) {
                            ToastUtil.showLong(_context,"请输入储值卡收费金额");
                        }
                        return;
                    }

                    // Only the literal string "0" counts as zero here; any other spelling of zero
                    // is saved without asking.
                    if ("0".equals(selectCardAdapter.getData().get(i).getFee()) && isPriceEmpty){
                        showDialog();
                        return;
                    }
                }

                listData.add(selectCardAdapter.getData().get(i));
            }
        }

        // With nothing chosen the screen stays open and shows a toast; otherwise the chosen rows
        // go back to the caller and the activity closes.
        if (listData.size()>0){

            Intent intent=new Intent();
            intent.putParcelableArrayListExtra("ListBean",listData);
            setResult(RESULT_OK,intent);
            finish();

        }else {
            ToastUtil.showLong(_context,"支持卡不能为0");
        }

    }

    /**
     * The neutral button only closes the dialog, leaving isPriceEmpty true and the screen
     * unchanged so the user can change the fee or unselect the card.
     */
    private void showDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您设置的上课扣减有0次或0元确定保存信息吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the flag before calling saveData again lets zero fees pass the check on
                // this second run.
                isPriceEmpty=false;

                saveData();
            }
        });
        builder.setNeutralButton("取消",null);
        builder.show();
    }

    /**
     * 设置尾布局
     */
    public void setFoot(){
        // Footer actions open AddVenuesCardActivity to create a new card, not edit one, passing
        // isCardType 1 or 2 depending on which button was tapped. The new card shows up through
        // the reload in onResume.
        View view = LayoutInflater.from(SelectCardActivity.this).inflate(R.layout.add_card_foot_layout, null);
        TextView member= (TextView) view.findViewById(R.id.add_foot_member);
        TextView experience= (TextView) view.findViewById(R.id.add_foot_experience);

        member.setOnClickListener(v -> {
            Intent intent=new Intent(_context, AddVenuesCardActivity.class);
            intent.putExtra("isCardType",1);
            intent.putExtra("isEditorCard",false);
            startActivity(intent);
        });
        experience.setOnClickListener(v -> {
            Intent intent=new Intent(_context, AddVenuesCardActivity.class);
            intent.putExtra("isCardType",2);
            intent.putExtra("isEditorCard",false);
            startActivity(intent);
        });
        // Setting the footer again on each response swaps out the one from the previous load.
        selectCardAdapter.setFooterView(view);
    }
}
