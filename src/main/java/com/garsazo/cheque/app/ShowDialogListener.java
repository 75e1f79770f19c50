/*
 * Handles a button click by walking up to the first enclosing JDialog and disposing it. It then
 * opens WorkspaceDialog2 with a new frame, new Messages and the launcher's otherWorkspaces.
 */
package com.garsazo.cheque.app;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import com.garsazo.cheque.ui.Messages;

/**
 * Opens the workspace selection dialog for another database.
 */
final class ShowDialogListener implements ActionListener
{

	private MainLauncher launcher;
	
	ShowDialogListener(MainLauncher launcher)
	{
		this.launcher = launcher;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// close the enclosing dialog
		 JButton button = (JButton) e.getSource();
		 
		 Container cont = button.getParent();
		 // The search starts above the button's parent. If no JDialog is found before the root,
		 // nothing is disposed, but the new dialog still opens.
		 while (cont.getParent() != null)
		 {
			cont = cont.getParent();
			if (cont instanceof JDialog)
			{
				JDialog selectedDialog = (JDialog)cont;
				selectedDialog.dispose();
				break;
			}
		 }
		
		 WorkspaceDialog2 wDialog = new WorkspaceDialog2(new JFrame(), new Messages(), launcher.otherWorkspaces);
		 wDialog.display();
	}
}
