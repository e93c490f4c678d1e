/*
 * First-in, first-out token queue over a LinkedList: push appends at the tail, while pop and
 * prePop work at the head and throw NoSuchElementException when it is empty.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.util.LinkedList;

public class FifoStack implements Persistent{
	LinkedList list = new LinkedList();
	public void clear(){
		list.clear();
	}
	
	public int size() {
		return list.size();
	}

	public void push(Object o){
		list.add(o);
	}
	
	public void pushHead(Object o){
		list.add(0,o);
	}
	
	public Object pop(){
		return list.removeFirst();
	}
	
	/**
	 * Strips a run of leading "(" and drops the same number of tokens after the element: ["(",
	 * "(", x, ")", ")", "+"] returns x and leaves ["+"].
	 */
	public Object popSkipParens(){
		if(list.size()==0) return null;
		int count = 0;
		Object obj = list.removeFirst();
		if(!"(".equals(obj)) return obj;
		do{
			obj = list.removeFirst();
			count++;
		}while("(".equals(obj));
		
		if(")".equals(obj)) return null;//空参数删除括号对
		
		//移除与已弹出的 ( 配对的元素
		for(int i=0;i<count;i++){
			list.removeFirst();
		}
		return obj;
	}
	
	public Object prePop(){
		return list.getFirst();
	}
	
	public void pushAll(FifoStack stack){
		list.addAll(stack.list);
	}
	
	public LinkedList getList(){
		return list;
	}
	
	public String toString() {
		return list.toString();
	}
}
