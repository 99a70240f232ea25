package stubs.fill;

import android.graphics.Bitmap;

import com.sec.penup.internal.tool.DrawingFloodFill;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the colouring screen's native flood-fill library (BitmapFloodFill, not available
 * here), in its plainest form: a four-way flood over the pixels that are within the tolerance of the
 * start pixel (each ARGB channel differs by at most the tolerance).
 * <ul>
 * <li>floodFill(lineArt, layer, x, y, color, tolerance): the area of the line art around (x, y)
 * takes the colour on the layer (on the layer itself when there is no line art);</li>
 * <li>floodFillMarkMask(bitmap, x, y, markColor, tolerance, maskArea, maskId, points): the area
 * around (x, y) whose pixels have no mask yet gets maskId in maskArea and markColor in the bitmap;
 * its pixel indexes (y * width + x) go to points[1..], and points[0] is their count plus one;</li>
 * <li>createBitmap(layer, color, points): the pixels that points lists (as above) take the colour.</li>
 * </ul>
 */
@Implements(DrawingFloodFill.class)
public class ShadowDrawingFloodFill {

    @Implementation
    protected void floodFill(Bitmap lineArt, Bitmap layer, int x, int y, int color, int tolerance) {
        Bitmap area = lineArt != null ? lineArt : layer;
        int width = Math.min(area.getWidth(), layer.getWidth());
        int height = Math.min(area.getHeight(), layer.getHeight());
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] areaPixels = pixels(area, width, height);
        int[] layerPixels = pixels(layer, width, height);
        int[] found = flood(areaPixels, width, height, x, y, tolerance, null);
        for (int i = 1; i < found[0]; i++) {
            layerPixels[found[i]] = color;
        }
        layer.setPixels(layerPixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void floodFillMarkMask(Bitmap bitmap, int x, int y, int markColor, int tolerance, int[] maskArea,
            int maskId, int[] points) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= width || y >= height) {
            points[0] = 1;
            return;
        }
        int[] pixels = pixels(bitmap, width, height);
        int[] found = flood(pixels, width, height, x, y, tolerance, maskArea);
        System.arraycopy(found, 0, points, 0, found[0]);
        for (int i = 1; i < found[0]; i++) {
            maskArea[found[i]] = maskId;
            pixels[found[i]] = markColor;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void createBitmap(Bitmap layer, int color, int[] points) {
        int width = layer.getWidth();
        int height = layer.getHeight();
        int[] pixels = pixels(layer, width, height);
        for (int i = 1; i < points[0] && i < points.length; i++) {
            if (points[i] >= 0 && points[i] < pixels.length) {
                pixels[points[i]] = color;
            }
        }
        layer.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private static int[] pixels(Bitmap bitmap, int width, int height) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** The area around (x, y), as points[0] = count + 1 and the indexes after it; a mask excludes marked pixels. */
    private static int[] flood(int[] pixels, int width, int height, int x, int y, int tolerance, int[] mask) {
        int start = pixels[y * width + x];
        boolean[] seen = new boolean[pixels.length];
        int[] found = new int[pixels.length + 1];
        int count = 0;
        int[] stack = new int[pixels.length];
        int top = 0;
        stack[top++] = y * width + x;
        seen[y * width + x] = true;
        while (top > 0) {
            int index = stack[--top];
            if ((mask != null && mask[index] != 0) || !similar(pixels[index], start, tolerance)) {
                continue;
            }
            found[++count] = index;
            int px = index % width;
            int py = index / width;
            if (px > 0 && !seen[index - 1]) {
                seen[index - 1] = true;
                stack[top++] = index - 1;
            }
            if (px < width - 1 && !seen[index + 1]) {
                seen[index + 1] = true;
                stack[top++] = index + 1;
            }
            if (py > 0 && !seen[index - width]) {
                seen[index - width] = true;
                stack[top++] = index - width;
            }
            if (py < height - 1 && !seen[index + width]) {
                seen[index + width] = true;
                stack[top++] = index + width;
            }
        }
        found[0] = count + 1;
        return found;
    }

    private static boolean similar(int a, int b, int tolerance) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
