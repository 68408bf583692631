/*
 * Abstract application base for the ZiWei module, adding nothing beyond MMCApplication.
 */
package oms.mmc.fortunetelling.independent.ziwei.commpent;

import oms.mmc.app.MMCApplication;

public abstract class ZiWeiBaseApplication extends MMCApplication {
}
