// Stand-in for the MMU ad-mediation SDK (com.telnenor.config.MMUSize, not served): banner sizes.
package com.telnenor.config;

public enum MMUSize {
    MMUBanner,
    MMUMediumBanner,
    MMULargerBanner,
    MMUAutomaticScreen
}
