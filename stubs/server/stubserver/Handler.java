/* Part of the server stand-in (see StubServer): one command of the protocol. */
package stubserver;

import org.json.JSONObject;

public interface Handler {
    /** The reply to one request; runs with the state locked. */
    JSONObject handle(Request req, State state) throws Exception;
}
