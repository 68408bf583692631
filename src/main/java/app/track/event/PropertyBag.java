/*
 * Base class holding the mutable string property map that event subclasses fill and send.
 */
package app.track.event;

import androidx.collection.ArrayMap;

public class PropertyBag {
    /**
     * Contain event propties.
     */
    public ArrayMap<String, String> properties;
    public PropertyBag() {
        properties = new ArrayMap<>();
    }
}
