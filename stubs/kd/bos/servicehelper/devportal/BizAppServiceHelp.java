// Stand-in for the Cosmic platform's app service: the runtime tree root → clouds → apps from the bizcloud/bizapp rows.
package kd.bos.servicehelper.devportal;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BizAppServiceHelp {

	public static Object getRuntimeSubsysTree(String cloudId, String appId, String unitId, String level) {
		TreeNode root = new TreeNode("", "root", "root");
		List<TreeNode> clouds = new ArrayList<>();
		for (DynamicObject cloud : QueryServiceHelper.query("bos_devportal_bizcloud", "id,name", new QFilter[0])) {
			TreeNode cloudNode = new TreeNode(root.getId(), cloud.getString("id"), cloud.getString("name"));
			for (DynamicObject app : QueryServiceHelper.query("bos_devportal_bizapp", "id,name",
					new QFilter[] { new QFilter("bizcloud", "=", cloud.getString("id")) })) {
				if (cloudNode.getChildren() == null) {
					cloudNode.setChildren(new ArrayList<>());
				}
				cloudNode.getChildren().add(new TreeNode(cloudNode.getId(), app.getString("id"), app.getString("name")));
			}
			clouds.add(cloudNode);
		}
		root.setChildren(clouds);
		return root;
	}
}
