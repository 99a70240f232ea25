package stubs.push;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.LocalFirebaseInstallations;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase's installations registrar (FirebaseInstallationsRegistrar), listed in the
 * manifest's ComponentDiscoveryService beside FirebaseMessagingRegistrar: push registration needs an
 * installations component, and the library's one would call Google's installations server. This one
 * gives LocalInstallations (id and token made on the device) as a FirebaseInstallations
 * (LocalFirebaseInstallations), which the program casts it to.
 */
public final class LocalInstallationsRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(FirebaseInstallationsApi.class)
                .name("local-installations")
                .add(Dependency.required(FirebaseApp.class))
                .factory(container -> new LocalFirebaseInstallations(container.get(FirebaseApp.class)))
                .build());
    }
}
