/*
 * Size-bounded cache kept as a linked list, with the most recently put or hit entry at the front;
 * each entry carries a caller-given size and a timestamp. put and get keep the summed size within
 * maxSize by evicting from the back, and evictExpired drops entries by timestamp. Each eviction is
 * reported to the optional listener. All public operations except setEvictionListener are
 * synchronized on the cache.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class LruCache<K, V> {

    private LinkedList<Entry<K, V>> entries;
    private int maxSize;
    /**
     * Sum of entry sizes, not the entry count.
     */
    private int size;
    private EvictionListener<K, V> listener;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        entries = new LinkedList<Entry<K, V>>();
    }

    public synchronized int getSize() {
        return size;
    }

    public void setEvictionListener(EvictionListener<K, V> listener) {
        this.listener = listener;
    }

    /** 无法控制大小时使用，size按1算 */
    public synchronized boolean put(K key, V value) {
        return putWithSize(key, value, 1);
    }

    public synchronized boolean putWithSize(K key, V value, int valueSize) {
        // A non-positive maxSize turns the cache off: puts return false and gets return null.
        if(entries==null||maxSize<=0) {
            return false;
        }
        try {
            Entry<K, V> entry = new Entry<K, V>();
            entry.key = key;
            entry.value = value;
            entry.time = System.currentTimeMillis();
            entry.size = valueSize;
            // A key put again replaces its older entry.
            Iterator<Entry<K, V>> old = entries.iterator();
            while (old.hasNext()) {
                Entry<K, V> next = old.next();
                // Null keys match each other, and replaced entries are subtracted from size
                // without a listener call.
                if ((next != null) && ((key == null && next.key == null) || (key != null && key.equals(next.key)))) {
                    old.remove();
                    size -= next.size;
                }
            }
            entries.add(0, entry);
            size += valueSize;
            Entry<K, V> deleted;
            // Trims from the back. For example, with maxSize 3 holding a (2), putting b (2) gives
            // size 4, so a is evicted. An entry larger than maxSize evicts everything, itself
            // included, and put still returns true.
            while (size > maxSize) {
                deleted = entries.removeLast();
                if(deleted!=null) {
                    size -= deleted.size;
                    if (listener != null) {
                        listener.onEntryEvicted(deleted.key, deleted.value);
                    }
                }
            }
            return true;
        } catch (Throwable t) {
            com.mob.tools.u1e84.ᾃ().ᙓ(t);
        }
        return false;
    }

    public synchronized V get(K key) {
        if ((entries == null) || (maxSize <= 0)) {
            return null;
        }
        try {
            Entry<K, V> deleted;
            // Trims to maxSize from the back before the lookup.
            while (size > maxSize) {
                deleted = entries.removeLast();
                if(deleted!=null) {
                    size -= deleted.size;
                    if (listener != null) {
                        listener.onEntryEvicted(deleted.key, deleted.value);
                    }
                }
            }
            Entry<K, V> entry = null;
            Iterator<LruCache<K, V>.Entry<K, V>> iterator = entries.iterator();
            Entry<K, V> next;
            while (iterator.hasNext()) {
                next = iterator.next();
                if ((next != null) && ((key == null && next.key == null) || (key != null && key.equals(next.key)))) {
                    entry = next;
                    break;
                }
            }
            // A hit moves to the front and gets a fresh timestamp, which keeps it from
            // evictExpired.
            if (entry != null) {//命中
                entries.remove(entry);
                entries.add(0, entry);
                entry.time = System.currentTimeMillis();
                return entry.value;
            } else {//未命中
                return null;
            }
        } catch (Throwable t) {
            com.mob.tools.u1e84.ᾃ().ᙓ(t);
        }
        return null;
    }

    /** 清除全部 */
    public synchronized void evictAll() {
        if ((entries != null) && (maxSize > 0)) {
            // Without a listener the list is simply cleared; with one, entries are removed from
            // the back so that each one is reported.
            if (listener == null) {
                entries.clear();
            } else {
                Entry<K, V> deleted;
                while (entries.size() > 0) {
                    deleted = entries.removeLast();
                    if(deleted!=null) {
                        size -= deleted.size;
                        if (listener != null) {
                            listener.onEntryEvicted(deleted.key, deleted.value);
                        }
                    }
                }
            }
            // Size is reset outright once the list is empty.
            size = 0;
        }
    }

    /** 清除过期条目 */
    public synchronized void evictExpired(long time) {
        if ((entries == null) || (maxSize <= 0)) {
            return;
        }
        Entry<K, V> deleted;
        // Walks backwards so that removal by index does not shift entries still to be checked;
        // anything stamped before time is dropped.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).time < time) {
                deleted = entries.remove(i);
                if(deleted!=null) {
                    size -= deleted.size;
                    if (listener != null) {
                        listener.onEntryEvicted(deleted.key, deleted.value);
                    }
                }
            }
        }
        while (size > maxSize) {
            deleted = entries.removeLast();
            if(deleted!=null) {
                size -= deleted.size;
                if (listener != null) {
                    listener.onEntryEvicted(deleted.key, deleted.value);
                }
            }
        }
    }

    private class Entry<K, V> {
        public K key;
        public V value;
        private long time;
        private int size;
    }

    public interface EvictionListener<K, V> {
        void onEntryEvicted(K key, V value);
    }

}
