package stubs.push;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase's installations registrar (FirebaseInstallationsRegistrar), listed in the
 * manifest's ComponentDiscoveryService beside FirebaseMessagingRegistrar: push registration needs an
 * installations component, and the library's one would call Google's installations server. This one
 * gives LocalInstallations (id and token made on the device).
 */
public final class LocalInstallationsRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstallationsApi.class)
                .name("local-installations")
                .add(Dependency.required(Context.class))
                .factory(container -> new LocalInstallations(container.get(Context.class)))
                .build());
    }
}
