/*
 * Lists the permissions this app uses and shows whether each one is granted. initView inflates one
 * row per entry of PERMISSIONS, in array order, so child i of the container lines up with
 * PERMISSIONS[i]. onResume relies on that order when it rewrites each row's state text using
 * PermissionX.isGranted. Tapping any row opens the system's application-details page for this
 * package, and the fresh state shows once the user returns.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.permissionx.guolindev.PermissionX;

/**
 * 隐私权限管理：列出应用使用的系统权限及其当前是否已开启，点一项进入系统的应用设置页修改。
 */
public class PrivacyPermissionActivity extends BaseActivity {

    /**
     * Each entry holds the permission string, the display name and the purpose note. Index 0 is
     * checked; 1 and 2 are shown. A new entry gets its row and state check without any other
     * change.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.CAMERA, "相机", "用于扫码核销、拍摄上传图片"},
            {Manifest.permission.READ_EXTERNAL_STORAGE, "存储", "用于选择、保存图片和海报"},
            {Manifest.permission.CALL_PHONE, "电话", "用于拨打会员电话"},
            {Manifest.permission.RECORD_AUDIO, "麦克风", "用于直播时录音"}};

    private LinearLayout privacyPermissionList;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPermissionActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_privacy_permission;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("隐私权限");
        privacyPermissionList = findViewById(R.id.privacy_permission_list);
        // Each row is inflated with attachToRoot false and then added explicitly, which keeps the
        // rows in array order.
        for (String[] permission : PERMISSIONS) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_privacy_permission, privacyPermissionList, false);
            ((TextView) row.findViewById(R.id.item_privacy_permission_name)).setText(permission[1]);
            ((TextView) row.findViewById(R.id.item_privacy_permission_note)).setText(permission[2]);
            // Every row opens the same settings page. No permission is requested from this screen.
            row.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null))));
            privacyPermissionList.addView(row);
        }
        setOnClickListener(R.id.toolbar_general_back);
    }

    /**
     * States are read again on every resume, so a change made in the system settings shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reads the rows by index, so privacy_permission_list must hold only these rows, starting
        // at index 0. initView runs before the first onResume, so the rows exist by then.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            ((TextView) privacyPermissionList.getChildAt(i).findViewById(R.id.item_privacy_permission_state))
                    .setText(PermissionX.isGranted(this, PERMISSIONS[i][0]) ? "已开启" : "去设置");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
