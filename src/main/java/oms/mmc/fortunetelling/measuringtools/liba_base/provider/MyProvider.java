/*
 * Reuses FileProvider unchanged under its own class name, to share files through content URIs.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.provider;

import androidx.core.content.FileProvider;

public final class MyProvider extends FileProvider {
}
