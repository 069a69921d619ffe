/*
 * Lets the signed-in dean change their password. The form needs an old password, a new password
 * and a confirmation. The check in submit runs from both the toolbar text and the commit button.
 * It stores the two passwords and calls sendChangePassword, which sends them with the stored dean
 * id and stored password as credentials. On a success status, the stored password and the
 * ServiceApi cache are cleared and the user is sent back to LoginActivity to sign in again.
 */
package com.peltevik.uerbl.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peltevik.uerbl.util.LogUtils;
import com.peltevik.uerbl.LoginActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.api.ApiClient;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.config.SharedPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Set only by submit, right before sendChangePassword reads them, so they always hold the
     * values that passed validation.
     */
    protected String oldPassword;
    protected String newPassword;
    @BindView(R.id.edt_oldpass)
    EditText edtOldPass;
    @BindView(R.id.edt_newpass)
    EditText edtNewPass;
    @BindView(R.id.edt_newpass_confirm)
    EditText edt_newpass_confirm;
    private ApiClient apiClient;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        mContext = this;
        apiClient = new ApiClient();
        initToolbar();

    }

    private void initToolbar() {
        setTitleRes(R.string.title_modify_password);
        setBackText("");
        // The toolbar text is a second entry point to the same submit that btn_commit triggers
        // through @OnClick.
        setRightText(R.string.commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The checks run in order and only the first one that fails shows a toast, so a form with
     * every field empty reports only the missing old password.
     */
    @OnClick(R.id.btn_commit)
    void submit() {
        if (TextUtils.isEmpty(edtOldPass.getText().toString())) {
            UerbLeaderApplication.showToast(
                    R.string.input_old_password_error);
        } else if (TextUtils.isEmpty(edtNewPass.getText().toString())) {
            UerbLeaderApplication.showToast(
                    R.string.input_new_password_error);
        } else if (TextUtils.isEmpty(edt_newpass_confirm.getText().toString())) {
            UerbLeaderApplication.showToast(
                    R.string.input_confirm_error);
        }
        else if(!TextUtils.isEmpty(edt_newpass_confirm.getText())&&!TextUtils.isEmpty(edtNewPass.getText())&&!edt_newpass_confirm.getText().toString().equals(edtNewPass.getText().toString())){

            // This branch is reached only when all three fields are non-empty, so it fires exactly
            // when the confirmation differs from the new password; String.equals is case- and
            // whitespace-sensitive, so "abc " and "abc" count as a mismatch.
            UerbLeaderApplication.showToast(
                    R.string.modify_password_error);
        }
        else {
            oldPassword = edtOldPass.getText().toString();
            newPassword = edtNewPass.getText().toString();
            sendChangePassword();
        }
    }

    private void sendChangePassword() {
        // A missing deanid is read as 0 and sent as the string "0", and a missing deanpwd is sent
        // as an empty string; the server decides what to do with either.
        apiClient.modifyPassword("" + (SharedPrefs.prefs.getInt("deanid", 0)), SharedPrefs.prefs.getString("deanpwd", ""), oldPassword, newPassword, new StringCallback() {
            @Override
            public void onResponse(String data, int id) {
                parseResponse(data, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                UerbLeaderApplication.showToast(R.string.network_error);
            }

            public void parseResponse(String response, int id) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // The server's info text is shown whatever the status, and optString gives ""
                    // when the key is absent; an unparseable reply is only logged and leaves the
                    // screen open.
                    UerbLeaderApplication.showToast(jsonObj
                            .optString("info"));
                    if (jsonObj.optString("status").equals("success")) {
                        finish();
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP makes an existing LoginActivity in the task come
                        // to the front and removes the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        // The stored password is blanked and the API cache cleared only after a
                        // success status, so the old credentials are not reused.
                        SharedPrefs.prefs.edit().putString("deanpwd", "").apply();
                        ServiceApi.clearCache();
                    }
                } catch (JSONException e) {
                    LogUtils.logError(e, "json 解析错误");
                }

            }
        });

    }
}
