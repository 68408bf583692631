package oms.mmc.fortunetelling.measuringtools.liba_core.event;

/**
 * EventBus event: something of the given type changed (5 = the system messages changed).
 */
public class MessageEvent {
    /**
     * Matched by value; 5 means the system messages changed.
     */
    public final int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
