/*
 * Stores a user list print setting for the sample form, then prints bill 1 from the list twice:
 * first without CustomSetCardPageNumber, then with it deployed. The two page counts are compared.
 */
package kd.bos.print.business.testplugin;

import static kd.bos.print.business.testplugin.SampleFixture.FORM;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

import kd.bos.servicehelper.user.UserConfigServiceHelper;

/** 列表插件 CustomSetCardPageNumber：建列表视图时登记打印扩展，卡片表格按用户的列表打印设置每页打几张 */
public class CustomSetCardPageNumberTest {

	@Test
	public void theUsersListSettingBecomesTheCardsPerPage() throws Exception {
		SampleFixture.seed();
		UserConfigServiceHelper.setSetting(1L, FORM + "_listprintsetting", "{\"listfieldfont\":1}");
		PdfReader flowing = SampleFixture.print("print", 1L);
		assertEquals(1, flowing.getNumberOfPages());

		// Redeploying the form attaches the plugin and clears the form's cached runtime metadata
		// before the second print.
		SampleFixture.deployForm(CustomSetCardPageNumber.class);
		PdfReader onePerPage = SampleFixture.print("print", 1L);
		// 三行分录，一页一张卡片
		assertEquals(3, onePerPage.getNumberOfPages());
	}
}
