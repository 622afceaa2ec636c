package com.renmefen.matheus.caminhosdrummondianos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start the app's launcher as the manifest declares it, and find views by their text. */
public final class Screens {

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws ClassNotFoundException {
        // AsyncTasks run at once on the calling thread, so their results exist by the time launch
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Starts whatever activity the manifest marks as launcher, so tests follow a change of
        // launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs the main-looper tasks due within two seconds of test time, including delayed posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets the app and its other threads run until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms real sleep is about ten seconds. The 50 ms of looper time per round
        // lets delayed callbacks come due while other threads work.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first shown view under root whose text is text, or null. */
    public static TextView withText(View root, CharSequence text) {
        // Compared as strings because getText may return a styled text; views that are not shown,
        // or have a hidden parent, never match.
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with that text, then lets the app run. */
    public static void click(Activity activity, CharSequence text) {
        // Throws NullPointerException when no shown view has that text.
        withText(activity.getWindow().getDecorView(), text).performClick();
        idle();
    }
}
