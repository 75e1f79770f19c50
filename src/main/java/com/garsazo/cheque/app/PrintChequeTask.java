/*
 * Prints the editor's cheque. With tab 0 selected it prints the front after a chain of checks;
 * from any other tab it prints the back with no checks. The front path tests the balance against
 * the account's overdraft rule and asks for confirmation before a reprint or a void cheque. It
 * blocks on an empty date, payee or amount where MainFrame's setting is "DISALLOW", and asks once
 * about all empty fields whose setting is "ALERT". Each step runs only while proceed is still
 * true, so the first refusal skips the rest, and a completed print locks the editing controls and
 * saves the cheque.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

/**
 * Prints the front of the cheque after validation, or the back
 * when another tab is selected
 * 
 * 
 */
final class PrintChequeTask implements Runnable {

    private CommandDispatcher2 context;

    PrintChequeTask(CommandDispatcher2 dispatcher) {
        context = dispatcher;
    }

    public final void run() {
        // Index 0 is the front tab; the selected tab alone decides which side is printed.
        if (context.editor.tabs.getSelectedIndex() == 0) {
            boolean proceed = true;
            // Overdraft checks run only when the account enables them; the balance is parsed from
            // the balanceField text, which must hold a plain number for parseDouble.
            if (context.editor.account.isOverdraftChecked()) {
                double balance = Double.parseDouble(context.editor.balanceField.getText());
                if (context.editor.account.hasOverdraftLimit()) {
                    // With a limit, the balance may sink that far below zero: a limit of 500
                    // allows -500 but blocks -500.01, and the message shows the limit formatted
                    // with amountPattern.
                    if (balance < 0 - context.editor.account.getOverdraftLimit()) {
                        DecimalFormat format = new DecimalFormat(context.editor.amountPattern);
                        MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.cheque"), context.resources.getString("tip.attention"), new String[] {context.resources.getString("chequeFrame.overdraftprintLimit") + " (" + format.format(context.editor.account.getOverdraftLimit()) + ")"}, null, ImageLoader.loadIcon("images/info32.png"));
                        messageDialog.setVisible(true);
                        // These returns stop the task at once, while the later checks clear
                        // proceed instead.
                        return;
                    }
                } else {
                    // Without a limit any negative balance blocks printing.
                    if (balance < 0) {
                        MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.cheque"), context.resources.getString("tip.attention"), new String[] {context.resources.getString("chequeFrame.overdraftprint")}, null, ImageLoader.loadIcon("images/info32.png"));
                        messageDialog.setVisible(true);
                        return;
                    }
                }
            }
            // An already printed cheque needs confirmation first; the void check below runs only
            // if this one passes.
            if (context.editor.cheque.isPrinted()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context.editor, context.resources, context.resources.getString("chequeFrame.printAlready"), context.resources.getString("tip.attention"));
                // Any answer other than 0 cancels the reprint.
                if (confirmDialog.showDialog() != 0)
                    proceed = false;
            }
            if (proceed) {
                if (context.editor.cheque.isVoid()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context.editor, context.resources, context.resources.getString("chequeFrame.printVoid"), context.resources.getString("tip.attention"));
                    if (confirmDialog.showDialog() != 0)
                        proceed = false;
                }
            }
            if (proceed) {
                // A date whose time falls before StringUtils.cutoffMillis counts as empty;
                // DISALLOW only informs and stops, with no option to print anyway.
                if (MainFrame.emptyDateAlert.equals("DISALLOW") && context.editor.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
                    MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.cheque"), context.resources.getString("tip.attention"), new String[]{context.resources.getString("optionFrame.alertEmptyDateDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            if (proceed) {
                // The payee counts as empty when it is blank after trim, e.g. three spaces.
                if (MainFrame.emptyPayeeAlert.equals("DISALLOW") && context.editor.cheque.getPayee().trim().length() == 0) {
                    MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.cheque"), context.resources.getString("tip.attention"), new String[] {context.resources.getString("optionFrame.alertEmptyPayeeDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            if (proceed) {
                // The amount counts as empty only when it is exactly 0.0.
                if (MainFrame.emptyAmountAlert.equals("DISALLOW") && context.editor.cheque.getAmount() == 0.0d) {
                    MessageDialog messageDialog = new MessageDialog(context.editor, context.resources, context.resources.getString("chequeFrame.cheque"), context.resources.getString("tip.attention"), new String[] {context.resources.getString("optionFrame.alertEmptyAmountDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            if (proceed) {
                // ALERT fields are collected into one list so the user answers a single prompt;
                // with date and payee empty, the list holds the date and payee labels joined by ",
                // ".
                String emptyFields = "";
                if (MainFrame.emptyDateAlert.equals("ALERT") && context.editor.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.resources.getString("chequeFrame.date");
                }
                if (MainFrame.emptyPayeeAlert.equals("ALERT") && context.editor.cheque.getPayee().trim().length() == 0) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.resources.getString("chequeFrame.payee");
                }
                if (MainFrame.emptyAmountAlert.equals("ALERT") && context.editor.cheque.getAmount() == 0.0) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.resources.getString("chequeFrame.amount");
                }
                if (emptyFields.length() > 0) {
                    String message;
                    // A comma means two or more fields, which selects the plural areEmpty text
                    // over isEmpty.
                    if (emptyFields.indexOf(",") >= 0) {
                        message = emptyFields + " " + context.resources.getString("chequeFrame.areEmpty");
                    } else {
                        message = emptyFields + " " + context.resources.getString("chequeFrame.isEmpty");
                    }
                    ConfirmDialog confirmDialog = new ConfirmDialog(context.editor, context.resources, message, context.resources.getString("chequeFrame.cheque"));
                    // Declining the prompt, with any value but 0, cancels printing.
                    if (confirmDialog.showDialog() != 0)
                        proceed = false;
                }
            }
            if (proceed) {
                context.editor.cheque.print(context.editor.chequeTemplate);
                // isPrinted is read again after print, so the controls are locked and the cheque
                // saved only when the cheque reports that the print took place.
                if (context.editor.cheque.isPrinted()) {
                    context.editor.editNumberButton.setEnabled(false);
                    context.editor.calendarButton.setEnabled(false);
                    context.editor.payeeButton.setEnabled(false);
                    context.editor.newPayeeButton.setEnabled(false);
                    context.editor.loadParticularsButton.setEnabled(false);
                    context.editor.addParticularsButton.setEnabled(false);
                    context.editor.loadAuditCodeButton.setEnabled(false);
                    context.editor.addAuditCodeButton.setEnabled(false);
                    context.editor.englishButton.setEnabled(false);
                    context.editor.traditionalChineseButton.setEnabled(false);
                    context.editor.simplifiedChineseButton.setEnabled(false);
                    context.editor.crossedBox.setEnabled(false);
                    context.editor.bearerBox.setEnabled(false);
                    context.editor.payeeOnlyBox.setEnabled(false);
                    context.editor.ownRemarksBox.setEnabled(false);
                    context.editor.chequeStatusBox.setEnabled(false);
                    context.editor.chequeCopyBox.setEnabled(false);
                    context.editor.payeeField.setEnabled(false);
                    context.editor.placeOfIssueField.setEnabled(false);
                    context.editor.amountField.setEnabled(false);
                    context.editor.extraField.setEnabled(false);
                    // saveCheque runs after the lock so the stored cheque is the one now reporting
                    // isPrinted; renderFront(false) then redraws the front.
                    context.editor.saveCheque();
                    (context.editor).renderFront(false);
                }
            }
        } else {
            // Other tabs print the back directly: none of the balance, reprint, void or
            // empty-field checks apply.
            context.editor.cheque.printBack(context.editor.chequeTemplate);
        }
    }
}
