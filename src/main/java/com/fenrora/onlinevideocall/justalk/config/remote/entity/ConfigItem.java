package com.fenrora.onlinevideocall.justalk.config.remote.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One stored remote-config value, kept in Realm under its numeric config id.
 */
public class ConfigItem extends RealmObject {
    @PrimaryKey
    private int id;
    private String configString;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConfigString() {
        return configString;
    }

    public void setConfigString(String configString) {
        this.configString = configString;
    }
}
