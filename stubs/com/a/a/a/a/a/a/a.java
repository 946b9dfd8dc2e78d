/*
 * Stand-in for the short-named helper the app calls to report a caught exception: it prints the
 * stack trace through ThrowableExtension.
 */
package com.a.a.a.a.a.a;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class a {

    public static void a(Throwable throwable) {
        ThrowableExtension.printStackTrace(throwable);
    }
}
