/*
 * Sends form POST requests to the backend's AssessmentTask, Mywork, Report and AssessmentDaily
 * endpoints. Each method builds its request fresh from its arguments and keeps no fields, so calls
 * can come in any order and share no state. Every request carries the caller's deanid, deanpwd and
 * nurseryid first, then the fields for that call. The request is sent through an OkHttpUtils post
 * builder, and the outcome is delivered only to the supplied Callback. Paging works by the caller
 * passing a minid back in, and a few methods log the outgoing fields through LogUtils.
 */
package com.peltevik.uerbl.api;

import com.peltevik.uerbl.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

//考核单位api接口

public class AssessmentApi {
    //考核任务列表
    public void getTaskList(String deanid, String deanpwd, String nurseryid, Callback callback) {
        // The credential triple goes in first under the fixed keys deanid, deanpwd and nurseryid,
        // which the other methods also use. A HashMap keeps no key order, so the order of the form
        // fields is not the order of the put calls.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);

        // The endpoint is fixed per method. Only the form fields change between calls.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/TaskList");
        // execute hands the request to OkHttpUtils and returns without a value. The response or
        // failure reaches the caller only through callback.
        postFormBuilder.params(params).build().execute(callback);
    }
    //考核任务列表更多
    public void getTaskListMore(String deanid, String deanpwd, String nurseryid, String minid, Callback callback) {
        // This is the same request as getTaskList plus a minid field. Here minid is always put,
        // even when it is null, unlike the Mywork and report methods, which drop a null minid.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("minid", minid);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/TaskListMore");
        postFormBuilder.params(params).build().execute(callback);
    }
    //考核任务列表
    public void getAssessList(String deanid, String deanpwd, String nurseryid, String taskid,String assessid,String parent,Callback callback) {
        // taskid, assessid and parent are all sent as given, with no null checks, so the caller
        // decides every value.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("taskid", taskid);
        params.put("assessid",assessid);
        params.put("parent",parent);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/jxkh_list");
        postFormBuilder.params(params).build().execute(callback);
    }
    //考核明细
    public void getAssessInfo(String deanid, String deanpwd, String nurseryid, String taskid,String zb_id,Callback callback) {
        // The zb_id argument is sent under the key zbid. submitScore and getTeacherAttachments use
        // the same key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("taskid", taskid);
        params.put("zbid", zb_id);
        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("deanpwd");
        LogUtils.logInfo(logParams);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/jxkh_info");
        postFormBuilder.params(params).build().execute(callback);
    }
    //提交分数
    public void submitScore(String deanid, String deanpwd, String nurseryid, String zb_id, String taskid,String touid,String score,String tname,Callback callback) {
        // score and tname travel as plain strings with no format check, so any validation of the
        // score value happens on the server.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("zbid", zb_id);
        params.put("taskid", taskid);
        params.put("touid", touid);
        params.put("score", score);
        params.put("tname", tname);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/pingfen");
        postFormBuilder.params(params).build().execute(callback);
    }
    //获取老师附件
    public void getTeacherAttachments(String deanid, String deanpwd, String nurseryid, String zb_id, String taskid,String tid,Callback callback) {
        // tid is posted under its own name alongside zbid and taskid. None of the fields here is
        // optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("zbid", zb_id);
        params.put("taskid", taskid);
        params.put("tid", tid);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/teacher_fj");
        postFormBuilder.params(params).build().execute(callback);
    }
    //修改任务状态
    public void updateTaskStatus(String deanid, String deanpwd, String nurseryid, String id,String status,Callback callback) {
        // The row to change is identified only by id, and status is posted as the raw string
        // supplied.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("id", id);
        params.put("status", status);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/task_status");
        postFormBuilder.params(params).build().execute(callback);
    }
    //院长工作分类列表
    public void getMyworkClassList(String u_id, String u_pwd, String nursery_id, Callback callback) {
        // The u_id, u_pwd and nursery_id arguments are posted under the same deanid, deanpwd and
        // nurseryid keys as the AssessmentTask methods, so both naming styles carry the same
        // credentials.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/MyworkClassList");
        postFormBuilder.params(params).build().execute(callback);
    }

    //院长工作任务列表
    public void getMyworkList(String u_id, String u_pwd, String nursery_id, String minid,Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        // A null minid leaves the field out of the form entirely, so the request then differs from
        // a paged one by the absence of that key.
        if (minid!=null){
            params.put("minid", minid);
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/MyworkList");
        postFormBuilder.params(params).build().execute(callback);
    }
    public void getMyworkListPaged(String u_id, String u_pwd, String nursery_id, String minid,Callback callback) {
        // This builds exactly the same fields and endpoint as getMyworkList, including the
        // optional minid, so the two produce identical requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        if (minid!=null){
            params.put("minid", minid);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/MyworkList");
        postFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 删除工作任务
     * @param u_id
     * @param u_pwd
     * @param nursery_id
     * @param id
     * @param callback
     */
    public void deleteMywork(String u_id, String u_pwd, String nursery_id,String id,Callback callback) {
        // Only the single id field selects what the endpoint deletes. There is no list form here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        params.put("id", id);

        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/MyworkDelete");
        postFormBuilder.params(params).build().execute(callback);
    }
    public void saveMywork(String u_id, String u_pwd, String nursery_id,String Class_id,String mywork_name,String content,String fj_paths,String id,Callback callback){
        // Class_id is posted as class_id, and mywork_name and content are always sent, even when
        // null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        params.put("class_id", Class_id);
        params.put("mywork_name", mywork_name);
        params.put("content", content);
        // fj_paths is posted under the key fj_pic and only when non-null, so passing null leaves
        // the field out of the form.
        if(fj_paths!=null){
            params.put("fj_pic", fj_paths);
        }
        // The id field is added only when non-null. The same endpoint therefore receives requests
        // with and without an id, depending on the caller.
        if(id!=null){
            params.put("id", id);
        }
        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("deanpwd");
        LogUtils.logInfo(logParams);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/MyworkDo");
        postFormBuilder.params(params).build().execute(callback);
    }

    //院长工作详情
    public void getMyworkDetail(String u_id, String u_pwd, String nursery_id,String id,Callback callback) {
        // The id argument is posted under the key mywork_id, not id as in deleteMywork and
        // saveMywork.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        params.put("mywork_id", id);
        // 日志中不输出密码
        Map<String, String> logParams = new HashMap<String, String>(params);
        logParams.remove("deanpwd");
        // The log line appends the endpoint to the map's string form, so each entry shows both the
        // fields and where they were sent.
        LogUtils.logInfo(logParams.toString()+"  http://school-api.example/dmobile.php?s=/Mywork/Mywork_detail");
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Mywork/Mywork_detail");
        postFormBuilder.params(params).build().execute(callback);
    }
    //获取老师考核任务
    public void getAssessCount(String u_id, String u_pwd, String nursery_id,String minid,Callback callback) {
        // Same credential triple and optional minid pattern as getMyworkList, aimed at the
        // AssessCount endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        if (minid!=null){
            params.put("minid", minid);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/AssessCount");
        postFormBuilder.params(params).build().execute(callback);
    }
    public void getAssessCountPaged(String u_id, String u_pwd, String nursery_id,String minid,Callback callback) {
        // Identical fields and endpoint to getAssessCount, so both methods send the same request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        if (minid!=null){
            params.put("minid", minid);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/AssessmentTask/AssessCount");
        postFormBuilder.params(params).build().execute(callback);
    }

    /**
     * 获取院长任务报表
     * @param u_id
     * @param u_pwd
     * @param nursery_id
     * @param minid
     * @param callback
     */
    public void getReportIndex(String u_id, String u_pwd, String nursery_id,String minid,Callback callback) {
        // A null minid omits the field; any other value, including an empty string, is sent as
        // given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        if (minid!=null){
            params.put("minid", minid);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Report/index");
        postFormBuilder.params(params).build().execute(callback);
    }

    public void getReportIndexPaged(String u_id, String u_pwd, String nursery_id,String minid,Callback callback) {
        // Identical fields and endpoint to getReportIndex, so the two requests cannot be told
        // apart by the server.
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid", u_id);
        params.put("deanpwd", u_pwd);
        params.put("nurseryid", nursery_id);
        if (minid!=null){
            params.put("minid", minid);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Report/index");
        postFormBuilder.params(params).build().execute(callback);
    }


    /**
     * 获取日常考核列表
     * @param deanid
     * @param deanpwd
     * @param nurseryid
     * @param callback
     */
    public void getRckhList(String deanid, String deanpwd,String nurseryid,Callback callback){
       // The fields are added straight through addParams on the chain instead of through a map.
       // The posted form carries the same three credential fields as the map-based calls.
       OkHttpUtils.post()
               .url("http://school-api.example/dmobile.php?s=/AssessmentDaily/RckhList")
               .addParams("deanid", deanid)
               .addParams("deanpwd", deanpwd)
               .addParams("nurseryid", nurseryid)
               .build()
               .execute(callback);
    }

    /**
     * 获取老师列表
     * @param deanid
     * @param deanpwd
     * @param nurseryid
     * @param type
     * @param callback
     */
    public void getTeacherList(String deanid, String deanpwd,String nurseryid,String type,Callback callback){
        // type is passed through unchanged. The set of values the endpoint accepts is not checked
        // here.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/AssessmentDaily/TeacherList")
                .addParams("deanid", deanid)
                .addParams("deanpwd", deanpwd)
                .addParams("nurseryid", nurseryid)
                .addParams("type",type)
                .build()
                .execute(callback);
    }

    /**
     * 提交日常考核
     * @param deanid
     * @param deanpwd
     * @param nurseryid
     * @param teacherid
     * @param dailyid
     * @param rckh_time
     * @param callback
     */
    public void submitRckh(String deanid, String deanpwd,String nurseryid, String teacherid,String dailyid,String rckh_time,Callback callback){
        // rckh_time is forwarded as the caller's string with no parsing, so its format must
        // already match what the server expects.
        OkHttpUtils.post()
                .url("http://school-api.example/dmobile.php?s=/AssessmentDaily/rckh_post")
                .addParams("deanid", deanid)
                .addParams("deanpwd", deanpwd)
                .addParams("nurseryid", nurseryid)
                .addParams("teacherid", teacherid)
                .addParams("dailyid", dailyid)
                .addParams("rckh_time", rckh_time)
                .build()
                .execute(callback);
    }
}
