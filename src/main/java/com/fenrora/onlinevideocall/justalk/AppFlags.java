package com.fenrora.onlinevideocall.justalk;

/**
 * Build flags. This build is the release build: the remote config's "live" block is used.
 */
public final class AppFlags {
    public static final boolean isDebug = false;

    private AppFlags() {
    }
}
