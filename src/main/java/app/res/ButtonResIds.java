/*
 * Holds four resource identifier constants, each a blank final assigned once in the static
 * initializer.
 */
package app.res;

public final class ButtonResIds {
    public static final int firstId;

    static {
        firstId = 2131361968;
        secondId = 2131361971;
        thirdId = 2131362360;
        fourthId = 2131362691;
    }

    public static final int secondId;
    public static final int thirdId;
    public static final int fourthId;
}
