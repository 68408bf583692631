package calravio.sdk.operating.lib.listener;

import java.util.List;

/**
 * Result of loading the operating list: its blocks, or the reason it failed.
 */
public interface CalraVioCallback {
    /**
     * The list is raw; CalraVioResponseHandler passes CalraVioEntity blocks.
     */
    void onSuccess(List list);

    void onFail(String message);
}
