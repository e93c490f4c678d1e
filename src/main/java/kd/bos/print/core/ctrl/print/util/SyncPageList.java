/*
 * Lets a reader fetch pages while another thread is still adding them. The producer calls open,
 * then addPage for each page, then close. getPage blocks on this object's monitor until the
 * requested index exists, or returns null once close has been called without it appearing. get,
 * add and size lock the same monitor the waiting uses.
 */
package kd.bos.print.core.ctrl.print.util;

import java.io.IOException;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;
import kd.bos.print.core.model.ui.component.Page;

/**
 * 需要安全的列表管理,并保证在多线程下读取page不会出错
 * 
 *
 */
public class SyncPageList extends PrintPageFileBuffer
{
	private static final Log log = LogFactory.getLog(SyncPageList.class);
	private boolean completed= false;
	/**
	 * Index a reader is waiting for, -1 when none; one value is kept, so with several waiting
	 * readers the latest one decides when addPage notifies.
	 */
	private int waitingIndex = -1;


	public SyncPageList(int memoryCount) throws IOException
	{
		super(memoryCount);
	}


	public Page getPage(int index)
	{
		log.debug("Get page index "+index+", list count "+size());
		synchronized(this){
			while(!completed && index>= size()){//未完成状态
				//下一页还没有生成则等待生成
				log.debug("Waiting for get page index "+index);
				waitingIndex = index;
				
				try {
					// Waits at most 30 seconds per round; a timeout loops back to recheck the
					// condition.
					this.wait(30*1000);
				} catch (InterruptedException e) {
					log.error(e);
					// Restores the interrupt flag and gives up with null.
					Thread.currentThread().interrupt();
					return null;
				}
				
				if(this.isCompleted() && index >= size()){//已完成但是已经没有的情况
					log.debug("Notified by close(), no more pages.");
					return null;
				}else{//已完成或者已有情况,避免有spurious wakeup
					log.debug("Continue thread for get page index "+index);
					waitingIndex = -1;
				}
			}
		}

		return (Page)this.get(index);
	}


	public int open()
	{
		completed = false;
		return 0;
	}


	public int addPage(Page page)
	{
		try
		{
			this.add(page);
		}
		catch (OutOfCapacityException ex)
		{
			log.error(ex);
			return -1;
		}
		
		log.debug("Add page, index "+(this.size()-1));
		
		synchronized(this){
			// Readers are woken only once the awaited index exists.
			if(waitingIndex!=-1 && waitingIndex<this.size()){
				log.debug("Notify waiting thread after add one more page.");
				this.notifyAll();
			}
		}

		return 0;
	}


	public int getPageCount()
	{
		return this.size();
	}


	/**
	 * @return completed 是否完成
	 */
	public synchronized boolean isCompleted()
	{
		return completed;
	}


	/**
	 * Wakes every waiting reader so each can see that no more pages will come.
	 */
	public synchronized int close()
	{
		completed = true;
		this.notifyAll();
		return 0;
	}


	@Override
	public synchronized Object get(int index)
	{
		return super.get(index);
	}


	@Override
	public synchronized void add(Object obj) throws OutOfCapacityException
	{
		super.add(obj);
	}


	@Override
	public synchronized int size()
	{
		return super.size();
	}

}
