/*
 * Caches server replies in a content provider, keyed by the request's url string from
 * toString(false), for requests with caching on and method 0. read() starts a background lookup;
 * on a hit it hands the stored result to the listener, flagged as cached, ahead of the network
 * reply. write() takes the network result and compares its "result" object with the stored one in
 * the background. It delivers the reply on the main thread only when it differs, then stores it
 * and notifies observers. deleteById removes stored rows linked to an id through a second provider
 * URI.
 */
package com.sec.penup.controller.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sec.penup.PenUpApp;
import com.sec.penup.controller.request.AsyncRequestTask.RequestArgs;
import com.sec.penup.controller.request.AsyncRequestTask.Result;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.db.PenupContentsProvider;
import com.sec.penup.internal.observer.DataObserverHelper;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public class CacheObject {

    private final RequestArgs mArgs;

    private static String TAG = CacheObject.class.getSimpleName();

    public CacheObject(RequestArgs args) {
        mArgs = args;
    }

    protected RequestArgs getRequestArgs() {
        return mArgs;
    }

    protected void read() {
        // Only caching requests with method 0 are read; for any other request no task starts and
        // the listener gets only the network reply.
        if (mArgs.cache == false || mArgs.method != 0) {
            return;
        }
        // Runs on the network thread pool so the provider query happens off the calling thread;
        // delivery comes later in onPostExecute.
        new CacheReadAsyncTask(mArgs).executeOnExecutor(NetworkUtil.THREAD_POOL_EXECUTOR);
    }

    protected void write(Result result) {

        // A null result or null response is logged and dropped, so nothing is delivered, stored or
        // sent to observers.
        if (!isValid(result)) {
            PLog.e(TAG, LogCategory.CACHE, "Invalid result!!");
            return;
        }

        PLog.d(TAG, LogCategory.CACHE, "Writing cache ... ");

        // The result is passed as the task's single parameter and read back as params[0].
        new CachePostExecuteAsyncTask(mArgs).executeOnExecutor(NetworkUtil.THREAD_POOL_EXECUTOR,
                result);
    }

    private boolean isValid(Result result) {

        if (result == null || result.response == null) {
            return false;
        }

        return true;
    }

    private static class CacheReadAsyncTask extends AsyncTask<Void, Void, Result> {

        private final RequestArgs mArgs;

        CacheReadAsyncTask(RequestArgs args) {
            mArgs = args;
        }

        @Override
        protected Result doInBackground(Void... arg0) {
            JSONObject json = getCachedResult(mArgs.url);
            Result result = null;
            PLog.d(TAG, LogCategory.CACHE, "do Cache read task");

            // getCachedResult returns an empty object rather than null on a miss, so the
            // isNull("result") test is what detects it, since isNull is true for an absent key.
            if (json == null || json.isNull("result")) {
                result = null;
            } else {
                result = new Result(mArgs, new Response(json));
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);

            if (result == null) {
                PLog.d(TAG, LogCategory.CACHE, "Url(" + mArgs.url.toString(false)
                        + ") : Cache Miss - Get data from Server !!");
            } else {
                Response res = result.response;
                // Marks the reply as coming from cache so the listener can tell it apart from the
                // network delivery.
                res.setCachedRespone(true);

                // A stored reply whose token has expired is not delivered, even on a hit.
                if (!res.isTokenExpired() && mArgs.listener != null) {
                    mArgs.listener.onRequestComplete(mArgs.token, mArgs.cookie, mArgs.url, res);
                    PLog.d(TAG, LogCategory.CACHE, "Url(" + mArgs.url.toString(false)
                            + ") : Cache Hit - Send response immediately !!");
                } else {
                    PLog.w(TAG, LogCategory.CACHE,
                            "Do not call onRequestComplete : TokenExpired or listener is null");
                }
            }
        }
    }

    private static class CachePostExecuteAsyncTask extends
            AsyncTask<Result, Result, Void> {
        RequestArgs mArgs;

        CachePostExecuteAsyncTask(RequestArgs args) {
            mArgs = args;
        }

        @Override
        protected Void doInBackground(Result... params) {
            JSONObject cachedJson = null;

            // Comparison and storage run in the background; delivery goes through publishProgress
            // so the listener is called on the main thread.
            Result result = params[0];
            Response response = result.response;

            if (mArgs.cache) {
                JSONObject cachedRawJson = getCachedResult(mArgs.url);

                if (cachedRawJson != null) {
                    // On a miss the envelope has no "result", so cachedJson is null and
                    // checkCacheMatch returns false.
                    cachedJson = cachedRawJson.optJSONObject("result");
                    JSONObject responseJson = response.getResponse().optJSONObject("result");

                    result.isMatched = checkCacheMatch(responseJson, cachedJson);

                    if (!result.isMatched) {
                        // On a mismatch the earlier stored result is attached to the reply; this
                        // is null when nothing was stored.
                        result.response.setCachedResult(cachedJson);
                    }
                }
            } else {
                result.isMatched = false;
            }

            // Delivers before writing below, so the listener does not wait on the insert or the
            // observers.
            publishProgress(result);

            // Only changed replies are stored. A reply equal to the stored one leaves the table
            // and observers untouched, since the cache read already delivered that data.
            if (mArgs.cache && !result.isMatched) {
                writeToCache(mArgs.url, response.getResponse().optJSONObject("result"));
                if (mArgs.url.isObservable()) {

                    PLog.d(TAG, LogCategory.OBSERVER, "Request Url > " + mArgs.url.getPath()
                            + ", Type : " + mArgs.url.getObservableType());

                    // Observers receive the fresh reply on this background thread, after it has
                    // been written.
                    DataObserverHelper.getInstance().executeObservableResponse(
                            mArgs.url.getObservableType(), response);

                } else {
                    PLog.d(TAG, LogCategory.CACHE, "Url not observable ...");
                }

            } else {
                PLog.d(TAG, LogCategory.CACHE,
                        "CachePostExecuteAsyncTask // doInBackground() > Unexpected case ... cached:[" + mArgs.cache + "], matched:[" + result.isMatched + "]");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Result... value) {
            super.onProgressUpdate(value);
            Result result = value[0];
            Response response = result.response;

            if (mArgs.listener != null) {
                // The network reply is delivered only when it differs from the cache and its token
                // is valid. Example: a cache hit was already delivered and the server returns the
                // same data, so isMatched is true and the listener gets no second call.
                response.setCachedRespone(false);
                if (!result.isMatched && !response.isTokenExpired()) {
                    mArgs.listener.onRequestComplete(mArgs.token, mArgs.cookie, mArgs.url, response);
                } else {
                    PLog.d(TAG, LogCategory.CACHE,
                            "CachePostExecuteAsyncTask // onProgressUpdate() > unexpected case ... matched:[" + result.isMatched + "], expired:[" + response.isTokenExpired() + "]");
                }
            }
        }
    }

    // Get cached result
    private static JSONObject getCachedResult(Url url) {
        // Returns null only for a null or empty url. Otherwise it returns an object that lacks
        // "result" on a miss or when the stored text fails to parse.
        if (url == null || url.toString(false).isEmpty()) {
            PLog.d(TAG, LogCategory.CACHE, "Can't getCachedResult !! - url is wrong!!");
            return null;
        }

        ContentResolver cr = PenUpApp.getApplication().getContentResolver();
        String where = "url =? ";
        String[] param = null;
        JSONObject json = null;

        param = new String[] {
            url.toString(false)
        };

        Cursor c = cr.query(PenupContentsProvider.CONTENT_URI, new String[] {
            "response"
        }, where, param, null);

        // Wraps the stored row in an envelope with code, result and message fields so it can build
        // a Response.
        json = new JSONObject();

        if (c != null) {
            if (c.getCount() > 0) {
                // If several rows share the url, the last one the cursor returns is used.
                c.moveToLast();
                try {
                    json.put("code", "SCOM_0000");
                    json.put("result",
                            new JSONObject(c.getString(c
                                    .getColumnIndex("response"))));
                    json.put("message", "SCOM_9999");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            c.close();
        }

        return json;
    }

    // compare server's json with cached json data
    private static boolean checkCacheMatch(JSONObject response, JSONObject cached) {
        // An empty or null object on either side counts as no match, so such a reply is always
        // treated as changed.
        if (response == null || response.length() <= 0) {
            return false;
        }

        if (cached == null || cached.length() <= 0) {
            return false;
        }

        // Parses both into Gson element trees and compares them by value.
        JsonParser parser = new JsonParser();
        JsonElement cache = parser.parse(cached.toString());
        JsonElement refresh = parser.parse(response.toString());

        if (cache != null) {
            if (cache.equals(refresh)) {
                PLog.d(TAG, LogCategory.CACHE, "change : MATCH");
                return true;
            }
            PLog.v(TAG, LogCategory.CACHE, "cached : " + cache.toString());
        }

        PLog.d(TAG, LogCategory.CACHE, "change : NEED_UPDATE");
        return false;
    }

    // Write to cache
    private static Uri writeToCache(Url url, JSONObject responseJson) {
        // Returns the inserted row's uri, or null for an invalid url, a null result or an
        // IllegalArgumentException from the insert.
        if (url == null || url.toString(false).isEmpty()) {
            PLog.e(TAG, LogCategory.CACHE, "Can't write cache!! - url is wrong!!");
            return null;
        }

        if (responseJson == null) {
            PLog.e(TAG, LogCategory.CACHE, "Can't write cache!! - responseJson is null!!");
            return null;
        }
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();
        ContentValues cv = new ContentValues();
        Uri uri = null;

        cv.put("url", url.toString(false));
        cv.put("response", responseJson.toString());

        try {
            uri = cr.insert(PenupContentsProvider.CONTENT_URI, cv);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return uri;
    }

    // remove a cached item
    static int removeFromCache(Url url) {
        // Returns the number of rows deleted, or 0 when the url is null or empty.
        if (url == null || url.toString(false).isEmpty()) {
            PLog.e(TAG, LogCategory.CACHE, "Can't remove cache!! - url is wrong!!");
            return 0;
        }

        ContentResolver cr = PenUpApp.getApplication().getContentResolver();
        String where = "url =? ";
        String[] param = null;

        param = new String[] {
            url.toString(false)
        };

        return cr.delete(PenupContentsProvider.CONTENT_URI, where, param);
    }

    /**
     * Looks up response_id values for rows whose penup_id equals id, then deletes those rows from
     * the main table by _id in one statement.
     */
    void deleteById(String id) {
        ContentResolver cr = PenUpApp.getApplication().getContentResolver();
        String where = "penup_id =? ";
        String[] param = null;
        // A set collapses duplicate response_id values, so each row id appears once in the delete.
        HashSet<String> delId = new HashSet<String>();

        param = new String[] {
            id
        };

        PLog.d(TAG, LogCategory.CACHE, "Delete all cache contain : " + id);

        Cursor c = cr.query(PenupContentsProvider.ID_CONTENT_URI, null, where, param, null);
        if (c != null) {

            if (c.moveToFirst()) {
                do {
                    delId.add(c.getString(c.getColumnIndex("response_id")));
                } while (c.moveToNext());
            }

            c.close();
        }

        Iterator<String> itr = delId.iterator();

        // Builds one placeholder per id. Example with 3 ids: the loop appends "?," after the first
        // and second, skips the third, then "?)" closes it as "_id IN (?,?,?)". Nothing is deleted
        // when no ids were found.
        if (itr.hasNext()) {
            String[] selector = new String[delId.size()];
            int i = 0;
            where = "_id IN (";

            while (itr.hasNext()) {
                selector[i] = itr.next();
                i++;
                if (i != delId.size()) {
                    where += "?,";
                }
            }

            where += "?)";

            cr.delete(PenupContentsProvider.CONTENT_URI, where, selector);
        }
    }
}
