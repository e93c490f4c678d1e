// Stand-in for the Cosmic platform's report view interface.
package kd.bos.report;

import kd.bos.form.IFormView;

public interface IReportView extends IFormView {
}
