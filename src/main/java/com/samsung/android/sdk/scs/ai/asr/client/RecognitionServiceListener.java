/*
 * Binder callback that receives recognition events from the remote service and hands them to the
 * app's RecognitionListener. It pulls the text from each bundle's "result" key and also passes the
 * full bundle along.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.samsung.android.scs.ai.sdkcommon.asr.IRecognitionListener;

class RecognitionServiceListener extends IRecognitionListener.Stub {

    private RecognitionListener mClientListener;

    RecognitionServiceListener(RecognitionListener listener) {
        this.mClientListener = listener;
    }

    @Override
    public void onError(int errorCode) throws RemoteException {
        // The client gets the service's numeric code together with a fixed message.
        mClientListener.onError(errorCode, "Service Error");
    }

    @Override
    public void onPartialResults(Bundle resultData) throws RemoteException {
        String result = resultData.getString("result");
        mClientListener.onPartialResults(result, resultData);
    }

    @Override
    public void onResults(Bundle resultData) throws RemoteException {
        String result = resultData.getString("result");
        mClientListener.onResults(result, resultData);
    }
}
