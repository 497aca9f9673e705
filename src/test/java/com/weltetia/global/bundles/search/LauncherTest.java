/*
 * Checks that the demo launcher's button starts SearchActivity without an animation, and that this
 * screen builds its title bar views with no action bar. A second test writes a DemoParcelableClass
 * holding a description, a list and a generic inner pair to a Parcel and reads it back through
 * CREATOR.
 */
package com.weltetia.global.bundles.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;

import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.feature.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void launcherButtonOpensSearchScreenWithoutAnimation() {
        DemoMainActivity launcher = Robolectric.buildActivity(DemoMainActivity.class).setup().get();
        Button button = launcher.findViewById(R.id.e);
        button.performClick();

        // Robolectric only records the started intent, so the search screen is built from it by
        // hand.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // Tests the bit rather than the whole flags value, so other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // The condition never holds, so the wait runs its full course and the screen's startup
        // requests can finish before its views are checked.
        TestServer.waitFor(() -> false);
        assertNotNull(search.findViewById(R.id.dm));
        assertNotNull(search.findViewById(R.id.ei));
        assertNotNull(search.findViewById(R.id.g_));
        assertEquals(View.VISIBLE, search.findViewById(R.id.b5).getVisibility());
        // The screen draws its own title bar (back button, search box): no action bar covers it.
        assertNull(search.getActionBar());
    }

    @Test
    public void parcelableKeepsDescriptionItemsAndPair() {
        DemoParcelableClass original = new DemoParcelableClass();
        original.description = "two items";
        original.items = new ArrayList<>();
        original.items.add(new DemoParcelableClass.PriceItem());
        original.items.add(new DemoParcelableClass.PriceItem());
        // KeyValuePair is an inner class, so it is created on the outer instance.
        original.pair = original.new KeyValuePair<>();
        original.pair.key = "count";
        original.pair.value = 2;

        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds the parcel to position 0 so that CREATOR reads from the first written value.
        parcel.setDataPosition(0);
        DemoParcelableClass copy = DemoParcelableClass.CREATOR.createFromParcel(parcel);

        assertEquals("two items", copy.description);
        assertEquals(2, copy.items.size());
        assertEquals("count", copy.pair.key);
        assertEquals(Integer.valueOf(2), copy.pair.value);
    }
}
