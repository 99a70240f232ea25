package support

import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Reflection onto platform members that the public SDK hides (the maker's fields and methods on
 * Settings, PointerIcon ...). Every lookup and call returns null instead of throwing when the
 * member is missing or fails, so the callers fall back to their defaults.
 */
object Reflector {
    private const val TAG = "Reflector"

    @JvmStatic
    fun findMethod(clazz: Class<*>?, methodName: String, vararg parameterTypes: Class<*>): Method? {
        if (clazz == null) return null
        return try {
            clazz.getDeclaredMethod(methodName, *parameterTypes).apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            Log.w(TAG, "Reflector did not find method = $methodName")
            null
        }
    }

    @JvmStatic
    fun findMethodByClassName(className: String, methodName: String, vararg parameterTypes: Class<*>): Method? =
        findMethod(findClass(className), methodName, *parameterTypes)

    @JvmStatic
    fun findFieldByClassName(className: String, fieldName: String): Field? {
        val clazz = findClass(className) ?: return null
        return try {
            clazz.getDeclaredField(fieldName).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            Log.w(TAG, "Reflector did not find field = $fieldName")
            null
        }
    }

    /** Calls [method] on [target] (null for a static method); null when it is missing or fails. */
    @JvmStatic
    fun invokeMethod(target: Any?, method: Method?, vararg args: Any?): Any? {
        if (method == null) return null
        return try {
            method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "${method.name} IllegalAccessException", e)
            null
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "${method.name} IllegalArgumentException", e)
            null
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "${method.name} InvocationTargetException", e)
            null
        }
    }

    /** Reads [field] of [target] (null for a static field); null when it is missing or fails. */
    @JvmStatic
    fun readField(target: Any?, field: Field?): Any? {
        if (field == null) return null
        return try {
            field.get(target)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "${field.name} IllegalAccessException", e)
            null
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "${field.name} IllegalArgumentException", e)
            null
        }
    }

    private fun findClass(className: String): Class<*>? = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.w(TAG, "Reflector did not find class = $className")
        null
    }
}
