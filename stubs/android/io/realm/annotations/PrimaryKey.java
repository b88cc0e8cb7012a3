/*
 * Stand-in for Realm's primary-key annotation (io.realm.annotations): part of the in-memory Realm
 * replacement, which keys stored objects by the field that carries it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
