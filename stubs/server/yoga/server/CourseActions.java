// Stand-in for the app's backend: course_* actions (course catalogue, album, evaluations, timetables, class fees, bookings).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class CourseActions {
    private CourseActions() { }

    static void register(YogaServer s) {
    }
}
