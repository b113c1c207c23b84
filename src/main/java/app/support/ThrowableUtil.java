/*
 * Forwards target and suppressed unchanged to Kotlin's ExceptionsKt.addSuppressed, which records
 * suppressed on target.
 */
package app.support;

import java.lang.reflect.InvocationTargetException;

import kotlin.ExceptionsKt;

public final class ThrowableUtil {

    public static void addSuppressed(Throwable target, Throwable suppressed) throws java.lang.IllegalAccessException, InvocationTargetException {
        ExceptionsKt.addSuppressed(target, suppressed);
    }
}
