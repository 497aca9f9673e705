/*
 * Taps the product list's filters and checks which product names the reloaded list shows: tabs,
 * the campaign bar, the tag grid, quick-filter chips and their popups, the nearby-store row and
 * the feedback prompt. It reuses ProductListActionsTest's static open, waitForList, names and
 * layout. Screens therefore stack on the shared list, and closeScreens destroys them after each
 * test. findText and tap locate views by their visible text instead of by id, and choose wraps one
 * chip's popup round trip. Many checks compare sets of names, so they pin which products appear
 * but not their order.
 */
package com.weltetia.global.bundles.search;

import static com.weltetia.global.bundles.search.ProductListActionsTest.idleFor;
import static com.weltetia.global.bundles.search.ProductListActionsTest.layout;
import static com.weltetia.global.bundles.search.ProductListActionsTest.names;
import static com.weltetia.global.bundles.search.ProductListActionsTest.open;
import static com.weltetia.global.bundles.search.ProductListActionsTest.waitForList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** Issue 6, product list filters: menu tabs, campaign bar, tiled tags, quick filters, nearby, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProductListFilterActionsTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Shares closeScreens, because this class opens its screens through the same static
        // helper.
        ProductListActionsTest.closeScreens();
    }

    static TextView findText(View root, String text) {
        // Searches depth-first in pre-order: a matching root wins over its children, and the first
        // match in child order is returned. Returns null when nothing under root has exactly this
        // text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest parent that takes taps. */
    static void tap(View root, String text) {
        // Lays out first so list and popup children exist. The text must be present and some
        // ancestor must have a click listener; otherwise view becomes null or a non-View parent
        // and this throws.
        layout(root);
        View view = findText(root, text);
        // A tap listener may sit on a container rather than on the text view itself, so the search
        // climbs through parents.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void assertShown(ProductListActivity activity, String... expected) {
        // Comparing sets drops order and duplicates, so a list showing A, B, A matches an expected
        // A, B.
        assertEquals(new HashSet<>(Arrays.asList(expected)), new HashSet<>(names(activity)));
    }

    @Test
    public void menuTabsCampaignBarAndTiledTags() {
        ProductListActivity tabs = open("pr", -2);
        // The keyword "pr" yields 8 products, and "Free shipping" under R.id.ct narrows them to 6.
        assertEquals(8, names(tabs).size());
        tap(tabs.findViewById(R.id.ct), "Free shipping");
        waitForList(tabs);
        assertEquals(6, names(tabs).size());

        // Each part opens a fresh "pr" screen on top of the last, so earlier selections do not
        // carry over.
        ProductListActivity bar = open("pr", -2);
        View campaign = bar.findViewById(R.id.d5);
        campaign.performClick();
        waitForList(bar);
        // The campaign view must stay selected after its reload.
        assertTrue(campaign.isSelected());
        assertShown(bar, "Apple iPhone 15 Pro 256GB Natural Titanium", "Xiaomi Redmi Note 13 Pro 256GB Midnight Black");

        ProductListActivity tiled = open("pr", -2);
        RecyclerView tags = tiled.findViewById(R.id.l);
        // Laid out so the grid binds its items. The item whose text is "Rice Cookers" is found,
        // and its R.id.dq sibling under the same parent is tapped.
        layout(tags);
        ((View) findText(tags, "Rice Cookers").getParent()).findViewById(R.id.dq).performClick();
        // Advances the looper 500 ms so that any work the tap posted with a delay runs before the
        // wait for the list.
        idleFor(Duration.ofMillis(500));
        waitForList(tiled);
        assertShown(tiled, "Panasonic Rice Cooker 1.8L SR-DF181", "Sharp Digital Rice Cooker 1.8L KS-COM18");
    }

    static View chip(ProductListActivity activity, int position) {
        // R.id.ef is looked up inside R.id.ee. The layout call binds the holders, without which
        // findViewHolderForAdapterPosition returns null.
        RecyclerView chips = activity.findViewById(R.id.ee).findViewById(R.id.ef);
        layout(chips);
        return chips.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ed);
    }

    /** Opens the chip's popup, picks the option (null: reset), applies it and waits for the reload. */
    static void choose(ProductListActivity activity, int chip, String option) {
        // waitForList is satisfied by any adapter, including the old one. The adapter from before
        // the tap is kept so that assertNotSame can prove a new one replaced it.
        RecyclerView.Adapter<?> before = ((RecyclerView) activity.findViewById(R.id.cj)).getAdapter();
        chip(activity, chip).performClick();
        // Robolectric records the popup on the application's shadow, and it must be showing after
        // the chip tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        if (option != null) {
            tap(content, option);
        }
        // With an option given, the confirm control applies it; with null, the reset control
        // clears the chip's choice.
        content.findViewById(option != null ? R.id.quick_filter_confirm : R.id.quick_filter_reset).performClick();
        waitForList(activity);
        assertNotSame(before, ((RecyclerView) activity.findViewById(R.id.cj)).getAdapter());
    }

    @Test
    public void quickFilterBar() {
        ProductListActivity activity = open("pr", -2);
        // Chips: Price, Brand, Category, Ships from, then the plain ones (JD Self-operated, ...).
        choose(activity, 0, "500-2000");
        assertShown(activity, "Panasonic Rice Cooker 1.8L SR-DF181", "Philips Blender 2L HR2221 Series 3000");
        // Each chip's choice is reset before the next chip, so filters never combine. For example,
        // 500-2000 leaves two products, and the reset brings back all 8.
        choose(activity, 0, null);
        assertEquals(8, names(activity).size());
        choose(activity, 1, "Apple");
        assertShown(activity, "Apple iPhone 15 Pro 256GB Natural Titanium", "Apple AirPods Pro 2nd Gen USB-C");
        choose(activity, 1, null);
        choose(activity, 2, "TV & Audio");
        assertShown(activity, "Xiaomi TV A Pro 55 inch 4K Google TV", "Apple AirPods Pro 2nd Gen USB-C");
        choose(activity, 2, null);
        // "Thailand" matches every product, so the count stays at 8, and this choice is never
        // reset.
        choose(activity, 3, "Thailand");
        assertEquals(8, names(activity).size());

        // Position 4 holds a plain chip, so one tap applies it without a popup.
        View self = chip(activity, 4);
        assertEquals("JD Self-operated", ((TextView) self).getText().toString());
        self.performClick();
        waitForList(activity);
        assertShown(activity, "Apple iPhone 15 Pro 256GB Natural Titanium", "Xiaomi Redmi Note 13 Pro 256GB Midnight Black",
                "Xiaomi TV A Pro 55 inch 4K Google TV", "Apple AirPods Pro 2nd Gen USB-C");
    }

    @Test
    public void nearbyShopsAndAddress() throws InterruptedException {
        // This test relies on sortKey 9 making the R.id.dw row visible.
        ProductListActivity activity = open("charger", 9);
        View o2o = activity.findViewById(R.id.dw);
        assertEquals(View.VISIBLE, o2o.getVisibility());
        assertShown(activity, "Anker 20W USB-C Fast Charger White", "Samsung 25W Super Fast Charger Black");
        // Picking the store "Mobile Gear Siam" reloads the list with only that store's product.
        tap(o2o, "Mobile Gear Siam");
        waitForList(activity);
        assertShown(activity, "Anker 20W USB-C Fast Charger White");
        // The More popup's button closes it and keeps the store.
        o2o.findViewById(R.id.e7).performClick();
        PopupWindow shops = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shops.isShowing());
        assertNotNull(findText(shops.getContentView().findViewById(R.id.e2), "Close"));
        shops.getContentView().findViewById(R.id.e2).performClick();
        assertFalse(shops.isShowing());
        assertShown(activity, "Anker 20W USB-C Fast Charger White");

        o2o.findViewById(R.id.dv).performClick();
        // clickOnItem(1) picks the second entry of the alert dialog's list, which changes both the
        // address text in R.id.du and the products.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitForList(activity);
        assertEquals("Chiang Mai Mueang Chiang Mai Si Phum", ((TextView) o2o.findViewById(R.id.du)).getText().toString());
        assertShown(activity, "Samsung 25W Super Fast Charger Black", "Xiaomi 67W Turbo Charger");
        // Back to a Bangkok address (the address stand-in keeps it for the JVM's later tests).
        o2o.findViewById(R.id.dv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForList(activity);

        // Sorted otherwise, the store row stays away when the list is back at its top.
        activity.findViewById(R.id.f6).performClick();
        waitForList(activity);
        RecyclerView list = activity.findViewById(R.id.cj);
        LuckyCouponTest.layout(list, 400);
        Thread.sleep(800); // the list ignores scrolls for 700 ms after a load
        // Scrolls down 300 and then up 600 in total. The second upward scroll is clamped at the
        // top, so the list ends back at its start, and the store row must stay GONE under the
        // other sort.
        list.scrollBy(0, 300);
        list.scrollBy(0, -300);
        list.scrollBy(0, -300);
        assertEquals(View.GONE, o2o.getVisibility());
    }

    /**
     * 24 x 3600 x 1000 = 86,400,000 ms. The L suffix makes this a long, so days * DAY in
     * promptShownDaysAgo is computed in long too.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** Moves the last showing of the feedback prompt back (the wall clock is not the looper's). */
    static void promptShownDaysAgo(int days) {
        // Rewrites the stored time of the prompt's last showing, and the next open measures the
        // interval from it.
        SharedPreferencesUtil.putLong("lib_search_feedback_timestamp", System.currentTimeMillis() - days * DAY);
    }

    /** Opens "s" (29 results, 3 pages) and lets the list load and show all; returns the feedback prompt. */
    static View promptAtPage3() {
        ProductListActivity activity = open("s", -2);
        // The prompt is hidden right after open. The helper then waits until all 29 names are
        // listed before returning the prompt.
        assertEquals(View.GONE, activity.findViewById(R.id.a6).getVisibility());
        TestServer.waitFor(() -> names(activity).size() == 29);
        return activity.findViewById(R.id.a6);
    }

    @Test
    public void feedbackPrompt() {
        View prompt = promptAtPage3();
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.findViewById(R.id.g6).performClick();
        // Tapping R.id.g6 closes the prompt.
        assertEquals(View.GONE, prompt.getVisibility());
        // Two days on, a closed prompt still waits (an unclosed one waits one day).
        promptShownDaysAgo(2);
        assertEquals(View.GONE, promptAtPage3().getVisibility());

        // Eight days back is past the wait after a close, so the prompt shows again.
        promptShownDaysAgo(8);
        prompt = promptAtPage3();
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        // Tapping the prompt opens a dialog, and its decor view is then searched by text.
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(form, "Prices are too high");
        // After a reason is chosen, this taps the control labelled R.string.w, and the latest
        // toast must read R.string.x.
        tap(form, prompt.getContext().getString(R.string.w));
        assertEquals(prompt.getContext().getString(R.string.x), ShadowToast.getTextOfLatestToast());
    }
}
