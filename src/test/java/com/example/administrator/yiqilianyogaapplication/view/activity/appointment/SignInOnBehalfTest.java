/*
 * Drives the sign-in screens under Robolectric against TestBackend, and checks both what the
 * screens show and what its Store holds afterwards. Each test starts the backend, reaches a screen
 * through the home menu or Walk.open, taps views, and polls with await wherever a backend reply
 * must arrive first. page and tab find a pager fragment's list and a title in the tab strip.
 * decode reads back the QR bitmap on SaoMaActivity so it can be compared with the code stored for
 * venue 1. The manual-code test edits venue 1's qrcode_sets row in place, then writes autotime 3
 * and status 1 back in its finally block so the row does not stay changed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.popup;
import static com.example.administrator.yiqilianyogaapplication.Walk.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.SaoMaActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceAlreadySigninFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.fragment.ReplaceNotSigninFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.ScanCodeVerificationActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.makeramen.roundedimageview.RoundedDrawable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import yoga.server.Store;

/** Sign-in on behalf (代签到), the venue's QR sign-in code, scanning a member's voucher. */
@RunWith(RobolectricTestRunner.class)
public class SignInOnBehalfTest {

    /**
     * Returns the page_list_recycler of the first attached fragment that is an instance of type. A
     * page not yet added to the fragment manager is not found, and the test fails with an
     * AssertionError naming the class.
     */
    static RecyclerView page(AlternativeSigninActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.page_list_recycler);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The tab of the strip titled so. */
    static android.view.View tab(android.view.View root, String title) {
        // Depth-first search of the view tree. A matching ClipPagerTitleView is returned itself;
        // otherwise children are tried in index order and the first hit wins. Null means no tab in
        // that subtree carries the title.
        if (root instanceof ClipPagerTitleView && title.equals(((ClipPagerTitleView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = tab(((android.view.ViewGroup) root).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void todaysBookingIsSignedInOnBehalfAndMovesToTheSignedPage() {
        Store store = TestBackend.start().store();
        HomePageActivity home = AppointmentsTest.menu("代签到");
        AlternativeSigninActivity screen = next(home, AlternativeSigninActivity.class);
        RecyclerView waiting = page(screen, ReplaceNotSigninFragment.class);
        // Rows are found by their label, which is the name and the phone joined by two spaces. The
        // same row must also show its card, 十次卡.
        TextView sign = row(waiting, "苏晴  13916000001").findViewById(R.id.item_replace_signin_btn);
        assertNotNull(Walk.text(row(waiting, "苏晴  13916000001"), "十次卡"));
        sign.performClick();
        // The tap only opens a confirmation popup naming the member; the sign-in waits for its
        // confirm button.
        assertEquals("确定为苏晴签到?", ((TextView) popup(R.id.general_centre_content)).getText().toString());
        popup(R.id.general_centre_confirm).performClick();
        // The sign-in reply arrives asynchronously, so the toast is polled for rather than
        // asserted at once.
        assertTrue(await(() -> ShadowToast.showedToast("签到成功")));
        // Booking 1602 is the one behind this row; once signed in, its status in the store is "2".
        assertEquals("2", Store.s(store.byId("bookings", "1602"), "status"));
        // The waiting page reloads after success, and the row leaves it.
        assertTrue(await(() -> Walk.text(waiting, "苏晴  13916000001") == null));

        // The 已签到 tab is tapped first, and only then is the signed page looked up through page().
        tab(screen.findViewById(R.id.magic_indicator), "已签到").performClick();
        TextView done = row(page(screen, ReplaceAlreadySigninFragment.class), "苏晴  13916000001").findViewById(R.id.item_replace_signin_btn);
        assertEquals("已签到", done.getText().toString());
        // On the signed page the same button reads 已签到 and is disabled.
        assertFalse(done.isEnabled());
    }

    /** What the QR code shown on the screen says (read as a whole image: without that hint, about 1 in 100 codes isn't found). */
    static String decode(SaoMaActivity screen) throws Exception {
        // Takes the source bitmap from the RoundedDrawable the image view holds; the cast fails if
        // another drawable is set. Its ARGB pixels are copied row by row, with the width as
        // stride, and handed to ZXing as luminance. A bitmap with no readable code makes decode
        // throw, which callers treat as not ready yet.
        Bitmap qr = ((RoundedDrawable) ((ImageView) screen.findViewById(R.id.sweep_code_venues_pic)).getDrawable()).getSourceBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theQrScreenShowsTheVenuesCurrentSignInCode() throws Exception {
        Store store = TestBackend.start().store();
        HomePageActivity home = AppointmentsTest.menu("扫码");
        SaoMaActivity screen = next(home, SaoMaActivity.class);
        JsonObject set = store.first("qrcode_sets", "ven_id", "1");
        TextView validity = screen.findViewById(R.id.sweep_code_validity);
        // The validity line is filled in once the venue's QR settings come back, so it is awaited
        // before the other labels are checked.
        assertTrue(await(() -> "*自动刷新,3分钟有效".equals(validity.getText().toString())));
        assertEquals("自动刷新", ((TextView) screen.findViewById(R.id.sweep_code_type)).getText().toString());
        assertEquals(TestBackend.VENUE, ((TextView) screen.findViewById(R.id.sweep_code_venues_name)).getText().toString());
        // The expected payload is the backend base URL, then qrcode_sign with ven_id=1, then the
        // code currently stored for venue 1.
        String url = TestBackend.start().baseUrl() + "qrcode_sign?ven_id=1&code=";
        // Decoding is retried inside await, and any exception, including one from a drawable not
        // yet set, counts as a miss rather than a failure.
        assertTrue(await(() -> {
            try {
                return decode(screen).equals(url + Store.s(set, "code"));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void aManualCodeIsRenewedOnTapAndASwitchedOffCodeSaysSo() throws Exception {
        Store store = TestBackend.start().store();
        JsonObject set = store.first("qrcode_sets", "ven_id", "1");
        // Setting autotime to "0" on the shared row switches the screen to manual renewal, where
        // the timing label becomes a 重新生成二维码 button.
        set.addProperty("autotime", "0");
        try {
            HomePageActivity home = AppointmentsTest.menu("扫码");
            SaoMaActivity screen = next(home, SaoMaActivity.class);
            TextView renew = screen.findViewById(R.id.sweep_code_timing);
            assertTrue(await(() -> "重新生成二维码".equals(renew.getText().toString())));
            // The code is captured before the tap, so the renewal can be seen as a change first in
            // the store and then in the picture.
            String first = Store.s(set, "code");
            assertTrue(decode(screen).endsWith(first));
            renew.performClick();
            assertTrue(await(() -> !first.equals(Store.s(set, "code"))));
            assertTrue(await(() -> {
                try {
                    return decode(screen).endsWith(Store.s(set, "code"));
                } catch (Exception e) {
                    return false;
                }
            }));

            // With status "0" a new SaoMaActivity is opened, because the screen already open
            // loaded its settings before the switch.
            set.addProperty("status", "0");
            SaoMaActivity off = Walk.open(SaoMaActivity.class, new Intent());
            TextView timing = off.findViewById(R.id.sweep_code_timing);
            assertTrue(await(() -> "扫码签到设置已关闭".equals(timing.getText().toString())));
            assertFalse(timing.isEnabled());
        } finally {
            set.addProperty("autotime", "3");
            set.addProperty("status", "1");
        }
    }

    @Test
    public void aVoucherShownToTheCameraIsRedeemedIntoACard() throws Exception {
        Store store = TestBackend.start().store();
        TestBackend.signIn();
        // Card count before redemption; the new card is expected at exactly this index of the
        // member's list.
        int cards = store.where("user_cards", "user_id", "1601").size();
        ScanCodeVerificationActivity scan = Walk.open(ScanCodeVerificationActivity.class,
                new Intent().putExtra("moblie", "13916000001"));
        ((EditText) scan.findViewById(R.id.scan_code_input)).setText("DY00000000");
        // An unknown code typed by hand is refused with 券码无效 before the camera path is tried.
        scan.findViewById(R.id.scan_code_confirm).performClick();
        assertTrue(await(() -> ShadowToast.showedToast("券码无效")));

        // The camera (Robolectric's stand-in) hands the screen a frame showing the voucher's QR code.
        SurfaceView preview = scan.findViewById(R.id.scan_code_preview);
        SurfaceHolder holder = preview.getHolder();
        // Calling surfaceCreated on each registered callback plays the preview surface coming up.
        // After that, the screen's private camera field is read by reflection.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Parameters p = camera.getParameters();
        // The preview size is set to 240 by 240 to match the frame built below.
        p.setPreviewSize(240, 240);
        camera.setParameters(p);
        BitMatrix code = new QRCodeWriter().encode("DY16010001", BarcodeFormat.QR_CODE, 240, 240);
        // A YUV 4:2:0 frame of 240x240 holds 57600 luminance bytes followed by 28800 chroma bytes,
        // 86400 in all. Only the luminance plane is written; the chroma bytes stay 0.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        // Each dark module becomes luminance 0 and each light one 255, indexed row by row as y *
        // 240 + x.
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
        shadowOf(camera).invokePreviewCallback(frame);
        // The decoded voucher code lands in the input field, and redemption follows without
        // another tap.
        assertEquals("DY16010001", ((EditText) scan.findViewById(R.id.scan_code_input)).getText().toString());
        assertTrue(await(() -> ShadowToast.showedToast("核销成功")));
        assertTrue(scan.isFinishing());
        // Redeeming voucher 1601 sets its status to "1" and appends to member 1601 one card with
        // card_id 1601 and a balance of 10.
        assertEquals("1", Store.s(store.byId("dy_vouchers", "1601"), "status"));
        assertEquals(cards + 1, store.where("user_cards", "user_id", "1601").size());
        JsonObject card = store.where("user_cards", "user_id", "1601").get(cards);
        assertEquals("1601", Store.s(card, "card_id"));
        assertEquals("10", Store.s(card, "balance"));
    }
}
