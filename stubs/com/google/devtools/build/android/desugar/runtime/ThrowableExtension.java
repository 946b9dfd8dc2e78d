/*
 * Stand-in for the desugar runtime's ThrowableExtension, which the compiled app calls to print a
 * stack trace. It prints the trace of the throwable it is given.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
