/*
 * Captures the generic type ArrayList of CollectionItem so that Gson can deserialize a JSON list
 * of collections.
 */
package com.sec.penup.ui.post;

import com.google.gson.reflect.TypeToken;
import com.sec.penup.model.CollectionItem;

import java.util.ArrayList;

class PostFragment$3 extends TypeToken<ArrayList<CollectionItem>> {
    public PostFragment$3() {
    }
}
