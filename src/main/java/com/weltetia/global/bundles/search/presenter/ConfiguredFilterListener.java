/*
 * Applies a checkbox change in the configured filter list. It updates the adapter's list and the
 * presenter's regular filter list, reports the change and saves the regular filters to the shared
 * search state. It also writes the choice as a request parameter keyed by the filter's bodyKey.
 */
package com.weltetia.global.bundles.search.presenter;

import com.weltetia.global.bundles.search.adapter.ConfiguredFilterAdapter;
import com.weltetia.global.bundles.search.model.entity.productlist.ConfiguredFilter;
import com.weltetia.global.bundles.search.cache.SearchState;

import java.util.List;

class ConfiguredFilterListener implements ConfiguredFilterAdapter.OnFilterCheckedListener {
    final FilterPresenter presenter;

    ConfiguredFilterListener(FilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFilterChecked(List<ConfiguredFilter> filters, int position, boolean isChecked) {
        // Positions beyond the adapter's list are ignored. The same position also indexes
        // presenter.regularFilters, so both lists must keep the same order.
        if (filters.size() > position) {
            filters.get(position).checked = isChecked;
            presenter.regularFilters.get(position).checked = isChecked;
            FilterPresenter.reportRegularFilter(presenter, presenter.regularFilters.get(position));
            SearchState.getInstance().setConfiguredFilters(presenter.regularFilters);
            
            // Only a backup filter whose bodyKey equals the changed filter's bodyKey writes a
            // parameter. The value is the filter's showName when checked and null when unchecked;
            // further matching backups write the same key again.
            if (SearchState.getInstance().getBackupFilters() != null) {
                for (ConfiguredFilter backupFilter : SearchState.getInstance().getBackupFilters()) {
                    if (backupFilter.bodyKey.equals(filters.get(position).bodyKey)) {
                        SearchState.getInstance().putParam(backupFilter.bodyKey, isChecked ? filters.get(position).showName : null);
                    }
                }
            }
        }
    }

}
