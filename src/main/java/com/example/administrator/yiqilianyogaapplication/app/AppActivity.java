package com.example.administrator.yiqilianyogaapplication.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;

/**
 * Base of the screens with a TitleBar in their layout: the bar's left view closes the screen and its
 * right view calls onRightClick. The status bar is drawn over by the layout, with dark or light
 * icons as isStatusBarDarkFont says.
 */
public abstract class AppActivity extends BaseActivity implements TitleBar.OnTitleBarListener {

    private TitleBar mTitleBar;

    @Override
    protected void initLayout() {
        super.initLayout();
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        ImmersionBar immersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
            immersionBar.titleBar(mTitleBar);
        }
        immersionBar.init();
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** Dark status bar icons, for the light title bars. */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(title);
        }
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        onBackPressed();
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
    }
}
