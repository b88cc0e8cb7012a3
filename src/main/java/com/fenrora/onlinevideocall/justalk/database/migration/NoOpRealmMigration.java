/*
 * Realm migration that leaves the schema untouched for every version change; it counts any
 * RealmMigration as equal and uses a constant hash to match.
 */
package com.fenrora.onlinevideocall.justalk.database.migration;

import androidx.annotation.Nullable;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import org.jetbrains.annotations.NotNull;

public class NoOpRealmMigration implements RealmMigration {

  @Override
  public void migrate(@NotNull DynamicRealm realm, long oldVersion, long newVersion) {

  }

  @Override
  public boolean equals(@Nullable Object obj) {
    return obj instanceof RealmMigration;
  }

  @Override
  public int hashCode() {
    return 37;
  }
}
