package com.garsazo.cheque.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.ui.AccountList;

/**
 * MouseAdapter updating the record filter from the selected accounts.
 */
final class SelectedRecordsMouseListener extends MouseAdapter {
	private FrameInitializer form;
	
	/** AccountList whose selected entries are read. */
	private final AccountList records;
	
	/**
	 * <p>Constructs a SelectedRecordsMouseListener object.</p>
	 * @param form Parent form.
	 * @param records AccountList to monitor for changes.
	 */
	SelectedRecordsMouseListener(final FrameInitializer form, final AccountList records) {
		this.form = form;
		this.records = records;
	}

	/** {@inheritDoc} */
    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Every selected entry must be an Account, or the cast below fails.
        final Object[] ids = this.records.getSelectedRecords();
        
        // Builds a comma-separated id list with no leading comma, e.g. ids 3, 8 and 12 give
        // "3,8,12".
        String recordIds = "";
        for (int k = 0; k < ids.length; k++) {
            Account record = (Account)ids[k];
            if (recordIds.length() > 0) {
                recordIds += ",";
            }
            recordIds += record.getId();
        }
        
        this.form.frame.filter.setRecordIds(recordIds);
        // With nothing selected the list stays empty and the single-record id is also reset to -1.
        if (recordIds.length() == 0) {
            this.form.frame.filter.setRecordId(-1L);
        }
    }
}
