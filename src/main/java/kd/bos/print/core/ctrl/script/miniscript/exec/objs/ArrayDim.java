/*
 * Parses array dimension tokens and allocates the array; only the first dimension is sized, so
 * with two or more dimensions the inner slots start null.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class ArrayDim implements Persistent{
	
	private int dimCount = 0;
	//第几个维度的数组大小
	private Map dimLenMap = new HashMap();
	private ArrayInit initData = null;
	
	public ArrayDim(FifoStack stack){		
		Object t = null;
		// Each pass consumes one bracket pair, and the first token that is not "[" must be an
		// ArrayInit; for [2][] this gives dimCount 2 and dimLenMap {0=2}.
		while(stack.size()>0){
			t = stack.prePop();
			if(!"[".equals(t)){
				initData = (ArrayInit)t;
				break;
			}
			stack.pop();//pop out "["

			t = stack.pop();
			if( !"]".equals(t)){
				dimLenMap.put(dimCount, t);
				stack.pop();//pop out "]"
			}
			dimCount++;
		}		
	}
	
	public Object createObject(Class cl){
		Object v = null;
		// With dimCount 2 and cl String, arrayCl is String[], so newInstance builds String[2][].
		Class arrayCl = defineArrayClass(cl,this.dimCount);
		int fistDimLen = getDimLength(0);
		if(fistDimLen == -1 ){
			throw new RuntimeException("Unsupport init array data statement!");
		}
		v = Array.newInstance(arrayCl, fistDimLen);
		return v;
	}

	/**
	 * 动态生成多维数组类
	 */
	private Class defineArrayClass(Class cl,int len){
		// Each recursion adds one array level, so len must be at least 1.
		if(len == 1) return cl;
		return defineArrayClass(Array.newInstance(cl, 1).getClass(),len-1);		
	}
	
	public ArrayInit getInitData() {
		return initData;
	}
	public int getDimCount() {
		return dimCount;
	}
	
	public int getDimLength(int dimIndex){
		Integer i = (Integer)this.dimLenMap.get(dimIndex);
		if(i == null) return -1;
		return i.intValue();
	}
}
