/*
 * Creates an app bar view by reflection from the stored class and context, then hands it to init,
 * which subclasses can override to configure it and which returns it unchanged here.
 */
package com.google.android.material.appbar.model

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.model.view.AppBarView
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.Throws
import kotlin.reflect.KClass

// Base for all app bar model
open class AppBarModel<T : AppBarView>(
    private val kclazz: KClass<*>,
    private val context: Context,
) {

    /**
     * A single-method interface, so a lambda can implement it; it receives both the clicked view
     * and the model it belongs to.
     */
    fun interface OnClickListener {
        fun onClick(view: View, module: AppBarModel<out AppBarView>)
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    open fun create(): T {
        val ctor = kclazz.java.getDeclaredConstructor(Context::class.java, AttributeSet::class.java)
        ctor.isAccessible = true
        // A null AttributeSet is passed, so no XML attributes reach the new view.
        return init(ctor.newInstance(context, null) as T)
    }

    open fun init(moduleView: T): T {
        return moduleView
    }
}
