/*
 * Adapts a WritingBuddyImpl to the direct pen input interface. It calls that class's declared
 * method canStartWritingBuddy(boolean) through reflection and opens access only around the call.
 * The instance is set once at construction and used by every check.
 */
package com.samsung.android.spen.libsdl;

import com.samsung.android.spen.libinterface.DirectPenInputInterface;
import com.samsung.android.writingbuddy.WritingBuddyImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdlDirectPenInput implements DirectPenInputInterface {
    /**
     * May be null, in which case canStartDirectPenInput returns false without any reflection.
     */
    WritingBuddyImpl instance;

    public SdlDirectPenInput(WritingBuddyImpl writingBuddyInstance) {
        this.instance = writingBuddyInstance;
    }

    @Override // com.samsung.android.spen.libinterface.DirectPenInputInterface
    public boolean canStartDirectPenInput(boolean enable) throws Exception {
        try {
            boolean retVal = false;
            if (this.instance != null) {
                Class<?> c = WritingBuddyImpl.class;
                // getDeclaredMethod finds methods of any visibility declared on this exact class,
                // but not inherited ones.
                Method methodCanStartDirectPenInput = c.getDeclaredMethod("canStartWritingBuddy", Boolean.TYPE);
                if (methodCanStartDirectPenInput != null) {
                    // Lets a non-public method be invoked; the flag is reset after a successful
                    // call.
                    methodCanStartDirectPenInput.setAccessible(true);
                    Object objValue = methodCanStartDirectPenInput.invoke(this.instance, Boolean.valueOf(enable));
                    retVal = ((Boolean) objValue).booleanValue();
                    methodCanStartDirectPenInput.setAccessible(false);
                }
            }
            return retVal;
        } catch (NoClassDefFoundError e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw e;
        } catch (Error | Exception e) {
            throw e;
        }
    }

    @Override // com.samsung.android.spen.libinterface.DirectPenInputInterface
    public boolean isFrameworkSupportDirectPenInput() throws Exception {
        // A constant; no runtime check is made.
        return true;
    }
}
