/*
 * Opens the stored upgrade address through PdfUtils.openUrl when the purchase button is pressed;
 * the task argument is not kept.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpgradeLinkListener implements ActionListener {
	private final String url;

	UpgradeLinkListener(LicenseStatusTask task, String url) {
		this.url = url;
	}

	public final void actionPerformed(ActionEvent e) {
		PdfUtils.openUrl(this.url);
	}
}
