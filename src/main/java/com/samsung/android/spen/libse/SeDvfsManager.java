/*
 * Wraps one SemDvfsManager created from a context, label and cookie, and forwards acquire,
 * release, frequency queries and setDvfsValue to it. Each forwarding method first checks that the
 * instance exists. On a null instance, actions do nothing and queries return 0 or null. Every
 * Error or Exception is rethrown unchanged.
 */
package com.samsung.android.spen.libse;

import android.content.Context;

import com.samsung.android.os.SemDvfsManager;
import com.samsung.android.spen.libinterface.DvfsManagerInterface;

/**
 * SeDvfsManager is class for calling Samsung's DvfsManager.
 */
public class SeDvfsManager implements DvfsManagerInterface {
    private SemDvfsManager mDvfsManager = null;

    /**
     * Public type constants for callers. setDvfsValue passes its argument on unchanged, so no
     * mapping happens in this class.
     */
    public static final int TYPE_CPU_MIN = 12;
    public static final int TYPE_CPU_MAX = 13;
    public static final int TYPE_CPU_CORE_NUM_MIN = 14;
    public static final int TYPE_CPU_CORE_NUM_MAX = 15;
    public static final int TYPE_GPU_MIN = 16;
    public static final int TYPE_GPU_MAX = 17;
    public static final int TYPE_EMMC_BURST_MODE = 18;
    public static final int TYPE_BUS_MIN = 19;

    public SeDvfsManager( Context context, String label, int cookie ) throws Exception {
        try {
            // Any failure of createInstance, IllegalStateException included, propagates out of the
            // constructor, so no wrapper is handed back in that case.
            mDvfsManager = SemDvfsManager.createInstance( context, label, cookie );
        } catch( IllegalStateException e ) {
            throw e;
        } catch( Error | Exception e) {
            throw e;
        }
    }

    @Override
    public void acquire() throws Exception {
        try {
            if( mDvfsManager != null ) {
                mDvfsManager.acquire();
            }
        } catch( Error | Exception e) {
            throw e;
        }
    }

    @Override
    public void acquire( int timeoutMs ) throws Exception {
        try {
            if( mDvfsManager != null ) {
                // timeoutMs goes to the platform unchanged, with no range check here.
                mDvfsManager.acquire( timeoutMs );
            }
        } catch( Error | Exception e) {
            throw e;
        }
    }

    @Override
    public int getApproximateFrequency(int freq) throws Exception {
        // Stays 0 when there is no instance, so a 0 result can also mean that nothing was asked.
        int approximatedFreq = 0;

        try{
            if( mDvfsManager != null ) {
                approximatedFreq = mDvfsManager.getApproximateFrequency( freq );
            }
        } catch( RuntimeException e ) {
            throw e;
        } catch( Error | Exception e) {
            throw e;
        }

        return approximatedFreq;
    }

    @Override
    public int[] getSupportedFrequency() throws Exception {
        // Stays null when there is no instance, so callers must handle null as well as an array.
        int[] supportedFreq = null;

        try {
            if( mDvfsManager != null ) {
                supportedFreq = mDvfsManager.getSupportedFrequency();
            }
        } catch( Error | Exception e) {
            throw e;
        }

        return supportedFreq;
    }

    @Override
    public void release() throws Exception {
        try {
            if( mDvfsManager != null ) {
                // Forwarded only when the instance exists, so release on a null instance does
                // nothing.
                mDvfsManager.release();
            }
        } catch( Error | Exception e) {
            throw e;
        }
    }

    @Override
    public void setDvfsValue( int type ) throws Exception {
        try {
            if( mDvfsManager != null ) {
                // type is forwarded as given; it may be one of the constants above.
                mDvfsManager.setDvfsValue( type );
            }
        } catch( Error | Exception e) {
            throw e;
        }
    }
}
