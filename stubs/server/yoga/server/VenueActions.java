// Stand-in for the app's backend: venue_* actions (staff, rooms, venue set-up).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class VenueActions {
    private VenueActions() { }

    static void register(YogaServer s) {
    }
}
