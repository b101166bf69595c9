/*
 * Replaces xUtils 2's HttpUtils (com.lidroid.xutils, not served by any registry).
 * Working replacement, written from the app's calls: send() makes the request with
 * HttpURLConnection on a background thread and delivers the callbacks on the main thread.
 * - configTimeout: connect and read timeout in ms.
 * - configRequestRetryCount: how many more times a failed attempt is tried. A GET is tried again
 *   after any I/O error; another method only when no connection could be made (its body was not
 *   sent), so that a request the server may have taken is not sent twice.
 * - configCurrentHttpCacheExpiry: how long (ms) a GET response is answered from the cache shared
 *   by all HttpUtils; other methods are never cached.
 * A GET carries no body (HttpURLConnection cannot send one); its body entity is left out.
 * A status of 300 or more is a failure: HttpException with the status code, message the reason.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15000;
    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final long DEFAULT_CACHE_EXPIRY = 60000L;

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /** GET responses by URL: body and the time (elapsedRealtime) until which it may be used. */
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();

    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = DEFAULT_TIMEOUT;
    private int retryCount = DEFAULT_RETRY_COUNT;
    private long cacheExpiry = DEFAULT_CACHE_EXPIRY;

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
        return this;
    }

    /**
     * send() returns nothing here, unlike xUtils 2, where it returns an HttpHandler the caller can
     * use to cancel the request; a request started here cannot be cancelled and runs until it
     * succeeds or fails.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                request(method, url, params, callBack);
            }
        });
    }

    private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack) {
        final int timeout = this.timeout;
        final int retryCount = this.retryCount;
        final long cacheExpiry = this.cacheExpiry;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        boolean get = method == HttpRequest.HttpMethod.GET;
        if (get) {
            String cached = cached(url);
            if (cached != null) {
                deliverSuccess(callBack, new ResponseInfo<String>(cached, 200, "OK", true));
                return;
            }
        }
        for (int attempt = 0; ; attempt++) {
            boolean[] sent = new boolean[1];
            try {
                HttpURLConnection connection = open(method, url, params, timeout, sent);
                try {
                    int code = connection.getResponseCode();
                    String reason = connection.getResponseMessage();
                    if (code >= 300) {
                        deliverFailure(callBack, new HttpException(code, reason), reason);
                        return;
                    }
                    String body = read(connection, callBack);
                    if (get) {
                        synchronized (CACHE) {
                            CACHE.put(url, new Object[]{body, SystemClock.elapsedRealtime() + cacheExpiry});
                        }
                    }
                    deliverSuccess(callBack, new ResponseInfo<String>(body, code, reason, false));
                    return;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                if (attempt >= retryCount || (!get && sent[0])) {
                    deliverFailure(callBack, new HttpException(e), e.getMessage());
                    return;
                }
            }
        }
    }

    private static String cached(String url) {
        synchronized (CACHE) {
            Object[] entry = CACHE.get(url);
            if (entry == null) {
                return null;
            }
            if ((Long) entry[1] <= SystemClock.elapsedRealtime()) {
                CACHE.remove(url);
                return null;
            }
            return (String) entry[0];
        }
    }

    private static HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params,
                                          int timeout, boolean[] sent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod(method.name());
        connection.setUseCaches(false);
        HttpEntity entity = null;
        if (params != null) {
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method != HttpRequest.HttpMethod.GET) {
                entity = params.getBodyEntity();
            }
        }
        if (entity == null) {
            connection.connect();
            return connection;
        }
        Header contentType = entity.getContentType();
        if (contentType != null && connection.getRequestProperty("Content-Type") == null) {
            connection.setRequestProperty("Content-Type", contentType.getValue());
        }
        connection.setDoOutput(true);
        long length = entity.getContentLength();
        if (length >= 0) {
            connection.setFixedLengthStreamingMode(length);
        } else {
            connection.setChunkedStreamingMode(0);
        }
        OutputStream out = connection.getOutputStream();
        sent[0] = true;
        try {
            entity.writeTo(out);
        } finally {
            out.close();
        }
        return connection;
    }

    private <T> String read(HttpURLConnection connection, final RequestCallBack<T> callBack) throws IOException {
        final long total = connection.getContentLength();
        Charset charset = Charset.forName("UTF-8");
        String contentType = connection.getContentType();
        if (contentType != null) {
            Matcher m = CHARSET.matcher(contentType);
            if (m.find()) {
                try {
                    charset = Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // an unknown charset name: read as UTF-8
                }
            }
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
                final long current = bytes.size();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reported only while the response is read, with isUploading
                        // always false; xUtils 2 also calls onLoading with true while a request
                        // body is being sent.
                        callBack.onLoading(total, current, false);
                    }
                });
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), charset);
    }

    @SuppressWarnings("unchecked")
    private <T> void deliverSuccess(final RequestCallBack<T> callBack, final ResponseInfo<String> info) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess((ResponseInfo<T>) (ResponseInfo<?>) info);
            }
        });
    }

    private <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
