/*
 * Holds int arrays of attribute resource ids, each grouping the attributes that one styled element
 * reads together. All but iconAttrs are listed inline; iconAttrs is taken from the generated R
 * class. The arrays are plain public static fields, so every reader shares the same instances.
 */
package styleables;

import com.sec.penup.R;

/**
 * Arrays of attribute resource ids.
 */
public abstract class StyleableIds {

    /**
     * An attribute's position in its array is the index a TypedArray obtained with that array uses
     * for it, so inserting or reordering entries shifts every later index.
     */
    public static final int[] ConstraintLayout_placeholder = {
            2130969199, 2130969525, 2130969876, 2130970011, 2130970016, 2130970242
    };

    public static final int[] CircleIndicator = {
            2130969745, 2130969751
    };

    /**
     * layout holds 45 ids: the first 44 run consecutively from 2130969017 to 2130969060, and one
     * separate id ends the list at index 44.
     */
    public static final int[] layout = {
            2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023,
            2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032,
            2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050,
            2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059,
            2130969060, 2130969438
    };

    public static final int[] padding = {
            2130968953, 2130969462, 2130969463, 2130969752, 2130970024, 2130970025, 2130970611
    };

    /**
     * IndeterminateIcon, like shape, tint and visibility, has a single entry, so its only valid
     * index is 0.
     */
    public static final int[] IndeterminateIcon = {
            2130969200
    };

    public static final int[] shape = {
            2130968790
    };

    public static final int[] content_placement = {
            2130969423, 2130970370
    };

    public static final int[] margin = {
            2130969185, 2130969187
    };

    public static final int[] TextAppearance = {
            16842948, 16842987, 16842993, 2130969294, 2130969295, 2130969296, 2130969297,
            2130969298, 2130969547, 2130970027, 2130970036, 2130970243, 2130970265
    };

    /**
     * One id can sit at a different index in each array: 2130970011 is index 3 in
     * ConstraintLayout_placeholder, 1 in background and 2 in border.
     */
    public static final int[] background = {
            2130968872, 2130970011
    };

    public static final int[] tint = {
            2130970172
    };

    public static final int[] border = {
            2130968728, 2130968731, 2130970011, 2130970523, 2130970525
    };

    public static final int[] visibility = {
            2130970043
    };

    public static final int[] size = {
            2130970434, 2130970435, 2130970451, 2130970452
    };

    /**
     * The detail bar's attributes: index 0 shows the reposts button.
     */
    public static final int[] iconAttrs = R.styleable.iconAttrs;
}
