/*
 * Robolectric tests that drive the converge list screen against a test server. They cover opening
 * it from the coupon screen, paging, the sort, category and filter tabs, searching within the
 * list, adding to cart, and the error view. count, layout, start, findText and the server setup
 * come from LuckyCouponTest, and TestServer.waitFor waits for a condition. The local helpers wrap
 * shared steps: open waits for the first products, tap pauses before clicking, and names and row
 * lay the list out at a fixed height before reading it.
 */
package com.weltetia.global.bundles.search;

import static com.weltetia.global.bundles.search.LuckyCouponTest.count;
import static com.weltetia.global.bundles.search.LuckyCouponTest.findText;
import static com.weltetia.global.bundles.search.LuckyCouponTest.layout;
import static com.weltetia.global.bundles.search.LuckyCouponTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.ui.JDDrawerLayout;
import com.weltetia.global.bundles.search.activity.ConvergeListActivity;
import com.weltetia.global.bundles.search.activity.LuckyCouponActivity;
import com.weltetia.global.bundles.search.activity.ProductTogetherSearchActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.view.CustomView.ProductListTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvergeListTest {

    @Before
    public void setUp() {
        // Runs before every test and pairs with closeAll in tearDown, which runs after every test.
        LuckyCouponTest.startServer();
    }

    @After
    public void tearDown() {
        LuckyCouponTest.closeAll();
    }

    /** The intent the coupon screen's "use" button sends for batch 520057. */
    static Intent couponList() {
        // Only CouponbatchID is set. Tests add further extras, such as priceShow and priceDesc, to
        // the returned intent before opening it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvergeListActivity.class);
        intent.putExtra("CouponbatchID", "520057");
        return intent;
    }

    static ConvergeListActivity open(Intent intent) {
        ConvergeListActivity list = start(ConvergeListActivity.class, intent);
        // open returns only after the list has rows, so a test can assert on the first page right
        // away.
        reloaded(list);
        return list;
    }

    /** Tabs drop taps within 500 ms of the last one, so a user's tap comes after a pause. */
    static void tap(View view) throws InterruptedException {
        // 510 ms leaves a 10 ms margin over the 500 ms guard.
        Thread.sleep(510);
        view.performClick();
    }

    static RecyclerView reloaded(Activity list) {
        RecyclerView products = list.findViewById(R.id.cj);
        // Returns once count reports at least one row. It does not check which request produced
        // those rows.
        TestServer.waitFor(() -> count(products) > 0);
        return products;
    }

    /** Names of the first product rows shown in a 1000 px high list. */
    static List<String> names(RecyclerView products, int n) {
        // Rows exist as children only after layout, so the list is laid out at 1000 px before
        // getChildAt is read.
        layout(products, 1000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < products.getChildCount() && names.size() < n; i++) {
            TextView name = products.getChildAt(i).findViewById(R.id.cf);
            // Rows without the name view are skipped and do not count toward n.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The frame after the drawer's slide: Robolectric draws no frames, so the slide is finished here. */
    static void settle(JDDrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, String text) {
        // Uses 2000 px, twice the height names uses, so rows further down can be found. Returns
        // null when no laid-out row contains the text.
        layout(list, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void couponUseOpensBatchProductsPageByPage() {
        LuckyCouponActivity coupon = LuckyCouponTest.openCoupon("520057", "88057", "LUCKY520057");
        // Taps the button labelled R.string.a6, then waits for "Use now" before tapping the one
        // labelled R.string.ac, whose click starts the next activity.
        assertTrue(LuckyCouponTest.tapButton(coupon, R.string.a6));
        TestServer.waitFor(() -> LuckyCouponTest.shows(coupon, "Use now"));
        assertTrue(LuckyCouponTest.tapButton(coupon, R.string.ac));
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow and opened by hand.
        Intent next = shadowOf(coupon).getNextStartedActivity();
        assertEquals(ConvergeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("520057", next.getStringExtra("CouponbatchID"));

        ConvergeListActivity list = open(next);
        RecyclerView products = list.findViewById(R.id.cj);
        TextView page = list.findViewById(R.id.co);
        View toTop = list.findViewById(R.id.cu);
        assertEquals(11, count(products)); // 10 of the batch's 12 products + the load-more row
        layout(products, 1000);
        // 12 products at 10 per page make 2 pages, and the first page is on screen.
        assertEquals("1 / 2", page.getText().toString());
        assertEquals(View.GONE, toTop.getVisibility());

        // Scrolling far past the end reaches the last row and loads page 2. waitFor then holds
        // until the list grows beyond 11.
        products.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(products) > 11);
        // All 12 products plus the same extra row.
        assertEquals(13, count(products));
        layout(products, 1000);
        // The list is laid out again for the new rows and scrolled to the end, so the indicator
        // moves to page 2 and the to-top view appears.
        products.scrollBy(0, 100000);
        assertEquals("2 / 2", page.getText().toString());
        assertEquals(View.VISIBLE, toTop.getVisibility());

        // Clicking the to-top view returns to the first rows, so the indicator drops back to page
        // 1 and the view hides again.
        toTop.performClick();
        layout(products, 1000);
        assertEquals("1 / 2", page.getText().toString());
        assertEquals(View.GONE, toTop.getVisibility());
    }

    @Test
    public void sortTabsReloadByPriceDownPriceUpAndSales() throws InterruptedException {
        ConvergeListActivity list = open(couponList());
        // Going by the test name, the first tap on the price tab sorts by price down, the second
        // by price up, and R.id.d9 then gives the sales order.
        tap(list.findViewById(R.id.f6));
        assertEquals(Arrays.asList("Apple iPhone 15 Pro 256GB Natural Titanium", "Apple MacBook Air 13 M2 256GB Midnight"),
                names(reloaded(list), 2));
        // Only the price tab shows as chosen now; the default tab is let go.
        assertTrue(list.findViewById(R.id.f6).isSelected());
        assertFalse(list.findViewById(R.id.ex).isSelected());
        assertFalse(((TextView) list.findViewById(R.id.ew)).getTypeface().isBold());
        // The second tap on the same tab goes through tap too, so the 500 ms guard does not drop
        // it.
        tap(list.findViewById(R.id.f6));
        assertEquals(Arrays.asList("Anker 20W USB-C Fast Charger White", "Samsung 25W Super Fast Charger Black"),
                names(reloaded(list), 2));
        tap(list.findViewById(R.id.d9));
        assertEquals(Arrays.asList("Anker 20W USB-C Fast Charger White", "Apple AirPods Pro 2nd Gen USB-C"),
                names(reloaded(list), 2));
    }

    @Test
    public void listHeaderShowsTheGivenTitle() throws InterruptedException {
        ConvergeListActivity list = open(couponList());
        // The title is set on the presenter after the first load, so it needs a reload to reach
        // the header. Tapping R.id.d9 provides one.
        list.getPresenter().searchParams.title = "Coupon deals";
        tap(list.findViewById(R.id.d9));
        assertNotNull(row(reloaded(list), "Coupon deals"));
    }

    @Test
    public void categoryTabPicksFromPageOneCategories() throws InterruptedException {
        ConvergeListActivity list = open(couponList());
        tap(list.findViewById(R.id.ex));
        // The category tab opens a PopupWindow rather than an activity, so the window is fetched
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View categories = popup.getContentView();
        layout(categories, 2000);
        // The first click changes the popup's content, so it is laid out again before "Chargers"
        // is looked up in R.id.bm.
        row(categories.findViewById(R.id.bj), "Phone Accessories").performClick();
        layout(categories, 2000);
        row(categories.findViewById(R.id.bm), "Chargers").performClick();

        assertEquals(Arrays.asList("Anker 20W USB-C Fast Charger White", "Samsung 25W Super Fast Charger Black"),
                names(reloaded(list), 5));
        assertEquals("Chargers", ((TextView) list.findViewById(R.id.ew)).getText().toString());
    }

    @Test
    public void filterTabOpensDrawerAndApplyReloads() throws InterruptedException {
        ConvergeListActivity list = open(couponList());
        tap(list.findViewById(R.id.f0));
        // The drawer content appears only after a request, so the test waits for R.id.bx before
        // settling the drawer.
        TestServer.waitFor(() -> list.findViewById(R.id.bx) != null);
        JDDrawerLayout drawer = list.findViewById(R.id.t);
        settle(drawer);
        assertTrue(drawer.isDrawerVisible(list.findViewById(R.id.cn)));
        // The pane, sized to 620/720 of the screen after start, lies whole on the screen at its right edge.
        assertEquals(drawer.getWidth(), list.findViewById(R.id.cn).getRight());

        ((TextView) list.findViewById(R.id.bx)).setText("1000");
        ((TextView) list.findViewById(R.id.bu)).setText("2000");
        // With both price fields filled, R.id.a1 applies the drawer. names asks for five rows and
        // gets only two products.
        list.findViewById(R.id.a1).performClick();
        assertEquals(Arrays.asList("Apple iPhone 15 Silicone Case with MagSafe Storm Blue", "Samsung Galaxy S24 Smart View Wallet Case Black"),
                names(reloaded(list), 5));
    }

    @Test
    public void searchWithinReloadsForKeywordAndCancelKeepsList() {
        ConvergeListActivity list = open(couponList());
        ProductListTitleView title = list.findViewById(R.id.cs);
        assertEquals("Search within these products", title.searchInput.getHint().toString());
        // A touch down on the input starts ProductTogetherSearchActivity for a result instead of
        // letting the user type in place.
        title.searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowActivity.IntentForResult toSearch = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(104, toSearch.requestCode);
        assertEquals(ProductTogetherSearchActivity.class.getName(), toSearch.intent.getComponent().getClassName());

        ProductTogetherSearchActivity search = start(ProductTogetherSearchActivity.class, toSearch.intent);
        TextView input = search.findViewById(R.id.az);
        assertEquals("Search within these products", input.getHint().toString());
        input.setText("case");
        // Enter finishes the search screen with RESULT_OK and puts the typed text in the "keyword"
        // extra.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("case", shadowOf(search).getResultIntent().getStringExtra("keyword"));

        // Hands the result back to the list. Idling the main looper for one second lets the reload
        // start.
        shadowOf(list).receiveResult(toSearch.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> cases = Arrays.asList("Spigen Ultra Hybrid Case for iPhone 15 Clear",
                "Apple iPhone 15 Silicone Case with MagSafe Storm Blue", "Samsung Galaxy S24 Smart View Wallet Case Black");
        // Only three products match "case", although names asks for five.
        assertEquals(cases, names(reloaded(list), 5));
        assertEquals("case", title.searchInput.getText().toString());

        title.searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent again = shadowOf(list).getNextStartedActivityForResult().intent;
        // Reopening passes the current keyword along, so the search screen starts with "case"
        // already filled in.
        ProductTogetherSearchActivity cancel = start(ProductTogetherSearchActivity.class, again);
        assertEquals("case", ((TextView) cancel.findViewById(R.id.az)).getText().toString());
        cancel.findViewById(R.id.bt).performClick();
        // Whatever code and intent R.id.bt returns, the list keeps the same three products and the
        // same keyword.
        shadowOf(list).receiveResult(again, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is read directly, without reloaded, because it is expected not to change.
        assertEquals(cases, names(list.findViewById(R.id.cj), 5));
        assertEquals("case", title.searchInput.getText().toString());
    }

    @Test
    public void addToCartShowsCartAnswerInConditionBanner() {
        Intent intent = couponList();
        intent.putExtra("priceShow", "฿0.00");
        intent.putExtra("priceDesc", "Add ฿5,000.00 more to use the coupon");
        // priceShow and priceDesc fill the condition banner when the screen opens. Adding the
        // ฿499.00 charger updates both from the cart's answer: 5,000.00 - 499.00 leaves 4,501.00
        // to add.
        ConvergeListActivity list = open(intent);
        TextView price = list.findViewById(R.id.g);
        TextView desc = list.findViewById(R.id.eu);
        assertEquals(View.VISIBLE, list.findViewById(R.id.b4).getVisibility());
        assertEquals("฿0.00", price.getText().toString());

        row(list.findViewById(R.id.cj), "Anker 20W USB-C Fast Charger White").findViewById(R.id.b6).performClick();
        // The banner changes only after the server answers, so the test waits until the price text
        // is no longer ฿0.00.
        TestServer.waitFor(() -> !"฿0.00".contentEquals(price.getText()));
        assertEquals("฿499.00", price.getText().toString());
        assertEquals("Add ฿4,501.00 more to use the coupon", desc.getText().toString());
    }

    @Test
    public void failedSearchShowsErrorViewAndRetryReloads() {
        LuckyCouponTest.serverAt(1);
        // After serverAt(1) the first search is expected to fail. start is used instead of open,
        // because open would wait for products that never arrive.
        ConvergeListActivity list = start(ConvergeListActivity.class, couponList());
        View error = list.findViewById(R.id.br);
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Pointing back at the server's own port lets the retry button's reload succeed, giving
        // the same 11 rows as the first page.
        LuckyCouponTest.serverAt(LuckyCouponTest.server.port());
        error.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        assertEquals(11, count(reloaded(list)));
        assertEquals(View.GONE, error.getVisibility());
    }
}
