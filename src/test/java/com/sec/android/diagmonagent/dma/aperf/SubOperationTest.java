/*
 * Robolectric test that writes a SubOperation to a Parcel, rewinds the parcel, and reads a new
 * SubOperation back through CREATOR. The written object has ids, a name, an item count, a data
 * size and an elapsed time. Each getter on the copy is compared with what was set, and the start
 * time and timestamp are compared with the written object's own values.
 */
package com.sec.android.diagmonagent.dma.aperf;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A diagnostics sub-operation comes back from a parcel as it was written. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the record alone: no app start needed
public class SubOperationTest {

    @Test
    public void parcelKeepsEveryField() {
        SubOperation written = new SubOperation("op-1", "upload", "sub-1");
        written.setSubOpCountSize(3, 2048);
        written.setSubOpElapsedTime(150);
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Rewinds the read position to the start. Without this, createFromParcel would begin
        // reading at the end of the written data.
        parcel.setDataPosition(0);
        SubOperation read = SubOperation.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("op-1", read.getOpId());
        assertEquals("upload", read.getSubOpName());
        assertEquals("sub-1", read.getSubOpId());
        // The test never sets the start fields, so they are checked against the original object
        // instead of fixed numbers.
        assertEquals(written.getStartSubOpTimeMills(), read.getStartSubOpTimeMills());
        assertEquals(written.getStartSubOpTimestamp(), read.getStartSubOpTimestamp());
        assertEquals(150, read.getSubOpElapsedTime());
        assertEquals(3, read.getSubOpItemCount());
        assertEquals(2048, read.getSubOpDataSize());
    }
}
