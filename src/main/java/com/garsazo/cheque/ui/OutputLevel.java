/*
 * Two logging levels just above INFO, with STDERR one step over STDOUT.
 */
package com.garsazo.cheque.ui;

import java.util.logging.Level;

public final class OutputLevel extends Level {
	public static Level STDOUT;
	public static Level STDERR;

	static {
		// INFO is 800, giving 853 and 854, both below WARNING's 900.
		OutputLevel.STDOUT = new OutputLevel("STDOUT", Level.INFO.intValue() + 53);
		OutputLevel.STDERR = new OutputLevel("STDERR", Level.INFO.intValue() + 54);
	}

	private OutputLevel(final String name, final int level) {
		super(name, level);
	}
}
