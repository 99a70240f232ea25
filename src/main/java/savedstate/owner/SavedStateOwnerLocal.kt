package savedstate.owner

import androidx.compose.runtime.v1_2
import androidx.compose.runtime.y2_2
import app.savedstate.PostFragmentBase
import app.theme.TokenFactory2

object SavedStateOwnerLocal {

    // Uses the platform's LocalSavedStateRegistryOwner when it can be looked up and carries no kotlin.a_2
    // annotation; otherwise falls back to a local of its own.
    val defaultOwner: v1_2 = runCatching {
        // Any failure here, including a null class loader or a missing class or method, ends in
        // the fallback local.
        val clazz = PostFragmentBase::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val getter = clazz.getMethod("getLocalSavedStateRegistryOwner")
        if (getter.annotations.any { it is kotlin.a_2 }) {
            null
        } else {
            // The getter is static, so no receiver is passed. A result that is not a v1_2 also
            // leads to the fallback.
            getter.invoke(null) as? v1_2
        }
    }.getOrNull() ?: y2_2(TokenFactory2(8))
}
