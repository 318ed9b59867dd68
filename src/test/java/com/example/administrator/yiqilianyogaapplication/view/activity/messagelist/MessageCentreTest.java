/*
 * Signs in, opens the home screen, taps the message bell and follows each recorded intent into the
 * message list and then into one message's detail. It checks that the list opens on its second
 * page and that the venue and system lists each fill with two rows. It then checks that opening
 * the second venue message marks only that message read in the server's store. Each activity is
 * built from the intent its predecessor started, so the steps must run in this order.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.messagelist;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.view.frgment.HomeDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.bean.MessageBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.frgment.HomeDashboardTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yoga.server.Store;
import yoga.server.YogaServer;

/** The message centre opened from the home tab's bell; reading a message marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Test
    public void theBellListsTheVenueAndSystemMessagesAndReadingOneMarksItRead() {
        // The server is started before signing in so that the sign-in intent and the store lookups
        // at the end both use it.
        YogaServer s = TestBackend.start();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                TestBackend.signIn(HomeDashboardTest.PHONE, TestBackend.PASSWD, HomeDashboardTest.XIHU)).setup().get();
        home.findViewById(R.id.message_bell).performClick();
        // getNextStartedActivity takes the intent the bell click started; building the next
        // activity from it is how the test follows navigation under Robolectric.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.message_page)).getCurrentItem()); // opens on 馆内消息
        RecyclerView venue = list.findViewById(R.id.venue_msg_recycler), system = list.findViewById(R.id.system_msg_recycler);
        // The rows arrive asynchronously, so this polls until both recyclers hold two children and
        // fails if await gives up.
        assertTrue(await(() -> venue.getChildCount() == 2 && system.getChildCount() == 2));
        assertEquals("会员何敏预约了明天10:00的私教体态调整", text(venue.getChildAt(0), R.id.message_content));
        assertEquals("会员林小雅预约了今天07:00的晨间流瑜伽", text(venue.getChildAt(1), R.id.message_content));
        assertEquals("系统将于今晚22:00升级维护,届时暂停服务30分钟", text(system.getChildAt(0), R.id.message_content));

        // Child 1 is the second venue row, the 07:00 message whose text was checked above.
        venue.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The extra already carries stat "1", so the list marks the message read before the detail
        // screen is even built.
        assertEquals("1", ((MessageBean) detail.getParcelableExtra("messageBean")).getStat());
        MessageDetailActivity read = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("会员林小雅预约了今天07:00的晨间流瑜伽", text(read, R.id.detail_msg_content));
        // The store row is updated asynchronously, so this waits until message 902, the tapped
        // one, has stat "1".
        assertTrue(await(() -> "1".equals(Store.s(s.store().byId("messages", "902"), "stat"))));
        // Message 903 keeps stat "0", which shows that only the opened message is marked read and
        // not the whole list.
        assertEquals("0", Store.s(s.store().byId("messages", "903"), "stat"));
    }
}
