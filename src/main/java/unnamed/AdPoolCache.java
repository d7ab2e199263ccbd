/*
 * Keeps a process-wide pool of cached ad loaders, grouped by position key into sorted concurrent
 * sets, so a loader filled earlier can be served later. Every public operation has a plain form
 * and a prefixed form. The prefixed form prepends a decrypted prefix to the key, so both forms
 * share one map but use different keys. Writes go through storeLoader, which flags the loader by
 * worker mode, stores its cache copy and renumbers impression orders. Reads go through takeLoader,
 * which prunes expired or already-shown entries before returning the set's first entry. Keys are
 * never removed from the map; clearing only empties a set.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class AdPoolCache implements AdPoolQuery, AdPoolWriter {
    /**
     * Log tag for every log call in this class, taken from SecureStrings when the class loads.
     */
    private static final String TAG = SecureStrings.decrypt("");
    /**
     * Maps a plain or prefixed position key to its loaders. The skip-list set orders entries by
     * CachedAdLoader's natural ordering, and that order decides which loader takeLoader returns
     * and which impression order each entry gets. A ConcurrentHashMap accepts no null keys or
     * values.
     */
    private final Map<String, ConcurrentSkipListSet<CachedAdLoader>> cache;
    /**
     * Mode values read by findLoaderBySession and addLoaderWithMode. MODE_PREFIXED selects the
     * prefixed key, and any other value, not only MODE_PLAIN, selects the plain key.
     */
    public static final int MODE_PLAIN = 0;
    public static final int MODE_PREFIXED = 1;

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, once and
     * thread-safely, so the singleton is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final AdPoolCache INSTANCE = new AdPoolCache();
    }

    private AdPoolCache() {
        cache = new ConcurrentHashMap<>();
    }

    public static AdPoolCache getInstance() {
        return AdPoolCache.SingletonHolder.INSTANCE;
    }

    /**
     * Empties a position's set but leaves the key mapped to the now empty set. A null position is
     * ignored. The log text differs only by whether the key carries the prefix.
     */
    private void clearPosition(String position) {
        if (position == null) {
            return;
        }

        String logPrefix;
        if (position.startsWith(SecureStrings.decrypt(""))) {
            logPrefix = SecureStrings.decrypt("");
            LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt(""));
        } else {
            logPrefix = SecureStrings.decrypt("");
            LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt(""));
        }

        if (this.cache.containsKey(position)) {
            ConcurrentSkipListSet<CachedAdLoader> set = this.cache.get(position);
            if (set != null) {
                set.clear();
                if (SceneAdSdk.isDebug()) {
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    }
                }
            }
        }

    }

    /**
     * Answers whether a position has a usable loader. It prunes expired and already-shown entries
     * first, so checking also changes the cache. A key mapped to an empty set answers false.
     */
    private boolean hasCachedLoader(String position) {
        if (position == null) {
            return false;
        } else {
            boolean found = false;
            ConcurrentSkipListSet<CachedAdLoader> set;
            if (this.cache.containsKey(position)) {
                set = this.cache.get(position);
                this.removeExpired(set);
                if (set != null && !set.isEmpty()) {
                    found = true;
                }
            }

            return found;
        }
    }

    /**
     * Returns the first loader of a position's set without removing it, so repeated calls give the
     * same loader until it expires, is shown or is removed. position must be non-null, because
     * ConcurrentHashMap.containsKey throws NullPointerException on null. When skipQuoteCount is
     * false, the loader's cache quote count is incremented.
     */
    private AdLoader takeLoader(String position, boolean skipQuoteCount) {
        if (!this.cache.containsKey(position)) {
            return null;
        } else {
            ConcurrentSkipListSet<CachedAdLoader> set = this.cache.get(position);
            if (set != null && !set.isEmpty()) {
                // Pruning runs only after the emptiness check, and a set that pruning empties
                // gives null.
                this.removeExpired(set);
                if (set.isEmpty()) {
                    return null;
                } else {
                    // first() is the lowest entry under the set's ordering. The expiry and shown
                    // checks below repeat removeExpired's tests on this one entry, so this path
                    // stays guarded if the entry's state changed after the prune.
                    CachedAdLoader entry = set.first();
                    AdLoader loader = entry.loader;
                    String logPrefix;
                    if (entry.isExpired()) {
                        if (SceneAdSdk.isDebug()) {
                            if (position.startsWith(SecureStrings.decrypt(""))) {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            } else {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            }
                        }

                        // The stale head is dropped and the lookup retried through pollLoader,
                        // which passes skipQuoteCount false. A retry therefore counts a quote even
                        // when the caller asked to skip it. Each retry removes one entry, so the
                        // recursion ends once the set is empty or its head is usable.
                        set.remove(entry);
                        return this.pollLoader(position);
                    } else if (loader.isHasTransferShow()) {
                        if (SceneAdSdk.isDebug()) {
                            if (position.startsWith(SecureStrings.decrypt(""))) {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            } else {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            }
                        }

                        set.remove(entry);
                        return this.pollLoader(position);
                    } else {
                        if (SceneAdSdk.isDebug()) {
                            if (position.startsWith(SecureStrings.decrypt(""))) {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            } else {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + loader.getPositionId());
                            }
                        }

                        if (SceneAdSdk.isDebug()) {
                            if (position.startsWith(SecureStrings.decrypt(""))) {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                            } else {
                                logPrefix = SecureStrings.decrypt("");
                                LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                            }
                        }

                        if (!skipQuoteCount) {
                            loader.addCacheQuoteCount();
                        }

                        // Every loader handed out gets -1.0 written to its statistics bean's
                        // pool-cache placement eCPM.
                        loader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0D);
                        return loader;
                    }
                }
            } else {
                return null;
            }
        }
    }

    /**
     * obtain methods count a cache quote, and take methods pass skipQuoteCount true and do not.
     * Neither removes the returned loader from the pool.
     */
    @Override
    public AdLoader obtainLoader(String placement) {
        return this.pollLoader(placement);
    }

    @Override
    public AdLoader obtainPrefixedLoader(String placement) {
        // The prefixed variants build the key by prepending the decrypted prefix. For the same
        // placement they therefore use a different set than their plain counterparts.
        return this.pollLoader(SecureStrings.decrypt("") + placement);
    }

    @Override
    public AdLoader takeLoaderOrNull(String placement) {
        return this.takeLoader(placement, true);
    }

    @Override
    public AdLoader takePrefixedLoader(String placement) {
        return this.takeLoader(SecureStrings.decrypt("") + placement, true);
    }

    @Override
    public void clearCache(String position) {
        this.clearPosition(position);
    }

    @Override
    public void clearPrefixedCache(String position) {
        this.clearPosition(SecureStrings.decrypt("") + position);
    }

    @Override
    public void cacheLoader(String placement, AdLoader adLoader) {
        // Hands off to storeLoader; a loader that does not support caching is only logged there
        // and is not stored.
        this.storeLoader(placement, adLoader);
    }

    @Override
    public void cachePrefixedLoader(String placement, AdLoader adLoader) {
        this.storeLoader(SecureStrings.decrypt("") + placement, adLoader);
    }

    @Override
    public void removePrefixedLoader(String placement, AdLoader adLoader) {
        // Removal wraps the given loader in a fresh CachedAdLoader, so it succeeds only if that
        // wrapper matches a stored entry under the set's ordering. storeLoader stored a wrapper
        // around toCache()'s result, not around the argument itself.
        this.removeFromCache(SecureStrings.decrypt("") + placement, adLoader);
    }

    @Override
    public void removeLoader(String placement, AdLoader adLoader) {
        this.removeFromCache(placement, adLoader);
    }

    @Override
    public boolean hasCache(String position) {
        // Checking prunes the set as a side effect; see hasCachedLoader.
        return this.hasCachedLoader(position);
    }

    @Override
    public boolean hasPrefixedCache(String position) {
        return this.hasCachedLoader(SecureStrings.decrypt("") + position);
    }

    /**
     * Lists every plain key with its set's toString, each followed by a blank line. Keys whose set
     * was cleared still appear, with an empty set.
     */
    public String dumpPlainCache() {
        StringBuffer buffer = new StringBuffer(SecureStrings.decrypt(""));
        // ConcurrentHashMap's key iterator is weakly consistent: keys added during the dump may or
        // may not appear, and no ConcurrentModificationException is thrown.
        Iterator iterator = this.cache.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (!key.startsWith(SecureStrings.decrypt(""))) {
                ConcurrentSkipListSet<CachedAdLoader> set = this.cache.get(key);
                if (set != null) {
                    buffer.append(key);
                    buffer.append(SecureStrings.decrypt(""));
                    buffer.append(set.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Same layout as dumpPlainCache but over keys that start with the prefix, so the two dumps
     * split the map's keys between them.
     */
    public String dumpPrefixedCache() {
        StringBuffer buffer = new StringBuffer(SecureStrings.decrypt(""));
        Iterator iterator = this.cache.keySet().iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.startsWith(SecureStrings.decrypt(""))) {
                ConcurrentSkipListSet<CachedAdLoader> set = this.cache.get(key);
                if (set != null) {
                    buffer.append(key);
                    buffer.append(SecureStrings.decrypt(""));
                    buffer.append(set.toString());
                    buffer.append("\n");
                    buffer.append("\n");
                }
            }
        }

        return buffer.toString();
    }

    /**
     * Quote-counting form of takeLoader, used by obtainLoader, obtainPrefixedLoader and
     * takeLoader's own retries.
     */
    private AdLoader pollLoader(String position) {
        return this.takeLoader(position, false);
    }

    /**
     * Removes one loader from a position's set and logs only when an entry was actually removed.
     * Debug builds also log the remaining set. A null position is ignored.
     */
    private void removeFromCache(String position, AdLoader adLoader) {
        if (position == null) {
            return;
        }

        String logPrefix;
        if (this.cache.containsKey(position)) {
            ConcurrentSkipListSet<CachedAdLoader> set = this.cache.get(position);
            if (!set.isEmpty()) {
                if (set.remove(CachedAdLoader.create(adLoader))) {
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + adLoader.getPositionId());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + adLoader.getPositionId());
                    }
                }

                if (SceneAdSdk.isDebug()) {
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    }
                }
            }
        }

    }

    /**
     * Stores a loader under a position. Null loaders are ignored, and loaders that do not support
     * caching are only logged.
     */
    private void storeLoader(String position, AdLoader adLoader) {
        if (adLoader != null) {
            if (!adLoader.isSupportCache()) {
                if (SceneAdSdk.isDebug()) {
                    String logPrefix;
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + adLoader.getPositionId());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + adLoader.getPositionId());
                    }
                }

            } else {
                AdWorker worker = adLoader.getTargetWorker();
                if (worker != null) {
                    // Worker mode picks the loader's flag. Either VAdPosId condition takes
                    // priority, and the high-eCPM pool flag is set only when neither holds.
                    // Without a worker, no flag is set.
                    if (worker.isFillVAdPosIdCacheMode() || worker.isLoadVAdPosIdHostRequest()) {
                        adLoader.setVADPosIdRequest();
                    } else if (worker.isFillHighEcpmPoolMode()) {
                        adLoader.setHighEcpmPoolCache();
                    }
                }

                // The stored entry wraps toCache()'s return value, so later lookups return that
                // loader rather than necessarily the argument.
                AdLoader cachedLoader = adLoader.toCache();
                ConcurrentSkipListSet set;
                if (this.cache.containsKey(position)) {
                    set = this.cache.get(position);
                    // A null value here means the mapping changed after containsKey. The new set
                    // is put into the map at the end in either case.
                    if (set == null) {
                        set = new ConcurrentSkipListSet();
                    }
                } else {
                    set = new ConcurrentSkipListSet();
                    this.cache.put(position, set);
                }

                CachedAdLoader entry = CachedAdLoader.create(cachedLoader);
                // The set holds one element per ordering position, so an entry that compares equal
                // to an existing one is not added a second time.
                set.add(entry);
                // Impression order starts at 1 when the worker is in normal mode and the loader
                // reports a succeeded loader, and at 0 otherwise.
                boolean normalWithSucceed = worker != null && worker.isNormalMode() && adLoader.getSucceedLoader() != null;
                // Every entry is renumbered after each insert, because a new entry can land
                // anywhere in the order.
                this.setImpressionOrders(set, normalWithSucceed ? 1 : 0);
                String logPrefix;
                if (SceneAdSdk.isDebug()) {
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + cachedLoader.getPositionId());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + cachedLoader.getPositionId());
                    }
                }

                // Putting again makes sure the map holds the set actually used, including when the
                // mapped value was missing and a new set was made above.
                this.cache.put(position, set);
                if (SceneAdSdk.isDebug()) {
                    if (position.startsWith(SecureStrings.decrypt(""))) {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    } else {
                        logPrefix = SecureStrings.decrypt("");
                        LogUtils.logi(TAG, logPrefix + position + SecureStrings.decrypt("") + set.toString());
                    }
                }

            }
        }
    }

    // Drops entries that have expired or whose loader was already shown
    private void removeExpired(ConcurrentSkipListSet<CachedAdLoader> set) {
        if (set == null) {
            return;
        }

        // Skip-list set iterators are weakly consistent, so removing entries during iteration is
        // allowed and does not throw.
        Iterator iterator = set.iterator();

        while (true) {
            CachedAdLoader entry;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                entry = (CachedAdLoader) iterator.next();
                // An expired entry is removed here, and the break leads to the second remove
                // below, which does nothing for it. An unexpired entry leaves the inner loop only
                // when its loader was already shown, and is then removed below.
                if (entry.isExpired()) {
                    set.remove(entry);
                    break;
                }
            } while (!entry.loader.isHasTransferShow());

            set.remove(entry);
        }

    }

    /**
     * Writes consecutive impression orders in set order, starting at order. With three entries and
     * a start of 1 they get 1, 2 and 3; with a start of 0 they get 0, 1 and 2.
     */
    private void setImpressionOrders(ConcurrentSkipListSet<CachedAdLoader> set, int order) {
        if (set == null) {
            return;
        }

        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            CachedAdLoader entry = (CachedAdLoader) iterator.next();
            entry.loader.setImpressionOrder(order);
            ++order;
        }

    }

    /**
     * Finds the first loader, in set order, whose session id equals sessionId, skipping expired
     * and already-shown entries without removing them. It neither prunes nor counts a quote. A
     * null sessionId returns null, and any mode other than MODE_PREFIXED uses the plain key.
     */
    public AdLoader findLoaderBySession(String placement, String sessionId, int mode) {
        if (sessionId == null) {
            return null;
        }
        String key = placement;

        if (mode == MODE_PREFIXED) {
            key = SecureStrings.decrypt("") + placement;
        }
        if (!this.cache.containsKey(key)) {
            return null;
        }
        ConcurrentSkipListSet set = this.cache.get(key);
        if (set == null) {
            return null;
        }
        AdLoader loader;

        for (Object obj : set) {
            CachedAdLoader cachedAdLoader = (CachedAdLoader) obj;
            if (!cachedAdLoader.isExpired()) {
                loader = cachedAdLoader.loader;
                if (loader != null) {
                    if (!loader.isHasTransferShow()) {
                        String sid = loader.getSessionId();
                        // sessionId is non-null here, so a loader with a null session id never
                        // matches.
                        if (sessionId.equals(sid)) {
                            return loader;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Chooses the prefixed or plain store by mode; any value other than MODE_PREFIXED stores under
     * the plain key.
     */
    public void addLoaderWithMode(String placement, int mode, AdLoader adLoader) {
        if (mode == MODE_PREFIXED) {
            this.cachePrefixedLoader(placement, adLoader);
        } else {
            this.cacheLoader(placement, adLoader);
        }

    }
}
