// Stand-in for the MMU ad-mediation SDK (com.telnenor.config.MMUAdInfo, not served): one native ad's content.
package com.telnenor.config;

import java.util.HashMap;
import java.util.Map;

public class MMUAdInfo {
    private final Map<String, Object> content = new HashMap<>();

    public Map<String, Object> getContent() {
        return content;
    }
}
