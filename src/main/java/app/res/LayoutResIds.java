/*
 * Holds a single layout resource identifier, assigned in the static initializer.
 */
package app.res;

public final class LayoutResIds {
    // LayoutId
    public static final int resourceId;

    static {
        resourceId = 2131558484;
    }
}
