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
 * Robolectric as a phone would (the Application first), lets the main looper run, prints the
 * texts that the screen shows and saves a screenshot to target/start/screen.png.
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
         * Robolectric loads kotlin.* and org.bouncycastle.* outside its sandbox, but the program has
         * own classes under those names (kotlin.reflect.v_2, org.bouncycastle.jcajce.util.a_2): the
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
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            System.out.println("Opens " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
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
