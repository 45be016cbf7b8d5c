/*
 * Renders TextProgressBar under Robolectric's native graphics into 400 by 60 bitmaps and checks
 * its label by pixel difference. A bar drawn with text is compared with one drawn with an empty
 * text, and the changed pixels give the label's bounding box and a count of pixels exactly in one
 * colour. With this the tests check that the default label is white, centred and equal to the
 * launcher_guide_downloading string, and that setText and setTextColor change the label and mark
 * the view dirty.
 */
package com.telbenex.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.telbenex.launcher.theme.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarTest {
    private static final int WIDTH = 400;
    private static final int HEIGHT = 60;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawsProgressAndDefaultLabelWhiteAndCentred() {
        Bitmap drawn = render(bar(null));
        // The reference for the default label is a bar at the same progress given an empty text.
        int[] label = label(drawn, Color.WHITE);
        assertCentred(label);
        // Only a positive count is asserted, since pixels at the glyph edges are blended and do
        // not count as white.
        assertTrue("white label pixels", label[4] > 0);
        // At progress 40 of the default maximum of 100, the fill reaches about x = 160, so x = 10
        // is filled and x = 390 is track.
        assertNotEquals("progress differs from the track", drawn.getPixel(10, 30), drawn.getPixel(390, 30));
        String resourceText = context.getString(R.string.launcher_guide_downloading);
        // A bar given the resource string explicitly draws the very same bitmap.
        assertTrue(drawn.sameAs(render(bar(resourceText))));
        // The other two constructors draw the same default label, on their own bars.
        for (TextProgressBar other : new TextProgressBar[] {
                new TextProgressBar(context), new TextProgressBar(context, null)}) {
            Bitmap otherDrawn = render(other);
            other.setText("");
            // The reference is this same bar redrawn with an empty text rather than bar(""), which
            // is built with a different constructor and style attribute.
            int[] otherLabel = label(otherDrawn, render(other), Color.WHITE);
            // Only the label widths, right minus left, are compared.
            assertEquals(label[2] - label[0], otherLabel[2] - otherLabel[0]);
        }
    }

    @Test
    public void setTextDrawsTheNewTextCentred() {
        TextProgressBar shortBar = bar("Hi");
        int[] shortLabel = label(render(shortBar), Color.WHITE);
        int[] longLabel = label(render(bar("Installing the new theme")), Color.WHITE);
        assertCentred(shortLabel);
        assertCentred(longLabel);
        // The 24-character text must give a label more than four times as wide as the 2-character
        // one.
        assertTrue(longLabel[2] - longLabel[0] > 4 * (shortLabel[2] - shortLabel[0]));
        shortBar.setText("Installing");
        // shortBar was last drawn by render, so it is dirty only if setText invalidated it.
        assertTrue("a new text asks for a redraw at the same progress", shortBar.isDirty());
    }

    @Test
    public void setTextColorRecoloursTheLabel() {
        TextProgressBar bar = bar(null);
        // Drawing once first means the dirty check below sees only the invalidation from
        // setTextColor.
        render(bar);
        bar.setTextColor(Color.RED);
        assertTrue("a new colour asks for a redraw at the same progress", bar.isDirty());
        Bitmap drawn = render(bar);
        Bitmap unlabelled = render(bar(""));
        assertTrue("red label pixels", label(drawn, unlabelled, Color.RED)[4] > 0);
        // No changed pixel may stay exactly white, so the whole label took the new colour.
        assertEquals("no white label pixels", 0, label(drawn, unlabelled, Color.WHITE)[4]);
    }

    /**
     * Null keeps the constructor's own text; any other value, even an empty one, goes through
     * setText.
     */
    private TextProgressBar bar(String text) {
        TextProgressBar bar = new TextProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgress(40);
        if (text != null) {
            bar.setText(text);
        }
        return bar;
    }

    /**
     * EXACTLY specs force the 400 by 60 size whatever the view asks for; then the whole view is
     * drawn into a new ARGB_8888 bitmap.
     */
    private static Bitmap render(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int[] label(Bitmap drawn, int color) {
        return label(drawn, render(bar("")), color);
    }

    /**
     * The pixels that the label changes, found against the same bar drawn with no text:
     * {left, top, right, bottom} of them, and how many are exactly {@code color}.
     */
    private static int[] label(Bitmap drawn, Bitmap unlabelled, int color) {
        // Left and top start past the far edges and right and bottom at -1, so the first changed
        // pixel sets all four; if nothing changes, right stays -1 and assertCentred fails.
        int[] label = {WIDTH, HEIGHT, -1, -1, 0};
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int pixel = drawn.getPixel(x, y);
                if (pixel != unlabelled.getPixel(x, y)) {
                    label[0] = Math.min(label[0], x);
                    label[1] = Math.min(label[1], y);
                    label[2] = Math.max(label[2], x);
                    label[3] = Math.max(label[3], y);
                    label[4] += pixel == color ? 1 : 0;
                }
            }
        }
        return label;
    }

    private static void assertCentred(int[] label) {
        assertTrue("label drawn", label[2] > label[0]);
        // The box centre must lie within 2 pixels of (200, 30); columns 150 to 252, for example,
        // give 201 and pass.
        assertEquals(WIDTH / 2.0, (label[0] + label[2]) / 2.0, 2.0);
        assertEquals(HEIGHT / 2.0, (label[1] + label[3]) / 2.0, 2.0);
    }
}
