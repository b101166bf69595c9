/*
 * Replaces xUtils 2's HttpRequest (com.lidroid.xutils, not served by any registry).
 * Working replacement of the part the app uses: the HttpMethod that HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
