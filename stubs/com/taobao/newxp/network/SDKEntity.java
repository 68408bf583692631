// Stand-in for the MMU/AdsMogo ad-mediation SDK (com.taobao.newxp.network.SDKEntity, not served): Ration is one ad network's
// slot, netset its JSON settings (ids the adapters read).
package com.taobao.newxp.network;

public class SDKEntity {
    public static class Ration {
        public String netset;
        public String name;
        public int type;
    }
}
