package oms.mmc.fortunetelling.measuringtools.liba_core.bean;

/**
 * Answer of removing system messages: {code, msg}.
 */
public class RemoveMessageModel {
    /**
     * Field names match the JSON keys code and msg.
     */
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
