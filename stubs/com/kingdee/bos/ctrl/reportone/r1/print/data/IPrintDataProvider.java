// Stand-in for the Cosmic platform's R1 print data provider type.
package com.kingdee.bos.ctrl.reportone.r1.print.data;

public interface IPrintDataProvider {
}
