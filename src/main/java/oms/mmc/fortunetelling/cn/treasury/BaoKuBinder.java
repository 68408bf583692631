package oms.mmc.fortunetelling.cn.treasury;

import android.os.Binder;

/**
 * Binder of the store service: gives the bound client the service.
 */
class BaoKuBinder extends Binder {
    private final BaoKuService service;

    BaoKuBinder(BaoKuService service) {
        this.service = service;
    }

    BaoKuService getService() {
        return service;
    }
}
