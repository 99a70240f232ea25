/*
 * Signs an APK with a keystore bundled as a raw resource, driven by command-line style arguments.
 * signWithParams builds a SignApk, whose constructor parses the arguments with CommandArgsParser.
 * validateArgs then checks them and copies the option values into fields through init, and only
 * after that does signApk run. signApk loads the signing key from the resource and writes a copy
 * of the keystore into the app's files directory, because CustomKeySigner.signZip takes a keystore
 * path. It then signs the input file into the output file.
 */
package com.sec.penup.internal.theme;

import android.content.Context;
import android.util.Log;

import com.sec.penup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import kellinwood.security.zipsigner.ZipSigner;
import kellinwood.security.zipsigner.optional.CustomKeySigner;

public class SignApk {
	public static final String INDEX_CERT_ALIAS = "theme_keystore";
	/**
	 * Used as both the keystore password and the key password, in keyStore.load, getKey and the
	 * signZip call.
	 */
	public static final String KEYSTORE_PASS = "KEYSTORE_PASSWORD_PLACEHOLDER";	
 	public static final String KEYSTORE_NAME = "theme_keystore";
 	
	private static final String DEFAULT_SIG_ALG = "SHA1withRSA";
	private static final String TAG = SignApk.class.getSimpleName();

	private String mInputUnsignedApkFile = null;
	private String mOutSignedApkFile = null;
	private String mSignatureBlockTemplateFile = null;
	private String mPrivateKeyFile = null;
	private String mSecurityProvider = null;
	private String mPrivateKeyPassword = null;
	private String mPublicKeyCertificate = null;

	private CommandArgsParser commandArgs;

	public SignApk(String[] args) {
		commandArgs = new CommandArgsParser(args, "MIO", "hPKWCT");
	}

	/**
	 * Fails when the parser reports errors, when -h is given, or when K, W, C and T are only
	 * partly given. For example, supplying just -K and -W makes count 2 and fails, while none or
	 * all four pass. Failure throws InvalidParameterException rather than returning false.
	 */
	private boolean validateArgs() throws InvalidParameterException {
		boolean success = commandArgs.validateArgs();
		if (null != commandArgs.getOption('h')) {
			success = false;
		}
		// Must run before the counting below, because the counts read the fields it sets.
		init();

		int count = 0;

		if (mPrivateKeyFile != null) {
			count++;
		}

		if (mPrivateKeyPassword != null) {
			count++;
		}

		if (mPublicKeyCertificate != null) {
			count++;
		}

		if (mSignatureBlockTemplateFile != null) {
			count++;
		}

		if (count != 0 && count != 4) {
			success = false;
		}

		if (success == false) {
			throw new java.security.InvalidParameterException();
		}

		return success;
	}

	/**
	 * Initialize fields from the parsed options.
	 */
	private void init() {
		// Mode is held in a local and only logged.
		String mode = commandArgs.getOption('M');

		Log.d(TAG, "Mode = " + mode);

		mInputUnsignedApkFile = commandArgs.getOption('I');

		Log.d(TAG, "infilename = " + mInputUnsignedApkFile);

		mOutSignedApkFile = commandArgs.getOption('O');

		Log.d(TAG, "outfilename = " + mOutSignedApkFile);

		mSecurityProvider = commandArgs.getOption('P');

		mPrivateKeyFile = commandArgs.getOption('K');

		mPrivateKeyPassword = commandArgs.getOption('W');

		mPublicKeyCertificate = commandArgs.getOption('C');

		mSignatureBlockTemplateFile = commandArgs.getOption('T');
	}

	/**
	 * Sign the input apk with the theme keystore and write the signed apk
	 * 
	 * @return 0 on success, 2 on failure
	 */
	private int signApk(Context context) {
		InputStream in = null;
		InputStream inputKeyStore = null;
		int outputResult = 0;

		try {
			ZipSigner zipSigner = new ZipSigner();
			// Without -P, no extra provider is loaded into the signer.
			if( mSecurityProvider != null ) {
				zipSigner.loadProvider(mSecurityProvider);
			}
			
			// The same raw resource is opened twice because one stream cannot be read for both
			// uses: in is consumed by keyStore.load, and inputKeyStore is copied byte for byte
			// into the .bks file.
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			in = context.getResources().openRawResource(R.raw.theme_keystore);
			inputKeyStore =  context.getResources().openRawResource(R.raw.theme_keystore);
			
			// Added for making theme_keystore.bks file in phone
			File outputDir = new File(context.getFilesDir() + "/.nomedia/keystore/");
			if (!outputDir.exists()) {
				outputDir.mkdir();
			}
			
			File outputFile = new File(context.getFilesDir() + "/.nomedia/keystore/" + INDEX_CERT_ALIAS + ".bks");
			// The FileOutputStream below truncates an existing file, so each run rewrites the copy
			// from the resource.
			if(!outputFile.exists()) {
				outputFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(outputFile);
			try {
				keyStore.load(in, KEYSTORE_PASS.toCharArray());

				X509Certificate cert = (X509Certificate) keyStore.getCertificate(INDEX_CERT_ALIAS);
				PrivateKey privateKey = (PrivateKey) keyStore.getKey(INDEX_CERT_ALIAS, KEYSTORE_PASS.toCharArray());
				 zipSigner.setKeys(INDEX_CERT_ALIAS, cert, privateKey, DEFAULT_SIG_ALG.getBytes("UTF-8"));
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at end of stream, which ends the loop; 1024 is only the chunk
				// size.
				while((len=inputKeyStore.read(buffer)) > 0){
					out.write(buffer, 0, len);
				}
				
			} finally {
				// The streams are closed here and set to null, so the catch below does not close
				// them a second time if signZip throws.
				out.close();
				in.close();
				in = null;
				inputKeyStore.close();
				inputKeyStore = null;
			}
            		
			// Signs using the keystore copy on disk rather than the in-memory KeyStore, with the
			// alias and SHA1withRSA; the input path comes from -I and the output from -O.
			CustomKeySigner.signZip(
					zipSigner,
					outputFile.getAbsolutePath(), KEYSTORE_PASS.toCharArray(),
					INDEX_CERT_ALIAS, KEYSTORE_PASS.toCharArray(),
					DEFAULT_SIG_ALG,
					mInputUnsignedApkFile, // apk file
					mOutSignedApkFile); // signed APK output file
			
			outputResult = 0;	
		} catch (Throwable e) {
			e.printStackTrace();
			if(in != null)
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			
			if( inputKeyStore != null)
				try {
					inputKeyStore.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			outputResult = 2;
		} 
		return outputResult;
	}

	/**
	 * Sign a apk file with the parameters.
	 * 
	 * @return 0 on success, 1 for invalid arguments, 2 on signing failure
	 * @throws java.security.InvalidParameterException
	 */
	public static int signWithParams(String[] args, Context context) throws InvalidParameterException {
		// Parsing happens inside this constructor, so a malformed argument can throw here before
		// validateArgs runs.
		SignApk signAPK = new SignApk(args);

		boolean isAPKVerified = signAPK.validateArgs();
		if (!isAPKVerified) {
			return 1;
		}

		return signAPK.signApk(context);
	}

	/**
	 * Parse an array of argument of Strings and return options
	 *
	 */
	static class CommandArgsParser {
		private String[] mCommandParams;
		private int mMandatoryArgsCount = 0;
		private int mOptionalArgsCount = 0;
		private int mUnknownArgsCount = 0;
		private int mMissingArgsCount = 0;
		private String mMandatoryOptions;
		private String mOptionalOptions;
		private String mAllOptions;
		private String[] mCommandOptions;
		private ArrayList<String> mStandaloneParams = new ArrayList<String>();

		/**
		 * Constructor
		 * 
		 * @param args
		 *            list of arguments
		 * @param mandatoryOptions
		 *            list of mandatory options
		 * @param optionalOptions
		 *            list of optional options
		 */
		public CommandArgsParser(String[] args, String mandatoryOptions, String optionalOptions) {
			// Save params for later
			mCommandParams = args;

			// Options
			mMandatoryOptions = (mandatoryOptions == null) ? "" : mandatoryOptions;
			mOptionalOptions = (optionalOptions == null) ? "" : optionalOptions;
			// An option's index in mAllOptions is its slot in mCommandOptions. With "MIO" and
			// "hPKWCT", M is 0, O is 2, h is 3 and T is 8.
			mAllOptions = mandatoryOptions + optionalOptions;

			// Parameters corresponding to options
			mCommandOptions = new String[mAllOptions.length()];

			// A null slot means the option never appeared, while "" means it appeared with no
			// value yet; getOption and the -h check rely on that difference.
			for (int i = 0; i < mCommandOptions.length; i++){
				mCommandOptions[i] = null;
			}

			parseCommandLineArgs();
		}

		/**
		 * Get an option or parameter for an option given the option letter
		 * 
		 * @param optionLetter
		 *            option letter to look up
		 * @return null if option letter is not found
		 */
		private String getOption(char optionLetter) {
			// Returns null for a letter outside the option set and for an option not given, and ""
			// for a bare flag such as -h; otherwise it returns the value that followed the option.
			String param = "";
			if (mCommandOptions == null) {
				param = "";
			} else {
				int pos = mAllOptions.indexOf(optionLetter);
				if (pos == -1) {
					param = null;
				} else {
					param = mCommandOptions[pos];
				}
			}
			return param;
		}

		/**
		 * Verify the arguments and set status variables accordingly
		 * 
		 * @return true if no error, false otherwise
		 */
		public boolean validateArgs() {
			// Valid means no unknown options, mandatory options counted exactly as many times as
			// there are mandatory letters, and no option left waiting for its value. Repeating -M
			// alongside -I and -O makes the count 4 against 3, which fails.
			boolean success = true;

			if (mUnknownArgsCount > 0){
				success = false;
			}

			if (mMandatoryArgsCount != mMandatoryOptions.length()){
				success = false;
			}

			if (mMissingArgsCount != 0){
				success = false;
			}

			return success;
		}

		private void parseCommandLineArgs() {
			boolean prevHasOption = false;
			int pos = -1;

			// Every argument must be non-empty, because charAt(0) is read first. Trace for "-M x
			// -I a.apk -O b.apk": each option raises its count and the missing count, and each
			// following plain token becomes its value and takes the missing count back to 0.
			for (int i = 0; i < mCommandParams.length; i++) {

				if ((mCommandParams[i].charAt(0) == '-') && (mCommandParams[i].length() == 2)) {
					char optionChar = mCommandParams[i].charAt(1);
					// A repeated option resets its slot to "" and waits for a new value, so the
					// later value wins.
					if (mMandatoryOptions.indexOf(optionChar) != -1) {
						prevHasOption = false;
						mMandatoryArgsCount++;
						pos = mAllOptions.indexOf(optionChar);
						mCommandOptions[pos] = "";
						// If this option arrives while an earlier one still waits for its value,
						// the earlier one keeps "" and its missing count is never undone, so
						// validation fails.
						prevHasOption = requiresOption(optionChar);

						if (prevHasOption){
							mMissingArgsCount++;
						}
					} else if (mOptionalOptions.indexOf(optionChar) != -1) {						
						prevHasOption = false;
						mOptionalArgsCount++;
						pos = mAllOptions.indexOf(optionChar);
						mCommandOptions[pos] = "";
						prevHasOption = requiresOption(optionChar);

						if (prevHasOption){
							mMissingArgsCount++;
						}
					}  else {

						// An unrecognised two-character dash token, such as -x, is taken as the
						// pending option's value if one is waiting; otherwise it is counted as
						// unknown.
						if (prevHasOption) {
							mCommandOptions[pos] = mCommandParams[i];
							pos = -1;
							prevHasOption = false;
							mMissingArgsCount--;
						} else {
							pos = -1;
							mUnknownArgsCount++;
							prevHasOption = false;
						}
					}
				} else {
					// Longer dash tokens also land here, so "-abc" can serve as a value. Plain
					// tokens with no value pending are kept as standalone parameters.
					if (prevHasOption) {
						mCommandOptions[pos] = mCommandParams[i];
						pos = -1;
						prevHasOption = false;
						mMissingArgsCount--;
					} else {	
						mStandaloneParams.add(mCommandParams[i]);
					}
				}
			}
		}

		/**
		 * Determine based on char letter if the option needs to be followed by
		 * the value of the option
		 * 
		 * @param optionChar
		 *            option letter
		 * @return true for upper case option letters
		 */
		private boolean requiresOption(char optionChar) {
			// 65 to 90 are the code points of 'A' to 'Z'.
			if (optionChar >= 65 && optionChar <= 90) {
				return true;
			} else {
				return false;
			}
		}
	}
}
