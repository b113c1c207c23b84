package app.support;

import java.lang.reflect.InvocationTargetException;

public final class ThrowableUtil extends ThrowableSupport {

    /**
     * Reflective checked exceptions from the base call reach the caller unchanged.
     */
    public static void addSuppressed(Throwable target, Throwable suppressed) throws java.lang.IllegalAccessException, InvocationTargetException {
        ThrowableSupport.addSuppressed(target, suppressed);
    }
}
