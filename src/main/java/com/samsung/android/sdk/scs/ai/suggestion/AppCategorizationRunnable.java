/*
 * Asks a content provider to assign a category to each of a list of app package names, then
 * completes the task with the returned list or a ResultException. Callers add names through
 * setPackageNames before execute runs. execute packs the names into a Bundle and makes one
 * synchronous provider call. It then checks, in order, for a null reply, a resultCode other than
 * 1, and a missing result list.
 */
package com.samsung.android.sdk.scs.ai.suggestion;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.scs.base.ResultException;
import com.samsung.android.sdk.scs.base.tasks.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class AppCategorizationRunnable extends TaskRunnable<List<String>> {

    private static final String TAG = "AppCategorizationRunnable";

    private Context mContext;
    /**
     * Names build up across every setPackageNames call and are never cleared, so each execute
     * sends all names added so far.
     */
    private ArrayList<String> mPackageNames;

    public AppCategorizationRunnable(Context context) {
        mContext = context;
        mPackageNames = new ArrayList<>();
    }

    @Override
    public String getFeatureName() {
        return "FEATURE_SUGGESTION_SUGGEST_APP_CATEGORY";
    }

    @Override
    public void execute() {

        int resultCode;
        List<String> resultList;
        ContentResolver resolver = mContext.getContentResolver();
        Bundle arg = new Bundle();
        arg.putStringArrayList("packageNames", mPackageNames);

        final Bundle curBundle = resolver.call(
                Uri.parse("content://com.samsung.android.scs.ai.suggestion"),
                "methodSuggestAppCategory", null, arg);

        if (curBundle == null) {
            Log.e(TAG, "getAppCategories ContentResolver result is null!!");
            mSource.setException(new ResultException(5, "ContentResolver is null"));
            return;
        }

        // getInt gives 0 when the key is absent, so a reply without a code takes the 2000 path
        // with message "0".
        resultCode = curBundle.getInt("resultCode");
        // Only 1 counts as success. 500 keeps its own code, while any other code, such as 3,
        // becomes code 2000 with the message "3".
        if (resultCode != 1) {
            Log.e(TAG, "unexpected resultCode!!! resultCode: " + resultCode);
            if (resultCode == 500) {
                mSource.setException(new ResultException(500));
            } else {
                mSource.setException(new ResultException(2000, Integer.toString(resultCode)));
            }
            return;
        }

        resultList = curBundle.getStringArrayList("resultSuggestAppCategories");
        if (resultList == null) {
            Log.e(TAG, "null!! result: " + resultList);
            mSource.setException(new ResultException(2000, "bundle content is null"));
            return;
        }
        mSource.setResult(resultList);
    }

    public void setPackageNames(List<String> packageNames) {
        // Appends rather than replaces and keeps duplicates, so passing ["a"] and then ["b"] sends
        // ["a", "b"].
        mPackageNames.addAll(packageNames);
    }
}
