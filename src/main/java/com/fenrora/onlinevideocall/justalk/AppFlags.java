package com.fenrora.onlinevideocall.justalk;

/**
 * Build flags. This build is the release build.
 */
public final class AppFlags {
    public static final boolean isDebug = false;

    private AppFlags() {
    }
}
