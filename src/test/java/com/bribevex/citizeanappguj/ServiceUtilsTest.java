/*
 * Drives the app's upload calls on Robolectric against the local HTTP server that the StandIn rule
 * starts for each test, with its own data folder. Each call's AsyncTask is held until settle()
 * runs it. After that the test checks what the listener recorded and the files the server wrote to
 * server.data().
 */
package com.bribevex.citizeanappguj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bribevex.citizeanappguj.util.HttpUrlConAsyncTask1;
import com.bribevex.citizeanappguj.util.ServiceListener;
import com.bribevex.citizeanappguj.util.ServiceUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {

    @Rule
    public final StandIn server = new StandIn();

    private final StringBuilder heard = new StringBuilder();

    /**
     * Every callback appends to the same buffer, so one string shows which callback ran and with
     * what. A reply is recorded as the status code, a space and the body.
     */
    private final ServiceListener listener = new ServiceListener() {
        @Override
        public void notifyResponse(String response, String statusCode) {
            heard.append(statusCode).append(' ').append(response);
        }

        @Override
        public void notifyConnection(String errorMessage) {
            heard.append(errorMessage);
        }

        @Override
        public void notifyError(Exception error) {
            heard.append(error);
        }
    };

    @Test
    public void anUploadIsStoredAndTheServersReplyHandedOn() throws Exception {
        byte[] photo = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        ServiceUtils.authenticateImageupload(photo, RuntimeEnvironment.getApplication(), listener, "case 101.jpeg", "image", "GJ01AB1234", "101");
        // Without this the held AsyncTask never runs and heard stays empty.
        server.settle();

        assertTrue(heard.toString(), heard.toString().startsWith("200 {\"Status\":\"Success\""));
        // The server stores the request body under the jsonString name, so the stored bytes must
        // equal the bytes sent.
        assertArrayEquals(photo, Files.readAllBytes(server.data().resolve("case 101.jpeg")));
    }

    @Test
    public void aPutSendsItsPayload() throws Exception {
        byte[] photo = "jpeg bytes".getBytes(StandardCharsets.UTF_8);
        new HttpUrlConAsyncTask1(RuntimeEnvironment.getApplication(), photo, listener, "PUT", null, null)
                .execute(JsonParser.apiBase() + "UploadFile?jsonString=put.jpeg");
        server.settle();

        assertArrayEquals(photo, Files.readAllBytes(server.data().resolve("put.jpeg")));
    }

    @Test
    public void aServerErrorIsHandedOnAsAConnectionMessage() {
        // The exact match means only notifyConnection may have run, since any notifyResponse or
        // notifyError call would also append to heard.
        ServiceUtils.authenticateProfileImage(new byte[]{1}, RuntimeEnvironment.getApplication(), listener, "", "image", "", "");
        server.settle();
        assertEquals("Some thing went wrong", heard.toString());
    }
}
