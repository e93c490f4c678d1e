// Stand-in for the Cosmic platform's app metadata service: builds an app's metadata from its bizapp and bizunit rows.
package kd.bos.servicehelper.devportal;

import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.devportal.AppFunctionPacketElement;
import kd.bos.metadata.devportal.AppElement;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class AppMetaServiceHelper {

	public static AppMetadata loadAppMetadataFromCacheById(String appId, boolean loadAll) {
		DynamicObject app = QueryServiceHelper.queryOne("bos_devportal_bizapp", "number,version",
				new QFilter[] { new QFilter("id", "=", appId) });
		if (app == null) {
			return null;
		}
		return new AppMetadata(app.getString("number"), new AppElement(app.getString("version")),
				QueryServiceHelper.query("bos_devportal_bizunit", "id", new QFilter[] { new QFilter("bizapp", "=", appId) })
						.stream().map(u -> new AppFunctionPacketElement(u.getString("id"))).collect(Collectors.toList()));
	}
}
