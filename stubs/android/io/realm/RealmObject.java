/*
 * Stand-in for Realm's base class of stored models (io.realm): part of the in-memory Realm
 * replacement.
 */
package io.realm;

public abstract class RealmObject {
}
