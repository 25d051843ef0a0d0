/*
 * Launches the role-choice activity against the base class's stub server and lets its first
 * requests answer. It then prints every visible, non-empty text in the window and draws the whole
 * window into a PNG. Native graphics mode makes the drawing give real pixels, and the fixed
 * qualifiers give the same screen size on every run.
 */
package com.ZenveTro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ZenveTro.Activity.SignActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: runs the launcher against the stub server, prints its text and saves a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch(SignActivity.class);
        settle();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("First screen (" + activity.getClass().getSimpleName() + "):\n" + text);
        // Sized from the laid-out decor view, so the image covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view skips its whole subtree, so text in closed panels is left out;
        // button labels count too, since buttons are TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
