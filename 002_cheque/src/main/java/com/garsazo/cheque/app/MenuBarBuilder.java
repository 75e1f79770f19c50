/*
 * Builds a new menu bar on each call to build. Which menus and items appear depends on
 * LockableLayer's lock state, StringUtils.isRestricted, MainFrame.chequePasswordEnabled and
 * MainLauncher.licensed. Most items send their command to the listener passed to build. The
 * cheque, customer, report, language and payment-voucher items go to mainFrame.actionHandler
 * instead. Some items are also stored on the MainFrame (newMenuItem, editMenuItem, reportMenu and
 * the static exportMenuItem) so the frame can reach them later. The menu and menuItem fields are
 * reused slots, so the order of statements decides where each item ends up.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.LockableLayer;
import com.garsazo.cheque.io.StringUtils;

final class MenuBarBuilder {
	/**
	 * These working fields hold the bar and the menu currently being filled. A second build call
	 * overwrites them and returns a separate bar.
	 */
	private JMenuBar menuBar;
	private JMenu menu;
	private JMenuItem menuItem;
	private MainFrame mainFrame;

	public final JMenuBar build(ActionListener actionListener) {
		// The returned bar is not installed here; the caller passes it to setJMenuBar.
		this.menuBar = new JMenuBar();
		this.menu = new JMenu(this.mainFrame.translator.get("menu.file"));
		// Mnemonic codes are KeyEvent virtual-key codes; 70 is VK_F.
		this.menu.setMnemonic(70);
		this.menuBar.add(this.menu);
		// When locked, the File menu leaves out new cheque, new customer and the report submenu,
		// and begins with switch workspace.
		if (LockableLayer.isUnlocked()) {
			this.mainFrame.newMenuItem = new JMenuItem(this.mainFrame.translator.get("menu.newCheque"), 67);
			// Key 78 (VK_N) combined with the platform menu shortcut modifier gives Ctrl+N on
			// Windows or Command+N on macOS.
			this.mainFrame.newMenuItem.setAccelerator(KeyStroke.getKeyStroke(78, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
			this.mainFrame.newMenuItem.setActionCommand("CHEQUE");
			this.mainFrame.newMenuItem.addActionListener(this.mainFrame.actionHandler);
			this.menu.add(this.mainFrame.newMenuItem);
			this.menu.addSeparator();
			// The editMenuItem field receives the new-customer item, whose command is
			// NEW_CUSTOMER.
			this.mainFrame.editMenuItem = new JMenuItem(this.mainFrame.translator.get("menu.newCustomer"), 67);
			this.mainFrame.editMenuItem.setActionCommand("NEW_CUSTOMER");
			this.mainFrame.editMenuItem.addActionListener(this.mainFrame.actionHandler);
			this.menu.add(this.mainFrame.editMenuItem);
			this.menu.addSeparator();
			// The report submenu holds seven report commands in four separator-divided blocks:
			// account and payee; post-dated, status and register; monthly statement; payment
			// voucher.
			this.mainFrame.reportMenu = new JMenu(this.mainFrame.translator.get("menu.newReport"));
			this.mainFrame.reportMenu.setMnemonic(82);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.accountReport"));
			this.menuItem.setActionCommand("NEW_ACCOUNT_REPORT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.payeeReport"));
			this.menuItem.setActionCommand("NEW_PAYEE_REPORT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.mainFrame.reportMenu.addSeparator();
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.postDatedChequeReport"));
			this.menuItem.setActionCommand("NEW_PDC_REPORT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.chequeStatusReport"));
			this.menuItem.setActionCommand("NEW_CHEQUE_STATUS_REPORT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.chequeRegister"));
			this.menuItem.setActionCommand("NEW_CHEQUE_REGISTER");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.mainFrame.reportMenu.addSeparator();
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.monthlyStatement"));
			this.menuItem.setActionCommand("NEW_MONTHLY_STATEMENT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.mainFrame.reportMenu.addSeparator();
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("reportFrame.paymentVoucherReport"));
			this.menuItem.setActionCommand("NEW_PAYMENT_VOUCHER_REPORT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			this.mainFrame.reportMenu.add(this.menuItem);
			this.menu.add(this.mainFrame.reportMenu);
			this.menu.addSeparator();
		}
		// Switch workspace appears in every state, with the shortcut modifier plus key 87 (VK_W).
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.switchWorkspace"), 83, null, "WORKSPACE", actionListener);
		this.menuItem.setAccelerator(KeyStroke.getKeyStroke(87, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		this.menu.add(this.menuItem);
		this.menu.addSeparator();
		// Four radio items send "CHANGE_LANG-" plus a language code. An item starts selected when
		// its code matches translator.getLanguage, ignoring case, so an unmatched language leaves
		// all four unselected.
		JMenu langMenu = new JMenu(this.mainFrame.translator.get("menu.language"));
		JRadioButtonMenuItem langMenuItem1 = new JRadioButtonMenuItem(this.mainFrame.translator.get("menu.english"));
		langMenuItem1.setActionCommand("CHANGE_LANG-EN");
		langMenuItem1.addActionListener(this.mainFrame.actionHandler);
		// The selection reflects the language at build time only, so a new bar must be built for
		// it to follow a change.
		if (this.mainFrame.translator.getLanguage().equalsIgnoreCase("EN")) {
			langMenuItem1.setSelected(true);
		}
		langMenu.add(langMenuItem1);
		langMenuItem1 = new JRadioButtonMenuItem(this.mainFrame.translator.get("menu.french"));
		langMenuItem1.setActionCommand("CHANGE_LANG-FR");
		langMenuItem1.addActionListener(this.mainFrame.actionHandler);
		if (this.mainFrame.translator.getLanguage().equalsIgnoreCase("FR")) {
			langMenuItem1.setSelected(true);
		}
		langMenu.add(langMenuItem1);
		langMenuItem1 = new JRadioButtonMenuItem(this.mainFrame.translator.get("menu.tchinese"));
		langMenuItem1.setActionCommand("CHANGE_LANG-ZH");
		if (this.mainFrame.translator.getLanguage().equalsIgnoreCase("ZH")) {
			langMenuItem1.setSelected(true);
		}
		langMenuItem1.addActionListener(this.mainFrame.actionHandler);
		langMenu.add(langMenuItem1);
		langMenuItem1 = new JRadioButtonMenuItem(this.mainFrame.translator.get("menu.schinese"));
		langMenuItem1.setActionCommand("CHANGE_LANG-GB");
		langMenuItem1.addActionListener(this.mainFrame.actionHandler);
		if (this.mainFrame.translator.getLanguage().equalsIgnoreCase("GB")) {
			langMenuItem1.setSelected(true);
		}
		langMenu.add(langMenuItem1);
		langMenu.setMnemonic(67);
		this.menu.add(langMenu);
		// When locked, a RESTART item is added hidden and stored in the static
		// MainFrame.exportMenuItem. Each locked build overwrites that field, and the item shows
		// only after something makes it visible.
		if (!LockableLayer.isUnlocked()) {
			MainFrame.exportMenuItem = createMenuItem(this.mainFrame.translator.get("menu.restart"), 82, null, "RESTART", actionListener);
			MainFrame.exportMenuItem.setVisible(false);
			this.menu.add(MainFrame.exportMenuItem);
		}
		// Quit, with shortcut key 81 (VK_Q), is left out in restricted mode.
		if (!StringUtils.isRestricted()) {
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.quit"), 81, KeyStroke.getKeyStroke(81, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "QUIT", actionListener);
			this.menu.add(this.menuItem);
		}
		// The management menu exists only when unlocked and holds list and storage commands in
		// three separator-divided groups.
		if (LockableLayer.isUnlocked()) {
			this.menu = new JMenu(this.mainFrame.translator.get("menu.management"));
			this.menu.setMnemonic(77);
			this.menuBar.add(this.menu);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.accountList"), 66, KeyStroke.getKeyStroke(66, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "ACCOUNT_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.issueTemplate"), 84, null, "ISSUE_TEMPLATE_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.templateList"), 76, null, "TEMPLATE_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.particularList"), 80, null, "PARTICULARS_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.auditCodeList"), 65, null, "AUDIT_CODE_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.backsideNoteStorage"), 78, null, "BACKSIDE_NOTE", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.itemList"), 73, null, "ITEM_LIST", actionListener);
			this.menu.add(this.menuItem);
			this.menuBar.add(this.menu);
		}
		// The tools menu is always built. When locked it holds only backup, because password,
		// recovery, restore and regular-backup items need the unlocked state.
		this.menu = new JMenu(this.mainFrame.translator.get("menu.tools"));
		this.menu.setMnemonic(84);
		if (LockableLayer.isUnlocked()) {
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.setPassword"), 80, null, "PASSWORD", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.recovery"), 79, null, "RECOVERY", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			// The cheque password pair needs both the unlocked state and
			// MainFrame.chequePasswordEnabled.
			if (MainFrame.chequePasswordEnabled) {
				this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.chequePassword"), 67, null, "CHEQUE_PASSWORD", actionListener);
				this.menu.add(this.menuItem);
				// This item reuses the "menu.recovery" label from the item above; only its
				// command, CHEQUE_RECOVERY, tells the two apart.
				this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.recovery"), 79, null, "CHEQUE_RECOVERY", actionListener);
				this.menu.add(this.menuItem);
				this.menu.addSeparator();
			}
		}
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.backup"), 66, null, "BACKUP", actionListener);
		this.menu.add(this.menuItem);
		if (LockableLayer.isUnlocked()) {
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.restore"), 82, null, "RESTORE", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("backupFrame.regularBackup"), 82, null, "REGULAR_BACKUP", actionListener);
			this.menu.add(this.menuItem);
		}
		this.menuBar.add(this.menu);
		// The settings menu exists only when unlocked. It nests an eleven-item payment-voucher
		// submenu ahead of printer, label, option, export, viewer and preference items.
		if (LockableLayer.isUnlocked()) {
			this.menu = new JMenu(this.mainFrame.translator.get("menu.settings"));
			this.menu.setMnemonic(83);
			JMenu pavMenu = new JMenu(this.mainFrame.translator.get("menu.paymentVoucher"));
			pavMenu.setMnemonic(86);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.header"), 72);
			this.menuItem.setActionCommand("PAV_HEADER");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.footer"), 70);
			this.menuItem.setActionCommand("PAV_FOOTER");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.number"), 78);
			this.menuItem.setActionCommand("PAV_NUMBER");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("paymentVoucherFrame.payToBox"), 80);
			this.menuItem.setActionCommand("PAV_PAY_TO");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("labelFrame.docLabel"), 76);
			this.menuItem.setActionCommand("PAV_LABEL");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.dateFormat2"), 68);
			this.menuItem.setActionCommand("PAV_DATE_FORMAT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("stampFrame.stamp"), 83);
			this.menuItem.setActionCommand("PAV_STAMP");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.font"), 70);
			this.menuItem.setActionCommand("PAV_FONT");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.layoutPaperSize"), 80);
			this.menuItem.setActionCommand("PAV_PAPER_SIZE");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			// This command is "ADDRESS_MARGIN", without the "PAV_" prefix its neighbours use, so
			// the handler must match it exactly as written.
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("paymentVoucherFrame.addressMargin"), 65);
			this.menuItem.setActionCommand("ADDRESS_MARGIN");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menuItem = new JMenuItem(this.mainFrame.translator.get("menu.optionBox"), 79);
			this.menuItem.setActionCommand("PAV_OPTION_BOX");
			this.menuItem.addActionListener(this.mainFrame.actionHandler);
			pavMenu.add(this.menuItem);
			this.menu.add(pavMenu);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.printer"), 80, null, "PRINTER_SETUP", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.currencyLabel"), 67, null, "CURRENCY_LABEL", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.addressLabel"), 65, null, "ADDRESS_LABEL", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.option"), 79, null, "OPTION", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("quickExportFrame.settings"), 81, null, "QUICK_EXPORT_SETTINGS", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.emailClient"), 69, null, "EMAIL_CLIENT", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.viewer"), 86, null, "VIEWER", actionListener);
			this.menu.add(this.menuItem);
			this.menu.addSeparator();
			this.menuItem = createMenuItem(this.mainFrame.translator.get("ccFrame.systemPreferences"), 83, null, "SYSTEM_PREFERENCES", actionListener);
			this.menu.add(this.menuItem);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("zoomFrame.zoom"), 90, null, "ZOOM", actionListener);
			this.menu.add(this.menuItem);
			this.menuBar.add(this.menu);
		}
		// The help menu is always built. Help content gets F1 through the string form of
		// KeyStroke.getKeyStroke.
		this.menu = new JMenu(this.mainFrame.translator.get("menu.help"));
		this.menu.setMnemonic(72);
		this.menuBar.add(this.menu);
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.helpContent"), 72, KeyStroke.getKeyStroke("F1"), "HELP", actionListener);
		this.menu.add(this.menuItem);
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.qsg"), 81, null, "QSG", actionListener);
		this.menu.add(this.menuItem);
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.onlineDocumentation"), 79, null, "ONLINE_DOC", actionListener);
		this.menu.add(this.menuItem);
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.userguide"), 85, null, "USERGUIDE", actionListener);
		this.menu.add(this.menuItem);
		this.menu.addSeparator();
		// An unlicensed copy offers REGISTER and a licensed one offers UPDATE in the same
		// position.
		if (!MainLauncher.licensed) {
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.register"), 82, null, "REGISTER", actionListener);
			this.menu.add(this.menuItem);
		} else {
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.update"), 85, null, "UPDATE", actionListener);
			this.menu.add(this.menuItem);
		}
		this.menu.addSeparator();
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.contactUs"), 67, null, "CONTACT", actionListener);
		this.menu.add(this.menuItem);
		this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.about"), 65, null, "ABOUT", actionListener);
		this.menu.add(this.menuItem);
		// Only unlicensed copies get a final order menu. It uses a bold font (style 1 is
		// Font.BOLD) in MainFrame.fontName at the default JLabel size, plus the highlight colour.
		if (!MainLauncher.licensed) {
			Font font = new JLabel().getFont();
			Font boldFont = new Font(MainFrame.fontName, 1, font.getSize());
			this.menu = new JMenu(this.mainFrame.translator.get("menu.orderNow"));
			this.menu.setFont(boldFont);
			this.menu.setForeground(ChequeColors.highlightColor);
			this.menu.setMnemonic(66);
			this.menuItem = createMenuItem(this.mainFrame.translator.get("menu.order"), 71, null, "ORDER", actionListener);
			this.menuItem.setFont(boldFont);
			this.menuItem.setForeground(ChequeColors.highlightColor);
			this.menuItem.setIcon(ImageLoader.loadIcon("images/buy-now-arrow.png"));
			// Cursor type 12 is Cursor.HAND_CURSOR, so the pointer changes over the order item.
			this.menuItem.setCursor(Cursor.getPredefinedCursor(12));
			this.menu.add(this.menuItem);
			this.menuBar.add(this.menu);
		}
		return this.menuBar;
	}

	/**
	 * Builds one item with a mnemonic key code, a command and a handler. A null keyStroke leaves
	 * the item without an accelerator.
	 */
	private static JMenuItem createMenuItem(String text, int character, KeyStroke keyStroke, String actionCommand, ActionListener handler) {
		JMenuItem item = new JMenuItem(text, character);
		item.setAccelerator(keyStroke);
		item.setActionCommand(actionCommand);
		item.addActionListener(handler);
		return item;
	}

	/**
	 * The frame supplies the translator and action handler, and it receives the items stored on it
	 * during build.
	 */
	MenuBarBuilder(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}
}
