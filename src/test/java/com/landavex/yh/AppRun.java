/*
 * Starts the app's launcher activity under Robolectric, against the StandIn server. It keeps
 * idling the main looper and builds each activity that the current screen starts, until no new
 * screen appears for 99 rounds. It then prints the visible view tree of the last screen and draws
 * it into a PNG. Native graphics mode makes the draw produce real pixels.
 */
package com.landavex.yh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric at its launcher, against the stand-in server, follows the screens
 * it opens, then prints the one that shows and saves a screenshot (target/screen.png).
 * Not one of the tests: run it with `mvn -B -q test -Dtest=AppRun`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
  @BeforeClass
  public static void startServer() {
    // Reading the server sets `yh.server` before the app starts.
    StandIn.INSTANCE.getServer();
  }

  @Test
  public void run() throws Exception {
    // The launch intent comes from the package manager, so the start is the manifest's launcher
    // activity.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity shown = Robolectric.buildActivity(
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    // Each round idles the looper and sleeps 50 ms. A new screen resets the count, so the loop
    // ends after 99 quiet rounds, about 5 s, following the last switch.
    for (int i = 0; i < 100; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(shown).getNextStartedActivity();
      // Only intents that name a component are built. Others are consumed and skipped.
      if (next != null && next.getComponent() != null) {
        shown = Robolectric.buildActivity(
            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        i = 0;
      }
      Thread.sleep(50);
    }
    System.out.println("Screen: " + shown.getClass().getName());
    print(shown.getWindow().getDecorView(), "  ");
    View root = shown.getWindow().getDecorView();
    // The bitmap is at least 1 by 1, because createBitmap rejects a zero width or height.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/screen.png");
  }

  private static void print(View view, String indent) {
    // A view that is not visible is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) return;
    // Resource names are looked up only for real ids, since NO_ID has no entry.
    String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
    String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
    System.out.println(indent + view.getClass().getSimpleName() + id + text);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
  }
}
