/*
 * Fills the user view's toolbar with new, edit, delete, import and export buttons, taking captions
 * from the inherited context and tooltips from the passed resources. The first four send their
 * action commands to the given handler. Export passes a null command together with the handler and
 * also gets a TertiaryPopupOpener bound to the frame.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Box;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarFactory;
import com.garsazo.cheque.ui.ToolbarButton;

final class UserToolbar extends ToolBarFactory {
	
	private MainFrame frame;
	
	@Override
	protected final void populateToolBar(Messages resources, ActionListener actionHandler) {
		// Floatable lets the user drag the toolbar out of its container; alignmentX only matters
		// to layouts that read it.
		toolBar.setFloatable(true);
		toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		//New User
		ToolbarButton button = createButton(IconLoader.loadIcon("images/usernew32.png"), context.getText("button.newUser"), "NEW_USER", resources.getText("tip.newUser"), actionHandler);
		toolBar.add(button);
		//Edit User
		button = createButton(IconLoader.loadIcon("images/edit32.png"), context.getText("button.edit"), "EDIT_USER", resources.getText("tip.editUser"), actionHandler);
		toolBar.add(button);
		//Delete User
		button = createButton(IconLoader.loadIcon("images/delete32.png"), context.getText("button.delete"), "DELETE_USER", resources.getText("tip.deleteUser"), actionHandler);
		toolBar.add(button);
		//Separator.
		toolBar.addSeparator();
		//Import User
		button = createButton(IconLoader.loadIcon("images/importCheque32.png"), context.getText("button.import"), "IMPORT_USER", resources.getText("tip.importUser"), actionHandler);
		toolBar.add(button);
		//Export User
		button = createButton(IconLoader.loadIcon("images/export32.png"), context.getText("button.export"), null, resources.getText("tip.exportUser"), actionHandler);
		// Handing the frame to this opener is the only use of the frame field in this class.
		button.addMouseListener(new TertiaryPopupOpener(frame));
		toolBar.add(button);
		//Glue Panel
		toolBar.add(Box.createHorizontalGlue());
	}
	
	//private constructor
	UserToolbar(MainFrame frame) {
		super();
		this.frame = frame;
	}
}
