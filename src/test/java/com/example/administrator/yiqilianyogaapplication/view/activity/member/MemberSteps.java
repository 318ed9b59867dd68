package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import static com.example.administrator.yiqilianyogaapplication.TestBackend.await;
import static com.example.administrator.yiqilianyogaapplication.Walk.next;
import static com.example.administrator.yiqilianyogaapplication.Walk.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.TestBackend;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Going from screen to screen the way the tests of a member's cards, points and body checks do. */
public final class MemberSteps {
    private MemberSteps() { }

    /** Signs in, taps 会员 on the home page, then the member's row; returns the member's details, loaded. */
    public static ActivityController<MemberDetailsActivity> memberDetails(String realname) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, TestBackend.signIn()).setup().get();
        RecyclerView menu = home.findViewById(R.id.home_fragment_menu_recycler);
        assertTrue("no 会员 on the home page", await(() -> text(menu, "会员") != null));
        row(menu, text(menu, "会员")).performClick();
        MemberListActivity list = next(home, MemberListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        assertTrue("member not listed: " + realname, await(() -> text(rows, realname) != null));
        row(rows, text(rows, realname)).performClick();
        assertTrue(await(() -> shadowOf(list).peekNextStartedActivity() != null));
        ActivityController<MemberDetailsActivity> details = Robolectric.buildActivity(MemberDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TextView name = details.get().findViewById(R.id.member_details_name);
        assertTrue(await(() -> realname.equals(name.getText().toString())));
        return details;
    }

    /** The row of the list that holds this view. */
    public static View row(RecyclerView list, View inRow) {
        View v = inRow;
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The row of the card with this number in a list of held cards (MemberHoldCardAdapter), scrolled to. */
    public static View cardRow(RecyclerView cards, String number) {
        List<MembershipCardBean.TdataBean> data = ((MemberHoldCardAdapter) cards.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (number.equals(data.get(i).getCard_number())) cards.scrollToPosition(i);
        }
        assertTrue("card not listed: " + number, await(() -> text(cards, number) != null));
        return row(cards, text(cards, number));
    }

    /** Taps the row showing text in the list (listId) of the popup shown last. */
    public static void pickInPopup(int listId, String text) {
        ListView list = latestPopup().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not in the popup: " + text);
    }

    /** Taps the view (e.g. a confirm button) of the popup shown last. */
    public static void tapInPopup(int id) {
        latestPopup().findViewById(id).performClick();
    }

    private static Dialog latestPopup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no popup shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
