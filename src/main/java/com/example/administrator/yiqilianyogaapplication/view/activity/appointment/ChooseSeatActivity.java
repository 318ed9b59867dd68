/*
 * Shows a course's seat map as a grid, lets the user pick one selectable seat, then submits that
 * seat. initView reads the course id, selectType and ykid from the Intent, plus a current seat
 * when selectType is "2", and loads the map through getSeatingPlanData. The response fills the
 * adapter and sets the grid's column count. Item clicks update the shared seatNumber field and the
 * adapter's selected position. The save button sends seatNumber through chooseSeat when selectType
 * is "1" and through againChooseSeat otherwise, and both requests close the screen on code "200".
 * Each request is a form post carrying an MCA action name and a nested pdata map.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.ChooseSeatAdapter;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class ChooseSeatActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;

    private TextView toolbarGeneralMenu;
    private TextView location;
    private HorizontalScrollView horizontalScroll;
    private RecyclerView chooseSeatRecycler;
    private TextView chooseSeatSave;
    private GridLayoutManager gridLayoutManager;
    private ChooseSeatAdapter chooseSeatAdapter;
    /**
     * The seat title that save submits. It is set from the Intent when selectType is "2", or by a
     * click on a selectable seat; until then save shows a prompt instead of sending.
     */
    private String seatNumber;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_seat;
    }

    /**
     * Copied from the Intent in initView. selectType decides both how the map is loaded and which
     * save request runs; course_id and ykid go into the requests.
     */
    private String course_id, selectType, ykid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        location = findViewById(R.id.location);
        horizontalScroll = findViewById(R.id.horizontal_scroll);
        chooseSeatRecycler = findViewById(R.id.choose_seat_recycler);
        chooseSeatSave = findViewById(R.id.choose_seat_save);

        setOnClickListener(R.id.toolbar_general_back, R.id.choose_seat_save);

        toolbarGeneralTitle.setText("选择座位");
        selectType = getIntent().getStringExtra("selectType");
        course_id = getIntent().getStringExtra("course_id");
        ykid = getIntent().getStringExtra("ykid");
        chooseSeatAdapter = new ChooseSeatAdapter(new ArrayList<ChooseSeatBean>());
        // Five columns are used until the seat-list response supplies its own column count.
        gridLayoutManager = new GridLayoutManager(this, 5);
        chooseSeatRecycler.setLayoutManager(gridLayoutManager);
        chooseSeatRecycler.setHasFixedSize(true);
        chooseSeatRecycler.setNestedScrollingEnabled(false);
        chooseSeatRecycler.setAdapter(chooseSeatAdapter);

        // selectType "2" calls getSeatingPlanData with its own mode argument "1" so that user_seat
        // gets marked. Any other value loads the plain map with "0" as the seat argument, which
        // that mode never reads.
        if ("2".equals(selectType)){
            String user_seat = getIntent().getStringExtra("user_seat");
            seatNumber = user_seat;
            getSeatingPlanData(course_id,"1",user_seat);
            // Shows the preselected seat on the button before the map arrives.
            chooseSeatSave.setText("已选" + seatNumber + ", 保存");
        }else {
            getSeatingPlanData(course_id,"0","0");
        }

        chooseSeatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The state comes from the server's seat_number map, or is 1 for the user's
                // current seat.
                int state = chooseSeatAdapter.getData().get(position).getState();
                // seats in state 2 or 3 cannot be selected
                if (state != 2 && state != 3){
                    seatNumber = chooseSeatAdapter.getData().get(position).getTitle();
                    chooseSeatAdapter.setSelectedPosition(position);
                    chooseSeatSave.setText("已选" + seatNumber + ", 保存");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.choose_seat_save:
                // seatNumber starts unset, so nothing is sent until a seat has been passed in or
                // clicked.
                if (StringUtil.isEmpty(seatNumber)){
                    ToastUtil.showLong(_context,"请选择座位");
                }else {
                    // Only selectType "1" uses course_selectSeat; "2" or any other value goes
                    // through course_againSelectSeat.
                    if ("1".equals(selectType)){
                        chooseSeat(seatNumber,ykid);
                    }else {
                        againChooseSeat(seatNumber,ykid);
                    }
                }
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Loads the seat map for course_id. The selectType and user_seat parameters shadow the fields
     * of the same names and are read only when selectType is "1", where the seat titled user_seat
     * gets marked.
     */
    private void getSeatingPlanData(String course_id, String selectType, String user_seat){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_seatlist");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("course_id",course_id);
        params.put("pdata", pdata);

        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the adapter and layout manager can be touched directly in
        // the callback.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(bodyString -> {
                    String code = GsonUtil.getJsonFromKey(bodyString,"code");
                    String msg = GsonUtil.getJsonFromKey(bodyString,"msg");
                    String tdata = GsonUtil.getJsonFromKey(bodyString,"tdata");
                    switch (code){
                        case "200":
                            // tdata.seat_list carries column, the grid width, and seat_number, an
                            // object mapping each seat title to its state string.
                            String seat_list = GsonUtil.getJsonFromKey(tdata,"seat_list");
                            String column = GsonUtil.getJsonFromKey(seat_list,"column");
                            String seat_number = GsonUtil.getJsonFromKey(seat_list,"seat_number");
                            try {
                                JSONObject jsonObject = new JSONObject(seat_number);
                                // List index y becomes the adapter position, so the grid order
                                // follows the order of these keys.
                                List<String> jsonKey = GsonUtil.getJsonKey(jsonObject.keys());
                                List<ChooseSeatBean> chooseList = new ArrayList<>();
                                if ("1".equals(selectType)){
                                    for (int y = 0; y < jsonKey.size() ; y++) {
                                        String state = jsonObject.getString(jsonKey.get(y));
                                        ChooseSeatBean chooseSeatBean = new ChooseSeatBean();
                                        // Example: keys [A1, A2] with values "0" and "2", and
                                        // user_seat "A2". Position 1 gets state 1 instead of 2 and
                                        // becomes the selected position, so the user's own seat
                                        // stays clickable.
                                        if (user_seat.equals(jsonKey.get(y))){
                                            chooseSeatAdapter.setSelectedPosition(y);
                                            chooseSeatBean.setState(1);
                                            chooseSeatBean.setTitle(jsonKey.get(y));
                                        }else {
                                            chooseSeatBean.setState(Integer.parseInt(state));
                                            chooseSeatBean.setTitle(jsonKey.get(y));
                                        }
                                        chooseList.add(chooseSeatBean);
                                    }
                                }else {
                                    for (int y = 0; y < jsonKey.size() ; y++) {
                                        String state = jsonObject.getString(jsonKey.get(y));
                                        ChooseSeatBean chooseSeatBean = new ChooseSeatBean();
                                        chooseSeatBean.setState(Integer.parseInt(state));
                                        chooseSeatBean.setTitle(jsonKey.get(y));
                                        chooseList.add(chooseSeatBean);
                                    }
                                }
                                try {
                                    // A column value of "6" gives a six-wide grid; a missing or
                                    // non-numeric value leaves the current count, which is five on
                                    // the first load.
                                    gridLayoutManager.setSpanCount(Integer.parseInt(column));

                                }catch (Exception e){
                                    // keep the current span count
                                }
                                // Replaces the whole list, so no seats from an earlier response
                                // remain.
                                chooseSeatAdapter.setNewInstance(chooseList);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;
                        // Code 199 is ignored silently here and in the other requests; any other
                        // non-200 code shows the server's msg.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Submits seat user_seat for the current course together with ykid; on 200 it toasts success
     * and closes the screen.
     */
    private void chooseSeat(String user_seat,String ykid){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_selectSeat");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("course_id",course_id);
        pdata.put("user_seat",user_seat);
        pdata.put("ykid",ykid);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(bodyString -> {
                    String code = GsonUtil.getJsonFromKey(bodyString,"code");
                    String msg = GsonUtil.getJsonFromKey(bodyString,"msg");
                    switch (code){
                        case "200":
                            toast("选座成功");
                            finish();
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
     * Same request shape and handling as chooseSeat, but with action course_againSelectSeat; used
     * whenever selectType is not "1".
     */
    private void againChooseSeat(String user_seat,String ykid){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "course_againSelectSeat");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("course_id",course_id);
        pdata.put("user_seat",user_seat);
        pdata.put("ykid",ykid);
        params.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(bodyString -> {
                    String code = GsonUtil.getJsonFromKey(bodyString,"code");
                    String msg = GsonUtil.getJsonFromKey(bodyString,"msg");
                    switch (code){
                        case "200":
                            ToastUtil.showLong(_context, "");
                            toast("选座成功");
                            finish();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
