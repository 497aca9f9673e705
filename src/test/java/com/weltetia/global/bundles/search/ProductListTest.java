/*
 * Covers ProductListActivity's own loading paths: keyword and category entry, paging, sorting, the
 * list/grid switch, corrections, backup words, errors and retries, scroll indicators and stale
 * replies. Screens are built per test and kept on an instance list, which tearDown pauses, stops
 * and destroys. tearDown then calls TestServer.start, the same call errorPageAndRetry uses to get
 * replies again after failNextRequests. open waits until one of three end states is visible, and
 * rows lays the list out 20000 px tall and walks adapter positions to read every bound product
 * row. A few tests build AutoViewPager, AutoFitTextView, CloudTagLayout and ShopCarouselAdapter
 * directly, with no screen at all.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.adapter.ShopCarouselAdapter;
import com.weltetia.global.bundles.search.adapter.StringListAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.productlist.KeywordCorrection;
import com.weltetia.global.bundles.search.model.entity.productlist.ProductListEntity;
import com.weltetia.global.bundles.search.model.entity.productlist.ShopCarousel;
import com.weltetia.global.bundles.search.track.TrackEvent;
import com.weltetia.global.bundles.search.view.CommonView.AutoFitTextView;
import com.weltetia.global.bundles.search.view.CommonView.AutoViewPager;
import com.weltetia.global.bundles.search.view.CustomView.CloudTagLayout;
import com.weltetia.global.bundles.search.view.CustomView.ProductListFooterView;
import com.weltetia.global.bundles.search.view.CustomView.ProductListTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The product list, entered with the extras SearchActivity.openProductList or a category link sends. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    /**
     * An instance field, so each test gets a fresh list. Tests that destroy a screen early remove
     * it from here first, so tearDown does not destroy it twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Runs after every test, including those that repointed the search.server property through
        // failNextRequests.
        TestServer.start();
    }

    private static Intent search(String keyWord) {
        // The same extras as ProductListActionsTest.open, built as one chain; here sortKey is
        // always -2.
        return new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("version", "NULL")
                .putExtra("keyWord", keyWord).putExtra("sortKey", -2).putExtra("source", new SourceEntity("search", keyWord))
                .putExtra("intent_extra_key_search_type", "intent_extra_value_search_type_default");
    }

    private static Intent category(String cid) {
        // A category entry carries only the cid, such as "670-671-672" or "9987", passed through
        // unchanged.
        return new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("cid", cid);
    }

    private ProductListActivity open(Intent intent) {
        ActivityController<ProductListActivity> screen = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        screens.add(screen);
        ProductListActivity activity = screen.get();
        // Ends at the first of three states. The first is a visible list with an adapter. The
        // second is R.id.u, the view backupWordsForNoResultsAndLastPage sees for a keyword with no
        // results. The third is R.id.br, the view errorPageAndRetry sees when requests fail. A
        // test can therefore open a screen whatever the reply.
        TestServer.waitFor(() -> (list(activity).getAdapter() != null && shown(activity, R.id.cj))
                || shown(activity, R.id.u) || shown(activity, R.id.br));
        return activity;
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.cj);
    }

    private static ProductListTitleView title(Activity activity) {
        return activity.findViewById(R.id.cs);
    }

    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The product rows, top to bottom (laid out tall enough to draw them all). */
    private static List<View> rows(Activity activity) {
        RecyclerView list = list(activity);
        List<View> rows = new ArrayList<>();
        // A hidden list, or one with no adapter, yields no rows. Conditions built on names then
        // treat the screen as not loaded.
        if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
            layout(list, 20000);
            // Walks adapter positions rather than child views, so the order is the adapter's.
            // Positions with no bound holder, or whose holder lacks R.id.cf, are skipped.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && holder.itemView.findViewById(R.id.cf) != null) {
                    rows.add(holder.itemView);
                }
            }
        }
        return rows;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(((TextView) row.findViewById(R.id.cf)).getText().toString());
        }
        return names;
    }

    private static void assertTop(Activity activity, String... expected) {
        // Compares only the first expected.length names. If fewer names are shown, subList throws
        // IndexOutOfBoundsException.
        assertEquals(Arrays.asList(expected), names(activity).subList(0, expected.length));
    }

    /** Taps the view and waits for the product rows of the reply. */
    private static void tapAndLoad(Activity activity, View view) {
        view.performClick();
        // Returns as soon as any product row is present.
        TestServer.waitFor(() -> !names(activity).isEmpty());
    }

    /** The first view of the type in the tree (with the text, if given). */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, type must be TextView or a subclass, because the match casts to
        // TextView. Pre-order traversal means the first match wins.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int scrollListeners(RecyclerView list) throws Exception {
        // Reads RecyclerView's private listener list by reflection, so nextPageAtEndOfList can
        // compare the scroll-listener count before and after paging.
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(list)).size();
    }

    private static void failNextRequests() throws Exception {
        // Port 0 asks the OS for a free port. The socket closes when the try block ends, so
        // nothing listens there and requests to that address fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The tests call TestServer.start afterwards, before they expect replies again.
            System.setProperty("search.server", "127.0.0.1:" + closed.getLocalPort());
        }
    }

    @Test
    public void resultsForKeyword() {
        // Built without setup()'s visible step, so the state before the window is shown can be
        // checked: R.id.bs is visible at that point.
        ActivityController<ProductListActivity> screen = Robolectric.buildActivity(ProductListActivity.class, search("apple"))
                .create().start().resume();
        screens.add(screen);
        ProductListActivity activity = screen.get();
        assertTrue(shown(activity, R.id.bs));

        // After visible(), the rows arrive and R.id.bs goes GONE.
        screen.visible();
        TestServer.waitFor(() -> !names(activity).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.bs).getVisibility());
        assertEquals(Arrays.asList("Apple AirPods Pro 2nd Gen USB-C", "Apple iPhone 15 128GB Black",
                "Apple iPhone 15 Pro 256GB Natural Titanium", "Apple iPhone 15 Silicone Case with MagSafe Storm Blue",
                "Apple MacBook Air 13 M2 256GB Midnight"), names(activity));
        View first = rows(activity).get(0);
        // The price is split over two TextViews, R.id.ca and R.id.c_, which together read
        // "฿8990.00".
        assertEquals("฿8990.00", ((TextView) first.findViewById(R.id.ca)).getText() + "" + ((TextView) first.findViewById(R.id.c_)).getText());
        for (String tag : Arrays.asList("JD Self-operated", "Coupon", "Price cut")) {
            assertNotNull(tag, find(first, TextView.class, tag));
        }
        // The image is checked through the toString of the SimpleDraweeView's controller, which
        // includes the image URI.
        assertTrue(String.valueOf(((SimpleDraweeView) first.findViewById(R.id.ae)).getController())
                .contains("uri=http://img.example.com/sku/100032.jpg"));
    }

    @Test
    public void categoryBrowse() {
        // The cid "670-671-672" lists four laptops in this order.
        ProductListActivity activity = open(category("670-671-672"));
        assertEquals(Arrays.asList("Apple MacBook Air 13 M2 256GB Midnight", "Lenovo IdeaPad Slim 3 15.6 Ryzen 5 16GB 512GB",
                "ASUS Vivobook 15 Core i5 8GB 512GB Silver", "HP Pavilion 14 Core i7 16GB 1TB"), names(activity));
    }

    @Test
    public void nextPageAtEndOfList() throws Exception {
        ProductListActivity activity = open(category("9987"));
        RecyclerView list = list(activity);
        layout(list, 1920);
        // The first page has 12 adapter items. Scrolling to the last position, 11, and laying out
        // again makes the list request the next page.
        assertEquals(12, list.getAdapter().getItemCount());
        int listeners = scrollListeners(list);
        list.scrollToPosition(11);
        layout(list, 1920);
        // The wait ends once more than 10 names are shown. The list then holds 15 names, and the
        // last is the Huawei phone.
        TestServer.waitFor(() -> names(activity).size() > 10);
        assertEquals(15, names(activity).size());
        assertEquals("Huawei nova 12i 256GB Black", names(activity).get(14));
        assertEquals(listeners, scrollListeners(list)); // the next page adds no second scroll handler
        // After paging, the footer's R.id.ck container has children, and R.id.a8 inside the list
        // is visible.
        assertTrue(((ViewGroup) find(list, ProductListFooterView.class, null).findViewById(R.id.ck)).getChildCount() > 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.a8).getVisibility());
    }

    @Test
    public void sortTabsReloadInOrder() {
        ProductListActivity activity = open(search("black"));
        // Each tab tap reloads the list. Tapping R.id.f6 a second time gives a different order
        // from the first tap.
        assertTop(activity, "Apple iPhone 15 128GB Black", "Huawei nova 12i 256GB Black");
        tapAndLoad(activity, activity.findViewById(R.id.f6));
        assertTop(activity, "Apple iPhone 15 128GB Black", "Samsung Galaxy S24 256GB Onyx Black");
        tapAndLoad(activity, activity.findViewById(R.id.f6));
        assertTop(activity, "Samsung 25W Super Fast Charger Black", "Samsung Galaxy S24 Smart View Wallet Case Black");
        tapAndLoad(activity, activity.findViewById(R.id.d9));
        assertTop(activity, "Xiaomi Redmi Note 13 Pro 256GB Midnight Black", "Samsung 25W Super Fast Charger Black",
                "Apple iPhone 15 128GB Black", "Samsung Galaxy S24 256GB Onyx Black");
        tapAndLoad(activity, activity.findViewById(R.id.ex));
        assertTop(activity, "Apple iPhone 15 128GB Black", "Huawei nova 12i 256GB Black");

        // R.id.ex opens a popup whose R.id.o RecyclerView lists options. Positions 1 and then 2
        // are tapped, and each tap reloads the list.
        activity.findViewById(R.id.ex).performClick();
        RecyclerView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.o);
        // Laid out so that holders exist for positions 1 and 2.
        layout(popup, 1000);
        tapAndLoad(activity, popup.findViewHolderForAdapterPosition(1).itemView);
        assertTop(activity, "Xiaomi Redmi Note 13 Pro 256GB Midnight Black", "Samsung 25W Super Fast Charger Black",
                "Apple iPhone 15 128GB Black", "Sony WH-1000XM5 Wireless Noise Cancelling Headphones Black");
        activity.findViewById(R.id.ex).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.o);
        layout(popup, 1000);
        tapAndLoad(activity, popup.findViewHolderForAdapterPosition(2).itemView);
        assertTop(activity, "Samsung 25W Super Fast Charger Black", "Samsung Galaxy S24 Smart View Wallet Case Black",
                "Huawei nova 12i 256GB Black");

        // R.id.f1 narrows the list to exactly the three Samsung products, in this order.
        tapAndLoad(activity, activity.findViewById(R.id.f1));
        assertEquals(Arrays.asList("Samsung Galaxy S24 256GB Onyx Black", "Samsung 25W Super Fast Charger Black",
                "Samsung Galaxy S24 Smart View Wallet Case Black"), names(activity));
    }

    @Test
    public void listGridSwitchKeepsPosition() {
        ProductListActivity activity = open(search("phone"));
        RecyclerView list = list(activity);
        layout(list, 1920);
        // Scrolls 1500 px in a list laid out 1920 px tall, so the first visible item is past
        // position 1 before the switch.
        list.scrollBy(0, 1500);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 1);

        // The title's right image toggles between list and grid. idleMainLooper runs the posted
        // work before the new layout manager is read.
        title(activity).titleBar.getRight1ImageView().performClick();
        ShadowLooper.idleMainLooper();
        layout(list, 1920);
        int[] firsts = ((StaggeredGridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPositions(null);
        // The grid has two spans, and the smaller of their first visible positions must equal the
        // list's, so the switch keeps the position.
        assertEquals(first, Math.min(firsts[0], firsts[1]));

        title(activity).titleBar.getRight1ImageView().performClick();
        ShadowLooper.idleMainLooper();
        layout(list, 1920);
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void newSearchFromTitleBox() {
        ProductListActivity activity = open(search("headphones"));
        // A touch-down on the search box, not a click, starts SearchActivity for a result.
        title(activity).searchInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), next.intent.getComponent().getClassName());
        // The result must come back with request code 272, and the current keyword travels in the
        // "hotword" extra.
        assertEquals(272, next.requestCode);
        assertEquals("headphones", next.intent.getStringExtra("hotword"));

        ActivityController<SearchActivity> searchScreen = Robolectric.buildActivity(SearchActivity.class, next.intent).setup();
        screens.add(searchScreen);
        TextView input = searchScreen.get().findViewById(R.id.ei);
        input.setText("coffee");
        // 3 is EditorInfo.IME_ACTION_SEARCH, after which the search screen finishes with a result.
        input.onEditorAction(3);
        assertTrue(searchScreen.get().isFinishing());

        // receiveResult hands that result back with the original intent, and the list reloads for
        // "coffee".
        shadowOf(activity).receiveResult(next.intent, shadowOf(searchScreen.get()).getResultCode(), shadowOf(searchScreen.get()).getResultIntent());
        TestServer.waitFor(() -> !names(activity).isEmpty());
        assertEquals(Arrays.asList("Nescafe Gold Blend Instant Coffee 200g"), names(activity));
        assertEquals("coffee", title(activity).searchInput.getText().toString());
    }

    @Test
    public void keywordCorrection() throws Exception {
        ProductListActivity activity = open(search("samsng"));
        // "samsng" is auto-corrected: the box shows "samsung", the R.id.fr tip names both words,
        // and 5 products load.
        View corrector = activity.findViewById(R.id.cm);
        assertEquals(View.VISIBLE, corrector.getVisibility());
        assertEquals("Showing results for samsung. Search instead for samsng", ((TextView) corrector.findViewById(R.id.fr)).getText().toString());
        assertEquals("samsung", title(activity).searchInput.getText().toString());
        assertEquals(5, names(activity).size());

        // Tapping the tip searches the original word instead. It has no results, so R.id.u shows
        // and the rows are empty.
        corrector.performClick();
        TestServer.waitFor(() -> shown(activity, R.id.u));
        assertEquals("samsng", title(activity).searchInput.getText().toString());
        assertTrue(names(activity).isEmpty());

        // The first screen is removed from screens before being destroyed, so tearDown does not
        // destroy it again.
        screens.remove(0).pause().stop().destroy();
        // "sharp" yields a suggestion instead of a replacement: one product and a "Did you mean"
        // tip. Tapping the tip searches "smart", which gives 10 products.
        ProductListActivity suggested = open(search("sharp"));
        View tip = suggested.findViewById(R.id.cm);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Did you mean smart?", ((TextView) tip.findViewById(R.id.fr)).getText().toString());
        assertEquals(1, names(suggested).size());
        Thread.sleep(510); // taps within 500 ms of the last one are dropped (SearchUtils.isWithinInterval)
        tip.performClick();
        TestServer.waitFor(() -> names(suggested).size() > 1);
        assertEquals("smart", title(suggested).searchInput.getText().toString());
        assertEquals(10, names(suggested).size());
    }

    @Test
    public void replaceCorrectionWithoutExpandedKeyword() {
        ProductListActivity activity = open(search("apple"));
        ProductListEntity reply = new ProductListEntity();
        reply.KeywordCorrection = new KeywordCorrection();
        reply.KeywordCorrection.expandQueryStatus = "replace";
        reply.KeywordCorrection.queryKeyword = "apple";
        reply.KeywordCorrection.tipTemplate = "Showing results for $1. Search instead for $2";
        // The reply sets only expandQueryStatus, queryKeyword and tipTemplate, with no expanded
        // keyword, and with such a reply the corrector must stay GONE.
        activity.updateCorrector(reply);
        assertEquals(View.GONE, activity.findViewById(R.id.cm).getVisibility());
    }

    @Test
    public void carouselDotsSetUpBeforeAdapter() {
        Context context = RuntimeEnvironment.getApplication();
        AutoViewPager pager = new AutoViewPager(context, null);
        LinearLayout dots = new LinearLayout(context);
        // The indicators are attached before the adapter, and setting the adapter must still
        // create one dot per page, 2 here.
        pager.setupIndicators(dots);
        ShopCarousel carousel = new ShopCarousel();
        pager.setAdapter(new ShopCarouselAdapter(context, Arrays.asList(carousel.new ShopBean(), carousel.new ShopBean()), new TrackEvent()));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void autoFitTextWithoutRoomStops() throws Exception {
        AutoFitTextView text = new AutoFitTextView(RuntimeEnvironment.getApplication(), null);
        // 100 px of padding on each side exceeds the 150 px width, leaving -50 px for the text.
        text.setPadding(100, 0, 100, 0);
        text.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 150, 50);
        // Drawn on a thread of its own, so that a draw that never ends fails the test instead of hanging it.
        Thread draw = new Thread(() -> text.draw(new Canvas(Bitmap.createBitmap(150, 50, Bitmap.Config.ARGB_8888))));
        // A daemon thread, so a draw that never returns does not keep the JVM alive after the test
        // fails.
        draw.setDaemon(true);
        draw.start();
        // Waits at most 10 s; a thread still alive after that means the draw never finished.
        draw.join(10000);
        assertFalse(draw.isAlive());
        // The text size must also have stayed above zero.
        assertTrue(text.getTextSize() > 0);
    }

    @Test
    public void emptiedTagCloudDropsOldTags() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> words = new ArrayList<>(Arrays.asList("coffee", "tea"));
        // The test later clears the list it passed in and calls notifyDataSetChanged, after which
        // the layout must have no children left.
        StringListAdapter adapter = new StringListAdapter(context, words);
        CloudTagLayout tags = new CloudTagLayout(context, null);
        tags.setAdapter(adapter);
        assertEquals(2, tags.getChildCount());
        words.clear();
        adapter.notifyDataSetChanged();
        assertEquals(0, tags.getChildCount());
    }

    @Test
    public void backupWordsForNoResultsAndLastPage() {
        // "zzqqxx" has no results, so R.id.u shows; its backup words arrive later, hence the wait
        // for "coffee".
        ProductListActivity activity = open(search("zzqqxx"));
        View noData = activity.findViewById(R.id.u);
        assertEquals(View.VISIBLE, noData.getVisibility());
        TestServer.waitFor(() -> find(noData, TextView.class, "coffee") != null);
        // Taps the parent of the "coffee" text, which loads that word's product and hides R.id.u.
        tapAndLoad(activity, (View) find(noData, TextView.class, "coffee").getParent());
        assertEquals(Arrays.asList("Nescafe Gold Blend Instant Coffee 200g"), names(activity));
        assertEquals(View.GONE, noData.getVisibility());

        // With one product the list is at its last page, and its footer offers words; tapping
        // "nescafe" makes it the new keyword.
        ProductListFooterView footer = find(list(activity), ProductListFooterView.class, null);
        TestServer.waitFor(() -> find(footer, TextView.class, "nescafe") != null);
        tapAndLoad(activity, (View) find(footer, TextView.class, "nescafe").getParent());
        assertEquals("nescafe", title(activity).searchInput.getText().toString());
        assertEquals(Arrays.asList("Nescafe Gold Blend Instant Coffee 200g"), names(activity));
    }

    @Test
    public void errorPageAndRetry() throws Exception {
        // Requests fail from the start, so open ends on R.id.br, with the list and R.id.ee both
        // hidden.
        failNextRequests();
        ProductListActivity activity = open(search("rice cooker"));
        assertTrue(shown(activity, R.id.br));
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ee).getVisibility());

        TestServer.start();
        // After TestServer.start, the retry button from the common module reloads the list: two
        // products, the error view gone and R.id.ee visible again.
        tapAndLoad(activity, activity.findViewById(com.weltetia.common.R.id.jd_tip_button));
        assertEquals(2, names(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.br).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ee).getVisibility());
    }

    @Test
    public void goTopAndPageIndicatorWhileScrolling() {
        ProductListActivity activity = open(search("mobile"));
        RecyclerView list = list(activity);
        TextView indicator = activity.findViewById(R.id.co);
        View goTop = activity.findViewById(R.id.cu);
        // Laid out 800 px tall so the drag below can move past the first page.
        layout(list, 800);
        // A touch goes down at y 700, moves to 600, then to -3000. That 3700 px drag scrolls far
        // enough for the indicator to read "2 / 2" and for the go-top view to appear.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, -3000, 0));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("2 / 2", indicator.getText().toString());
        assertEquals(View.VISIBLE, goTop.getVisibility());
        // A move 980 ms later at the same point, then an up, ends the gesture still, and the
        // indicator must then be GONE.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 500, -3000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1010, MotionEvent.ACTION_UP, 500, -3000, 0));
        assertEquals(View.GONE, indicator.getVisibility());

        // Go-top scrolls to position 0 and leaves itself INVISIBLE, not GONE.
        goTop.performClick();
        layout(list, 800);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.INVISIBLE, goTop.getVisibility());
    }

    @Test
    public void staleReplyOfOlderSortIsDropped() {
        ProductListActivity activity = open(search("samsung"));
        // Two sort taps back to back: the reply for R.id.f6 must not replace the one for R.id.d9.
        activity.findViewById(R.id.f6).performClick();
        activity.findViewById(R.id.d9).performClick();
        // The condition never holds, so this waits its full time, letting both replies arrive in
        // whatever order they come.
        TestServer.waitFor(() -> false);
        assertEquals(5, names(activity).size());
        // The final list is the R.id.d9 order: 5 products, led by the Galaxy A55.
        assertEquals("Samsung Galaxy A55 5G 128GB Awesome Navy", names(activity).get(0));
    }

    @Test
    public void screenBehindIgnoresRepliesOfScreenInFront() {
        ProductListActivity behind = open(search("apple"));
        // The first screen is paused, as when another screen covers it, before the second one
        // opens.
        screens.get(0).pause();
        ProductListActivity front = open(search("coffee"));
        assertEquals(1, names(front).size());
        screens.get(0).resume();
        // The paused screen still shows its own 5 products after the coffee reply has arrived.
        assertEquals(5, names(behind).size());
    }

    @Test
    public void failedNextPageKeepsListAndRetries() throws Exception {
        ProductListActivity activity = open(search("official"));
        // Requests fail only after the first page of 10 products has loaded.
        failNextRequests();
        RecyclerView list = list(activity);
        // Laying out 20000 px tall on each poll binds the list's end, where the next-page request
        // fails. The loop ends once R.id.a9 is visible.
        TestServer.waitFor(() -> {
            layout(list, 20000);
            return list.findViewById(R.id.a9).getVisibility() == View.VISIBLE;
        });
        // The failure keeps the 10 rows and shows no full-page error.
        assertEquals(10, names(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.br).getVisibility());

        // Once the server is started again, tapping R.id.a9's parent retries the page and adds 2
        // rows, for 12 in all.
        TestServer.start();
        ((View) list.findViewById(R.id.a9).getParent()).performClick();
        TestServer.waitFor(() -> names(activity).size() > 10);
        assertEquals(12, names(activity).size());
    }
}
