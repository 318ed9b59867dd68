/*
 * Checks where the splash screen sends the user, based on the credentials and venue ids stored
 * before it starts. Each test starts the shared backend, and run seeds the phone and password
 * through FileUtil and ven_id and admin_id through PreferenceUtil. run then builds the splash and
 * waits until it either starts an activity or shows a toast. The tests assert on the returned
 * Intent, on the backend's session for the app's token, and on toast texts.
 */
package com.example.administrator.yiqilianyogaapplication;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.ChooseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;
import yoga.server.YogaServer;

/** SplashScreenActivity against the backend stand-in: token, sign-in, venue login. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Returns the Intent the splash started. It returns null when the splash only showed a toast,
     * which is the wrong-password case.
     */
    private static Intent run(String passwd, String venId, String adminId) {
        Context context = RuntimeEnvironment.getApplication();
        FileUtil.saveToPre(context, TestBackend.PHONE, passwd);
        PreferenceUtil.getInstance().saveData("ven_id", venId);
        PreferenceUtil.getInstance().saveData("admin_id", adminId);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The wait ends on either outcome. peek does not consume the Intent, so
        // getNextStartedActivity below still returns it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void fromNoTokenItLogsIntoTheStoredVenue() {
        YogaServer s = TestBackend.start();
        // Venue and admin id 1 are stored, so the splash should log straight into that venue and
        // open the home page.
        Intent home = run(TestBackend.PASSWD, "1", "1");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // The session is looked up by the token the app saved, which shows that the venue login
        // used that same token.
        Store.Session session = s.store().sessions.get(MainApplication.getTOKEN(RuntimeEnvironment.getApplication()));
        assertEquals("1", session.venId);
        assertEquals("一起练瑜伽·人民路店", MainApplication.getVenuename(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withoutAStoredVenueItSignsInAndOffersTheVenues() {
        TestBackend.start();
        // Empty venue and admin ids count as no stored venue, so the splash ends at the venue
        // chooser.
        assertEquals(ChooseActivity.class.getName(), run(TestBackend.PASSWD, "", "").getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        TestBackend.start();
        // "000000" differs from PASSWD. Nothing is started, and the server's refusal appears as a
        // toast.
        assertNull(run("000000", "", ""));
        assertTrue(ShadowToast.showedToast("密码错误"));
    }

    @Test
    public void theEndedVenueGoesBackToTheVenueChoiceWithItsMessage() {
        TestBackend.start();
        // The test expects venue 2's service to have ended: the user is sent back to the chooser.
        Intent choose = run(TestBackend.PASSWD, "2", "2");
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        // The toast can come after the Intent that ended run's wait, so this waits for it
        // separately.
        assertTrue(await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("该场馆服务已到期,请联系续费", ShadowToast.getTextOfLatestToast());
    }
}
