/*
 * Immutable pair of a layout command code and how many times to apply it.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

/**
 * TreeFormatter 的排版命令：0 换行，1 缩进，2 取消缩进，3 空格；numCommands 为次数
 */
public class FormatCommand {
	private final int command;
	private final int numCommands;

	public FormatCommand(int command, int numCommands) {
		this.command = command;
		this.numCommands = numCommands;
	}

	public int getCommand() {
		return command;
	}

	public int getNumCommands() {
		return numCommands;
	}
}
