/*
 * Robolectric tests of signing in, choosing a venue, forced logout and changing a forgotten
 * password. TestBackend.login and chooser drive the login and venue-choice screens, and pick taps
 * a venue. Each test then checks the backend session, the values kept by MainApplication,
 * PreferenceUtil and FileUtil, and which screen was started. The password test restores the
 * admin's password in finally, whatever the outcome.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.login.ChangePassWordActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomOutLoginPopup;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import yoga.server.Store;
import yoga.server.YogaServer;

/** Sign-in, venue choice, forced logout, password change. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void wrongPasswordIsRefusedThenSignInEntersTheVenueInService() {
        YogaServer s = TestBackend.start();
        // "000000" is a wrong password for this phone.
        LoginActivity login = TestBackend.login(TestBackend.PHONE, "000000");
        assertTrue(await(() -> ShadowToast.showedToast("密码错误")));
        // A refused login starts no screen and saves no password.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", FileUtil.getPass(login));

        ChooseActivity choose = TestBackend.chooser(TestBackend.login(TestBackend.PHONE, TestBackend.PASSWD));
        // The admin at this phone has two venues to choose from.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) choose.findViewById(R.id.choose_recycler)).getChildCount());
        TestBackend.pick(choose, TestBackend.VENUE);
        // The next screen is started after the backend answers, so the test polls.
        assertTrue(await(() -> shadowOf(choose).peekNextStartedActivity() != null));
        Intent home = shadowOf(choose).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());

        Store.Session session = s.store().sessions.get(MainApplication.getTOKEN(choose));
        // The session records admin 1 and venue 1 once the venue is chosen.
        assertEquals("1", session.adminId);
        assertEquals("1", session.venId);
        assertEquals("1", MainApplication.getven_id(choose));
        assertEquals("一起练瑜伽·人民路店", MainApplication.getVenuename(choose));
        // The admin id is also written to preferences, and the password is saved only after a
        // successful sign-in.
        assertEquals("1", PreferenceUtil.getInstance().getData("admin_id", ""));
        assertEquals(TestBackend.PASSWD, FileUtil.getPass(choose));
    }

    @Test
    public void theEndedVenueIsRefusedWith110() {
        YogaServer s = TestBackend.start();
        ChooseActivity choose = TestBackend.chooser(TestBackend.login(TestBackend.PHONE, TestBackend.PASSWD));
        TestBackend.pick(choose, TestBackend.ENDED_VENUE);
        // A venue whose service has ended is refused with this toast.
        assertTrue(await(() -> ShadowToast.showedToast("该场馆服务已到期,请联系续费")));
        assertNull(shadowOf(choose).getNextStartedActivity());
        // The session survives, but its venue stays the empty string.
        assertEquals("", s.store().sessions.get(MainApplication.getTOKEN(choose)).venId);
    }

    @Test
    public void forcedLogoutOpensTheLoginScreenOverANewTask() {
        Intent intent = TestBackend.signIn();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        // As PushMessageReceiver shows it on a type-12 message.
        CustomOutLoginPopup popup = new CustomOutLoginPopup(home, "您的账号已在其他设备登录", () -> LoginActivity.start(home, true));
        // With back and outside touches disabled, the confirm button is the only way to close the
        // popup.
        new XPopup.Builder(home)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show();
        assertEquals("您的账号已在其他设备登录", ((TextView) popup.findViewById(R.id.out_login_content)).getText().toString());
        popup.findViewById(R.id.out_login_confirm).performClick();
        // Confirming dismisses the popup before the login screen starts.
        assertFalse(popup.isShow());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the old screens, so back does not return into the
        // signed-out session.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void forgottenPasswordIsChangedWithTheSmsCode() {
        YogaServer s = TestBackend.start();
        String phone = "13800000002";
        // Admin 3 is the account for this phone, and its stored passwd starts as "654321".
        JsonObject admin = s.store().byId("admins", "3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity obtains a token when it starts, and the test waits for it before going on
        // to the forgotten-password screen.
        assertTrue(await(() -> !StringUtil.isEmpty(MainApplication.getTOKEN(login))));
        login.findViewById(R.id.login_forget).performClick();
        ChangePassWordActivity change = Robolectric.buildActivity(ChangePassWordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        try {
            ((EditText) change.findViewById(R.id.change_pwd_phone)).setText(phone);
            change.findViewById(R.id.change_pwd_getcode).performClick();
            // The backend keeps the code it sent under the phone number.
            assertTrue(await(() -> s.store().smsCodes.containsKey(phone)));
            String code = s.store().smsCodes.get(phone);
            ((EditText) change.findViewById(R.id.change_pwd_code)).setText("1111".equals(code) ? "2222" : "1111");
            ((EditText) change.findViewById(R.id.change_pwd_pass)).setText("abc12345");
            ((EditText) change.findViewById(R.id.change_pwd_pass_confirm)).setText("abc12345");
            change.findViewById(R.id.btn_login).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("验证码错误")));
            // A wrong code leaves the password unchanged.
            assertEquals("654321", Store.s(admin, "passwd"));

            ((EditText) change.findViewById(R.id.change_pwd_code)).setText(code);
            change.findViewById(R.id.btn_login).performClick();
            assertTrue(await(() -> ShadowToast.showedToast("修改成功")));
            assertTrue(change.isFinishing());
            // The right code changes the password, finishes the screen and removes the code, so it
            // cannot be used again.
            assertEquals("abc12345", Store.s(admin, "passwd"));
            assertFalse(s.store().smsCodes.containsKey(phone));
        } finally {
            // Puts the seeded password back so other tests can still sign in as this admin.
            admin.addProperty("passwd", "654321");
        }
    }
}
