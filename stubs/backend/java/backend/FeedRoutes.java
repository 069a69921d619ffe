/* Backend stand-in (see Backend): posts, labels, classes, likes, comments and publishing. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The posts of data "posts": each holds its poster (userid), label (typeid), classes (classid),
 * pictures (pic_list, thumbnails "thumb_…" with the full picture beside), video_path, likes and
 * comments. A page of the feed holds PAGE posts, newest first; a page of comments COMMENT_PAGE
 * comments, oldest first.
 */
class FeedRoutes {
    static final int PAGE = 3;
    static final int COMMENT_PAGE = 3;

    static void register(final Backend backend) {
        for (JsonElement label : backend.array("labels")) {
            backend.files.put(classPic(label.getAsJsonObject().get("id").getAsInt()), Backend.PNG);
        }
        for (JsonElement element : backend.array("posts")) {
            JsonObject post = element.getAsJsonObject();
            backend.files.put(post.get("avatar").getAsString(), Backend.PNG);
            if (post.get("pic_list").isJsonArray()) {
                for (JsonElement pic : post.getAsJsonArray("pic_list")) {
                    String path = pic.getAsJsonObject().get("pic_path").getAsString();
                    backend.files.put(path, Backend.PNG);
                    backend.files.put(path.replace("thumb_", ""), Backend.PNG);
                }
            }
            if (!post.get("video_path").getAsString().isEmpty()) {
                backend.files.put(post.get("video_path").getAsString(), new byte[0]);
            }
        }

        // The classes a post can go to.
        backend.route("/Dynamic/DynamicBanjiList/", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            return data(backend.array("classes"));
        });
        // The post labels (types).
        backend.route("/Dynamic/DynamicClassList/", request -> {
            if (backend.dean(request) == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            return data(backend.array("labels"));
        });
        backend.route("/Dynamic/DynamicList/", request -> list(backend, request, Integer.MAX_VALUE));
        backend.route("/Dynamic/DynamicListMore", request -> list(backend, request, request.intParam("minid", 0)));

        // Toggles the head's like of a post.
        backend.route("/Dynamic/dynamiclikes", request -> {
            JsonObject dean = backend.dean(request);
            JsonObject post = dean == null ? null : backend.find("posts", "id", request.param("dynamicid"));
            if (post == null) {
                return Backend.status(false, dean == null ? "用户名或密码错误" : "动态不存在");
            }
            JsonArray likes = post.getAsJsonArray("likes");
            JsonObject own = own(likes, dean);
            if (own != null) {
                likes.remove(own);
                return Backend.status(true, "已取消点赞");
            }
            JsonObject like = new JsonObject();
            like.add("userid", dean.get("id"));
            like.add("username", dean.get("jobname"));
            likes.add(like);
            return Backend.status(true, "点赞成功");
        });
        // Adds a comment (dynamicid, content) or deletes the head's own comment (comment_id).
        backend.route("/Dynamic/dynamic_comment", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            if (request.param("comment_id") != null) {
                for (JsonElement element : backend.array("posts")) {
                    JsonArray comments = element.getAsJsonObject().getAsJsonArray("comments");
                    for (JsonElement comment : comments) {
                        if (comment.getAsJsonObject().get("id").getAsString().equals(request.param("comment_id"))) {
                            if (comment.getAsJsonObject().get("userid").getAsInt() != dean.get("id").getAsInt()) {
                                return Backend.status(false, "只能删除自己的评论");
                            }
                            comments.remove(comment);
                            return Backend.status(true, "删除成功");
                        }
                    }
                }
                return Backend.status(false, "评论不存在");
            }
            JsonObject post = backend.find("posts", "id", request.param("dynamicid"));
            String content = request.param("content");
            if (post == null || content == null || content.trim().isEmpty()) {
                return Backend.status(false, post == null ? "动态不存在" : "评论内容不能为空");
            }
            int id = 0;
            for (JsonElement element : backend.array("posts")) {
                for (JsonElement comment : element.getAsJsonObject().getAsJsonArray("comments")) {
                    id = Math.max(id, comment.getAsJsonObject().get("id").getAsInt());
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", id + 1);
            comment.add("userid", dean.get("id"));
            comment.add("username", dean.get("jobname"));
            comment.addProperty("content", content);
            post.getAsJsonArray("comments").add(comment);
            Map<String, Object> answer = Backend.status(true, "评论成功");
            answer.put("commentid", id + 1);
            return answer;
        });
        // A page of a post's comments after minid (the first page without it).
        backend.route("/Dynamic/DynamicCommentList", request -> {
            JsonObject post = backend.dean(request) == null ? null : backend.find("posts", "id", request.param("dynamicid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, Object>> page = new ArrayList<>();
            if (post != null) {
                int minid = request.intParam("minid", 0);
                for (JsonElement element : post.getAsJsonArray("comments")) {
                    if (element.getAsJsonObject().get("id").getAsInt() > minid && page.size() < COMMENT_PAGE) {
                        page.add(comment(element.getAsJsonObject()));
                    }
                }
            }
            answer.put("comment_list", page);
            return answer;
        });
        // Deletes one of the head's own posts.
        backend.route("/Dynamic/DynamicDelete/", request -> {
            JsonObject dean = backend.dean(request);
            JsonObject post = dean == null ? null : backend.find("posts", "id", request.param("dynamicid"));
            if (post == null || post.get("userid").getAsInt() != dean.get("id").getAsInt()) {
                return Backend.status(false, dean == null ? "用户名或密码错误" : "无权删除该动态");
            }
            backend.array("posts").remove(post);
            return Backend.status(true, "删除成功");
        });
        // Deletes some pictures (picid: comma list) of one of the head's own posts.
        backend.route("/Dynamic/DynamicDeletePic/", request -> {
            JsonObject dean = backend.dean(request);
            JsonObject post = dean == null ? null : backend.find("posts", "id", request.param("dynamicid"));
            if (post == null || post.get("userid").getAsInt() != dean.get("id").getAsInt() || !post.get("pic_list").isJsonArray()) {
                return Backend.status(false, dean == null ? "用户名或密码错误" : "无权删除该照片");
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(request.param("picid")).split(","));
            Iterator<JsonElement> pics = post.getAsJsonArray("pic_list").iterator();
            while (pics.hasNext()) {
                if (ids.contains(pics.next().getAsJsonObject().get("id").getAsString())) {
                    pics.remove();
                }
            }
            return Backend.status(true, "删除成功");
        });
        // Publishes a post; allpic holds "base64<=(@_@)=>seconds" pictures joined by commas.
        backend.route("/Dynamic/DynamicAdd/", request -> {
            JsonObject dean = backend.dean(request);
            if (dean == null) {
                return Backend.status(false, "用户名或密码错误");
            }
            int id = backend.nextId("posts");
            JsonObject post = new JsonObject();
            post.addProperty("id", id);
            post.add("userid", dean.get("id"));
            post.add("username", dean.get("jobname"));
            post.add("avatar", dean.get("deanavatar"));
            backend.files.put(dean.get("deanavatar").getAsString(), Backend.PNG);
            post.addProperty("caption", request.param("diary"));
            post.addProperty("typeid", request.intParam("typeid", 0));
            JsonArray classes = new JsonArray();
            for (String classid : String.valueOf(request.param("classid")).split(",")) {
                if (!classid.trim().isEmpty()) {
                    classes.add(Integer.parseInt(classid.trim()));
                }
            }
            post.add("classid", classes);
            post.addProperty("is_all", request.param("is_all"));
            post.addProperty("classAll", request.param("classAll"));
            post.addProperty("is_website", request.param("is_website"));
            post.addProperty("addtime", System.currentTimeMillis() / 1000);
            JsonArray pics = new JsonArray();
            int picId = 0;
            for (JsonElement element : backend.array("posts")) {
                if (element.getAsJsonObject().get("pic_list").isJsonArray()) {
                    for (JsonElement pic : element.getAsJsonObject().getAsJsonArray("pic_list")) {
                        picId = Math.max(picId, pic.getAsJsonObject().get("id").getAsInt());
                    }
                }
            }
            if (request.param("allpic") != null) {
                for (String entry : request.param("allpic").split(",")) {
                    byte[] picture = Base64.getMimeDecoder().decode(entry.split("<=\\(@_@\\)=>")[0]);
                    String path = "/Uploads/dynamic/" + id + "_" + (pics.size() + 1) + ".png";
                    String thumb = "/Uploads/dynamic/thumb_" + id + "_" + (pics.size() + 1) + ".png";
                    backend.files.put(path, picture);
                    backend.files.put(thumb, picture);
                    JsonObject pic = new JsonObject();
                    pic.addProperty("id", ++picId);
                    pic.addProperty("pic_path", thumb);
                    pics.add(pic);
                }
            }
            post.add("pic_list", pics.size() == 0 ? JsonNull.INSTANCE : pics);
            post.addProperty("video_path", "");
            post.add("likes", new JsonArray());
            post.add("comments", new JsonArray());
            backend.array("posts").add(post);
            return Backend.status(true, "发布成功");
        });
    }

    /** A page of posts older than before (by id), for the label typeid ("0": all) and classid. */
    private static Object list(Backend backend, Backend.Request request, int before) {
        JsonObject dean = backend.dean(request);
        if (dean == null) {
            return Backend.status(false, "用户名或密码错误");
        }
        int typeid = request.intParam("typeid", 0);
        int classid = request.intParam("classid", -1);
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : backend.array("posts")) {
            JsonObject post = element.getAsJsonObject();
            boolean inClass = classid == -1;
            for (JsonElement id : post.getAsJsonArray("classid")) {
                inClass |= id.getAsInt() == classid;
            }
            if (post.get("id").getAsInt() < before && inClass && (typeid == 0 || post.get("typeid").getAsInt() == typeid)) {
                posts.add(post);
            }
        }
        posts.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        List<Map<String, Object>> page = new ArrayList<>();
        for (JsonObject post : posts.subList(0, Math.min(PAGE, posts.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"id", "username", "avatar", "caption", "addtime", "typeid", "pic_list", "video_path"}) {
                row.put(key, post.get(key));
            }
            row.put("class_pic_path", classPic(post.get("typeid").getAsInt()));
            JsonArray likes = post.getAsJsonArray("likes");
            row.put("is_likes", own(likes, dean) != null ? 1 : 0);
            row.put("is_delete", post.get("userid").getAsInt() == dean.get("id").getAsInt() ? 1 : 0);
            row.put("likes_list", likes);
            JsonArray comments = post.getAsJsonArray("comments");
            row.put("comment_nums", comments.size());
            List<Map<String, Object>> preview = new ArrayList<>();
            for (int i = 0; i < Math.min(3, comments.size()); i++) {
                preview.add(comment(comments.get(i).getAsJsonObject()));
            }
            row.put("comment_list", preview);
            page.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", page.isEmpty() ? null : page);
        return answer;
    }

    private static Map<String, Object> comment(JsonObject comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", comment.get("id"));
        row.put("commentid", comment.get("id"));
        row.put("content", comment.get("content"));
        row.put("username", comment.get("username"));
        return row;
    }

    private static JsonObject own(JsonArray likes, JsonObject dean) {
        for (JsonElement like : likes) {
            if (like.getAsJsonObject().get("userid").getAsInt() == dean.get("id").getAsInt()) {
                return like.getAsJsonObject();
            }
        }
        return null;
    }

    private static String classPic(int typeid) {
        return "/Uploads/label/" + typeid + ".png";
    }

    private static Map<String, Object> data(Object rows) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", rows);
        return answer;
    }
}
