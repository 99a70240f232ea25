package com.sec.penup.ui.home;

/**
 * Marker interface with no methods; BelteVanViewHolder2 implements it.
 */
public interface HomeItemMarker {
}
