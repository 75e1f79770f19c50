/*
 * Holds progress state shared by UpdateTask's work, which writes processed and done, and the
 * progress dialog's timer listener, which reads them.
 */
package com.garsazo.cheque.app;

import java.io.File;

import javax.swing.JFrame;

public final class UpdateWorker2 {

	private int total;

	/**
	 * Volatile, so each read sees the latest write made from another thread.
	 */
	volatile int processed;
	volatile boolean done;
	File[] files;
	String option;
	JFrame owner;

	public UpdateWorker2(JFrame owner, File[] files, String theOption) {
		this.files = files;
		this.option = theOption;
		this.processed = 0;
		this.done = false;
		this.total = this.files.length;
		this.owner = owner;
	}

	public final int getTotal() {
		return this.total;
	}

	public final int getProcessed() {
		return this.processed;
	}

	public final boolean isDone() {
		return this.done;
	}
}
