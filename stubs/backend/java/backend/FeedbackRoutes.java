/* Backend stand-in (see Backend): parents' feedback. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeedbackRoutes {

    /** Feedback answered a page at a time (the app sends no size). */
    static final int PAGE = 10;

    static void register(final Backend backend) {
        backend.route("/Feedback/FeedbackList", request -> page(backend, request, Integer.MAX_VALUE));
        backend.route("/Feedback/FeedbackListMore", request -> page(backend, request, request.intParam("minid", 0)));
    }

    /**
     * The head's nursery's feedback, newest first, below the id minid: {"data": [...]}, with data
     * null once there is no more.
     */
    private static Object page(Backend backend, Backend.Request request, int minid) {
        if (backend.dean(request) == null) {
            return Backend.status(false, "用户名或密码错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.array("feedback")) {
            JsonObject feedback = element.getAsJsonObject();
            if (feedback.get("id").getAsInt() < minid) {
                rows.add(feedback);
            }
        }
        rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonObject feedback : rows.subList(0, Math.min(PAGE, rows.size()))) {
            JsonObject child = backend.find("children", "id", feedback.get("childid").getAsString());
            JsonObject clazz = backend.find("classes", "id", child.get("classid").getAsString());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", feedback.get("id").getAsInt());
            row.put("username", feedback.get("username").getAsString());
            row.put("content", feedback.get("content").getAsString());
            row.put("avatar", feedback.get("avatar").getAsString());
            row.put("fbtime", feedback.get("fbtime").getAsLong());
            row.put("classname", clazz.get("classname").getAsString());
            data.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data.isEmpty() ? null : data);
        return answer;
    }
}
