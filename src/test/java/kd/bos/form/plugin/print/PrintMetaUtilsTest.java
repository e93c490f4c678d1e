/*
 * Checks PrintMetaUtils' zip, recursive delete and path check on a temp folder.
 */
package kd.bos.form.plugin.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import org.junit.Test;

import kd.bos.exception.KDBizException;

public class PrintMetaUtilsTest {

	@Test
	public void zipLeavesOutItselfAndPathsMayNotClimb() throws Exception {
		Path dir = Files.createTempDirectory("pmu");
		Files.createDirectories(dir.resolve("resource/img"));
		Files.writeString(dir.resolve("a.dym"), "<DeployMetadata/>");
		Files.writeString(dir.resolve("resource/img/b.png"), "PNG");
		PrintMetaUtils.zipFiles("app", dir.toString(), new ArrayList<>());
		List<File> files = new ArrayList<>();
		PrintMetaUtils.zipFiles("app", dir.toString(), files); // 再次打包：旧的 app.zip 不进包
		try (ZipFile zip = new ZipFile(dir.resolve("app.zip").toFile())) {
			assertEquals(List.of("a.dym", "resource/img/b.png"), zip.stream().map(e -> e.getName()).collect(Collectors.toList()));
		}
		assertEquals(2, files.size());
		PrintMetaUtils.deleteKd(dir.toFile());
		assertFalse(dir.toFile().exists());
		try {
			PrintMetaUtils.checkFilePath(dir + "/../etc/x.zip");
			throw new AssertionError("path with .. accepted");
		} catch (KDBizException expected) {
			// 拒绝含 .. 的路径
		}
	}
}
