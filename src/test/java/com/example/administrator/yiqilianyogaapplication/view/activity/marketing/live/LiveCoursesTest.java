/*
 * Drives the live room screens under Robolectric against the in-process TestBackend. Its Store is
 * read to check what the app sent and written to act as other users, such as a viewer joining, a
 * gift or a mute. Every test enters through rooms(), moves between screens with the Walk and
 * CourseSteps steps, and uses await wherever a server reply reaches the UI asynchronously. Host
 * and viewer screens are opened by started() as their own controllers, so the test can pause, stop
 * and destroy them, which ends their polling. Some tests take back rows they added to seeded
 * tables before they return.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.back;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static com.example.administrator.yiqilianyogaapplication.Walk.time;
import static com.example.administrator.yiqilianyogaapplication.Walk.type;
import static com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.LiveRoomAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.ChooseCourseCoachActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;

import xyz.doikki.videoplayer.player.VideoView;
import yoga.server.Store;

/** Live streaming courses: rooms listed, created, hosted (pushed live, chat, muting), watched, played back, ordered, deleted. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursesTest {

    /**
     * Opens the room list through TestBackend.openFromHub with the hub label 直播课. All five tests
     * start from this list.
     */
    private static LiveListActivity rooms() {
        return Walk.open(LiveListActivity.class, TestBackend.openFromHub("直播课"));
    }

    /**
     * Grants the camera, microphone, phone-state and Bluetooth-connect permissions on the
     * Robolectric application. The tests call it before tapping an entrance that opens the host or
     * viewer screen; the ended-rooms test skips it.
     */
    private static void grantLivePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The room the list shows under that name (as loaded last). */
    private static LiveBean.TdataBean shownRoom(RecyclerView rows, String name) {
        // Reads the adapter's beans rather than the row views, so callers see fields such as
        // status and is_weixin exactly as the list last loaded them. The first room with a
        // matching name wins.
        for (LiveBean.TdataBean b : ((LiveRoomAdapter) rows.getAdapter()).getData()) if (name.equals(b.getName())) return b;
        // Throws instead of returning null, so a missing room fails with its name in the message.
        throw new AssertionError("no room " + name);
    }

    /** The mute button of the viewer so named in the audience popup shown last. */
    private static TextView banButton(String name) {
        // Looks up the latest dialog and the row again on every call. Inside await it therefore
        // reads the button as currently bound, not a view kept from before the list redrew.
        return row(ShadowDialog.getLatestDialog().findViewById(R.id.live_room_audience_list), name).findViewById(R.id.live_room_audience_banned);
    }

    /**
     * Follows one room through its whole life: created from the form, listed as not started,
     * pushed live with chat and a muted viewer, ended with one recording, then deleted from its
     * edit screen.
     */
    @Test
    public void aRoomIsCreatedListedHostedLiveWithChatAndAMutedViewerThenLeftAndDeleted() throws Exception {
        Store store = TestBackend.start().store();
        LiveListActivity list = rooms();
        RecyclerView rows = list.findViewById(R.id.live_recycler);
        row(rows, "晨间流瑜伽直播");
        assertEquals("直播中", ((TextView) row(rows, "晨间流瑜伽直播").findViewById(R.id.live_room_item_status)).getText().toString());
        assertEquals("已结束", ((TextView) row(rows, "阴瑜伽放松直播").findViewById(R.id.live_room_item_status)).getText().toString());

        // Clearing the first-time flag makes the add screen show its service notice, so
        // closeNotice has a dialog to close. The last test sets the flag instead.
        SPStaticUtils.remove("isLiveFirst");
        list.findViewById(R.id.toolbar_general_menu).performClick();
        AddLiveActivity add = next(list, AddLiveActivity.class);
        assertTrue(closeNotice().contains("直播时长每场不超过120分钟"));
        assertEquals("创建直播间", shown(add, R.id.toolbar_general_title));
        // The duration is filled in from a server reply, so it is awaited rather than read at
        // once.
        assertTrue(await(() -> "120 分钟".equals(shown(add, R.id.add_live_duration))));
        assertTrue("the venue sells in its lives", await(() -> add.findViewById(R.id.add_live_shop_layout).getVisibility() == View.VISIBLE));
        type(add, R.id.add_live_name, "周末普拉提直播");
        tap(add, R.id.add_live_lecturer);
        ChooseCourseCoachActivity coaches = next(add, ChooseCourseCoachActivity.class);
        row(coaches.findViewById(R.id.choose_course_coach_recycler), "陈晨").performClick();
        back(add, coaches);
        assertEquals("陈晨", shown(add, R.id.add_live_lecturer));
        cover(add, R.id.add_live_illustration);
        // Tomorrow at 19:30. LocalDate.toString gives ISO yyyy-MM-dd, so the jtime expected below
        // is that date, a space and 19:30.
        LocalDateTime start = LocalDate.now().plusDays(1).atTime(19, 30);
        time(add, R.id.add_live_planned_launch_time, start);
        // Choosing members as buyers makes the member price row visible.
        tap(add, R.id.add_live_buy_member);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_live_member_price_layout).getVisibility());
        tap(add, R.id.add_live_playback);
        CheckBox playback = add.findViewById(R.id.add_live_playback);
        // The checkbox only stays checked once the venue's settings allow recording, so its state
        // is awaited.
        assertTrue("recording is allowed at this venue", await(playback::isChecked));
        describe(add, R.id.add_live_describe, "核心与平衡的周末练习");
        tap(add, R.id.add_live_course_save);
        assertTrue(await(() -> ShadowToast.showedToast("创建直播间成功")));
        // Later lines read status from this same object and see it go from 0 to 1 to 2 without
        // fetching it again, so store.first returns the stored object itself.
        JsonObject room = store.first("live_rooms", "name", "周末普拉提直播");
        assertEquals("4", Store.s(room, "admin_id"));
        assertEquals("1", Store.s(room, "create_admin"));
        assertEquals(start.toLocalDate() + " 19:30", Store.s(room, "jtime"));
        assertEquals("10", Store.s(room, "usrlimit"));
        assertEquals("0", Store.s(room, "hprice"));
        assertEquals("1", Store.s(room, "is_video"));
        assertEquals("0", Store.s(room, "is_shop"));
        assertEquals("0", Store.s(room, "status"));
        assertEquals("核心与平衡的周末练习", Store.s(room, "desc"));
        assertTrue(Store.s(room, "pic_1").contains("/upload/"));

        back(list, add);
        View mine = row(rows, "周末普拉提直播");
        assertEquals("未开始", ((TextView) mine.findViewById(R.id.live_room_item_status)).getText().toString());
        assertEquals("主播: 陈晨", ((TextView) mine.findViewById(R.id.live_room_item_anchor)).getText().toString());
        grantLivePermissions();
        mine.findViewById(R.id.live_room_item_entrance).performClick();
        // started() waits for the entrance's intent, checks it targets LiveRoomActivity and builds
        // that screen under its own controller, which is kept in hosting for the teardown below.
        ActivityController<LiveRoomActivity> hosting = started(list, LiveRoomActivity.class);
        LiveRoomActivity live = hosting.get();
        live.findViewById(R.id.live_room_start).performClick();
        // The toast appears once the pusher reports success; by then the start request has set the
        // stored status to 1.
        assertTrue("the pusher reports the push started", await(() -> ShadowToast.showedToast("开始直播")));
        assertEquals("1", Store.s(room, "status"));

        live.findViewById(R.id.live_room_input).performClick();
        EditText input = popup(R.id.live_room_chat_input);
        input.setText("欢迎大家来到直播间");
        ShadowDialog.getLatestDialog().findViewById(R.id.live_room_chat_send).performClick();
        // Chat rows are keyed by the room's id. The sender's realname is taken from the signed-in
        // user, 王静, and the chat row shows it as name, full-width colon, text.
        assertTrue(await(() -> store.first("live_chats", "live_id", Store.s(room, "id"), "content", "欢迎大家来到直播间") != null));
        assertEquals("王静", Store.s(store.first("live_chats", "live_id", Store.s(room, "id")), "realname"));
        assertNotNull(row(live.findViewById(R.id.live_room_chat_recycler), "王静：欢迎大家来到直播间"));

        // 刘芳 opens the room in the mini program.
        JsonObject viewer = new JsonObject();
        // The test writes the viewer row directly, as another client would. user_id 2 is the row
        // that the audience list shows as 刘芳.
        viewer.addProperty("live_id", Store.s(room, "id"));
        viewer.addProperty("user_id", "2");
        viewer.addProperty("online", "1");
        store.insert("live_viewers", viewer);
        // The audience count only updates when the room next polls, so the label is awaited. It
        // reads 观众, a newline and 1.
        assertTrue(await(() -> "观众\n1".equals(shown(live, R.id.live_room_audience))));
        live.findViewById(R.id.live_room_audience).performClick();
        View audience = row(popup(R.id.live_room_audience_list), "刘芳");
        ((TextView) audience.findViewById(R.id.live_room_audience_banned)).performClick();
        // The mute is stored per venue (ven_id 1) and user, not per room, which is why the last
        // line of this test removes it by hand.
        assertTrue(await(() -> store.first("live_shutups", "ven_id", "1", "user_id", "2") != null));
        // The list is looked up again because the button text changes only after the mute reply
        // refreshes it.
        RecyclerView audienceList = popup(R.id.live_room_audience_list);
        assertTrue(await(() -> "解除禁言".equals(((TextView) row(audienceList, "刘芳").findViewById(R.id.live_room_audience_banned)).getText().toString())));
        // The audience dialog is dismissed so the next popup lookup finds the exit dialog and not
        // this one.
        ShadowDialog.getLatestDialog().dismiss();

        live.findViewById(R.id.live_room_close).performClick();
        popup(R.id.live_room_exit_end).performClick();
        // Choosing to end from the exit dialog finishes the screen after the server replies. The
        // room is then at status 2 and holds one recording url.
        assertTrue(await(live::isFinishing));
        assertEquals("2", Store.s(room, "status"));
        assertEquals(1, room.getAsJsonArray("urls").size());
        // Destroying the controller stops the room's polling before the test returns to the list.
        hosting.pause().stop().destroy();

        back(list, live);
        // The list reloads asynchronously, so the test waits for the bean's status before checking
        // the row's label.
        assertTrue(await(() -> "2".equals(shownRoom(rows, "周末普拉提直播").getStatus())));
        assertEquals("已结束", ((TextView) row(rows, "周末普拉提直播").findViewById(R.id.live_room_item_status)).getText().toString());
        row(rows, "周末普拉提直播").findViewById(R.id.live_room_item_editor).performClick();
        AddLiveActivity edit = next(list, AddLiveActivity.class);
        assertEquals("编辑直播间", shown(edit, R.id.toolbar_general_title));
        assertEquals("周末普拉提直播", shown(edit, R.id.add_live_name));
        edit.findViewById(R.id.toolbar_general_menu).performClick();
        // Confirming the delete removes the room and its chat rows. This room has no buyers, so no
        // second warning appears, unlike the last test.
        popup(R.id.general_centre_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("删除成功")));
        assertNull(store.first("live_rooms", "name", "周末普拉提直播"));
        assertTrue(store.where("live_chats", "live_id", Store.s(room, "id")).isEmpty());
        // Takes back the venue-wide mute of user 2 so it does not carry over into other tests.
        store.table("live_shutups").remove(store.first("live_shutups", "ven_id", "1", "user_id", "2"));
    }

    /**
     * Watches seeded room 3001, hosted by 赵敏: the viewer sees the seeded chat, an audience of
     * three and a gift banner, mutes a viewer and lifts the mute again, then leaves while the room
     * stays live.
     */
    @Test
    public void anotherHostsLiveRoomIsWatchedWithItsChatAudienceAndMuting() {
        Store store = TestBackend.start().store();
        LiveListActivity list = rooms();
        grantLivePermissions();
        row(list.findViewById(R.id.live_recycler), "晨间流瑜伽直播").findViewById(R.id.live_room_item_entrance).performClick();
        ActivityController<LivePlayActivity> watching = started(list, LivePlayActivity.class);
        LivePlayActivity play = watching.get();
        assertEquals("赵敏", shown(play, R.id.live_player_room_name));
        row(play.findViewById(R.id.live_player_chat_recycler), "张晓雨：老师早上好");
        row(play.findViewById(R.id.live_player_chat_recycler), "刘芳：这个动作膝盖要弯吗");
        assertTrue(await(() -> "观众\n3".equals(shown(play, R.id.live_player_audience))));
        // 张晓雨 sends five likes from the mini program.
        JsonObject gift = new JsonObject();
        // A gift for room 3001 shows up in this player, so the room opened above is 3001. The
        // banner shows num 5 as x5.
        gift.addProperty("live_id", "3001");
        gift.addProperty("user_id", "1");
        gift.addProperty("gift_id", "1");
        gift.addProperty("num", "5");
        store.insert("live_gifts", gift);
        View banner = row(play.findViewById(R.id.live_player_chat_gift_group), "张晓雨");
        assertEquals("送出了赞", ((TextView) banner.findViewById(R.id.gift_type_name)).getText().toString());
        assertEquals("x5", ((TextView) banner.findViewById(R.id.mtv_giftNum)).getText().toString());
        // The gift row is removed so it does not carry over into other tests.
        store.table("live_gifts").remove(gift);

        play.findViewById(R.id.live_player_audience).performClick();
        ((TextView) row(popup(R.id.live_room_audience_list), "孙磊").findViewById(R.id.live_room_audience_banned)).performClick();
        assertTrue(await(() -> store.first("live_shutups", "ven_id", "1", "user_id", "3") != null));
        assertTrue(await(() -> "解除禁言".equals(banButton("孙磊").getText().toString())));
        // A second click on the same button lifts the mute, and the stored live_shutups row is
        // gone again.
        banButton("孙磊").performClick();
        assertTrue("the mute is lifted again", await(() -> store.first("live_shutups", "ven_id", "1", "user_id", "3") == null));
        ShadowDialog.getLatestDialog().dismiss();
        play.findViewById(R.id.live_player_close).performClick();
        // A viewer's close finishes the screen at once with no dialog. The check below shows that
        // leaving does not end the room (status stays 1).
        assertTrue(play.isFinishing());
        watching.pause().stop().destroy();
        assertEquals("1", Store.s(store.byId("live_rooms", "3001"), "status"));
    }

    @Test
    public void endedRoomsPlayTheirRecordingsOrSayTheyEnded() {
        // Every media source reports a duration of 600000 ms and the VideoView can prepare;
        // without a provider the Robolectric player cannot.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        LiveListActivity list = rooms();
        RecyclerView rows = list.findViewById(R.id.live_recycler);
        row(rows, "普拉提核心训练").findViewById(R.id.live_room_item_entrance).performClick();
        // 普拉提核心训练 has ended with nothing to play back, so its entrance only shows a toast and
        // opens no screen.
        assertTrue(await(() -> ShadowToast.showedToast("该直播间已结束")));
        row(rows, "阴瑜伽放松直播").findViewById(R.id.live_room_item_entrance).performClick();
        LivePlaybackActivity playback = next(list, LivePlaybackActivity.class);
        assertEquals("直播回放", shown(playback, R.id.toolbar_general_title));
        assertEquals(View.VISIBLE, playback.findViewById(R.id.toolbar_general_menu).getVisibility());
        // The first menu tap moves to another recording and starts it. The second one reports that
        // the last video has been reached.
        playback.findViewById(R.id.toolbar_general_menu).performClick();
        assertFalse(ShadowToast.showedToast("最后一个视频了"));
        assertTrue(((VideoView) playback.findViewById(R.id.live_player)).getCurrentPlayState() != VideoView.STATE_IDLE);
        playback.findViewById(R.id.toolbar_general_menu).performClick();
        assertTrue(ShadowToast.showedToast("最后一个视频了"));
    }

    @Test
    public void ordersShareAndMiniProgramSwitchOfARoom() {
        Store store = TestBackend.start().store();
        LiveListActivity list = rooms();
        RecyclerView rows = list.findViewById(R.id.live_recycler);
        row(rows, "晨间流瑜伽直播").findViewById(R.id.live_room_item_order).performClick();
        LiveOrderDetailsActivity orders = next(list, LiveOrderDetailsActivity.class);
        // The order totals come from a server reply, so the first one is awaited; the rest are on
        // screen by then and are read directly.
        assertTrue(await(() -> "3".equals(shown(orders, R.id.live_order_total_buy))));
        assertEquals("128", shown(orders, R.id.live_order_browse));
        assertEquals("1", shown(orders, R.id.live_order_count_card_number));
        assertEquals("1", shown(orders, R.id.live_order_deadline_card_number));
        assertEquals("0", shown(orders, R.id.live_order_stored_value_card_number));
        assertEquals("1", shown(orders, R.id.live_order_wx_pay_number));
        row(orders.findViewById(R.id.live_order_card_recycler), "孙磊");
        row(orders.findViewById(R.id.live_order_wx_recycler), "张晓雨");

        row(rows, "晨间流瑜伽直播").findViewById(R.id.live_room_item_share).performClick();
        assertNotNull(popup(R.id.share_bottom_wechat));
        ShadowDialog.getLatestDialog().dismiss();

        // The flag is saved before the toggle. The test waits for it to change in the store, then
        // in the reloaded bean, then checks the checkbox matches, and clicks again to put the
        // seeded value back.
        String was = Store.s(store.byId("live_rooms", "3003"), "is_weixin");
        row(rows, "普拉提核心训练").findViewById(R.id.live_item_wx_show_check).performClick();
        assertTrue(await(() -> !was.equals(Store.s(store.byId("live_rooms", "3003"), "is_weixin"))));
        assertTrue("the list is reloaded", await(() -> !was.equals(shownRoom(rows, "普拉提核心训练").getIs_weixin())));
        // The checkbox is checked exactly when the new value is 1. If was is 0, for example, the
        // room now shows in the mini program.
        assertEquals(!"1".equals(was), ((CheckBox) row(rows, "普拉提核心训练").findViewById(R.id.live_item_wx_show_check)).isChecked());
        row(rows, "普拉提核心训练").findViewById(R.id.live_item_wx_show_check).performClick();
        assertTrue(await(() -> was.equals(Store.s(store.byId("live_rooms", "3003"), "is_weixin"))));
    }

    /**
     * Saves an empty form and fills one field per refusal, then tries to delete room 3001. Because
     * three people bought it, a second warning appears, and cancelling that keeps the room.
     */
    @Test
    public void theFormAsksForWhatIsMissingAndARoomMembersBoughtIsDeletedOnlyAfterASecondAsk() throws Exception {
        Store store = TestBackend.start().store();
        int before = store.table("live_rooms").size();
        LiveListActivity list = rooms();
        // Setting the first-time flag keeps the service notice from appearing, so the form can be
        // tapped directly.
        SPStaticUtils.put("isLiveFirst", 1);
        list.findViewById(R.id.toolbar_general_menu).performClick();
        AddLiveActivity add = next(list, AddLiveActivity.class);
        // Each save is refused with the first missing field in this order: name, cover, viewer
        // limit, visitor price, payment type, description, lecturer.
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("请填写直播名称"));
        type(add, R.id.add_live_name, "无讲师直播");
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("请上传封面图"));
        cover(add, R.id.add_live_illustration);
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("请选择观看人限制"));
        tap(add, R.id.add_live_buy_visitors);
        time(add, R.id.add_live_planned_launch_time, LocalDate.now().plusDays(2).atTime(8, 0));
        tap(add, R.id.add_live_visitors_price_charge);
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_live_pay_type_layout).getVisibility());
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("请输入访客售价"));
        type(add, R.id.add_live_visitors_price, "19.9");
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("请选择支付方式"));
        // Switching the visitor price to free hides the payment types, so that check no longer
        // applies.
        tap(add, R.id.add_live_visitors_price_free);
        assertEquals(View.GONE, add.findViewById(R.id.add_live_pay_type_layout).getVisibility());
        tap(add, R.id.add_live_course_save);
        assertTrue(ShadowToast.showedToast("填写视频描述"));
        describe(add, R.id.add_live_describe, "没有讲师");
        tap(add, R.id.add_live_course_save);
        // Unlike the earlier checks, this refusal arrives through a reply and is awaited. Nothing
        // is added and the form stays open.
        assertTrue("the lecturer is the stand-in's rule", await(() -> ShadowToast.showedToast("请选择讲师")));
        assertEquals(before, store.table("live_rooms").size());
        assertFalse(add.isFinishing());

        RecyclerView rows = list.findViewById(R.id.live_recycler);
        row(rows, "晨间流瑜伽直播").findViewById(R.id.live_room_item_editor).performClick();
        AddLiveActivity edit = next(list, AddLiveActivity.class);
        // The edit screen shows the room's payment types joined with a comma.
        assertEquals("微信,次数卡", shown(edit, R.id.add_live_pay_type));
        assertEquals("9.9", shown(edit, R.id.add_live_visitors_price));
        edit.findViewById(R.id.toolbar_general_menu).performClick();
        popup(R.id.general_centre_confirm).performClick();
        // The first confirm does not delete the room. It opens a second dialog whose text starts
        // with the buyer count, so the test waits for that content to appear.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_content)).getText().toString().startsWith("该直播间已有3人购买")));
        ShadowDialog.getLatestDialog().findViewById(R.id.general_centre_cancel).performClick();
        assertNotNull(store.byId("live_rooms", "3001"));
        assertFalse(edit.isFinishing());
    }
}
