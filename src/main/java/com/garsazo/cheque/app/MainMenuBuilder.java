/*
 * Builds the main window's menu bar from the session store, locale name, region name and debug
 * flag held statically by MainLauncher, returning null when no session exists. File and Settings
 * menus are built for every session. Management appears only for admins or operators, Tools only
 * for a supervisor on the SERVER locale in the MAINTENANCE region, and the Help and order menus
 * vary with debug mode. Items made through createMenuItem send their action command to the handler
 * passed in, while the payment voucher submenu is wired to frame.actionHandler. Operators who are
 * not admins see several items shown but disabled.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

final class MainMenuBuilder {
	
	private JMenuBar menuBar;
	/**
	 * Scratch references reused for each menu and item as the bar is built, so after a build they
	 * point at the last ones created.
	 */
	private JMenu menu;
	private JMenuItem menuItem;
	private MainFrame frame;
	
	/**
	 * Creates the menu bar.
	 */
	public final JMenuBar createMenuBar(ActionListener actionHandler) {
		// Nothing is built without a session, and callers receive null rather than an empty bar.
		if (MainLauncher.sessionStore == null) return null;
		//Create the menu bar.
		menuBar = new JMenuBar();
		// A missing Messages instance is created on the frame itself, so later lookups elsewhere
		// share it.
		if (frame.strings == null) frame.strings = new Messages();
		//Build the File menu.
		menu = new JMenu(frame.strings.getText("menu.file"));
		menu.setMnemonic(KeyEvent.VK_F);
		menuBar.add(menu);
		// On the SERVER locale the same QUIT command is labelled as shut down and gets no
		// accelerator; elsewhere it is Quit with Ctrl+Q.
		if (MainLauncher.localeName.equalsIgnoreCase("SERVER")) {
			menuItem = createMenuItem(frame.strings.getText("menu.shutDown"), KeyEvent.VK_S, null, "QUIT", actionHandler);
			menu.add(menuItem);
		} else {
			menuItem = createMenuItem(frame.strings.getText("menu.quit"), KeyEvent.VK_Q, KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK), "QUIT", actionHandler);
			menu.add(menuItem);
		}
		//Build the Management menu
		if (MainLauncher.sessionStore.isAdmin() || MainLauncher.sessionStore.isOperator()) {
			menu = new JMenu(frame.strings.getText("menu.management"));
			menu.setMnemonic(KeyEvent.VK_M);
			menuItem = createMenuItem(frame.strings.getText("menu.accountList"), KeyEvent.VK_B, null, "ACCOUNT_LIST", actionHandler);
			// An operator without the admin role sees this item but cannot use it; an admin who is
			// also an operator keeps it enabled.
			if (MainLauncher.sessionStore.isOperator() && !MainLauncher.sessionStore.isAdmin()) menuItem.setEnabled(false);
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.issueTemplate"), KeyEvent.VK_R, null, "ISSUE_TEMPLATE", actionHandler);
			if (MainLauncher.sessionStore.isOperator() && !MainLauncher.sessionStore.isAdmin()) menuItem.setEnabled(false);			
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.templateList"), KeyEvent.VK_L, null, "TEMPLATE_LIST", actionHandler);
			if (MainLauncher.sessionStore.isOperator() && !MainLauncher.sessionStore.isAdmin()) menuItem.setEnabled(false);
			menu.add(menuItem);
			// Adding the menu to the bar before its remaining items still shows them, since later
			// additions go into the same JMenu object.
			menuBar.add(menu);
			menu.addSeparator();
			menuItem = createMenuItem(frame.strings.getText("menu.particularList"), KeyEvent.VK_P, null, "PARTICULARS_LIST", actionHandler);
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.auditCodeList"), KeyEvent.VK_A, null, "AUDIT_CODE_LIST", actionHandler);
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.backsideNoteStorage"), KeyEvent.VK_N, null, "BACKSIDE_NOTE", actionHandler);
			menu.add(menuItem);
			menu.addSeparator();
			menuItem = createMenuItem(frame.strings.getText("menu.itemList"), KeyEvent.VK_I, null, "ITEM_LIST", actionHandler);
			menu.add(menuItem);
		}
		//Build the Tools menu
		if (MainLauncher.sessionStore.isSupervisor() && MainLauncher.localeName.equalsIgnoreCase("SERVER") && MainLauncher.regionName.equalsIgnoreCase("MAINTENANCE")) {
			menu = new JMenu(frame.strings.getText("menu.tools"));
			menu.setMnemonic(KeyEvent.VK_T);
			menuItem = createMenuItem(frame.strings.getText("menu.backup"), KeyEvent.VK_B, null, "BACKUP", actionHandler);
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.restore"), KeyEvent.VK_R, null, "RESTORE", actionHandler);
			menu.add(menuItem);
			menuBar.add(menu);
		}
		//Build the Settings menu
		menu = new JMenu(frame.strings.getText("menu.settings"));
		menu.setMnemonic(KeyEvent.VK_S);
		// The Settings menu is built for every session; only supervisors get the payment voucher
		// submenu and address label item at its top.
		if (MainLauncher.sessionStore.isSupervisor()) {
			//Build the Payment Voucher submenu
			JMenu paymentVoucherMenu = new JMenu(frame.strings.getText("menu.paymentVoucher"));
			paymentVoucherMenu.setMnemonic(KeyEvent.VK_V);
			//Header
			menuItem = new JMenuItem(frame.strings.getText("menu.header"), KeyEvent.VK_H);
			menuItem.setActionCommand("PAV_HEADER");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Footer
			menuItem = new JMenuItem(frame.strings.getText("menu.footer"), KeyEvent.VK_F);
			menuItem.setActionCommand("PAV_FOOTER");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Number
			menuItem = new JMenuItem(frame.strings.getText("menu.number"), KeyEvent.VK_N);
			menuItem.setActionCommand("PAV_NUMBER");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Label
			menuItem = new JMenuItem(frame.strings.getText("menu.label"), KeyEvent.VK_L);
			menuItem.setActionCommand("PAV_LABEL");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Date Format
			menuItem = new JMenuItem(frame.strings.getText("menu.dateFormat2"), KeyEvent.VK_L);
			menuItem.setActionCommand("PAV_DATE_FORMAT");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Stamp
			menuItem = new JMenuItem(frame.strings.getText("stampFrame.stamp"), KeyEvent.VK_S);
			menuItem.setActionCommand("PAV_STAMP");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Font
			menuItem = new JMenuItem(frame.strings.getText("menu.font"), KeyEvent.VK_F);
			menuItem.setActionCommand("PAV_FONT");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Paper Size
			menuItem = new JMenuItem(frame.strings.getText("menu.layoutPaperSize"), KeyEvent.VK_P);
			menuItem.setActionCommand("PAV_PAPER_SIZE");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Address Margin
			menuItem = new JMenuItem(frame.strings.getText("paymentVoucherFrame.addressMargin"), KeyEvent.VK_A);
			menuItem.setActionCommand("ADDRESS_MARGIN");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			//Option Box
			menuItem = new JMenuItem(frame.strings.getText("menu.optionBox"), KeyEvent.VK_O);
			menuItem.setActionCommand("PAV_OPTION_BOX");
			menuItem.addActionListener(frame.actionHandler);
			paymentVoucherMenu.add(menuItem);
			menu.add(paymentVoucherMenu);
			//Address Label
			menuItem = createMenuItem(frame.strings.getText("menu.addressLabel"), KeyEvent.VK_A, null, "ADDRESS_LABEL", actionHandler);
			menu.add(menuItem);
			menu.addSeparator();
		}
		//Account List
		if (MainLauncher.sessionStore.isAdmin() || MainLauncher.sessionStore.isOperator()) {
			menuItem = createMenuItem(frame.strings.getText("menu.accountList"), KeyEvent.VK_A, null, "ACCOUNT_LIST", actionHandler);
			//Printer Setup
			menuItem = createMenuItem(frame.strings.getText("menu.printer"), KeyEvent.VK_P, null, "PRINTER_SETUP", actionHandler);
			if (MainLauncher.sessionStore.isOperator() && !MainLauncher.sessionStore.isAdmin()) menuItem.setEnabled(false);
			menu.add(menuItem);
			//Currency Label
			menuItem = createMenuItem(frame.strings.getText("menu.currencyLabel"), KeyEvent.VK_C, null, "CURRENCY_LABEL", actionHandler);
			menu.add(menuItem);
			//Options
			menuItem = createMenuItem(frame.strings.getText("menu.options"), KeyEvent.VK_O, null, "OPTIONS", actionHandler);
			if (MainLauncher.sessionStore.isOperator() && !MainLauncher.sessionStore.isAdmin()) menuItem.setEnabled(false);
			menu.add(menuItem);
			//Sorting Filter
			menuItem = createMenuItem(frame.strings.getText("menu.sortingFilter"), KeyEvent.VK_D, null, "SORTING", actionHandler);
			menu.add(menuItem);
		}
		// Viewer is added for every role, after any role-specific entries.
		menuItem = createMenuItem(frame.strings.getText("menu.viewer"), KeyEvent.VK_V, null, "VIEWER", actionHandler);
		menu.add(menuItem);
		// Supervisors also get regular backup and access log, each set off by separators.
		if (MainLauncher.sessionStore.isSupervisor()) {
			menu.addSeparator();
			menuItem = createMenuItem(frame.strings.getText("menu.regularBackup"), KeyEvent.VK_R, null, "REGULAR_BACKUP", actionHandler);
			menu.add(menuItem);
			menu.addSeparator();
			//Access Log
			menuItem = createMenuItem(frame.strings.getText("menu.accessLog"), KeyEvent.VK_A, null, "ACCESS_LOG", actionHandler);
			menu.add(menuItem);
		}
		menu.addSeparator();
		menuItem = createMenuItem(frame.strings.getText("zoomFrame.zoom"), KeyEvent.VK_Z, null, "ZOOM", actionHandler);
		menu.add(menuItem);
		menuBar.add(menu);
		//Build the Help menu
		menu = new JMenu(frame.strings.getText("menu.help"));
		menu.setMnemonic(KeyEvent.VK_H);
		menuBar.add(menu);
		// Help content and Quit are the only items given an accelerator, F1 here via
		// KeyStroke.getKeyStroke.
		menuItem = createMenuItem(frame.strings.getText("menu.helpContent"), KeyEvent.VK_H, KeyStroke.getKeyStroke("F1"), "HELP", actionHandler);
		menu.add(menuItem);
		menuItem = createMenuItem(frame.strings.getText("menu.qsg"), KeyEvent.VK_Q, null, "QSG", actionHandler);
		menu.add(menuItem);
		menuItem = createMenuItem(frame.strings.getText("menu.onlineDocumentation"), KeyEvent.VK_O, null, "ONLINE_DOC", actionHandler);
		menu.add(menuItem);
		menu.addSeparator();
		// Outside debug mode the Help menu offers trial license and registration; in debug mode it
		// shows the update entry instead.
		if (!MainLauncher.debugMode) {
			menuItem = createMenuItem(frame.strings.getText("menu.trialsLicense"), KeyEvent.VK_R, null, "TRIAL_LICENSE", actionHandler);
			menu.add(menuItem);
			menuItem = createMenuItem(frame.strings.getText("menu.register"), KeyEvent.VK_R, null, "REGISTER", actionHandler);
			menu.add(menuItem);
			menu.addSeparator();
		} else {
			//Updates
			menuItem = createMenuItem(frame.strings.getText("menu.update"), KeyEvent.VK_U, null, "UPDATE", actionHandler);
			menu.add(menuItem);
		}
		menuItem = createMenuItem(frame.strings.getText("menu.contactUs"), KeyEvent.VK_C, null, "CONTACT", actionHandler);
		menu.add(menuItem);
		menuItem = createMenuItem(frame.strings.getText("menu.about"), KeyEvent.VK_A, null, "ABOUT", actionHandler);
		menu.add(menuItem);
		//Build the Order Now menu
		if (!MainLauncher.debugMode) {
			// The bold font copies the name and size of a default JLabel's font, so the order menu
			// matches the current look and feel apart from weight.
			Font boldFont = null;
			JLabel label = new JLabel();
			Font labelFont = label.getFont();
			boldFont = new Font(labelFont.getFontName(), Font.BOLD, labelFont.getSize());
			menu = new JMenu(frame.strings.getText("menu.orderNow"));
			menu.setFont(boldFont);
			menu.setForeground(TextUtils.toColor("A20606"));
			menu.setMnemonic(KeyEvent.VK_B);
			menuItem = createMenuItem(frame.strings.getText("menu.order"), KeyEvent.VK_F, null, "ORDER", actionHandler);
			menuItem.setFont(boldFont);
			menuItem.setForeground(TextUtils.toColor("A20606"));
			menuItem.setIcon(IconLoader.loadIcon("images/buy-now-arrow.png"));
			menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			menu.add(menuItem);
		}
		menuBar.add(menu);
		return menuBar;
	}
	
	/**
	 * Shared factory: the mnemonic goes to the constructor, and a null accelerator leaves the item
	 * without a shortcut.
	 */
	private static JMenuItem createMenuItem(String caption, int mnemonic, KeyStroke accelerator, String actionCommand, ActionListener actionHandler) {
		JMenuItem menuItem = new JMenuItem(caption, mnemonic);
		menuItem.setAccelerator(accelerator);
		menuItem.setActionCommand(actionCommand);
		menuItem.addActionListener(actionHandler);
		return menuItem;
	}
	
	//private constructor
	MainMenuBuilder(MainFrame frame) {
		// Only the frame is stored; its strings and actionHandler are read each time createMenuBar
		// runs.
		this.frame = frame;
	}
}
