/*
 * Exposes one process-wide Kotlin lazy value, built on first access by the given factory.
 */
package com.samsung.sesl.compose.utils.ext;

import app.provider.LocalProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {

    public static final Lazy value = LazyKt.lazy(new LocalProviderFactory(29));

}
