// Stand-in for the support library's android.support.v4.util.ArrayMap as Glide 4.9.0 uses it (its Options and caches): the array map of SimpleArrayMap.
package android.support.v4.util;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMap() {
    }

    /** Glide calls putAll with the support type (Options.putAll). */
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        super.putAll((androidx.collection.SimpleArrayMap<? extends K, ? extends V>) map);
    }
}
