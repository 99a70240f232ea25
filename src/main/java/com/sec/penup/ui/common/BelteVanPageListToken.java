package com.sec.penup.ui.common;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.BelteVanPageItem;

import java.util.ArrayList;

/**
 * Subclassing keeps the element type, so Gson can produce ArrayList<BelteVanPageItem> despite
 * erasure.
 */
public final class BelteVanPageListToken extends TypeToken<ArrayList<BelteVanPageItem>> {
}
