/* Backend stand-in (see Backend): the nursery website. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WebsiteRoutes {

    static void register(final Backend backend) {
        // The article types, one tab each: status "1", or "0" when there are none.
        backend.route("/Dywebsite/type_list", request -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonElement element : website(backend).getAsJsonArray("types")) {
                JsonObject type = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", type.get("id").getAsString());
                row.put("class_name", type.get("class_name").getAsString());
                data.add(row);
            }
            return answer(data, "暂无分类");
        });
        // One type's articles, newest first, below the id minid, size a page.
        backend.route("/Dywebsite/website_list", request -> {
            int minid = request.intParam("minid", Integer.MAX_VALUE);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : website(backend).getAsJsonArray("articles")) {
                JsonObject article = element.getAsJsonObject();
                if (article.get("typeid").getAsString().equals(request.param("typeid"))
                        && article.get("id").getAsInt() < minid) {
                    rows.add(article);
                }
            }
            rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            List<Map<String, Object>> data = new ArrayList<>();
            for (JsonObject article : rows.subList(0, Math.min(request.intParam("size", 20), rows.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", article.get("id").getAsString());
                row.put("title", article.get("title").getAsString());
                row.put("date", article.get("date").getAsString());
                row.put("picurl", article.get("picurl").getAsString());
                row.put("url", "http://nursery.example" + pagePath(article.get("id").getAsString()));
                data.add(row);
            }
            return answer(data, "没有数据");
        });
        // Each article's page, a small HTML document made from the article when asked for.
        for (JsonElement element : website(backend).getAsJsonArray("articles")) {
            final JsonObject article = element.getAsJsonObject();
            backend.route(pagePath(article.get("id").getAsString()), request -> {
                return "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString()
                        + "</title></head><body><h1>" + article.get("title").getAsString() + "</h1><p>"
                        + article.get("date").getAsString() + "</p><p>" + article.get("content").getAsString()
                        + "</p></body></html>";
            });
        }
    }

    static String pagePath(String id) {
        return "/website/article/" + id + ".html";
    }

    private static JsonObject website(Backend backend) {
        return backend.data.getAsJsonObject("website");
    }

    private static Map<String, Object> answer(List<Map<String, Object>> data, String empty) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", data.isEmpty() ? "0" : "1");
        answer.put("info", data.isEmpty() ? empty : "");
        answer.put("data", data);
        return answer;
    }
}
