// Stand-in for the Baidu ad SDK (com.baidu.mobads.AdSize, not served): the ad kinds the adapters ask for.
package com.baidu.mobads;

public enum AdSize {
    Banner
}
