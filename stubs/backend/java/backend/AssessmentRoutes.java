/* Backend stand-in (see Backend): assessment tasks, scores, statistics, reports, personal tasks and daily assessment. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the assessment screens, computed from the seed key "assessment" and the seed
 * teachers (type "1" front, "2" back). Lists are paged newest first: minid asks for the rows
 * older than that id; an empty page answers data null.
 */
class AssessmentRoutes {
    static final int PAGE = 10;
    static final String DETAIL_PAGE = "/Public/Mobile/assess_detail.php";
    static final String REPORT_PAGE = "/Public/Mobile/assess_report.php";
    /** A 1×1 PNG, served for the seed's picture attachments and chart reports. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static void register(final Backend backend) {
        final AssessmentRoutes a = new AssessmentRoutes(backend);
        backend.files.put("/Uploads/fj/plan21.jpg", PNG);
        backend.files.put("/Uploads/report/chart1.png", PNG);
        backend.files.put("/Uploads/fj/reflect21.doc", "教学反思".getBytes(StandardCharsets.UTF_8));
        backend.files.put("/Uploads/report/report2.xlsx", "后勤月度考核报表".getBytes(StandardCharsets.UTF_8));

        // ---- tasks, indicators, scores, attachments ----
        backend.route("/AssessmentTask/TaskList", a.authed(request -> a.data(a.page(a.list("tasks"), request.param("minid")))));
        backend.route("/AssessmentTask/TaskListMore", a.authed(request -> a.data(a.page(a.list("tasks"), request.param("minid")))));
        backend.route("/AssessmentTask/task_status", a.authed(request -> {
            JsonObject task = a.item("tasks", "id", request.param("id"));
            String status = request.param("status");
            if (task == null) {
                return Backend.status(false, "任务不存在");
            }
            if (!"0".equals(status) && !"1".equals(status)) {
                return Backend.status(false, "状态错误");
            }
            task.addProperty("status", Integer.parseInt(status));
            return Backend.status(true, "0".equals(status) ? "任务已开启" : "任务已关闭");
        }));
        backend.route("/AssessmentTask/jxkh_list", a.authed(request -> {
            List<JsonObject> rows = new ArrayList<>();
            if (a.item("tasks", "id", request.param("taskid")) != null) {
                for (JsonObject indicator : a.list("indicators")) {
                    if (indicator.get("assessid").getAsString().equals(request.param("assessid"))
                            && indicator.get("parent").getAsString().equals(request.param("parent"))) {
                        rows.add(indicator);
                    }
                }
            }
            Map<String, Object> answer = a.data(rows);
            answer.put("assessid", request.intParam("assessid", 0));
            answer.put("taskid", request.intParam("taskid", 0));
            return answer;
        }));
        backend.route("/AssessmentTask/jxkh_info", a.authed(request -> {
            JsonObject task = a.item("tasks", "id", request.param("taskid"));
            if (task == null) {
                return a.data(null);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject teacher : a.teachersOf(a.item("assessments", "id", task.get("assessid").getAsString()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", teacher.get("id").getAsInt());
                row.put("teachername", teacher.get("teachername").getAsString());
                JsonObject score = a.score(request.param("taskid"), request.param("zbid"), teacher.get("id").getAsString());
                row.put("teacherscore", score == null ? "" : number(score.get("score").getAsDouble()));
                rows.add(row);
            }
            return a.data(rows);
        }));
        backend.route("/AssessmentTask/pingfen", a.authed(request -> a.submitScores(request)));
        backend.route("/AssessmentTask/teacher_fj", a.authed(request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject attachment : a.list("attachments")) {
                if (attachment.get("fj_zbid").getAsString().equals(request.param("zbid"))
                        && attachment.get("fj_taskid").getAsString().equals(request.param("taskid"))
                        && attachment.get("fj_uid").getAsString().equals(request.param("tid"))) {
                    rows.add(attachment);
                }
            }
            return a.data(rows);
        }));

        // ---- statistics and the teacher's detail page ----
        backend.route("/AssessmentTask/AssessCount", a.authed(request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject assessment : a.pageRows(a.list("assessments"), request.param("minid"))) {
                List<JsonObject> teachers = a.teachersOf(assessment);
                double sum = 0;
                for (JsonObject teacher : teachers) {
                    sum += a.total(assessment, teacher);
                }
                double average = teachers.isEmpty() ? 0 : sum / teachers.size();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", assessment.get("id").getAsString());
                row.put("ass_name", assessment.get("ass_name").getAsString());
                row.put("posts", assessment.get("posts").getAsString());
                row.put("posts_name", assessment.get("posts_name").getAsString());
                row.put("t_t_score", average);
                row.put("assess_counts_pj", number(Math.round(average * 100) / 100.0));
                rows.add(row);
            }
            return a.data(rows.isEmpty() ? null : rows);
        }));
        backend.route("/AssessmentTask/TeacherList", a.authed(request -> {
            JsonObject assessment = a.item("assessments", "id", request.param("assessid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (assessment != null) {
                for (JsonObject teacher : a.pageRows(a.teachersOf(assessment), request.param("minid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", teacher.get("id").getAsString());
                    row.put("teachername", teacher.get("teachername").getAsString());
                    row.put("jobname", teacher.get("jobname").getAsString());
                    row.put("t_t_score", a.total(assessment, teacher));
                    row.put("url", "http://nursery.example" + DETAIL_PAGE + "?assessid=" + assessment.get("id").getAsString()
                            + "&teacherid=" + teacher.get("id").getAsString());
                    rows.add(row);
                }
            }
            return a.data(rows.isEmpty() ? null : rows);
        }));
        backend.route(DETAIL_PAGE, request -> {
            if (backend.dean(request) == null) {
                return html("考核详情", "<p>请先登录</p>");
            }
            JsonObject assessment = a.item("assessments", "id", request.param("assessid"));
            JsonObject teacher = backend.find("teachers", "id", String.valueOf(request.param("teacherid")));
            if (assessment == null || teacher == null) {
                return html("考核详情", "<p>没有这条考核</p>");
            }
            StringBuilder body = new StringBuilder("<h3>" + teacher.get("teachername").getAsString() + " · "
                    + assessment.get("ass_name").getAsString() + "</h3><table>");
            for (JsonObject indicator : a.list("indicators")) {
                if (indicator.get("assessid").getAsString().equals(assessment.get("id").getAsString())
                        && indicator.get("str_manage").getAsInt() != 0) {
                    body.append("<tr><td>").append(indicator.get("zb_name").getAsString()).append("</td><td>")
                            .append(number(a.indicatorScore(assessment, indicator, teacher))).append("</td></tr>");
                }
            }
            body.append("</table><p>总分：").append(number(a.total(assessment, teacher))).append("</p>");
            return html("考核详情", body.toString());
        });

        // ---- reports ----
        backend.route("/Report/index", a.authed(request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject report : a.pageRows(a.list("reports"), request.param("minid"))) {
                JsonObject assessment = a.item("assessments", "id", report.get("assessid").getAsString());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", report.get("id").getAsString());
                row.put("ass_name", assessment.get("ass_name").getAsString());
                row.put("posts_name", assessment.get("posts_name").getAsString());
                row.put("start_time", report.get("start_time").getAsString());
                row.put("end_time", report.get("end_time").getAsString());
                row.put("url", report.get("url").getAsString());
                rows.add(row);
            }
            return a.data(rows.isEmpty() ? null : rows);
        }));
        backend.route(REPORT_PAGE, request -> {
            JsonObject assessment = a.item("assessments", "id", request.param("assessid"));
            if (assessment == null) {
                return html("考核报表", "<p>没有这份报表</p>");
            }
            StringBuilder body = new StringBuilder("<h3>" + assessment.get("ass_name").getAsString() + "</h3><table>");
            for (JsonObject teacher : a.teachersOf(assessment)) {
                body.append("<tr><td>").append(teacher.get("teachername").getAsString()).append("</td><td>")
                        .append(number(a.total(assessment, teacher))).append("</td></tr>");
            }
            return html("考核报表", body.append("</table>").toString());
        });

        // ---- personal tasks ----
        backend.route("/Mywork/MyworkClassList", a.authed(request -> a.data(a.list("mywork_categories"))));
        backend.route("/Mywork/MyworkList", a.authed(request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject work : a.pageRows(a.list("myworks"), request.param("minid"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", work.get("id").getAsString());
                row.put("mywork_name", work.get("mywork_name").getAsString());
                row.put("add_time", work.get("add_time").getAsString());
                row.put("introduction", work.get("content").getAsString());
                row.put("class_name", a.categoryName(work));
                row.put("mywork_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(work.get("add_time").getAsLong() * 1000)));
                rows.add(row);
            }
            return a.data(rows.isEmpty() ? null : rows);
        }));
        backend.route("/Mywork/Mywork_detail", a.authed(request -> {
            JsonObject work = a.item("myworks", "id", request.param("mywork_id"));
            if (work == null) {
                return a.data(null);
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("mywork_name", work.get("mywork_name").getAsString());
            detail.put("content", work.get("content").getAsString());
            detail.put("class_name", a.categoryName(work));
            detail.put("class_id", work.get("class_id").getAsString());
            detail.put("mywork_path", work.get("mywork_path").getAsString());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", detail);
            return answer;
        }));
        backend.route("/Mywork/MyworkDo", a.authed(request -> a.saveWork(request)));
        backend.route("/Mywork/MyworkDelete", a.authed(request -> {
            JsonObject work = a.item("myworks", "id", request.param("id"));
            if (work == null) {
                return Backend.status(false, "任务不存在");
            }
            a.section().getAsJsonArray("myworks").remove(work);
            return Backend.status(true, "删除成功");
        }));

        // ---- daily assessment ----
        backend.route("/AssessmentDaily/TeacherList", a.authed(request -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement element : backend.array("teachers")) {
                JsonObject teacher = element.getAsJsonObject();
                if (teacher.get("type").getAsString().equals(request.param("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", teacher.get("id").getAsString());
                    row.put("teachername", teacher.get("teachername").getAsString());
                    rows.add(row);
                }
            }
            return a.data(rows);
        }));
        backend.route("/AssessmentDaily/RckhList", a.authed(request -> a.data(a.list("daily_items"))));
        backend.route("/AssessmentDaily/rckh_post", a.authed(request -> {
            JsonObject teacher = backend.find("teachers", "id", String.valueOf(request.param("teacherid")));
            JsonObject item = a.item("daily_items", "id", request.param("dailyid"));
            String time = request.param("rckh_time");
            if (teacher == null || item == null || time == null || !time.matches("\\d+")) {
                return Backend.status(false, "请完整填写全部内容");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", a.section().getAsJsonArray("daily_records").size() + 1);
            record.addProperty("teacherid", teacher.get("id").getAsInt());
            record.addProperty("dailyid", item.get("id").getAsString());
            record.addProperty("rckh_time", Long.parseLong(time));
            a.section().getAsJsonArray("daily_records").add(record);
            return Backend.status(true, "提交成功");
        }));
    }

    private final Backend backend;

    private AssessmentRoutes(Backend backend) {
        this.backend = backend;
    }

    /** Refuses a request whose deanid/deanpwd do not match a head. */
    private Backend.Route authed(final Backend.Route route) {
        return request -> backend.dean(request) == null ? Backend.status(false, "用户名或密码错误") : route.handle(request);
    }

    JsonObject section() {
        return backend.data.getAsJsonObject("assessment");
    }

    List<JsonObject> list(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : section().getAsJsonArray(name)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    JsonObject item(String name, String field, String value) {
        return Backend.find(section().getAsJsonArray(name), field, value);
    }

    Map<String, Object> data(Object rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", rows);
        return answer;
    }

    /** Rows newest first (highest id), older than minid when given, at most PAGE; null when none. */
    List<JsonObject> page(List<JsonObject> rows, String minid) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort((x, y) -> Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject row : sorted) {
            if ((minid == null || row.get("id").getAsInt() < Integer.parseInt(minid)) && page.size() < PAGE) {
                page.add(row);
            }
        }
        return page.isEmpty() ? null : page;
    }

    /** page(), with no rows as an empty list, for the routes that build their rows from it. */
    List<JsonObject> pageRows(List<JsonObject> rows, String minid) {
        List<JsonObject> page = page(rows, minid);
        return page == null ? new ArrayList<>() : page;
    }

    /** The seed teachers an assessment is for: those whose type is its posts. */
    List<JsonObject> teachersOf(JsonObject assessment) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement element : backend.array("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            if (assessment != null && teacher.get("type").getAsString().equals(assessment.get("posts").getAsString())) {
                teachers.add(teacher);
            }
        }
        return teachers;
    }

    JsonObject score(String taskid, String zbid, String uid) {
        for (JsonObject score : list("scores")) {
            if (score.get("taskid").getAsString().equals(taskid) && score.get("zbid").getAsString().equals(zbid)
                    && score.get("uid").getAsString().equals(uid)) {
                return score;
            }
        }
        return null;
    }

    /** A teacher's score on one indicator, summed over the assessment's tasks. */
    double indicatorScore(JsonObject assessment, JsonObject indicator, JsonObject teacher) {
        double sum = 0;
        for (JsonObject task : list("tasks")) {
            if (task.get("assessid").getAsString().equals(assessment.get("id").getAsString())) {
                JsonObject score = score(task.get("id").getAsString(), indicator.get("id").getAsString(), teacher.get("id").getAsString());
                sum += score == null ? 0 : score.get("score").getAsDouble();
            }
        }
        return sum;
    }

    /** A teacher's total in an assessment: the scores of all its tasks and indicators. */
    double total(JsonObject assessment, JsonObject teacher) {
        double sum = 0;
        for (JsonObject indicator : list("indicators")) {
            if (indicator.get("assessid").getAsString().equals(assessment.get("id").getAsString())) {
                sum += indicatorScore(assessment, indicator, teacher);
            }
        }
        return sum;
    }

    /** Stores the scores of one indicator (CSV touid/score in the same order); "" clears one. */
    Object submitScores(Backend.Request request) {
        JsonObject task = item("tasks", "id", request.param("taskid"));
        JsonObject indicator = item("indicators", "id", request.param("zbid"));
        if (task == null || indicator == null || indicator.get("str_manage").getAsInt() == 0
                || !indicator.get("assessid").getAsString().equals(task.get("assessid").getAsString())) {
            return Backend.status(false, "考核项不存在");
        }
        if (task.get("status").getAsInt() != 0) {
            return Backend.status(false, "任务已关闭，不能评分");
        }
        String[] uids = String.valueOf(request.param("touid")).split(",", -1);
        String[] scores = String.valueOf(request.param("score")).split(",", -1);
        if (uids.length != scores.length) {
            return Backend.status(false, "评分数据不完整");
        }
        double max = indicator.get("zb_end").getAsDouble();
        for (int i = 0; i < uids.length; i++) {
            if (backend.find("teachers", "id", uids[i]) == null) {
                return Backend.status(false, "教师不存在");
            }
            if (!scores[i].isEmpty() && (!scores[i].matches("\\d+(\\.\\d+)?") || Double.parseDouble(scores[i]) > max)) {
                return Backend.status(false, "分数应在0到" + number(max) + "之间");
            }
        }
        JsonArray stored = section().getAsJsonArray("scores");
        for (int i = 0; i < uids.length; i++) {
            JsonObject old = score(task.get("id").getAsString(), indicator.get("id").getAsString(), uids[i]);
            if (old != null) {
                stored.remove(old);
            }
            if (!scores[i].isEmpty()) {
                JsonObject score = new JsonObject();
                score.addProperty("taskid", task.get("id").getAsInt());
                score.addProperty("zbid", indicator.get("id").getAsInt());
                score.addProperty("uid", Integer.parseInt(uids[i]));
                score.addProperty("score", Double.parseDouble(scores[i]));
                stored.add(score);
            }
        }
        return Backend.status(true, "评分成功");
    }

    String categoryName(JsonObject work) {
        JsonObject category = item("mywork_categories", "id", work.get("class_id").getAsString());
        return category == null ? "" : category.get("class_name").getAsString();
    }

    /** Adds a personal task, or updates the one named by id; fj_pic is Base64 + "<=(@_@)=>" + time. */
    Object saveWork(Backend.Request request) {
        if (item("mywork_categories", "id", request.param("class_id")) == null) {
            return Backend.status(false, "请选择任务分类");
        }
        String name = request.param("mywork_name");
        String content = request.param("content");
        if (name == null || name.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return Backend.status(false, "请填写任务名称和内容");
        }
        JsonObject work;
        if (request.param("id") != null) {
            work = item("myworks", "id", request.param("id"));
            if (work == null) {
                return Backend.status(false, "任务不存在");
            }
        } else {
            int id = 0;
            for (JsonObject row : list("myworks")) {
                id = Math.max(id, row.get("id").getAsInt());
            }
            work = new JsonObject();
            work.addProperty("id", id + 1);
            work.addProperty("mywork_path", "");
            work.addProperty("add_time", System.currentTimeMillis() / 1000);
            section().getAsJsonArray("myworks").add(work);
        }
        work.addProperty("class_id", request.param("class_id"));
        work.addProperty("mywork_name", name);
        work.addProperty("content", content);
        String picture = request.param("fj_pic");
        if (picture != null) {
            String[] parts = picture.split("<=\\(@_@\\)=>");
            String path = "/Uploads/mywork/" + work.get("id").getAsString() + "_" + (parts.length > 1 ? parts[1] : "0") + ".jpg";
            backend.files.put(path, Base64.getMimeDecoder().decode(parts[0]));
            work.addProperty("mywork_path", path);
        }
        return Backend.status(true, "保存成功");
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }
}
