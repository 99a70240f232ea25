package com.sec.penup.start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (tools/start): launches the manifest's launcher activity under
 * Robolectric as a phone would (the Application first), lets the main looper run until the server's
 * answers are in, prints the texts that the screen shows and saves a screenshot to target/start/screen.png.
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the stub server (stubs/host/java) and points the app's server base at it, before the app starts. */
    public static class WithStubServer extends RobolectricTestRunner {
        public WithStubServer(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
            try {
                Class.forName("com.sec.penup.internal.PenupApplication", false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new org.junit.runners.model.InitializationError(
                        "The Application class com.sec.penup.internal.PenupApplication is not in the build yet"
                                + " (not-in-build.txt): nothing to start.");
            }
            if (System.getProperty("penup.server") == null) {
                try {
                    System.out.println("Stub server: " + stubs.server.StubServer.startForApp(0));
                } catch (Exception e) {
                    throw new org.junit.runners.model.InitializationError(e);
                }
            }
        }

        /**
         * The native graphics runtime aborts the JVM ("JniConstants: Class not found") when the app's
         * background threads (brush and image decodes at start) and the main thread first touch it at
         * once: it is loaded, and its buffer classes looked up (a pixel copied to a buffer), here on
         * the sandbox's main thread before the application is created.
         */
        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox,
                org.junit.runners.model.FrameworkMethod method, java.lang.reflect.Method bootstrappedMethod)
                throws Throwable {
            sandbox.bootstrappedClass(org.robolectric.nativeruntime.DefaultNativeRuntimeLoader.class)
                    .getMethod("injectAndLoad").invoke(null);
            Class<?> bitmap = sandbox.bootstrappedClass(android.graphics.Bitmap.class);
            Class<?> config = sandbox.bootstrappedClass(android.graphics.Bitmap.Config.class);
            Object pixel = bitmap.getMethod("createBitmap", int.class, int.class, config)
                    .invoke(null, 1, 1, config.getField("ARGB_8888").get(null));
            bitmap.getMethod("copyPixelsToBuffer", java.nio.Buffer.class).invoke(pixel, java.nio.ByteBuffer.allocate(4));
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        /**
         * Robolectric loads kotlin.* and org.bouncycastle.* outside its sandbox, but the program has
         * own classes under those names (kotlin.reflect.ScreenHelpers, org.bouncycastle.jcajce.util.IndexedDialogRequestCallback): the
         * ones compiled from this tree (a class file on disk, not in a library jar) load in the sandbox
         * with the rest of the program.
         */
        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(
                org.junit.runners.model.FrameworkMethod method) {
            org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder b =
                    new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            ClassLoader loader = getClass().getClassLoader();
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration(b.classNameTranslations,
                    b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                    b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                    b.classesToNotInstrumentRegex) {
                @Override
                public boolean shouldAcquire(String name) {
                    if (name.startsWith("kotlin.") || name.startsWith("org.bouncycastle.")) {
                        java.net.URL url = loader.getResource(name.replace('.', '/') + ".class");
                        if (url != null && "file".equals(url.getProtocol())) {
                            return true;
                        }
                    }
                    return super.shouldAcquire(name);
                }
            };
        }
    }

    @Test
    public void start() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        freeStorage();
        returningGuest();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            fail("The manifest names no launcher activity in the build yet: nothing to start.");
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("Starting " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, launcher.setClassName(context, name)).setup().get();
        settle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("Opens " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            settle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** The phone's data partition has 1 GB free (Robolectric's StatFs reports 0 bytes unless told). */
    public static void freeStorage() {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 262144, 262144, 262144);
    }

    /**
     * The phone holds the guest id of a signed-out user who accepted the server's agreements on an
     * earlier start (what onboarding posts): the splash screen checks it against the server.
     */
    public static String returningGuest() throws java.io.IOException {
        String base = System.getProperty(stubs.server.StubServer.BASE_PROPERTY);
        StringBuilder ids = new StringBuilder();
        for (com.google.gson.JsonElement a : call(base + "/agreement", null).getAsJsonArray("agreementList")) {
            ids.append(ids.length() > 0 ? "," : "").append(a.getAsJsonObject().get("agreementId").getAsString());
        }
        String guestId = call(base + "/agreement/user", "{\"agreementIds\":\"" + ids + "\",\"isNotMinor\":true}")
                .get("guestId").getAsString();
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getAccountPreferences().putString("key_guest_id", guestId);
        return guestId;
    }

    /**
     * Undoes returningGuest() (call it after the test): the preferences registry is static and outlives the test,
     * so a later test in the same JVM that starts as a fresh install would meet the guest id and skip onboarding.
     */
    public static void forgetGuest() {
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_guest_id");
    }

    private static com.google.gson.JsonObject call(String url, String postBody) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (postBody != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(postBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /**
     * Runs the main looper until the app's server requests (AsyncTasks on NetworkUtil.executor, whose
     * answers come back to the main looper) are done and nothing more is posted; at most 20 s.
     */
    public static void settle() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor executor = com.sec.penup.common.tools.NetworkUtil.executor;
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
