/*
 * Shows stored search history as a tag cloud and lets the user rerun or clear it. historyList is
 * the one list the adapter reads, so refreshHistory empties and refills it in place and then
 * notifies the adapter. Tapping an entry builds an AttachInfoList typed by the entry's kind and
 * hands it to the activity callback and to the history listener. The constructor builds a confirm
 * dialog and a clear-all dialog, and updateEmptyState decides visibility after loading.
 */
package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltetia.common.database.table.SearchHistoryTable;
import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.search.activity.SearchActivity;
import com.weltetia.global.bundles.search.adapter.SearchHistoryAdapter;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.FilterCallback;
import com.weltetia.global.bundles.search.listener.HistoryCallback;
import com.weltetia.global.bundles.search.model.entity.Search.AttachInfoList;
import com.weltetia.global.bundles.search.track.SearchActivityTracker;
import com.weltetia.global.bundles.search.track.SkuTracker;
import com.weltetia.global.bundles.search.util2.SearchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchHistoryView extends RelativeLayout {
    private NewCloudTagLayout tagLayout;
    private SearchHistoryAdapter historyAdapter;
    private ImageView clearButton;
    /**
     * After the adapter is built, this field must not point to a new list, or the adapter would
     * keep showing the old one.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    /**
     * onHistoryClicked sets this and leaves it set after the click; it stays null until an entry
     * is tapped, or after the adapter passes null.
     */
    SearchHistory selectedHistory = null;
    HistoryCallback historyListener;
    private FilterCallback activityCallback;
    /**
     * Either dialog is null if building it failed; button listeners are attached only to dialogs
     * that exist.
     */
    JDDialog confirmDialog;
    JDDialog clearAllDialog;
    SearchHistoryAdapter.OnHistoryClickListener itemClickListener = new SearchHistoryAdapter.OnHistoryClickListener(){

        @Override
        public void onHistoryClicked(SearchHistory searchHistory, int position) {
            SearchHistoryView.this.selectedHistory = searchHistory;
            // A null entry stops the click here, but it still overwrites selectedHistory with
            // null.
            if (null == SearchHistoryView.this.selectedHistory) {
                return;
            }
            String keyword = SearchHistoryView.this.selectedHistory.getWord();
            AttachInfoList itemInfo = new AttachInfoList();
            // attachType by entry kind: a shop entry gives "0", a global entry "2" and anything
            // else "6". An entry that is both shop and global gets "0", because isShop is checked
            // first.
            if (SearchHistoryView.this.selectedHistory.isShop()) {
                itemInfo.attachType = "0";
            } else if (SearchHistoryView.this.selectedHistory.isGlobel()) {
                itemInfo.attachType = "2";
            } else {
                itemInfo.attachType = "6";
            }
            itemInfo.searchQuery = keyword;
            // The activity callback must be a SearchActivity, because it is cast before
            // searchAndRoute; that call gets the entry's tag list and the literal "NULL".
            if (null != SearchHistoryView.this.activityCallback) {
                ((SearchActivity) SearchHistoryView.this.activityCallback).searchAndRoute(itemInfo, SearchHistoryView.this.selectedHistory.getTaglist(), "NULL");
            }
            // The listener gets the entry's word and the adapter position of the tap.
            if (SearchHistoryView.this.historyListener != null) {
                SearchHistoryView.this.historyListener.onHistoryClick(SearchHistoryView.this.selectedHistory.getWord(), position);
            }
            // History clicks always report enterSource 2 to SkuTracker.
            SkuTracker.getInstance().setEnterSource(2);
        }

        @Override
        public void onClearAll() {
            // Asks first; the dialog's right button clears the history and tells the history
            // listener.
            SearchHistoryView.this.clearAllDialog.show();
        }
    };

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with the application context, while both dialogs use the view's
        // own context.
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.t, this);
        this.tagLayout = findViewById(R.id.bi);
        Context confirmContext = getContext();
        JDDialog clearDialog = null;
        JDDialog dialog;
        // Any exception while building the confirm dialog leaves it null; the stack trace prints
        // only when Log.D is on.
        try {
            Resources res = confirmContext.getResources();
            dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(confirmContext, res.getString(R.string.f), res.getString(R.string.c), res.getString(R.string.e));
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
            dialog = null;
        }
        this.confirmDialog = dialog;
        Context clearContext = getContext();
        // Only IllegalArgumentException is caught for the clear-all dialog; any other exception
        // leaves the constructor.
        try {
            Resources res = clearContext.getResources();
            clearDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(clearContext, res.getString(R.string.b), res.getString(R.string.c), res.getString(R.string.d));
        } catch (IllegalArgumentException e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
        this.clearAllDialog = clearDialog;
        this.clearButton = findViewById(R.id.q);
        // Touches on the tag layout go to a SearchHistoryTouchListener bound to this view.
        this.tagLayout.setOnTouchListener(new SearchHistoryTouchListener(this));
        // refreshHistory clears and refills this same list rather than reassigning it, so it must
        // be assigned before the adapter is built. A null result (no stored entries) keeps the
        // empty list.
        List<SearchHistory> storedList = SearchHistoryTable.getAllSearchHistory();
        if (storedList != null) {
            this.historyList = storedList;
        }
        this.historyAdapter = new SearchHistoryAdapter(getContext(), this.historyList, this.itemClickListener);
        this.tagLayout.setAdapter(this.historyAdapter);
        // Runs once at construction with the keyboard flag off, so an empty table hides the view
        // at once.
        refreshHistory(false);
        this.clearButton.setOnClickListener(new SearchHistoryClearClickListener(this));
        // Each existing dialog gets right and left button listeners bound to this view.
        if (confirmDialog != null) {
            this.confirmDialog.setOnRightButtonClickListener(new SearchHistoryDeleteClickListener(this));
            this.confirmDialog.setOnLeftButtonClickListener(new SearchHistoryCloseClickListener(this));
        }
        if (this.clearAllDialog != null) {
            this.clearAllDialog.setOnRightButtonClickListener(new SearchHistoryClearConfirmClickListener(this));
            this.clearAllDialog.setOnLeftButtonClickListener(new SearchHistoryCancelClickListener(this));
        }
    }

    /**
     * Deletes every stored entry, then reloads with showKeyboardWhenEmpty true so the activity
     * shows the search keyboard once the list is empty. The history listener is told through
     * onHistoryCleared.
     */
    static void clearAllHistory(SearchHistoryView view) {
        // A null view fails here, before any history is deleted.
        Objects.requireNonNull(view);
        SearchHistoryTable.deleteAllHistory();
        view.refreshHistory(true);
        if (view.historyListener != null) {
            view.historyListener.onHistoryCleared();
        }
    }

    /**
     * Reloads from SearchHistoryTable. A null or empty result hides this view, but a non-empty
     * result never makes it visible again; updateEmptyState does that. Showing the keyboard
     * needs showKeyboardWhenEmpty set, an empty list and a SearchActivity context.
     */
    final void refreshHistory(boolean showKeyboardWhenEmpty) {
        List<SearchHistory> list = SearchHistoryTable.getAllSearchHistory();
        // This clears whenever the list is non-null, since a size is never negative.
        if (this.historyList != null && this.historyList.size() >= 0) {
            this.historyList.clear();
        }
        // Example: two stored entries replace whatever was shown and leave visibility unchanged,
        // while zero entries empty the list and hide the view.
        if (null != list && !list.isEmpty()) {
            this.historyList.addAll(list);
        } else {
            SearchUtils.setGone(this);
        }
        // The adapter reads historyList, so this notify is what shows the cleared or refilled
        // entries.
        this.historyAdapter.notifyDataSetChanged();
        if (showKeyboardWhenEmpty && this.historyList.isEmpty() && getContext() instanceof SearchActivity) {
            ((SearchActivity) getContext()).showSearchKeyboard();
        }
    }

    public void setHistoryListener(HistoryCallback historyCallback) {
        this.historyListener = historyCallback;
    }

    public void setActivityCallback(FilterCallback callback) {
        this.activityCallback = callback;
    }

    /**
     * Hides the view for a null or empty list. Otherwise it shows the view and sends a
     * Search_history_Expo exposure on every call while entries exist.
     */
    public void updateEmptyState() {
        if (this.historyList == null || this.historyList.isEmpty()) {
            SearchUtils.setGone(this);
        } else {
            SearchUtils.setVisible(this);
            SearchActivityTracker.trackSearchActivityExpose(getContext(), "Search_history_Expo", "", null);
        }
    }
}
