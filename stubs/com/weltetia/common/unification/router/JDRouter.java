package com.weltetia.common.unification.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.search.entity.SearchInfo;

/**
 * Stand-in for the framework's router. It knows one route of this module,
 * "router://JDSearchListModule/showProductList?...", which opens ProductListActivity with the
 * query parameters as String extras, except that "sortKey" is handed on as an int,
 * "sourceType"/"sourceValue" as the SourceEntity "source", and the channel fields as the
 * SearchInfo "searchinfo" (the forms the list screen reads). Any other route, or a start that
 * fails, reports onError.
 */
public class JDRouter {

    public static final int ERROR_NO_ROUTE = 404;
    public static final int ERROR_START_FAILED = 500;

    private final Context context;
    private final String url;
    private CallBackListener listener;

    private JDRouter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public static JDRouter build(Context context, String url) {
        return new JDRouter(context, url);
    }

    public JDRouter callBackListener(CallBackListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        Uri uri = url == null ? null : Uri.parse(url);
        if (context == null || uri == null || !"router".equals(uri.getScheme())
                || !"JDSearchListModule".equals(uri.getHost()) || !"/showProductList".equals(uri.getPath())) {
            if (listener != null) {
                listener.onError(ERROR_NO_ROUTE);
            }
            return;
        }
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        String sortKey = extras.getString("sortKey");
        if (sortKey != null) {
            try {
                extras.putInt("sortKey", Integer.parseInt(sortKey));
            } catch (NumberFormatException e) {
                extras.remove("sortKey");
            }
        }
        if (extras.containsKey("sourceType")) {
            extras.putSerializable("source", new SourceEntity(extras.getString("sourceType"), extras.getString("sourceValue")));
        }
        if (extras.containsKey("channelName")) {
            SearchInfo info = new SearchInfo();
            info.channelName = extras.getString("channelName");
            info.channelTitle = extras.getString("channelTitle");
            info.cids = extras.getString("cids");
            info.fields = extras.getString("fields");
            info.supermarket = extras.getString("jdSupermarket");
            extras.putSerializable("searchinfo", info);
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.weltetia.global.bundles.search.activity.ProductListActivity");
        intent.putExtras(extras);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(ERROR_START_FAILED);
            }
            return;
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
