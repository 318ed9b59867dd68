package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import com.alivc.live.pusher.AlivcLivePusher;

/**
 * Implemented by the activity hosting the live room: hands its pusher to the fragment.
 */
public interface IPushController {

    AlivcLivePusher getLivePusher();
}
