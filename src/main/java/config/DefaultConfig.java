package config;

import app.state.UninstallState;

import util.DeferredCodec;

/**
 * Reads the resource size kept from the last clean-up and measures the history data, so the
 * clear-cache dialog shows both.
 */
public final class DefaultConfig implements Runnable {
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    @Override
    public void run() {
        UninstallState.resourceSize = DeferredCodec.appContext.getSharedPreferences("UninstallData", 0).getFloat("RESOURCE_SIZE", UninstallState.resourceSize);
        UninstallState.minSize = UninstallState.historySize();
    }
}
