/*
 * Validates the license dialog's input when Register or Enter is used. Both fields must be
 * non-blank. After that, an applied database patch limits IDs to ones with 99 at two fixed
 * positions, a positive LicenseChecker result shows an order prompt and exits the application, and
 * a bare 16-character ID is reformatted into dashed groups. An ID that then matches the dashed
 * pattern, or equals the extend code, sets licensed, runs applyExtend and closes the dialog; every
 * other path shows a message and leaves the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.LicenseChecker;

final class RegisterActionListener implements ActionListener {
    private LicenseDialog dialog;

    RegisterActionListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!dialog.ownerField.getText().trim().isEmpty() && !dialog.licenseIdField.getText().trim().isEmpty()) {
        	if (DbPatch.isPatchApplied()) {
            	// Reads indices 5–6 and 10–11 of the untrimmed text; for ABCD-99CD-99GH-… the
            	// dashes sit at 4 and 9, so both pairs are 99 and the check passes.
            	if (!dialog.licenseIdField.getText().substring(5,7).equalsIgnoreCase("99") || !dialog.licenseIdField.getText().substring(10,12).equalsIgnoreCase("99")) {
                    String extra = dialog.messages.getString2("ccFrame.invalidLicenseCustomized");
                    String message = dialog.messages.getString2("ccFrame.invalidLicense");
                    String title = dialog.messages.getString2("ccFrame.invalidLicense");
                    ChequeRecord.showDialog(dialog, message, title, new String[] { extra });
            		return;
            	}
        	}        	
            String licenseId = dialog.licenseIdField.getText().trim();
            String owner = dialog.ownerField.getText().trim();
            LicenseChecker licenseChecker = new LicenseChecker();
            if (licenseChecker.check(licenseId, owner)) {
                String message = "If you found this software useful, please consider to purchase a license.";
                String title = "Order now";
                ChequeRecord.showDialog(dialog.owner, title, "Order now and get a full version", new String[] { message });
                LicenseManager.openOrderPage("kimcha");
                // Exiting here means a checker match never returns to the dialog or reaches the
                // format checks below.
                System.exit(0);
            }
            // Example: ABCD1234EFGH5678 becomes ABCD-1234-EFGH-5678 before the pattern check
            // below.
            if (dialog.licenseIdField.getText().trim().length() == 16
                    && dialog.licenseIdField.getText().trim().indexOf("-") < 0) {
                String oldLicenseId = dialog.licenseIdField.getText().trim();
                String newLicenseId = oldLicenseId.substring(0, 4) + "-" + oldLicenseId.substring(4, 8) + "-"
                        + oldLicenseId.substring(8, 12) + "-" + oldLicenseId.substring(12, 16);
                dialog.licenseIdField.setText(newLicenseId);
                dialog.validate();
                dialog.repaint();
            }
            // The last group needs only one or more characters of any kind; the extend code is let
            // through so that applyExtend can act on it.
            if (!dialog.licenseIdField.getText().trim().toUpperCase()
            		.matches("[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}-.+") && 
            		!dialog.licenseIdField.getText().trim().equalsIgnoreCase("3802512512388766052")) {
                String extra = dialog.messages.getString2("ccFrame.invalidLicenseId");
                String message = dialog.messages.getString2("ccFrame.invalidLicense");
                String title = dialog.messages.getString2("ccFrame.invalidLicense");
                ChequeRecord.showDialog(dialog, message, title, new String[] { extra });
            } else {
                dialog.licensed = true;
                // applyExtend may set licensed back to false, so it has to run after this
                // assignment.
                dialog.applyExtend();
                dialog.dispose();
            }
        } else {
            String extra = dialog.messages.getString2("ccFrame.provideLicenseMesg1");
            String message = dialog.messages.getString2("ccFrame.provideLicense");
            String title = dialog.messages.getString2("ccFrame.provideLicense");
            ChequeRecord.showDialog(dialog, message, title, new String[] { extra });
        }
    }
}
