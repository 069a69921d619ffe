/*
 * Sends form POST requests to the backend's Dynamic and Feedback endpoints to list, page, add and
 * delete posts and pictures, to like posts and to read or write comments. Each method carries the
 * caller's deanid and deanpwd, and most also carry a nurseryid. The like and comment methods do
 * not take a nurseryid argument and read it from SharedPrefs instead, so those calls depend on
 * that stored value. Optional fields are left out of the form when null or when a sentinel value
 * is passed. Responses arrive only through the given Callback, and the class keeps no state.
 */
package com.peltevik.uerbl.api;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class DynamicApi {
    /**
     * Posts only the credential triple; there are no filter fields.
     */
    public void getDynamicBanjiList(String u_id,String u_pwd,String nursery_id,Callback callback){
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicBanjiList/")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("nurseryid",nursery_id)
                .build()
                .execute(callback);
    }

    //动态添加页面班级列表
    public void getDynamicClassList(String u_id,String u_pwd,Callback callback){
        // Unlike the other list calls, this one sends no nurseryid, only deanid and deanpwd.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicClassList/")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .build()
                .execute(callback);
    }

    //动态添加
    public void addDynamic(String u_id,String u_pwd,String typeID,String nursery_id,String class_id,String text,String mPaths,String is_all,String is_class_all,String is_website,String v_pic,String v_paths,Callback callback){
        // Several arguments are renamed on the wire: text becomes diary, mPaths becomes allpic,
        // v_pic becomes video_pic, v_paths becomes video_path and is_class_all becomes classAll.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid",u_id);
        params.put("deanpwd",u_pwd);
        params.put("typeid",typeID);
        params.put("nurseryid",nursery_id);
        params.put("classid",class_id);
        // The four content fields are each sent only when non-null, so a post may omit text,
        // pictures or video independently.
        if(text!=null){
            params.put("diary",text);
        }
        if(mPaths!=null){
            params.put("allpic",mPaths);
        }
        if(v_pic!=null){
            params.put("video_pic",v_pic);
        }
        if(v_paths!=null){
            params.put("video_path",v_paths);
        }
        // The three flags are always put, even when null, and are passed as the caller's strings.
        params.put("is_all",is_all);
        params.put("classAll",is_class_all);
        params.put("is_website",is_website);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicAdd/");
        postFormBuilder.params(params).build().execute(callback);

    }
    //获取动态
    public void getDynamicList(String u_id,String u_pwd,String nursery_id,String classid,String typeid,Callback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid",u_id);
        params.put("deanpwd",u_pwd);
        params.put("nurseryid",nursery_id);
        // classid must be non-null because equals is called on it. The value "-1" drops the
        // classid field, so a request with "-1" carries only the nurseryid and typeid filters.
        if(!classid.equals("-1")){
            params.put("classid",classid);
        }
        params.put("typeid",typeid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicList/");
        postFormBuilder.params(params).build().execute(callback);
    }
    //获取更多的动态
    public void getDynamicListMore(String u_id,String u_pwd,String nursery_id,String classid,String typeid,String minid,Callback callback){
        // Unlike getDynamicList, classid is always sent here, and "-1" is posted as is. minid is
        // added unconditionally.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicListMore")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("nurseryid",nursery_id)
                .addParams("classid",classid)
                .addParams("typeid",typeid)
                .addParams("minid",minid)
                .build()
                .execute(callback);
    }
    //删除动态
    public void deleteDynamic(String u_id,String u_pwd,String dynamicid,Callback callback){
        // Only the dynamicid field identifies the post; there is no nurseryid here.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicDelete/")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("dynamicid",dynamicid)
                .build()
                .execute(callback);
    }
    //删除动态图片
    public void deleteDynamicPic(String u_id,String u_pwd,String dynamicid,String picid,Callback callback){
        // picid together with dynamicid identifies the picture to remove.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicDeletePic/")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("dynamicid",dynamicid)
                .addParams("picid",picid)
                .build()
                .execute(callback);
    }
    //获取反馈列表
    public void getFeedbackList(String u_id,String u_pwd,String nursery_id,Callback callback){
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Feedback/FeedbackList/")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("nurseryid",nursery_id)
                .build()
                .execute(callback);
    }
    //获取更多反馈
    public void getFeedbackListMore(String u_id,String u_pwd,String nursery_id,String minid,Callback callback){
        // Logs u_id, nursery_id and minid joined by slashes. deanpwd is not part of this line.
        LogUtils.logInfo(u_id+"  / "+nursery_id+"  / "+minid+"");
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Feedback/FeedbackListMore")
                .addParams("deanid",u_id)
                .addParams("deanpwd",u_pwd)
                .addParams("nurseryid",nursery_id)
                .addParams("minid",minid)
                .build()
                .execute(callback);
    }

    public void likeDynamic(String deanid, String deanpwd,int dynamicid, Callback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        // The int dynamicid becomes a string by concatenation, for example 42 becomes "42".
        params.put("dynamicid", "" + dynamicid);
        // nurseryid comes from the stored int preference, not from an argument. If nothing is
        // stored under that key, getInt returns 0 and "0" is sent.
        params.put("nurseryid",SharedPrefs.prefs.getInt("nurseryid",0)+"");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/dynamiclikes");
        postFormBuilder.params(params).build().execute(callback);
    }

    public void getDynamicCommentList(String deanid, String deanpwd,int dynamicid,String minid, Callback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("dynamicid", "" + dynamicid);
        // A null minid omits the field, so a request without it differs from a later paged call
        // only by that key.
        if (minid!=null){
            params.put("minid",minid);
        }
        params.put("nurseryid",SharedPrefs.prefs.getInt("nurseryid",0)+"");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/DynamicCommentList");
        postFormBuilder.params(params).build().execute(callback);
    }

    public void postDynamicComment(String deanid, String deanpwd,int dynamicid,String content,String comment_id, Callback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        // A dynamicid of -1 leaves the field out. The same endpoint can then be called with only
        // comment_id and content.
        if (dynamicid!=-1){
            params.put("dynamicid",dynamicid+"");
        }
        if (content!=null){
            params.put("content",content);
        }
        if (comment_id!=null){
            params.put("comment_id",comment_id);
        }
        // Like likeDynamic, nurseryid is read from SharedPrefs at call time, so a later change to
        // the stored value affects the next request.
        params.put("nurseryid",SharedPrefs.prefs.getInt("nurseryid",0)+"");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/Dynamic/dynamic_comment");
        postFormBuilder.params(params).build().execute(callback);
    }
}
