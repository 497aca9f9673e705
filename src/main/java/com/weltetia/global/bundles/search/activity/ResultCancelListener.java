package com.weltetia.global.bundles.search.activity;

import android.view.View;

/*无选择返回结果*/
class ResultCancelListener implements View.OnClickListener {
    final ProductTogetherSearchActivity activity;
    ResultCancelListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Result code 0 is Activity.RESULT_CANCELED, and no data intent is returned.
        activity.setResult(0, null);
        activity.finish();
    }
}
