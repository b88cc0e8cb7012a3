package com.fenrora.onlinevideocall.justalk.onlinechat_utils;

/**
 * How a user signed in, sent as "type" when registering (a guest has a negative type).
 */
public final class LoginTypes {
    private LoginTypes() {
    }

    public enum LoginType {
        GMAIL(1), FB(2);

        private final int value;

        LoginType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
