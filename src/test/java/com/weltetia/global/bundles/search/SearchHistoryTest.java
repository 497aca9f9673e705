/*
 * Drives the search screen through Robolectric to check that submitted words are recorded in
 * SearchHistoryTable and shown back as tags under bi, newest first. It also checks that tapping a
 * tag opens either a shop search or a product list, and that clearing asks for confirmation before
 * emptying both the table and the tags. Each test starts from an empty table, and every call to
 * search or open builds a fresh SearchActivity, so history written by one screen is seen only by
 * screens built after it. The helpers open, next, withText and assertProductList come from
 * SearchScreenTest.
 */
package com.weltetia.global.bundles.search;

import static com.weltetia.global.bundles.search.SearchScreenTest.assertProductList;
import static com.weltetia.global.bundles.search.SearchScreenTest.next;
import static com.weltetia.global.bundles.search.SearchScreenTest.open;
import static com.weltetia.global.bundles.search.SearchScreenTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.feature.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search history on the search screen (issue 4), kept in SQLite by SearchHistoryTable. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Emptying the table here means every test counts and orders only the entries it writes
        // itself.
        SearchHistoryTable.deleteAllHistory();
    }

    /** Types the word on a fresh search screen and submits it with the keyboard. */
    private static void search(String word) {
        // A new screen is built for each call, and the word is submitted by firing the search
        // editor action on ei rather than by clicking a button; the screen is not used again
        // afterwards.
        TextView input = open().findViewById(R.id.ei);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the fu text of every child of bi in child order, which is the order the tags are
     * drawn, so list equality checks display order.
     */
    private static List<String> historyWords(SearchActivity activity) {
        ViewGroup tags = activity.findViewById(R.id.bi);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i).findViewById(R.id.fu)).getText().toString());
        }
        return words;
    }

    @Test
    public void historyShown() {
        // With an empty table g_ is hidden; it becomes visible only once history exists.
        assertEquals(View.GONE, open().findViewById(R.id.g_).getVisibility());

        search("coffee");
        search("xiaomi");
        SearchActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.g_).getVisibility());
        // The later search comes first, so history is listed newest first.
        assertEquals(Arrays.asList("xiaomi", "coffee"), historyWords(activity));
    }

    @Test
    public void historyTapped() {
        // A shop-type entry is saved directly so that tapping it can be compared with tapping a
        // plain word entry.
        SearchHistoryTable.saveSearchHistory("Gadget Hub", "", "", SearchHistory.TYPE_SHOP, "");
        search("coffee");

        SearchActivity shopTap = open();
        withText(shopTap.findViewById(R.id.bi), "Gadget Hub").performClick();
        Intent shop = next(shopTap);
        // A shop entry does not open the product list: it leaves through the
        // com.weltetia.stub.OPEN action with target shopSearchList, and the shop name is both the
        // keyword and the suffix of the source.
        assertEquals("com.weltetia.stub.OPEN", shop.getAction());
        assertEquals("shopSearchList", shop.getStringExtra("target"));
        assertEquals("Gadget Hub", shop.getStringExtra("keyword"));
        assertEquals("shop_from_search:Gadget Hub", String.valueOf(shop.getSerializableExtra("source")));

        SearchActivity wordTap = open();
        withText(wordTap.findViewById(R.id.bi), "coffee").performClick();
        assertProductList(next(wordTap), "coffee");
        // Tapping a word entry also closes the search screen after starting the list.
        assertTrue(wordTap.isFinishing());
    }

    @Test
    public void clearAll() {
        search("coffee");
        search("xiaomi");
        SearchActivity activity = open();
        View clear = activity.findViewById(R.id.q);

        // The first tap is answered with the c button, which dismisses the dialog and leaves both
        // saved words in place.
        clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        assertNotNull(withText(content, activity.getString(R.string.b)));
        withText(content, activity.getString(R.string.c)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, SearchHistoryTable.getAllSearchHistory().size());

        // The same dialog is shown again, so content still holds its views; the d button then
        // empties the table, removes every tag and hides g_.
        clear.performClick();
        assertTrue(dialog.isShowing());
        withText(content, activity.getString(R.string.d)).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SearchHistoryTable.getAllSearchHistory().isEmpty());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.bi)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.g_).getVisibility());
    }

    @Test
    @Config(qualifiers = "+land")
    public void historyWrapsOntoMoreLines() {
        // On a phone held sideways the screen's content is taller than its scroll view, which
        // measures the history with no height limit; thirty entries take several lines.
        for (int i = 1; i <= 30; i++) {
            // Entries are saved directly, so all thirty exist before open builds the screen.
            SearchHistoryTable.saveSearchHistory("phone case " + i, "", "", SearchHistory.TYPE_WORD, "");
        }
        SearchActivity activity = open();
        ViewGroup tags = activity.findViewById(R.id.bi);
        View first = tags.getChildAt(0);
        View last = tags.getChildAt(tags.getChildCount() - 1);
        // The last tag sits lower than the first, and the tag group's height ends exactly at the
        // last tag's bottom, so the extra lines are measured rather than cut off.
        assertTrue(last.getTop() > first.getTop());
        assertEquals(tags.getHeight(), last.getBottom());
    }

    @Test
    public void blankHistoryWordStaysOnScreen() {
        // A word made only of spaces is still stored and drawn as a tag.
        SearchHistoryTable.saveSearchHistory("   ", "", "", SearchHistory.TYPE_WORD, "");
        SearchActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.bi)).getChildAt(0).findViewById(R.id.fu).performClick();
        // Tapping it starts nothing and leaves the screen open.
        assertNull(next(activity));
        assertFalse(activity.isFinishing());
    }
}
