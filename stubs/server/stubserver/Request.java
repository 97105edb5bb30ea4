/*
 * Part of the server stand-in (see StubServer): one request's form fields (url-encoded or
 * multipart) and uploaded files, with the decryption and token check every handler needs.
 */
package stubserver;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final Map<String, String> fields = new HashMap<>();
    /** Uploaded files: form field name -> bytes (the last file of that name). */
    public final Map<String, byte[]> files = new HashMap<>();

    /** The raw field, "" when absent. */
    public String get(String key) {
        String v = fields.get(key);
        return v == null ? "" : v;
    }

    /** The field decrypted with the app key (""); "" when absent or empty. */
    public String dec(String key) throws Exception {
        return dec(key, "");
    }

    /** The field decrypted with the given secret; "" when absent or empty. */
    public String dec(String key, String secret) throws Exception {
        String v = get(key);
        return v.isEmpty() ? "" : new String(new CryptoHelper().decrypt(v, secret), StandardCharsets.UTF_8);
    }

    /**
     * Token check: "1001" (decrypted with "") names the member; when the request carries "1011",
     * it must decrypt with that member's token to the same id. Null (answer Reply.timeout())
     * for an unknown member, an expired session, a wrong token or an undecryptable field.
     */
    public Member member(State state) {
        try {
            Member m = state.members.get(dec("1001"));
            if (m == null || m.expired) {
                return null;
            }
            if (!get("1011").isEmpty() && !dec("1011", m.token).equals(m.id)) {
                return null;
            }
            return m;
        } catch (Exception e) {
            return null;
        }
    }

    static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            req.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return req;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            if (head.contains("filename=")) {
                files.put(name, value);
            } else {
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String attr) {
        int i = head.indexOf(" " + attr + "=\"") + attr.length() + 3;
        return head.substring(i, head.indexOf('"', i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }
}
