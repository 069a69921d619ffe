/* Backend stand-in (see Backend): the contact list. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class ContactRoutes {

    static void register(final Backend backend) {
        // The nursery's heads under "dean" and its teachers under "teacher", each with its own keys.
        backend.route("/Contacts/Contactslist", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            String nurseryName = backend.data.getAsJsonObject("nursery").get("name").getAsString();
            JsonArray deans = new JsonArray();
            for (JsonElement element : backend.array("deans")) {
                JsonObject dean = element.getAsJsonObject();
                JsonObject contact = new JsonObject();
                contact.add("id", dean.get("id"));
                contact.add("rid", dean.get("rid"));
                contact.add("deanname", dean.get("deanname"));
                contact.add("deanavatar", dean.get("deanavatar"));
                contact.add("deanemail", dean.get("email"));
                contact.add("deanweixin", dean.get("weixin"));
                contact.add("deantel", dean.get("tel"));
                contact.add("lastaction", dean.get("lastaction"));
                contact.addProperty("nurseryname", nurseryName);
                deans.add(contact);
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement element : backend.array("teachers")) {
                JsonObject teacher = element.getAsJsonObject();
                JsonObject contact = new JsonObject();
                for (String key : new String[] {"id", "rid", "teachername", "teacheravatar", "teacheremail",
                        "teacherweixin", "teachertel", "lastaction"}) {
                    contact.add(key, teacher.get(key));
                }
                contact.addProperty("nurseryname", nurseryName);
                teachers.add(contact);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("dean", deans);
            answer.put("teacher", teachers);
            return answer;
        });
    }
}
