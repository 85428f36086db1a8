/*
 * Tests the reading screens, the settings screen and the notification list against the app's own
 * novel content and Controller state. Preferences and stored notifications are written before a
 * screen opens, because each screen reads them when it is created. row builds an adapter row
 * directly, so text can be read without waiting for layout. parts gets the list from the home's
 * part fragment, and store saves unread records through Controller.appData.
 */
package com.belrolin.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.Activity.ActivityNotification;
import com.belrolin.only.Activity.ActivitySection;
import com.belrolin.only.Activity.ActivitySetting;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import q7.NotificationQuery;

public class ReaderTest extends AppTestSupport {

    private static TextView row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call; the cast assumes
        // every row is a TextView.
        return (TextView) list.getAdapter().getView(position, null, list);
    }

    private static ListView parts(ActivityHome home) {
        // The part fragment's root view is the ListView itself.
        return (ListView) home.partFragment.getView();
    }

    @Test
    public void theSectionListShowsBothTitlesAndOpensTheChosenOne() {
        ActivitySection sections = openSections();
        assertEquals(2, sections.sectionList.getAdapter().getItemCount());
        assertEquals("الجزء الثاني", ((TextView) sections.sectionList.findViewHolderForAdapterPosition(1).itemView).getText());
        // The single decoration is the divider that the style test reads at index 0.
        assertEquals(1, sections.sectionList.getItemDecorationCount());
        ActivityHome home = openHome(1);
        // The chosen section is saved as JSON in SH_SECTION; opening index 1 stores the path
        // novel/part2.
        assertTrue(Controller.getPref("SH_SECTION").contains("\"path\":\"novel/part2\""));
        assertEquals("الجزء الثاني", home.titleView.getText());
        assertEquals("الفصل الأول: المدينة", row(parts(home), 0).getText());
    }

    @Test
    public void anOpenChapterShowsItsTextAndTheLastStaysLocked() {
        // FONT_SIZE is saved as a string before the home opens, so the chapter view picks it up.
        Controller.savePref(app(), "FONT_SIZE", "24");
        ActivityHome home = openHome(0);
        ListView list = parts(home);
        // The part has three chapters, and the last row ends with the locked marker.
        assertEquals(3, list.getCount());
        assertTrue(row(list, 2).getText().toString().endsWith("(مقفل)"));
        list.performItemClick(null, 0, 0);
        // Idling lets the fragment transaction from the click commit before the CHAPTER fragment
        // is looked up.
        idle();
        Fragment chapter = home.getSupportFragmentManager().findFragmentByTag("CHAPTER");
        TextView text = chapter.getView().findViewById(R.id.tvChapter);
        assertTrue(text.getText().toString().startsWith("في صباح هادئ"));
        // 24 sp becomes pixels through scaledDensity, so the expected size is 24 × scaledDensity.
        assertEquals(24 * app().getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        assertEquals("الفصل الأول: البداية", home.titleView.getText());
        // Popping the chapter puts the part's title back in the bar.
        home.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("الجزء الأول", home.titleView.getText());
    }

    @Test
    public void theChosenStyleAndSizeAreStoredAndShown() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        RadioGroup style = setting.findViewById(R.id.rgStyle);
        // Options are found by tag, and a click stores the choice right away: the asserts follow
        // with no idle.
        style.findViewWithTag("dark").performClick();
        RadioGroup size = setting.findViewById(R.id.rgSize);
        size.findViewWithTag("28").performClick();
        assertEquals("dark", Controller.getPref("STYLE_APP"));
        // The stored "28" comes back from getFontSize as the int 28.
        assertEquals(28, Controller.getFontSize());

        ActivitySection sections = openSections();
        // The dark style gives a black background, white titles and a divider colored 0xFFDDDDDD.
        assertEquals(Color.BLACK, ((ColorDrawable) sections.rootLayout.getBackground()).getColor());
        TextView title = (TextView) sections.sectionList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        GradientDrawable divider = (GradientDrawable) ((DividerItemDecoration) sections.sectionList.getItemDecorationAt(0)).getDrawable();
        assertEquals(0xFFDDDDDD, divider.getColor().getDefaultColor());
    }

    private static void store(String... titles) {
        ArrayList<NotificationQuery> records = new ArrayList<>();
        for (String title : titles) {
            // Each title becomes one record for the same helper.
            records.add(record(title, "0"));
        }
        Controller.appData.addNotifications(records);
    }

    @Test
    public void theNotificationsListShowsStoredMessagesNewestFirstAndClearsTheCount() {
        store("first", "second");
        ActivityHome home = openHome(0);
        // Two stored records show as "2" on the badge.
        assertEquals("2", home.badgeView.getText());
        // In the home, the badge opens the list as a NOTIFICATIONS fragment instead of starting an
        // activity.
        home.findViewById(R.id.rlContainerBadeg).performClick();
        idle();
        ListView list = (ListView) home.getSupportFragmentManager().findFragmentByTag("NOTIFICATIONS").getView();
        // The records were stored as first then second and are listed second then first; each row
        // is the title, a newline and the body.
        assertEquals(Arrays.asList("second\nbody", "first\nbody"),
                Arrays.asList(row(list, 0).getText().toString(), row(list, 1).getText().toString()));
        assertEquals(0, unread());
        // After reading, the badge is hidden (GONE) rather than showing "0".
        assertEquals(View.GONE, home.badgeView.getVisibility());

        store("third");
        ActivityNotification notifications = Robolectric.buildActivity(ActivityNotification.class).setup().get();
        // Opening ActivityNotification marks the newly stored record as read too.
        assertEquals(0, unread());
        notifications.onBackPressed();
        assertTrue(notifications.isFinishing());
    }

    @Test
    public void theSectionBadgeCountsUnreadMessagesAndOpensTheList() {
        store("first");
        ActivitySection sections = openSections();
        assertEquals("1", sections.badgeView.getText());
        sections.findViewById(R.id.rlContainerBadeg).performClick();
        assertEquals(ActivityNotification.class.getName(),
                shadowOf(sections).getNextStartedActivity().getComponent().getClassName());
        // The section screen starts ActivityNotification and stays open behind it.
        assertFalse(sections.isFinishing());
    }
}
