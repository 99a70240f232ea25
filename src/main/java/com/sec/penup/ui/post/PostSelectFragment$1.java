/*
 * Captures the generic type ArrayList of CollectionItem so that Gson can deserialize a list of
 * collections.
 */
package com.sec.penup.ui.post;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.CollectionItem;

import java.util.ArrayList;

class PostSelectFragment$1 extends TypeToken<ArrayList<CollectionItem>> {
    public PostSelectFragment$1() {
    }
}
