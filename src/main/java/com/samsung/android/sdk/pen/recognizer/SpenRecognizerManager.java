package com.samsung.android.sdk.pen.recognizer;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginInfo;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerInterface;

import java.util.ArrayList;
import java.util.List;

// Class for managing recognizers
public final class SpenRecognizerManager {

	public static final String TAG = "SpenRecognizerPlugin"; // Log TAG
	private Context mContext; // Context
	private SpenPluginManager mPluginManager; // Plugin manager
	private List<SpenPluginInfo> mPluginList; // Recognizer plugin list

	// SpenRecognizerManger constructor
	public SpenRecognizerManager(Context context) {
		// Fields start null so a thrown argument error leaves no partial state.
		mContext = null;
		mPluginManager = null;
		mPluginList = null;
		if (context == null) {
			throw new IllegalArgumentException("E_INVALID_ARG : parameter 'context' is null");
		}
		mPluginManager = SpenPluginManager.getInstance(context);
		mContext = context;
	}
	/**
	 * Rejects a null info before any field of it is read.
	 */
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
	// Close SpenRecognizaerManager
	public void close() {
		// After close, every method that calls checkPluginManager throws IllegalStateException.
		mContext = null;
		mPluginManager = null;
		if (mPluginList != null) {
			if (!mPluginList.isEmpty()) {
				mPluginList.clear();
			}
			mPluginList = null;
		}
	}
	// Create a recognizer instance with SpenRecognizerInfo
	public SpenRecognizer createRecognizer(SpenRecognizerInfo info) throws ClassNotFoundException, Exception {
		// An empty private key is passed when none is given.
		return createRecognizer(info, "");
	}
	// Create a recognizer instance with SpenRecognizerInfo and private key
	public SpenRecognizer createRecognizer(SpenRecognizerInfo info, String privateKey) throws ClassNotFoundException, Exception {
		// The loop below reads mPluginList, which only getInfoList or createRecognizer(String)
		// fill; before either has run since construction or close, no recognizer is found.
		checkPluginInfo(info);
		checkPluginManager();
		if (mPluginList == null) {
			throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
		}
		// Find instance from recognizer list
		for (SpenPluginInfo recognizer : mPluginList) {
			// Matching needs className equal to packageName, a dot and canonicalClassName joined,
			// so "com.x" and "Foo" match only "com.x.Foo". Name and version must also match, so a
			// stale info from an older plugin list is not found.
			if (info.className.equals(recognizer.packageName + "." + recognizer.canonicalClassName)) {
				if (info.name.equals(recognizer.pluginNameUri) && info.version == recognizer.version) {
					// Create SpenRecognizer instance
					SpenRecognizerInterface plugin = (SpenRecognizerInterface)mPluginManager.loadPlugin(mContext, recognizer, privateKey);
					return new SpenRecognizer(mContext, plugin);
				}
			}
		}
		throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
	}
	// Create a recognizer instance with package name and class name
	public SpenRecognizer createRecognizer(String className) throws ClassNotFoundException, Exception {
		// An empty private key is passed when none is given.
		return createRecognizer(className, "");
	}
	// Create a recognizer instance with package name, class name, and private key
	public SpenRecognizer createRecognizer(String className, String privateKey) throws ClassNotFoundException, Exception {
		if (className == null) {
			throw new IllegalArgumentException("E_INVALID_ARG : parameter 'packageName' or 'className' is null");
		}
		checkPluginManager();
		// Get recognizer list
		List<SpenPluginInfo> pluginList = mPluginManager.getPluginList("Recognizer");
		if (pluginList == null) {
			throw new ClassNotFoundException("Can not find " + className + " handwriting recognizer");
		}
		// Clear plugin list
		if (mPluginList != null) {
			if (!mPluginList.isEmpty()) {
				mPluginList.clear();
			}
		}
		// The fresh list replaces the kept one, so later info-based lookups search this list.
		mPluginList = pluginList;
		// Find recognizer
		for (SpenPluginInfo recognizer : mPluginList) {
			// Only the joined class name is compared, so the first plugin in list order with that
			// name is loaded, whatever its version.
			if (className.equals(recognizer.packageName + "." + recognizer.canonicalClassName)) {
				// Create SpenRecognizer instance
				SpenRecognizerInterface plugin = (SpenRecognizerInterface)mPluginManager.loadPlugin(mContext, recognizer, privateKey);
				return new SpenRecognizer(mContext, plugin);
			}
		}
		throw new ClassNotFoundException("Can not find " + className + " handwriting recognizer");
	}
	// Destroy recognizer instance
	public void destroyRecognizer(SpenRecognizer verification) {
		if (verification == null || verification.getPluginObject() == null) {
			throw new IllegalArgumentException("E_INVALID_STATE : parameter 'verification' is null");
		}
		checkPluginManager();
		// The plugin object held by the recognizer goes back to the plugin manager, which loaded
		// it.
		mPluginManager.unloadPlugin(verification.getPluginObject());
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
	// Get recognizer list
	public List<SpenRecognizerInfo> getInfoList() {
		checkPluginManager();
		// Get recognizer list
		List<SpenPluginInfo> srcList = mPluginManager.getPluginList("Recognizer");
		// A null plugin list from the manager gives null, not an empty list, and leaves the kept
		// list unchanged.
		List<SpenRecognizerInfo> dstList = null;
		if (srcList == null) {
			return dstList;
		}
		dstList = new ArrayList<SpenRecognizerInfo>();
		for (SpenPluginInfo recognizer : srcList) {
			SpenRecognizerInfo info = new SpenRecognizerInfo();
			info.name = recognizer.pluginNameUri;
			info.version = recognizer.version;
			info.className = recognizer.packageName + "." + recognizer.canonicalClassName;
			info.iconImageUri = recognizer.iconImageUri;
			info.hasPrivateKey = recognizer.hasPrivateKey;
			dstList.add(info);
		}
		// Keep plugin list
		mPluginList = srcList;
		return dstList;
	}
	// Get private key hint of recognizer
	public String getPrivateKeyHint(SpenRecognizerInfo info) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
		checkPluginInfo(info);
		checkPluginManager();
		if (mPluginList == null) {
			throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
		}
		// Find instance from recognizer list
		for (SpenPluginInfo recognizer : mPluginList) {
			// Matching follows the same class name, name and version rules as
			// createRecognizer(info).
			if (info.className.equals(recognizer.packageName + "." + recognizer.canonicalClassName)) {
				if (info.name.equals(recognizer.pluginNameUri) && info.version == recognizer.version) {
					// Get private key hint for recognizer
					return mPluginManager.getPrivateKeyHint(recognizer);
				}
			}
		}
		throw new ClassNotFoundException("Can not find " + info.name + " handwriting recognizer");
	}
}
