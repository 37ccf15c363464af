/*
 * Starts the server process at most once per JVM, on first use, and caches its base URL in a
 * static. Every test in the run therefore shares the process and any state it keeps, such as
 * sessions and pings. useServer points the app's preferences at it, json reads its state back, and
 * await pumps Robolectric's main looper while polling, so results posted from the app's worker
 * threads are delivered.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in (stubs/server), started once for all tests, and waiting on the app's async work. */
public final class TestServer {
    /**
     * Stays null until url() first succeeds. Reads and writes happen under the class lock of the
     * synchronized url().
     */
    private static String url;

    /** The stand-in's base URL, starting it on a free 127.0.0.1 port on first use. */
    public static synchronized String url() {
        if (url == null) {
            try {
                // Launches a separate JVM that runs the server's source file directly. The path is
                // relative to the working directory. stderr is discarded, so a failing start shows
                // only through the first stdout line.
                Process process = new ProcessBuilder("java", "stubs/server/Server.java", "0")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                // Destroys the child process when the test JVM exits, so it does not keep running
                // after the run.
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                String line = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)).readLine();
                // A null line means the process closed its output before announcing itself. The
                // message carries whatever line was read.
                if (line == null || !line.startsWith("listening on ")) throw new IllegalStateException("server: " + line);
                url = line.substring("listening on ".length());
            } catch (java.io.IOException e) {
                // url stays null after a failure, so the next call tries to start the server
                // again.
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** Saves the stand-in's address as setup does, so the activities use it. */
    public static Context useServer() {
        Context context = RuntimeEnvironment.getApplication();
        // apply() updates the in-memory preferences at once, so activities built afterwards in
        // this process read the address.
        context.getSharedPreferences("castgate", 0).edit().putString("server", url()).apply();
        return context;
    }

    /** GETs a JSON answer from the stand-in, e.g. a session's state. */
    public static JSONObject json(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url() + path).openConnection();
        // For status 400 and above the error stream is read, so error bodies still parse as JSON.
        // A body that is not JSON throws JSONException.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds: the app's loads run on worker threads. */
    public static void await(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time. It does not follow the looper's own clock, which
        // idleFor moves separately.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs everything due on the paused main looper, including results worker threads
            // posted since the last round. The condition is tested only after this.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The 20 ms pause gives worker threads time to progress, which allows about 500
                // rounds before the timeout.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
