/*
 * Runs one of three database reads each time d is called, choosing the read by the type given to
 * the constructor. Every branch builds the same chain: the query result and a BrushModelCallback
 * wrapped in CollectionCallbackAdapter go into g_2, and the emitter passed to d reaches the end of
 * the chain through SubjectForwarder. In every branch the value the chain returns is added to
 * helper.disposables, so the helper keeps a reference to each read started here.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.ui.collection.CollectionCallbackAdapter

internal class BrushLoader2(
    private val helper: BrushDbHelper,
    private val categoryName: String,
    private val type: Int,
) : hd.o_2 {
    override fun d(
        emitter: hd.n_2,
    ) {
        when (type) {
            // Type 0 asks "brushes" for rows whose category_name equals categoryName on the
            // writable database, passing "brush_order ASC" as the ordering text.
            0 -> {
                io.reactivex.internal.operators.observable.g_2(
                    s5.d_2.h(
                        helper.writableDatabase,
                        "brushes",
                        "category_name = ?",
                        arrayOf(categoryName),
                        "brush_order ASC",
                        null,
                    ),
                    CollectionCallbackAdapter(BrushModelCallback(1), 15),
                    2,
                ).f(od.f_2.b)
                    .b(id.b_2.a())
                    .c(
                        CollectionCallbackAdapter(
                            SubjectForwarder(emitter, 7),
                            16,
                        ),
                    ).also {
                        helper.disposables.add(
                            it,
                        )
                    }
            }

            // Type 1 asks the "category" table for categoryName on the readable database, with no
            // ordering and "1" as the last argument.
            1 -> {
                io.reactivex.internal.operators.observable.g_2(
                    s5.d_2.h(
                        helper.readableDatabase,
                        "category",
                        "category_name = ?",
                        arrayOf(categoryName),
                        null,
                        "1",
                    ),
                    CollectionCallbackAdapter(BrushModelCallback(2), 17),
                    2,
                ).f(od.f_2.b)
                    .b(id.b_2.a())
                    .c(
                        CollectionCallbackAdapter(
                            SubjectForwarder(emitter, 8),
                            18,
                        ),
                    ).also {
                        helper.disposables.add(
                            it,
                        )
                    }
            }

            else -> {
                // Any other type uses categoryName as the column name in the selection text and
                // binds "1" to it, so here the caller must pass a column of "brushes" rather than
                // a category name.
                io.reactivex.internal.operators.observable.g_2(
                    s5.d_2.h(
                        helper.writableDatabase,
                        "brushes",
                        categoryName + " = ?",
                        arrayOf("1"),
                        "brush_order ASC",
                        null,
                    ),
                    CollectionCallbackAdapter(BrushModelCallback(4), 21),
                    2,
                ).f(od.f_2.b)
                    .b(id.b_2.a())
                    .c(
                        CollectionCallbackAdapter(
                            SubjectForwarder(emitter, 10),
                            22,
                        ),
                    ).also {
                        helper.disposables.add(
                            it,
                        )
                    }
            }
        }
    }
}
