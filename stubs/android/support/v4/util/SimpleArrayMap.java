// Stand-in for the support library's android.support.v4.util.SimpleArrayMap, which Glide 4.9.0 (pre-androidx) names at run
// time: the androidx map does the work (this type is-a androidx ArrayMap so Glide's ArrayMap can extend it).
package android.support.v4.util;

/**
 * Unlike the support library's SimpleArrayMap, this one is a java.util.Map.
 */
public class SimpleArrayMap<K, V> extends androidx.collection.ArrayMap<K, V> {
    public SimpleArrayMap() {
        super();
    }
}
