/*
 * Stand-in for starting the app on a phone: runs MainActivity under Robolectric (the app's host
 * here) against the server stand-in on 127.0.0.1:8080, prints the texts of its first screen and
 * saves a screenshot to target/start-screen.png. Not part of the test run; see README "Start".
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", "http://127.0.0.1:8080/api").commit();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Sign-in, then the card strip: wait for the first card list to fill (at most 10 s), then
        // let the images load.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && cards(root) == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("---- first screen ----");
        print(root);
        System.out.println("cards shown: " + cards(root));

        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static int cards(View v) {
        if (v instanceof RecyclerView) {
            return ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount();
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += cards(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }
}
