/* Backend stand-in (see Backend): the head's profile, password, card number and the About page,
 * the version checks and the update package. */
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

class PersonRoutes {

    static final String UPDATE_PATH = "/Public/Mobile/uerbD.apk";

    static void register(final Backend backend) {
        final JsonObject person = backend.data.getAsJsonObject("person");

        backend.route("/Member/MemberInfo", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            JsonObject info = new JsonObject();
            info.add("deanname", dean.get("deanname"));
            info.add("deanavatar", dean.get("deanavatar"));
            info.add("deansex", dean.get("sex"));
            info.add("deanweixin", dean.get("weixin"));
            info.add("deanemail", dean.get("email"));
            info.add("card_number", dean.get("card_number"));
            info.add("card_type", dean.get("card_type"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("data", info);
            return answer;
        });

        backend.route("/Member/EditMember", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            if (request.param("name") == null || request.param("name").isEmpty()) {
                return Backend.status(false, "姓名不能为空");
            }
            dean.addProperty("deanname", request.param("name"));
            dean.addProperty("sex", request.intParam("sex", 0));
            dean.addProperty("weixin", request.param("weixin"));
            dean.addProperty("email", request.param("email"));
            if (request.param("card_number") != null) {
                dean.addProperty("card_number", request.param("card_number"));
            }
            if (request.param("card_type") != null) {
                dean.addProperty("card_type", request.param("card_type"));
            }
            return Backend.status(true, "修改成功");
        });

        // The picture comes as Base64 text; it is stored and served back at its new path.
        backend.route("/Member/EditAvatar", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            byte[] picture = Base64.getMimeDecoder().decode(request.param("avatar"));
            String path = "/Uploads/avatar/d" + dean.get("id").getAsString() + "_" + (backend.files.size() + 1) + ".jpg";
            backend.files.put(path, picture);
            dean.addProperty("deanavatar", path);
            Map<String, Object> answer = Backend.status(true, "头像修改成功");
            answer.put("avatar", path);
            return answer;
        });

        backend.route("/Member/get_card_number", request -> {
            JsonObject dean = backend.dean(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("card_number", dean == null ? "" : dean.get("card_number").getAsString());
            return answer;
        });

        backend.route("/Person/modifypassword", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null || !dean.get("password").getAsString().equals(request.param("oldpass"))) {
                return Backend.status(false, "原密码错误");
            }
            dean.addProperty("password", request.param("newpass"));
            return Backend.status(true, "密码修改成功,请重新登录");
        });

        // appflag=app (the "我的" tab) and appflag=demo (the main screen) each have their version.
        backend.route("/Public/Mobile/check_ver.php", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("uerbD_ver", person.get(request.param("appflag") + "_ver").getAsInt());
            answer.put("dean_info", person.get("dean_info").getAsString());
            return answer;
        });

        backend.route(UPDATE_PATH, request ->
                ("uerbD " + person.get("version_name").getAsString()).getBytes(StandardCharsets.UTF_8));

        backend.route("/Version/about_us", request -> "<html><body><h3>"
                + backend.data.getAsJsonObject("nursery").get("name").getAsString() + "</h3><p>"
                + person.get("about").getAsString() + "</p><p>版本 " + request.param("version_name")
                + "</p></body></html>");
    }
}
