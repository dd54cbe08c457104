/*
 * Calls the API server through JsonReader.request and checks which answers come back whole and
 * which become an ApiException, and that https addresses go through TLS. It then checks the
 * lenient map readers on hand-built values.
 */
package com.ixronex.liangyihui.timer;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.api.client.ApiConfig;
import com.ixronex.liangyihui.timer.exception.ApiException;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import javax.net.ssl.SSLException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class JsonReaderTest extends AppTest {

    @Test
    public void aRefusalComesBackWholeAndTransportFaultsAreApiExceptions() throws Exception {
        ApiConfig session = new ApiConfig();
        Map answer = (Map) JsonReader.request(JsonReader.Method.POST, session.getApiServer(), "api/send_code/",
                new String[]{"phone", "123"}, session);
        // A refused call comes back as parsed JSON, with status false and a message, rather than
        // being thrown.
        assertFalse(JsonReader.getBoolean(answer, "status"));
        assertEquals("手机号码格式不正确", answer.get("message"));

        for (String path : new String[]{"api/no_such_call/", "img/goods1.png"}) {
            try {
                // requestUrl throws on any status but 200, and parse throws on a body that is not
                // JSON, so both paths end in the catch.
                JsonReader.request(JsonReader.Method.GET, session.getApiServer(), path, null, session);
                fail(path + " should fail");
            } catch (ApiException expected) {
                // a 404, then a body that is not JSON
            }
        }
        // An https address is spoken to in TLS: a server that hangs up ends the handshake.
        final ServerSocket hangUp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The thread accepts a single connection and closes it at once, before any TLS answer.
        new Thread() {
            public void run() {
                try {
                    hangUp.accept().close();
                } catch (IOException e) {
                    // closed by the test
                }
            }
        }.start();
        try {
            // The TLS socket factory's handshake fails when the peer closes. requestUrl catches
            // that IOException and wraps it as the ApiException's cause.
            JsonReader.request(JsonReader.Method.GET, "https://127.0.0.1:" + hangUp.getLocalPort() + "/", "api/send_code/", null, session);
            fail("https to a server that hangs up should fail");
        } catch (ApiException expected) {
            assertTrue(String.valueOf(expected.getCause()), expected.getCause() instanceof SSLException);
        } finally {
            // Closing the server socket also ends the thread's accept if no connection ever came.
            hangUp.close();
        }
    }

    @Test
    public void valuesAreReadLeniently() {
        Map map = new org.json.simple.JSONObject();
        map.put("n", 3L);
        map.put("s", "42");
        map.put("b", "1");
        map.put("x", "abc");
        assertEquals(3, JsonReader.getInt(map, "n"));
        assertEquals(42L, JsonReader.getLong(map, "s"));
        // "abc" fails getLong's parse, so the reader gives 0.
        assertEquals(0, JsonReader.getInt(map, "x"));
        assertEquals(0, JsonReader.getInt(map, "missing"));
        assertEquals(true, JsonReader.getBoolean(map, "b"));
        // 3L is neither a Boolean nor a String, so getBoolean falls through to getLong, and 3 != 0
        // gives true.
        assertEquals(true, JsonReader.getBoolean(map, "n"));
        // A missing key reaches getLong as null, which gives 0 and so false.
        assertEquals(false, JsonReader.getBoolean(map, "missing"));
    }
}
