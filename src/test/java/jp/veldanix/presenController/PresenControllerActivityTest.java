/*
 * Drives PresenControllerActivity under Robolectric and checks each page it reports by reading the
 * last page SlidesServer recorded for the user code shown on screen. The JVM-wide proxy properties
 * set once in startServer route the app's plain-HTTP requests for slides.example to that local
 * server. After each action, awaitPage joins the live httpThread instances before asserting, so
 * the request has been handled when the page is read. The output helper captures standard output
 * and error to check what htmlGet and httpThread print.
 */
package jp.veldanix.presenController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.SlidesServer;

/** Runs the app in Robolectric against the slides server stand-in, which prints each page it gets. */
@RunWith(RobolectricTestRunner.class)
public class PresenControllerActivityTest {
    /**
     * Shared by every test; pages are kept per user code, so tests with different codes don't see
     * each other's pages.
     */
    private static SlidesServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which port() then reports.
        server = new SlidesServer(0);
        // These system properties stay set for all later tests in this JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    /** Starts the activity and waits until the stand-in holds page 1 for the code on screen. */
    private static PresenControllerActivity launch() throws InterruptedException {
        PresenControllerActivity activity = Robolectric.buildActivity(PresenControllerActivity.class).setup().get();
        awaitPage(userCode(activity), "1");
        return activity;
    }

    private static String userCode(PresenControllerActivity activity) {
        String text = ((TextView) activity.findViewById(R.id.txtUserCode)).getText().toString();
        // The code must be 2 to 8 digits after the label and its full-width space; a mismatch
        // shows the actual text.
        assertTrue(text, text.matches("ユーザコード：　\\d{2,8}"));
        return text.substring("ユーザコード：　".length());
    }

    /** Waits for every request sent so far, then checks the page that the stand-in holds. */
    private static void awaitPage(String user, String page) throws InterruptedException {
        // The thread set is a snapshot, so only threads already started are waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof httpThread) thread.join();
        }
        // An unseen user code gives null, which fails against any expected page.
        assertEquals(page, server.page(user));
    }

    private static void click(PresenControllerActivity activity, int id, String toast, String page)
            throws InterruptedException {
        activity.findViewById(id).performClick();
        // Next shows "DOWN" and Prev shows "UP".
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        awaitPage(userCode(activity), page);
    }

    /** Everything the job prints to standard output and error. */
    private static String output(Runnable job) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output and error share one autoflushing stream, so their order is kept and all text is
        // in the buffer before reading.
        PrintStream out = System.out, err = System.err, capture = new PrintStream(bytes, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            job.run();
        } finally {
            // Restored in finally so a throwing job doesn't leave later tests writing into the
            // buffer.
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    @Test
    public void launchSendsPageOneAndRecreationKeepsCodeAndPage() throws Exception {
        ActivityController<PresenControllerActivity> controller =
                Robolectric.buildActivity(PresenControllerActivity.class).setup();
        String user = userCode(controller.get());
        awaitPage(user, "1");
        click(controller.get(), R.id.btnNext, "DOWN", "2");
        // Recreated, as on rotation, the activity sends the same code and page again.
        awaitPage(userCode(controller.recreate().get()), "2");
        // Recreation keeps the same user code rather than making a new one.
        assertEquals(user, userCode(controller.get()));
    }

    @Test
    public void nextRaisesAndPrevLowersPage() throws Exception {
        PresenControllerActivity activity = launch();
        click(activity, R.id.btnNext, "DOWN", "2");
        click(activity, R.id.btnPrev, "UP", "1");
    }

    @Test
    public void howToUseOpensHelpPage() throws Exception {
        PresenControllerActivity activity = launch();
        // The help entry is the menu item at index 0.
        shadowOf(activity).clickMenuItem(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://slides.example/help/", intent.getDataString());
    }

    @Test
    public void htmlGetPrintsBodyAndToastsFailure() {
        httpGet activity = Robolectric.buildActivity(httpGet.class).setup().get();
        // The server answers with the page number as the body, so "7" at the start of a line is
        // the printed body.
        String out = output(() -> activity.htmlGet("http://slides.example/numbers/editNumber.php?user=web&page=7"));
        assertTrue(out, out.contains(System.lineSeparator() + "7"));

        // /missing gets a 404, and the failure toast shows the URL itself.
        activity.htmlGet("http://slides.example/missing");
        assertEquals("http://slides.example/missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorIsLoggedAndActivityGoesOn() throws Exception {
        PresenControllerActivity activity = launch();
        // run() is called on the test thread, not started, so its output falls inside the capture
        // and awaitPage does not join it.
        String err = output(() -> new httpThread("http://slides.example/missing").run());
        // HttpURLConnection reports a 404 as FileNotFoundException when the body is read.
        assertTrue(err, err.startsWith("err" + System.lineSeparator() + "java.io.FileNotFoundException"));
        // The app still sends pages after the failed request.
        click(activity, R.id.btnNext, "DOWN", "2");
    }
}
