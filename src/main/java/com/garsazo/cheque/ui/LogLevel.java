package com.garsazo.cheque.ui;

import java.util.logging.Level;

/** class that represents custom logging levels of the app */
public final class LogLevel extends Level {
	/**
	 * INFO is 800, so these levels are 853 and 854, between INFO and WARNING (900). A handler at
	 * INFO passes them; one at WARNING drops them.
	 */
	public static Level stdOut = new LogLevel("STDOUT", Level.INFO.intValue() + 53);
	public static Level stdErr = new LogLevel("STDERR", Level.INFO.intValue() + 54);

	/**
	* Constructor for Level subclasses.
	* @param name the name of the Level, for serialization
	* @param value an integer value for the level.
	*/
	private LogLevel (final String name, final int value) {
		super (name, value);
	} // end constructor
} // end class LogLevel
