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

    private ChequeActionDispatcher context;

    PrintChequeTask(ChequeActionDispatcher dispatcher) {
        context = dispatcher;
    }

    public final void run() {
        // Tab 0 prints the front after all checks below; any other tab prints the back with no
        // checks.
        if (context.frame.tabs.getSelectedIndex() == 0) {
            boolean proceed = true;
            // Only accounts with overdraft are checked against the balance; others may print at
            // any balance.
            if (context.frame.account.hasOverdraft()) {
                // The balance field must hold a plain number or parseDouble throws
                // NumberFormatException.
                double balance = Double.parseDouble(context.frame.balanceField.getText());
                if (context.frame.account.hasOverdraftLimit()) {
                    // With a limit, printing stops only below minus the limit, e.g. limit 500:
                    // -500 prints, -500.01 does not.
                    if (balance < 0 - context.frame.account.getOverdraftLimit()) {
                        DecimalFormat format = new DecimalFormat(context.frame.balancePattern);
                        MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("tip.attention"), new String[] {context.toolkitSource.getString("chequeFrame.overdraftprintLimit") + " (" + format.format(context.frame.account.getOverdraftLimit()) + ")"}, null, ImageLoader.loadIcon("images/info32.png"));
                        messageDialog.setVisible(true);
                        return;
                    }
                } else {
                    // Without a limit, any negative balance stops printing.
                    if (balance < 0) {
                        MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("tip.attention"), new String[] {context.toolkitSource.getString("chequeFrame.overdraftprint")}, null, ImageLoader.loadIcon("images/info32.png"));
                        messageDialog.setVisible(true);
                        return;
                    }
                }
            }
            // The checks run in order and each may clear proceed; a declined confirmation skips
            // every later step.
            if (context.frame.cheque.isPrinted()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.printAlready"), context.toolkitSource.getString("tip.attention"));
                // A result of 0 is the confirmation; any other result cancels printing.
                if (confirmDialog.showDialog() != 0)
                    proceed = false;
            }
            if (proceed) {
                if (context.frame.cheque.isVoid()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.printVoid"), context.toolkitSource.getString("tip.attention"));
                    if (confirmDialog.showDialog() != 0)
                        proceed = false;
                }
            }
            if (proceed) {
                // Under DISALLOW each rule blocks printing outright: allowStatus governs a date
                // before StringUtils.cutoffTime, allowFilter a blank payee, allowPrint a zero
                // amount.
                if (MainFrame.payeeFilter.equals("DISALLOW") && context.frame.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
                    MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("tip.attention"), new String[]{context.toolkitSource.getString("optionFrame.alertEmptyDateDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            if (proceed) {
                if (MainFrame.amountFilter.equals("DISALLOW") && context.frame.cheque.getPayee().trim().length() == 0) {
                    MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("tip.attention"), new String[] {context.toolkitSource.getString("optionFrame.alertEmptyPayeeDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            if (proceed) {
                if (MainFrame.dateFilter.equals("DISALLOW") && context.frame.cheque.getAmount() == 0.0d) {
                    MessageDialog messageDialog = new MessageDialog(context.frame, context.toolkitSource, context.toolkitSource.getString("chequeFrame.cheque"), context.toolkitSource.getString("tip.attention"), new String[] {context.toolkitSource.getString("optionFrame.alertEmptyAmountDisallow")}, null, ImageLoader.loadIcon("images/info32.png"));
                    messageDialog.setVisible(true);
                    proceed = false;
                }
            }
            // Under ALERT the same three rules only warn: failing field names are joined with ", "
            // and the user may still print.
            if (proceed) {
                String emptyFields = "";
                if (MainFrame.payeeFilter.equals("ALERT") && context.frame.cheque.getDate().getTime() < StringUtils.cutoffMillis) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.toolkitSource.getString("chequeFrame.date");
                }
                if (MainFrame.amountFilter.equals("ALERT") && context.frame.cheque.getPayee().trim().length() == 0) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.toolkitSource.getString("chequeFrame.payee");
                }
                if (MainFrame.dateFilter.equals("ALERT") && context.frame.cheque.getAmount() == 0.0) {
                    if (emptyFields.length() > 0)
                        emptyFields = emptyFields + ", ";
                    emptyFields = emptyFields + context.toolkitSource.getString("chequeFrame.amount");
                }
                if (emptyFields.length() > 0) {
                    String message;
                    // A comma means more than one field is named, so the plural message is chosen,
                    // e.g. "Date, Payee" with areEmpty.
                    if (emptyFields.indexOf(",") >= 0) {
                        message = emptyFields + " " + context.toolkitSource.getString("chequeFrame.areEmpty");
                    } else {
                        message = emptyFields + " " + context.toolkitSource.getString("chequeFrame.isEmpty");
                    }
                    ConfirmDialog confirmDialog = new ConfirmDialog(context.frame, context.toolkitSource, message, context.toolkitSource.getString("chequeFrame.cheque"));
                    if (confirmDialog.showDialog() != 0)
                        proceed = false;
                }
            }
            if (proceed) {
                context.frame.cheque.print(context.frame.chequeFormat);
                // isPrinted is checked again since print may finish without marking the cheque
                // printed; only then is the form locked.
                if (context.frame.cheque.isPrinted()) {
                    // A printed cheque's fields and buttons are disabled so it cannot be edited
                    // after printing.
                    context.frame.numberButton.setEnabled(false);
                    context.frame.dateButton.setEnabled(false);
                    context.frame.payeeButton.setEnabled(false);
                    context.frame.savePayeeButton.setEnabled(false);
                    context.frame.loadParticularsButton.setEnabled(false);
                    context.frame.addParticularsButton.setEnabled(false);
                    context.frame.loadAuditCodeButton.setEnabled(false);
                    context.frame.addAuditCodeButton.setEnabled(false);
                    context.frame.englishRadio.setEnabled(false);
                    context.frame.chineseRadio.setEnabled(false);
                    context.frame.simplifiedChineseRadio.setEnabled(false);
                    context.frame.crossedBox.setEnabled(false);
                    context.frame.bearerBox.setEnabled(false);
                    context.frame.payeeOnlyBox.setEnabled(false);
                    context.frame.reversedBox.setEnabled(false);
                    context.frame.nonNegotiableBox.setEnabled(false);
                    context.frame.alteredBox.setEnabled(false);
                    context.frame.payeeField.setEnabled(false);
                    context.frame.issueField.setEnabled(false);
                    context.frame.amountField.setEnabled(false);
                    context.frame.customField.setEnabled(false);
                    // The cheque is saved right after locking so the printed state is stored.
                    context.frame.saveCheque();
                    (context.frame).saveAsync(false, false);
                }
            }
        } else {
            context.frame.cheque.printBack(context.frame.chequeFormat);
        }
    }
}
