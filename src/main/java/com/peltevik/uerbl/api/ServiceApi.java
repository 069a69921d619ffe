/*
 * Calls the leave, approval, member and article endpoints for the signed-in account. Most methods
 * start from buildBaseParams, which adds the account id, password and nursery id, adds their own
 * keys, and posts through OkHttpUtils to the caller's Callback. Those three values are read once
 * from SharedPrefs.prefs and then held in static fields. Every instance shares the cached values,
 * so clearCache must run after the stored account changes or the old credentials are sent.
 * getCardNumber is the one synchronous call and returns the raw response body.
 */
package com.peltevik.uerbl.api;

import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

/**
 * API Service
 */
public class ServiceApi {

    /**
     * Static, so all instances share one cached credential set; null means the value has not yet
     * been read from preferences.
     */
    private static String cachedDeanId = null;
    private static String cachedDeanPwd = null;
    private static String cachedNurseryId = null;

    private static String getDeanId() {
        if (cachedDeanId == null) {
            // The id is stored as an int, so a missing key becomes "0" rather than null. Once
            // cached, later preference changes are ignored until clearCache runs.
            cachedDeanId = String.valueOf(SharedPrefs.prefs.getInt("deanid", 0));
        }
        return cachedDeanId;
    }

    private static String getDeanPwd() {
        if (cachedDeanPwd == null) {
            cachedDeanPwd = SharedPrefs.prefs.getString("deanpwd", "");
        }
        return cachedDeanPwd;
    }

    /**
     * Public, unlike the other getters, so code outside this class can read the same cached
     * nursery id that the requests send.
     */
    public static String getNurseryId() {
        if (cachedNurseryId == null) {
            cachedNurseryId = "" + SharedPrefs.prefs.getInt("nurseryid", 0);
        }
        return cachedNurseryId;
    }

    /**
     * 清空缓存数据
     */
    public static void clearCache() {
        // Resetting to null forces the next getter call to reread preferences.
        cachedDeanId = null;
        cachedDeanPwd = null;
        cachedNurseryId = null;
    }

    /**
     * 获取基本参数 deanid, deanpwd, nurseryid
     */
    private HashMap<String, String> buildBaseParams() {
        // A fresh map is built per call, so each request can add or overwrite keys without
        // affecting other requests.
        HashMap<String, String> params = new HashMap<>();
        params.put("deanid", getDeanId());
        params.put("deanpwd", getDeanPwd());
        params.put("nurseryid", getNurseryId());
        return params;
    }

    /**
     * 根据月份获取请假列表
     */
    public void getMonthLeaveList(String time, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("month", time);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/leavelist")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取请假详情
     */
    public void getLeaveDetail(String leaveId, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("leave_id", leaveId);
        // Copying before removing deanpwd keeps the password out of the log while params still
        // sends it.
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("deanpwd");
        LogUtils.logInfo(loggedParams);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/leave_detail")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取请假类型
     */
    public void getLeaveTypes(Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/typelist")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 新增请假
     */
    public void addLeave(HashMap data, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        // putAll runs after the base keys, so an entry in data with the same name, for example
        // "nurseryid", replaces the stored value.
        params.putAll(data);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/addleave")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 撤销请假
     */
    public void revokeLeave(String leaveId, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("leave_id", leaveId);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/revoke_leave")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * @param leaveId  请假单ID
     */
    public void updateSickStatus(String leaveId, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("leave_id", leaveId);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/update_sick_status")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取审批列表
     */
    public void getApproveList(String time, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("month", time);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/approve_list")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取审批详情
     *
     * @param leaveId  请假单ID
     */
    public void getApproveDetail(String leaveId, Callback callback) {
        HashMap<String, String> params = buildBaseParams();
        params.put("leave_id", leaveId);
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("deanpwd");
        LogUtils.logInfo(loggedParams);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/approve_detail")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 更新审批状态(通过/不通过)
     *
     * @param approved true 通过 ; false 不通过
     */
    public void updateApproveStatus(String leaveId, boolean approved, Callback callback) {
        // Maps the decision to the server's status code: true sends "2" and false sends "3".
        String applyStatus;
        if (approved) {
            applyStatus = "2";
        } else {
            applyStatus = "3";
        }

        HashMap<String, String> params = buildBaseParams();
        params.put("leave_id", leaveId);
        params.put("apply_status", applyStatus);

        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Leave/update_approve_status")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取卡号
     */

    public String getCardNumber() throws IOException {
        HashMap<String, String> params = buildBaseParams();
        // Executes synchronously and reads the whole body into a String. It blocks the calling
        // thread until the response arrives and throws IOException on failure, so call it off the
        // main thread.
        return OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Member/get_card_number")
                .params(params)
                .build()
                .execute()
                .body().string();
    }


    /**
     * 获取文章分类
     */
    public void getWebsiteTypes(Callback callback) {
        // No base parameters are sent, so the type list does not depend on the signed-in account.
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Dywebsite/type_list")
                .build()
                .execute(callback);
    }


    /**
     * 获取文章列表
     */
    public void getWebsiteList(String typeId, Callback callback, String... params) {
        // Also built without credentials, and the page size is fixed at 20 items.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("size", "20");
        paramsMap.put("typeid", typeId);
        // Only the first extra argument is used, sent as minid. With none the key is omitted, and
        // any further arguments are ignored.
        if (params.length > 0) {
            paramsMap.put("minid", params[0]);
        }
        LogUtils.logInfo(paramsMap);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Dywebsite/website_list")
                .params(paramsMap)
                .build()
                .execute(callback);
    }


    /**
     * Posts the account's base parameters plus assessid, and minid when an extra argument is
     * given, to the assessment teacher-list endpoint.
     */
    public void getTeacherList(String assessid, Callback callback, String... params) {
        HashMap<String, String> paramsMap = buildBaseParams();
        paramsMap.put("assessid", assessid);
        if (params.length > 0) {
            paramsMap.put("minid", params[0]);
        }
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/AssessmentTask/TeacherList")
                .params(paramsMap)
                .build()
                .execute(callback);

    }
}
