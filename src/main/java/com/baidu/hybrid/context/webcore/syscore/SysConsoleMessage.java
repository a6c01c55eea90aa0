/*
 * Adapts a platform ConsoleMessage to IConsoleMessageProxy, passing line, text and source straight
 * through and mapping the message level to a small integer code.
 */
package com.baidu.hybrid.context.webcore.syscore;

import android.webkit.ConsoleMessage;

import com.baidu.hybrid.context.webcore.IConsoleMessageProxy;

public class SysConsoleMessage implements IConsoleMessageProxy {
	private ConsoleMessage message;

	public SysConsoleMessage(ConsoleMessage message) {
		super();
		this.message = message;
	}

	@Override
	public int lineNumber() {
		return message.lineNumber();
	}

	@Override
	public String message() {
		return message.message();
	}

	@Override
	public int messageLevel() {
		ConsoleMessage.MessageLevel level = message.messageLevel();
		// 1: debug, 2: error, 3: log, 4: tip, 5: other (warning)
		switch (level) {
		case DEBUG:
			return 1;
		case ERROR:
			return 2;
		case LOG:
			return 3;
		case TIP:
			return 4;
		// WARNING and any level not listed above land here and map to 5.
		default:
			return 5;
		}
	}

	@Override
	public String sourceId() {
		return message.sourceId();
	}

}
