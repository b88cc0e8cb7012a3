/*
 * Exposes one resource identifier constant, set once in a static initializer.
 */
package app.res;

public final class DimenResIds {
    public static final int resourceId;

    static {
        resourceId = 2131166150;
    }
}
