/*
 * Prints the current cheque after a chain of guards; each guard shows a dialog and returns when it
 * fails. The user-rights check runs first. Only on the first tab, it is followed by the amount
 * limit, the overdraft check, and confirmations for an already printed cheque, a voided cheque and
 * empty fields. If all of these pass, the task calls printChecked; if the cheque then reports
 * printed, it may lock the form, then saves and restarts the preview thread. On any other tab the
 * cheque goes straight to print with only the rights check.
 */
package com.garsazo.cheque.app;

import java.text.DecimalFormat;

import javax.swing.JDialog;

import com.garsazo.cheque.ui.IconLoader;

final class PrintChequeTask2 implements Runnable
{
    private CommandDispatcher context;

	PrintChequeTask2(CommandDispatcher context)
	{
	    this.context = context;
	}

	public final void run()
	{
		// check if right to maipulate cheque
		if (MainLauncher.sessionStore.isUserControlEnabled() && !MainLauncher.sessionStore.canManageCheques())
		{
		    String allertMessage = context.messages.getText("ccFrame.noRight");
		    JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("ccFrame.functionAccess"),
                context.messages.getText("ccFrame.functionAccess"), new String[] { allertMessage }, null,
                IconLoader.getIcon("images/info32.png"));
		    rigthDialog.setVisible(true);

			return;
        }

        // Tab 0 is the only tab where the amount, overdraft and confirmation checks run.
        if (context.mainFrame.tabs.getSelectedIndex() == 0)
        {
            // check if over right amount to maipulate cheque
            if (MainLauncher.sessionStore.isAmountLimited() && context.mainFrame.cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit())
            {
                String allertMessage = context.messages.getText("userFrame.amountPrintNotAllowed");
                JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.amount"),
                    context.messages.getText("chequeFrame.amount"), new String[] { allertMessage }, null,
                    IconLoader.getIcon("images/info32.png"));
                rigthDialog.setVisible(true);

                return;
            }

            boolean bound = false;
            if (context.mainFrame.account.isOverdraftControlled()) // control overdraft
            {
                // The balance is parsed from the balance field's text, so non-numeric text makes
                // Double.parseDouble throw NumberFormatException out of run.
                double balance = Double.parseDouble(context.mainFrame.balanceField.getText());

                if (context.mainFrame.account.hasOverdraftLimit())
                {
                    // With a limit of 1000, a balance of -1000 passes and -1000.01 blocks. Without
                    // a limit, any negative balance blocks.
                    if (balance < 0 - context.mainFrame.account.getOverdraftLimit())
                    {
                        bound = true;
                    }
                }
                else
                {
                    if (balance < 0)
                        bound = true;
                }

                if (bound)
                {
					if (context.mainFrame.account.hasOverdraftLimit())
					{
						// The limit is formatted with the frame's amountPattern and appended in
						// parentheses to the message.
						DecimalFormat df = new DecimalFormat(context.mainFrame.amountPattern);
						String error = context.messages.getText("chequeFrame.overdraftprintLimit")
								+ " (" + df.format(context.mainFrame.account.getOverdraftLimit()) + ")";

						JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.cheque"),
                            context.messages.getText("chequeFrame.cheque"), new String[] { error }, null,
                            IconLoader.getIcon("images/info32.png"));
						rigthDialog.setVisible(true);
					}
					else
					{
						String allertMessage = context.messages.getText("chequeFrame.overdraftprint");
                        JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.cheque"),
                            context.messages.getText("chequeFrame.cheque"), new String[] { allertMessage }, null,
                            IconLoader.getIcon("images/info32.png"));
                        rigthDialog.setVisible(true);
					}

                    return;
				}
            }

            int selected;
            // From here on, bound marks a cancelled confirmation rather than an overdraft.
            bound = false;

            if (context.mainFrame.cheque.isPrinted())
            {
                ConfirmDialog qDialog = new ConfirmDialog(context.mainFrame, context.messages,
                    context.messages.getText("chequeFrame.printAlready"), context.messages.getText("chequeFrame.cheque"));

                selected = qDialog.showAndGetChoice();
                // Any choice other than 0 counts as a cancel.
                if (selected != 0) // canceled
                    bound = true;
            }

            if (!bound && context.mainFrame.cheque.isVoided())
            {
                ConfirmDialog qDialog = new ConfirmDialog(context.mainFrame, context.messages,
                    context.messages.getText("chequeFrame.printVoid"), context.messages.getText("chequeFrame.cheque"));

                selected = qDialog.showAndGetChoice();
                if (selected != 0) // canceled
                    bound = true;
            }

            // Each static MainFrame flag enables one empty-field check: initialized checks the
            // date, printPreview checks the payee, and autoRefresh checks the amount.
            if (!bound && (MainFrame.initialized || MainFrame.printPreview || MainFrame.autoRefresh))
            {
                String message = "";
                // A date whose time is 0 milliseconds counts as empty.
                if (MainFrame.initialized && context.mainFrame.cheque.getDate().getTime() == 0)
                {
                    if (message.length() > 0)
                        message += ", ";

                    message += context.messages.getText("chequeFrame.date");
                }

                if (MainFrame.printPreview && context.mainFrame.cheque.getPayee().trim().length() == 0)
                {
                    if (message.length() > 0)
                        message += ", ";

                    message += context.messages.getText("chequeFrame.payee");
                }

                if (MainFrame.autoRefresh && context.mainFrame.cheque.getAmount() == 0)
                {
                    if (message.length() > 0)
                        message += ", ";

                    message += context.messages.getText("chequeFrame.amount");
                }

                if (message.length() > 0)
                {
                    String question;

                    // Two or more empty fields, joined by ", ", take the "areEmpty" text; a single
                    // field name takes the "isEmpty" text.
                    if (message.indexOf(",") >= 0)
                        question = message + " " + context.messages.getText("chequeFrame.areEmpty");
                    else
                        question = message + " " + context.messages.getText("chequeFrame.isEmpty");

                    ConfirmDialog qDialog = new ConfirmDialog(context.mainFrame, context.messages,
                        question, context.messages.getText("chequeFrame.cheque"));

                    selected = qDialog.showAndGetChoice();
                    if (selected != 0) // canceled
                        bound = true;
                }
            }

            if (!bound)
            {
				// The steps below run only if the cheque reports printed after printChecked
				// returns.
				context.mainFrame.cheque.printChecked(context.mainFrame.chequeLayout);

	            if (context.mainFrame.cheque.isPrinted())
	            {
	                // When printedCannotEdit is set, every edit button, language radio and option
	                // checkbox is disabled and the text fields become read-only, so the printed
	                // cheque cannot be changed in the form.
	                if (context.mainFrame.printedCannotEdit)
	                {
                        context.mainFrame.editNumberButton.setEnabled(false);
                        context.mainFrame.calendarButton.setEnabled(false);
                        context.mainFrame.loadPayeeButton.setEnabled(false);
                        context.mainFrame.extraButton.setEnabled(false);

                        context.mainFrame.englishRadio.setEnabled(false);
                        context.mainFrame.chineseRadio.setEnabled(false);
                        context.mainFrame.crossedBox.setEnabled(false);
                        context.mainFrame.bearerBox.setEnabled(false);

                        context.mainFrame.nonNegotiableBox.setEnabled(false);
                        context.mainFrame.notTransferableBox.setEnabled(false);
                        context.mainFrame.firstPayeeOnlyBox.setEnabled(false);
                        context.mainFrame.payableOnDateOnlyBox.setEnabled(false);

                        context.mainFrame.payeeField.setEditable(false);
                        context.mainFrame.issueField.setEditable(false);
                        context.mainFrame.amountField.setEditable(false);
                        context.mainFrame.extraField.setEditable(false);
                    }

	                // The save runs after the controls are locked, then the preview thread is
	                // started.
	                context.mainFrame.saveCheque();

	                context.mainFrame.startPreviewThread();
	            }
            }
        }
        else
        {
            // Tabs other than the first call print rather than printChecked, and skip the amount,
            // overdraft and confirmation checks and the save.
            context.mainFrame.cheque.print(context.mainFrame.chequeLayout);
        }
	}
}
