/*
 * Robolectric tests for the toolbox screen cover the eight category cards and their chips,
 * flow-layout wrapping, and collapsing a card with the state kept in shared preferences. They also
 * check chip taps that start tool Intents and the ad container. Categories are addressed by an
 * index from 0 to 7 into three parallel id arrays.
 */
package app.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.toolbox.home.ToolboxFragment;
import app.toolbox.util.DisplayUtil;
import app.toolbox.util.ToolLauncher;
import luotuo.zyxz.cn.widget.AutoFlowLayout;

@RunWith(RobolectricTestRunner.class)
public class ToolboxJobsTest {

    /**
     * CARDS, LISTS and ARROWS are indexed alike, so position i is the same category in all three
     * arrays, in on-screen order.
     */
    private static final int[] CARDS = {R.id.measure_card, R.id.app_card, R.id.image_card, R.id.lookup_card,
            R.id.link_card, R.id.calc_card, R.id.code_card, R.id.qq_card};
    private static final int[] LISTS = {R.id.measure_tools, R.id.app_tools, R.id.image_tools, R.id.lookup_tools,
            R.id.link_tools, R.id.calc_tools, R.id.code_tools, R.id.qq_tools};
    private static final int[] ARROWS = {R.id.measure_arrow, R.id.app_arrow, R.id.image_arrow, R.id.lookup_arrow,
            R.id.link_arrow, R.id.calc_arrow, R.id.code_arrow, R.id.qq_arrow};

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Chip chip(MainActivity activity, int category, int pos) {
        return (Chip) ((ViewGroup) activity.findViewById(LISTS[category])).getChildAt(pos);
    }

    /** Asserts that only the listed categories are closed, with their arrows at 0 and the others at 90. */
    private static void assertClosed(MainActivity activity, int... closed) {
        // Eight is the category count; closed may be empty, which means every category is open
        // with its arrow at 90.
        for (int i = 0; i < 8; i++) {
            boolean isClosed = false;
            for (int c : closed) {
                isClosed |= c == i;
            }
            assertEquals(isClosed ? View.GONE : View.VISIBLE, activity.findViewById(LISTS[i]).getVisibility());
            assertEquals(isClosed ? 0f : 90f, activity.findViewById(ARROWS[i]).getRotation(), 0f);
        }
    }

    private static void tap(View view) {
        view.performClick();
        // performClick alone does not run work posted to the main looper; idling for 500 ms lets
        // delayed updates land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void startShowsEightOpenCategoriesOfChipsInOrder() {
        MainActivity activity = start();
        int[] counts = {9, 6, 11, 4, 3, 3, 5, 8};
        for (int i = 0; i < 8; i++) {
            assertNotNull(activity.findViewById(CARDS[i]));
            assertEquals(counts[i], ((ViewGroup) activity.findViewById(LISTS[i])).getChildCount());
        }
        assertClosed(activity);
        // Checks the first chip of the first category and the last chip of the last category,
        // fixing both ends of the label order.
        assertEquals("\u523b\u5ea6\u5c3a", chip(activity, 0, 0).getText().toString());
        assertEquals("\u505a\u51b3\u5b9a/\u8f6c\u76d8", chip(activity, 7, 7).getText().toString());
    }

    @Test
    public void flowLayoutWrapsChipsIntoRowsWithinItsWidth() {
        MainActivity activity = start();
        AutoFlowLayout list = activity.findViewById(R.id.image_tools);
        int rows = 1;
        // Compares neighbouring chips in pairs: a shared top means the same row, where chips must
        // touch; a changed top means a wrap back to the left edge.
        for (int i = 1; i < list.getChildCount(); i++) {
            View previous = list.getChildAt(i - 1), child = list.getChildAt(i);
            assertTrue(child.getRight() <= list.getWidth());
            if (child.getTop() == previous.getTop()) {
                assertEquals(previous.getRight(), child.getLeft());
            } else {
                rows++;
                assertEquals(0, child.getLeft());
                // Rows stack with no gap; this holds when the chips in a row share one height,
                // since the row height is their maximum.
                assertEquals(previous.getBottom(), child.getTop());
            }
        }
        assertTrue(rows > 1);
        assertEquals(list.getChildAt(list.getChildCount() - 1).getBottom(), list.getHeight());
    }

    @Test
    public void tapOnCardCollapsesThenExpandsOnlyItsCategory() {
        MainActivity activity = start();
        // Mode 0 is MODE_PRIVATE; the file name and keys here must match what the fragment writes.
        SharedPreferences prefs = activity.getSharedPreferences("sp", 0);
        tap(activity.findViewById(R.id.link_card));
        assertClosed(activity, 4);
        // Category index 4 is stored under the key "5", one higher; each default is the opposite
        // of the expected value, so a missing key fails the check.
        assertEquals(false, prefs.getBoolean("5", true));
        tap(activity.findViewById(R.id.link_card));
        assertClosed(activity);
        assertEquals(true, prefs.getBoolean("5", false));
    }

    @Test
    public void newScreenKeepsEachCategoryAsItWasLeft() {
        MainActivity first = start();
        tap(first.findViewById(R.id.image_card));
        tap(first.findViewById(R.id.qq_card));
        // The second activity starts with no saved state, so closed categories 2 and 7 can only
        // come from preferences written by the first activity.
        assertClosed(start(), 2, 7);
    }

    @Test
    public void recreatedActivityRebuildsOneToolboxWithAds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate hands saved state to the new activity, so MainActivity must not add another
        // fragment.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ToolboxFragment fragment = (ToolboxFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("1", fragment.showAd);
        assertEquals(1, fragment.adContainer.getChildCount());
    }

    @Test
    public void chipTapLaunchesItsOwnToolInItsCategory() {
        MainActivity activity = start();
        Chip measure = chip(activity, 0, 3);
        measure.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToolLauncher.ACTION_OPEN_TOOL, intent.getAction());
        assertEquals("measure", intent.getStringExtra(ToolLauncher.EXTRA_CATEGORY));
        assertEquals(measure.getText().toString(), intent.getStringExtra(ToolLauncher.EXTRA_TOOL));
        Chip lookup = chip(activity, 3, 2);
        lookup.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("lookup", intent.getStringExtra(ToolLauncher.EXTRA_CATEGORY));
        assertEquals(lookup.getText().toString(), intent.getStringExtra(ToolLauncher.EXTRA_TOOL));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void nativeAdFillsScreenWideContainerOnceAndCloses() {
        MainActivity activity = start();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // Converting the screen width in dp back to px must give the full pixel width, e.g. 360 dp
        // at density 3 gives 1080 px.
        int widthPx = DisplayUtil.dpToPx(activity, (int) ToolboxFragment.screenWidthDp(activity));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, widthPx);
        assertEquals(widthPx, container.getLayoutParams().width);
        assertEquals(1, container.getChildCount());
        assertEquals(widthPx, container.getChildAt(0).getLayoutParams().width);

        ToolboxFragment fragment = (ToolboxFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View first = container.getChildAt(0);
        // Loading again must replace the old ad view, leaving exactly one child that is a new
        // view.
        fragment.loadNativeAd();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) != first);

        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void fragmentWithoutAdSwitchRequestsNoAd() {
        MainActivity activity = start();
        // Switch "0" means no ad: the container is still bound but stays empty.
        ToolboxFragment fragment = new ToolboxFragment("0");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // adContainer must be the ad_container inside this fragment's own view, not the one
        // belonging to the first fragment.
        assertSame(fragment.adContainer, fragment.getView().findViewById(R.id.ad_container));
        assertEquals(0, fragment.adContainer.getChildCount());
    }
}
