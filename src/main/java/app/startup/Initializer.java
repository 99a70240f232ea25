/*
 * Contract for one startup component, which AppInitializer creates after its listed dependencies.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
