/*
 * Listener contract with five events: text cleared, back pressed, a search started from the
 * keyboard or from the button, and each typed change.
 */
package com.weltetia.global.bundles.search.listener;

/**
 * Search title bar events. Both searches carry the typed text and the hint; a typed change carries
 * only the text.
 */
public interface SearchTitleCallback {
    void onTextCleared();
    void onBackClick();

    void onKeyboardSearch(String text, String hint);
    void onSearchButtonClick(String text, String hint);

    void onTextTyped(String text);
}
