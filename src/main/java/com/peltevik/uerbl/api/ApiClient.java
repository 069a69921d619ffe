/*
 * Wraps each server endpoint in a method that fills a form-parameter map and hands it to
 * OkHttpUtils, which runs the request and delivers the outcome to the caller's Callback. Every
 * call except checkVersion is a POST. The caller passes the account id and password in on each
 * request; they are not read from stored state. Nothing is returned or held between calls, so the
 * methods can be used in any order once the caller has the credentials.
 */
package com.peltevik.uerbl.api;

import android.text.TextUtils;

import com.peltevik.uerbl.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * API
 */
public class ApiClient {

    /**
     * 获取版本信息
     */
    public void checkVersion(Callback callback) {
        // The app flag travels in the query string, so this GET sends no body parameters.
        String url = "http://nursery.example/Public/Mobile/check_ver.php?appflag=demo";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(callback);
    }

    /**
     * 登录
     */
    public void login(String username, String password, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The username goes under the deantel key, while the later calls identify the account by
        // deanid.
        params.put("deantel", username);
        params.put("deanpwd", password);
        OkHttpUtils
                .post()
                .url("http://nursery.example/dmobile.php?s=/Login/login/")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 通过幼儿园ID登录
     */
    public void loginWithNursery(String userId, String password, String nurseryid, Callback callback) {
        // Unlike the other methods, this one adds parameters one by one through the builder
        // instead of from a map.
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Login/appmodule/")
                .addParams("deanid", userId)
                .addParams("deanpwd", password)
                .addParams("nurseryid", nurseryid)
                .build()
                .execute(callback);
        // Only the ids are logged, and LogUtils prints nothing unless its debug flag is on. The
        // request has already been queued when this line runs.
        LogUtils.logInfo("id ：" + userId + " nurseryid : " + nurseryid);

    }

    /**
     * 通讯录
     */
    public void getContactList(String userId, String password, String nurseryid, String classId, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deanid", userId);
        params.put("deanpwd", password);
        params.put("nurseryid", nurseryid);
        // classid is sent only when a class is given; a null classId leaves the key out entirely
        // rather than sending an empty value.
        if (classId != null) {
            params.put("classid", classId);
        }
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Contacts/Contactslist/")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 获取用户基本信息
     */
    public void getMemberInfo(String userId, String password, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deanid", userId);
        params.put("deanpwd", password);

        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Member/MemberInfo")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 修改个人信息
     *
     * @param card     证件号码，为空时不提交
     * @param type     证件类型，为空时不提交
     */
    public void editMember(String userId, String password, String name, String sex,
                           String weixin, String email, String card, String type, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deanid", userId);
        params.put("deanpwd", password);
        params.put("name", name);
        params.put("sex", sex);
        params.put("weixin", weixin);
        params.put("email", email);
        // TextUtils.isEmpty is true for both null and "", so a blank card number or card type
        // leaves that field out of the request.
        if (!TextUtils.isEmpty(card)) {
            params.put("card_number", card);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("card_type", type);
        }
        // The log copy drops deanpwd, so the password stays out of the log while the request below
        // still carries it.
        HashMap<String, String> loggedParams = new HashMap<>(params);
        loggedParams.remove("deanpwd");
        LogUtils.logInfo(loggedParams.toString());
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Member/EditMember")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 修改头像
     */
    public void editAvatar(String deanid, String deanpwd, String nurseryid, String avatar, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deanid", deanid);
        params.put("deanpwd", deanpwd);
        params.put("nurseryid", nurseryid);
        params.put("avatar", avatar);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Member/EditAvatar")
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 修改登录密码
     */
    public void modifyPassword(String deandid, String deandpwd, String oldpwd, String newpwd, Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The current credentials authenticate the call and oldpass/newpass carry the change, so
        // the caller passes the current password twice when they match.
        params.put("deanid", deandid);
        params.put("deanpwd", deandpwd);
        params.put("oldpass", oldpwd);
        params.put("newpass", newpwd);
        OkHttpUtils.post()
                .url("http://nursery.example/dmobile.php?s=/Person/modifypassword")
                .params(params)
                .build()
                .execute(callback);
    }

}
