package com.samsung.android.sdk.pen.recogengine;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Interface to control handwriting recognition. The user can create two types of handwriting recognition: general, and user-defined
 * personal handwriting recognition. Some models of handwriting recognition may have a private key.
 */
public final class SpenRecognizerManager {
    public static final String TAG = "SpenRecognizerPlugin";
    private Context mContext = null;
    private SpenPluginManager mPluginManager = null;
    private List<SpenPluginInfo> mPluginList = null;
    /**
     * Constructor of SpenRecognizerManager.
     * 
     * @param context The context.
     */
    public SpenRecognizerManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'context' is null");
        }
        // The manager comes from a shared instance keyed by the context; close() drops this
        // reference without closing the shared manager.
        mPluginManager = SpenPluginManager.getInstance(context);
        mContext = context;
    }

    private void checkPluginInfo(SpenRecognizerInfo info) {
        if (info == null) {
            Log.e(TAG, "E_INVALID_ARG : parameter 'info' is null");
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'info' is null");
        }
    }

    private void checkPluginManager() {
        if (mPluginManager == null) {
            Log.e(TAG, "E_INVALID_STATE: Recognition Manager is null");
            throw new IllegalStateException("E_INVALID_STATE: Recognition Manager is null");
        }
    }

    /**
     * Close the recognition manager.
     */
    public void close() {
        // After close() every public method fails with IllegalStateException.
        mContext = null;
        mPluginManager = null;
        if (mPluginList != null) {
            if (!mPluginList.isEmpty()) {
                mPluginList.clear();
            }
            mPluginList = null;
        }
    }

    /**
     * Create general handwriting recognition from SpenRecognizerInfo, which has all the necessary information to create it and then returns
     * it.
     * 
     * @param info The handwriting recognition information.
     * @return The created general handwriting recognition object.
     * @throws ClassNotFoundException Thrown if the recognition does not exist on the device.
     */
    public SpenRecognizer createRecognizer(SpenRecognizerInfo info) throws ClassNotFoundException, Exception {
        // An empty user ID selects the general recognizer; a non-empty one gives a personal
        // recognizer.
        return createRecognizer(info, "");
    }

    /**
     * Create personal handwriting recognition from SpenRecognizerInfo and userId, which has all the necessary information to create it and
     * then returns.
     * 
     * @param info The handwriting recognition information.
     * @param userId The user ID.
     * @return The created personal handwriting recognition object.
     * @throws ClassNotFoundException Thrown if the recognition does not exist on the device.
     */
    public SpenRecognizer createRecognizer(SpenRecognizerInfo info, String userId) throws ClassNotFoundException, Exception {
        checkPluginInfo(info);
        checkPluginManager();
        // mPluginList is only filled by getInfoList or the className overloads; calling this
        // before either of them fills it through getInfoList first.
        if (mPluginList == null) {
            getInfoList();
        }
        if (mPluginList == null) {
            throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
        }
        Iterator<SpenPluginInfo> it = mPluginList.iterator();
        while (it.hasNext()) {
            SpenPluginInfo spenPluginInfo = (SpenPluginInfo) it.next();
            // A plugin matches only when the "package.canonicalClass" name, the name URI and the
            // version all equal the values in info, so an info built by getInfoList always matches
            // its own entry.
            if (info.className.equals(spenPluginInfo.packageName + "." + spenPluginInfo.canonicalClassName)) {
                if (info.name.equals(spenPluginInfo.pluginNameUri)) {
                    if (info.version == spenPluginInfo.version) {
                        // The first full match wins; later plugins with identical name, class and
                        // version are never loaded.
                        return new SpenRecognizer(mContext,
                                (SpenRecognizerInterface) mPluginManager.loadPlugin(mContext, spenPluginInfo, userId));
                    }
                }
            }
        }
        // Reached when the list is empty or no entry matches all three fields; a stale list from
        // an earlier query can also lead here.
        throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
    }

    /**
     * Create general handwriting recognition from package and class name, which has all the necessary information to create it and then
     * returns.
     * 
     * @param className The class path of the handwriting recognition.
     * @return The created general handwriting recognition object.
     * @throws ClassNotFoundException Thrown if the recognition does not exist on the device.
     */
    public SpenRecognizer createRecognizer(String className) throws ClassNotFoundException, Exception {
        return createRecognizer(className, "");
    }

    /**
     * Create personal handwriting recognition from package, class name and userId, which has all the necessary information to create it and
     * then returns.
     * 
     * @param className The class path of the handwriting recognition.
     * @param userId The user ID
     * @return The created personal handwriting recognition object.
     * @throws ClassNotFoundException Thrown if the recognition does not exist on the device.
     */
    public SpenRecognizer createRecognizer(String className, String userId) throws ClassNotFoundException, Exception {
        if (className == null) {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'packageName' or 'className' is null");
        }
        checkPluginManager();
        // Every call re-queries the plugin manager and replaces the cached list, so the info-based
        // overloads see the list from the most recent query.
        List<SpenPluginInfo> list = mPluginManager.getPluginList("Recognizer");
        if (list == null) {
            throw new ClassNotFoundException("Can not find " + className + " handwriting recognizer");
        }
        // The old list is cleared before being replaced; if the manager hands back the same list
        // object it is emptied and nothing is found below.
        if (mPluginList != null && !mPluginList.isEmpty()) {
            mPluginList.clear();
        }
        mPluginList = list;
        Iterator<SpenPluginInfo> it = list.iterator();
        while (it.hasNext()) {
            SpenPluginInfo spenPluginInfo = (SpenPluginInfo) it.next();
            // Only the class name is compared here, so among plugins sharing a class name but
            // differing in name or version the first in the list is loaded.
            if (className.equals(spenPluginInfo.packageName + "." + spenPluginInfo.canonicalClassName)) {
                return new SpenRecognizer(mContext,
                        (SpenRecognizerInterface) mPluginManager.loadPlugin(mContext, spenPluginInfo, userId));
            }
        }
        throw new ClassNotFoundException("Can not find " + className + " handwriting recognizer");
    }

    /**
     * Destroy recognition object.
     * 
     * @param verification The recognition object to destroy.
     */
    public void destroyRecognizer(SpenRecognizer verification) {
        // A recognizer already destroyed has a null plugin object, so destroying it twice throws
        // here.
        if (verification == null || verification.getPluginObject() == null) {
            throw new IllegalArgumentException("E_INVALID_STATE : parameter 'verification' is null");
        }
        checkPluginManager();
        // The plugin is unloaded before the reference is cleared and the recognizer closed;
        // clearing first would leave nothing to unload.
        mPluginManager.unloadPlugin(verification.getPluginObject());
        verification.setPluginObject(null);
        verification.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mContext = null;
        mPluginManager = null;
        if (mPluginList != null) {
            if (!mPluginList.isEmpty()) {
                mPluginList.clear();
            }
            mPluginList = null;
        }
    }

    /**
     * Get the Handwriting recognition information list.
     * 
     * @return The recognition information list.
     */
    public List<SpenRecognizerInfo> getInfoList() {
        checkPluginManager();
        List<SpenPluginInfo> list = mPluginManager.getPluginList("Recognizer");
        // A null plugin list is passed on as null rather than an empty list, and the cached list
        // is left unchanged.
        if (list == null) {
            return null;
        }
        List<SpenRecognizerInfo> arrayList = new ArrayList<SpenRecognizerInfo>();
        Iterator<SpenPluginInfo> it = list.iterator();
        while (it.hasNext()) {
            SpenPluginInfo info = (SpenPluginInfo) it.next();
            SpenRecognizerInfo recognizerInfo = new SpenRecognizerInfo();
            recognizerInfo.name = info.pluginNameUri;
            recognizerInfo.version = info.version;
            // The class name is built as "package.canonicalClass", e.g. "a.b" and "C" give
            // "a.b.C", the same form the create and hint lookups compare against.
            recognizerInfo.className = info.packageName + "." + info.canonicalClassName;
            recognizerInfo.iconImageUri = info.iconImageUri;
            recognizerInfo.hasPrivateKey = info.hasPrivateKey;
            arrayList.add(recognizerInfo);
        }
        // Caching the list here is what later lets the info-based createRecognizer and
        // getPrivateKeyHint find their plugin.
        mPluginList = list;
        return arrayList;
    }

    /**
     * Get the hint for the user to enter the private key of personal handwriting recognition.
     * 
     * @param info The handwriting recognition information that needs the hint.
     * @return The hint for the user to enter the private key.
     * @throws ClassNotFoundException Thrown if the recognition does not exist on the device.
     */
    public String getPrivateKeyHint(SpenRecognizerInfo info)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        checkPluginInfo(info);
        checkPluginManager();
        // Uses the cached list with the same three-field match as createRecognizer, filling it
        // through getInfoList when none is cached yet.
        if (mPluginList == null) {
            getInfoList();
        }
        if (mPluginList == null) {
            throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
        }
        Iterator<SpenPluginInfo> it = mPluginList.iterator();
        while (it.hasNext()) {
            SpenPluginInfo spenPluginInfo = (SpenPluginInfo) it.next();
            if (info.className.equals(spenPluginInfo.packageName + "." + spenPluginInfo.canonicalClassName)) {
                if (info.name.equals(spenPluginInfo.pluginNameUri)) {
                    if (info.version == spenPluginInfo.version) {
                        return mPluginManager.getPrivateKeyHint(spenPluginInfo);
                    }
                }
            }
        }
        throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
    }
}
