// Stands in for xUtils 2's HTTP part: HttpRequest.HttpMethod.
package com.a.a.c.b;

public enum d_2 {
    GET,
    POST
}
