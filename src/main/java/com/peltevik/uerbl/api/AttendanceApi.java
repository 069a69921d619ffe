/*
 * Sends form POST requests to the backend's Attendance endpoints, asking for class lists, one
 * class's details or a teacher list. Each method posts the deanid, deanpwd and nurseryid fields
 * plus its own, and an optional date is sent under the key time. Results arrive only through the
 * supplied Callback, and the class keeps no state.
 */
package com.peltevik.uerbl.api;

import com.peltevik.uerbl.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class AttendanceApi {
    //获取某日班级列表
    public void getClassListSomeDay(String u_id,String u_pwd,String nursery_id,String attDate,Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid",u_id);
        params.put("deanpwd",u_pwd);
        params.put("nurseryid",nursery_id);
        // attDate is posted as time only when non-null, so null sends a request with no time field
        // at all.
        if(attDate!=null){
            params.put("time",attDate);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Attendance/ClassListSomeDay");
        postFormBuilder.params(params).build().execute(callback);
    }
    //获取班级考勤信息
    public void getClassInfo(String u_id,String u_pwd,String nursery_id,String classId,String attDate,Callback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid",u_id);
        params.put("deanpwd",u_pwd);
        params.put("nurseryid",nursery_id);
        params.put("classid",classId);
        // classid is always sent, but time follows the same null rule as in getClassListSomeDay.
        if(attDate!=null){
            params.put("time",attDate);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Attendance/ClassInfo");
        postFormBuilder.params(params).build().execute(callback);
    }
    /**
     * 某日考勤老师列表
     * @param deanid
     * @param deanpwd
     * @param nurseryid
     * @param time
     * @param callback
     */
    public void getTeacherSomeDay(String deanid,String deanpwd,String nurseryid,String time,String type,Callback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("deanid",deanid);
        params.put("deanpwd",deanpwd);
        params.put("nurseryid",nurseryid);
        if(time!=null){
            params.put("time",time);
        }
        // type is put unconditionally, unlike time, and its value is also written to the log on
        // the next line.
        params.put("type",type);
        LogUtils.logInfo("type : "+type);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url("http://school-api.example/dmobile.php?s=/Attendance/TeacherSomeDay");
        postFormBuilder.params(params).build().execute(callback);
    }
}
