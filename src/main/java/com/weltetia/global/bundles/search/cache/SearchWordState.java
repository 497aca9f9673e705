/*
 * Singleton that keeps the search-word screen's keyword, tip-reply version, hint text and history
 * words. The private constructor makes the eagerly built object from getInstance the only
 * instance.
 */
package com.weltetia.global.bundles.search.cache;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.global.bundles.search.model.entity.Search.WordEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchWordState extends BaseState {
    public String keyword;
    /** Version of the last tip reply; sent on when a suggestion is searched. */
    public String version;
    CharSequence hint;
    /**
     * Nothing here reads or sets this list except clearState. After a clear it is null rather than
     * empty.
     */
    private List<WordEntity> historyWords = new ArrayList<>();
    private static SearchWordState ourInstance = new SearchWordState();

    public static SearchWordState getInstance() {
        return ourInstance;
    }

    private SearchWordState() {
    }

    public CharSequence getHint() {
        return hint;
    }

    /**
     * Drops only the hint and the history words; keyword and version survive. The null checks do
     * not change the outcome.
     */
    @Override
    public void clearState(int params) {
        if (this.hint != null) this.hint = null;
        if (this.historyWords != null) this.historyWords = null;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
