/*
 * Robolectric tests for rules behind the product list's actions, reusing helpers from
 * ProductListActionsTest and ProductListFilterActionsTest to open screens, tap by label and read
 * the shown product names. They cover several cases: a second tap on an active tab, campaign or
 * tag bringing the full list back; nearby products opening their store; and the store tiles. They
 * also check that the feedback prompt stays hidden when turned off in config or after three
 * closes, and how PromotionMultiLineTextView behaves when narrower than its padding. Screens
 * opened through open are closed after each test by ProductListActionsTest.closeScreens.
 */
package com.weltetia.global.bundles.search;

import static com.weltetia.global.bundles.search.ProductListActionsTest.idleFor;
import static com.weltetia.global.bundles.search.ProductListActionsTest.layout;
import static com.weltetia.global.bundles.search.ProductListActionsTest.names;
import static com.weltetia.global.bundles.search.ProductListActionsTest.nextOpened;
import static com.weltetia.global.bundles.search.ProductListActionsTest.open;
import static com.weltetia.global.bundles.search.ProductListActionsTest.rows;
import static com.weltetia.global.bundles.search.ProductListActionsTest.waitForList;
import static com.weltetia.global.bundles.search.ProductListFilterActionsTest.assertShown;
import static com.weltetia.global.bundles.search.ProductListFilterActionsTest.findText;
import static com.weltetia.global.bundles.search.ProductListFilterActionsTest.promptAtPage3;
import static com.weltetia.global.bundles.search.ProductListFilterActionsTest.promptShownDaysAgo;
import static com.weltetia.global.bundles.search.ProductListFilterActionsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.search.activity.ProductListActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.model.entity.ShopFilterTagsInfo;
import com.weltetia.global.bundles.search.view.CustomView.ProductListO2OShopListView;
import com.weltetia.global.bundles.search.view.CustomView.PromotionMultiLineTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Issue 6, rules the product list actions rest on: undoing filters, nearby products, feedback throttle. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActionRulesTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        ProductListActionsTest.closeScreens();
    }

    @Test
    public void tappingAnActiveFilterAgainShowsAllResults() {
        // The assertions below expect eight products for this keyword and sort key, six of them
        // with free shipping.
        ProductListActivity activity = open("pr", -2);
        View tabs = activity.findViewById(R.id.ct);
        tap(tabs, "Free shipping");
        waitForList(activity);
        assertEquals(6, names(activity).size());
        // A second tap on the active tab clears it: all eight return and the All tab is selected.
        tap(tabs, "Free shipping");
        waitForList(activity);
        assertEquals(8, names(activity).size());
        assertTrue(findText(tabs, "All").isSelected());

        View campaign = activity.findViewById(R.id.d5);
        campaign.performClick();
        waitForList(activity);
        // The campaign view toggles the same way, so two clicks leave the full list.
        campaign.performClick();
        waitForList(activity);
        assertEquals(8, names(activity).size());

        RecyclerView tags = activity.findViewById(R.id.l);
        // The same tag is tapped twice. Each pass lays the list out again so the tag row exists,
        // then idles 500 ms before waiting for the reload.
        for (int i = 0; i < 2; i++) {
            layout(tags);
            ((View) findText(tags, "Rice Cookers").getParent()).findViewById(R.id.dq).performClick();
            idleFor(Duration.ofMillis(500));
            waitForList(activity);
        }
        assertEquals(8, names(activity).size());
    }

    @Test
    public void nearbyProductOpensItsStoreAndAllTagClearsTheStore() {
        ProductListActivity activity = open("charger", 9);
        View anker = rows(activity).get(0);
        assertEquals("Mobile Gear Siam", ((TextView) anker.findViewById(R.id.es)).getText().toString());
        anker.performClick();
        // nextOpened returns the intent sent for the o2oShop target, carrying the store's vender
        // and store ids.
        Intent store = nextOpened(activity, "o2oShop");
        assertEquals("20005", store.getStringExtra("venderId"));
        assertEquals("5001", store.getStringExtra("storeId"));

        View o2o = activity.findViewById(R.id.dw);
        tap(o2o, "Samsung Experience CentralWorld");
        waitForList(activity);
        assertShown(activity, "Samsung 25W Super Fast Charger Black");
        // The All chip clears the store filter, so both products show again.
        tap(o2o, "All");
        waitForList(activity);
        assertShown(activity, "Anker 20W USB-C Fast Charger White", "Samsung 25W Super Fast Charger Black");
    }

    @Test
    public void feedbackOffInConfigOrAfterThreeCloses() {
        // With the config value 0, the prompt at page 3 is hidden. The finally block resets it so
        // the later rounds use the default.
        JDMobileConfigUtils.setConfig("search", "feedbackEnable", "0");
        try {
            assertEquals(View.GONE, promptAtPage3().getVisibility());
        } finally {
            JDMobileConfigUtils.setConfig("search", "feedbackEnable", null);
        }
        // In each round the prompt shows and is closed, and its last showing is moved 8 days back.
        // After three closes it no longer shows.
        for (int i = 0; i < 3; i++) {
            View prompt = promptAtPage3();
            assertEquals(View.VISIBLE, prompt.getVisibility());
            prompt.findViewById(R.id.g6).performClick();
            promptShownDaysAgo(8);
        }
        assertEquals(View.GONE, promptAtPage3().getVisibility());
    }

    /** A nearby store tile: a closed store (status "1") shows its message instead of tags. */
    static ShopFilterTagsInfo.TiledFilterTagsBean store(String name, String status, String middleTag) {
        ShopFilterTagsInfo.TiledFilterTagsBean store = new ShopFilterTagsInfo.TiledFilterTagsBean();
        store.setTiledTagName(name);
        store.setTiledTagStatus(status);
        // The message has two parts joined by |; a closed tile is later found by the text Closed
        // alone.
        store.setTiledTagMsg("Closed|Opens 09:00");
        ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean config = new ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean();
        config.setShopImgMiddle(new ArrayList<>());
        // With a tag, one ConfigItem of type 1 is added to the middle list.
        if (middleTag != null) {
            ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem item = new ShopFilterTagsInfo.TiledFilterTagsBean.TagConfigBean.ConfigItem();
            item.tagType = 1;
            item.listModelTag = middleTag;
            config.getShopImgMiddle().add(item);
        }
        store.setTagConfig(config);
        return store;
    }

    @Test
    public void storeTileRefilledWithAClosedStoreShowsNoMiddleTags() {
        ProductListO2OShopListView stores = new ProductListO2OShopListView(RuntimeEnvironment.getApplication(), null);
        // Layout type 1001 is passed as it stands.
        stores.setLayoutType(1001);
        stores.setShopTags(Collections.singletonList(store("Mobile Gear Siam", "0", "Free delivery")));
        layout(stores);
        assertNotNull(findText(stores, "Free delivery"));
        ViewGroup middle = stores.findViewById(R.id.e5);
        assertEquals(1, middle.getChildCount());

        stores.setShopTags(Collections.singletonList(store("Samsung Experience CentralWorld", "1", null)));
        layout(stores);
        assertNotNull(findText(stores, "Closed"));
        // After rebinding, the view found by id is the same instance, so the reused tile must
        // clear its old middle tags.
        assertEquals(middle, stores.findViewById(R.id.e5)); // the same tile, bound again
        assertEquals(0, middle.getChildCount());
    }

    @Test(timeout = 20000)
    public void promotionTextInAViewNarrowerThanItsPaddingEndsItsLines() {
        PromotionMultiLineTextView promotion = new PromotionMultiLineTextView(RuntimeEnvironment.getApplication(), null);
        promotion.setText("Buy 2");
        // 30 px of padding on each side of a 40 px width leaves less than nothing for the text.
        promotion.setPadding(30, 0, 30, 0);
        promotion.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), 0);
        // Measured at exactly 40 px, the five characters of Buy 2 are expected to end up on five
        // lines.
        assertEquals(5, promotion.getLineCount());
    }
}
