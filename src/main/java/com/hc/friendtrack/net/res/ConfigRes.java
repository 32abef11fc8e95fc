/*
 * Server configuration as a flat string-to-string map; it is null if the response has no
 * resultMap.
 */
package com.hc.friendtrack.net.res;

import java.util.Map;

public class ConfigRes {

    private Map<String, String> resultMap;

    public Map<String, String> getResultMap() {
        return resultMap;
    }
}
