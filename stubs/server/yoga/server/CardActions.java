// Stand-in for the app's backend: card_* actions (card types and their course relations).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class CardActions {
    private CardActions() { }

    static void register(YogaServer s) {
    }
}
