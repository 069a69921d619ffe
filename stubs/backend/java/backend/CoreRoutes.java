/* Backend stand-in (see Backend): login, the home modules and the version checks. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class CoreRoutes {

    static void register(final Backend backend) {
        JsonObject nursery = backend.data.getAsJsonObject("nursery");
        backend.files.put(nursery.get("logo").getAsString(), Backend.PNG);
        backend.files.put(nursery.get("index_logo").getAsString(), Backend.PNG);
        for (JsonElement module : backend.array("modules")) {
            backend.files.put(module.getAsJsonObject().get("mlogo").getAsString(), Backend.PNG);
        }
        backend.route("/Login/appmodule", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("modulelist", backend.array("modules"));
            return answer;
        });
        backend.route("/Login/login", request -> {
            JsonObject dean = backend.find("deans", "tel", String.valueOf(request.param("deantel")));
            if (dean == null || !dean.get("password").getAsString().equals(request.param("deanpwd"))) {
                return Backend.status(false, "用户名或密码错误");
            }
            Map<String, Object> answer = Backend.status(true, "登录成功");
            answer.put("id", dean.get("id").getAsInt());
            answer.put("deanname", dean.get("deanname").getAsString());
            answer.put("deanavatar", dean.get("deanavatar").getAsString());
            answer.put("jobname", dean.get("jobname").getAsString());
            answer.put("nurseryid", nursery.get("id").getAsInt());
            answer.put("nurseryname", nursery.get("name").getAsString());
            answer.put("nursery_logo", nursery.get("logo").getAsString());
            answer.put("index_logo", nursery.get("index_logo").getAsString());
            answer.put("token", "token-" + dean.get("id").getAsString());
            return answer;
        });
    }
}
