/*
 * Screen for creating or editing a venue classroom. It collects a name, a capacity, a
 * seat-selection switch and a row/column grid, previews the grid in a ChooseSeatView, and posts
 * everything as one encrypted form request. When the intent extra isType is "1", the room id from
 * the ID extra is used to fetch the existing room, fill the fields and rebuild the seat grid from
 * the server's seat_number object, and the same id is included again on save. Two text watchers
 * keep typed rows to at most 10 and columns to at most 20. With the seat switch on, saving
 * requires the preview view to hold seat data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;
import com.example.administrator.yiqilianyogaapplication.bean.RoomDetalis;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.ChooseSeatView;
import com.rxjava.rxlife.RxLife;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

/**
 * @description: 场馆后台 新增教室
 */
public class AddClassRoomActivity extends BaseActivity {

    private RelativeLayout rootView;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout addClassRoomNameLayout;
    private AutoRightEditText addClassRoomName;
    private AutoRightEditText addClassRoomContainsCount;
    private CheckBox addClassRoomSeatIsopen;
    private LinearLayout addClassRoomChooseSeatLayout;
    private AutoRightEditText addClassRoomRowInput;
    private TextView addClassRoomHeadlineRow;
    private AutoRightEditText addClassRoomColumnInput;
    private TextView addClassRoomHeadlineColumn;
    private TextView addClassRoomCheckLook;
    private ChooseSeatView addClassRoomChooseSeat;
    private RelativeLayout addClassRoomSaveLayout;
    private TextView addClassRoomSave;
    /**
     * Created by showLoading during initView, before any fetch, so getClassRoomDetails can show
     * it.
     */
    private ZLoadingDialog loadingdialog;
    private List<ChooseSeatBean> chooseSeatBeanList;
    /**
     * Room id taken from the intent in edit mode; it stays null when adding, and addRoom then
     * leaves the id field out of the request.
     */
    String ID;
    /**
     * Text of the row and column inputs captured just before each edit, so a value over the limit
     * can be rolled back to it.
     */
    private String beforeColumn="",beforeRow="";
    /**
     * Set to true by either watcher once a non-empty value has been entered.
     */
    private boolean isChange=false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_class_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        rootView= findViewById(R.id.root_view);
        toolbarGeneralLayout= findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack= findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle= findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu= findViewById(R.id.toolbar_general_menu);
        addClassRoomNameLayout= findViewById(R.id.add_class_room_name_layout);
        addClassRoomName= findViewById(R.id.add_class_room_name);
        addClassRoomContainsCount= findViewById(R.id.add_class_room_contains_count);
        addClassRoomSeatIsopen= findViewById(R.id.add_class_room_seat_isopen);
        addClassRoomChooseSeatLayout= findViewById(R.id.add_class_room_choose_seat_layout);
        addClassRoomRowInput= findViewById(R.id.add_class_room_row_input);
        addClassRoomHeadlineRow= findViewById(R.id.add_class_room_headline_row);
        addClassRoomColumnInput= findViewById(R.id.add_class_room_column_input);
        addClassRoomHeadlineColumn= findViewById(R.id.add_class_room_headline_column);
        addClassRoomCheckLook= findViewById(R.id.add_class_room_check_look);
        addClassRoomChooseSeat= findViewById(R.id.add_class_room_choose_seat);
        addClassRoomSaveLayout= findViewById(R.id.add_class_room_save_layout);
        addClassRoomSave= findViewById(R.id.add_class_room_save);

        toolbarGeneralMenu.setVisibility(View.GONE);

        // 加载动画
        showLoading();

        // Edit mode is chosen only when isType is exactly "1". The loading dialog built just above
        // must already exist, because getClassRoomDetails calls show() on it at once.
        if("1".equals(getIntent().getStringExtra("isType"))){
            ID=getIntent().getStringExtra("ID");
            toolbarGeneralTitle. setText("编辑教室");
            getClassRoomDetails(ID);
        }else{
            toolbarGeneralTitle. setText("新增教室");
            toolbarGeneralMenu.setVisibility(View.GONE);
        }

        addClassRoomRowInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Captured before every change so afterTextChanged can restore it.
                beforeRow=charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is allowed while typing and is neither clamped nor rolled back.
                if(StringUtil.isEmpty(editable.toString())){
                    return;
                }
                isChange=true;
                // Example: with "1" in the field, typing "5" gives "15", which is over 10, so the
                // text returns to "1" and the cursor moves to its end. The setText call runs this
                // watcher again with the restored value. The text is read with Integer.parseInt,
                // so it must parse as an int.
                if(Integer.parseInt(editable.toString())>10){
                    String previousRow=beforeRow;
                    addClassRoomRowInput.setText(previousRow);
                    addClassRoomRowInput.setSelection(previousRow.length());  // 光标定位到最后
                    ToastUtil.showLong(_context,"请输入行数不能超过10行");
                    return;
                }

                // A value of 0, such as "0" or "00", is replaced with "1", so the smallest row
                // count is 1. That setText runs this watcher again with "1".
                if(Integer.parseInt(editable.toString())==0){
                    addClassRoomRowInput.setText("1");
                }
            }
        });

        addClassRoomColumnInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Same capture as for rows, used to roll the column field back.
                beforeColumn=charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(StringUtil.isEmpty(editable.toString())){
                    return;
                }
                isChange=true;
                // Same rollback as for rows, with a limit of 20. For example, "2" followed by "5"
                // gives 25, so the field returns to "2".
                if(Integer.parseInt(editable.toString())>20){
                    String previousColumn=beforeColumn;
                    addClassRoomColumnInput.setText(previousColumn);
                    addClassRoomColumnInput.setSelection(previousColumn.length());  // 光标定位到最后
                    ToastUtil.showLong(_context,"请输入列数不能超过20列");
                    return;
                }

                // A zero column count becomes "1", in the same way as for rows.
                if(Integer.parseInt(editable.toString())==0){
                    addClassRoomColumnInput.setText("1");
                }
            }
        });

        // Registers the four views whose ids onClick handles.
        setOnClickListener(R.id.toolbar_general_back,R.id.add_class_room_save,R.id.add_class_room_seat_isopen,
                R.id.add_class_room_check_look);
    }

    /**
     * No result from another screen is handled here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     *  添加场馆教室
     */
    private void addRoom(){
        // The request has a fixed envelope (Android flag, token, MCA action name), and the room
        // fields are nested under pdata.
        Map<String,Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_addRoom");

        Map<String,Object> pdataMap = new HashMap<>();
        pdataMap.put("roomname",addClassRoomName.getText().toString());
        pdataMap.put("capacity",addClassRoomContainsCount.getText().toString());
        pdataMap.put("layout","");

        // The checkbox is sent as "1" when on and "0" when off.
        if(addClassRoomSeatIsopen.isChecked()){
            pdataMap.put("roomswitch","1");
        }else{
            pdataMap.put("roomswitch","0");
        }

        // Rows and columns are sent as raw text even when seat selection is off, and may be empty.
        pdataMap.put("row",addClassRoomRowInput.getText().toString());
        pdataMap.put("column",addClassRoomColumnInput.getText().toString());

        // Seat data is read back from the preview view, which this screen fills through
        // setRowColumn on preview or setSeatList in edit mode.
        List<ChooseSeatBean> seatDate = addClassRoomChooseSeat.getSeatDate();

        // 判断选择座位是否点击了查看效果图
        if(addClassRoomSeatIsopen.isChecked() && seatDate.size()<=0){
            ToastUtil.showLong("请先查看效果图");
            return;
        }
        // Each seat becomes one entry keyed by its title, with its state as a string. For example,
        // a seat titled A in state 2 gives {A: "2"}. Seats that share a title overwrite each
        // other, and an empty list sends an empty object.
        Map<String,Object> maps = new HashMap<>();

        if(seatDate!=null&&seatDate.size()>0){
            for (int i = 0; i < seatDate.size(); i++) {
                maps.put(seatDate.get(i).getTitle(),seatDate.get(i).getState()+"");
            }
        }

        pdataMap.put("seat_number",maps);
        // The id is added only in edit mode, where ID came from the intent.
        if(!StringUtil.isEmpty(ID)){
            pdataMap.put("id",ID);
        }

        map.put("pdata", pdataMap);

        // Through RxLife, the reply is delivered on the main thread and the subscription is tied
        // to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String tdata = GsonUtil.getJsonFromKey(o, "tdata");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");
                    // Code 200 closes the screen, 122 means a room of that name already exists in
                    // this venue, and any other code shows the server's msg.
                    switch (code) {
                        case "200":
                            toast("设置完成");
                            finish();
                            break;
                        case "122":
                            toast("该教室在当前场馆下已经存在");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.add_class_room_save) {
            // Save checks only that a name and a capacity are present. The seat check happens
            // later inside addRoom.
            if(StringUtil.isEmpty(addClassRoomName.getText().toString())){
                ToastUtil.showLong(_context,"请输入教室名称");
                return;
            }
            if(StringUtil.isEmpty(addClassRoomContainsCount.getText().toString())){
                ToastUtil.showLong(_context,"请输入容纳人数");
                return;
            }

            addRoom();
        } else if (id == R.id.add_class_room_seat_isopen) {
            // The checkbox shows or hides the row/column section, and addRoom reads its state
            // again on save.
            if(addClassRoomSeatIsopen.isChecked()){
                addClassRoomChooseSeatLayout.setVisibility(View.VISIBLE);
            }else{
                addClassRoomChooseSeatLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.add_class_room_check_look) {
            // Both dimensions must be non-empty before the preview is built. The watchers hold
            // typed values to at most 10 rows and 20 columns.
            if(StringUtil.isEmpty(addClassRoomRowInput.getText().toString())||StringUtil.isEmpty(addClassRoomColumnInput.getText().toString())){
                ToastUtil.showLong(_context,"请输入行数或列数");
                return;
            }
            addClassRoomChooseSeat.setRowColumn(Integer.parseInt(addClassRoomRowInput.getText().toString()),Integer.parseInt(addClassRoomColumnInput.getText().toString()));
        }
    }

    /**
     *  获取场馆教室座位详情
     */
    private void getClassRoomDetails(String ID){
        loadingdialog.show();

        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_getRoomById");

        Map<String,Object> pdataMap = new HashMap<>();
        pdataMap.put("room_id",ID);
        map.put("pdata", pdataMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String tdata = GsonUtil.getJsonFromKey(o, "tdata");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");
                    // In every branch the loading dialog is dismissed. Code 199 does nothing else,
                    // and other non-200 codes also show the server's msg.
                    switch (code) {
                        case "200":
                            loadingdialog.dismiss();
                            // The full reply is parsed into RoomDetalis for the plain fields,
                            // while seat_number is pulled from tdata separately as a raw JSON
                            // object.
                            RoomDetalis roomDetalis = GsonUtil.getBeanFromJson(o, RoomDetalis.class);
                            addClassRoomName.setText(roomDetalis.getTdata().getRoomname().trim().toString());
                            addClassRoomContainsCount.setText(roomDetalis.getTdata().getCapacity());
                            // Any roomswitch other than "0" turns seat selection on and shows the
                            // grid section.
                            if("0".equals(roomDetalis.getTdata().getRoomswitch().toString())){
                                addClassRoomSeatIsopen.setChecked(false);
                                addClassRoomChooseSeatLayout.setVisibility(View.GONE);
                            }else{
                                addClassRoomSeatIsopen.setChecked(true);
                                addClassRoomChooseSeatLayout.setVisibility(View.VISIBLE);
                            }
                            // Setting this text runs the row and column watchers, so a server
                            // value over 10 rows or 20 columns is replaced by the field's earlier
                            // text.
                            addClassRoomRowInput.setText(roomDetalis.getTdata().getRow());
                            addClassRoomColumnInput.setText(roomDetalis.getTdata().getColumn());

                            String seat_number = GsonUtil.getJsonFromKey(tdata, "seat_number");

                            try {
                                // seat_number maps seat titles to state strings, and each entry
                                // becomes one ChooseSeatBean. For example, {A: "2", B: "1"} gives
                                // A with state 2, marked checked, and B with state 1, left
                                // unchecked.
                                JSONObject object=new JSONObject(seat_number);
                                List<String> list = getJsonKey(object.keys());
                                List<ChooseSeatBean> beanList=new ArrayList<>();
                                for (int i=0;i<list.size();i++){
                                    String seat = object.getString(list.get(i));
                                    ChooseSeatBean chooseSeatBean = new ChooseSeatBean();
                                    chooseSeatBean.setState(Integer.parseInt(seat));
                                    chooseSeatBean.setTitle(list.get(i));
                                    if (seat.equals("2")){
                                        chooseSeatBean.setChecked(true);
                                    }
                                    beanList.add(chooseSeatBean);
                                }
                                // The grid is rebuilt using the column count just written to the
                                // column field, so that field must be set before this line.
                                addClassRoomChooseSeat.setSeatList(Integer.parseInt(addClassRoomColumnInput.getText().toString()),beanList);
                            } catch (JSONException e) {
                                // A malformed seat_number is only logged, and the fields filled
                                // above stay as they are.
                                e.printStackTrace();
                            }
                            break;

                        case "199":
                            loadingdialog.dismiss();
                            break;

                        default:
                            loadingdialog.dismiss();
                            toast(msg);
                            break;
                    }
                }, throwable -> loadingdialog.dismiss());
    }

    /**
     * Copies the iterator's keys into a list in iteration order, so the seats can be visited by
     * index.
     */
    private List<String> getJsonKey(Iterator<String> iterator){
        List<String>list=new ArrayList<String>();
        while (iterator.hasNext()){ //遍历迭代器，添加集合
            list.add(iterator.next());
        }
        return list;
    }


    /**
     *  加载动画
     */
    private void showLoading(){
        // A new dialog is built on each call. getClassRoomDetails shows it, and it is dismissed
        // when a reply or an error arrives.
        loadingdialog = new ZLoadingDialog(this);
        loadingdialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                .setLoadingColor(Color.RED)//颜色
                .setHintText("加载中...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
        ;
    }
}
