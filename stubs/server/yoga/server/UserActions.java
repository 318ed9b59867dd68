// Stand-in for the app's backend: user_* actions (members and visitors, their cards, points, body checks).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class UserActions {
    private UserActions() { }

    static void register(YogaServer s) {
    }
}
