/*
 * Lists eight directions, each of which feeds three of rect's four packed values to path: g takes
 * the first, f takes the next two, and then d is called. Up starts at a() and ends at b(), Down
 * starts at e() and ends at f(), Left starts at f() and ends at b(), and Right starts at e() and
 * ends at a(). Within each of these pairs, only the middle value differs.
 */
package com.samsung.sesl.compose.foundation.shape

import androidx.compose.ui.graphics.h_2
import androidx.compose.ui.graphics.l0_2
import p0.c_2

enum class SeslTailDirection {
    PointingUpLeft {
        // The cast happens once, after which Kotlin smart-casts path to h_2 for the later calls; a
        // path of any other type throws ClassCastException before g is reached.
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            // Each Long carries two floats: shr 32 then toInt yields the upper 32 bits, the mask
            // then toInt yields the lower 32, and Float.fromBits reads each as an IEEE 754 float;
            // the arithmetic shift is harmless because toInt drops the sign-extended bits. A value
            // built as (1.0f.toRawBits().toLong() shl 32) or 2.0f.toRawBits().toLong() gives 1.0
            // as the first argument and 2.0 as the second.
            path.f(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingUpRight {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingDownLeft {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingDownRight {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingLeftUp {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingLeftDown {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingRightUp {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.f() shr 32).toInt()), Float.fromBits((rect.f() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    },
    PointingRightDown {
        override fun addPath(path: l0_2, rect: c_2) {
            (path as h_2).g(Float.fromBits((rect.e() shr 32).toInt()), Float.fromBits((rect.e() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.b() shr 32).toInt()), Float.fromBits((rect.b() and 0xFFFFFFFFL).toInt()))
            path.f(Float.fromBits((rect.a() shr 32).toInt()), Float.fromBits((rect.a() and 0xFFFFFFFFL).toInt()))
            path.d()
        }
    };

    /**
     * Every constant implements this with the same four-call pattern, differing only in which of
     * a(), b(), e() and f() it reads and in what order.
     */
    abstract fun addPath(path: l0_2, rect: c_2)
}
