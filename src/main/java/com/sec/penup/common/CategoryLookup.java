/*
 * Looks up a category by string and falls back to PEN when getCategory returns null.
 */
package com.sec.penup.common;

public final class CategoryLookup {
    public static Enums.Category findCategory(String str) {
        Enums.Category category = Enums.Category.getCategory(str);
        return category == null ? Enums.Category.PEN : category;
    }
}
