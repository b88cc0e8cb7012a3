/*
 * Stand-in for Realm's migration callback (io.realm): part of the in-memory Realm replacement.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
