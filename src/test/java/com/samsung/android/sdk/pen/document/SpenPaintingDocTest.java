/*
 * Uses SpenPaintingDoc through its public API, both as a new document of a given size and as one
 * opened from a file. Strokes are added through ShadowSpenPaintingDoc.appendObject, and
 * commitHistory records them so that undo and redo can act on them. save writes the layers and
 * strokes to a file in the cache directory, and a second document opens that file. A closed
 * document throws SpenAlreadyClosedException when used, and opening a missing path throws
 * IOException.
 */
package com.samsung.android.sdk.pen.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;

import stubs.pen.document.ShadowSpenPaintingDoc;

/** The painting document as the drawing screens use it: layers, history, save and open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the document alone: no app start needed
public class SpenPaintingDocTest {
    private static final String PENCIL = "com.samsung.android.sdk.pen.pen.preload.Pencil";
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * A two-point stroke starting at x. For example, x = 3 gives x points 3 and 4 and y points 1
     * and 2.
     */
    private static SpenObjectStroke stroke(float x) {
        return new SpenObjectStroke(PENCIL, new PointF[] {new PointF(x, 1), new PointF(x + 1, 2)},
                new float[] {1f, 0.5f}, new int[] {0, 16});
    }

    @Test
    public void newDocumentHasItsSizeAndOneLayer() throws IOException {
        // A new 800 by 600 document starts with one layer, which is also the current layer, and
        // with nothing to undo.
        SpenPaintingDoc doc = new SpenPaintingDoc(context, 800, 600, null);
        assertEquals(800, doc.getWidth());
        assertEquals(600, doc.getHeight());
        assertEquals(1, doc.getLayerCount());
        assertEquals(doc.getLayerIdByIndex(0), doc.getCurrentLayerId());
        assertFalse(doc.isUndoable());
    }

    @Test
    public void layersAreAddedSelectedAndHidden() throws IOException {
        SpenPaintingDoc doc = new SpenPaintingDoc(context, 800, 600, null);
        // appendLayer takes the new layer's id, 5, not an index. After it, the current layer sits
        // at index 1, behind the first layer.
        doc.appendLayer(5);
        doc.setCurrentLayer(5);
        doc.setLayerVisibility(5, false);

        assertEquals(2, doc.getLayerCount());
        assertEquals(1, doc.getLayerIndex(doc.getCurrentLayerId()));
        assertFalse(doc.isLayerVisible(5));
        assertTrue(doc.isLayerVisible(doc.getLayerIdByIndex(0)));
    }

    @Test
    public void drawnStrokeIsUndoneAndRedone() throws IOException {
        SpenPaintingDoc doc = new SpenPaintingDoc(context, 800, 600, null);
        // The info given to commitHistory is the same object that undo hands back below.
        SpenHistoryUpdateInfo info = new SpenHistoryUpdateInfo();
        ShadowSpenPaintingDoc.appendObject(doc, stroke(1));
        doc.commitHistory(info);

        assertEquals(1, doc.getObjectList().size());
        // undo returns an array holding the committed info. After a second undo the object list is
        // empty and isUndoable is false.
        assertArrayEquals(new SpenHistoryUpdateInfo[] {info}, doc.undo());
        doc.undo();
        assertEquals(0, doc.getObjectList().size());
        assertFalse(doc.isUndoable());
        // redoAll restores the stroke and leaves nothing more to redo.
        doc.redoAll();
        assertEquals(1, doc.getObjectList().size());
        assertFalse(doc.isRedoable());
    }

    @Test
    public void savedDocumentOpensWithItsStrokes() throws IOException {
        SpenPaintingDoc doc = new SpenPaintingDoc(context, 800, 600, null);
        doc.appendLayer(5);
        doc.setCurrentLayer(5);
        SpenObjectStroke drawn = stroke(3);
        drawn.setColor(0xFF112233);
        ShadowSpenPaintingDoc.appendObject(doc, drawn);
        File file = new File(context.getCacheDir(), "drawing.spd");
        // The document is saved and then closed, and the document opened below reads the same
        // path.
        doc.save(file.getPath());
        doc.close();

        // Opened with the path, null, 800 and 1. The layer count, the current layer id 5, and the
        // stroke's colour and points all come back from the file.
        SpenPaintingDoc opened = new SpenPaintingDoc(context, file.getPath(), null, 800, 1);
        assertEquals(2, opened.getLayerCount());
        assertEquals(5, opened.getCurrentLayerId());
        SpenObjectStroke read = (SpenObjectStroke) opened.getObjectList().get(0);
        assertEquals(0xFF112233, read.getColor());
        assertArrayEquals(new float[] {3, 4}, read.getXPoints(), 0f);
    }

    @Test
    public void closedDocumentIsRefusedAndMissingFileFails() throws IOException {
        SpenPaintingDoc doc = new SpenPaintingDoc(context, 800, 600, null);
        doc.close();
        // Calls on a closed document throw, as getLayerCount does here.
        assertThrows(SpenAlreadyClosedException.class, doc::getLayerCount);
        // A path where no file exists makes the opening constructor throw IOException.
        assertThrows(IOException.class, () -> new SpenPaintingDoc(context, "/no/such/file", null, 800, 0));
    }
}
