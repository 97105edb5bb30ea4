/*
 * Part of the server stand-in (see StubServer): everything the server knows, in memory, seeded
 * from stubs/server-data.json (or the file named by -Dstub.data). Handlers read and change it
 * with the state locked.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    /** Members by id. */
    public final Map<String, Member> members = new LinkedHashMap<>();
    /** Products by code: {kode, nama, provider, harga (number)}. */
    public final Map<String, JSONObject> products = new LinkedHashMap<>();
    /** Cards by section ("8" home, "3"/"10"/"4"/"11" dashboard): {gambar, jenis, linkweb}. */
    public final Map<String, List<JSONObject>> cards = new HashMap<>();
    /** Requests whose "V1004" is lower get the store prompt. */
    public String minVersion;

    private final JSONObject seed;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private long lastId = 1000;

    State(JSONObject seed) throws JSONException {
        this.seed = seed;
        minVersion = seed.optString("minversion", "0");
        JSONArray ms = seed.getJSONArray("members");
        for (int i = 0; i < ms.length(); i++) {
            Member m = new Member(ms.getJSONObject(i));
            members.put(m.id, m);
        }
        for (JSONObject p : list(seed.getJSONArray("products"))) {
            products.put(p.getString("kode"), p);
        }
        JSONObject cs = seed.getJSONObject("cards");
        for (Iterator<String> it = cs.keys(); it.hasNext(); ) {
            String section = it.next();
            cards.put(section, list(cs.getJSONArray(section)));
        }
    }

    static State load() throws IOException, JSONException {
        File file = new File(System.getProperty("stub.data", "stubs/server-data.json"));
        return new State(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
    }

    /**
     * A named list of records (schedules, transactions, uploads, ...): the data file's top-level
     * array of that name, or a new empty list. The same mutable list on every call.
     */
    public List<JSONObject> table(String name) throws JSONException {
        if (!tables.containsKey(name)) {
            tables.put(name, list(seed.optJSONArray(name)));
        }
        return tables.get(name);
    }

    /** A new id, unique within this state ("1001", "1002", ...). */
    public String nextId() {
        return String.valueOf(++lastId);
    }

    /** The member this device signs in as: the one registered with regId, else the first with no regid. */
    public Member memberForDevice(String regId) {
        for (Member m : members.values()) {
            if (!regId.isEmpty() && m.regid.equals(regId)) {
                return m;
            }
        }
        for (Member m : members.values()) {
            if (m.regid.isEmpty()) {
                return m;
            }
        }
        return null;
    }

    static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }
}
