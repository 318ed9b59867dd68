/*
 * Screen for writing a venue notice, used both for new notices and for edits. Title, content, id
 * and flag can arrive as intent extras, and the fields are prefilled when both title and content
 * are present. Save checks both fields, then either submits at once (when the incoming flag is
 * "1") or swaps the form for a choice between publishing now ("1") and not yet ("2"). keepSave
 * posts the notice with the chosen flag and adds the id for edits. On success an edit also posts
 * the new values as a sticky event, and flag "1" opens GongGaoActivity, while any other flag
 * closes this screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AddGongGaoActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout addAnnouncement;
    private AutoRightEditText addAnnouncementTittle;
    private AutoRightEditText addAnnouncementContent;
    private Button addAnnouncementSave;
    private LinearLayout addAnnouncementRelease;
    private TextView addAnnouncementImmediatelyRelease;
    private TextView addAnnouncementNoRelease;
    /**
     * Intent extras. A non-null id marks an edit: keepSave then sends it and posts the sticky
     * event.
     */
    private String title,content,id;
    /**
     * Replaced by the intent extra in initView, so it can be null when no flag was passed.
     */
    private String flag="";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_gong_gao;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context=this;

        toolbarGeneralLayout= findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack= findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle= findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu= findViewById(R.id.toolbar_general_menu);
        addAnnouncement= findViewById(R.id.add_announcement);
        addAnnouncementTittle= findViewById(R.id.add_announcement_tittle);
        addAnnouncementContent= findViewById(R.id.add_announcement_content);
        addAnnouncementSave= findViewById(R.id.add_announcement_save);
        addAnnouncementRelease= findViewById(R.id.add_announcement_release);
        addAnnouncementImmediatelyRelease= findViewById(R.id.add_announcement_immediately_release);
        addAnnouncementNoRelease= findViewById(R.id.add_announcement_no_release);

        toolbarGeneralTitle. setText("新增公告");
        toolbarGeneralMenu.setVisibility(View.GONE);

        // 吐司
        ToastUtils.setView(R.layout.toast_custom_view);

        // Any of these extras may be absent and read as null.
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        id=getIntent().getStringExtra("id");
        flag=getIntent().getStringExtra("flag");
        // The fields are prefilled only when both title and content extras exist.
        if(title!=null&&content!=null){
           addAnnouncementTittle.setText(title);
           addAnnouncementContent.setText(content);
        }

        setOnClickListener(R.id.toolbar_general_back,R.id.add_announcement_save,R.id.add_announcement_immediately_release,R.id.add_announcement_no_release);

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.toolbar_general_back) {
            finish();
        } else if (viewId == R.id.add_announcement_save) {
            if(StringUtil.isEmpty(addAnnouncementTittle.getText().toString())){
                toast("请填写标题");
                return;
            }
            if(StringUtil.isEmpty(addAnnouncementContent.getText().toString())){
                toast("请填写公告详情");
                return;
            }

            // A missing or empty flag, or any value other than "1", leads to the publish-choice
            // panel. Only "1" skips the panel and submits directly with that flag.
            if(StringUtil.isEmpty(flag)||flag==null){
                addAnnouncement.setVisibility(View.GONE);
                addAnnouncementRelease.setVisibility(View.VISIBLE);
            }else{
                if("1".equals(flag)){
                    keepSave(flag);
                }else{
                    addAnnouncement.setVisibility(View.GONE);
                    addAnnouncementRelease.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewId == R.id.add_announcement_immediately_release) { // 立即发布
            // Publishing now always sends flag "1", whatever flag the intent carried.
            keepSave("1");
        } else if (viewId == R.id.add_announcement_no_release) {  // 暂不发布
            // Not publishing sends flag "2", so the screen closes on success instead of opening
            // GongGaoActivity.
            keepSave("2");
        }
    }

    /**
     * The parameter shadows the flag field, so the request, the sticky event and the navigation
     * after success all use the value passed in, not the intent extra.
     */
    private void keepSave(String flag){
         Map<String,Object> map=new HashMap<>();
         map.put("Android","Y");
         map.put("_token", MainApplication.getTOKEN(_context));
         map.put("MCA", "article_pubNotice");

         Map<String,Object> pdataMap=new HashMap<>();
         pdataMap.put("content",addAnnouncementContent.getText().toString());
         pdataMap.put("title",addAnnouncementTittle.getText().toString());
         pdataMap.put("flag",flag);

         // Only edits carry an id, which is passed through unchanged from the intent.
         if(id!=null){
             pdataMap.put("id",id);
         }
         map.put("pdata",pdataMap);

         RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    String code = GsonUtil.getJsonFromKey(o, "code");
                    String tdata = GsonUtil.getJsonFromKey(o, "tdata");
                    String msg = GsonUtil.getJsonFromKey(o, "msg");
                    switch (code) {
                        case "200":
                            // After an edit, a sticky event 1036 carries {title, content, flag},
                            // for example {"Notice", "Open today", "1"}.
                            if(id!=null){
                                ToastUtil.showLong(AddGongGaoActivity.this,"编辑成功");
                                String[] notice={addAnnouncementTittle.getText().toString(),addAnnouncementContent.getText().toString(),flag};
                                EventBusUtils.postSticky(new EventMessage<>(1036,notice));
                            }else{
                                ToastUtil.showLong(AddGongGaoActivity.this,"添加成功");
                            }
                            // With flag "1", GongGaoActivity is started and this screen is left
                            // open beneath it. Any other flag just closes this screen.
                            if("1".equals(flag)){
                                startActivity(new Intent(AddGongGaoActivity.this, GongGaoActivity.class));
                            }else{
                                finish();
                            }
                            break;
                        // Code 199 ends quietly, other non-200 codes show the server's msg, and a
                        // failed request shows a network-failure toast.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("网络请求失败"));
    }
}
