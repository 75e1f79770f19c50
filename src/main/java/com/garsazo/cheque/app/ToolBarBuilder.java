/*
 * Fills the inherited tool bar with cheque action buttons in a fixed order: new, then edit or
 * view, delete and print, then import, batch create and batch print, with separators between the
 * groups. Each button carries a command string to the single listener that is passed in. The lock
 * state from LockLayerFactory decides which buttons are visible and whether the edit button shows
 * edit or view texts. A right-aligned status label is added last and stored on the frame.
 */
package com.garsazo.cheque.app;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class ToolBarBuilder extends ToolBarBase {

	/**
	 * Set only by the constructor. populateToolBar writes the status label through it, so it must
	 * be non-null by then.
	 */
	private MainFrame frame;

	@Override
	protected final void populateToolBar(Messages context, ActionListener listener) {
		JButton toolBarButton = new JButton();

		toolBar.setFloatable(true);
		toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);

		// 1. new cheque
		ToolButton2 newChequeButton;
		// The texts come from two sources: the inherited context field supplies the tip2 keys, and
		// the context parameter supplies the tip keys.
		newChequeButton = createButton(
				IconLoader.loadIcon("images/newCheque32.png"),
				this.context.getString2("tip2.newCheque"), "NEW_CHEQUE",
				context.getString2("tip.newCheque"), listener
		);
		
		// Always added, but visible only while isUnlocked() returns true. The delete, import and
		// batch create buttons follow the same rule.
		newChequeButton.setVisible(LockLayerFactory.isUnlocked());
		toolBar.add(newChequeButton);

		// separator
		toolBar.addSeparator();

		// 2. edit cheque
		ToolButton2 editButton = createButton(
				IconLoader.loadIcon("images/editCheque32.png"),
				this.context.getString2("tip2.editCheque"), "VIEW_CHEQUE",
				context.getString2("tip.editCheque"), listener
		);
		// When isLocked() is true, the edit button is replaced before it is added by one with
		// view-cheque texts. The command stays VIEW_CHEQUE, so the listener treats both alike.
		if(LockLayerFactory.isLocked()) {
			editButton = createButton(
					IconLoader.loadIcon("images/editCheque32.png"),
					this.context.getString2("tip2.viewCheque"), "VIEW_CHEQUE",
					context.getString2("tip.viewCheque"), listener
			);
		}		
		toolBar.add(editButton);

		// 3. delete cheque
		ToolButton2 deleteButton = createButton(
				IconLoader.loadIcon("images/deleteCheque32.png"),
				this.context.getString2("tip2.deleteCheque"), "DELETE_CHEQUE",
				context.getString2("tip.deleteCheque"), listener
		);
		deleteButton.setVisible(LockLayerFactory.isUnlocked());
		toolBar.add(deleteButton);

		// 4. print cheque
		ToolButton2 printButton = createButton(
				IconLoader.loadIcon("images/print32.png"),
				this.context.getString2("tip2.print"), "PRINT_CHEQUE",
				context.getString2("tip.printCheque"), listener
		);
		// Print, and batch print below, have no visibility rule, so they show in any lock state.
		toolBar.add(printButton);

		// separator
		toolBar.addSeparator();

		// 5. import cheque
		ToolButton2 importButton = createButton(
				IconLoader.loadIcon("images/importCheque32.png"),
				this.context.getString2("tip2.importCheque"), "IMPORT_CHEQUE",
				context.getString2("tip.importCheque"), listener
		);
		importButton.setVisible(LockLayerFactory.isUnlocked());
		toolBar.add(importButton);

		// 6. batch create cheques
		ToolButton2 batchCreateButton = createButton(
				IconLoader.loadIcon("images/batchcreate32.png"),
				this.context.getString2("menu.batchCreateCheque"), "CHEQUE_FOR_GROUP",
				context.getString2("tip.batchCreateCheque"), listener
		);
		batchCreateButton.setVisible(LockLayerFactory.isUnlocked());
		toolBar.add(batchCreateButton);

		// 7. batch print cheques
		ToolButton2 batchPrintButton = createButton(
				IconLoader.loadIcon("images/batchprint32.png"),
				this.context.getString2("menu.batchPrint"), "BATCH_PRINT",
				context.getString2("tip.batchPrintCheque"), listener
		);
		toolBar.add(batchPrintButton);

		JPanel trail = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Each call replaces MainFrame.statusLabel with a new empty label.
		this.frame.statusLabel = new JLabel("");
		trail.add(this.frame.statusLabel);
		toolBar.add(trail);		
	}

	ToolBarBuilder(MainFrame frame) {
		this.frame = frame;
	}
}
