/*
 * Runs the print command for the tab in view: on the front tab it passes the cheque through a
 * fixed series of gates before printing, and on any other tab it prints the back with no checks.
 * The gates run in order: overdraft against the balance field, confirmation for an already printed
 * or voided cheque, then the empty-field rules from MainFrame's static settings, where DISALLOW
 * blocks and ALERT asks. A failed overdraft gate returns at once; the others clear canPrint so
 * every later gate is skipped.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

/**
   Checks the configuration options and account balance
   in order to determine whether the front of the cheque
   can be printed, then locks the cheque once printed.
   On any other tab the back of the cheque is printed.
 */
final class ValidateChequeCommand implements Runnable {

   ValidateChequeCommand(CommandDispatcher2 base) {
      chequeApp = base;
   }

   @Override
   public final void run() {
      // Index 0 is taken as the front tab; every other index falls to the back-page branch.
      if (chequeApp.editor.tabs.getSelectedIndex() == 0) {
         boolean canPrint = true;
         // Verify account balance if overdraft is forbidden or allowed with limit
         if (chequeApp.editor.account.isOverdraftChecked()) {
            // The balance is read from the displayed field text, so that text must parse as a
            // double.
            double accountBalance = Double
                  .parseDouble(chequeApp.editor.balanceField.getText());
            if (chequeApp.editor.account.hasOverdraftLimit()) {
               // The limit is subtracted from zero, so with a limit of 500 a balance of -600
               // blocks printing, while exactly -500 still passes because the comparison is
               // strict.
               if (accountBalance < 0.0 - chequeApp.editor.account.getOverdraftLimit()) {
                  // Fetch pattern for decimal amount
                  DecimalFormat amountFormat = new DecimalFormat(
                        chequeApp.editor.amountPattern);
                  // Show a customized message with the overdraft limit
                  String[] msgBuffer = new String[1];
                  msgBuffer[0] = chequeApp.resources
                        .getString("chequeFrame.overdraftprintLimit")
                        + " (" + amountFormat.format(chequeApp.editor.account.getOverdraftLimit()) + ")";
                  ChequeRecord.showDialog(chequeApp.editor,
                        chequeApp.resources.getString("chequeFrame.cheque"),
                        chequeApp.resources.getString("tip.attention"), msgBuffer);
                  return;
               }
            } else if (accountBalance < 0.0) { // no overdraft allowed
               // Without a limit any negative balance blocks printing; a balance of exactly 0.0
               // passes.
               String[] msgBuffer = new String[1];
               msgBuffer[0] = chequeApp.resources.getString("chequeFrame.overdraftprint");
               ChequeRecord.showDialog(chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.cheque"),
                     chequeApp.resources.getString("tip.attention"), msgBuffer);
               return;
            }
         }
         // Verify print status
         OptionDialog print;
         if (chequeApp.editor.cheque.isPrinted()) {
            print = new OptionDialog(chequeApp.editor, chequeApp.resources, chequeApp.resources
                  .getString("chequeFrame.printAlready"), chequeApp.resources.getString("tip.attention"));
            // Only a result of 0 from the dialog lets the reprint go ahead; any other answer
            // clears canPrint.
            if (print.show() != 0) {
               canPrint = false;
            }
         }
         // Verify void status
         if (canPrint) {
            // The void question is asked only when the reprint question was accepted or never
            // asked, so a declined reprint never shows a second dialog.
            if (chequeApp.editor.cheque.isVoided()) {
               print = new OptionDialog(chequeApp.editor, chequeApp.resources, chequeApp.resources
                     .getString("chequeFrame.printVoid"), chequeApp.resources.getString("tip.attention"));
               if (print.show() != 0) {
                  canPrint = false;
               }
            }
         }
         // Verify cheque info to find the restricted follow-up conditions
         if (canPrint) {
            String[] msgBuffer = new String[1];
            // A date counts as empty when its time is earlier than ChequeUtils.minValidTimestamp.
            // The DISALLOW rules are tried in the order date, payee, amount, and each later one
            // tests canPrint, so only the first failing rule shows its dialog; the one-element
            // msgBuffer is reused for it.
            if (MainFrame.emptyDateAlert.equals("DISALLOW")
                  && chequeApp.editor.cheque.getChequeDate().getTime() < ChequeUtils.minValidTimestamp) {
               msgBuffer[0] = chequeApp.resources
                     .getString("optionFrame.alertEmptyDateDisallow");
               ChequeRecord.showDialog(chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.cheque"),
                     chequeApp.resources.getString("tip.attention"), msgBuffer);
               canPrint = false;
            }
            // A payee counts as empty when it is blank after trimming, so one made only of spaces
            // is refused too.
            if (canPrint
                  && MainFrame.emptyPayeeAlert.equals("DISALLOW")
                  && chequeApp.editor.cheque.getPayee().trim().length() == 0) {
               msgBuffer[0] = chequeApp.resources
                     .getString("optionFrame.alertEmptyPayeeDisallow");
               ChequeRecord.showDialog(chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.cheque"),
                     chequeApp.resources.getString("tip.attention"), msgBuffer);
               canPrint = false;
            }
            // The amount is judged by getEffectiveAmount being exactly 0.0.
            if (canPrint
                  && MainFrame.emptyAmountAlert.equals("DISALLOW")
                  && chequeApp.editor.cheque.getEffectiveAmount() == 0.0) {
               msgBuffer[0] = chequeApp.resources
                     .getString("optionFrame.alertEmptyAmountDisallow");
               ChequeRecord.showDialog(chequeApp.editor,
                     chequeApp.resources.getString("chequeFrame.cheque"),
                     chequeApp.resources.getString("tip.attention"), msgBuffer);
               canPrint = false;
            }
         }
         // Verify cheque info to find the alert follow-up conditions
         if (canPrint) {
            // ALERT rules do not block outright; each empty field's label is appended to
            // emptyFields, with ", " placed before every label after the first, so a missing date
            // and amount give the two labels joined by a comma.
            String emptyFields = "";
            if (MainFrame.emptyDateAlert.equals("ALERT")
                  && chequeApp.editor.cheque.getChequeDate().getTime() < ChequeUtils.minValidTimestamp) {
               if (emptyFields.length() > 0) {
                  emptyFields += ", ";
               }
               emptyFields += chequeApp.resources.getString("chequeFrame.date");
            }
            if (MainFrame.emptyPayeeAlert.equals("ALERT")
                  && chequeApp.editor.cheque.getPayee().trim().length() == 0) {
               if (emptyFields.length() > 0) {
                  emptyFields += ", ";
               }
               emptyFields += chequeApp.resources.getString("chequeFrame.payee");
            }
            if (MainFrame.emptyAmountAlert.equals("ALERT")
                  && chequeApp.editor.cheque.getEffectiveAmount() == 0.0) {
               if (emptyFields.length() > 0) {
                  emptyFields += ", ";
               }
               emptyFields += chequeApp.resources.getString("chequeFrame.amount");
            }
            if (emptyFields.length() > 0) {
               // Set alert messages
               String alertMessage = emptyFields;
               // A comma in the joined text selects the plural areEmpty wording, while a single
               // label takes isEmpty.
               if (alertMessage.indexOf(",") >= 0) {
                  alertMessage += " " + chequeApp.resources.getString("chequeFrame.areEmpty");
               } else {
                  alertMessage += " " + chequeApp.resources.getString("chequeFrame.isEmpty");
               }
               // Opt to fill in or proceeding with empty
               // fields
               OptionDialog empty = new OptionDialog(chequeApp.editor, chequeApp.resources,
                     alertMessage, chequeApp.resources.getString("chequeFrame.cheque"));
               // Any answer but 0 leaves the cheque unprinted so the fields can be filled in
               // first.
               if (empty.show() != 0) {
                  canPrint = false;
               }
            }
         }
         // Update account record if printing is approved
         if (canPrint) {
            // Save account record and lock the cheque
            // for editing
            chequeApp.editor.cheque.print(chequeApp.editor.chequeTemplate);
            // print can return without marking the cheque printed, so the lock-down and save
            // happen only after isPrinted confirms it.
            if (chequeApp.editor.cheque.isPrinted()) {
               // Lock down the GUI components
               chequeApp.editor.editNumberButton.setEnabled(false);
               chequeApp.editor.calendarButton.setEnabled(false);
               chequeApp.editor.payeeButton.setEnabled(false);
               chequeApp.editor.newPayeeButton.setEnabled(false);
               chequeApp.editor.loadParticularsButton.setEnabled(false);
               chequeApp.editor.addParticularsButton.setEnabled(false);
               chequeApp.editor.loadAuditCodeButton.setEnabled(false);
               chequeApp.editor.addAuditCodeButton.setEnabled(false);
               chequeApp.editor.englishButton.setEnabled(false);
               chequeApp.editor.traditionalChineseButton.setEnabled(false);
               chequeApp.editor.simplifiedChineseButton.setEnabled(false);
               chequeApp.editor.crossedBox.setEnabled(false);
               chequeApp.editor.bearerBox.setEnabled(false);
               chequeApp.editor.payeeOnlyBox.setEnabled(false);
               chequeApp.editor.ownRemarksBox.setEnabled(false);
               chequeApp.editor.chequeStatusBox.setEnabled(false);
               chequeApp.editor.chequeCopyBox.setEnabled(false);
               chequeApp.editor.payeeField.setEnabled(false);
               chequeApp.editor.placeOfIssueField.setEnabled(false);
               chequeApp.editor.amountField.setEnabled(false);
               chequeApp.editor.extraField.setEnabled(false);
               // The save follows the print and the lock-down, so the stored cheque carries its
               // printed status before renderFront is called with false.
               chequeApp.editor.saveCheque();
               chequeApp.editor.renderFront(false);
            }
         }
      } 
      else { // back page
         // The back is printed with the same template and none of the front-side balance, status
         // or empty-field checks, and no controls are disabled here.
         chequeApp.editor.cheque.printBack(chequeApp.editor.chequeTemplate);
         // As on the front, the save and redraw follow only when printBack left the cheque marked
         // printed.
         if (chequeApp.editor.cheque.isPrinted()) {
            // Save account record and lock the cheque
            chequeApp.editor.saveCheque();
            chequeApp.editor.renderFront(false);
         }
      } // front or back side checking
   } // run

   private CommandDispatcher2 chequeApp;
} // Validate cheque
