/*
 * A Function0 whose invoke chooses what to build from id. Id 0 delegates to an observer, 1 returns
 * false, 2 builds a default recoil configuration, and 3 and above pass a path string to a new l_2
 * builder and return the result of s(). Each call builds a new object, which is why
 * LazyVectorIconsPrimary and LazyVectorIconsSecondary wrap ids 7 to 10 in kotlin lazy.
 */
package com.samsung.sesl.compose.foundation;

import androidx.compose.runtime.y2_2;

import kotlin.jvm.functions.Function0;

public final class VectorPathProvider implements Function0 {
    /**
     * Selects the branch in invoke; 10 and any value outside 0 to 9 reach the default branch.
     */
    public final int id;

    public VectorPathProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Returns the observer's result unchanged.
                return SeslHoverScrollNode$runTask$2$observer$1.observe();
            case 1: {
                y2_2 local = SeslBooleanLocals.local;
                return Boolean.FALSE;
            }
            case 2: {
                long unspecified = androidx.compose.ui.graphics.u_2.h;
                // Default configuration: the u_2.h color, the all-zero FeedbackAlpha and the
                // default focus. SeslLazyProvider treats this zero alpha as unset and substitutes
                // its own levels.
                return new SeslRecoilConfiguration(unspecified, FeedbackAlpha.ZERO, SeslFocusDefaults.DefaultFocus);
            }
            case 3: {
                // Each path case builds the same way: the builder is constructed with 2, the path
                // goes in through l, and the result comes out of s.
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // The path data of ids 3 to 6 ends in an identical second subpath starting at M
                // 0.5 0.1875. Ids 7 to 9 and the default branch repeat the first subpath of 3 to 6
                // without it.
                builder.l("M 0.3692 0.4977 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c 0 -0.0003 0 -0.0003 0 -0.0003 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0 0.0003 0 0.0003 0 0.0003 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                return builder.s();
            }
            case 4: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Same trailing subpath as id 3; only the first subpath differs.
                builder.l("M 0.4781 0.6067 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.109 0.1093 0.109 0.1093 0.109 0.1093 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                return builder.s();
            }
            case 5: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Same trailing subpath as id 3, with a different first subpath.
                builder.l("M 0.5106 0.598 c -0.008 0.0087 -0.008 0.0087 -0.008 0.0087 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c -0.0002 -0.0004 -0.0002 -0.0004 -0.0002 -0.0004 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                return builder.s();
            }
            case 6: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Same trailing subpath as id 3, with a different first subpath.
                builder.l("M 0.6708 0.4379 c -0.1682 0.1687 -0.1682 0.1687 -0.1682 0.1687 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c 0.1599 -0.1604 0.1599 -0.1604 0.1599 -0.1604 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z M 0.5 0.1875 c -0.1724 0 -0.3125 0.1401 -0.3125 0.3125 c 0 0.1724 0.1401 0.3125 0.3125 0.3125 c 0.1724 0 0.3125 -0.1401 0.3125 -0.3125 c 0 -0.1724 -0.1401 -0.3125 -0.3125 -0.3125 z");
                return builder.s();
            }
            case 7: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Equals the first subpath of id 3 alone; LazyVectorIconsPrimary builds it lazily.
                builder.l("M 0.3692 0.4977 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c 0 -0.0003 0 -0.0003 0 -0.0003 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0 0.0003 0 0.0003 0 0.0003 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z");
                return builder.s();
            }
            case 8: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Equals the first subpath of id 4 alone; this is the second lazy entry in
                // LazyVectorIconsPrimary.
                builder.l("M 0.4781 0.6067 c -0.0056 0.0056 -0.013 0.0084 -0.0204 0.0084 c -0.0074 0 -0.0148 -0.0028 -0.0205 -0.0085 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.109 0.1093 0.109 0.1093 0.109 0.1093 c 0.0113 0.0113 0.0112 0.0296 -0.0001 0.0409 z");
                return builder.s();
            }
            case 9: {
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                // Equals the first subpath of id 5 alone; LazyVectorIconsSecondary reaches it with
                // id 9.
                builder.l("M 0.5106 0.598 c -0.008 0.0087 -0.008 0.0087 -0.008 0.0087 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c -0.0002 -0.0004 -0.0002 -0.0004 -0.0002 -0.0004 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z");
                return builder.s();
            }
            default: {
                // Id 10 from LazyVectorIconsSecondary lands here, along with any other unmatched
                // id, and gets the first subpath of id 6 alone.
                androidx.work.impl.model.l_2 builder = new androidx.work.impl.model.l_2(2);
                builder.l("M 0.6708 0.4379 c -0.1682 0.1687 -0.1682 0.1687 -0.1682 0.1687 c -0.0088 0.0088 -0.0203 0.0136 -0.0327 0.0136 c -0.0124 0 -0.0239 -0.0048 -0.0327 -0.0135 c -0.109 -0.1093 -0.109 -0.1093 -0.109 -0.1093 c -0.0113 -0.0113 -0.0112 -0.0296 0.0001 -0.0409 c 0.0113 -0.0113 0.0296 -0.0112 0.0409 0.0001 c 0.1007 0.101 0.1007 0.101 0.1007 0.101 c 0.1599 -0.1604 0.1599 -0.1604 0.1599 -0.1604 c 0.0113 -0.0113 0.0296 -0.0113 0.0409 -0.0001 c 0.0113 0.0113 0.0113 0.0296 0.0001 0.0409 z");
                return builder.s();
            }
        }
    }
}
