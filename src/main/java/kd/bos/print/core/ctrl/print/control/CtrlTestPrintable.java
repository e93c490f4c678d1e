/*
 * Serves test pages for a print control: each page index below the copy count gets a test paper
 * from the control, and later indexes get null, which ends a page loop. copies starts at zero, so
 * setCopies must come first or no page is produced.
 */
package kd.bos.print.core.ctrl.print.control;

import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.Paper;

public class CtrlTestPrintable extends CtrlPrintable {
    public static final boolean TEST_SINGLE=true;
    public static final boolean TEST_MULTI=false;
    boolean testType=true;
    int copies;
    public CtrlTestPrintable(ControlPrint control, KDPrinter aprinter) {
        super(control, aprinter);
    }

    @Override
    public Canvas getPaper(int pageIndex) {
        // With copies 2, indexes 0 and 1 give papers (1 <= 2, 2 <= 2) and index 2 gives null (3 >
        // 2).
        if (pageIndex + 1 <= copies) {
            Paper paper = null;
            if (testType) {
                paper = controlPrint.getTestPaper(true);
            } else {
                paper = controlPrint.getTestPaper(false);
            }
            paper.setIndex(pageIndex);
            return paper;
        } else {
            return null;
        }
    }

    public boolean isTestType() {
        return testType;
    }

    public void setTestType(boolean testType) {
        this.testType = testType;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }
}
