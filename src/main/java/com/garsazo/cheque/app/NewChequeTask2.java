/*
 * Opens a fresh cheque in the editor. It first checks user rights, then offers to save, discard or
 * cancel unsaved changes, then either reports that the account's end has been reached or loads a
 * new cheque and rebuilds the menu bar through the editor's menuBuilder.
 */
package com.garsazo.cheque.app;

import javax.swing.JDialog;
import javax.swing.JFrame;

import com.garsazo.cheque.ui.IconLoader;

final class NewChequeTask2 implements Runnable
{
    private CommandDispatcher2 context;

	NewChequeTask2(CommandDispatcher2 context)
	{
	    this.context = context;
	}

	public final void run()
	{
        // The null check means the rights check is skipped when there is no session store.
        if (MainLauncher.sessionStore != null && MainLauncher.sessionStore.isUserControlEnabled() && !MainLauncher.sessionStore.canManageCheques())
        {
            String allertMessage = context.resources.getText("ccFrame.noRight");
            JDialog rigthDialog = new MessageDialog(context.editor, context.resources, context.resources.getText("ccFrame.functionAccess"), context.resources.getText("ccFrame.functionAccess"),
                new String[] { allertMessage }, null,
                IconLoader.getIcon("images/info32.png"));
            rigthDialog.setVisible(true);
            
            return;
        }
        
	    // Unlike the open tasks, this compares lastSavedText with equals, so letter case counts.
	    if (!context.editor.lastSavedText.equals(context.editor.cheque.toXml())) // modified
        {
            // A temporary owner frame is created for the dialog and disposed once a choice is
            // made.
            JFrame owner = new JFrame();
            ThreeOptionDialog optionDialog = new ThreeOptionDialog(owner,
                context.resources.getText("chequeFrame.modifiedMesg"), context.resources.getText("chequeFrame.cheque"),
                context.resources.getText("button.save"),
                IconLoader.getIcon("images/ok24.png"),
                context.resources.getText("button.dontSave"),
                IconLoader.getIcon("images/exclamation24.png"),
                context.resources.getText("button.cancel"),
                IconLoader.getIcon("images/cancel24.png"));
            // Choice 0 saves and then continues, 1 discards the edits, and anything else returns
            // before any new cheque is loaded.
            int selected = optionDialog.showAndGetChoice();
            owner.dispose();
            if (selected == 0)
                context.editor.saveCheque();
            else if (selected != 1)
                return;
        }
		
        // When the account's end is reached, no new cheque is loaded and the message dialog is
        // owned by the parent frame.
        if (context.editor.account.isEndReached())
        {
            String endMessage = context.resources.getText("chequeFrame.endReach");
            JDialog rigthDialog = new MessageDialog(context.parentFrame, context.resources, context.resources.getText("chequeFrame.cheque"),
                context.resources.getText("chequeFrame.endReachTitle"), new String[] { endMessage }, null,
                IconLoader.getIcon("images/info32.png"));
            rigthDialog.setVisible(true);
        }
        else
        {
            context.editor.loadNewCheque();
            // The menu bar is rebuilt from the editor's menuState after the new cheque is loaded.
            context.editor.setJMenuBar(context.editor.menuBuilder.createMenuBar(context.resources, context.editor.menuState));
            context.editor.repaint();
        }
	}
}
