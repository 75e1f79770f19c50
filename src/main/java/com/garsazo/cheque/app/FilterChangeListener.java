package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.Account;

// Listener for dashboard filter combo box changes
final class FilterChangeListener implements ActionListener {

    private MainFrame frame; // Reference to the main application frame
	private final JComboBox filterBox; // Account selection filter
	private final JComboBox dateBox; // Date range filter
	private final JComboBox statusBox; // Cheque status filter

	FilterChangeListener(MainFrame frame, JComboBox accountBox, JComboBox rangeBox, JComboBox statusBox) {
		this.frame = frame;
		filterBox = accountBox;
		dateBox = rangeBox;
		this.statusBox = statusBox;
	}

	public final void actionPerformed(ActionEvent e) {
        // Every item in the account box must be an Account, or this cast throws
        // ClassCastException.
        Account selectedAccount = (Account) filterBox.getSelectedItem(); // Get the selected account
        String dateRange = "FUTURE";
        // The mapping is by position, so reordering the combo items means reordering these cases.
        // An index outside 0 to 6, such as -1 with nothing selected, keeps FUTURE.
        switch (dateBox.getSelectedIndex()) { // Determine date range filter based on combo box selection
        case 0:
            dateRange = "FUTURE";
            break;
        case 1:
            dateRange = "TODAY";
            break;
        case 2:
            dateRange = "YESTERDAY";
            break;
        case 3:
            dateRange = "LAST_7_DAYS";
            break;
        case 4:
            dateRange = "LAST_14_DAYS";
            break;
        case 5:
            dateRange = "THIS_MONTH";
            break;
        case 6:
            dateRange = "LAST_30_DAYS";
            break;
        }
        String statusFilter = "ALL";
        // The same positional rule applies here. An index outside 0 to 4 keeps ALL.
        switch (statusBox.getSelectedIndex()) { // Determine status filter based on combo box selection
        case 0:
            statusFilter = "ALL";
            break;
        case 1:
            statusFilter = "PRINTED"; // Show only printed cheques
            break;
        case 2:
            statusFilter = "NOT_PRINTED"; // Show only unprinted cheques
            break;
        case 3:
            statusFilter = "OUTSTANDING"; // Show outstanding cheques
            break;
        case 4:
            statusFilter = "CLEAR";
            break;
        }
        // With no account selected, changing the date or status filter refreshes nothing.
        if (selectedAccount != null) // Refresh dashboard with the new filter settings
            { frame.dashboardAccountId = selectedAccount.getId(); frame.showDashboard(dateRange, statusFilter); }
    }
}
