/*
 * Builds the main window's tool bar from cheque action buttons and finishes it with a database
 * status label. Each button sends its action command, such as "CHEQUE" or "PRINT_CHEQUE", to the
 * listener passed to addButtons. The buttons that create, delete, import or batch-create cheques
 * are hidden whenever LockableLayer reports unlocked as false. The status label is stored on the
 * MainFrame, so the frame given to the constructor must be set before addButtons runs.
 */
package com.garsazo.cheque.app;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarBase;
import com.garsazo.cheque.ui.ToolButton2;

final class ChequeToolBar extends ToolBarBase {
	private MainFrame mainFrame;

	@Override
	protected final void addButtons(Messages bundle, ActionListener actionListener) {
		new JButton();
		// A floatable bar can be dragged out of the window; alignment 0.0 puts it at the left edge
		// of a BoxLayout parent.
		this.toolBar.setFloatable(true);
		this.toolBar.setAlignmentX(0.0f);
		// Every button follows the same pattern: an icon, a command, a tooltip from a "tip." key
		// and a caption from a "tip2." or "menu." key.
		JButton chequeButton = createButton(ImageLoader.loadIcon("images/newCheque32.png"), "CHEQUE", bundle.get("tip.newCheque"), actionListener);
		chequeButton.setText(this.bundle.get("tip2.newCheque"));
		// Visibility is decided once, while the bar is built, so a later lock change shows up only
		// after the bar is built again.
		chequeButton.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(chequeButton);
		// The edit button stays visible in both states, and it keeps the same "VIEW_CHEQUE"
		// command.
		ToolButton2 editBtn = createButton(ImageLoader.loadIcon("images/editCheque32.png"), "VIEW_CHEQUE", bundle.get("tip.editCheque"), actionListener);
		editBtn.setText(this.bundle.get("tip2.editCheque"));
		// When locked, the button is created again with the view wording for its tooltip and
		// caption; the first instance is never added to the bar.
		if (LockableLayer.isLocked()) {
			editBtn = createButton(ImageLoader.loadIcon("images/editCheque32.png"), "VIEW_CHEQUE", bundle.get("tip.viewCheque"), actionListener);
			editBtn.setText(this.bundle.get("tip2.viewCheque"));
		}
		this.toolBar.add(editBtn);
		JButton deleteChequeBtn = createButton(ImageLoader.loadIcon("images/deleteCheque32.png"), "DELETE_CHEQUE", bundle.get("tip.deleteCheque"), actionListener);
		deleteChequeBtn.setText(this.bundle.get("tip2.deleteCheque"));
		deleteChequeBtn.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(deleteChequeBtn);
		// Separators split the bar into three groups: single-cheque editing, printing and import,
		// and batch work.
		this.toolBar.addSeparator();
		ToolButton2 printChequeBtn = createButton(ImageLoader.loadIcon("images/print32.png"), "PRINT_CHEQUE", bundle.get("tip.printCheque"), actionListener);
		printChequeBtn.setText(this.bundle.get("tip2.printCheque"));
		// Print and batch print have no visibility check, so they show in both lock states.
		this.toolBar.add(printChequeBtn);
		JButton importChequeBtn = createButton(ImageLoader.loadIcon("images/importCheque32.png"), "IMPORT_CHEQUE", bundle.get("tip.importCheque"), actionListener);
		importChequeBtn.setText(this.bundle.get("tip2.importCheque"));
		importChequeBtn.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(importChequeBtn);
		this.toolBar.addSeparator();
		JButton batchCreateChequeBtn = createButton(ImageLoader.loadIcon("images/batchcreate32.png"), "CHEQUE_FOR_GROUP", bundle.get("tip.batchCreateCheque"), actionListener);
		batchCreateChequeBtn.setText(this.bundle.get("menu.batchCreateCheque"));
		batchCreateChequeBtn.setVisible(LockableLayer.isUnlocked());
		this.toolBar.add(batchCreateChequeBtn);
		ToolButton2 batchPrintBtn = createButton(ImageLoader.loadIcon("images/batchprint32.png"), "BATCH_PRINT", bundle.get("tip.batchPrintCheque"), actionListener);
		batchPrintBtn.setText(this.bundle.get("menu.batchPrint"));
		this.toolBar.add(batchPrintBtn);
		this.toolBar.addSeparator();
		// FlowLayout(2) is FlowLayout.RIGHT, which pushes the label to the right inside its panel.
		JPanel dbLabelPanel = new JPanel(new FlowLayout(2));
		// The label starts empty. Each build replaces the frame's dbStatusLabel reference, so code
		// that writes to it reaches only the newest label.
		this.mainFrame.dbStatusLabel = new JLabel("");
		dbLabelPanel.add(this.mainFrame.dbStatusLabel);
		this.toolBar.add(dbLabelPanel);
	}

	ChequeToolBar(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
}
