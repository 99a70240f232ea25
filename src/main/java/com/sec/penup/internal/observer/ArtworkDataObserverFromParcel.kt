/*
 * Concrete subclass that lets the abstract ArtworkDataObserver be built from a Parcel.
 */
package com.sec.penup.internal.observer

import android.os.Parcel

internal class ArtworkDataObserverFromParcel(src: Parcel) : ArtworkDataObserver(src)
