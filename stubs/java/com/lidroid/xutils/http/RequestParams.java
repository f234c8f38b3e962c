// Stands in for xUtils 2's HTTP part: RequestParams (addBodyParameter adds a value or a file).
package com.lidroid.xutils.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps parameters as parallel name and value lists in the order they were added, with duplicate
 * names allowed. It writes them as a URL-encoded string for a query or form, or as a multipart
 * body with each file streamed from disk.
 */
public class RequestParams {
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }

    /** True when a file was added, so the parameters go as multipart/form-data. */
    public boolean hasFile() {
        return values.stream().anyMatch(v -> v instanceof File);
    }

    /** name=value pairs joined by '&', URL-encoded; a null value gives the bare name. */
    public String encode(String charset) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(names.get(i)), charset));
            Object value = values.get(i);
            if (value != null) {
                sb.append('=').append(URLEncoder.encode(value.toString(), charset));
            }
        }
        return sb.toString();
    }

    /** Writes all parameters as a multipart/form-data body with the given boundary. */
    public void writeMultipart(OutputStream out, String boundary, String charset) throws IOException {
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (value instanceof File) {
                head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                try (InputStream in = new FileInputStream((File) value)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            } else {
                head.append("\r\nContent-Type: text/plain; charset=").append(charset).append("\r\n\r\n");
                out.write(head.toString().getBytes(charset));
                if (value != null) {
                    out.write(value.toString().getBytes(charset));
                }
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }
}
