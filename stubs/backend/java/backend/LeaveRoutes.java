/* Backend stand-in (see Backend): leave requests. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Leave requests: the staff's (teacherid), which the head approves, and the head's own (deanid).
 * apply_status "1" pending, "2" passed, "3" rejected, "4" reported back (sick_status "1").
 */
class LeaveRoutes {

    static void register(final Backend backend) {
        backend.route("/Leave/typelist", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement element : leave(backend).getAsJsonArray("types")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", element.getAsJsonObject().get("id").getAsString());
                row.put("name", element.getAsJsonObject().get("name").getAsString());
                data.add(row);
            }
            return list(data);
        });
        // The head's own requests made in the month of "month" (unix seconds).
        backend.route("/Leave/leavelist", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject leave : month(backend, request)) {
                if (leave.has("deanid") && leave.get("deanid").getAsString().equals(dean.get("id").getAsString())) {
                    Map<String, Object> row = row(backend, leave);
                    row.put("deanname", dean.get("deanname").getAsString());
                    data.add(row);
                }
            }
            return list(data);
        });
        // The staff's requests made in the month of "month", for the head to approve.
        backend.route("/Leave/approve_list", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject leave : month(backend, request)) {
                if (leave.has("teacherid")) {
                    Map<String, Object> row = row(backend, leave);
                    row.put("applicant_name", teacher(backend, leave).get("teachername").getAsString());
                    data.add(row);
                }
            }
            return list(data);
        });
        backend.route("/Leave/leave_detail", request -> {
            JsonObject dean = backend.dean(request);
            JsonObject leave = own(backend, dean, request);
            if (leave == null) {
                return Backend.status(false, "请假不存在");
            }
            Map<String, Object> answer = detail(backend, leave);
            answer.put("dean_name", dean.get("deanname").getAsString());
            return answer;
        });
        backend.route("/Leave/approve_detail", request -> {
            JsonObject leave = staff(backend, request);
            if (leave == null) {
                return Backend.status(false, "请假不存在");
            }
            Map<String, Object> answer = detail(backend, leave);
            answer.put("applicant_name", teacher(backend, leave).get("teachername").getAsString());
            return answer;
        });
        backend.route("/Leave/addleave", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            String typeid = request.param("typeid");
            String content = request.param("content");
            if (Backend.find(leave(backend).getAsJsonArray("types"), "id", typeid) == null
                    || content == null || content.trim().isEmpty()) {
                return Backend.status(false, "请完整填写全部请假内容");
            }
            long start = Long.parseLong(request.param("start_time"));
            long end = Long.parseLong(request.param("end_time"));
            if (start > end) {
                return Backend.status(false, "时间选择错误");
            }
            JsonObject leave = new JsonObject();
            leave.addProperty("id", Backend.nextId(requests(backend)));
            leave.addProperty("deanid", dean.get("id").getAsInt());
            leave.addProperty("typeid", typeid);
            leave.addProperty("start_time", start);
            leave.addProperty("end_time", end);
            leave.addProperty("content", content);
            leave.addProperty("apply_status", "1");
            leave.addProperty("sick_status", "0");
            leave.addProperty("apply_time", System.currentTimeMillis() / 1000);
            requests(backend).add(leave);
            return Backend.status(true, "申请成功");
        });
        // Revoking withdraws a pending request of the head's own.
        backend.route("/Leave/revoke_leave", request -> {
            JsonObject leave = own(backend, backend.dean(request), request);
            if (leave == null || !leave.get("apply_status").getAsString().equals("1")) {
                return Backend.status(false, "该请假不能撤销");
            }
            requests(backend).remove(leave);
            return Backend.status(true, "撤销成功");
        });
        // Reporting back ends a passed request of the head's own.
        backend.route("/Leave/update_sick_status", request -> {
            JsonObject leave = own(backend, backend.dean(request), request);
            if (leave == null || !leave.get("apply_status").getAsString().equals("2")
                    || !leave.get("sick_status").getAsString().equals("0")) {
                return Backend.status(false, "该请假不能销假");
            }
            leave.addProperty("sick_status", "1");
            leave.addProperty("apply_status", "4");
            return Backend.status(true, "销假成功");
        });
        // Passing ("2") or rejecting ("3") a pending staff request.
        backend.route("/Leave/update_approve_status", request -> {
            JsonObject leave = staff(backend, request);
            String status = request.param("apply_status");
            if (leave == null || !leave.get("apply_status").getAsString().equals("1")
                    || !("2".equals(status) || "3".equals(status))) {
                return Backend.status(false, "该请假不能审批");
            }
            leave.addProperty("apply_status", status);
            return Backend.status(true, "审批成功");
        });
    }

    private static JsonObject leave(Backend backend) {
        return backend.data.getAsJsonObject("leave");
    }

    private static JsonArray requests(Backend backend) {
        return leave(backend).getAsJsonArray("requests");
    }



    /** The head's own request leave_id, or null. */
    private static JsonObject own(Backend backend, JsonObject dean, Backend.Request request) {
        JsonObject leave = dean == null ? null : Backend.find(requests(backend), "id", request.param("leave_id"));
        return leave != null && leave.has("deanid")
                && leave.get("deanid").getAsString().equals(dean.get("id").getAsString()) ? leave : null;
    }

    /** The staff request leave_id, for a logged-in head, or null. */
    private static JsonObject staff(Backend backend, Backend.Request request) {
        JsonObject leave = backend.dean(request) == null ? null : Backend.find(requests(backend), "id", request.param("leave_id"));
        return leave != null && leave.has("teacherid") ? leave : null;
    }


    private static JsonObject teacher(Backend backend, JsonObject leave) {
        return backend.find("teachers", "id", leave.get("teacherid").getAsString());
    }

    /** The requests made in the month holding the unix second "month", newest first. */
    private static List<JsonObject> month(Backend backend, Backend.Request request) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(Long.parseLong(request.param("month")) * 1000);
        from.set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), 1, 0, 0, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : requests(backend)) {
            long applied = element.getAsJsonObject().get("apply_time").getAsLong() * 1000;
            if (applied >= from.getTimeInMillis() && applied < to.getTimeInMillis()) {
                rows.add(element.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("apply_time").getAsLong(), a.get("apply_time").getAsLong()));
        return rows;
    }

    private static Map<String, Object> row(Backend backend, JsonObject leave) {
        JsonObject type = Backend.find(leave(backend).getAsJsonArray("types"), "id", leave.get("typeid").getAsString());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", leave.get("id").getAsString());
        row.put("type_name", type.get("name").getAsString());
        row.put("type_bgcolor", type.get("bgcolor").getAsString());
        row.put("apply_status", leave.get("apply_status").getAsString());
        row.put("apply_time", leave.get("apply_time").getAsString());
        return row;
    }

    private static Map<String, Object> detail(Backend backend, JsonObject leave) {
        JsonObject type = Backend.find(leave(backend).getAsJsonArray("types"), "id", leave.get("typeid").getAsString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type_name", type.get("name").getAsString());
        answer.put("type_bgcolor", type.get("bgcolor").getAsString());
        answer.put("sick_status", leave.get("sick_status").getAsString());
        answer.put("apply_status", leave.get("apply_status").getAsString());
        answer.put("start_time", leave.get("start_time").getAsString());
        answer.put("end_time", leave.get("end_time").getAsString());
        answer.put("leave_content", leave.get("content").getAsString());
        return answer;
    }

    private static Map<String, Object> list(List<Map<String, Object>> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        return answer;
    }
}
