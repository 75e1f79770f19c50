/*
 * Pushes status updates read from the worker's files into the owning MainFrame. Each file yields a
 * map of cheque to check date, and each pair is applied in turn. Any exception stops the run and
 * leaves done unset.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.util.HashMap;

import com.garsazo.cheque.report.Cheque;

final class SettingsLoader {
    SettingsLoader(UpdateWorker2 worker) {
        try {
            if (worker.files != null && worker.files.length > 0) {
                for (int i = 0; i < worker.files.length; ++i) {
                    File file = worker.files[i];
                    HashMap<Cheque, String> records = Cheque.updateStatusFromFile(file, worker.option);
                    for (Cheque cheque : records.keySet()) {
                        String checkDate = records.get(cheque);
                        ((MainFrame)worker.owner).updateCheque(cheque, checkDate);
                    }
                    // The index is zero-based, so after the third file processed is 2.
                    worker.processed = i;
                }
            }
            worker.done = true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
