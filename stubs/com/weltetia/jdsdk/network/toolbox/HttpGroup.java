package com.weltetia.jdsdk.network.toolbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the framework's request group: add() POSTs the request's JSON body to
 * http://host/client.action?functionId=id on a background thread and calls the listener back on
 * the main looper. Replies of requests with a local cache time are kept in memory for that time.
 * A failure of a request with notifyUser is toasted on the group's screen. cancel() drops the
 * replies of everything still pending.
 */
public class HttpGroup {

    public interface OnAllListener {
        void onStart();

        void onProgress(int max, int progress);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    public interface OnCommonListener {
        void onReady(HttpSettingParams httpSettingParams);

        void onEnd(HttpResponse httpResponse);

        void onError(HttpError httpError);
    }

    /** Handed to OnCommonListener.onReady just before the request is sent. */
    public static class HttpSettingParams {
        private final HttpSetting httpSetting;

        HttpSettingParams(HttpSetting httpSetting) {
            this.httpSetting = httpSetting;
        }

        public HttpSetting getHttpSetting() {
            return httpSetting;
        }
    }

    /** Ties the group's replies to a screen: they are dropped once it is finishing. */
    public static class HttpGroupSetting {
        private Activity myActivity;

        public void setMyActivity(Activity myActivity) {
            this.myActivity = myActivity;
        }

        public Activity getMyActivity() {
            return myActivity;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpGroup");
        t.setDaemon(true);
        return t;
    });
    private static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    private static class CacheEntry {
        final long time;
        final String body;

        CacheEntry(long time, String body) {
            this.time = time;
            this.body = body;
        }
    }

    private final HttpGroupSetting httpGroupSetting = new HttpGroupSetting();
    private volatile boolean cancelled;

    public HttpGroupSetting getHttpGroupSetting() {
        return httpGroupSetting;
    }

    /** Drops the replies of all pending and later requests of this group. */
    public void cancel() {
        cancelled = true;
    }

    public void add(final HttpSetting setting) {
        if (cancelled || setting == null) {
            return;
        }
        final String url = setting.getUrl();
        final String body = setting.getBody();
        final Object listener = setting.getListener();
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!deliverable()) {
                return;
            }
            if (listener instanceof OnAllListener) {
                ((OnAllListener) listener).onStart();
            } else if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onReady(new HttpSettingParams(setting));
            }
        });
        EXECUTOR.execute(() -> {
            HttpResponse response = null;
            HttpError error = null;
            String cacheKey = url + "\n" + body;
            try {
                CacheEntry cached = setting.isLocalFileCache() ? CACHE.get(cacheKey) : null;
                boolean fresh = cached != null && System.currentTimeMillis() - cached.time < setting.getLocalFileCacheTime();
                String text = fresh ? cached.body : post(url, body);
                response = new HttpResponse(setting, text);
                response.getFastJsonObject();
                if (!fresh && setting.isLocalFileCache() && setting.getLocalFileCacheTime() > 0) {
                    CACHE.put(cacheKey, new CacheEntry(System.currentTimeMillis(), text));
                }
            } catch (Throwable t) {
                error = t instanceof HttpError ? (HttpError) t : new HttpError(String.valueOf(t.getMessage()), t);
            }
            final HttpResponse result = response;
            final HttpError failure = error;
            main.post(() -> {
                if (!deliverable() || listener == null) {
                    return;
                }
                if (failure != null) {
                    Activity activity = httpGroupSetting.getMyActivity();
                    if (setting.isNotifyUser() && activity != null) {
                        Toast.makeText(activity, failure.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    if (listener instanceof OnAllListener) {
                        ((OnAllListener) listener).onError(failure);
                    } else {
                        ((OnCommonListener) listener).onError(failure);
                    }
                } else if (listener instanceof OnAllListener) {
                    ((OnAllListener) listener).onEnd(result);
                } else {
                    ((OnCommonListener) listener).onEnd(result);
                }
            });
        });
    }

    private boolean deliverable() {
        Activity activity = httpGroupSetting.getMyActivity();
        return !cancelled && (activity == null || !activity.isFinishing());
    }

    private static String post(String url, String body) throws Exception, HttpError {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpError("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
