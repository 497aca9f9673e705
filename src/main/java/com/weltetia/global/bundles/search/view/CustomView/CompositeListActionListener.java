package com.weltetia.global.bundles.search.view.CustomView;

import com.weltetia.global.bundles.search.adapter.CompositeListAdapter.OnCompositeSelectedListener;
import com.weltetia.global.bundles.search.model.entity.productlist.CompositeListEntity;
import com.weltetia.global.bundles.search.track.SkuTracker;

import org.json.JSONObject;

/**
 * Applies the entry chosen in the composite list to the product list filter and records a matching
 * order type in SkuTracker.
 */
class CompositeListActionListener implements OnCompositeSelectedListener {
    final CompositeListView view;

    CompositeListActionListener(CompositeListView view) {
        this.view = view;
    }

    @Override
    public void onCompositeSelected(CompositeListEntity entity, int position) {
        // Without a callback a selection does nothing; the list is closed before the selection is
        // reported.
        if (view.callback != null) {
            view.callback.hidePopup();
            view.callback.onCompositeSelected(entity);
            if (view.callback.presenter != null) {
                JSONObject params = view.callback.presenter.requestParams;
                if (params == null) {
                    params = new JSONObject();
                }
                // Position 0 applies defaults with order type 0, position 1 uses type and order
                // type 5, position 2 uses 1. Other positions pass params on unchanged. A failure
                // is only logged, and params still reach the adapter.
                try {
                    if (position == 0) {
                        SkuTracker.getInstance().setOrderType(0);
                        if (view.callback.presenter.resetSort(params)) {
                            // When resetSort returns true, the adapter params are left
                            // untouched.
                            return;
                        }
                    } else if (position == 1) {
                        SkuTracker.getInstance().setOrderType(5);
                        view.callback.presenter.applySortMode(params, 5);
                    } else if (position == 2) {
                        SkuTracker.getInstance().setOrderType(1);
                        view.callback.presenter.applySortMode(params, 1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                view.callback.listener.onRequestParamsChanged(params);
                view.callback.listener.onSortModeChanged(view.callback.presenter.sortMode);
            }
        }
    }
}
