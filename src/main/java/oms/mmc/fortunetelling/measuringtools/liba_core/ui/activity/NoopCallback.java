/*
 * Shared parameter listener that ignores completion, passed to ParameterManager.fetch when nothing
 * waits.
 */
package oms.mmc.fortunetelling.measuringtools.liba_core.ui.activity;

import app.config.ParameterManager;

public final class NoopCallback implements ParameterManager.ParameterListener {

    public static final NoopCallback instance = new NoopCallback();

    @Override
    public final void onFinish() {
    }
}
