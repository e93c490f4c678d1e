/*
 * Exports print templates as files. expFormMetadata reads one template's row and form metadata,
 * wraps them in a DeployMetadata and writes the XML to a .dym file named by the template number.
 * zipFiles packs every regular file under a directory into one archive there. checkFilePath is
 * applied to the directory argument of both, and deleteKd removes a file or a directory tree.
 */
package kd.bos.form.plugin.print;

import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.print.business.utils.OldPrintTemplateUtil;

/**
 * 打印模板元数据导出：每个模板写一个 .dym（DeployMetadata 的 XML），再打成 zip，供 ImportTemplatePlugin 导入。
 */
public class PrintMetaUtils {

	/**
	 * Resource project used to look up the localized messages of both exceptions.
	 */
	private static final String PROJECT = "bos-print-core";

	/** 把模板 tplId 的设计期元数据写到 dir/<编码>.dym */
	public static void expFormMetadata(String tplId, String dir, String mode) {
		// The template row comes from the template cache. A null row stops the export with a
		// business exception naming the id.
		DynamicObject row = OldPrintTemplateUtil.loadSingleFromCache(tplId);
		if (row == null) {
			throw new KDBizException(String.format(ResManager.loadKDString("模板%s的元数据不存在。", "PrintMetaUtils_0", PROJECT), tplId));
		}
		// Id, number, name, model type, ISV and dev type come from the row. The data is the
		// template's form metadata read under MetaCategory.Form.
		DesignFormMeta meta = new DesignFormMeta();
		meta.setId(tplId);
		meta.setNumber(row.getString("number"));
		meta.setName(row.getString("name"));
		meta.setModelType(row.getString("modeltype"));
		meta.setIsv(row.getString("isv"));
		meta.setDevType(row.getString("devtype"));
		meta.setData(MetadataDao.readMeta(tplId, MetaCategory.Form));
		DeployMetadata deploy = new DeployMetadata();
		// The deployment uses the template id as its own id and takes masterid from the same row.
		deploy.setId(tplId);
		deploy.setMasterId(row.getString("masterid"));
		deploy.getDesignMetas().add(meta);
		String content = new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null);
		try {
			// createDirectories also succeeds when the directory exists. Files.write replaces an
			// existing number.dym, and an IOException is rethrown as a KDException.
			Path dirPath = Paths.get(checkFilePath(dir));
			Files.createDirectories(dirPath);
			Files.write(dirPath.resolve(meta.getNumber() + ".dym"), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new KDException(e, BosErrorCode.bOS, e.getMessage());
		}
	}

	/** 把 dir 下的文件（不含压缩包自身）打进 dir/<baseName>.zip，条目名为相对 dir 的路径；打入的文件加到 files */
	public static void zipFiles(String baseName, String dir, List<File> files) throws IOException {
		// The walk is recursive and sorted for a stable entry order. It is collected before the
		// archive is opened, and the zip path itself is excluded, so a rerun does not pack the
		// previous archive into the new one.
		Path dirPath = Paths.get(checkFilePath(dir));
		Files.createDirectories(dirPath);
		Path zip = dirPath.resolve(baseName + ".zip");
		List<Path> paths;
		try (Stream<Path> walk = Files.walk(dirPath)) {
			paths = walk.filter(p -> Files.isRegularFile(p) && !p.equals(zip)).sorted().collect(Collectors.toList());
		}
		try (OutputStream out = Files.newOutputStream(zip); ZipOutputStream zos = new ZipOutputStream(out)) {
			for (Path p : paths) {
				// Entry names are relative to dir with separators turned to '/', so a file at
				// dir/sub/a.dym becomes entry sub/a.dym on any platform.
				zos.putNextEntry(new ZipEntry(dirPath.relativize(p).toString().replace(File.separatorChar, '/')));
				Files.copy(p, zos);
				zos.closeEntry();
				// The caller's list is appended to, one file per entry, in the same order as the
				// entries.
				files.add(p.toFile());
			}
		}
	}

	/** 规范化路径；含 ".." 的路径不允许 */
	public static String checkFilePath(String path) {
		// Any occurrence of two dots is rejected, even inside a name such as a..b. Otherwise
		// normalize drops "." segments and extra separators, so ./out//x becomes out/x.
		if (path.contains("..")) {
			throw new KDBizException(String.format(ResManager.loadKDString("非法的文件路径：%s", "PrintMetaUtils_1", PROJECT), path));
		}
		return Paths.get(path).normalize().toString();
	}

	/** 递归删除文件或目录 */
	public static void deleteKd(File file) throws IOException {
		// A missing file is a no-op. With Guava's ALLOW_INSECURE, the delete goes ahead even where
		// the file system lacks secure directory streams, instead of throwing.
		if (file.exists()) {
			MoreFiles.deleteRecursively(file.toPath(), RecursiveDeleteOption.ALLOW_INSECURE);
		}
	}
}
