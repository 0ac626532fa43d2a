/*
 * The test builds the intent and creates the activity through Robolectric. For three seconds it
 * runs the main looper and gives each shown surface view its surface. It then prints the visible
 * texts through ViewTexts, draws the decor view into a bitmap and saves it under target/start. The
 * server started at the top is stopped at the end.
 */
package app.zalletix.a16010;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.zalletix.a16010.core.App;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Map;

import server.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here (see README): starts the backend
 * stand-in, then the manifest's launcher activity, or the activity named by -Dstart.activity with
 * the string extras -Dstart.extra.KEY=VALUE and the Serializable extras
 * -Dstart.bean.KEY=CLASS:JSON, as Android would from an Intent. Once resumed and the replies have
 * come, it prints the texts the screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0, ShopServer.DATA_FILE);
        // The rule is used here only for pointAt; as it is not a JUnit rule in this class, its
        // before and after never run.
        new ShopServerRule().pointAt(server.getUrl());
        // The user allows what the app asks for (camera, location...).
        shadowOf(App.getContext()).grantPermissions(App.getContext().getPackageManager().getPackageInfo(
                App.getContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // An empty name selects the launcher intent below.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? App.getContext().getPackageManager().getLaunchIntentForPackage(App.getContext().getPackageName())
                : new Intent().setClassName(App.getContext(), name);
        // Every system property is scanned; for example -Dstart.extra.storeId=12 adds the string
        // extra "storeId" with the value "12".
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            String value = property.getValue().toString();
            if (key.startsWith("start.extra.")) {
                intent.putExtra(key.substring("start.extra.".length()), value);
            } else if (key.startsWith("start.bean.")) {
                // Only the first colon splits the value, so the JSON may hold colons;
                // "com.example.Bean:{\"a\":1}" gives class com.example.Bean and JSON {"a":1},
                // while a value with no colon makes substring throw.
                int colon = value.indexOf(':');
                Object bean = new Gson().fromJson(value.substring(colon + 1), Class.forName(value.substring(0, colon)));
                // The cast fails for a class that is not Serializable.
                intent.putExtra(key.substring("start.bean.".length()), (Serializable) bean);
            }
        }
        // Both intents name their component, which is read back to pick the activity class.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Replies come on other threads, so the looper is idled every 50 ms for three seconds, and
        // surfaces are created for surface views shown in the meantime.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Host.showSurfaces(activity.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        // "(finished)" marks an activity that called finish while starting.
        System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : ViewTexts.of(root)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size, which the screen qualifiers above set.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Named by the activity's simple name, so a later run of the same screen overwrites it.
        File png = new File("target/start/" + screen.getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png);
        server.stop();
    }
}
