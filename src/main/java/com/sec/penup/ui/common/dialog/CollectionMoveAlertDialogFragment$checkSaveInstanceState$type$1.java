/*
 * Gson type token that captures ArrayList<CollectionItem>, so the generic element type is still
 * known when the list is deserialised.
 */
package com.sec.penup.ui.common.dialog;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.CollectionItem;

import java.util.ArrayList;

public final class CollectionMoveAlertDialogFragment$checkSaveInstanceState$type$1
extends TypeToken<ArrayList<CollectionItem>> {
}
