/*
 * Provides a search-entry screen that returns a keyword to the activity that started it. onCreate
 * reads the hint word, keyword and coupon, rebate, activity and sku ids from the launching intent.
 * It wires listener objects that each receive this activity, then prefills the input with the
 * keyword and puts the cursor at the end. finishWithResult writes the current text and the
 * non-empty ids back into that same intent and finishes with RESULT_OK.
 */
package com.weltetia.global.bundles.search.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.util2.SearchUtils;

public class ProductTogetherSearchActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    AutoCompleteTextView searchInput;
    ImageButton clearButton;
    private String keyword;
    private String activityId;
    private String hintWord;
    private String couponBatch;
    private String rebateId;
    private String skuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedSetOrientation(false);
        // Portrait orientation is requested before super.onCreate on every API level except 26
        // (O); on that level it is left unset.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        // Without an intent, every field stays null, the input starts empty, and the clear button
        // is not made visible.
        if (null != getIntent()) {
            hintWord = getIntent().getStringExtra("hintword");
            keyword = getIntent().getStringExtra("keyword");
            activityId = getIntent().getStringExtra("activityId");
            getIntent().getStringExtra("eCardId");
            skuId = getIntent().getStringExtra("skuId");
            couponBatch = getIntent().getStringExtra("couponbatch");
            rebateId = getIntent().getStringExtra("rebateId");
            getIntent().getIntExtra("inlet", -1);
        }
        //关键词搜索框部分
        clearButton = findViewById(R.id.dj);
        searchInput = findViewById(R.id.az);
        searchInput.addTextChangedListener(new ProductTogetherSearchTextWatcher(this));
        searchInput.setOnKeyListener(new ProductTogetherSearchEnterKeyListener(this));
        searchInput.setOnTouchListener(new ProductTogetherSearchFocusTouchListener(this));
        searchInput.setOnFocusChangeListener(new ProductTogetherSearchFocusChangeListener(this));
        clearButton.setOnClickListener(new ProductTogetherSearchClearClickListener(this));
        findViewById(R.id.cx).setOnClickListener(new ProductTogetherSearchSubmitClickListener(this));
        findViewById(R.id.fk).setOnClickListener(new ProductTogetherSearchBackClickListener(this));
        findViewById(R.id.bt).setOnClickListener(new ResultCancelListener(this));
        searchInput.setHint(R.string.ay);//输入编辑默认显示提示词
        searchInput.setText(keyword);
        Editable editable = searchInput.getText(); // 获得文本框中的可编辑字符
        // This moves the cursor to the end of the prefilled keyword; with no keyword the length is
        // 0.
        Selection.setSelection(editable, editable.length());// 将光标追踪到内容的尾部
        // The clear button is made visible here only when a keyword was passed in.
        if (!TextUtils.isEmpty(keyword)) {
            SearchUtils.setVisible(clearButton);
        }

        super.isDisposeableUnableExitAnim = true;
    }

    /**
     * The launching intent is reused as the result, so every extra it arrived with goes back,
     * changed only where it is overwritten below.
     */
    static void finishWithResult(ProductTogetherSearchActivity activity) {
        String inputText = "";
        // If searchInput is null, the returned keyword is the empty string.
        if (activity.searchInput != null) {
            inputText = String.valueOf(activity.searchInput.getText());
        }
        // Each id is written only when it is non-empty; otherwise the intent keeps whatever value
        // it already had under that key.
        if (!TextUtils.isEmpty(activity.couponBatch)) {
            activity.getIntent().putExtra("couponbatch", activity.couponBatch);
        }
        if (!TextUtils.isEmpty(activity.rebateId)) {
            activity.getIntent().putExtra("rebateId", activity.rebateId);
        }
        if (!TextUtils.isEmpty(activity.activityId)) {
            activity.getIntent().putExtra("activityId", activity.activityId);
        }
        if (!TextUtils.isEmpty(activity.skuId)) {
            activity.getIntent().putExtra("skuId", activity.skuId);
        }
        // The keyword and hintword are always written, even when the keyword is empty or the hint
        // word is null.
        activity.getIntent().putExtra("keyword", inputText);
        activity.getIntent().putExtra("hintword", activity.hintWord);
        activity.setResult(RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
