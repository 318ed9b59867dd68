/*
 * Shows a member's header (avatar, name, sex icon, phone) and lets staff write a follow-up note
 * with an optional reminder date, then posts it to the server. initView reads the intent extras,
 * maps From to a role code and then calls getPerson, which fetches the profile and may overwrite
 * userId with the id the server returns. The reminder row is toggled through isShow, and its date
 * text comes from getTimePick. The toolbar menu button checks the note and, when the reminder is
 * on, the chosen date, then calls addHuiFang to send both; a successful reply closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PersonBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class HuiFangActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    ImageView tvSex;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.rl_et)
    RelativeLayout rlEt;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    /**
     * True while the reminder row is meant to be shown. It starts true and flips on each tap of
     * ivShow, and it decides whether addHuiFang sends the chosen date and whether the menu button
     * requires one.
     */
    boolean isShow = true;
    /**
     * Member id from the intent extra "ID". It is used for the profile lookup when isDaiBan is 0,
     * and it is preferred over userId when the note is posted.
     */
    String ID;
    String userId;
    /**
     * Holds the raw "From" extra until initView replaces it with the urole code sent in the
     * profile lookup.
     */
    String From;
    private String lockCheckToken;
    /**
     * A nonzero value makes getPerson look up by user_id instead of by id and role; it defaults to
     * 0 when the extra is absent.
     */
    private int isDaiBan;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hui_fang;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = HuiFangActivity.this;
        toolbarGeneralTitle.setText("添加回访");
        toolbarGeneralMenu.setText("完成");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        ID = getIntent().getStringExtra("ID");
        From = getIntent().getStringExtra("From");
        isDaiBan = getIntent().getIntExtra("isDaiBan", 0);
        userId = getIntent().getStringExtra("user_id");
        // Only the exact value "M" maps to role code "10". Any other value, including a missing
        // extra (null), maps to "1", because equals is called on the literal.
        if ("M".equals(From))
            From = "10";
        else
            From = "1";
        // Called after the extras are read because the request body is built from ID, From,
        // isDaiBan and userId.
        getPerson();
        rlEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setFocusable(true);
            }
        });
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the reminder row if it is hidden and hides it if it is shown, swapping the
                // icon to match. The flag flips after the UI changes, so it then records the new
                // state.
                if (!isShow) {
                    ivShow.setImageResource(R.mipmap.isfree);
                    rlTime.setVisibility(View.VISIBLE);
                } else {
                    ivShow.setImageResource(R.mipmap.isfree_no);
                    rlTime.setVisibility(View.GONE);
                }
                isShow = !isShow;
            }
        });
        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTimePick();
            }
        });
    }

    /**
     * Requests the member profile with action user_getUserInfo and fills the header from the
     * reply's tdata object. The body is {id, urole} when isDaiBan is 0 and {user_id, type "1"}
     * otherwise. RxLife.asOnMain delivers the result on the main thread, tied to this activity's
     * lifecycle, so the view updates run on the UI thread.
     */
    private void getPerson() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserInfo");
        Map<String, Object> pdata = new HashMap<>();
        if (isDaiBan == 0) {
            pdata.put("id", ID);
            pdata.put("urole", From);
        } else {
            pdata.put("user_id", userId);
            pdata.put("type", "1");
        }
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().
                as(RxLife.asOnMain(this)).subscribe((String s) -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            // Code 200 fills the header, 199 is ignored with no message, and any other code shows
            // the server's msg. A transport error shows a generic network toast instead.
            switch (code) {
                case "200":
                    PersonBean beanFromJson = GsonUtil.getBeanFromJson(GsonUtil.getJsonFromKey(s, "tdata"), PersonBean.class);
                    // Replaces userId with the server's id, which addHuiFang falls back to when ID
                    // is empty.
                    userId = beanFromJson.getId();
                    // A non-empty head image URL is loaded with member_icon as the error image;
                    // with no URL, member_icon is set directly.
                    if (!StringUtil.isEmpty(beanFromJson.getHeadimg())) {
                        if ("1".equals(beanFromJson.getSex())) {
                            ImageLoader.with(this).load(beanFromJson.getHeadimg()).error(getResources().getDrawable(R.mipmap.member_icon)).into(ivHead);
                        } else {
                            ImageLoader.with(this).load(beanFromJson.getHeadimg()).error(getResources().getDrawable(R.mipmap.member_icon)).into(ivHead);
                        }
                    } else {
                        if ("1".equals(beanFromJson.getSex())) {
                            ivHead.setImageResource(R.mipmap.member_icon);
                        } else {
                            ivHead.setImageResource(R.mipmap.member_icon);
                        }
                    }
                    tvName.setText(beanFromJson.getRealname());
                    // Sex "1" shows the nan icon; any other value, including null, shows nv.
                    if ("1".equals(beanFromJson.getSex())) {
                        tvSex.setImageResource(R.mipmap.nan);
                    } else {
                        tvSex.setImageResource(R.mipmap.nv);
                    }
                    tvNum.setText(beanFromJson.getMoblie());
                    break;
                case "199":
                    break;
                default:
                    toast(msg);
                    break;
            }
        }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    /**
     * Posts the note with action user_addVisitLog. The visittime field carries the date label's
     * text while isShow is true and an empty string when the reminder is off.
     */
    private void addHuiFang() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_addVisitLog");
        Map<String, Object> pdata = new HashMap<>();
        // ID is used when present. Otherwise userId is sent, which holds either the user_id extra
        // or the id set by getPerson's reply.
        if (StringUtil.isEmpty(ID))
            pdata.put("user_id", userId);
        else
            pdata.put("user_id", ID);
        pdata.put("note", etContent.getText().toString());
        if (isShow)
            pdata.put("visittime", tvChoose.getText().toString());
        else
            pdata.put("visittime", "");
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params).toObservableString().
                as(RxLife.asOnMain(this)).subscribe((String s) -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                // Code 100 clears the stored token and restarts MainActivity in a fresh task,
                // clearing the back stack. Code 200 confirms and closes this screen, and any other
                // code shows msg.
                case "100":
                    ToastUtil.showLong(_context, "登录失败，请重新登录");
                    MainApplication.cleanTOKEN(_context);
                    startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    break;
                case "200":
                    ToastUtil.showLong(_context, "添加完成");
                    finish();
                    break;
                default:
                    toast(msg);
                    break;
            }
        }, throwable -> ToastUtil.showLong(_context, "网络异常，请稍后重试"));
    }

    /**
     * Opens a picker with year, month and day wheels only. The first selectable day is today and
     * there is no upper bound. The pick is written to tvChoose as yyyy-MM-dd, so month 3 and day 5
     * become the zero-padded "03-05" part.
     */
    private void getTimePick() {
        Calendar instance = Calendar.getInstance();
        TimePickerView build1 = new TimePickerBuilder(HuiFangActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                tvChoose.setText(format);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Preselects the current moment so the wheels open at today, the lower end of the allowed
        // range.
        build1.setDate(Calendar.getInstance());
        build1.show();
    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // A blank note stops the submission first. Then, only while the reminder is on, a
                // date label still equal to the literal prompt text counts as no date chosen.
                if (StringUtil.isEmpty(etContent.getText().toString())) {
                    ToastUtil.showLong(_context, "回访内容不能为空，请输入");
                } else if (isShow && "请选择".equals(tvChoose.getText().toString())) {
                    ToastUtil.showLong(_context, "请添写提醒时间");
                } else {
                    addHuiFang();
                }
                break;
        }
    }

    /**
     * Left empty; this screen does nothing with activity results.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent intent) {
    }
}
