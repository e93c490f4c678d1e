// Stand-in for the Cosmic platform's cache factory: one common factory holding the temp file cache.
package kd.bos.cache;

public class CacheFactory {
	private static final CacheFactory COMMON = new CacheFactory();
	private final TempFileCache tempFileCache = new TempFileCache();

	public static CacheFactory getCommonCacheFactory() {
		return COMMON;
	}

	public TempFileCache getTempFileCache() {
		return tempFileCache;
	}
}
