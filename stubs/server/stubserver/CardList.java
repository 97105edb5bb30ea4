/*
 * Part of the server stand-in (see StubServer): "act" = "sldr2", the card list of one section
 * ("f2", encrypted: "8" home, "3"/"10"/"4"/"11" dashboard) for a signed-in member.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CardList implements Handler {
    @Override
    public JSONObject handle(Request req, State state) throws Exception {
        if (req.member(state) == null) {
            return Reply.timeout();
        }
        List<JSONObject> cards = state.cards.get(req.dec("f2"));
        return Reply.list(cards == null ? new ArrayList<>() : cards);
    }
}
