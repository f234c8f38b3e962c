// Stand-in for the app's shop server (tests and the start command only): request parameters of one call.
package shopserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Query-string and body parameters merged (form-urlencoded or multipart/form-data), looked up by
 * name without regard to case. A bare name without "=" has the value "".
 */
public final class Params {

    /** A file part of a multipart body. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final List<String[]> values = new ArrayList<>();
    final List<FilePart> files = new ArrayList<>();

    static Params parse(String rawQuery, String contentType, byte[] body) {
        Params p = new Params();
        if (rawQuery != null) {
            p.addForm(rawQuery);
        }
        if (body != null && body.length > 0) {
            String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
            if (type.startsWith("multipart/")) {
                p.addMultipart(contentType, body);
            } else {
                p.addForm(new String(body, StandardCharsets.UTF_8).trim());
            }
        }
        return p;
    }

    private void addForm(String form) {
        for (String part : form.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                values.add(new String[]{decode(part), ""});
            } else {
                values.add(new String[]{decode(part.substring(0, eq)), decode(part.substring(eq + 1))});
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void addMultipart(String contentType, byte[] body) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            addPart(body, start, end);
            pos = next;
        }
    }

    private void addPart(byte[] body, int start, int end) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart;
        if (headerEnd >= 0 && headerEnd <= end) {
            contentStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
            contentStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, contentStart, Math.max(0, end - contentStart));
        if (fileName != null) {
            files.add(new FilePart(name, fileName, type, out.toByteArray()));
        } else {
            values.add(new String[]{name, new String(out.toByteArray(), StandardCharsets.UTF_8)});
        }
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            int eq = piece.indexOf('=');
            if (eq > 0 && piece.substring(0, eq).trim().equalsIgnoreCase(attr)) {
                return piece.substring(eq + 1).trim().replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** First value of the first of these names present (case-insensitive), or null. */
    public String get(String... names) {
        for (String name : names) {
            for (String[] v : values) {
                if (v[0].equalsIgnoreCase(name)) {
                    return v[1];
                }
            }
        }
        return null;
    }

    /** Like {@link #get} but "" instead of null, trimmed. */
    public String str(String... names) {
        String v = get(names);
        return v == null ? "" : v.trim();
    }

    /** Every value under this name (case-insensitive). */
    public List<String> all(String name) {
        List<String> out = new ArrayList<>();
        for (String[] v : values) {
            if (v[0].equalsIgnoreCase(name)) {
                out.add(v[1]);
            }
        }
        return out;
    }

    /**
     * A value sent under a hidden (empty) name: the empty-named parameter, else one of the given
     * names, else the only parameter there is.
     */
    public String hidden(String... names) {
        String v = get("");
        if (v == null || v.isEmpty()) {
            v = get(names);
        }
        if ((v == null || v.isEmpty()) && values.size() == 1) {
            v = values.get(0)[1];
        }
        return v == null ? "" : v.trim();
    }

    public FilePart file(String name) {
        for (FilePart f : files) {
            if (f.name.equalsIgnoreCase(name)) {
                return f;
            }
        }
        return files.isEmpty() ? null : files.get(0);
    }

    public int size() {
        return values.size();
    }
}
