/*
 * Replacement of the support library's android.support.v4.util.LruCache (not served by the
 * registry), which the job queue (com.birbit android-priority-jobqueue 2.0.1) uses for its
 * persistent queue: the platform's android.util.LruCache under the old name.
 */
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
