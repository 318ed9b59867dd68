/*
 * Displays an invite-friends page with a background image, a table of invited users and a share
 * button. initView calls getArticleData, which posts an encrypted form request. On code 200 it
 * fills inviteUrl, title and imageUrl, loads the background, and either fills the SmartTable
 * through initTable or shows the empty view. Those three fields are the state shared with
 * onViewClicked: the share button opens a bottom popup through initPopup only once inviteUrl is
 * set, and each choice there shares the page to WeChat chat or Moments.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.InviteFriendBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.LineTableGridFormat;
import com.example.administrator.yiqilianyogaapplication.widget.ShareBottomPopup;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class InviteFriendActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    AppCompatImageView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.invite_friends_show_image)
    AppCompatImageView inviteFriendsShowImage;
    @BindView(R.id.invite_friends_table)
    SmartTable inviteFriendsTable;
    @BindView(R.id.invite_friends_btn)
    AppCompatTextView inviteFriendsBtn;
    @BindView(R.id.invite_friends_empty)
    LinearLayout inviteFriendsEmpty;

    /**
     * Stays null until a code-200 response arrives. onViewClicked treats it as the sign that share
     * data is ready.
     */
    private String inviteUrl;
    private String title;
    private String imageUrl;


    @Override
    protected void initView(Bundle savedInstanceState) {
        getArticleData();
    }

    /**
     * No extras are passed, because the page loads all of its content from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void doActivityResult(int requestcode, Intent data) {

    }

    @OnClick({R.id.toolbar_general_back, R.id.invite_friends_btn, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.invite_friends_btn:
                // Tapping share before a successful response, or after a failed one, does nothing
                // instead of sharing a null link.
                if (inviteUrl == null) {
                    break;
                }
                // title is passed as both the description and the title argument.
                initPopup(title, title, imageUrl, inviteUrl);
                break;
            case R.id.toolbar_general_menu:
                InviteFriendRulesActivity.start(this);
                break;
        }
    }

    private void getArticleData() {
        // "MCA" names the server action and "_token" carries the token MainApplication returns for
        // this context.
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "article_recommendCourteous");
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks can update views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // code and msg are read from the raw JSON before full parsing, so only a 200
                    // response is mapped onto InviteFriendBean.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            InviteFriendBean bean = GsonUtils.fromJson(s, InviteFriendBean.class);

                            inviteUrl = bean.getTdata().getInvite_url();
                            title = bean.getTdata().getTitle();
                            imageUrl = bean.getTdata().getImage();
                            ImageLoader.with(this).load(bean.getTdata().getBgimage_url()).into(inviteFriendsShowImage);
                            // A null or empty list shows the empty-state layout instead of the
                            // table. Both views are always switched together, so exactly one of
                            // them is visible.
                            if (bean.getTdata().getList() != null && bean.getTdata().getList().size() > 0) {
                                inviteFriendsEmpty.setVisibility(View.GONE);
                                inviteFriendsTable.setVisibility(View.VISIBLE);
                                initTable(bean.getTdata().getList());
                            } else {
                                inviteFriendsEmpty.setVisibility(View.VISIBLE);
                                inviteFriendsTable.setVisibility(View.GONE);
                            }
                            break;
                        // Code 199 is dropped without a message and leaves the page unchanged.
                        case "199":
                            break;
                        default:
                            // Prefixing "" turns a null msg into the text "null" instead of
                            // passing null to the toast.
                            ToastUtil.showLong("" + msg);
                            break;
                    }

                }, throwable -> {
                    // A failed request leaves the page in its initial state.
                });

    }

    /**
     * Each Column takes its header text and the name of the bean field it reads, so "realname",
     * "phone", "create_time" and "flag" must match fields of InviteFriendBean.TdataBean.ListBean.
     */
    private void initTable(List<InviteFriendBean.TdataBean.ListBean> list) {
        //表头  titles 表头 名称 数组 （与数据一一对应）
        Column c1 = new Column<>("用户名", "realname");
        Column c2 = new Column<>("手机号", "phone");
        Column c3 = new Column<>("注册时间", "create_time");
        Column c4 = new Column<>("状态", "flag");
        // An empty table is stretched to at least the app's screen width. getArticleData only
        // calls this method with a non-empty list.
        if (list.size() <= 0) {
            inviteFriendsTable.getConfig().setMinTableWidth(ScreenUtils.getAppScreenWidth());
        }
        // Status cells are coloured by value: the purchased status uses color_2AB020 and every
        // other value uses color_979797. The text is then drawn by the default drawing code.
        c4.setDrawFormat(new TextDrawFormat<String>() {
            @Override
            protected void drawText(Canvas canvas, String value, Rect rect, Paint paint) {
                if ("已购买".equals(value)) {
                    paint.setColor(ContextCompat.getColor(InviteFriendActivity.this, R.color.color_2AB020));
                } else {
                    paint.setColor(ContextCompat.getColor(InviteFriendActivity.this, R.color.color_979797));
                }
                super.drawText(canvas, value, rect, paint);
            }
        });
        TableData<InviteFriendBean.TdataBean.ListBean> tableData = new TableData<>("", list, c1, c2, c3, c4);
        // Paddings are converted from dp so spacing scales with screen density. setTableData comes
        // last so the data is shown with all of these settings.
        inviteFriendsTable.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(10));
        inviteFriendsTable.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(10));
        inviteFriendsTable.getConfig().setHorizontalPadding(ConvertUtils.dp2px(17.5F));
        inviteFriendsTable.getConfig().setVerticalPadding(ConvertUtils.dp2px(10));
        // Header text size is converted from sp through DensityUtils, while the content FontStyle
        // gets the context and a raw 12.
        inviteFriendsTable.getConfig().setColumnTitleStyle(new FontStyle(DensityUtils.sp2px(this, 12), ContextCompat.getColor(this, R.color.color_979797)));
        inviteFriendsTable.getConfig().setColumnTitleBackground(new BaseBackgroundFormat(ContextCompat.getColor(this, R.color.white)));
        inviteFriendsTable.getConfig().setContentStyle(new FontStyle(this, 12, Color.parseColor("#333333")));
        inviteFriendsTable.getConfig().setTableGridFormat(new LineTableGridFormat(this));
        // Sequence numbers and the table title are hidden, so only column headers and cells show
        // and the empty title given to TableData never appears.
        inviteFriendsTable.getConfig().setShowXSequence(false);
        inviteFriendsTable.getConfig().setShowYSequence(false);
        inviteFriendsTable.getConfig().setShowTableTitle(false);
        inviteFriendsTable.setTableData(tableData);
    }

    /**
     * Each share target builds a new ShareTypeManager for its platform name and shares the same
     * four web-page values. The popup keeps XPopup's default dismissal.
     */
    private void initPopup(String description, String title, String imageUrl, String shareUrl) {
        ShareBottomPopup popup = new ShareBottomPopup(this);
        popup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
            @Override
            public void onShareWeChat() {
                new ShareTypeManager(InviteFriendActivity.this, Wechat.NAME)
                        .shareWebPage(description, title, imageUrl, shareUrl);
            }

            @Override
            public void onShareWeChatMoments() {
                new ShareTypeManager(InviteFriendActivity.this, WechatMoments.NAME)
                        .shareWebPage(description, title, imageUrl, shareUrl);
            }

        });
        new XPopup.Builder(this)
                .asCustom(popup)
                .show();
    }
}
