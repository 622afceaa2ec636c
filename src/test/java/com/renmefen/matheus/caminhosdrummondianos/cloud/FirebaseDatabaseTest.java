/*
 * Exercises the cloud database wrapper against the server at the firebase_url string, reading and
 * writing its REST paths with a plain HTTP client. One test pushes two comments and checks that
 * both land under /comments/feedback as separate children, each serialised as an object with a
 * text field. The other test writes /message over REST and waits until the app prints the new
 * value. Every test value carries System.nanoTime() so data left by earlier runs cannot satisfy
 * the checks.
 */
package com.renmefen.matheus.caminhosdrummondianos.cloud;

import com.renmefen.matheus.caminhosdrummondianos.R;
import com.renmefen.matheus.caminhosdrummondianos.activity.MainActivity;
import com.renmefen.matheus.caminhosdrummondianos.utils.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static com.renmefen.matheus.caminhosdrummondianos.Screens.await;
import static com.renmefen.matheus.caminhosdrummondianos.Screens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Runs against the cloud database stand-in that app.sh starts (stubs/, firebase-server). */
@RunWith(RobolectricTestRunner.class)
public class FirebaseDatabaseTest {
    /**
     * A single client is shared by every request in both tests.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    @Test
    public void eachPushedCommentGetsItsOwnKeyOnTheServer() throws Exception {
        MainActivity activity = launch();
        String first = "primeiro " + System.nanoTime();
        String second = "segundo " + System.nanoTime();
        MyApp.getInstance().getFirebase().pushComment(new Comment(first));
        MyApp.getInstance().getFirebase().pushComment(new Comment(second));

        String url = activity.getString(R.string.firebase_url) + "/comments/feedback.json";
        // Waits until the second comment appears, then reads the collection once more so both
        // assertions run on the same snapshot.
        await(() -> rest(HttpRequest.newBuilder(URI.create(url))).contains(second));
        String stored = rest(HttpRequest.newBuilder(URI.create(url)));
        // The leading quote and colon mean the text sits inside an object under some key. So each
        // push gets its own child instead of overwriting a single value.
        assertTrue(stored, stored.contains("\":{\"text\":\"" + first + "\"}"));
        assertTrue(stored, stored.contains("\":{\"text\":\"" + second + "\"}"));
    }

    @Test
    public void aChangeOfMessageOnTheServerReachesTheListener() throws Exception {
        MainActivity activity = launch();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Output is captured because the listener's visible effect is a printed line. Autoflush is
        // on so each println reaches the buffer at once for the polling check.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            String message = "olá " + System.nanoTime();
            String url = activity.getString(R.string.firebase_url) + "/message.json";
            // A REST PUT answers with the value it wrote, so this echo confirms the write before
            // the wait starts.
            assertEquals("\"" + message + "\"", rest(HttpRequest.newBuilder(URI.create(url))
                    .PUT(HttpRequest.BodyPublishers.ofString("\"" + message + "\""))));
            // The trailing newline requires the full value to end a printed line.
            await(() -> printed.toString().contains(message + "\n"));
        } finally {
            // Restored in finally so a failed await does not leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
    }

    private static String rest(HttpRequest.Builder request) {
        try {
            return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            // Wraps checked exceptions so rest can be called inside the BooleanSupplier lambda
            // given to await.
            throw new IllegalStateException(e);
        }
    }
}
