/*
 * Shows the seat map of one course and who sits where. initView reads course_id from the intent,
 * starts the course_seatlist request, and sets up two lists. One is a grid of seats that starts
 * with 5 columns; the other is a two-column list of users and their seats. On code "200" the
 * callback reads tdata.seat_list.column as the grid width and seat_list.seat_number as an object
 * mapping each seat label to a numeric state. It also binds tdata.new_user_list to the user list.
 * Tapping the back button finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.SeatingPlanAdapter;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.SeatingPlanSelectAdapter;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.param.RxHttp;

public class SeatingPlanActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView location;
    private HorizontalScrollView horizontalScroll;
    private RecyclerView seatingPlanRecycler;
    private GridLayoutManager gridLayoutManager;
    private SeatingPlanAdapter seatingPlanAdapter;
    private RecyclerView seatingPlanSelectNum;
    private SeatingPlanSelectAdapter seatingPlanSelectAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seating_plan;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        location = findViewById(R.id.location);
        horizontalScroll = findViewById(R.id.horizontal_scroll);
        seatingPlanRecycler = findViewById(R.id.seating_plan_recycler);
        seatingPlanSelectNum = findViewById(R.id.seating_plan_select_num);
        setOnClickListener(R.id.toolbar_general_back);
        toolbarGeneralTitle.setText("座位图");
        // The request starts before the adapters are created. Its result arrives later through
        // RxLife on the main thread, after initView has assigned them.
        getSeatingPlanData(getIntent().getStringExtra("course_id"));
        seatingPlanAdapter = new SeatingPlanAdapter(new ArrayList<>());
        // 5 is only the starting width; the response's column value replaces it.
        gridLayoutManager = new GridLayoutManager(this, 5);
        seatingPlanRecycler.setLayoutManager(gridLayoutManager);
        seatingPlanRecycler.setAdapter(seatingPlanAdapter);
        seatingPlanRecycler.setHasFixedSize(true);
        seatingPlanRecycler.setNestedScrollingEnabled(false);
        seatingPlanSelectAdapter = new SeatingPlanSelectAdapter(new ArrayList<>());
        seatingPlanSelectNum.setAdapter(seatingPlanSelectAdapter);
        seatingPlanSelectNum.setLayoutManager(new GridLayoutManager(this, 2));


    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Posts the encrypted form with the token, the action name and pdata holding course_id. "200"
     * fills both lists; any other code toasts the server's msg. Request errors are only printed.
     */
    private void getSeatingPlanData(String course_id) {
        Map<String, Object> map_data = new HashMap<>();
        map_data.put("Android", "Y");
        map_data.put("_token", MainApplication.getTOKEN(_context));
        map_data.put("MCA", "course_seatlist");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("course_id", course_id);
        map_data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map_data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String message = GsonUtil.getJsonFromKey(json, "msg");
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    switch (code) {
                        case "200":
                            String seat_list = GsonUtil.getJsonFromKey(tdata, "seat_list");
                            String col = GsonUtil.getJsonFromKey(seat_list, "column");
                            String seat_number = GsonUtil.getJsonFromKey(seat_list, "seat_number");
                            String new_user_list = GsonUtil.getJsonFromKey(tdata, "new_user_list");
                            // The user list is replaced only when new_user_list is present, so
                            // otherwise it stays empty.
                            if (!StringUtil.isEmpty(new_user_list)) {
                                List<UserListBean> userListBeans = GsonUtil.getListFromJson(new_user_list, new TypeToken<List<UserListBean>>() {
                                });
                                seatingPlanSelectAdapter.setNewInstance(userListBeans);
                            }
                            try {
                                // Each key of seat_number becomes a seat title and its value the
                                // parsed integer state, in the order the keys iterator yields
                                // them. For example, {"A1":"0","A2":"1"} gives seats A1 with state
                                // 0 and A2 with state 1.
                                JSONObject object = new JSONObject(seat_number);
                                List<String> positionList = GsonUtil.getJsonKey(object.keys());
                                List<ChooseSeatBean> chooseSeatBeans = new ArrayList<>();
                                for (int i = 0; i < positionList.size(); i++) {
                                    String val = object.getString(positionList.get(i));
                                    ChooseSeatBean chooseSeatBean = new ChooseSeatBean();
                                    chooseSeatBean.setState(Integer.parseInt(val));
                                    chooseSeatBean.setTitle(positionList.get(i));
                                    chooseSeatBeans.add(chooseSeatBean);
                                }
                                try {
                                    // A column value that does not parse, or is below 1 so that
                                    // setSpanCount throws, skips both the width change and the
                                    // seat data, and the grid keeps its previous content.
                                    gridLayoutManager.setSpanCount(Integer.parseInt(col));
                                    seatingPlanAdapter.setNewInstance(chooseSeatBeans);
                                }catch (Exception e){

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            toast(message);
                            break;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Gson target for each new_user_list entry; the field names match the JSON keys user_seat and
     * realname.
     */
    public class UserListBean {
        private String user_seat;
        private String realname;

        public String getUser_seat() {
            return user_seat;
        }

        public void setUser_seat(String user_seat) {
            this.user_seat = user_seat;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

}
