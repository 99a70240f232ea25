/*
 * Wraps a SemDirectPenInput instance and a framework feature flag behind DirectPenInputInterface
 * using reflection. canStartDirectPenInput calls a declared method on the wrapped instance that
 * may not be public, and isFrameworkSupportDirectPenInput reads a static boolean field from a
 * framework feature class. Both turn accessibility back off after a successful call and rethrow
 * reflection failures unchanged.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.directpeninput.SemDirectPenInput;
import com.samsung.android.spen.libinterface.DirectPenInputInterface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * \internal
 * */
public class SeDirectPenInput implements DirectPenInputInterface {
    /**
     * May be null, in which case canStartDirectPenInput returns false without using reflection.
     */
    SemDirectPenInput instance = null;

    public SeDirectPenInput( SemDirectPenInput instance )
    {
        this.instance = instance;
    }

    @Override
    public boolean canStartDirectPenInput( boolean check_idle) throws Exception {
        try {
            if( instance != null ) {
                // getDeclaredMethod searches only methods declared by SemDirectPenInput itself, of
                // any visibility, which is why setAccessible(true) follows. It throws rather than
                // returning null when the method is absent.
                Method method = SemDirectPenInput.class.getDeclaredMethod( "canStartDirectPenInput"
                        , boolean.class );
                if ( method != null ) {
                    method.setAccessible( true );
                    // check_idle is passed straight through, and the boxed Boolean result is
                    // unboxed by the cast.
                    boolean result = (boolean) method.invoke( instance, check_idle );
                    method.setAccessible( false );
                    return result;
                }
            }
        } catch( NoClassDefFoundError e ) {
            throw e;
        } catch( IllegalArgumentException e ) { // If a wrong parameter is input
            throw e;
        } catch ( NoSuchMethodException e ) { // In case that DirectPenInput instance or method is not.
            throw e;
        } catch ( IllegalAccessException e) { // In case that other implement error is caused.
            throw e;
        } catch ( InvocationTargetException e) {
            throw e;
        } catch( Error | Exception e) { // The exception regardless of reason.
            throw e;
        }
        // Reached when instance is null.
        return false;
    }

    @Override
    public boolean isFrameworkSupportDirectPenInput() throws Exception {
        try {
            Class<?> clazz = Class.forName("com.sec.android.app.SecProductFeature_FRAMEWORK");
            Field field = clazz.getDeclaredField("SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_DIRECT_PEN_INPUT");
            field.isAccessible();
            field.setAccessible(true);
            // The null receiver makes getBoolean read the field as a static field.
            boolean support = field.getBoolean(null);
            field.setAccessible(false);
            return support;
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (NoSuchFieldException e) {
            throw e;
        } catch ( IllegalAccessException e) { // In case that other implement error is caused.
            throw e;
        }
    }
}
