/*
 * Replaces the frame's cheque with the one Cheque.load returns for the current account and cheque
 * number. It follows the same sequence as OpenFirstChequeTask: unsaved changes are checked against
 * lastKey, the save, discard or cancel choice is applied, and the cheque is loaded on a connection
 * that is closed before the result is used. This task differs in the "last cheque" message shown
 * when nothing is found, and in showing SQL and input errors as InfoPopupThread popups rather than
 * dialogs.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JFrame;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InfoPopupThread;
import com.garsazo.cheque.ui.InputException;

final class OpenLastChequeTask implements Runnable
{
    private CommandDispatcher context;

    OpenLastChequeTask(CommandDispatcher context)
    {
        this.context = context;
    }

    public final void run()
    {
        if (!context.mainFrame.lastKey.equalsIgnoreCase(context.mainFrame.cheque.toXml())) // modified
        {
            ThreeOptionDialog optionDialog = new ThreeOptionDialog(new JFrame(),
                context.messages.getText("chequeFrame.modifiedMesg"), context.messages.getText("chequeFrame.cheque"),
                context.messages.getText("button.save"),
                IconLoader.getIcon("images/ok24.png"),
                context.messages.getText("button.dontSave"),
                IconLoader.getIcon("images/exclamation24.png"),
                context.messages.getText("button.cancel"),
                IconLoader.getIcon("images/cancel24.png"));
            // Choice 0 saves and then continues, 1 discards the edits, and any other value returns
            // without loading.
            int selected = optionDialog.showAndGetChoice();
            if (selected == 0)
                context.mainFrame.saveCheque();
            else if (selected != 1)
                return;
        }

        try
        {
            Connection connection = ConnectionManager.getConnection();
            Cheque cheque;
            try
            {
                cheque = Cheque.load(connection, context.mainFrame.account.getId(), context.mainFrame.cheque.getNumber());
            }
            finally
            {
                // The connection is closed in the finally block whether or not load throws.
                connection.close();
            }
            if (cheque != null)
            {
                ((MainFrame)((ChequeFrame2)context.frame).parentFrame).titleText = String.valueOf(cheque.getNumber());
                context.mainFrame.setLastText(String.valueOf(cheque.getNumber()));
                context.mainFrame.setCheque(String.valueOf(cheque.getId()), cheque);
                // A new menu bar is built so the colour menu and the gradient follow the loaded
                // cheque.
                context.mainFrame.setJMenuBar(new MenuBarBuilder(context.mainFrame).buildMenuBar(context.messages, context.mainFrame.printSettings));
            }
            else
            {
                new InfoPopupThread(context.mainFrame, context.messages.getText("chequeFrame.lastCheque")).start();
            }
            context.mainFrame.repaint();
        }
        catch (SQLException e)
        {
            new InfoPopupThread(context.mainFrame, e.getMessage()).start();
        }
        catch (InputException ie)
        {
            new InfoPopupThread(context.mainFrame, ie.getMessage()).start();
        }
    }
}
