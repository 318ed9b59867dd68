package com.example.administrator.yiqilianyogaapplication.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;
import butterknife.ButterKnife;

/**
 * Base of the app's screens: sets getLayoutResId() as the content, runs the screen's ButterKnife
 * _ViewBinding if it has one, then calls initView. Results of startActivityForResult with a
 * request code reach doActivityResult only when they are RESULT_OK; a result for a request started
 * with an OnActivityCallback goes to that callback whatever its result code.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Activity _context;

    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void doActivityResult(int requestCode, Intent data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
        } else if (resultCode == RESULT_OK) {
            doActivityResult(requestCode, data);
        }
    }

    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode;
        do {
            // Request codes must fit in the lower 16 bits.
            requestCode = new Random().nextInt(0xffff);
        } while (mActivityCallbacks.get(requestCode) != null);
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /** Starts clazz with the bundle's entries as extras. */
    public void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Starts clazz with the bundle's entries as extras; its result comes back in doActivityResult. */
    public void startActivityForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void starActivityNoData(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public Activity getActivity() {
        return this;
    }

    /** The String extra of the starting Intent, or null. */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public interface OnActivityCallback {

        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
