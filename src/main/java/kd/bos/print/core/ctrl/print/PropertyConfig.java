/*
 * Caches print settings read once, in the static initializer, from a client properties file. Each
 * flag's default depends on how it is parsed: the media-size flag is enabled only by the exact
 * value "true", while the open-printer and Win32-job flags are disabled only by the exact value
 * "false", so a missing key leaves them on. The two paper setters write the new value back to the
 * file and update the cached value.
 */
package kd.bos.print.core.ctrl.print;

import kd.bos.print.core.ctrl.common.CtrlPropertyConfig;

public class PropertyConfig
{
	private static final String PROPERT_FILE = "/client/PrintConfig.properties";
	public static final String ISUSEMEDIADLL = "Use_MediaSize_dll";
	public static final String USEWIN32JOBDLL = "Use_Win32Job_dll";
	public static final String PAPER_ADJUST = "paper_adjust";
	public static final String PAPER_LOCATION = "paper_location";
	public static final String USE_OPENPRINTER_DLL = "Use_OpenPrinter_dll";
	
	private static boolean isUseMediaSizeDllField = false;
	private static boolean isUseOpenPinterDll = true;
	private static boolean isUseWin32JobDllField = true;
	private static String paperAdjust;
	private static String paperLocation;
	
	static 
	{
		CtrlPropertyConfig config = new CtrlPropertyConfig(PROPERT_FILE);
		
		String isUseDll = config.getProperty(ISUSEMEDIADLL);
		// The comparison is case-sensitive: "TRUE", a missing key or any other value leaves the
		// media-size flag false.
		if("true".equals(isUseDll))
			isUseMediaSizeDllField = true;
		else
			isUseMediaSizeDllField = false;

		String isUseOpenPrinter = config.getProperty(USE_OPENPRINTER_DLL);
		// Opt-out flags: any value except exactly "false", including a missing key, keeps them
		// true.
		if("false".equals(isUseOpenPrinter))
			isUseOpenPinterDll = false;
		else
			isUseOpenPinterDll = true;
		
		String useWin32Job = config.getProperty(USEWIN32JOBDLL);
		if("false".equals(useWin32Job))
			isUseWin32JobDllField = false;
		else
			isUseWin32JobDllField = true;
		
		paperAdjust = config.getProperty(PAPER_ADJUST);
		paperLocation = config.getProperty(PAPER_LOCATION);
	}
	
	private PropertyConfig()
	{
		// Only static members are meant to be used; the constructor throws if it is ever called.
		throw new IllegalStateException("Utility class");
	}
	
	public static boolean isUseWin32JobDll()
	{
		return isUseWin32JobDllField;
	}
	
	public static boolean isUseMediaSizeDll()
	{
		return isUseMediaSizeDllField;
	}
	
	public static boolean isUseOpenPrinterDll()
	{
		return isUseOpenPinterDll;
	}
	
	public static String getPaper_Adjust()
	{
		return paperAdjust;
	}
	
	public static String getPaper_Location()
	{
		return paperLocation;
	}
	
	public static void setPaper_Adjust(String value)
	{
		// A fresh CtrlPropertyConfig is opened on each call, and the cached field changes only
		// after addProperty returns.
		CtrlPropertyConfig config = new CtrlPropertyConfig(PROPERT_FILE);
		config.addProperty(PAPER_ADJUST, value);
		paperAdjust = value;
	}
	
	public static void setPaper_Location(String value)
	{
		CtrlPropertyConfig config = new CtrlPropertyConfig(PROPERT_FILE);
		config.addProperty(PAPER_LOCATION, value);
		paperLocation = value;
	}
}
