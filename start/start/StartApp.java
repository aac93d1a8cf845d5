package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.administrator.biqu.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): the stand-in API server, then the launcher activity under Robolectric as the host
 * runs it; each activity the app starts is followed, and a screenshot of each screen is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs this class through JUnit in-process so the Robolectric runner sets up the Android
     * environment; the exit code is 0 only if it passed.
     */
    public static void main(String[] args) {
        ApiServer server = ApiServer.start();
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // Follows at most 10 screens, then stops even if another was started.
        for (int i = 1; activity != null; i++) {
            // 7 seconds covers the 5-second splash countdown and the server answers of each
            // screen.
            run(7000);
            File png = new File(dir, i + "-" + activity.getClass().getSimpleName() + ".png");
            shot(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + i + ": " + activity.getClass().getName() + " -> " + png);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built from the started intent, so its extras arrive; no started
            // intent ends the walk.
            activity = next == null || i == 10 ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    // Lets the app's timers and its server answers run for about ms milliseconds.
    static void run(long ms) throws InterruptedException {
        // Each step sleeps 20 ms so the server threads can answer, then moves the looper clock 100
        // ms: 7000 ms takes 70 steps.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void shot(View view, File png) throws Exception {
        // At least 1 by 1, as a bitmap with a zero side cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Nothing draws under Robolectric until now, so a cross-fade (Glide's placeholder to image) starts at this
        // first draw: let it finish, then draw again.
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
