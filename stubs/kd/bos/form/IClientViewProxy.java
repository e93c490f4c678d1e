// Stand-in for the Cosmic platform's client proxy: calls on client controls, grid entry states.
package kd.bos.form;

import kd.bos.form.control.EntryState;

public interface IClientViewProxy {
	void invokeControlMethod(String key, String method, Object... args);

	EntryState getEntryState(String key);
}
