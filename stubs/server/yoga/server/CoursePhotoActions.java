// Stand-in for the app's backend: coursePhoto_* actions (course timetable posters).
package yoga.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class CoursePhotoActions {
    private CoursePhotoActions() { }

    static void register(YogaServer s) {
    }
}
