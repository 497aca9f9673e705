package com.weltetia.global.bundles.search.activity;

import android.app.Activity;
import android.view.View;

/*无选择返回结果*/
class ResultCancelListener implements View.OnClickListener {
    final ProductTogetherSearchActivity activity;
    ResultCancelListener(ProductTogetherSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No data intent is returned with the cancelled result.
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
