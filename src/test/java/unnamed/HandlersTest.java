/*
 * Checks two handlers. The account authenticator answers getAuthTokenLabel through its binder, and
 * the lifecycle flusher posts a tracked event, gzipped JSON, to the statistics server once the app
 * goes to the background; a one-request socket server catches that post.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.os.Bundle;

import com.xmbranch.magnify.host.AppHost;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    @Test
    public void theAuthenticatorAnswersThroughItsBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // AbstractAccountAuthenticator refuses callers without ACCOUNT_MANAGER, so the permission
        // is granted first.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // A one-element array lets the anonymous callback hand its result out to the test.
        Bundle[] answer = new Bundle[1];
        // asInterface on a binder from this process returns the object itself, so the call and its
        // onResult run on this thread before the assert.
        IAccountAuthenticator.Stub.asInterface(new AccountAuthenticatorStub(app).getIBinder())
                .getAuthTokenLabel(new IAccountAuthenticatorResponse.Stub() {
                    @Override
                    public void onResult(Bundle value) {
                        answer[0] = value;
                    }

                    @Override
                    public void onRequestContinued() {
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                }, "com.xmbranch.magnify");
        // Only the presence of the label key is checked, not its value.
        assertTrue(answer[0].containsKey(AccountManager.KEY_AUTH_TOKEN_LABEL));
    }

    /**
     * The statistics service posts with a header whose name is one of the app's hidden strings, so
     * here it has none and the ad server stand-in's HTTP parser refuses it; this one-request server
     * takes it as the real service would and answers an empty JSON object.
     */
    private static byte[] takeOnePost(ServerSocket server) throws Exception {
        // Reads header lines up to the blank line, then exactly Content-Length bytes of body, then
        // answers 200 with "{}".
        try (Socket socket = server.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int length = 0;
            for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    // 15 is the length of "content-length:", so "Content-Length: 42" gives 42;
                    // with no such header the body is read as 0 bytes.
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = new byte[length];
            in.readFully(body);
            // The reply length 2 matches the body "{}".
            socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes("UTF-8"));
            return body;
        }
    }

    @Test
    public void trackedEventsArePostedWhenTheAppGoesToTheBackground() throws Exception {
        // Port 0 picks a free port, bound to loopback only, with a backlog of one connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The statistics service reads its server from this property, so it is set before the
            // app launches.
            System.setProperty("scenead.server", "http://localhost:" + server.getLocalPort());
            // accept runs on its own thread so it does not block the test; isDone turns true once
            // the post is answered or fails.
            FutureTask<byte[]> post = new FutureTask<>(() -> takeOnePost(server));
            new Thread(post).start();
            AppHost host = new AppHost();
            LifecycleFlusher flusher = LifecycleFlusher.getInstance(host.launchToMain());
            // The flush is registered before the event is tracked and before the app leaves the
            // foreground; toBackground is what starts the post.
            flusher.registerFlushOnBackground();
            flusher.track("zoom_open", new JSONObject().put("from", "home"));
            host.toBackground();
            host.waitUntil(post::isDone);
            // get rethrows any failure in takeOnePost. The body is gzip, and the event is at
            // data.list[0], with its type and its own data object.
            byte[] body = new GZIPInputStream(new ByteArrayInputStream(post.get())).readAllBytes();
            JSONObject event = new JSONObject(new String(body, "UTF-8")).getJSONObject("data")
                    .getJSONArray("list").getJSONObject(0);
            assertEquals("zoom_open", event.getString("type"));
            assertEquals("home", event.getJSONObject("data").getString("from"));
        }
    }
}
