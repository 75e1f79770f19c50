/*
 * Saves the current cheque after several checks. It checks user rights and the amount limit, then,
 * for cheques that are not voided, checks that the cheque number is not already in the account's
 * cached number list. The save itself goes through ChequeFrame2, and a popup confirms it when
 * isSaved reports success. Finally lastKey is set to the cheque's current XML, which the open
 * tasks compare against when they look for unsaved changes.
 */
package com.garsazo.cheque.app;

import java.util.ArrayList;

import javax.swing.JDialog;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InfoPopupThread;

final class SaveChequeTask implements Runnable
{
    private CommandDispatcher context;

	SaveChequeTask(CommandDispatcher context)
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

        // check if over right amount to maipulate cheque
        if (MainLauncher.sessionStore.isAmountLimited() && context.mainFrame.cheque.getAmount() > MainLauncher.sessionStore.getAmountLimit())
        {
            String allertMessage = context.messages.getText("userFrame.amountSaveNotAllowed");
            JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.amount"),
                context.messages.getText("chequeFrame.amount"), new String[] { allertMessage }, null,
                IconLoader.getIcon("images/info32.png"));
            rigthDialog.setVisible(true);

            return;
        }

        // The cache is keyed by the cheque's account id and holds cheque numbers as strings. A
        // cheque that is not voided needs an entry here, because list is dereferenced below.
        ArrayList list = (ArrayList)((MainFrame)((ChequeFrame2)context.frame).parentFrame).chequeListCache.get(context.mainFrame.cheque.getActId());
		// Voided cheques skip both duplicate-number checks.
		if (!context.mainFrame.cheque.isVoided())
		{
		    if (context.mainFrame.cheque.isNew())
		    {
                // A new cheque is checked with the trimmed text of the number field, so " 105 " is
                // looked up as "105".
                if (list.contains(context.mainFrame.chequeNumberField.getText().trim()))
                {
                    String allertMessage = context.messages.getText("chequeFrame.newNumberUsed");
                    JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.number"),
                        context.messages.getText("chequeFrame.number"), new String[] { allertMessage }, null,
                        IconLoader.getIcon("images/info32.png"));
                    rigthDialog.setVisible(true);

                    return;
                }
		    }
		    else
		    {
                // check if cheque number is used already when the cheque number has changed
                if (context.mainFrame.cheque.getNumber() != context.mainFrame.numericChequeNumber && list.contains(String.valueOf(context.mainFrame.cheque.getNumber())))
                {
                    String allertMessage = context.messages.getText("chequeFrame.numberUsed");
                    JDialog rigthDialog = new MessageDialog(context.mainFrame, context.messages, context.messages.getText("chequeFrame.number"),
                        context.messages.getText("chequeFrame.number"), new String[] { allertMessage }, null,
                        IconLoader.getIcon("images/info32.png"));
                    rigthDialog.setVisible(true);

                    return;
                }
            }
        }

        ((ChequeFrame2)context.frame).saveCheque();
        if (((ChequeFrame2)context.frame).isSaved())
        {
            new InfoPopupThread(context.mainFrame, context.messages.getText("chequeFrame.save")).start();
        }

        // This runs whether or not isSaved reported success.
        context.mainFrame.lastKey = context.mainFrame.cheque.toXml();
	}
}
