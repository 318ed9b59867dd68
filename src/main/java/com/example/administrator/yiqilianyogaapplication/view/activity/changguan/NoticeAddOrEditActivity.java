/*
 * Edits a notice's title and content, either empty for a new notice or filled from a passed bean
 * when editing. Save checks that both fields are non-empty. It then either submits at once or
 * swaps the form for a release choice, whose two buttons submit with flag 1 or 2. noticeOperation
 * posts the encrypted "article_pubNotice" request. On code "200" after an edit, it posts a sticky
 * 1036 event with the new text so NoticeDetailActivity can show it, and after an edit with flag 1
 * it also closes that detail screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * desc   : 场馆公告添加或编辑
 */
public class NoticeAddOrEditActivity extends AppActivity {

    /**
     * Create mode: "edit" is false, so initData leaves both fields empty and mNoticeId stays null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoticeAddOrEditActivity.class);
        intent.putExtra("edit", false);
        context.startActivity(intent);
    }

    /**
     * Edit mode: the bean goes in as a parcelable extra under "dataBean", and initData reads it
     * back under that same key.
     */
    public static void start(Context context, GongGaoBean.TdataBean bean) {
        Intent intent = new Intent(context, NoticeAddOrEditActivity.class);
        intent.putExtra("dataBean", bean);
        intent.putExtra("edit", true);
        context.startActivity(intent);
    }

    private ConstraintLayout noticeBody;
    private ShapeEditText noticeTitle;
    private ShapeEditText noticeContent;
    private ShapeTextView noticeSave;
    private LinearLayoutCompat addAnnouncementRelease;
    private ShapeTextView addAnnouncementImmediatelyRelease;
    private ShapeTextView addAnnouncementNoRelease;

    /**
     * mEdit decides whether an id is sent and which success path runs; mNoticeId and mStatus are
     * set only in edit mode.
     */
    private boolean mEdit;
    private String mNoticeId;
    private String mStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_add_or_edit;
    }

    @Override
    protected void initView() {
        noticeBody = (ConstraintLayout) findViewById(R.id.notice_body);
        noticeTitle = (ShapeEditText) findViewById(R.id.notice_title);
        noticeContent = (ShapeEditText) findViewById(R.id.notice_content);
        noticeSave = (ShapeTextView) findViewById(R.id.notice_save);
        addAnnouncementRelease = (LinearLayoutCompat) findViewById(R.id.add_announcement_release);
        addAnnouncementImmediatelyRelease = (ShapeTextView) findViewById(R.id.add_announcement_immediately_release);
        addAnnouncementNoRelease = (ShapeTextView) findViewById(R.id.add_announcement_no_release);
        // Routes the save button and both release-choice buttons through onClick.
        setOnClickListener(noticeSave, addAnnouncementImmediatelyRelease, addAnnouncementNoRelease);
    }

    @Override
    protected void initData() {
        mEdit = getBoolean("edit", false);
        // Caps the content box at 60% of the screen height; for example, a 2000 px tall screen
        // gives a maximum of 1200 px.
        noticeContent.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.6f));
        if (mEdit) {
            setTitle("编辑公告");
            GongGaoBean.TdataBean bean;
            // Only the start overload that sets "edit" to true puts "dataBean", so edit mode
            // always has a bean to read.
            bean = getParcelable("dataBean");
            mNoticeId = bean.getId();
            mStatus = bean.getStatus();
            noticeTitle.setText(bean.getTitle());
            noticeContent.setText(bean.getContent());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == noticeSave) {
            // The title is checked before the content, so only the first empty field gets a toast.
            if (StringUtil.isEmpty(noticeTitle.getText().toString())) {
                toast("请填写标题");
                return;
            }
            if (StringUtil.isEmpty(noticeContent.getText().toString())) {
                toast("请填写公告详情");
                return;
            }
            if (mEdit) {
                // An edited notice whose status is "1" is resubmitted with flag 1 at once. Other
                // statuses, and every new notice, go to the release-choice panel instead.
                if ("1".equals(mStatus)) {
                    noticeOperation(1);
                } else {
                    // Hides the form and shows the choice panel; the text stays in the edit fields
                    // and is read when a choice is tapped.
                    noticeBody.setVisibility(View.GONE);
                    addAnnouncementRelease.setVisibility(View.VISIBLE);
                }
            } else {
                noticeBody.setVisibility(View.GONE);
                addAnnouncementRelease.setVisibility(View.VISIBLE);
            }
        } else if (view == addAnnouncementImmediatelyRelease) {
            noticeOperation(1);
        } else if (view == addAnnouncementNoRelease) {
            noticeOperation(2);
        }
    }

    /**
     * i is the flag sent to the server. The outer map holds the app key, token and method name,
     * and pdata holds the notice fields. The current edit-field text is read at call time.
     */
    private void noticeOperation(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y"); //项目Key
        map.put("_token", MainApplication.getTOKEN(getContext())); //token
        map.put("MCA", "article_pubNotice"); //方法标识
        Map<String, Object> pData = new HashMap<>();
        pData.put("content", noticeContent.getText().toString()); //详情
        pData.put("title", noticeTitle.getText().toString()); //标题
        // The id is sent only in edit mode; a new notice goes out without one.
        if (mEdit) {
            pData.put("id", mNoticeId); //id
        }
        pData.put("flag", i); // 1.发布  2.下线
        map.put("pdata", pData);
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code;
                    code = GsonUtil.getJsonFromKey(s, "code");
                    String msg;
                    msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            if (mEdit) {
                                toast("编辑成功");
                                // The detail screen reads the title first and the content
                                // second, each whole, commas included.
                                String[] content = {noticeTitle.getText().toString(), noticeContent.getText().toString(), String.valueOf(i)};
                                // The event is sticky, so it stays held for a NoticeDetailActivity
                                // subscriber to pick up; the third element carries the flag as a
                                // string, e.g. "2".
                                EventBusUtils.postSticky(new EventMessage<>(1036, content));
                            } else {
                                toast("添加成功");
                            }
                            // After an edit with flag 1, the detail screen is closed as well. With
                            // flag 2, that screen stays open and takes the new text from the
                            // sticky event.
                            if (i == 1 && mEdit) {
                                ActivityUtils.finishActivity(NoticeDetailActivity.class);

                            }
                            finish();
                            break;
                        // A "199" code shows no toast and leaves the screen open.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> toast("保存失败"));
    }

}
