package com.bribevex.citizeanappguj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.rules.TemporaryFolder;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.Server108;

/**
 * Starts the stand-in 108 server (stubs/server) in a fresh data folder, points the app at it and
 * holds the app's AsyncTasks until settle() runs them.
 */
public class StandIn extends TemporaryFolder {

    /**
     * Queues each AsyncTask's background work instead of running it, so a test decides when
     * requests reach the server.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private HttpServer server;
    private String api;

    @Override
    protected void before() throws Throwable {
        super.before();
        // Port 0 takes any free port, so no fixed port has to be free.
        server = Server108.start(0, data());
        api = System.getProperty("citizenapp.api");
        System.setProperty("citizenapp.api",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/CitizenApp108_test/api/CitizenApp108/");
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @Override
    protected void after() {
        // Stopped before super.after() deletes the folder the server writes into.
        server.stop(0);
        System.setProperty("citizenapp.api", api);
        super.after();
    }

    Path data() {
        return getRoot().toPath();
    }

    /** Runs the AsyncTasks started, and those that they start, to their end. */
    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // A finished task's callback runs on the main looper and may start more tasks, so this
        // repeats until a pass runs none.
        while (background.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void given(String file, String... lines) throws IOException {
        Files.write(data().resolve(file), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /** The file's text, "" when there is none. */
    String file(String name) throws IOException {
        Path file = data().resolve(name);
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }

    /** The last OTP in the SMS outbox: the digits that end its last line. */
    String lastOtp() throws IOException {
        String outbox = file("outbox.txt").trim();
        // The server writes six-digit OTPs at the end of each line, and trim() drops the final
        // newline. An empty or missing outbox makes substring throw.
        return outbox.substring(outbox.length() - 6);
    }
}
