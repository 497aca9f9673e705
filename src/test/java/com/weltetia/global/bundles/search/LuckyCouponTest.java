/*
 * Robolectric tests for the lucky coupon screen, each against a fresh StubServer whose address
 * goes into the search.server system property. Screens are opened with message-style extras and
 * tracked in SCREENS. After each test they are destroyed, the stub server is stopped and the
 * shared TestServer is started again. Helpers lay the coupon RecyclerView out at 1080 by 3000, so
 * the card and product rows exist as views, and then look up buttons and texts in it. The tests
 * cover the card's states, a refused second claim, opening the shop, paged products and
 * recommendations, and retry after a failed state request.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.search.activity.LuckyCouponActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.view.CustomView.LuckyCouponView;
import com.weltetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuckyCouponTest {
    /**
     * Every activity that start() builds, kept so closeAll can destroy them.
     */
    static final List<ActivityController<?>> SCREENS = new ArrayList<>();
    static StubServer server;

    /** A fresh server per test, so claims and the cart start empty and no cached reply is shared. */
    static void startServer() {
        // Port 0 lets the server take a free port, which port() reads back.
        server = StubServer.start(0);
        serverAt(server.port());
    }

    static void serverAt(int port) {
        // The retry test relies on a new value applying to the screen's next request.
        System.setProperty("search.server", "127.0.0.1:" + port);
    }

    /** Closes the screens (their presenters leave the event bus) and the test's server. */
    static void closeAll() {
        for (ActivityController<?> screen : SCREENS) {
            screen.destroy();
        }
        SCREENS.clear();
        server.stop();
        // Starts the shared TestServer again once this class's server is stopped.
        TestServer.start();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() brings the activity to resumed before it is recorded for closeAll.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    static TextView findText(View root, String text) {
        // contentEquals compares directly with the CharSequence. The search is depth-first and the
        // first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The coupon screen as a message opens it. */
    static LuckyCouponActivity openCoupon(String batchId, String ruleId, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyCouponActivity.class);
        intent.putExtra("batchId", batchId);
        intent.putExtra("encryptedKey", key);
        intent.putExtra("ruleId", ruleId);
        intent.putExtra("trackId", "msg-1");
        LuckyCouponActivity coupon = start(LuckyCouponActivity.class, intent);
        RecyclerView list = coupon.findViewById(R.id.ba);
        // Waits until either the card list has items or the error view shows, then lays the list
        // out so its rows exist.
        TestServer.waitFor(() -> count(list) > 0 || coupon.findViewById(R.id.b7).getVisibility() == View.VISIBLE);
        layout(list, 3000);
        return coupon;
    }

    /** Taps the card's button showing the given text; false when it is not there or not tappable. */
    static boolean tapButton(LuckyCouponActivity coupon, int text) {
        RecyclerView list = coupon.findViewById(R.id.ba);
        layout(list, 3000);
        TextView label = findText(list, coupon.getString(text));
        // The tap goes to the label's parent. False means the label is missing or performClick
        // found no listener, which is how the tests tell an inert button apart.
        return label != null && ((View) label.getParent()).performClick();
    }

    static boolean shows(LuckyCouponActivity coupon, String text) {
        RecyclerView list = coupon.findViewById(R.id.ba);
        layout(list, 3000);
        return findText(list, text) != null;
    }

    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Draws the card at the screen's width; true when the amount's frame is light near its corner. */
    static boolean amountBackgroundIsLight(LuckyCouponActivity coupon) {
        View frame = ((RecyclerView) coupon.findViewById(R.id.ba)).getChildAt(0).findViewById(R.id.bd);
        // Climbs from the amount view until its parent is the LuckyCouponView; that last child is
        // the frame that gets sampled.
        while (!(frame.getParent() instanceof LuckyCouponView)) {
            frame = (View) frame.getParent();
        }
        View card = (View) frame.getParent();
        int width = card.getResources().getDisplayMetrics().widthPixels;
        // Display width with unbounded height lets the card take its natural size.
        card.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        card.layout(0, 0, width, card.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, card.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Samples 10 % in from the frame's top-left. For example, a 300 by 200 frame at (40, 60)
        // is read at (70, 80).
        int pixel = bitmap.getPixel(frame.getLeft() + frame.getWidth() / 10, frame.getTop() + frame.getHeight() / 10);
        // Light means red and green above 200 and blue above 180.
        return Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 180;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // draws the card
    public void cardShowsAmountQuotaAndButtonForItsState() {
        LuckyCouponActivity claimable = openCoupon("520057", "88057", "LUCKY520057");
        assertTrue(shows(claimable, "฿500"));
        assertTrue(shows(claimable, "Min. spend ฿5000"));
        assertTrue(shows(claimable, "Claim now"));

        LuckyCouponActivity expired = openCoupon("520059", "88059", "EXP520059");
        assertTrue(shows(expired, "Expired"));
        // The expired card shows its state text, but its button does not react to a tap.
        assertFalse(tapButton(expired, R.string.a4));

        LuckyCouponActivity usedUp = openCoupon("520060", "88060", "GONE520060");
        assertTrue(shows(usedUp, "All claimed"));
        assertFalse(tapButton(usedUp, R.string.a5));
        assertTrue(amountBackgroundIsLight(usedUp));

        LuckyCouponActivity notStarted = openCoupon("520061", "88061", "SOON520061");
        assertTrue(shows(notStarted, "Not started"));
        assertFalse(tapButton(notStarted, R.string.ad));

        // With no batch, rule or key, the screen shows the error view and hides the list.
        LuckyCouponActivity noBatch = openCoupon(null, null, null);
        assertEquals(View.VISIBLE, noBatch.findViewById(R.id.b7).getVisibility());
        assertEquals(View.GONE, noBatch.findViewById(R.id.ba).getVisibility());
    }

    @Test
    public void claimTurnsCardToUseAndSecondClaimIsRefused() {
        LuckyCouponActivity first = openCoupon("520057", "88057", "LUCKY520057");
        assertTrue(tapButton(first, R.string.a6));
        TestServer.waitFor(() -> shows(first, "Use now"));
        // A successful claim raises this toast and switches the button to Use now.
        assertEquals("Coupon claimed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(first, "2024-01-01 00:00 - 2099-12-31 23:59"));
        // finish() alone does not destroy the screen; closeAll destroys it later.
        first.finish();

        // Opened again within the 10 s the state reply is cached, the card still offers the claim.
        LuckyCouponActivity second = openCoupon("520057", "88057", "LUCKY520057");
        // The cached state still offers the claim, but the server refuses it with a toast and the
        // card keeps showing Claim now.
        assertTrue(tapButton(second, R.string.a6));
        TestServer.waitFor(() -> "You have claimed this coupon".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You have claimed this coupon", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(second, "Claim now"));
    }

    @Test
    public void usingShopCouponOpensTheShop() {
        LuckyCouponActivity coupon = openCoupon("520058", "88058", "SHOP520058");
        assertTrue(tapButton(coupon, R.string.a6));
        TestServer.waitFor(() -> shows(coupon, "Use now"));
        assertTrue(tapButton(coupon, R.string.ac));

        // The shop opens through an intent action, carrying target and venderId extras.
        Intent next = shadowOf(coupon).getNextStartedActivity();
        assertEquals("com.weltetia.stub.OPEN", next.getAction());
        assertEquals("shopHome", next.getStringExtra("target"));
        assertEquals("20002", next.getStringExtra("venderId"));
    }

    @Test
    public void batchProductsListUnderTheCardPageByPage() {
        LuckyCouponActivity coupon = openCoupon("520057", "88057", "LUCKY520057");
        RecyclerView list = coupon.findViewById(R.id.ba);
        TestServer.waitFor(() -> count(list) > 1);
        // card + 10 products of the batch + the load-more row
        assertEquals(12, count(list));
        assertTrue(shows(coupon, "Products for this coupon"));

        // Scrolling far past the end reaches the load-more row, which asks for the next page.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(list) > 12);
        // The next page takes the row count from 12 to 14.
        assertEquals(14, count(list));
    }

    @Test
    public void usedUpCouponListsRecommendations() {
        LuckyCouponActivity coupon = openCoupon("520060", "88060", "GONE520060");
        RecyclerView list = coupon.findViewById(R.id.ba);
        TestServer.waitFor(() -> count(list) > 1);
        // Recommendations give 22 rows at first and 36 after one more page.
        assertEquals(22, count(list));
        assertTrue(shows(coupon, "Lay's Classic Potato Chips 158g"));

        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(list) > 22);
        assertEquals(36, count(list));
    }

    @Test
    public void failedStateQueryShowsErrorViewAndRetryAsksAgain() {
        // No server answers at port 1 in this setup, so the state request fails and the error view
        // shows.
        serverAt(1);
        LuckyCouponActivity coupon = openCoupon("520057", "88057", "LUCKY520057");
        View error = coupon.findViewById(R.id.b7);
        assertEquals(View.VISIBLE, error.getVisibility());

        serverAt(server.port());
        // The retry button of the error view asks for the state again, now from the running stub
        // server.
        error.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        TestServer.waitFor(() -> shows(coupon, "Claim now"));
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(shows(coupon, "Claim now"));
    }
}
