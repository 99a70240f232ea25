/*
 * Declares twelve constant int arrays, from one to forty-five values long, with no code beyond
 * their initializers.
 */
package app.layoutbinding;

public abstract class StyleableAttrIds {
    /**
     * Every array keeps its values in ascending order; inserting a value while keeping that order
     * shifts the index of each later value.
     */
    public static final int[] attrIdsA={ 2130969316, 2130969622, 2130969747, 2130969752, 2130969887};

    public static final int[] attrIdsB={ 2130969503, 2130969507};

    /**
     * Indices 0 through 43 hold the unbroken run 2130968935 to 2130968978, and index 44 holds
     * 2130969246, giving 45 values.
     */
    public static final int[] attrIdsC={ 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969246};

    public static final int[] attrIdsD={ 2130968890, 2130969265, 2130969266, 2130969508, 2130969757, 2130969758, 2130970189};

    public static final int[] attrIdsE={ 2130968756};

    public static final int[] attrIdsF={ 2130969231, 2130969995};

    public static final int[] attrIdsG={ 16842948, 16842987, 16842993, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969332, 2130969760, 2130969768, 2130969888, 2130969904};

    public static final int[] attrIdsH={ 2130968833, 2130969747};

    public static final int[] attrIdsI={ 2130969839};

    /**
     * 2130969747 at index 2 here also sits at index 2 of attrIdsA and index 1 of attrIdsH.
     */
    public static final int[] attrIdsJ={ 2130968698, 2130968701, 2130969747, 2130970121, 2130970123};

    public static final int[] attrIdsK={ 2130969775};

    public static final int[] attrIdsL={ 2130970043, 2130970044, 2130970060, 2130970061};
}
