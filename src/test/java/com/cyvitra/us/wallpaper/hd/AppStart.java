package com.cyvitra.us.wallpaper.hd;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyvitra.us.wallpaper.hd.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on its host here, Robolectric, as Android starts it: the stand-in server runs,
 * the manifest's launcher activity opens, the splash sync runs and the app moves on to the home
 * screen. Each screen reached is drawn to target/screens/<activity>.png with its name on it.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = TestSupport.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        screenshot(splash);
        Intent next = TestSupport.awaitNextStarted(splash);
        MainActivity home = (MainActivity) TestSupport.<Activity>launch(next).get();
        TestSupport.await(() -> home.getBinding().leftPanel.recyclerView.getAdapter() != null
                && home.getBinding().leftPanel.recyclerView.getAdapter().getItemCount() > 0
                && home.getBinding().topPanel.recyclerView.getAdapter().getItemCount() > 0);
        // the thumbnails arrive from the server through Glide: two seconds for them
        long until = System.currentTimeMillis() + 2000;
        TestSupport.await(() -> System.currentTimeMillis() > until);
        screenshot(home);
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(200, 0, 0, 0));
        canvas.drawRect(0, bitmap.getHeight() - 120, bitmap.getWidth(), bitmap.getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(56);
        String name = activity.getClass().getSimpleName();
        canvas.drawText(name, 40, bitmap.getHeight() - 40, paint);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
