/*
 * Shows the venues of the saved account and logs into the one tapped. initView builds the list and
 * calls getVenues, which posts admin_selectLogin with the saved name and password and fills the
 * adapter on code 200. A tap passes the row's venue and admin ids to chooseID, which posts
 * admin_Login. On 200 it stores the session fields from tdata through MainApplication and
 * PreferenceUtil, then starts HomePageActivity in a cleared task. Both requests are bound to this
 * activity through RxLife, and failures go to the OnError handler.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChooseVenueAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Venue choice: lists the venues of the stored account (admin_selectLogin) and logs into the one
 * tapped (admin_Login), then opens HomePageActivity over a new task.
 */
public class ChooseActivity extends BaseActivity {

    /**
     * Starts empty, and getVenues replaces its rows when the server answers.
     */
    private ChooseVenueAdapter adapter;

    /**
     * @param clearTask true right after sign-in (the screens under it are closed); false when the
     *                  home page switches venue, so that Back returns to it.
     */
    public static void start(Context context, boolean clearTask) {
        Intent intent = new Intent(context, ChooseActivity.class);
        if (clearTask) {
            // NEW_TASK with CLEAR_TASK removes every activity of the task before this one starts,
            // so Back cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        TextView title = findViewById(R.id.toolbar_general_title);
        title.setText("选择场馆");
        RecyclerView recycler = findViewById(R.id.choose_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseVenueAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);
        // The position indexes the adapter's current data, so the ids sent belong to the row that
        // was tapped.
        adapter.setOnItemClickListener((a, view, position) -> {
            ChooseVenueBean.TdataBean venue = adapter.getData().get(position);
            chooseID(venue.getVen_id(), venue.getAdmin_id());
        });
        setOnClickListener(R.id.toolbar_general_back);
        // The venue list is requested only here.
        getVenues();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    private void getVenues() {
        // The request envelope holds an Android flag, the session token, MCA naming the server
        // action, and pdata with the action's own fields.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "admin_selectLogin");
        Map<String, Object> map_ = new HashMap<>();
        // Name and password come from FileUtil and are empty strings if nothing was saved.
        map_.put("username", FileUtil.getName(this));
        map_.put("passwd", FileUtil.getPass(this));
        map.put("pdata", map_);

        // RxLife.asOnMain delivers the reply on the main thread and ends the subscription with
        // this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    // The code is read as text, so a numeric 200 and a string "200" both match.
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    switch (code) {
                        case "200":
                            // The whole reply is parsed again into the bean, and setList shows
                            // tdata in place of the old rows.
                            ChooseVenueBean bean = GsonUtil.getBeanFromJson(json, ChooseVenueBean.class);
                            adapter.setList(bean.getTdata());
                            break;
                        default:
                            // Any other code shows the server's msg, or an empty text if msg is
                            // missing.
                            toast(GsonUtil.getJsonFromKey(json, "msg"));
                            break;
                    }
                }, (OnError) info -> info.show());
    }

    /**
     * Logs into the chosen venue and stores the session the way SplashScreenActivity.chooseID
     * does; the venue and admin ids are kept so that the next start logs into it directly.
     */
    private void chooseID(String ven_id, String admin_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "admin_Login");
        Map<String, Object> map_ = new HashMap<>();
        map_.put("ven_id", ven_id);
        // The password saved at sign-in is sent again, together with the chosen venue and admin
        // ids.
        map_.put("passwd", FileUtil.getPass(this));
        map_.put("admin_id", admin_id);
        map.put("pdata", map_);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    // An object tdata comes back as its JSON text, so each field below needs a
                    // second lookup in it. A missing tdata gives "", and every field is then "".
                    String tdata = GsonUtil.getJsonFromKey(json, "tdata");
                    switch (code) {
                        // Code 1 shows msg and opens LoginActivity.
                        case "1":
                            toast(msg);
                            LoginActivity.start(this, true);
                            break;
                        case "200":
                            MainApplication.setBrandName(this, GsonUtil.getJsonFromKey(tdata, "brandname"));
                            MainApplication.setUiD(this, GsonUtil.getJsonFromKey(tdata, "UID"));
                            MainApplication.setYCode(this, GsonUtil.getJsonFromKey(tdata, "ycode"));
                            MainApplication.setRcode(this, GsonUtil.getJsonFromKey(tdata, "rcode"));
                            // course_alias is saved as a string, even when it is empty.
                            PreferenceUtil.getInstance().saveData("course_alias", GsonUtil.getJsonFromKey(tdata, "course_alias"));
                            MainApplication.setven_id(this, GsonUtil.getJsonFromKey(tdata, "ven_id"));
                            MainApplication.setVenuename(this, GsonUtil.getJsonFromKey(tdata, "venuename"));
                            MainApplication.setAddress(GsonUtil.getJsonFromKey(tdata, "address"));
                            MainApplication.setBrandLogo(GsonUtil.getJsonFromKey(tdata, "brandlogo"));
                            // The ids as requested go to PreferenceUtil next to the venue id that
                            // came back in tdata. They are what the next start logs into.
                            PreferenceUtil.getInstance().saveData("ven_id", ven_id);
                            PreferenceUtil.getInstance().saveData("admin_id", admin_id);
                            // setChooseCG gets "1" only after a venue login has succeeded.
                            MainApplication.setChooseCG(this, "1");
                            // A home page of the previous venue, if any, is closed with the task.
                            Intent intent = new Intent(this, HomePageActivity.class);
                            // Clearing the task also removes this screen, so Back from the new
                            // home page does not come back here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            break;
                        // 110: the venue's service has ended; 3: not this venue's admin.
                        default:
                            // Any other code, including those, only shows msg and leaves the list
                            // open for another choice.
                            toast(msg);
                            break;
                    }
                }, (OnError) info -> info.show());
    }

    /**
     * No activity results are handled on this screen.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
