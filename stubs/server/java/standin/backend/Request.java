// One HTTP request to the stand-in for the app's backend (for tests and local runs): query, form or multipart fields.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Retrofit sends @FormUrlEncoded fields as x-www-form-urlencoded pairs (a list field as repeated
 * pairs), @Query values in the query string, and @Multipart parts as multipart/form-data.
 */
public final class Request {

    /** One multipart part that carried a file name. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern CONTENT_TYPE = Pattern.compile("(?im)^content-type:\\s*([^;\\s]+)");

    public final String method;
    public final String path;
    private final String host;
    private final Map<String, List<String>> fields = new HashMap<>();
    private final Map<String, Part> files = new HashMap<>();
    private String text = "";

    private Request(String method, String path, String host) {
        this.method = method;
        this.path = path;
        this.host = host;
    }

    static Request read(HttpExchange exchange, String fallbackHost) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                host == null || host.isEmpty() ? fallbackHost : host);
        request.addPairs(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        request.text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            request.addPairs(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (boundary.find()) request.addParts(body, boundary.group(1));
        }
        return request;
    }

    /** The first value of a field, or null when it was not sent. */
    public String field(String name) {
        List<String> values = fields.get(name);
        return values == null ? null : values.get(0);
    }

    /** Every value of a repeated field (e.g. "IconID[]"), empty when it was not sent. */
    public List<String> fields(String name) {
        List<String> values = fields.get(name);
        return values == null ? Collections.<String>emptyList() : values;
    }

    /** The body as it came (e.g. a JSON body), UTF-8. */
    public String text() {
        return text;
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** This server as the caller reached it, e.g. "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://" + host + "/";
    }

    private void addField(String name, String value) {
        List<String> values = fields.get(name);
        if (values == null) fields.put(name, values = new ArrayList<>());
        values.add(value);
    }

    private void addPairs(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            addField(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void addParts(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) return;
            int headersEnd = indexOf(body, blankLine, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blankLine.length);
            if (next < 0) return;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + blankLine.length, Math.max(headersEnd + blankLine.length, next - 2));
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher fileName = FILE_NAME.matcher(headers);
                Matcher contentType = CONTENT_TYPE.matcher(headers);
                if (fileName.find()) {
                    files.put(name.group(1), new Part(fileName.group(1), contentType.find() ? contentType.group(1) : null, data));
                } else {
                    addField(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
