package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Refreshes the dashboard when period or status filters change.
 * <p>
 * Implements {@link ActionListener} for the filter combo boxes.
 */
final class DashboardFilterListener implements ActionListener {

	/** Dashboard owning the filters. */
	private ChequeDashboard dashboard;

	/** Period selector combo box. */
	private final JComboBox periodBox;

	/** Status selector combo box. */
	private final JComboBox statusBox;

	/**
	 * Creates a filter listener.
	 *
	 * @param dashboard owning dashboard
	 * @param periodBox combo box controlling period
	 * @param statusBox combo box controlling status
	 */
	DashboardFilterListener(ChequeDashboard dashboard, JComboBox periodBox, JComboBox statusBox) {
		this.dashboard = dashboard;
		this.periodBox = periodBox;
		this.statusBox = statusBox;
	}

	/**
	 * Applies the selected filters and refreshes the dashboard data.
	 *
	 * @param e action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Stays "FUTURE" for any index outside 0 to 9, such as -1 when nothing is selected.
		String period = "FUTURE";
		// The case numbers must follow the order of the period combo items; reordering the items
		// changes which filter each one applies.
		switch (periodBox.getSelectedIndex()) {
		case 0:
			period = "NEXT_7_DAYS";
			break;
		case 1:
			period = "FUTURE";
			break;
		case 2:
			period = "TODAY";
			break;
		case 3:
			period = "CURRENT_MONTH";
			break;
		case 4:
			period = "LAST_7_DAYS";
			break;
		case 5:
			period = "LAST_14_DAYS";
			break;
		case 6:
			period = "LAST_1_MONTH";
			break;
		case 7:
			period = "LAST_3_MONTHS";
			break;
		case 8:
			period = "LAST_6_MONTHS";
			break;
		case 9:
			period = "LAST_12_MONTHS";
			break;
		}

		// Stays "ALL" for an index outside 0 to 5; the cases must follow the order of the status
		// combo items.
		String printout = "ALL";
		switch (statusBox.getSelectedIndex()) {
		case 0:
			printout = "ALL";
			break;
		case 1:
			printout = "PRINTED";
			break;
		case 2:
			printout = "NOT_PRINTED";
			break;
		case 3:
			printout = "OUTSTANDING";
			break;
		case 4:
			printout = "CLEAR";
			break;
		case 5:
			printout = "PRINTED_CLEAR";
			break;
		}

		// The cast requires the dashboard frame to be a MainFrame, otherwise a ClassCastException
		// is thrown.
		MainFrame mainFrame = (MainFrame) this.dashboard.frame;
		mainFrame.showDashboard(period, printout);
	}
}
