package com.garsazo.cheque.report;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.MessageSplash;
import com.garsazo.cheque.ui.RoundedPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Handles exporting the dashboard chart panel as a PNG image.
 * <p>
 * Implements {@link ActionListener} to prompt for a file and write the chart.
 */
final class ChartExportListener implements ActionListener {

	/** Dashboard owning the export flow. */
	private ChequeDashboard dashboard;

	/** Active account used to build default file name. */
	private final Account account;

	/** Chart panel being exported. */
	private final RoundedPanel chart;

	/** Button that triggers export and is hidden during capture. */
	private final JButton exportButton;

	/** Button panel hidden during capture. */
	private final JPanel buttonPanel;

	/**
	 * Creates a chart export listener.
	 *
	 * @param dashboard owning dashboard
	 * @param account active account for default file name
	 * @param chart chart panel to export
	 * @param exportButton export button hidden during export
	 * @param buttonPanel button panel hidden during export
	 */
	ChartExportListener(ChequeDashboard dashboard, Account account, RoundedPanel chart,
			JButton exportButton, JPanel buttonPanel) {
		this.dashboard = dashboard;
		this.account = account;
		this.chart = chart;
		this.exportButton = exportButton;
		this.buttonPanel = buttonPanel;
	}

	/**
	 * Exports the chart panel to a PNG file.
	 * <p>
	 * Hides export controls, paints the panel, writes the file, then restores UI.
	 *
	 * @param e click event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(dashboard.messages.getString("dashboard.export"));
		// The default name is the cheque book name in upper case, then "_DASHBOARD_", today's date
		// as yyyyMMdd, and ".png".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = sdf.format(Calendar.getInstance().getTime());
		final String filename = account.getChequeBookName().toUpperCase() + "_DASHBOARD_"
				+ date + ".png";
		// Spaces become underscores, so a book named "Main Acct" gives
		// "MAIN_ACCT_DASHBOARD_<yyyyMMdd>.png".
		final String filename1 = ChequeUtils.replaceAll2(filename, " ", "_");
		File file = new File(filename1);
		chooser.setSelectedFile(file);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG Image", "png");
		chooser.setFileFilter(filter);
		chooser.setCurrentDirectory(new File(MainFrame.lastOpenFolder));
		int returnVal = chooser.showSaveDialog(this.chart);
		// Cancelling or closing the dialog leaves the chart and the remembered folder untouched.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// The chosen folder is stored so the next file chooser opens there.
			MainFrame.lastOpenFolder = chooser.getSelectedFile().getParent();
			File selectedFile = chooser.getSelectedFile();
			String filePath = selectedFile.getAbsolutePath();
			// The check ignores case, so "chart.PNG" is kept as is and only a name with no ".png"
			// ending gets one.
			if (!filePath.toLowerCase().endsWith(".png")) {
				filePath += ".png";
			}

			try {
				// The controls are hidden and the panel is repainted synchronously before saving,
				// so the image is taken without the buttons.
				this.exportButton.setVisible(false);
				this.buttonPanel.setVisible(false);
				this.chart.paintImmediately(this.chart.getBounds());
				PdfUtils.savePanelAsPng(this.chart, filePath);
			} catch (Exception e1) {
				JOptionPane.showMessageDialog(this.chart,
						dashboard.messages.getString("dashboard.exportErrorMesg") + e1.getMessage(),
						dashboard.messages.getString("dashboard.exportError"),
						JOptionPane.ERROR_MESSAGE);
			} finally {
				// Runs whether or not the write failed, so the controls always come back.
				this.exportButton.setVisible(true);
				this.buttonPanel.setVisible(true);
				new MessageSplash(this.dashboard.frame,
						dashboard.messages.getString("dashboard.exported")).start();
			}
		}
	}
}
