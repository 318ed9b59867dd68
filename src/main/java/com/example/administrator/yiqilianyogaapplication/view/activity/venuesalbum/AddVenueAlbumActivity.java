/*
 * Creates a new venue photo album or renames an existing one. initView reads the optional group_id
 * extra: when it is present the screen is in edit mode and the title field is filled from
 * albumTitle, otherwise it creates an album. The save button checks that the title is not empty.
 * setAddVenueAlbum then posts the name and group_id and, on a "200" reply, shows a toast and
 * closes the screen. The same group_id field decides both the toolbar title at start and the
 * success toast at the end.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.venuesalbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class AddVenueAlbumActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_venue_title)
    EditText addVenueTitle;
    @BindView(R.id.add_venue_save)
    TextView addVenueSave;

    /**
     * Null when the screen was opened to create an album; set from the intent when editing one,
     * and sent to the server as it is.
     */
    private String group_id;
    private String albumTitle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_venue_album;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        _context = this;

        // Whether group_id is present is all that selects the mode; albumTitle is read only in
        // edit mode, so a create launch ignores it.
        group_id = getIntent().getStringExtra("group_id");
        if (group_id != null) {
            //编辑相册
            toolbarGeneralTitle.setText("编辑相册");
            albumTitle = getIntent().getStringExtra("albumTitle");
            addVenueTitle.setText(albumTitle);

        } else {
            toolbarGeneralTitle.setText("新建相册");
        }

        // Swallow the Enter key so the title stays on one line
        addVenueTitle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes both the Enter key's down and up events. Every other
                // key returns false and reaches the EditText normally.
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @OnClick({R.id.toolbar_general_back, R.id.add_venue_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_venue_save:
                // An empty field blocks the request: nothing is sent and the screen stays open.
                if (StringUtil.isEmpty(addVenueTitle.getText().toString())) {
                    ToastUtil.showLong(_context, "请输入相册名称");
                } else {
                    setAddVenueAlbum();
                }
                break;
        }
    }


    /**
     * Builds a two-level form. The outer map carries the client flag, the user token and the
     * action name "venue_addPhotos", and pdata carries the album fields. Create and edit use the
     * same action; only group_id differs, and it is null in create mode.
     */
    private void setAddVenueAlbum() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_addPhotos");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("name", addVenueTitle.getText().toString());
        pdata.put("group_id", group_id);

        map.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread, so the callback can show toasts
        // and call finish directly.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))//感知生命周期
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Only code and msg are taken from the raw JSON reply; no body bean is parsed
                    // here.
                    switch (code) {
                        // A "199" reply shows no toast and leaves the screen open.
                        case "199":
                            break;
                        case "200":
                            // The toast is chosen with isEmpty rather than a null check, so an
                            // empty group_id also counts as a create.
                            if (StringUtil.isEmpty(group_id)) {
                                ToastUtil.showLong(_context, "添加成功");
                            } else {
                                ToastUtil.showLong(_context, "编辑成功");
                            }
                            finish();
                            break;
                        default:
                            // Shows the server message; concatenating with "" turns a null msg
                            // into the text "null" instead of passing null.
                            ToastUtil.showLong(msg + "");
                            break;
                    }


                });
    }


}
