package com.sec.penup.ui.dalmevia;

/**
 * Holds a reference to the owning DalmeViaActivity.
 */
public final class DalmeViaActivityHolder {
    public final DalmeViaActivity dalmeViaActivity;

    public DalmeViaActivityHolder(DalmeViaActivity dalmeViaActivity) {
        this.dalmeViaActivity = dalmeViaActivity;
    }
}
