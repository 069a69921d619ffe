/*
 * Calls the real ApiClient login against the test backend and checks the parsed DeanBean for a
 * right and a wrong password. The helper turns the asynchronous callback into a return value. The
 * response is stored in an AtomicReference, and the test thread waits on it until it is set.
 */
package com.peltevik.uerbl.api;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.bean.DeanBean;
import com.peltevik.uerbl.bean.JsonGenericsSerializator;
import com.zhy.http.okhttp.callback.GenericsCallback;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ApiClientTest extends AppTestCase {

    private DeanBean login(String tel, String password) throws Exception {
        final AtomicReference<DeanBean> answer = new AtomicReference<>();
        new ApiClient().login(tel, password, new GenericsCallback<DeanBean>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(DeanBean response, int id) {
                answer.set(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A refused login is expected to arrive through onResponse with status "error", so
                // reaching onError always fails the test.
                throw new AssertionError(e);
            }
        });
        // The reference is written on the callback thread and read here, and AtomicReference makes
        // that write visible across threads.
        waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void loginWithTheRightPasswordGivesTheHeadAndNursery() throws Exception {
        DeanBean dean = login("13800000001", "123456");
        assertEquals("success", dean.getStatus());
        assertEquals(12, dean.getId());
        assertEquals(3, dean.getNurseryid());
        assertEquals("阳光幼儿园", dean.getNurseryname());
        assertNotNull(dean.getToken());
    }

    @Test
    public void loginWithAWrongPasswordIsRefusedWithAReason() throws Exception {
        DeanBean dean = login("13800000001", "wrong");
        assertEquals("error", dean.getStatus());
        assertEquals("用户名或密码错误", dean.getInfo());
    }
}
