/*
 * Renders every page of each file in the printer's items into its results, then sets ready and
 * notifies a waiter on VoucherPrinter.lock.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.PdfUtils;

import java.io.File;
import java.util.ArrayList;

final class FileLoader extends Thread {
	private VoucherPrinter owner;

	FileLoader(final VoucherPrinter printer) {
		super();
		this.owner = printer;
	}

	@Override
		public final void run() {
		synchronized (VoucherPrinter.lock) {
			for (File file : (ArrayList<File>) this.owner.items) {
				owner.results.addAll(PdfUtils.renderPdfPages(file));
			}
			// ready is set while the lock is held, before notify.
			this.owner.ready = true;
			VoucherPrinter.lock.notify();
		}
	}
}
