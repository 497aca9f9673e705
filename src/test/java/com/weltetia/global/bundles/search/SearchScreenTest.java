/*
 * Holds Robolectric tests of the search screen together with static helpers that SearchHistoryTest
 * also imports. open builds a SearchActivity and waits until hot-word tags appear, next reads the
 * intent the screen started, withText finds a view by its trimmed text, and layout forces a 1080
 * by 1920 pass so view positions can be compared. The tests cover hot words and promo entries, the
 * suggestion list that replaces hot words and history while text is typed, typed and empty
 * submissions, the offline dialog, the coupon entry, and a server address where nothing answers.
 * setUp and tearDown reset history and the offline setting so that one test's state does not reach
 * the next.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.view.CustomView.HotSearchView;
import com.weltetia.global.bundles.search.view.CustomView.HotWordLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search screen (issue 3): hot words, suggestions, typed search, offline notice, coupon entry. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    @Before
    public void setUp() {
        TestServer.start();
        // History is emptied so that hot-word taps and suggestions write to and read from a known
        // table.
        SearchHistoryTable.deleteAllHistory();
    }

    @After
    public void tearDown() {
        // Clears the flag that offlineNotice sets, so screens opened by later tests show no
        // offline dialog.
        JDMobileConfigUtils.setConfig("lastVersion", "OfflineAlertDisplay", null);
        TestServer.start();
    }

    /** Opens the screen as the launcher does and waits for the hot words. */
    static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // setup runs create, start, resume and visible, so the screen is fully shown before the
        // wait begins.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Returning before any hot word is shown would let tests click or count tags that are not
        // there yet.
        TestServer.waitFor(() -> !hotWords(activity).isEmpty());
        return activity;
    }

    /** The hot-word tags (type 1) shown in the flow, in order. */
    static List<String> hotWords(SearchActivity activity) {
        ViewGroup flow = activity.findViewById(R.id.ab);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            Object tag = flow.getChildAt(i).getTag();
            // Only children tagged with a TagInfo of type 1 count; children with another type or
            // with no TagInfo are skipped.
            if (tag instanceof HotSearchView.TagInfo && ((HotSearchView.TagInfo) tag).type == 1) {
                words.add(((TextView) flow.getChildAt(i)).getText().toString());
            }
        }
        return words;
    }

    /** The first TextView under root whose trimmed text is text (null if none). */
    static TextView withText(View root, String text) {
        // Trimming lets a label with surrounding spaces still match. The search is depth first, so
        // the root is checked before its children and the first match in child order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent next(SearchActivity activity) {
        // Returns the oldest started intent not yet read, or null when none is left; each call
        // consumes one, so a test reads it once per click.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the extras a keyword search sends. The default 0 passed to getIntExtra makes a
     * missing sortKey fail against -2, and for coffee the source must read search:coffee.
     */
    static void assertProductList(Intent intent, String keyWord) {
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(keyWord, intent.getStringExtra("keyWord"));
        assertEquals(-2, intent.getIntExtra("sortKey", 0));
        assertEquals("search:" + keyWord, String.valueOf(intent.getSerializableExtra("source")));
        assertEquals("intent_extra_value_search_type_default", intent.getStringExtra("intent_extra_key_search_type"));
    }

    /** The product names of the list that the intent opens. */
    static List<String> products(Intent intent) {
        // The list screen is really started with the intent, its names are read once it has
        // loaded, and it is then paused, stopped and destroyed so it does not stay open into later
        // checks.
        ActivityController<ProductListActivity> screen = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        ProductListActionsTest.waitForList(screen.get());
        List<String> names = ProductListActionsTest.names(screen.get());
        screen.pause().stop().destroy();
        return names;
    }

    static void layout(SearchActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Views have no size until measured; an exact 1080 by 1920 pass gives them real positions
        // that tests can compare.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void hotWords() {
        SearchActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b5).getVisibility());
        assertEquals("Trending searches", ((TextView) activity.findViewById(R.id.ac)).getText().toString());
        layout(activity);
        View flow = activity.findViewById(R.id.ab);
        // The first two hot words share a top edge, so they are laid out on one row.
        assertEquals(withText(flow, "iphone 15").getTop(), withText(flow, "samsung galaxy").getTop());
        assertEquals(Arrays.asList("iphone 15", "samsung galaxy", "gaming laptop", "rice cooker", "headphones",
                "airpods", "coffee", "smart tv", "xiaomi", "charger"), hotWords(activity));

        // Phone Week opens ProductListActivity with activityId 3001 and inlet 5 rather than a
        // keyword, and the search screen stays open.
        withText(activity.findViewById(R.id.b5), "Phone Week").performClick();
        Intent list = next(activity);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3001", list.getStringExtra("activityId"));
        assertEquals(5, list.getIntExtra("inlet", 0));
        assertEquals(Arrays.asList("Xiaomi Redmi Note 13 Pro 256GB Midnight Black", "Apple iPhone 15 128GB Black",
                "Samsung Galaxy S24 256GB Onyx Black", "Apple iPhone 15 Pro 256GB Natural Titanium"), products(list));
        assertFalse(activity.isFinishing());

        // The 11.11 Mega Sale entry instead leaves through the com.weltetia.stub.OPEN action as a
        // web target, and it closes the screen.
        withText(activity.findViewById(R.id.b5), "11.11 Mega Sale").performClick();
        Intent web = next(activity);
        assertEquals("com.weltetia.stub.OPEN", web.getAction());
        assertEquals("web", web.getStringExtra("target"));
        assertEquals("http://promo.example.com/1111", web.getStringExtra("url"));
        assertTrue(activity.isFinishing());

        // A new screen is opened because the previous one is finishing.
        SearchActivity again = open();
        withText(again.findViewById(R.id.b5), "coffee").performClick();
        assertProductList(next(again), "coffee");
        // Tapping a hot word also saves it as the first history entry.
        assertEquals("coffee", SearchHistoryTable.getAllSearchHistory().get(0).getWord());
        assertTrue(again.isFinishing());
    }

    @Test
    public void suggestions() {
        // A saved word makes history visible, so the test can see g_ hidden while suggestions show
        // and visible again once they go.
        SearchHistoryTable.saveSearchHistory("coffee", "", "", 0, "");
        SearchActivity activity = open();
        TextView input = activity.findViewById(R.id.ei);
        RecyclerView list = activity.findViewById(R.id.bn);

        input.setText("rice");
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.b5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.g_).getVisibility());
        layout(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.fu)).getText().toString());
        }
        assertEquals(Arrays.asList("rice cooker", "rice cookers", "panasonic rice cooker 1.8l sr-df181",
                "panasonic rice cookers", "sharp digital rice cooker 1.8l ks-com18", "sharp rice cookers"), rows);

        // Clearing the text hides the suggestions at once, with no wait, and brings back b5 and
        // g_.
        input.setText("");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b5).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.g_).getVisibility());

        input.setText("rice");
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE);
        layout(activity);
        // Rows are bound only during layout, hence the layout call before looking up the holder at
        // position 0 and clicking its gb view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gb).performClick();
        Intent intent = next(activity);
        assertProductList(intent, rows.get(0));
        // A suggestion tap adds version 1 on top of the usual keyword-search extras.
        assertEquals("1", intent.getStringExtra("version"));
    }

    @Test
    public void promoIconOnlyOnPromoRow() {
        SearchActivity activity = open();
        TextView input = activity.findViewById(R.id.ei);
        RecyclerView list = activity.findViewById(R.id.bn);
        input.setText("mega");
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE);
        layout(activity);
        View promo = list.getChildAt(0);
        assertEquals("11.11 Mega Sale", ((TextView) promo.findViewById(R.id.fu)).getText().toString());
        // Only the promo row shows ai.
        assertEquals(View.VISIBLE, promo.findViewById(R.id.ai).getVisibility());

        // The shop row and the word rows take recycled holders, the promo row's among them.
        input.setText("apple");
        // Layout is repeated inside the wait because the new rows are only bound during a layout
        // pass; the wait ends once the Apple Official Store row comes first.
        TestServer.waitFor(() -> {
            layout(activity);
            return list.getChildCount() > 0
                    && ((TextView) list.getChildAt(0).findViewById(R.id.fu)).getText().toString().equals("Apple Official Store");
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            // No reused holder may keep ai visible from the earlier promo row.
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.ai).getVisibility());
        }
    }

    @Test
    public void hotWordLayoutMeasuresItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The layout is built with no attribute set and outside any screen, so only its own
        // measuring is tested.
        HotWordLayout layout = new HotWordLayout(context, null);
        for (int i = 0; i < 3; i++) {
            LayoutInflater.from(context).inflate(R.layout.c, layout, true);
            ((TextView) layout.getChildAt(i).findViewById(R.id.g4)).setText("coffee");
        }
        // The height is left unspecified so that the rows alone decide it.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), unspecified);
        int tagWidth = layout.getChildAt(0).getMeasuredWidth();
        int tagHeight = layout.getChildAt(0).getMeasuredHeight();
        // With room for all three tags on one row, the width is three tags wide and the height is
        // one tag high.
        assertEquals(3 * tagWidth, layout.getMeasuredWidth());
        assertEquals(tagHeight, layout.getMeasuredHeight());

        // Two tags fit a row, so the third starts a second one.
        layout.measure(View.MeasureSpec.makeMeasureSpec(tagWidth * 5 / 2, View.MeasureSpec.AT_MOST), unspecified);
        // Example: with 2.5 tag widths allowed only two tags fit, so the width is 2 tags wide and
        // the height is 2 rows.
        assertEquals(2 * tagWidth, layout.getMeasuredWidth());
        assertEquals(2 * tagHeight, layout.getMeasuredHeight());
    }

    @Test
    public void searchTypedKeyword() {
        SearchActivity byButton = open();
        ((TextView) byButton.findViewById(R.id.ei)).setText("headphones");
        // The Search label inside dm submits whatever text ei holds.
        withText(byButton.findViewById(R.id.dm), "Search").performClick();
        assertProductList(next(byButton), "headphones");
        assertTrue(byButton.isFinishing());

        SearchActivity byKeyboard = open();
        TextView input = byKeyboard.findViewById(R.id.ei);
        input.setText("smart tv");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertProductList(next(byKeyboard), "smart tv");

        // With nothing typed, Search only shows a toast: no intent is started and the screen stays
        // open.
        SearchActivity empty = open();
        withText(empty.findViewById(R.id.dm), "Search").performClick();
        assertEquals("Please enter a keyword", ShadowToast.getTextOfLatestToast());
        assertNull(next(empty));
        assertFalse(empty.isFinishing());
    }

    @Test
    public void offlineNotice() {
        open();
        // Without the OfflineAlertDisplay setting no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Setting it to 1 makes the next screen show a dialog with the a text, which its h button
        // closes.
        JDMobileConfigUtils.setConfig("lastVersion", "OfflineAlertDisplay", "1");
        SearchActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(withText(content, activity.getString(R.string.a)));
        withText(content, activity.getString(R.string.h)).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void couponEntry() {
        SearchActivity activity = open();
        activity.findViewById(R.id.fb).performClick();
        Intent intent = next(activity);
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("520057", intent.getStringExtra("CouponbatchID"));
        // The first page holds only products of batch 520057 (the data file's 12 batch products).
        List<String> products = products(intent);
        // A page holds 10 of the batch's 12 products, and containsAll fails if any product falls
        // outside the batch.
        assertEquals(10, products.size());
        assertTrue(Arrays.asList("Apple iPhone 15 128GB Black", "Apple iPhone 15 Pro 256GB Natural Titanium",
                "Samsung Galaxy S24 256GB Onyx Black", "Samsung Galaxy A55 5G 128GB Awesome Navy",
                "Spigen Ultra Hybrid Case for iPhone 15 Clear", "Apple iPhone 15 Silicone Case with MagSafe Storm Blue",
                "Samsung Galaxy S24 Smart View Wallet Case Black", "Anker 20W USB-C Fast Charger White",
                "Samsung 25W Super Fast Charger Black", "Apple MacBook Air 13 M2 256GB Midnight",
                "Samsung 55 inch Crystal UHD 4K Smart TV", "Apple AirPods Pro 2nd Gen USB-C").containsAll(products));
    }

    @Test
    public void serverDownLeavesScreenUsable() throws Exception {
        // Port 0 asks the system for a free port, and closing the socket at the end of the block
        // leaves nothing listening there, so connections to that address are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("search.server", "127.0.0.1:" + socket.getLocalPort());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The ac heading being hidden is the sign that the failed hot-word load has finished.
        TestServer.waitFor(() -> activity.findViewById(R.id.ac).getVisibility() == View.GONE);
        assertTrue(hotWords(activity).isEmpty());

        TextView input = activity.findViewById(R.id.ei);
        input.setText("coffee");
        TestServer.waitFor(() -> false);
        // No suggestions appear for coffee, yet the keyboard search still opens the product list.
        assertEquals(View.GONE, activity.findViewById(R.id.bn).getVisibility());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertProductList(next(activity), "coffee");
    }

    @Test
    public void noSuggestionsBringBackHotWords() {
        SearchActivity activity = open();
        TextView input = activity.findViewById(R.id.ei);
        View list = activity.findViewById(R.id.bn);
        input.setText("rice");
        TestServer.waitFor(() -> list.getVisibility() == View.VISIBLE);

        // A word with no suggestions hides the list again and brings b5 back.
        input.setText("riceqx");
        TestServer.waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.b5).getVisibility());
    }
}
