/*
 * Gson TypeToken that carries the generic type ArrayList<String> at runtime.
 */
package com.sec.penup.ui.search;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SearchHistoryFragment$3 extends TypeToken<ArrayList<String>> {
        public SearchHistoryFragment$3() {
        }
    }
