package com.fenrora.onlinevideocall.justalk.config.remote.dao;

import com.fenrora.onlinevideocall.justalk.config.remote.entity.ConfigItem;

import io.realm.Realm;

/**
 * Stores remote-config values in Realm by id and reads them back.
 */
public final class ConfigStore {
    /** What getValue answers for an id that was never stored. */
    public static final String NO_DATA = "NO_DATA_FOUND";

    private ConfigStore() {
    }

    public static void save(Realm realm, ConfigItem item) {
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(item));
    }

    public static String getValue(Realm realm, int id) {
        ConfigItem item = realm.where(ConfigItem.class).equalTo("id", id).findFirst();
        return item == null ? NO_DATA : item.getConfigString();
    }
}
