/*
 * Robolectric tests that drive the product list's filter drawer against TestServer. Each test
 * builds ProductListActivity from search extras, waits until the presenter lets the filter tab be
 * clicked, and opens the drawer. It then taps chips or types prices and clicks the confirm view.
 * Results are read back in two ways: from the presenter's requestParams JSON, which confirm fills
 * before the reload, and from the visible texts inside the drawer's groups. Every UI step is
 * followed by settle(), so drawer animations have finished before anything is asserted. The last
 * two tests check NoScrollListview and FlowLayout on their own, with no activity.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.presenter.ProductListPresenter;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;
import com.weltetia.global.bundles.search.view.CustomView.NoScrollListview;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The filter drawer of the product list (FilterFragment + FilterPresenter), issue 7. */
@RunWith(RobolectricTestRunner.class)
public class FilterDrawerTest {

    /**
     * Replaced by every openDrawer call. A test that opens the drawer twice therefore only
     * inspects the second screen.
     */
    private ProductListActivity activity;
    /**
     * Taken from the activity in openDrawer. Its tempParam decides when the filter tab may be
     * tapped, and its requestParams holds the parameters of the last request.
     */
    private ProductListPresenter presenter;

    @Before
    public void setUp() {
        // Each test starts TestServer, which answers the list and filter requests the activity
        // sends during setup and on confirm.
        TestServer.start();
    }

    @Test
    public void open_filterTabShowsTheReplyGroups() {
        // The keyword differs in case and spelling between tests, yet every test expects the same
        // reply groups to appear, such as the three presets checked here.
        openDrawer("phone");
        assertTrue(drawer().isDrawerOpen(activity.findViewById(R.id.cn)));
        assertTrue(texts(activity.findViewById(R.id.ay)).contains("Cash on delivery"));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.ax)).getAdapter().getItemCount());
        assertTrue(texts(activity.findViewById(R.id.as)).contains("Samsung"));
        assertTrue(texts(activity.findViewById(R.id.ap)).contains("Overseas"));
        assertTrue(texts(activity.findViewById(R.id.at)).contains("Phone Accessories"));
        assertTrue(texts(activity.findViewById(R.id.fa)).contains("Storage"));
    }

    @Test
    public void price_presetFillsTheFieldsAndGoesIntoTheRequest() {
        openDrawer("Phone");
        // Tapping the preset label copies its two bounds into the text fields before anything is
        // sent. Confirm then carries the field texts into the request.
        tap(activity.findViewById(R.id.ax), "500-2000");
        assertEquals("500", text(R.id.bx));
        assertEquals("2000", text(R.id.bu));
        confirm();
        // The price object keeps the typed text, so min and max are JSON strings, not numbers,
        // serialised with min first.
        assertEquals("{\"min\":\"500\",\"max\":\"2000\"}", params().optJSONObject("price").toString());
    }

    @Test
    public void price_typedMinAboveMaxIsSwapped() {
        openDrawer("phon");
        ((TextView) activity.findViewById(R.id.bx)).setText("3000");
        ((TextView) activity.findViewById(R.id.bu)).setText("700");
        // Confirm with min 3000 and max 700 sends min 700 and max 3000. It also rewrites both
        // fields to the swapped values.
        confirm();
        assertEquals("{\"min\":\"700\",\"max\":\"3000\"}", params().optJSONObject("price").toString());
        assertEquals("700", text(R.id.bx));
        assertEquals("3000", text(R.id.bu));
    }

    @Test
    public void services_toggleTheirKeys_shippingPicksOne() {
        openDrawer("PHONE");
        tap(activity.findViewById(R.id.ay), "Cash on delivery");
        tap(activity.findViewById(R.id.ay), "In stock only");
        // Shipping is single choice: the later tap on Thailand replaces Overseas, so only
        // shipFromLocal is sent and shipFromOverseas is absent.
        tap(activity.findViewById(R.id.ap), "Overseas");
        tap(activity.findViewById(R.id.ap), "Thailand");
        confirm();
        assertEquals("1", params().optString("cod"));
        assertFalse(params().has("stock"));
        assertEquals("1", params().optString("shipFromLocal"));
        assertFalse(params().has("shipFromOverseas"));
    }

    @Test
    public void brands_multiSelectSummaryAndFold() {
        openDrawer("pho");
        RecyclerView brands = activity.findViewById(R.id.as);
        // Adapter size is the full brand count. The number of laid-out children is compared with
        // it to tell folded from unfolded.
        int all = brands.getAdapter().getItemCount();
        View fold = activity.findViewById(R.id.ar);
        assertEquals(View.VISIBLE, fold.getVisibility());
        // While folded, some but not all brands are laid out as children.
        assertTrue(brands.getChildCount() > 0 && brands.getChildCount() < all);
        fold.performClick();
        settle();
        // After the fold view is clicked, every brand in the adapter has a child view.
        assertEquals(all, brands.getChildCount());
        tap(brands, "Apple");
        tap(brands, "Samsung");
        // The summary and the request order the same two picks differently. The summary shows the
        // later tap first, while the request value joins them with || in the order asserted below.
        assertEquals("Samsung,Apple", text(R.id.g2));
        confirm();
        assertEquals("Apple||Samsung", params().optJSONObject("expressionKey").optString("Brand"));
    }

    @Test
    public void categories_chipAsksTheServerForTheNewGroups() {
        openDrawer("Pho");
        assertTrue(texts(activity.findViewById(R.id.fa)).contains("Storage"));
        tap(activity.findViewById(R.id.at), "Phone Accessories");
        // Picking a category sends a new filter request. Waiting until the old group label is gone
        // means the new reply has been applied.
        TestServer.waitFor(() -> !texts(activity.findViewById(R.id.fa)).contains("Storage"));
        assertEquals("Phone Accessories", text(R.id.g1));
        assertTrue(texts(activity.findViewById(R.id.fa)).contains("Color"));
        assertFalse(texts(activity.findViewById(R.id.fa)).contains("Storage"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, so the category chips overflow two lines
    public void categories_moreOpensTheSecondPage_pickComesBack() {
        openDrawer("a");
        ViewGroup chips = activity.findViewById(R.id.at);
        View more = find(chips, "More");
        // A positive height shows the More chip was actually laid out. That needs the real text
        // widths from the native graphics mode.
        assertTrue(more.getHeight() > 0);
        tap(chips, "More");
        DrawerLayout inner = activity.findViewById(R.id.a3);
        assertTrue(inner.isDrawerOpen(activity.findViewById(R.id.ep)));
        ListView list = activity.findViewById(R.id.i);
        // The second-page list holds every category chip except the More chip itself.
        assertEquals(chips.getChildCount() - 1, list.getAdapter().getCount());
        // find returns the label; its parent is the list row, whose position performItemClick
        // needs.
        View row = (View) find(list, "Kitchen Appliances").getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
        TestServer.waitFor(() -> !texts(activity.findViewById(R.id.fa)).contains("Storage"));
        // Picking from the list closes the inner drawer and applies the category the same way a
        // chip tap does.
        assertFalse(inner.isDrawerOpen(activity.findViewById(R.id.ep)));
        assertEquals("Kitchen Appliances", text(R.id.g1));
        assertFalse(texts(activity.findViewById(R.id.fa)).contains("Storage"));
        confirm();
        // The picked category's id from the reply reaches the request as cid.
        assertEquals("752", params().optString("cid"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void layout_presetsFitTheirCells_brandMoreStaysRightWithoutFoldIcon() {
        openDrawer("a");
        ViewGroup presets = activity.findViewById(R.id.ax);
        assertEquals(3, presets.getChildCount());
        for (int i = 0; i < presets.getChildCount(); i++) {
            TextView cell = presets.getChildAt(i).findViewById(R.id.aw);
            assertEquals(cell.getText().toString(), 0, cell.getLayout().getEllipsisCount(0));
        }
        // Opening again replaces activity. With this keyword, the view whose visibility was
        // checked in the fold test is gone, while the other view stays visible and starts right of
        // the brand label.
        openDrawer("charger");
        assertEquals(View.GONE, activity.findViewById(R.id.ar).getVisibility());
        View more = activity.findViewById(R.id.aq);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertTrue(more.getLeft() > activity.findViewById(R.id.search_filter_brand_label).getRight());
    }

    @Test
    public void customGroups_multiSelectWithSummary() {
        openDrawer("mobile phone");
        tap(activity.findViewById(R.id.fa), "Black");
        tap(activity.findViewById(R.id.fa), "White");
        // A custom group's picks are summarised comma-joined among its visible texts. They are
        // sent ||-joined under expandName, keyed by the group's key.
        assertTrue(texts(activity.findViewById(R.id.fa)).contains("Black,White"));
        confirm();
        assertEquals("Black||White", params().optJSONObject("expandName").optString("color"));
    }

    @Test
    public void apply_closesTheDrawerAndReloads_resetClearsAll() {
        openDrawer("mobile phones");
        // Item count of the unfiltered first page, compared after the filtered reload.
        int before = items();
        ((TextView) activity.findViewById(R.id.bx)).setText("100");
        tap(activity.findViewById(R.id.fa), "Black");
        confirm();
        assertFalse(drawer().isDrawerOpen(activity.findViewById(R.id.cn)));
        // The reload with a minimum price and a colour returns fewer items.
        assertTrue(items() < before);
        assertEquals("100", params().optJSONObject("price").optString("min"));
        assertEquals("Black", params().optJSONObject("expandName").optString("color"));
        tapFilterTab();
        // The reset view clears the typed price and the picks in the drawer that has just been
        // reopened.
        activity.findViewById(R.id.a2).performClick();
        settle();
        assertEquals("", text(R.id.bx));
        confirm();
        assertFalse(params().has("price"));
        assertFalse(params().has("stock"));
        // After reset and confirm, price and stock are dropped from the request, while expandName
        // is still sent, but empty.
        assertEquals(0, params().optJSONObject("expandName").length());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void price_maxAloneGetsZeroAsMin() {
        // Only max is typed; confirm fills min with 0, both in the request and in the field.
        openDrawer("mobile");
        ((TextView) activity.findViewById(R.id.bu)).setText("900");
        confirm();
        assertEquals("{\"min\":\"0\",\"max\":\"900\"}", params().optJSONObject("price").toString());
        assertEquals("0", text(R.id.bx));
    }

    @Test
    public void back_closesTheReopenedDrawerAndStillApplies() {
        openDrawer("Mobile");
        // Confirming once first means the later tap is made in a drawer reopened after an apply.
        confirm();
        tapFilterTab();
        tap(activity.findViewById(R.id.ay), "Cash on delivery");
        // Back closes the drawer, yet the pick made before it still reaches the request, as the
        // cod key shows.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        // The condition never holds, so the wait runs its full course and the reload can finish
        // before params are read.
        TestServer.waitFor(() -> false);
        assertFalse(drawer().isDrawerOpen(activity.findViewById(R.id.cn)));
        assertEquals("1", params().optString("cod"));
    }

    @Test
    public void groupList_buildsEachRowOnce_takesRowsInflatedIntoIt() {
        // Built with only the application context, to check NoScrollListview's adapter contract in
        // isolation.
        NoScrollListview list = new NoScrollListview(RuntimeEnvironment.getApplication(), null);
        List<View> built = new ArrayList<>();
        list.setAdapter(new NoScrollListview.Adapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public View getView(ViewGroup container, int position) {
                // The row is inflated with the list as parent but not attached. The list must
                // attach exactly the returned views.
                built.add(LayoutInflater.from(container.getContext()).inflate(R.layout.ao, container, false));
                return built.get(built.size() - 1);
            }
        });
        // Both children must be the same instances getView returned, in order. An extra getView
        // call would grow built and break the match.
        assertEquals(built, Arrays.asList(list.getChildAt(0), list.getChildAt(1)));
    }

    @Test
    public void categoryFlow_fewerChipsAfterAnOverflowShowNoMore() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), null);
        flow.setMaxLines(2, false);
        flow.setExpandable(true);
        flow.setItems(Arrays.asList("Phone Accessories", "Mobile Phones", "TV & Audio", "Laptops", "Kitchen Appliances"));
        // At 70 px wide, the five labels need more than two lines, so the flow reports overflow.
        layOut(flow);
        assertTrue(flow.isOverflowed());
        flow.setItems(Arrays.asList("Laptops"));
        layOut(flow);
        // A single short label fits, so the overflow flag clears after the next layout.
        assertFalse(flow.isOverflowed());
        // The first child is laid out with zero width and the second with real width, so with one
        // item the first child takes no space.
        assertEquals(0, flow.getChildAt(0).getWidth());
        assertTrue(flow.getChildAt(1).getWidth() > 0);
    }

    // ---------------------------------------------------------------- helpers

    private static void layOut(View view) {
        // Exactly 70 px wide with unbounded height, so the flow wraps by width alone.
        view.measure(View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private int items() {
        // Counts adapter items of the result list, not the rows that are laid out.
        return ((RecyclerView) activity.findViewById(R.id.cj)).getAdapter().getItemCount();
    }

    /** Opens the list the way SearchActivity does (router extras), waits for page 1 and taps the filter tab. */
    private void openDrawer(String keyword) {
        // The extras are passed as they stand, including sortKey -2 and the search-type value.
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), ProductListActivity.class.getName());
        intent.putExtra("version", "NULL");
        intent.putExtra("keyWord", keyword);
        intent.putExtra("intent_extra_key_search_type", "intent_extra_value_search_type_default");
        intent.putExtra("sortKey", -2);
        intent.putExtra("sourceType", "search");
        intent.putExtra("sourceValue", keyword);
        intent.putExtra("source", new SourceEntity("search", keyword));
        // setup() runs the activity through create, start and resume, so the first page request
        // has already been sent.
        activity = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        presenter = (ProductListPresenter) activity.getPresenter();
        // The first page must be handled before the tab is tapped, which the presenter signals
        // through isFilterTabCanClick.
        TestServer.waitFor(() -> presenter.tempParam.isFilterTabCanClick);
        tapFilterTab();
    }

    private void tapFilterTab() {
        // The tab is clicked inside its containing view, then settle lets the drawer open fully.
        activity.findViewById(R.id.ee).findViewById(R.id.e_).performClick();
        settle();
    }

    private void confirm() {
        // The click sends the request, the never-true wait gives the reply time, and settle
        // finishes the drawer closing.
        activity.findViewById(R.id.a1).performClick();
        TestServer.waitFor(() -> false);
        settle();
    }

    /** Lets the drawer animations run: the framework settles them while drawing frames. */
    private void settle() {
        // The bitmap is sized to the decor view so each draw covers the whole window.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs 40 frames of 16 ms, about 640 ms of looper time. Each frame is drawn, so animations
        // advanced while drawing progress.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.t);
    }

    private JSONObject params() {
        return presenter.requestParams;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the chip with this label inside the group (the chip's clickable container). */
    private void tap(View group, String label) {
        View chip = find(group, label);
        assertNotNull(label, chip);
        // Chips that have no listener of their own are clicked through their parent container.
        View target = chip.hasOnClickListeners() ? chip : (View) chip.getParent();
        target.performClick();
        settle();
    }

    private static View find(View view, String label) {
        // Depth-first search with exact text equality; the first match wins, and null means no
        // match.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only TextViews that are themselves VISIBLE are reported. Children of a hidden group are
        // still walked and count if they are visible.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
