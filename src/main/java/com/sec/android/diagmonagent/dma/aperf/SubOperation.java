/*
 * Records one timed step of a larger operation, linked to it by opId, and can travel in a Parcel.
 * Construction stamps the start time in epoch milliseconds and as a UTC string. Elapsed time stays
 * -1 until calculateOpElapsedTime or setSubOpElapsedTime is called. Item count and data size are
 * filled in separately through setSubOpCountSize.
 */
package com.sec.android.diagmonagent.dma.aperf;

import android.os.Parcel;
import android.os.Parcelable;

import app.time.DateFormatUtil;

import com.sec.penup.ui.post.ParcelCreatorFactory;

public class SubOperation implements Parcelable {
    public static final Parcelable.Creator<SubOperation> CREATOR = new ParcelCreatorFactory(10);
    private long startSubOpTimeMills;
    private String startSubOpTimestamp;
    private long subOpElapsedTime;
    private String subOpId;
    private String opId;
    private String subOpName;
    /**
     * Both stay 0 unless setSubOpCountSize is called.
     */
    private long subOpItemCount = 0;
    private long subOpDataSize = 0;

    public SubOperation(String opId, String subOpName, String subOpId) {
        this.opId = opId;
        this.subOpName = subOpName;
        this.subOpId = subOpId;
        startSubOpTimeMills = System.currentTimeMillis();
        startSubOpTimestamp = DateFormatUtil.formatUtc(startSubOpTimeMills);
        // -1 means not yet measured, which keeps it distinct from a real duration of 0.
        subOpElapsedTime = -1;
    }

    /**
     * Measures from the construction time. For example, a start at 1000 and a call at 1350 give
     * 350. Repeated calls overwrite the value with the newer, longer span.
     */
    public void calculateOpElapsedTime() {
        subOpElapsedTime = System.currentTimeMillis() - startSubOpTimeMills;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOpId() {
        return opId;
    }

    public long getStartSubOpTimeMills() {
        return startSubOpTimeMills;
    }

    public String getStartSubOpTimestamp() {
        return startSubOpTimestamp;
    }

    public long getSubOpDataSize() {
        return subOpDataSize;
    }

    public long getSubOpElapsedTime() {
        return subOpElapsedTime;
    }

    public String getSubOpId() {
        return subOpId;
    }

    public long getSubOpItemCount() {
        return subOpItemCount;
    }

    public String getSubOpName() {
        return subOpName;
    }

    public void setSubOpCountSize(long subOpItemCount, long subOpDataSize) {
        this.subOpItemCount = subOpItemCount;
        this.subOpDataSize = subOpDataSize;
    }

    public void setSubOpElapsedTime(long subOpElapsedTime) {
        this.subOpElapsedTime = subOpElapsedTime;
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly. opId goes last, and
     * moving any write would shift every field read after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subOpId);
        parcel.writeString(subOpName);
        parcel.writeLong(startSubOpTimeMills);
        parcel.writeString(startSubOpTimestamp);
        parcel.writeLong(subOpElapsedTime);
        parcel.writeLong(subOpItemCount);
        parcel.writeLong(subOpDataSize);
        parcel.writeString(opId);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Parcel values carry no names, so only
     * their position ties each value to its field.
     */
    public SubOperation(Parcel parcel) {
        subOpId = parcel.readString();
        subOpName = parcel.readString();
        startSubOpTimeMills = parcel.readLong();
        startSubOpTimestamp = parcel.readString();
        subOpElapsedTime = parcel.readLong();
        subOpItemCount = parcel.readLong();
        subOpDataSize = parcel.readLong();
        opId = parcel.readString();
    }
}
