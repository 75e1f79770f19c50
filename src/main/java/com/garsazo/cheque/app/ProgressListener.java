package com.garsazo.cheque.app;

/**
 * Told by ChequeImporter2 after each imported row: how many rows are done out of the total.
 */
interface ProgressListener {
    void onProgress(int done, int total);
}
