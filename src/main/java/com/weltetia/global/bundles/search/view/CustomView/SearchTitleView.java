package com.weltetia.global.bundles.search.view.CustomView;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.frame.JDHandler;
import com.weltetia.global.bundles.search.feature.R;
import com.weltetia.global.bundles.search.listener.SearchTitleCallback;
import com.weltetia.global.bundles.search.util2.SearchUtils;
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

/**
 * Search title bar: a JdThemeTitle with a back icon, a search input as its center view and a right
 * text button that submits. User actions are reported through SearchTitleCallback.
 */
public class SearchTitleView extends RelativeLayout {
    private String lastText;
    private String defaultKeyword = "";
    private View clearButton;
    private String initialText;
    private JDHandler handler;
    private JdThemeTitle titleBar;
    private SearchTitleCallback listener;
    private AutoCompleteTextView searchInput;
    /**
     * When true, the next non-empty text change skips onTextTyped and the flag resets to false.
     */
    private boolean suppressNextChange;

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.lastText = "";
        this.suppressNextChange = false;
        this.handler = new JDHandler();
        this.titleBar = new JdThemeTitle(context);
        // Inflated with attachToRoot false because the view is handed to the title bar as its
        // center view instead of being added here.
        View contentView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.v, this, false);
        this.searchInput = contentView.findViewById(R.id.ei);
        this.clearButton =  contentView.findViewById(R.id.dj);
        this.titleBar.setCenterView(contentView);
        addView(this.titleBar);
        this.titleBar.setModuleId("SEARCH");
        this.titleBar.setCustomOpen(true);
        this.titleBar.setStatusBarHint(true);
        this.titleBar.setLeft1DrawableId("back");
        this.titleBar.getLeft1ImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon only reports onBackClick; this view does nothing else on back.
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        this.titleBar.setRightTv1TextResource(com.weltetia.global.bundles.search.feature.R.string.n);
        this.titleBar.setRightTv1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit rules: blank text with no default keyword shows a toast. Blank text with
                // a blank hint returns silently. Otherwise the text and hint go to onSearchButtonClick.
                // Example: text "  ", default keyword "x", hint "" gives a silent return.
                String text = searchInput.getText().toString();
                String hint = TextUtils.isEmpty(searchInput.getHint()) ? "" : searchInput.getHint().toString();
                if (TextUtils.isEmpty(text.trim()) && TextUtils.isEmpty(defaultKeyword)) {
                    ToastUtils.shortToast(getContext(), getContext().getString(R.string.v));
                    return;
                }
                if (TextUtils.isEmpty(text.trim()) && TextUtils.isEmpty(hint.trim())) {
                    return;
                }
                if (listener != null) {
                    listener.onSearchButtonClick(text, hint);
                }
            }
        });

        // Places the input between the back icon and the right text, with a margin of 30 units of
        // a 750-wide design on each side, converted by DPIUtil. Without layout params this step is
        // skipped.
        RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) this.titleBar.getCenterLayout().getLayoutParams();
        if (centerLp != null) {
            centerLp.addRule(RelativeLayout.RIGHT_OF, this.titleBar.getLeft1ImageView().getId());
            centerLp.addRule(RelativeLayout.LEFT_OF, this.titleBar.getRight1TextView().getId());
            centerLp.leftMargin = DPIUtil.getWidthByDesignValue750(30);
            centerLp.rightMargin = DPIUtil.getWidthByDesignValue750(30);
            this.titleBar.getCenterLayout().setLayoutParams(centerLp);
        }
        this.titleBar.loadTheme();
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also triggers onTextChanged, which calls onTextCleared.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only IME actions GO and SEARCH are handled. Returning false leaves any other
                // action to the default handling.
                if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String text = SearchTitleView.this.searchInput.getText().toString();
                String hint = TextUtils.isEmpty(SearchTitleView.this.searchInput.getHint()) ? "" : SearchTitleView.this.searchInput.getHint().toString();
                // The keyboard is hidden whenever there is text or a default keyword, even when
                // the search is then skipped because the hint is blank.
                if (!TextUtils.isEmpty(text.trim()) || !TextUtils.isEmpty(defaultKeyword)) {
                    InputMethodManager imm = (InputMethodManager) SearchTitleView.this.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchTitleView.this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (TextUtils.isEmpty(text.trim()) && TextUtils.isEmpty(hint.trim())) {
                        return false;
                    }
                    // The action is consumed even when no listener is set.
                    if (SearchTitleView.this.listener == null) {
                        return true;
                    }
                    SearchTitleView.this.listener.onKeyboardSearch(text, hint);
                    return true;
                }
                ToastUtils.shortToast(SearchTitleView.this.getContext(), SearchTitleView.this.getContext().getString(R.string.v));
                return true;
            }
        });
        this.searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the text view still handle the touch after the focus
                // request.
                SearchTitleView.this.searchInput.requestFocus();
                return false;
            }
        });
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // lastText holds the content from before each edit.
                lastText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text hides the clear button and calls onTextCleared. Non-empty text shows it and
                // reports onTextTyped unless suppressed.
                if (TextUtils.isEmpty(charSequence)) {
                    clearButton.setVisibility(View.GONE);
                    if(listener != null) {
                        listener.onTextCleared();
                    }
                    return;
                }
                clearButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    if (suppressNextChange) {
                        suppressNextChange = false;
                    } else {
                        if (listener != null) {
                            listener.onTextTyped(charSequence.toString());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * initialText is the text put into the input on attach. hint is the hint. defaultKeyword is the
     * default keyword that lets an empty input pass the first submit check. Null or empty
     * initialText and defaultKeyword become ""; the hint is set as given.
     */
    public void setSearchHints(String initialText, String hint, String defaultKeyword) {
        if (TextUtils.isEmpty(initialText)) {
            initialText = "";
        }
        this.initialText = initialText;
        if (TextUtils.isEmpty(defaultKeyword)) {
            defaultKeyword = "";
        }
        this.defaultKeyword = defaultKeyword;
        this.searchInput.setHint(hint);
    }

    public void refreshTheme() {
        if (this.titleBar != null) {
            this.titleBar.notifyChange();
        }
    }

    class ShowKeyboardTask implements Runnable {
        ShowKeyboardTask() {
        }

        @Override
        public void run() {
            Log.d("SearchTitleView", "弹出键盘");
            SearchUtils.showKeyboard(searchInput);
        }
    }

    /**
     * Moves the cursor to the end, then shows the keyboard 500 ms later through the handler.
     */
    public void showKeyboard() {
        Editable text = this.searchInput.getText();
        Selection.setSelection(this.searchInput.getText(), text.length());
        this.handler.postDelayed(new SearchTitleView.ShowKeyboardTask(), 500L);
    }

    public void setListener(SearchTitleCallback callback) {
        this.listener = callback;
    }

    /**
     * Every attach replaces the typed text with initialText. This setText fires the text watcher,
     * so the listener receives onTextCleared or onTextTyped. The cursor moves to the end only for
     * non-empty text.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.searchInput.setText(this.initialText);
        if (!TextUtils.isEmpty(this.initialText)) {
            this.searchInput.setText(this.initialText);
            this.searchInput.setSelection(this.initialText.length());
        }
    }
}
