package com.garsazo.cheque.app;

import java.awt.Cursor;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Dashboard;

/**
 * Builds a dashboard page for one account and one filter pair on its own thread, then swaps it
 * into the given panel.
 */
final class PageLoaderThread extends Thread {

    private MainFrame frame; // Reference to the main application frame
	private final Account account; // Account to load dashboard data for
	private final String filterText;
	private final String statusText;
	private final JPanel panel; // Panel in which the dashboard page is displayed

	PageLoaderThread(MainFrame mainFrame, Account account, String filterText, String statusText, JPanel dashboardPanel) {
		super();
		frame = mainFrame;
		this.account = account;
		this.filterText = filterText;
		this.statusText = statusText;
		panel = dashboardPanel;

	}

	public final void run() {
        SwingUtilities.invokeLater(() -> frame.setCursor(Cursor.getPredefinedCursor(3))); // Set cursor to wait during data load
        Dashboard reportPage = new Dashboard(frame.strings, account, filterText, statusText); // Create a new Dashboard report for the specified account and filters
        // The data loads before the old content is removed, so the previous page stays visible
        // during the wait.
        reportPage.loadTotals(); // Load the dashboard data
        // Removing everything before adding keeps exactly one dashboard page in the panel. The
        // validate call below is needed for the new child to be laid out.
        SwingUtilities.invokeLater(() -> {
            panel.removeAll(); // Clear any existing content from the panel
            panel.add(reportPage.buildPanel()); // Add the built dashboard panel to the display panel

            frame.validate(); // Update layout to account for component changes
            frame.repaint(); // Refresh the display

            // 0 is Cursor.DEFAULT_CURSOR, the counterpart of the WAIT_CURSOR value 3 set at the start.
            frame.setCursor(Cursor.getPredefinedCursor(0)); // Restore default cursor
        });
    }
}
