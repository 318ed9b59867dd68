/*
 * Shows the member-side banner list in a RecyclerView and sends every server call through one post
 * helper, which adds the token and an MCA action name. The list reloads in onResume, so coming
 * back from EditOrAddActivity after an add or edit refreshes it without any activity result. A
 * delete is posted with the banner's id and then triggers a reload. Each row's name is its 1-based
 * position, so names renumber after a deletion.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.bean.WeiBannerBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员端轮播图：列出已设置的轮播图及其跳转，新增与编辑交给 EditOrAddActivity，删除在本页确认后提交。
 */
public class WeiBannerActivity extends BaseActivity {

    /**
     * Link names by wxaddr code, in the order EditOrAddActivity's radio buttons give them.
     */
    private static final String[] LINKS = {"仅图片", "课表", "相册", "分销", "拼团", "秒杀", "砍价", "买赠", "店铺"};

    /**
     * Holds the rows; its data list is also read for the next banner number and for the bean
     * behind a tapped row.
     */
    private BaseQuickAdapter<WeiBannerBean, BaseViewHolder> bannerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wei_banner;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("轮播图");
        TextView menu = findViewById(R.id.toolbar_general_menu);
        menu.setText("新增");
        menu.setVisibility(View.VISIBLE);
        RecyclerView recycler = findViewById(R.id.wei_banner_recycler);
        bannerAdapter = new BaseQuickAdapter<WeiBannerBean, BaseViewHolder>(R.layout.item_wei_banner, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, WeiBannerBean item) {
                // wxaddr is parsed as an index into LINKS. "3" shows 分销; a non-number or null
                // leaves 0 and shows 仅图片; "12" or "-1" falls outside the array and shows an empty
                // target.
                int link = 0;
                try {
                    link = Integer.parseInt(item.getWxaddr());
                } catch (NumberFormatException ignored) {
                }
                holder.setText(R.id.item_wei_banner_name, "轮播图" + (getItemPosition(item) + 1))
                        .setText(R.id.item_wei_banner_link, "跳转：" + (link >= 0 && link < LINKS.length ? LINKS[link] : ""));
                ImageLoader.with(getContext()).load(item.getUrl()).into((ImageView) holder.getView(R.id.item_wei_banner_pic));
            }
        };
        // Only these two child ids raise item-child clicks, so the else branch below is always the
        // delete button.
        bannerAdapter.addChildClickViewIds(R.id.item_wei_banner_edit, R.id.item_wei_banner_delete);
        bannerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            WeiBannerBean bean = bannerAdapter.getData().get(position);
            if (view.getId() == R.id.item_wei_banner_edit) {
                Intent intent = new Intent(this, EditOrAddActivity.class);
                intent.putExtra("From", "编辑");
                intent.putExtra("Bean", bean);
                // Uses the same 1-based numbering the row label shows, so the editor titles the
                // banner as the list does.
                intent.putExtra("Name", "轮播图" + (position + 1));
                startActivity(intent);
            } else {
                // The delete request runs only from the popup's confirm callback.
                new XPopup.Builder(this).asCustom(new CustomGeneralCentrePopup(this, "确定删除该轮播图?",
                        () -> post("article_delWeiXinTu", bean.getId()))).show();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(bannerAdapter);
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this single call covers the first load as well.
        post("article_getWeiXinTuList", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.toolbar_general_menu) {
            Intent intent = new Intent(this, EditOrAddActivity.class);
            intent.putExtra("From", "新增");
            // The next banner's number; for example, 3 banners give "4".
            intent.putExtra("nameCount", String.valueOf(bannerAdapter.getData().size() + 1));
            startActivity(intent);
        }
    }

    /**
     * With an id it deletes that banner and reloads; without, it loads the list.
     */
    private void post(String action, String id) {
        // Every request carries Android, _token and MCA; pdata with the id is added only for a
        // delete.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", action);
        if (id != null) {
            Map<String, Object> pdata = new HashMap<>();
            pdata.put("id", id);
            params.put("pdata", pdata);
        }
        // RxLife.asOnMain delivers results on the main thread and disposes the subscription with
        // the activity's lifecycle, so no callback touches views after it is destroyed.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // The id matters only on code 200. A successful delete toasts and then reloads
                    // through a recursive list request, while a list response replaces the rows
                    // from tdata.
                    if (response.getCode() == 200 && id != null) {
                        toast("删除成功");
                        post("article_getWeiXinTuList", null);
                    } else if (response.getCode() == 200) {
                        bannerAdapter.setList(GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(WeiBannerBean.class)));
                    } else if (response.getCode() == 199) {
                        bannerAdapter.setList(new ArrayList<>());
                    } else {
                        toast(response.getMsg());
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
