/*
 * Extends the plugin contract with recognition: a caller registers a ResultListener and submits
 * objects through request. Results reach the listener as two lists, the source objects and the
 * recognized objects.
 */
package com.samsung.android.sdk.pen.plugin.interfaces;

import com.samsung.android.sdk.pen.document.SpenObjectBase;

import java.util.List;

public interface SpenRecognitionInterface extends SpenPluginInterface {
    public interface ResultListener {
        void onResult(List<SpenObjectBase> objectBaseList, List<SpenObjectBase> recognizedObjectBaseList);
    }

    void setResultListener(ResultListener resultListener) throws Exception;

    void request(List<SpenObjectBase> targetObjectList) throws Exception;
}
