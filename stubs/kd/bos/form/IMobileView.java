// Stand-in for the Cosmic platform's mobile view interface.
package kd.bos.form;

public interface IMobileView extends IFormView {
}
