package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;

/**
 * The broadcaster's live room: owns the pusher and its camera preview and hosts LiveRoomFragment,
 * which runs the room ("liveBean" the room, "gid" its gift group). Key presses go to the fragment
 * first, so back asks before leaving.
 */
public class LiveRoomActivity extends BaseActivity implements IPushController {
    private AlivcLivePusher mAlivcLivePusher;
    private LiveRoomFragment liveRoomFragment;

    /** A listener of the room's paused state, as LiveRoomFragment.setStateListener takes it. */
    public interface PauseState {
        void updatePause(boolean state);
    }

    public static void start(Context context, LiveBean.TdataBean bean, String gid) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("liveBean", bean);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LiveBean.TdataBean liveBean = getIntent().getParcelableExtra("liveBean");
        AlivcLivePushConfig alivcLivePushConfig = new AlivcLivePushConfig();
        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePusher.init(getApplicationContext(), alivcLivePushConfig);
        mAlivcLivePusher.startPreview((SurfaceView) findViewById(R.id.live_room_preview));
        // The pusher must reach the fragment before its view is made, which attaches its listeners.
        liveRoomFragment = LiveRoomFragment.newInstance(liveBean.getId(), liveBean.getRealname(), getString("gid"));
        liveRoomFragment.setAlivcLivePusher(mAlivcLivePusher);
        liveRoomFragment.setAlivcLivePusheConfig(alivcLivePushConfig);
        getSupportFragmentManager().beginTransaction().replace(R.id.live_room_container, liveRoomFragment).commit();
    }

    @Override
    public AlivcLivePusher getLivePusher() {
        return mAlivcLivePusher;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return liveRoomFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAlivcLivePusher.destroy();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
