/*
 * Builds one view per filter group for a NoScrollListview. Each view has a title, a FlowLayout of
 * multi-select option chips, a summary of the chosen options and a fold toggle. Each group is a
 * string map whose "sonList" entry holds a JSON array of options, each with a "key" label and a
 * "value". A tap records a tracking event, reports the option's value to
 * SearchFilterView.updateGroupSelection and rewrites the summary. Every view built registers a
 * Resettable, and resetAll clears each one's chips and summary before redrawing.
 */
package com.weltetia.global.bundles.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.track.ChainedParamBuilder;
import com.weltetia.global.bundles.search.track.SearchTracker;
import com.weltetia.global.bundles.search.contract.SearchFilterView;
import com.weltetia.global.bundles.search.view.CustomView.FlowLayout;
import com.weltetia.global.bundles.search.view.CustomView.NoScrollListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FilterGroupAdapter extends NoScrollListview.Adapter {
    private final ArrayList<Map<String, String>> filterGroups;
    private final Activity activity;
    private SearchFilterView filterView;
    /**
     * One entry is added on each getView call, including groups that end up with no options;
     * resetAll walks all of them.
     */
    private List<Resettable> resetters = new ArrayList<>();
    private String searchWord;

    public FilterGroupAdapter(Activity activity, SearchFilterView filterView, ArrayList<Map<String, String>> filterGroups, String searchWord) {
        this.activity = activity;
        this.filterGroups = filterGroups;
        this.filterView = filterView;
        this.searchWord = searchWord;
    }

    @Override
    public int getCount() {
        return filterGroups == null ? 0 : filterGroups.size();
    }

    @Override
    public View getView(final ViewGroup parent, final int position) {

        View view = ImageUtil.inflate(activity, R.layout.ao, null);

        final TextView titleView = view.findViewById(R.id.k);

        // Labels of the options chosen in this view only; it starts empty each time getView builds
        // the view.
        final ArrayList<String> selectedKeys = new ArrayList<>();

        final TextView summaryView = view.findViewById(R.id.fp);

        // A null group list gives an empty map, so the view gets no title and no options.
        final Map<String, String> item = filterGroups == null ? new HashMap<String, String>() : filterGroups.get(position);

        if (item.containsKey("key")) {
            titleView.setText(item.get("key"));
        }

        final FlowLayout flowLayout = view.findViewById(R.id.a7);

        flowLayout.setSingleSelect(false);

        // The first two groups, positions 0 and 1, pass 2 as their collapsed line limit; every
        // later group passes 0. The fold toggle restores this same value.
        final int collapsedLines;
        if (position > 1) {
            collapsedLines = 0;
        } else {
            collapsedLines = 2;
        }

        flowLayout.setMaxLines(collapsedLines, false);

        final ArrayList<String> items = new ArrayList<String>();
        if (item.containsKey("sonList")) {
            String value = item.get("sonList");
            try {
                // Only the labels are read here, in array order, so chip index i matches sonList
                // index i. For example, an array of 3 objects yields 3 chips. On a JSONException
                // the error is printed, and items keeps whatever labels were added before it.
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++) {
                    items.add(array.optJSONObject(i).optString("key"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Resettable resettable = new Resettable() {
            @Override
            public void reset() {
                flowLayout.clearSelection();
                summaryView.setText("");
            }
        };

        // Registered before the empty check, so a group that shows nothing is still part of
        // resetAll.
        resetters.add(resettable);

        // 如果没有子项，不显示最外层的view
        if (items.size() == 0) {
            view.setVisibility(View.GONE);
            // The list receives null for this position instead of a view.
            return null;
        } else {
            flowLayout.setItems(items);
        }

        flowLayout.setItemListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelected(boolean added, String text, int pos) {
                if (item.containsKey("value")) {
                    String groupValue = item.get("value");
                    if (item.containsKey("sonList")) {
                        String value = item.get("sonList");

                        Context context = flowLayout.getContext();
                        // The tracking parameters are, in order: the group's value, the search
                        // word, the chip index and, as the stage, whether the option was added.
                        ChainedParamBuilder builder = new ChainedParamBuilder();
                        builder.addRaw(groupValue);
                        builder.addRaw(searchWord);
                        builder.addRaw(pos + "");
                        builder.addStage(added + "");
                        SearchTracker.trackProductListPage(context, "Search_ProductList_FilterCustom", builder, null);

                        try {
                            JSONArray array = new JSONArray(value);
                            // An index past the end of the array skips both the filter update and
                            // the summary.
                            if (pos < array.length()) {
                                String optionValue = array.optJSONObject(pos).optString("value");
                                String optionKey = array.optJSONObject(pos).optString("key");
                                // The filter receives the option's value, while the summary shows
                                // its key.
                                filterView.updateGroupSelection(added, groupValue, optionValue);
                                if (added) {
                                    // selectedKeys holds no duplicates and keeps tap order. The
                                    // summary joins it with commas, e.g. ["A","B"] gives "A,B".
                                    if (!selectedKeys.contains(optionKey)) {
                                        selectedKeys.add(optionKey);
                                    }

                                } else {
                                    if (selectedKeys.contains(optionKey)) {
                                        selectedKeys.remove(optionKey);
                                    }

                                }

                                StringBuilder summary = new StringBuilder();
                                for (int i = 0; i < selectedKeys.size(); i++) {
                                    summary.append(selectedKeys.get(i));
                                    if (i != selectedKeys.size() - 1) {
                                        summary.append(",");
                                    }
                                }

                                summaryView.setText(summary);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        });

        final ImageView foldToggle = view.findViewById(R.id.au);

        foldToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle's selected state means the group is expanded.
                foldToggle.setSelected(!foldToggle.isSelected());

                ChainedParamBuilder builder = new ChainedParamBuilder();
                builder.addStage(titleView == null ? "" : titleView.getText().toString());
                SearchTracker.trackProductListPage(activity, "Search_ProductList_Fold", builder, null);

                if (foldToggle.isSelected()) {
                    // Expanding passes -1 as the line limit; folding back passes this group's
                    // collapsedLines. Both then redraw the list.
                    flowLayout.setMaxLines(-1, true);
                    notifyDataSetChanged();
                } else {
                    flowLayout.setMaxLines(collapsedLines, true);
                    notifyDataSetChanged();
                }
            }
        });

        // After the first layout pass, this shows the fold toggle only when the chips overflow the
        // line limit. It then unregisters itself, so it runs once per built view.
        flowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (flowLayout.isOverflowed()) {
                    foldToggle.setVisibility(View.VISIBLE);
                } else {
                    foldToggle.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
                flowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
        return view;
    }

    /**
     * Clears the chips and summary of every registered group, then redraws.
     */
    public void resetAll() {
        for (int i = 0; i < resetters.size(); ++i) {
            resetters.get(i).reset();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears one group's chips and summary text.
     */
    interface Resettable {
        void reset();
    }
}
