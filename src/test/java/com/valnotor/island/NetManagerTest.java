/*
 * Sends requests through NetManager.inc().run and records the outcome in a Seen callback, then
 * polls with until until either callback has run. Three outcomes are pinned: an unparseable reply
 * reaches onError with no request and a JsonSyntaxException; a refused connection reaches onError
 * with the built request and an IOException; a reply with res non-zero reaches onSuccess and
 * leaves saved login data unchanged. Every test also requires the callback to run on the main
 * looper.
 */
package com.valnotor.island;

import static com.valnotor.island.TestAppState.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.valnotor.island.data.AppDataModel;
import com.valnotor.island.data.AppSaveData;
import com.valnotor.island.network.NetManager;
import com.valnotor.island.network.request.BaseRequest;
import com.valnotor.island.network.request.UpdateInfoRequest;
import com.valnotor.island.network.response.BaseResponse;
import com.valnotor.island.network.response.UpdateInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Request;

/** NetManager's branches: a reply that is no JSON, a failed call, a reply with res non-zero. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    /** What a callback saw, and whether it ran on the main thread. */
    static class Seen<T> implements NetManager.RecvCallBack<T> {
        T response;
        Request request;
        Exception error;
        /**
         * Set by whichever callback ran; each test asserts it is true, so success and error must
         * both arrive on the main looper.
         */
        boolean onMain;

        public void onSuccess(T r) {
            onMain = Looper.getMainLooper().isCurrentThread();
            response = r;
        }

        public void onError(Request r, Exception e) {
            onMain = Looper.getMainLooper().isCurrentThread();
            request = r;
            error = e;
        }

        /**
         * Polled by until: either callback having run counts, so a test waits the same way for a
         * reply and for a failure.
         */
        boolean done() {
            return response != null || error != null;
        }
    }

    /**
     * Anonymous BaseRequest parsed as BaseResponse, with an empty initData body, so only the URL
     * format and path shape the call.
     */
    private static BaseRequest to(String urlFormat, String path) {
        return new BaseRequest(urlFormat, path, BaseResponse.class) {
            public void initData() {
            }
        };
    }

    @Before
    public void setUp() {
        TestAppState.reset();
        StandIn.server();
    }

    @After
    public void tearDown() {
        TestAppState.reset();
    }

    @Test
    public void unparseableReplyReportsNoRequest() {
        // the lyric file is text, not the API's JSON
        Seen<BaseResponse> seen = new Seen<>();
        NetManager.inc().run(to("http://media.example/lrc/%s.lrc", "1001"), seen);
        until("reply", seen::done);
        assertNull(seen.request);
        assertTrue(seen.error instanceof JsonSyntaxException);
        assertTrue(seen.onMain);
    }

    @Test
    public void failedCallReportsTheRequest() {
        // nothing listens on port 1 of this machine
        Seen<BaseResponse> seen = new Seen<>();
        NetManager.inc().run(to("http://127.0.0.1:1/island/?%s/%d", "api/musicMenu"), seen);
        until("failure", seen::done);
        assertNotNull(seen.request);
        // The format's %s takes the path and %d takes 0, giving the URL the failure reports.
        assertEquals("http://127.0.0.1:1/island/?api/musicMenu/0", seen.request.url().toString());
        assertTrue(seen.error instanceof IOException);
        assertTrue(seen.onMain);
    }

    @Test
    public void refusedReplyLeavesSavedDataAlone() {
        AppDataModel.LoginData login = new AppDataModel.LoginData();
        login.nick_name = "旧名字";
        // Saved beforehand so the last assertion can tell whether the refused update overwrote it.
        AppSaveData.saveLoginData(login);
        // an unknown user: the server answers res non-zero, so the sent name must not be saved
        UpdateInfoRequest request = new UpdateInfoRequest();
        request.setUser_id("0");
        request.setNick_name("新名字");
        Seen<UpdateInfoResponse> seen = new Seen<>();
        NetManager.inc().run(request, seen);
        until("reply", seen::done);
        assertEquals("用户不存在", seen.response.meta.msg);
        assertTrue(seen.response.meta.res != 0);
        assertTrue(seen.onMain);
        assertEquals("旧名字", AppSaveData.getLoginData().nick_name);
    }
}
