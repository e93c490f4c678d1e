/*
 * Collects the elements of an array initializer from tokens that alternate value and ","; each
 * value is kept as given, e.g. [1, ",", 2] gives [1, 2].
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.util.ArrayList;
import java.util.List;

public class ArrayInit implements Persistent {

	private List values = null;
	public ArrayInit(FifoStack stack) {
		values = new ArrayList(stack.size());
		while(stack.size()>0){
			values.add(stack.pop());
			if(stack.size()>0) stack.pop();//pop out ","
		}
	}
	
	public List getValues(){
		return values;
	}
	
	public int getSize(){
		return values.size();
	}
}
