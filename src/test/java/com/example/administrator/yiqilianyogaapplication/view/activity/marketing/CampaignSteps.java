package com.example.administrator.yiqilianyogaapplication.view.activity.marketing;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.pick;
import static com.example.administrator.yiqilianyogaapplication.Walk.shown;
import static com.example.administrator.yiqilianyogaapplication.Walk.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.Walk;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What a user does on the campaign forms (the campaign tests): pictures in the album, a card as the goods, times picked. */
final class CampaignSteps {
    private CampaignSteps() { }

    /** Signs in and taps the home menu entry labelled so. */
    static HomePageActivity menu(String label) {
        HomePageActivity home = Walk.open(HomePageActivity.class, TestBackend.signIn());
        Walk.row(home.findViewById(R.id.home_fragment_menu_recycler), label).performClick();
        return home;
    }

    /** The hub (更多) entry labelled so, opened as the screen it starts. */
    static <T extends Activity> T hub(String label, Class<T> type) {
        return Walk.open(type, TestBackend.openFromHub(label));
    }

    /** n pictures in the device's album (the app's Pictures dir). */
    static void pictures(Activity screen, int n) throws IOException {
        File dir = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.exists() || dir.mkdirs());
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? Color.CYAN : Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "promo" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    /** Taps the goods field and picks the venue's card so named and priced in the popup. */
    static void goods(Activity screen, int id, String card) {
        tap(screen, id);
        assertTrue("no goods popup", await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.marketing_goods_list) != null));
        pick(R.id.marketing_goods_list, card);
    }

    /** Taps the goods picture: the album gives the newest picture, cropped and uploaded; waits until the form shows it. */
    static void goodsPicture(Activity screen, int id) {
        int before = TestBackend.start().store().images.size();
        ImageView view = screen.findViewById(id);
        Drawable shown = view.getDrawable();
        Bitmap placeholder = ((BitmapDrawable) screen.getResources().getDrawable(R.mipmap.tianjiatupian, null)).getBitmap();
        tap(screen, id);
        assertTrue("goods picture not uploaded", await(() -> TestBackend.start().store().images.size() > before));
        // The form takes the picture when the upload's reply arrives, which can come after the server stored it.
        assertTrue("goods picture not shown", await(() -> view.getDrawable() != shown && view.getDrawable() instanceof BitmapDrawable
                && !((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(placeholder)));
    }

    /** Opens the detail pictures step, adds every picture of the album (uploaded one by one) and saves. */
    static void detailPictures(Activity screen, int id, int n) {
        tap(screen, id);
        MarketingPhotoActivity photos = next(screen, MarketingPhotoActivity.class);
        photos.findViewById(R.id.marketing_photo_add).performClick();
        assertTrue(await(() -> ("添加图片（" + n + "/6）").equals(shown(photos, R.id.marketing_photo_add))));
        photos.findViewById(R.id.toolbar_general_menu).performClick();
        Walk.back(screen, photos);
    }

}
