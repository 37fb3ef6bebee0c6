/*
 * Holds an application config together with the store that StoreProvider.get returns for the
 * "common" key.
 */
package app.common;

import store.SharedStore;
import store.StoreProvider;

import config.AppConfig;

public final class ConfigHolder {

    private final AppConfig config;
    private final SharedStore store;

    public ConfigHolder(AppConfig config) {
        this.config = config;
        this.store = StoreProvider.get("common");
    }
}
