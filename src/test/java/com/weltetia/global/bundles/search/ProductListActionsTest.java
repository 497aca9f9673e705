/*
 * Drives ProductListActivity screens through their tap handlers and checks the intents, toasts,
 * dialogs and list rows that result. open builds a screen with search extras and stacks it on the
 * static screens list, after pausing and stopping the previous top screen. It then blocks until
 * the new list has an adapter, and closeScreens destroys every stacked screen after each test.
 * layout measures views at a fixed 1080 px width, so the RecyclerView and ViewPager bind their
 * children before rows, names and carouselCard read them. nextOpened consumes the recorded
 * launches one at a time, and ProductListFilterActionsTest reuses these static helpers, so the
 * screen stack is shared across both classes.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.global.bundles.search.activity.ConvergeListActivity;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.view.CustomView.SearchDialog;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 6, product list actions: products, cart, shops, carousel, promo dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActionsTest {

    /**
     * Static so that ProductListFilterActionsTest's helpers and tearDown work on the same stack.
     * Its last entry is the only resumed screen, because open pauses and stops the previous top
     * before adding a new one.
     */
    private static final List<ActivityController<ProductListActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Destroys the test's screens: their presenters would still hear the replies of later tests. */
    static void closeScreens() {
        // Only the top screen is still resumed, since open already stopped the others. This brings
        // every screen to the stopped state before destroy runs.
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        for (ActivityController<ProductListActivity> screen : screens) {
            screen.destroy();
        }
        // The list is static, so without clearing it the next test would destroy these controllers
        // again and pause the wrong top screen.
        screens.clear();
    }

    /** The product list opened with the extras SearchActivity.openProductList sends (sortKey 9 from O2O). */
    static ProductListActivity open(String keyword, int sortKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        // sortKey is passed through unchanged: the tests here use -2, and nearbyShopsAndAddress
        // uses 9 to get the R.id.dw row.
        intent.putExtra("version", "NULL");
        intent.putExtra("keyWord", keyword);
        intent.putExtra("sortKey", sortKey);
        intent.putExtra("source", new SourceEntity("search", keyword));
        intent.putExtra("intent_extra_key_search_type", "intent_extra_value_search_type_default");
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop(); // covered by the new screen
        }
        // setup() runs create, start, post-create, resume and visible, so the screen is fully
        // shown before the wait begins.
        screens.add(Robolectric.buildActivity(ProductListActivity.class, intent).setup());
        ProductListActivity activity = screens.get(screens.size() - 1).get();
        // Returns only once an adapter is set, so callers can read rows straight away.
        waitForList(activity);
        return activity;
    }

    /** Waits until a result list is on screen (after a start or a reload) and lays it out. */
    static void waitForList(ProductListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.cj);
        // This only checks that some adapter exists. After a reload the earlier adapter satisfies
        // it at once, which is why choose in the filter tests adds an assertNotSame check.
        TestServer.waitFor(() -> list.getAdapter() != null);
        layout(list);
    }

    static void layout(View view) {
        // An exact 1080 x 20000 px spec lays the view out as if the screen were tall enough for
        // every row, so rows and carouselCard see all children rather than one screenful.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The product rows on screen, in order. */
    static List<View> rows(ProductListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.cj);
        // Laid out again on each call, so rows added by a reload are attached before they are
        // counted.
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without an R.id.cf view are skipped, so index 0 is the first child that has
            // one.
            if (list.getChildAt(i).findViewById(R.id.cf) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The product names on screen, in order. */
    static List<String> names(ProductListActivity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.cf)).getText().toString());
        }
        return names;
    }

    static Intent nextOpened(ProductListActivity activity, String target) {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so
        // consecutive calls read successive launches in order. If nothing was launched, the null
        // result fails at getAction.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Every launch checked here uses one action and names its destination in the "target"
        // extra, such as "productDetail", "shopHome" or "web".
        assertEquals("com.weltetia.stub.OPEN", next.getAction());
        assertEquals(target, next.getStringExtra("target"));
        return next;
    }

    static void idleFor(Duration duration) {
        // Advances the paused main looper's clock and runs tasks that fall due, which drives the
        // carousel timer and the promo dialog's timeout without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void openProduct() {
        ProductListActivity activity = open("rice cooker", -2);
        View row = rows(activity).get(0);
        // The title colour is R.color.e before the tap and must be R.color.r afterwards, read from
        // a fresh rows call once the product has been opened.
        assertEquals(activity.getColor(R.color.e), ((TextView) row.findViewById(R.id.cf)).getCurrentTextColor());
        row.performClick();

        Intent detail = nextOpened(activity, "productDetail");
        assertEquals("100026", detail.getStringExtra("skuId"));
        assertEquals("http://img.example.com/sku/100026.jpg", detail.getStringExtra("imageUrl"));
        assertEquals("Panasonic Rice Cooker 1.8L SR-DF181", detail.getStringExtra("title"));
        assertEquals("1590.00", detail.getStringExtra("price"));
        // Only the prefix is pinned: the keyword followed by "-", then content this test does not
        // check.
        assertTrue(detail.getStringExtra("searchParam").startsWith("rice cooker-"));
        TextView title = rows(activity).get(0).findViewById(R.id.cf);
        assertEquals(activity.getColor(R.color.r), title.getCurrentTextColor());
    }

    @Test
    public void addToCart() {
        // 100022 has 3 in stock: the fourth add is refused by the server.
        ProductListActivity activity = open("legion", -2);
        List<String> toasts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Read before each tap so waitFor can tell this tap's toast from the previous one.
            // Four taps give three R.string.p toasts and then R.string.o.
            int shown = ShadowToast.shownToastCount();
            rows(activity).get(0).findViewById(R.id.b6).performClick();
            TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
        String added = activity.getString(R.string.p);
        assertEquals(Arrays.asList(added, added, added, activity.getString(R.string.o)), toasts);
    }

    @Test
    public void shopsOpenTheirTargets() {
        ProductListActivity activity = open("charger", -2);
        View first = rows(activity).get(0);
        assertEquals("Xiaomi 67W Turbo Charger", ((TextView) first.findViewById(R.id.cf)).getText().toString());
        // On one row, R.id.es opens the shop home with the row's shop id, and R.id.g7 opens a web
        // page with the row's URL.
        first.findViewById(R.id.es).performClick();
        assertEquals("20003", nextOpened(activity, "shopHome").getStringExtra("shopId"));
        first.findViewById(R.id.g7).performClick();
        assertEquals("http://rank.example.com/category/867", nextOpened(activity, "web").getStringExtra("url"));
        carouselCard(activity, "Samsung Official Store").findViewById(R.id.d8).performClick();
        assertEquals("1000002", nextOpened(activity, "shopHome").getStringExtra("shopId"));

        // A second screen stacks on the first. For "Sony Store" the R.id.b2 block is visible, and
        // tapping its R.id.em opens that shop.
        ProductListActivity onebox = open("Sony Store", -2);
        assertEquals(View.VISIBLE, onebox.findViewById(R.id.b2).getVisibility());
        onebox.findViewById(R.id.em).performClick();
        assertEquals("1000009", nextOpened(onebox, "shopHome").getStringExtra("shopId"));
    }

    /** The carousel card showing the shop name. */
    static View carouselCard(ProductListActivity activity, String shopName) {
        // Laid out first so the pager's page views exist as children; only those children are
        // searched.
        ViewPager pager = activity.findViewById(R.id.eo);
        layout(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (shopName.equals(((TextView) pager.getChildAt(i).findViewById(R.id.en)).getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        // An AssertionError turns a missing card into a test failure whose message names the shop.
        throw new AssertionError("no card for " + shopName);
    }

    @Test
    public void shopCarouselTurns() {
        ProductListActivity activity = open("charger", -2);
        ViewPager pager = activity.findViewById(R.id.eo);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b1).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // A card for each shop of the reply (carouselCard fails otherwise).
        carouselCard(activity, "Xiaomi Authorized Store");
        carouselCard(activity, "Samsung Official Store");
        // One turn every 3 s, wrapping round (the looper clock may already have moved on).
        int first = pager.getCurrentItem();
        idleFor(Duration.ofSeconds(3));
        // With two pages the index toggles: starting at 0 it goes to 1 - 0 = 1 and back to 0;
        // starting at 1 it goes to 0 and back to 1.
        assertEquals(1 - first, pager.getCurrentItem());
        idleFor(Duration.ofSeconds(3));
        assertEquals(first, pager.getCurrentItem());
    }

    @Test
    public void promoDialog() {
        open("blender", -2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The promo dialog appears during open, before any tap.
        assertTrue(dialog instanceof SearchDialog);
        idleFor(Duration.ofSeconds(5)); // showTime
        assertFalse(dialog.isShowing());

        open("blender", -2);
        // Still only one dialog has ever been shown, so a reopen within the period shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // A period (3600 s) later: the wall clock is not the looper's, so the stored time is moved back.
        SharedPreferencesUtil.putLong("showSearchDialogTime", System.currentTimeMillis() - 3601 * 1000L);
        // This open reads the moved-back timestamp, now 3601 s old and one second past the 3600 s
        // period, so a new dialog is shown.
        ProductListActivity later = open("blender", -2);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        // Tapping R.id.de both dismisses the dialog and launches the promo web page.
        again.findViewById(R.id.de).performClick();
        assertFalse(again.isShowing());
        assertEquals("http://promo.example.com/kitchen", nextOpened(later, "web").getStringExtra("url"));
    }

    /**
     * The xxhdpi qualifier gives density 3, and NATIVE graphics mode measures text with real
     * fonts, so whether the tags fit depends on real widths.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void priceTagsThatFitShowOnADenseScreen() {
        // The coupon batch's product list; at density 3 the price reserve must not be scaled twice.
        ActivityController<ConvergeListActivity> screen =
                Robolectric.buildActivity(ConvergeListActivity.class, ConvergeListTest.couponList()).setup();
        // This screen was not built through open, so it is not on the screens list and
        // closeScreens would not destroy it. The finally block destroys it even when an assertion
        // fails.
        try {
            View anker = ConvergeListTest.row(ConvergeListTest.reloaded(screen.get()), "Anker 20W USB-C Fast Charger White");
            ViewGroup tags = anker.findViewById(R.id.bz);
            // At least one tag must remain, and the first must be "Global purchase".
            assertTrue(tags.getChildCount() > 0);
            assertEquals("Global purchase", ((TextView) tags.getChildAt(0)).getText().toString());
        } finally {
            screen.destroy();
        }
    }
}
