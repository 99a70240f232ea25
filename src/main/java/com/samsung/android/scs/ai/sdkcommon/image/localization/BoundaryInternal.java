/*
 * Holds a tree of rectangular blocks, each with an int type and a list of child blocks, and sends
 * it through a Parcel. Writing walks the tree depth-first: four rectangle edges, the type, the
 * child count, then each child the same way. Reading rebuilds the tree recursively in that same
 * order.
 */
package com.samsung.android.scs.ai.sdkcommon.image.localization;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BoundaryInternal implements Parcelable {
    public static final Parcelable.Creator<BoundaryInternal> CREATOR = new Parcelable.Creator<BoundaryInternal>() {
        @Override
        public BoundaryInternal createFromParcel(Parcel in) {
            return BoundaryInternal.readBoundaryRectsFromParcel(in);
        }

        @Override
        public BoundaryInternal[] newArray(int size) {
            return new BoundaryInternal[size];
        }
    };
    private Rect mBlockRect;
    private int mBlockType;
    private List<BoundaryInternal> mChildBlocks;

    public BoundaryInternal(Rect blockRect, int blockType, List<BoundaryInternal> childBlocks) {
        this.mBlockRect = blockRect;
        this.mBlockType = blockType;
        this.mChildBlocks = childBlocks;
    }

    public Rect getBlockRect() {
        return this.mBlockRect;
    }

    public int getBlockType() {
        return this.mBlockType;
    }

    public List<BoundaryInternal> getChildBlocks() {
        return this.mChildBlocks;
    }

    /**
     * Recursive pre-order writer; every node in the tree needs a non-null rectangle.
     */
    private void writeBoundaryRectsToParcel(Parcel out, BoundaryInternal entry) {
        out.writeInt(entry.mBlockRect.left);
        out.writeInt(entry.mBlockRect.top);
        out.writeInt(entry.mBlockRect.right);
        out.writeInt(entry.mBlockRect.bottom);
        out.writeInt(entry.mBlockType);
        List<BoundaryInternal> list = entry.mChildBlocks;
        if (list != null) {
            // The count goes before the children so the reader knows how many nested records to
            // read back.
            out.writeInt(list.size());
            if (entry.mChildBlocks.size() > 0) {
                for (BoundaryInternal child : entry.mChildBlocks) {
                    writeBoundaryRectsToParcel(out, child);
                }
                return;
            }
            return;
        }
        // A null list is written as count zero, so it reads back as an empty list.
        out.writeInt(0);
    }

    private static BoundaryInternal readBoundaryRectsFromParcel(Parcel in) {
        BoundaryInternal bundleEntry = new BoundaryInternal();
        // Java evaluates constructor arguments left to right, so the reads take left, top, right
        // and bottom in the order they were written.
        bundleEntry.mBlockRect = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        bundleEntry.mBlockType = in.readInt();
        int size = in.readInt();
        // A list is always created, so a node with zero children gets an empty list, never null.
        List<BoundaryInternal> childBlocks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            childBlocks.add(readBoundaryRectsFromParcel(in));
        }
        bundleEntry.mChildBlocks = childBlocks;
        return bundleEntry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeBoundaryRectsToParcel(dest, this);
    }

    /**
     * Only the reader uses this constructor, and it sets every field directly afterwards.
     */
    private BoundaryInternal() {
    }
}
