// Stands in for xUtils 2's HTTP part: HttpRequest, of which only its HttpMethod is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET,
        POST
    }
}
