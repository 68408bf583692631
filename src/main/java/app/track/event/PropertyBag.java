package app.track.event;

import b.e.a_2;

/**
 * Base class that holds the string properties an event sends as JSON.
 */
public class PropertyBag {
    /**
     * Contain event propties.
     */
    public a_2<String, String> properties;
    /**
     * Every subclass starts with an empty, non-null properties map.
     */
    public PropertyBag() {
        properties = new a_2<>();
    }
}
