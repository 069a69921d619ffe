/* Backend stand-in (see Backend): teacher and child attendance. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clock-in records are kept in data.attendance.teachers / .children, keyed by day "yyyy-MM-dd",
 * each {id, clock "HH:mm", status}. Days and clock times are in the JVM's default time zone, as
 * the app's date pickers and time formats are; times are answered in unix seconds.
 */
class AttendanceRoutes {

    static void register(final Backend backend) {
        backend.route("/Attendance/TeacherSomeDay", request -> teacherSomeDay(backend, request));
        backend.route("/Attendance/ClassListSomeDay", request -> classListSomeDay(backend, request));
        backend.route("/Attendance/ClassInfo", request -> classInfo(backend, request));
    }

    /** The nursery's teachers (all for type 0, else those of that type) on the day asked. */
    private static Object teacherSomeDay(Backend backend, Backend.Request request) {
        if (backend.dean(request) == null) {
            return Backend.status(false, "用户名或密码错误");
        }
        String type = request.param("type") == null ? "0" : request.param("type");
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement element : backend.array("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if ("0".equals(type) || type.equals(teacher.get("type").getAsString())) {
                teachers.add(teacher);
            }
        }
        JsonObject records = records(backend, "teachers");
        LocalDate day = day(request);
        Map<String, Object> answer = people(teachers, "teachername", records, day);
        answer.put("teacher_counts", String.valueOf(teachers.size()));
        answer.put("p_c_r_counts", answer.get("yes_atten_counts"));
        rates(answer, teachers, records, day);
        return answer;
    }

    /** Every class with its children present on the day asked, and the totals. */
    private static Object classListSomeDay(Backend backend, Backend.Request request) {
        if (backend.dean(request) == null) {
            return Backend.status(false, "用户名或密码错误");
        }
        JsonObject records = records(backend, "children");
        LocalDate day = day(request);
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement element : backend.array("classes")) {
            JsonObject clazz = element.getAsJsonObject();
            List<JsonObject> children = children(backend, clazz.get("id").getAsInt());
            int present = present(children, records, day);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", clazz.get("id").getAsInt());
            row.put("classname", clazz.get("classname").getAsString());
            row.put("child_counts", String.valueOf(children.size()));
            row.put("p_c_r_counts", String.valueOf(present));
            row.put("atten_counts", percent(present, children.size()));
            data.add(row);
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : backend.array("children")) {
            all.add(element.getAsJsonObject());
        }
        int present = present(all, records, day);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        answer.put("child_counts", String.valueOf(all.size()));
        answer.put("p_c_r_counts", String.valueOf(present));
        answer.put("atten_counts", percent(present, all.size()));
        answer.put("days", label(day));
        rates(answer, all, records, day);
        return answer;
    }

    /** One class's children on the day asked: who clocked in (with time and status) and who not. */
    private static Object classInfo(Backend backend, Backend.Request request) {
        if (backend.dean(request) == null) {
            return Backend.status(false, "用户名或密码错误");
        }
        List<JsonObject> children = children(backend, request.intParam("classid", 0));
        return people(children, "name", records(backend, "children"), day(request));
    }

    private static JsonObject records(Backend backend, String kind) {
        return backend.data.getAsJsonObject("attendance").getAsJsonObject(kind);
    }

    /** The day of the `time` param (unix seconds), today if none. */
    private static LocalDate day(Backend.Request request) {
        String time = request.param("time");
        Instant instant = time == null ? Instant.now() : Instant.ofEpochSecond(Long.parseLong(time.trim()));
        return instant.atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String label(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("M月d日"));
    }

    private static List<JsonObject> children(Backend backend, int classid) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : backend.array("children")) {
            if (element.getAsJsonObject().get("classid").getAsInt() == classid) {
                children.add(element.getAsJsonObject());
            }
        }
        return children;
    }

    /** The day's record of the person with this id, or null. */
    private static JsonObject record(JsonObject records, LocalDate day, int id) {
        JsonArray list = records.getAsJsonArray(day.toString());
        if (list != null) {
            for (JsonElement element : list) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int present(List<JsonObject> people, JsonObject records, LocalDate day) {
        int present = 0;
        for (JsonObject person : people) {
            if (record(records, day, person.get("id").getAsInt()) != null) {
                present++;
            }
        }
        return present;
    }

    /** yes_atten [{name, time, status}], no_atten [{name}], their counts and the day's label. */
    private static Map<String, Object> people(List<JsonObject> people, String nameField, JsonObject records,
                                              LocalDate day) {
        List<Map<String, Object>> yes = new ArrayList<>();
        List<Map<String, Object>> no = new ArrayList<>();
        for (JsonObject person : people) {
            JsonObject record = record(records, day, person.get("id").getAsInt());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", person.get(nameField).getAsString());
            if (record == null) {
                no.add(row);
            } else {
                LocalTime clock = LocalTime.parse(record.get("clock").getAsString());
                row.put("time", day.atTime(clock).atZone(ZoneId.systemDefault()).toEpochSecond());
                row.put("status", record.get("status").getAsString());
                yes.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("yes_atten_counts", String.valueOf(yes.size()));
        answer.put("no_atten_counts", String.valueOf(no.size()));
        answer.put("days", label(day));
        answer.put("yes_atten", yes);
        answer.put("no_atten", no);
        answer.put("atten_counts", percent(yes.size(), people.size()));
        return answer;
    }

    /**
     * week_atten_counts and month_atten_counts: clock-ins over (people × days with records) from
     * the week's Monday, and from the month's first day, up to the day asked.
     */
    private static void rates(Map<String, Object> answer, List<JsonObject> people, JsonObject records, LocalDate day) {
        answer.put("week_atten_counts", rate(people, records, day.with(DayOfWeek.MONDAY), day));
        answer.put("month_atten_counts", rate(people, records, day.withDayOfMonth(1), day));
    }

    private static String rate(List<JsonObject> people, JsonObject records, LocalDate from, LocalDate to) {
        int present = 0;
        int possible = 0;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            if (records.has(day.toString())) {
                present += present(people, records, day);
                possible += people.size();
            }
        }
        return percent(present, possible);
    }

    private static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(100.0 * part / whole) + "%";
    }
}
