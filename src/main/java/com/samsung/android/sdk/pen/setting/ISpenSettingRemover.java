/*
 * Groups the types a remover setting exchanges with its listeners: the erase-all kind with its
 * integer code, and callbacks for clearing everything, closing, seekbar changes, remover info
 * changes and erase-all requests.
 */
package com.samsung.android.sdk.pen.setting;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ISpenSettingRemover {

    public enum EraseAllType {
        TOTAL_PAGE(0),
        CUSTOM_DEFINE(1);

        /**
         * Built once from values(), so getEntries returns the same list on every call, in
         * declaration order: TOTAL_PAGE (code 0), then CUSTOM_DEFINE (code 1).
         */
        private static final EnumEntries<EraseAllType> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int value;

        EraseAllType(int value) {
            this.value = value;
        }

        public static EnumEntries<EraseAllType> getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public interface EventListener {
        void onClearAll();
    }

    public interface LoggingListener {
        void onClosed();

        void onSeekbarChanged(int progress);
    }

    public interface RemoverInfoChangedListener {
        void onRemoverInfoChanged(SpenSettingRemoverInfo spenSettingRemoverInfo);
    }

    public interface EraseAllListener {
        void onEraseAll(EraseAllType eraseAllType, int value);
    }
}
