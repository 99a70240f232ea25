/*
 * Connects the Install Referrer service binding to a ReferrerClient and a listener: on connection
 * it stores the wrapped service on the client, sets its state to 2 and reports setup finished with
 * code 0; on disconnection it clears the service, sets state to 0 and notifies the listener.
 */
package installreferrer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.databinding.g_2;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerConnection implements ServiceConnection {
    public final ReferrerClient client;
    public final InstallReferrerStateListener listener;

    public InstallReferrerConnection(ReferrerClient client, InstallReferrerStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        g_2.z0("Install Referrer service connected.");
        // The client is updated before the listener is called, so a listener that queries the
        // client already sees the new service and state.
        this.client.service = IGetInstallReferrerService.Stub.asInterface(service);
        this.client.state = 2;
        this.listener.onInstallReferrerSetupFinished(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        g_2.A0("Install Referrer service disconnected.");
        this.client.service = null;
        this.client.state = 0;
        this.listener.onInstallReferrerServiceDisconnected();
    }
}
