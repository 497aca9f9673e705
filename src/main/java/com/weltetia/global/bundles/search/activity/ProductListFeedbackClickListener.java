/*
 * Shows a bottom dialog with the feedback form when the feedback entry is tapped. It hides the
 * inline prompt, fills a new SearchFeedbackContentView from the remote option list and wires two
 * callbacks. The content view is stored on the activity, and both callbacks read it from there.
 * The submit button is enabled only when the content view reports a selection. Opening, submitting
 * and closing each send a tracking event, and open and submit include the presenter's keyword.
 */
package com.weltetia.global.bundles.search.activity;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.filter2.ProductListUtil;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.view.CustomView.SearchFeedbackContentView;
import com.weltetia.global.sdk.ui.dialog.BottomWithOneButtonDialog;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.List;

/**
 * Opens a {@link BottomWithOneButtonDialog} containing the feedback form.
 *
 * <p>The title and the feedback options come from the mobile-config keys
 * {@code feedbackTitle} and {@code feedbackList}. The submit button starts
 * disabled and its state follows the content view's selection.
 */
class ProductListFeedbackClickListener implements View.OnClickListener {

    private final ProductListActivity activity;

    ProductListFeedbackClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The inline prompt is hidden before the dialog appears; nothing in this listener shows it
        // again.
        activity.feedbackLayout.setVisibility(View.GONE);

        final BottomWithOneButtonDialog feedbackDialog = new BottomWithOneButtonDialog(activity);

        feedbackDialog.setTitle(JDMobileConfigUtils.getConfig("search", "feedbackTitle"));

        String submitLabel = activity.getResources().getString(R.string.w);
        feedbackDialog.setButtonText(submitLabel);

        // Parse the list of feedback options from mobile-config into a List<String>.
        String feedbackListConfig = JDMobileConfigUtils.getConfig("search", "feedbackList");
        // Each element of the JSON array becomes one option string for the content view.
        List<String> feedbackOptions = JDJSON.parseArray(feedbackListConfig, String.class);

        // A new content view is built on every tap and replaces the one the activity held before.
        activity.feedbackContentView = new SearchFeedbackContentView(activity, null);
        activity.feedbackContentView.populate(feedbackOptions);

        // Keep the submit button's state in step with the content view's selection.
        activity.feedbackContentView.setListener(new SearchFeedbackContentView.FeedbackListener() {
            @Override
            public void onConfirm() {
                if (activity.feedbackContentView != null && feedbackDialog != null) {
                    // Runs each time the content view confirms a change, so deselecting everything
                    // disables the button again.
                    feedbackDialog.setButtonEnable(activity.feedbackContentView.hasSelection());
                }
            }
        });

        feedbackDialog.setContentView(activity.feedbackContentView);
        // The button starts disabled, after the content is attached, until the first confirm with
        // a selection.
        feedbackDialog.setButtonEnable(false);

        feedbackDialog.setCallback(new BottomWithOneButtonDialog.OnDialogClickCallback() {
            @Override
            public void onButtonClick() {
                // If the activity's content view has been cleared, nothing is saved, tracked or
                // dismissed.
                if (activity.feedbackContentView == null) {
                    return;
                }

                // Status 2 is stored before tracking, so it is recorded even if a later step
                // throws.
                SharedPreferencesUtil.putInt("lib_search_feedback_status", 2);

                String selectedOptions = activity.feedbackContentView.getSelectedValues();
                JDJSONObject submitEvent = new JDJSONObject();
                submitEvent.put("searchkey", activity.getPresenter().keyword);
                submitEvent.put("Options", selectedOptions);
                // The payload holds the keyword and the selected values as one JSON string.
                SearchTracker.trackEvent(activity, "Search_UserFeedbackSubmit", submitEvent.toJSONString(), "");

                String thankYou = activity.getResources().getString(R.string.x);
                ToastUtils.longToast(thankYou);

                if (feedbackDialog != null) {
                    feedbackDialog.dismiss();
                }
            }

            @Override
            public void onClose() {
                // A dialog close is recorded the same way as the inline close button, but its
                // event has an empty payload.
                ProductListUtil.recordFeedbackClose();
                SearchTracker.trackEvent(activity, "Search_UserFeedbackClose", "", "");
            }
        });

        feedbackDialog.show();

        JDJSONObject openEvent = new JDJSONObject();
        openEvent.put("searchkey", activity.getPresenter().keyword);
        // The open event is sent after show with only the keyword.
        SearchTracker.trackEvent(activity, "Search_UserFeedbackPOP", openEvent.toJSONString(), "");
    }
}
