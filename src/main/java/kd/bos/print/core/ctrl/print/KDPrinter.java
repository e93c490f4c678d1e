/*
 * Coordinates printing: the constructor builds a ControlPrint, a ConfigManager and a
 * MultiBufferPrintJobs job, each wired back to this printer. printDirect runs preParePrint, which
 * paginates the current job only when it is non-empty, then hands the job to ControlPrint; with
 * nothing to print it resets the config model instead. setPrintJob clears the config and the old
 * job before binding the new one. Name-keyed XML translators sit in a static registry shared by
 * every instance, while the default variant parser and the IOManager are created on first request.
 */
package kd.bos.print.core.ctrl.print;

import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

import javax.print.PrintService;
import javax.swing.event.EventListenerList;

import kd.bos.form.watermark.WaterMark;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.print.config.IConfigModel;
import kd.bos.print.core.ctrl.print.config.IXmlTranslate;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.ui.PageSetupModel;
import kd.bos.print.core.ctrl.print.control.ControlPrint;
import kd.bos.print.core.ctrl.print.io.IOManager;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.ctrl.print.printjob.MultiBufferPrintJobs;
import kd.bos.print.core.ctrl.print.util.TempFileUtil;
import kd.bos.print.core.model.ui.IPaintFilter;
import kd.bos.print.core.model.ui.component.MixVariantLabelCell;

/**
 * 打印输出处理中心<br>
 * <br>
 * 
 */
public class KDPrinter implements KDPConstant {
	
	private static final Log log = LogFactory.getLog(KDPrinter.class);
	private IPrintJob printJob;
	
	/**
	 * Process-wide registry of XML translators by name; it stays null until the first
	 * registration, so lookups before then return null.
	 */
	private static Map painterXmlTranslateMap;
	/**
	 * Shared by all instances: it becomes false after the first clear that sees it true, so later
	 * clears on any printer skip temp-file deletion.
	 */
	private static volatile boolean FIRST_LOAD = true;
	
    private ControlPrint controlPrint;
    private ConfigManager config;
    
    /**
     * Default Variant Parser
     */
    private IVariantParser defaultVariantParser;
    /**
     * current xml variant parser
     */
    private IVariantParser variantParser;
    
    /**
     * Preview Action Listener
     */
    protected EventListenerList listenerList = new EventListenerList();
    private boolean isStopPaginationField = false;
    private boolean isDividePageField = false;
    private IPaintFilter paintFilter;

	private IOManager ioManager;
	private boolean isExportImportButtonVisibleField = false;
	private boolean isEditButtonVisibleField = false;
	
	private static String[] headFootPreList = null;
	static {
		// Header/footer presets: index 0 is the empty choice, index 1 holds the date and time
		// placeholders.
		headFootPreList = new String[2];
		headFootPreList[0] = "";
		headFootPreList[1] = "&[Date] &[Time]";
	}
	private WaterMark waterMark;

	/**
	 * 获取水印
	 * @return 属性 waterMark
	 */
	public WaterMark getWaterMark() {
		return waterMark;
	}

	/** 
	 * 设置水印
	 * 
	 * @param 对属性 waterMark 赋值.
	 */
	public void setWaterMark(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	/**
     * create a KDPrinter
     */
    public KDPrinter()
    {
        // The control print, the config manager and the job each receive this printer; the job is
        // bound through setPrinter after it is created.
        controlPrint = new ControlPrint(this);
        config = new ConfigManager(this);
        printJob = new MultiBufferPrintJobs();
        printJob.setPrinter(this);
    }
    
    /** 
     * set KDPrintConfig
     */
    public void setPrintConfig(ConfigManager config)
    {
    	this.config = config;
    }

    /** 
     * get KDPrintConfig
     */
    public ConfigManager getPrintConfig()
    {
        return config;
    }

    /** 
     * get ControlPrint
     */
    public ControlPrint getControlPrint()
    {
        return controlPrint;
    }
    
    /**
     * get Printjob object
     */
    public IPrintJob getPrintJob()
    {
        return printJob;
    }
    
    /**
     * get Printservice object
     */
    public PrintService getPrintService()
    {
        return config.getPrintService();
    }

    /**
     * Print Direct
     */
    public void printDirect()
    {
        // Pagination happens inside preParePrint, so the job is already split into pages when
        // ControlPrint receives it.
        if (preParePrint())
        {
            controlPrint.print(getPrintJob());
        }else {
           // Nothing to print, so the page model is reset rather than left with this run's state.
           config.getModel().reset(); 
        }
    }

    /**
     * 打印之前有打印内容的前提下对打印数据进行分页，如果打印内容为空，
     * 则返回false，否则返回true 
     */
    public boolean preParePrint()
    {
        boolean hasContent = hasPrintContent();

        if (hasContent)
        {
            // Pages are laid out only when there is content; an empty job returns false without
            // paginating.
            getPrintJob().preparePagination();
        }
        return hasContent;
    }
    
    /**
     * 是否有打印的内容，是则返回true，否则返回false
     */
    private boolean hasPrintContent()
    {
        boolean hasContent = false;
        IPrintJob job = getPrintJob();

        if (job != null)
        {
            // A null job counts as having no content.
            hasContent = !job.isEmpty();
        }
        return hasContent;
    }

    private IConfigModel getModel()
	{
		PrintJobConfig printJobConfig = getPrintJob().getConfig();
		if(printJobConfig == null)
			printJobConfig = config.getJobsConfigs()[0];
		return null;
	}
    
    private void setWaterMark(String mark, IConfigModel model)
	{
		// Only a PageSetupModel receives the watermark; any other model is ignored.
		if(model instanceof PageSetupModel)
		{
			MixVariantLabelCell waterMark = null;
			if(((PageSetupModel)model).getWaterMark() != null)
		    {
		    	 // An existing watermark cell is reused, so only its text and style change;
		    	 // otherwise a new cell is created.
		    	 waterMark = ((PageSetupModel)model).getWaterMark();
		    }
		    else
		    	 waterMark = new MixVariantLabelCell();
			    
		    // The text is stored with five trailing spaces appended, and the default watermark
		    // style replaces any earlier one.
		    waterMark.setText(mark + "     ");
		    waterMark.setStyle(PageSetupModel.WATERMARK_DEFAULTSTYLE);
		    ((PageSetupModel)model).setWaterMark(waterMark);
		
		    // The job config is flagged as changed so the new watermark is noticed; this step is
		    // skipped when there is no job or no job config.
		    if(getPrintJob() != null && getPrintJob().getConfig() != null)
			    getPrintJob().getConfig().setChange(true);
		}
	}
    
    /**
     * clear the all data
     */
    public void clear()
    {
    	// The config is cleared before the job, and temp files are deleted only while FIRST_LOAD
    	// is still true.
    	getPrintConfig().clear();
        printJob.clear();
        
        if (FIRST_LOAD) {
        	TempFileUtil.deleteTempFile();
        	FIRST_LOAD = false;
		}
    }
    
	/**
	 * add printjob to the end of list
	 */
    public void addPrintJob(IPrintJob job)
    {
        printJob.addPrintJob(job);
    }

    /**
     * replace current printJob with the job
     */
    public void setPrintJob(IPrintJob job)
    {
        // Clearing first discards the previous job's data and config before the new job is bound
        // to this printer and replaces it.
        clear();
        job.setPrinter(this);
        this.printJob = job;
    }
    
    /**
     * gets printjob by paper index<br>
     */
    public IPrintJob getPrintJobByPaperIndex(int paperIndex)
    {
        return printJob.getPrintJobByPaperIndex(paperIndex);
    }
    
    public IVariantParser getVariantParser()
    {
        return variantParser;
    }

    public void setVariantParser(IVariantParser variantParser)
    {
        this.variantParser = variantParser;
    }
    
    /**
     * get Default Variant Parser
     */
    public IVariantParser getDefaultVariantParser()
    {
    	// Created on first request; a value passed to setDefaultVariantParser is returned instead,
    	// until it is set back to null.
    	if(defaultVariantParser == null)
    		defaultVariantParser = new DefaultVariantParser();
        return defaultVariantParser;
    }

    public void setDefaultVariantParser(IVariantParser defaultVariantParser)
    {
        this.defaultVariantParser = defaultVariantParser;
    }

    public String getID()
    {
        return null;
    }

    public static IXmlTranslate getPainterXmlTranslate(String name)
    {
        if (painterXmlTranslateMap != null)
        {
            return (IXmlTranslate)painterXmlTranslateMap.get(name);
        }
        return null;
    }

    public static synchronized void registerPainterXmlTranslate(String name,
                                                                IXmlTranslate trans)
    {
        if (painterXmlTranslateMap == null)
        {
            // Initial capacity is 1, and the map grows as more translators are registered; a
            // repeated name replaces the earlier translator.
            painterXmlTranslateMap = new HashMap(1);
        }
        painterXmlTranslateMap.put(name, trans);
    }

    public void addPreviewActionListener(IPrintActionListener lisener)
    {
        addListener(IPrintActionListener.class, lisener);
    }
    
    private void addListener(Class listenerClass, EventListener lisener)
    {
        // A null listener is dropped silently instead of being added to the list.
        if (lisener == null)
        {
            return;
        }
        listenerList.add(listenerClass, lisener);
    }

	public boolean isStopPagination()
	{
		return isStopPaginationField;
	}
	
	/**
	 * 是否采用自动纸张方式，只针对非Control打印，<br>
	 * 即addPrintJob方式的打印<br>
	 */
	public boolean isDynamicPaper()
	{
		// Read from the config manager's model; per the comment, it affects only addPrintJob-style
		// printing.
		return config.getModel().isDynamicPaper();
	}
	
	/**
	 * 设定打印时是否采用自动纸张方式，只针对非Control打印
	 * 即addPrintJob方式的打印
	 */
	public void setDynamicPaper(boolean isDynamicpaper)
	{
		config.getModel().setDynamicPaper(isDynamicpaper);
	}
	
	/**
	 * always returns an empty entry and the date/time entry <br>
	 * 
	 * @return
	 */
	public String[] getHeadFootPreList()
	{
		return headFootPreList;
	}

	/**
	 * get current PaintFilter
	 * @return 属性 paintFilter
	 */
	public IPaintFilter getPaintFilter()
	{
		return paintFilter;
	}


	/**
	 * paintfilter 做高亮或替换之类特殊处理<br>
	 * 
	 * 
	 */
	public void setPaintFilter(IPaintFilter paintFilter)
	{
		this.paintFilter = paintFilter;
	}
	
	public IOManager getIOManager()
	{
		// Created on first request and then reused for later calls on this printer.
		if(ioManager == null)
			ioManager = new IOManager(this);
		
		return ioManager;
	}
	public boolean isDividePage() {
		return isDividePageField ;
	}

}
