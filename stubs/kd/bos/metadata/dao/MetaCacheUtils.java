// Stand-in for the Cosmic platform's metadata cache helper: drops the runtime metadata of the forms named.
package kd.bos.metadata.dao;

public class MetaCacheUtils {

	public static void removeDistributeCache(String[] numbers) {
		for (String number : numbers) {
			MetadataDao.removeRuntimeMeta(number);
		}
	}
}
