/*
 * Stand-in for Realm's untyped instance handed to migrations (io.realm): part of the in-memory
 * Realm replacement.
 */
package io.realm;

public class DynamicRealm {
}
