package com.telbenex.launcher.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Draws a TextProgressBar into a PNG: PATH PROGRESS [LABEL [COLOUR]], where COLOUR is "#RRGGBB",
 * "#AARRGGBB" or a name such as "red". Runs under Robolectric, which hosts Android here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarExample {

    public static void main(String[] args) {
        if (args.length < 2 || args.length > 4) {
            System.err.println("usage: TextProgressBarExample PATH PROGRESS [LABEL [COLOUR]]");
            System.exit(2);
        }
        // Robolectric loads this class again in its own class loader, so the arguments travel as
        // system properties.
        for (int i = 0; i < args.length; i++) {
            System.setProperty("example.arg" + i, args[i]);
        }
        Result result = JUnitCore.runClasses(TextProgressBarExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a thread running, so the example ends the JVM itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void draw() throws IOException {
        String path = System.getProperty("example.arg0");
        TextProgressBar bar = new TextProgressBar(RuntimeEnvironment.getApplication(), null,
                android.R.attr.progressBarStyleHorizontal);
        bar.setProgress(Integer.parseInt(System.getProperty("example.arg1")));
        String label = System.getProperty("example.arg2");
        if (label != null) {
            bar.setText(label);
        }
        String colour = System.getProperty("example.arg3");
        if (colour != null) {
            bar.setTextColor(Color.parseColor(colour));
        }
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 60);
        Bitmap bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
