package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.util.concurrent.Executors;

import stubs.push.LocalInstallations;

/**
 * Stand-in for Firebase's installations service as the program names it: the program takes it as
 * FirebaseInstallations.getInstance() (push unregistration deletes the installation), which casts the
 * installations component to FirebaseInstallations. This is one, made by LocalInstallationsRegistrar;
 * it does what LocalInstallations does (id and token made on the device) and calls no server.
 */
public final class LocalFirebaseInstallations extends FirebaseInstallations {

    private final LocalInstallations local;

    public LocalFirebaseInstallations(FirebaseApp app) {
        super(app, () -> null, Executors.newSingleThreadExecutor(), Runnable::run);
        local = new LocalInstallations(app.getApplicationContext());
    }

    @Override
    public Task<String> getId() {
        return local.getId();
    }

    @Override
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        return local.getToken(forceRefresh);
    }

    @Override
    public Task<Void> delete() {
        return local.delete();
    }

    @Override
    public void clearFidCache() {
    }

    @Override
    public synchronized FidListenerHandle registerFidListener(FidListener listener) {
        return local.registerFidListener(listener);
    }
}
