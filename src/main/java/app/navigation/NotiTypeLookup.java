package app.navigation;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.fcmpush.NotiManager;

public final class NotiTypeLookup {
    /**
     * Returns the Type corresponding to value.
     * If there's no matching enum, it will return null
     * @param value Type value
     * @return Type object
     */
    public static NotiManager.Type fromValue(int value) {
        // Linear scan over all entries; if two types share a value, the first one found wins.
        for(NotiManager.Type type: NotiManager.Type.getEntries()) {
            if(type.getValue() == value) {
                return type;
            }
        }

        // An unknown value is logged before returning null.
        PLog.e("ea.e", PLog.LogCategory.COMMON, "Type.get // value = " + value);
        return null;
    }
}
