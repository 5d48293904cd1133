package com.fenrovia.engine;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that takes org.apache.http from the class path (httpclient 4.5) instead of the
 * old copy inside android-all, so that MapDownloader's DefaultHttpClient can open connections.
 */
public class ApacheHttpRunner extends RobolectricTestRunner {
    public ApacheHttpRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                // Robolectric reuses a sandbox whose configuration equals this one, and equals skips the
                // packages not acquired: naming one class here keeps the sandbox of a plain Robolectric
                // test (whose org.apache.http is android-all's) from being reused.
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build();
    }
}
