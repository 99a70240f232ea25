package com.sec.penup.ui.common;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;

/**
 * Subclassing keeps the element type, so Gson can produce ArrayList<ArtworkItem> despite erasure.
 */
public final class ArtworkListToken extends TypeToken<ArrayList<ArtworkItem>> {
}
