package oms.mmc.pay;

import java.io.Serializable;
import java.util.Map;

/**
 * A Google Play order notification stored on disk until the pay server has taken it: the request
 * to send again (method "get"/"post", url, params).
 */
public class OrderTask implements Serializable {
    /**
     * Tasks are kept serialized on disk. Changing this id or the fields can make stored tasks
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    public String method;
    public String url;
    public Map<String, String> params;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
