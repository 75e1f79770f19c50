/*
 * Opens the change-history page that matches the bundle's language code, then clears the updated
 * flag; the update dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ViewChangesListener implements ActionListener {

	private UpdateDialog2 dialog;

	ViewChangesListener(UpdateDialog2 updateDialog) {
		this.dialog = updateDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		String url = null;
        String language = this.dialog.bundle.getLanguage();
        // Codes are matched without regard to case: "zh" and "gb" each select their own page, and
        // "en" or any other code falls back to the English page. The language must not be null, or
        // this call throws.
        if (!language.equalsIgnoreCase("en")) {
            if (language.equalsIgnoreCase("zh")) {
                url = "https://www.vendor.example/chi/chequesystem-history.php";
            }
            else if (language.equalsIgnoreCase("gb")) {
                url = "https://www.vendor.example/s_chi/chequesystem-history.php";
            }
            else {
                url = "https://www.vendor.example/eng/chequesystemhistory.php";
            }
        }
        else {
            url = "https://www.vendor.example/eng/chequesystemhistory.php";
        }
        PdfUtils.openUrl(url);
        this.dialog.updated = false;
	}
}
