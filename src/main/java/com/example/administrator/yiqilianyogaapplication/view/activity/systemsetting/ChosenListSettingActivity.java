/*
 * Generic screen for an editable list of picked items. initView builds the adapter from
 * createAdapter, wires long-press removal and the 添加 button, then loads with getData. Both removal
 * and addition go through save, which rebuilds the full comma-joined id string from the adapter's
 * current data, posts it under idsKey and, on 200, calls getData again. The adapter's list is
 * replaced only by getData. Subclasses supply the action names, the parsing and id of their item
 * type, and the chooser, which reports back through onChosen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * A member-side list the venue picks (recommended courses, celebrity trainers): the picked items
 * (tdata.list of the get action), 添加 picks one more in a chooser, a long press removes one.
 * Every change sends the whole id list to the set action and reloads.
 */
public abstract class ChosenListSettingActivity<T> extends BaseActivity {

    /**
     * Its current data is the source of ids for save, so it has to reflect the last getData reply
     * before a change is sent.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> chosenAdapter;

    protected abstract String title();

    protected abstract String getAction();

    protected abstract String setAction();

    /** The pdata key of the comma-separated ids sent to the set action. */
    protected abstract String idsKey();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** The picked items of the get reply; tdata is the reply's tdata. */
    protected abstract List<T> parseList(String response, String tdata);

    protected abstract String idOf(T item);

    /** Opens the chooser; its result comes back through onChosen. */
    protected abstract void startChooser();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chosen_list_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText(title());
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("添加");
        RecyclerView recyclerView = findViewById(R.id.chosen_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before the long-press listener is attached and before getData, whose reply
        // writes into it.
        chosenAdapter = createAdapter();
        recyclerView.setAdapter(chosenAdapter);
        chosenAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // The item is taken at press time, so the popup's callback removes that item by id,
            // and save drops it from whatever the list holds when it runs.
            T item = chosenAdapter.getData().get(position);
            new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this, "确定移除该项?", () -> save(idOf(item), null))).show();
            // Returning true consumes the long press.
            return true;
        });
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
        // Loads once on open; later reloads happen only after a successful save.
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.toolbar_general_menu) {
            startChooser();
        }
    }

    /** Adds the chosen id to the list and saves. */
    protected void onChosen(String id) {
        save(null, id);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", getAction());
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // On 200, parseList turns tdata into items and setNewInstance replaces
                            // the adapter's list.
                            chosenAdapter.setNewInstance(parseList(s, GsonUtil.getJsonFromKey(s, "tdata")));
                            break;
                        // 199 means nothing is set yet: the list is emptied and an empty view
                        // points to the 添加 button.
                        case "199":
                            chosenAdapter.setNewInstance(new ArrayList<>());
                            View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                            ((TextView) view.findViewById(R.id.empty_content)).setText("暂未设置,点击右上角添加");
                            chosenAdapter.setEmptyView(view);
                            break;
                        default:
                            // Other codes keep the current list and toast msg.
                            toast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                });
    }

    /** Sends the current ids without removeId and with addId. */
    private void save(String removeId, String addId) {
        // Example: data ids 3,5,7. save("5", null) sends "3,7", and save(null, "5") sends "3,7,5",
        // because an id equal to addId is skipped in the loop and appended once at the end, so
        // adding an id that is already chosen moves it last instead of repeating it.
        StringBuilder ids = new StringBuilder();
        for (T item : chosenAdapter.getData()) {
            if (!idOf(item).equals(removeId) && !idOf(item).equals(addId)) {
                ids.append(ids.length() > 0 ? "," : "").append(idOf(item));
            }
        }
        // With addId null nothing is appended; removing the last item sends an empty string.
        if (addId != null) {
            ids.append(ids.length() > 0 ? "," : "").append(addId);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", setAction());
        Map<String, Object> pdata = new HashMap<>();
        // The joined ids go under the subclass's key, e.g. admin_ids.
        pdata.put(idsKey(), ids.toString());
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) {
                        toast("保存成功");
                        // Reloading after success refreshes the adapter, so the ids the next save
                        // builds from match the server's list.
                        getData();
                    } else {
                        // On failure the adapter keeps its old data and msg is shown in a long
                        // toast.
                        ToastUtil.showLong(_context, GsonUtil.getJsonFromKey(s, "msg"));
                    }
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
