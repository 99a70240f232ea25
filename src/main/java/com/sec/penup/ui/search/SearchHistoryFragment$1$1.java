/*
 * Captures ArrayList<String> as a Gson TypeToken so the element type survives erasure.
 */
package com.sec.penup.ui.search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchHistoryFragment$1$1 extends TypeToken<ArrayList<String>> {
        public SearchHistoryFragment$1$1() {
        }
    }
