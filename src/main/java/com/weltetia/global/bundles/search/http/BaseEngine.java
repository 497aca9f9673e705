/*
 * Base for the request engines; it keeps an HttpGroupUtil and releases its HTTP group on destroy,
 * skipping that step when none was given.
 */
package com.weltetia.global.bundles.search.http;

import com.weltetia.cleanmvp.engine.HttpGroupUtil;

public abstract class BaseEngine {
    protected HttpGroupUtil httpGroupUtil;

    public BaseEngine(HttpGroupUtil httpGroupUtil) {
        this.httpGroupUtil = httpGroupUtil;
    }

    public void destroy(){
        if(httpGroupUtil != null){
            httpGroupUtil.destroyHttpGroup();
        }
    }

    public HttpGroupUtil getHttpGroupUtil() {
        return httpGroupUtil;
    }
}
