package com.garsazo.cheque.app;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import com.garsazo.cheque.report.Cheque;

final class FileImporter {

	/**
	 * All the work is done in this constructor. A null or empty file list only sets done.
	 */
	FileImporter(ImportWorker3 worker) {
		try {
			if (worker.files != null && worker.files.length > 0) {
				for (int i = 0; i < worker.files.length; i++) {

					File file = worker.files[i];
					HashMap traceMap = Cheque.importChequeFile(file, worker.option);

					Cheque cheque;
					// Each cheque is passed with its mapped string to MainFrame.updateCheque,
					// after the loop body picks it up.
					for (Iterator<Cheque> it = traceMap.keySet().iterator(); it.hasNext(); ((MainFrame) worker.owner)
							.updateCheque(cheque, (String) traceMap.get(cheque))) {
						cheque = it.next();
					}
					// Holds the index of the last finished file. For example, after three files it
					// reads 2.
					worker.processed = i;
				}
			}
			// Set only when no exception occurs. On an exception done stays false.
			worker.done = true;
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
