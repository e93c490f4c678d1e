/*
 * Combines several print jobs into one job whose papers are numbered across all child jobs in list
 * order. addPrintJob registers each new job ID once, wraps the job in a ReBufferPrintJob when the
 * printer divides pages, and links it to this container and the printer. When the first job's page
 * provider is an IEconomizePrint with economize paper on, createPaper and getPageCount switch to a
 * packed layout. In that layout calculatePage records in pageNum the job and page where each sheet
 * starts, and togetherPage places the trimmed pages of one sheet side by side or stacked.
 * Otherwise a paper index is mapped to a child job by subtracting the page counts of the jobs
 * before it.
 */
package kd.bos.print.core.ctrl.print.printjob;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.Paper;

/**
 * 
 * <p>包含多个buffer打印单据的虚model.<br>
 */
public class MultiBufferPrintJobs extends AbstractPrintJob {

	/**
	 * Child jobs in print order; the first element of each pageNum entry indexes this list.
	 */
	private List jobs;

	/**
	 * Child jobs keyed by ID so duplicates are ignored; kept in step with jobs.
	 */
	private Map jobmap;

	/** 是否已经全部加载 */
	private boolean isLoadAll = false;

	/** 存储自动计算的分页序列 */
	private ArrayList pageNum;

	/** 经济打印前当前纸张设置的理论页面的宽度和高度 */
	private float[] pageSize;

	/** 考虑偏移的页面实际宽度和高度 */
	private float[] paperSize;

	/** 自动打印临时实例 */
	private IEconomizePrint pageProvider;

	public MultiBufferPrintJobs() {
		super();
		this.setID("$common");
		jobs = new ArrayList(1);
		jobmap = new HashMap(1);
	}

	public PrintJobConfig getConfig() {
		return printAttrMana;
	}

	/**
	 * The container has no page provider of its own; pages always come from its child jobs.
	 */
	public void setPageProvider(IPageProvider virtualModel) {
		throw new UnsupportedOperationException(
				"This is only a container for IPrintJob.");
	}

	/**
	 * A null job, or one whose ID is already registered, is silently ignored, so the first job
	 * added with a given ID wins.
	 */
	public void addPrintJob(IPrintJob oneJob) {
		if (oneJob != null) {
			IPrintJob theJob = oneJob;
			String id = oneJob.getID();
			if (!jobmap.containsKey(id)) {
				if (printer.isDividePage()) {
					theJob = new ReBufferPrintJob(oneJob);
				}
				jobmap.put(id, theJob);
				jobs.add(theJob);
				initJob(theJob);
			}
		}
	}

	private void initJob(IPrintJob job) {
		job.setParent(this);
		job.setPrinter(printer);
	}

	public void update() {
		IPrintJob job;
		int jobsize = jobs.size();
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			job.update();
		}
	}

	/**
	 * Each child is told removeNotify before being dropped; pageNum and isLoadAll are reset so the
	 * economize layout is worked out again on the next request.
	 */
	public void clear() {
		super.clear();
		if (jobs != null) {
			for (int i = 0, length = jobs.size(); i < length; i++) {
				((IPrintJob) jobs.get(i)).removeNotify();
			}
			jobs.clear();
		}
		jobmap.clear();
		isLoadAll = false;
		pageNum = null;
	}

	public Paper getPaper(int index) {
		return createPaper(index);
	}

	/**
	 * The mode is chosen from the first job only, so at least one job must be present. The
	 * provider is cached in the field because calculatePage and togetherPage read its spacing and
	 * direction flags.
	 */
	public Paper createPaper(int index) {
		IPrintJob firstJob = (IPrintJob) jobs.get(0);
		IPageProvider pageProvider = firstJob.getPageProvider();
		if ((pageProvider instanceof IEconomizePrint)
				&& ((IEconomizePrint) pageProvider).isEconomizePaper()) {
			this.pageProvider = (IEconomizePrint) pageProvider;
			return createEconomizePaper(index);
		}
		return createNewPaper(index);
	}

	/**
	 * 
	 * @description 按纸张序号在各单据间定位并创建纸张
	 * @param index
	 * @return
	 * @see
	 */
	protected Paper createNewPaper(int index) {
		Paper paper = null;
		if (index == 0) {
			IPrintJob firstJob = (IPrintJob) jobs.get(0);
			paper = firstJob.createPaper(0);
			if (paper != null) {
				paper.setIndex(index);
				return paper;
			}
		}
		IPrintJob job = null;
		int jobsize = jobs.size();
		int pageCount = 0;
		// Example: jobs with 3 and 4 pages and index 5: 5 < 3 fails, pageCount becomes 3, then 5 <
		// 7 holds and the second job creates its page 2. An index past the total yields null.
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			int jobPageCount = job.getPageProvider().getPageCount();
			if (index < (pageCount + jobPageCount)) {
				return job.createPaper(index - pageCount);
			}
			pageCount += jobPageCount;
		}
		return null;
	}

	private Paper oldCreatePaper(int index) {
		Paper paper = null;
		IPrintJob job = null;
		int jobsize = jobs.size();
		int theIndex = 0;
		int lastTotal = 0;
		if (index == 0) {
			IPrintJob firstJob = (IPrintJob) jobs.get(0);
			paper = firstJob.createPaper(0);
			if (paper != null) {
				paper.setIndex(index);
				return paper;
			}
		}
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			if (job.getPageCount() != UNKNOW_PAGECOUNT) {
				theIndex += job.getPageCount();
				if (index < (theIndex)) {
					paper = job.createPaper(index - lastTotal);
					break;
				}
			} else {
				paper = job.createPaper(index - lastTotal);
				if (null != paper) {
					break;
				}
			}
			lastTotal += job.getPageProvider().getPageCount();
		}
		if (paper != null) {
			paper.setIndex(index);
		}
		return paper;
	}

	private Paper createEconomizePaper(int index) {
		// The first call takes the sheet size from job 0's first paper: paperSize is the whole
		// paper, pageSize the body area that sheets are packed into. The seed entry {0, 0} says
		// sheet 0 starts at job 0, page 0.
		if (pageNum == null) {
			pageNum = new ArrayList();
			int[] begin = { 0, 0 };
			pageNum.add(begin);
			Paper paper = ((IPrintJob) jobs.get(0)).createPaper(0);
			float width = paper.getWidth();
			float height = paper.getHeight();
			paperSize = new float[] { width, height };
			Page page = paper.getBody();
			pageSize = new float[] { page.getWidth(), page.getHeight() };
		}
		// 判断是否已到达或超过最后一页，此处如果超过最后一页也要计算，以计算是否已全部加载
		if ((pageNum.size() - 1) <= index) { // 还未到达
			// 需要延长已有内容
			loadPaper(index + 1);
		}
		// Loading up to index + 1 makes the start of the following sheet known, or marks the whole
		// layout as loaded.
		return togetherPage(index);
	}

	/**
	 * Each calculatePage call appends at most one sheet start, so from a single entry loadPaper(3)
	 * makes up to three calls, stopping early once all pages are placed.
	 */
	private void loadPaper(int index) {
		if (pageNum == null) {
			pageNum = new ArrayList();
			int[] begin = { 0, 0 };
			pageNum.add(begin);
			Paper paper = ((IPrintJob) jobs.get(0)).createPaper(0);
			float width = paper.getWidth();
			float height = paper.getHeight();
			paperSize = new float[] { width, height };
			Page page = paper.getBody();
			pageSize = new float[] { page.getWidth(), page.getHeight() };
		}
		int pageCount = pageNum.size() - 1;

		for (int i = pageCount; i < index && !isLoadAll; i++) {
			isLoadAll = calculatePage();
		}
	}

	/**
	 * 
	 * @description 计算一页纸的起点和结尾页，并把分页信息存起来
	 * @return boolean
	 */
	@SuppressWarnings({ "javadoc", "unused" })
	private boolean calculatePage() {
		// Resumes from the last recorded sheet start, simulates placing pages onto one sheet, and
		// appends the start of the next sheet. Returns true when the pages of every job are used
		// up and no further sheet begins.
		int[] begin = (int[]) pageNum.get(pageNum.size() - 1);
		int jobSize = jobs.size();
		int j = begin[1];
		float pageWidth = pageSize[0];
		float pageHeight = pageSize[1];
		IPrintJob printJob;
		float leaveWidth = pageWidth;
		Page nowPage;
		float maxHeight = 0f; // 一页纸的最高值
		for (int i = begin[0]; i < jobSize; i++) {
			printJob = (IPrintJob) jobs.get(i);
			int pageCount = printJob.getPageCount();
			// A job whose page count is still unknown is buffered first so its pages can be
			// counted.
			if (pageCount == UNKNOW_PAGECOUNT) {
				((AbstractPrintJob) printJob).bufferPrint();
				pageCount = printJob.getPageCount();
			}
			for (; j < pageCount; j++) {
				nowPage = printJob.createPaper(j).getBody();
				cutPageBlankTail(nowPage);
				float width = nowPage.getWidth();
				float height = nowPage.getHeight();
				// A page bigger than the sheet alone. If it opens the sheet, it gets the sheet to
				// itself and the next sheet starts at the following page, or at page 0 of the next
				// job. Otherwise the next sheet starts at this page.
				if (pageWidth < width || pageHeight < height) { // 内容超出空白页
					if (i == begin[0] && j == begin[1]) {// 如果刚开始就已经装不下此页内容则此页单独占一张纸，下一页另起一张
						if (i == jobSize - 1 && j == pageCount - 1) {
							return true;
						}
						if (j == pageCount - 1) {
							int[] beginPageCount = new int[] { i + 1, 0 };
							pageNum.add(beginPageCount);
							return false;
						}
						pageNum.add(new int[] { i, j + 1 });
						return false;
					}
					int[] beginPageCount = new int[] { i, j };
					pageNum.add(beginPageCount);
					if (i == jobSize - 1 && j == pageCount - 1) {
						return true;
					}
					return false;
				}
				// Without horizontal packing, leaveWidth is forced negative, so every page starts
				// a new row.
				if (pageProvider.isHorEconomizePaper()) {
					leaveWidth = leaveWidth - width;
				} else {
					leaveWidth = -1;
				}
				// A new row costs the vertical gap (except for the sheet's first page) plus the
				// tallest page of the previous row. Example: body height 100, gap 5, pages 40
				// tall: the second page leaves 55, the third leaves 10 < 40, so the next sheet
				// starts at the third page. Without vertical packing a new row always ends the
				// sheet.
				if (leaveWidth < 0) {// 说明水平排版后超出页面，需要换行排版
					if (!(i == begin[0] && j == begin[1])) {
						pageHeight = pageHeight - pageProvider.getVerSpace();
					}
					if (pageProvider.isVerEconomizePaper()) {
						pageHeight = pageHeight - maxHeight;
						if (pageHeight < height) { // 当前这页放不下就跳过这页，需要重新打印
							int[] beginPageCount = new int[] { i, j };
							pageNum.add(beginPageCount);
							return false;
						}
						maxHeight = height;
						leaveWidth = pageWidth - width;
					} else {
						int[] beginPageCount = new int[] { i, j };
						pageNum.add(beginPageCount);
						return false;
					}
				}
				maxHeight = Math.max(maxHeight, height);
				leaveWidth = leaveWidth - pageProvider.getHorSpace();
				// After a job's last page, j returns to 0 so the next job is read from its first
				// page.
				if (j == pageCount - 1) {
					j = 0;
					break;
				}
			}
		}
		return true;
	}

	/**
	 * 
	 * @param index
	 *            第几页纸
	 */
	private Paper togetherPage(int index) {
		// Builds sheet index from its recorded start; null when that start was never calculated.
		if (pageNum.size() < index + 1) { // 虚model换出来的页面也要算
			return null;
		}
		int[] begin = (int[]) pageNum.get(index);
		IPrintJob beginPrintJob = (IPrintJob) jobs.get(begin[0]);
		Paper paper = beginPrintJob.createPaper(begin[1]);
		Page page = paper.getBody();
		paper.setWidth(paperSize[0]);
		paper.setHeight(paperSize[1]);
		float pageWidth = pageSize[0];
		float pageHeight = pageSize[1];
		// The starting page's paper is reused as the carrier, resized to the full paper, and given
		// a new body that keeps the original body's offset. Child pages are then laid out from 0,0
		// inside it.
		Page returnPage = new Page();
		returnPage.setWidth(pageWidth);
		returnPage.setHeight(pageHeight);
		returnPage.setX(page.getX());
		returnPage.setY(page.getY());
		page.setX(0);
		page.setY(0);
		// An oversized starting page is placed on the sheet alone, without trimming.
		if (pageWidth < page.getWidth() || pageHeight < page.getHeight()) {
			returnPage.addPainter(page);
			paper.setBody(returnPage);
			paper.setIndex(index);
			return paper;
		}
		IPrintJob printJob;
		Page nowPage;
		float maxHeight = 0f; // 一页纸的最高值
		int jobSize = jobs.size();
		int j = begin[1];
		float addX = 0f;
		float addY = 0f;
		// The loop creates the starting page again, then trims and positions each following page.
		for (int i = begin[0]; i < jobSize; i++) {
			printJob = (IPrintJob) jobs.get(i);
			int pageCount = printJob.getPageCount();
			if (pageCount == UNKNOW_PAGECOUNT) {
				((AbstractPrintJob) printJob).bufferPrint();
				pageCount = printJob.getPageCount();
			}
			for (; j < pageCount; j++) {
				nowPage = printJob.createPaper(j).getBody();
				cutPageBlankTail(nowPage);
				nowPage.setX(0);
				nowPage.setY(0);
				// Example with body width 200, pages 50 wide, gap 10: x is 0, 60, 120; the fourth
				// page (180 + 50 > 200) keeps x 0 and, with vertical packing, wraps to a row
				// below.
				if (pageProvider.isHorEconomizePaper()) {
					if (addX + nowPage.getWidth() < pageWidth) {
						nowPage.setX(addX);
					}
				}
				if (pageProvider.isVerEconomizePaper()) {
					if (!pageProvider.isHorEconomizePaper()) {
						if (!(i == begin[0] && j == begin[1])) {
							addY = addY + pageProvider.getVerSpace();
						}
						addY = addY + maxHeight;
						maxHeight = 0;
						nowPage.setY(addY);
					} else {
						if (addX + nowPage.getWidth() > pageWidth) {
							addX = 0;
							addY = addY + maxHeight + pageProvider.getVerSpace();
							maxHeight = 0;
							nowPage.setY(addY);
						} else {
							nowPage.setY(addY);
						}
					}
				}
				// The first page crossing the right or bottom edge is left off and the sheet is
				// returned as built so far.
				if ((addX+ nowPage.getWidth() > pageWidth) || (addY+ nowPage.getHeight() > pageHeight)) {
					paper.setBody(returnPage);
					paper.setIndex(index);
					return paper;
				}
				if (pageProvider.isHorEconomizePaper()) {
					addX = addX + nowPage.getWidth() + pageProvider.getHorSpace();
				}
				maxHeight = Math.max(maxHeight, nowPage.getHeight());
				returnPage.addPainter(nowPage);
				if (j == pageCount - 1) {
					j = 0;
					break;
				}
			}
		}
		paper.setBody(returnPage);
		paper.setIndex(index);
		return paper;
	}

	public Page getPage(int index) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Indexes past the end return null; a negative index still throws.
	 */
	public IPrintJob getPrintJob(int index) {
		if (index > jobs.size() - 1) {
			return null;
		}
		return (IPrintJob) jobs.get(index);
	}

	public int getTaskCount() {
		return jobs.size();
	}

	/**
	 * In economize mode the result is the sum of child pages, not the sheet count. Loading that
	 * many sheets here fills pageNum ahead of printing.
	 */
	public int getPageCount() {
		IPrintJob firstJob = (IPrintJob) jobs.get(0);
		IPageProvider pageProvider = firstJob.getPageProvider();
		if ((pageProvider instanceof IEconomizePrint)
				&& ((IEconomizePrint) pageProvider).isEconomizePaper()) {
			this.pageProvider = (IEconomizePrint) pageProvider;
			pageCount = oldGetPageCount();
			loadPaper(pageCount); // 延迟打印
			return pageCount;
		}
		return oldGetPageCount();
	}

	/**
	 * Sums the child counts after buffering unknown jobs; if any job stays unknown the total is
	 * UNKNOW_PAGECOUNT. The total is cached in the inherited pageCount, which getPageCount2
	 * returns without recounting.
	 */
	private int oldGetPageCount() {
		int nums = 0;
		IPrintJob job = null;
		int jobsize = jobs.size();
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			int pageCount = job.getPageCount();
			if (pageCount == UNKNOW_PAGECOUNT) {
				((AbstractPrintJob) job).bufferPrint();
				pageCount = job.getPageCount();
			}

			if (pageCount == UNKNOW_PAGECOUNT) {
				nums = UNKNOW_PAGECOUNT;
				break;
			}

			nums = nums + pageCount;
		}
		this.pageCount = nums;
		return this.pageCount;
	}

	public int getPageCount2() {
		return pageCount;
	}

	public void rePagination() {
		IPrintJob job;
		int jobsize = jobs.size();
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			job.rePagination();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public PageFormat getPageFormat(int pageIndex) {
		IPrintJob job = getPrintJobByPaperIndex(pageIndex);
		return job.getPageFormat(pageIndex);
	}

	/**
	 * @param paperIndex
	 *            paper index
	 * @return IPrintJob
	 */
	public IPrintJob getPrintJobByPaperIndex(int paperIndex) {
		// Index 0 maps to the first job. Otherwise the result is the first job whose running total
		// exceeds the index, or the first job with an unknown count. Example: counts 3 and 4 with
		// index 3 give the second job; an index past the total gives null.
		IPrintJob job = null;
		int jobsize = jobs.size();
		int theIndex = 0;
		if (paperIndex == 0 && jobsize > 0) {
			return (IPrintJob) jobs.get(0);
		}

		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			theIndex += job.getPageCount();
			if ((job.getPageCount() == UNKNOW_PAGECOUNT) || paperIndex < theIndex) {
				return job;
			}
		}
		return null;
	}

	public PrintJobConfig[] getJobsConfigs() {
		IPrintJob job;
		int jobsize = jobs.size();
		// One config per job, in job order.
		PrintJobConfig[] managers = new PrintJobConfig[jobsize];
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			managers[i] = job.getConfig();
		}
		return managers;
	}

	public void preparePagination() {
		// All children are updated before any prepares its pagination.
		update();
		IPrintJob job;
		int jobsize = jobs.size();
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			job.preparePagination();
		}
	}

	/**
	 * True wraps every current job in a new ReBufferPrintJob. False unwraps, so every job must
	 * then be a ReBufferPrintJob or the cast fails. The map and parent/printer links are rebuilt
	 * for the new objects.
	 */
	public void changeReFecthPage(boolean isReFetchPage) {
		int jobsize = jobs.size();
		ArrayList resulList = new ArrayList();
		IPrintJob job;
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			if (isReFetchPage) {
				resulList.add(new ReBufferPrintJob(job));
			} else {
				resulList.add(((ReBufferPrintJob) job).getOriginJob());
			}
		}
		jobs.clear();
		this.jobmap.clear();
		int size = resulList.size();
		for (int i = 0; i < size; i++) {
			IPrintJob theJob = (IPrintJob) resulList.get(i);
			jobmap.put(theJob.getID(), theJob);
			jobs.add(theJob);
			initJob(theJob);
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isEmpty() {
		// True when there are no jobs or every job is empty.
		int jobsize = jobs.size();
		boolean isEmpty = true;
		IPrintJob job;
		for (int i = 0; i < jobsize; i++) {
			job = (IPrintJob) jobs.get(i);
			if (!job.isEmpty()) {
				return false;
			}
		}
		return isEmpty;
	}

	/**
	 * @return PaperInfo
	 */
	public PaperInfo getPaperInfo() {
		return paperInfo;
	}

	/**
	 * @param type
	 *            test paper type
	 * @return Paper
	 */
	public Paper getTestPaper(boolean type) {
		// Needs at least one job, since getPrintJob(0) returns null on an empty list.
		return getPrintJob(0).getTestPaper(type);
	}

	/**
	 * 
	 * @description 去除空白尾
	 * @param page
	 */
	private void cutPageBlankTail(Page page) {
		// Shrinks the page in place to the furthest bottom and right edges of its painters and
		// never enlarges it. Example: painters ending at y 120 on a page 300 tall cut the height
		// to 120; a page without painters shrinks to zero.
		Iterator itChildren;
		IPainter child;
		float maxBottom = 0;
		float maxRight = 0;
		itChildren = page.getAllPainter().iterator();
		while (itChildren.hasNext()) {
			child = (IPainter) itChildren.next();
			float bottom = child.getY() + child.getHeight();
			float right = child.getX() + child.getWidth();
			if (maxBottom < bottom) {
				maxBottom = bottom;
			}
			if (maxRight < right) {
				maxRight = right;
			}
		}
		if (maxBottom < page.getHeight()) {
			page.setHeight(maxBottom);
		}
		if (maxRight < page.getWidth()) {
			page.setWidth(maxRight);
		}
	}

}
