/*
 * Builds the application's menu bar: File, Management, Tools, Settings and Help, plus an Order
 * menu when no valid license is present. Which menus and items appear depends on
 * LockLayerFactory.isUnlocked(), MainFrame.busy and MainLauncher.licenseValid as they stand when
 * createMenuBar runs. ChequeUtils.isMac() chooses plain labels over HTML ones and leaves out Quit.
 * Every item carries an action command string that its listener dispatches on. Most items go to
 * the listener passed in, while the payment voucher submenu reports to mainWindow.actionHandler.
 * The menu and menuItem fields are scratch references, reassigned for each menu and item as it is
 * built.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.LockLayerFactory;
import com.garsazo.cheque.ui.Theme;

/**
 * Builds the main menu bar.
 */
final class MenuBarBuilder {

    private JMenuBar menuBar;
    private JMenu menu;
    private JMenuItem menuItem;

    /**
     * Supplies the localized strings and the actionHandler used by the payment voucher submenu.
     */
    private MainFrame mainWindow;

    MenuBarBuilder(MainFrame mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final JMenuBar createMenuBar(ActionListener actionListener) {
        // Create the menu bar.
        menuBar = new JMenuBar();

        // Off Mac the label is wrapped in HTML; on Mac the menu is replaced by one with the plain
        // text, and each top-level menu below follows the same pattern.
        menu = new JMenu("<html>" + mainWindow.strings.getString2("menu.file") + "</html>");
        if (ChequeUtils.isMac()) {
            menu = new JMenu(mainWindow.strings.getString2("menu.file"));
        }

        menu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(menu);

        // The mnemonic is S but the accelerator is W with the platform menu shortcut modifier
        // (Ctrl on Windows and Linux, Command on Mac).
        menuItem = createMenuItem(mainWindow.strings.getString2("menu.switchWorkspace"), KeyEvent.VK_S, null, "WORKSPACE", actionListener);
        menuItem.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
        menu.add(menuItem);

        menu.addSeparator();

        // In locked mode a Restart item is added disabled and kept in the static
        // MainFrame.printMenuItem, so it can be reached and enabled outside this builder; unlocked
        // mode has no such item.
        if (!LockLayerFactory.isUnlocked()) {
            MainFrame.printMenuItem = createMenuItem(mainWindow.strings.getString2("menu.restart"), KeyEvent.VK_R, null, "RESTART", actionListener);
            MainFrame.printMenuItem.setEnabled(false);
            menu.add(MainFrame.printMenuItem);

            menu.addSeparator();
        }

        // The Quit item, with its Q shortcut, is added only off Mac.
        if (!ChequeUtils.isMac()) {
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.quit"), KeyEvent.VK_Q, KeyStroke.getKeyStroke(
                    KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "QUIT", actionListener);
            menu.add(menuItem);
        }

        // manage menu
        if (LockLayerFactory.isUnlocked()) {
            menu = new JMenu("<html>" + mainWindow.strings.getString2("menu.management") + "</html>");
            if (ChequeUtils.isMac()) {
                menu = new JMenu(mainWindow.strings.getString2("menu.management"));
            }

            menu.setMnemonic(KeyEvent.VK_M);
            menuBar.add(menu);

            // Account list is the only Management item with an accelerator: B with the menu
            // shortcut modifier.
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.accountList"), KeyEvent.VK_B, KeyStroke.getKeyStroke(
                    KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()), "ACCOUNT_LIST", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.issueTemplate"), KeyEvent.VK_T, null, "ISSUE_TEMPLATE_LIST", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.templateList"), KeyEvent.VK_L, null, "TEMPLATE_LIST", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.particularList"), KeyEvent.VK_P, null, "PARTICULARS_LIST", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.auditCodeList"), KeyEvent.VK_A, null, "AUDIT_CODE_LIST", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.backsideNoteStorage"), KeyEvent.VK_N, null, "BACKSIDE_NOTE", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.itemList"), KeyEvent.VK_I, null, "ITEM_LIST", actionListener);
            menu.add(menuItem);

            menuBar.add(menu);
        }

        // Tools menu
        menu = new JMenu("<html>" + mainWindow.strings.getString2("menu.tools") + "</html>");
        if (ChequeUtils.isMac()) {
            menu = new JMenu(mainWindow.strings.getString2("menu.tools"));
        }

        menu.setMnemonic(KeyEvent.VK_T);

        if (LockLayerFactory.isUnlocked()) {
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.setPassword"), KeyEvent.VK_P, null, "PASSWORD", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.recovery"), KeyEvent.VK_O, null, "RECOVERY", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            // When MainFrame.busy is set, cheque-level password and recovery items follow; the
            // second reuses the menu.recovery label and mnemonic O but sends CHEQUE_RECOVERY.
            if (MainFrame.busy) {
                menuItem = createMenuItem(mainWindow.strings.getString2("menu.chequePassword"), KeyEvent.VK_C, null, "CHEQUE_PASSWORD", actionListener);
                menu.add(menuItem);

                menuItem = createMenuItem(mainWindow.strings.getString2("menu.recovery"), KeyEvent.VK_O, null, "CHEQUE_RECOVERY", actionListener);
                menu.add(menuItem);

                menu.addSeparator();
            }
        }

        // Backup is the one Tools item present whether locked or not.
        menuItem = createMenuItem(mainWindow.strings.getString2("menu.backup"), KeyEvent.VK_B, null, "BACKUP", actionListener);
        menu.add(menuItem);

        if (LockLayerFactory.isUnlocked()) {
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.restore"), KeyEvent.VK_R, null, "RESTORE", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            // Restore and regular backup both use mnemonic R and appear only when unlocked.
            menuItem = createMenuItem(mainWindow.strings.getString2("backupFrame.regularBackup"), KeyEvent.VK_R, null, "REGULAR_BACKUP", actionListener);
            menu.add(menuItem);
        }

        menuBar.add(menu);

        // The Settings menu is built only when unlocked.
        if (LockLayerFactory.isUnlocked()) {
            // Setting menu
            menu = new JMenu("<html>" + mainWindow.strings.getString2("menu.settings") + "</html>");
            if (ChequeUtils.isMac()) {
                menu = new JMenu(mainWindow.strings.getString2("menu.settings"));
            }

            menu.setMnemonic(KeyEvent.VK_S);

            // Payment voucher sub-menu
            JMenu paymentMenu = new JMenu(mainWindow.strings.getString2("menu.paymentVoucher"));
            paymentMenu.setMnemonic(KeyEvent.VK_V);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.header"), KeyEvent.VK_H);
            menuItem.setActionCommand("PAV_HEADER");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.footer"), KeyEvent.VK_F);
            menuItem.setActionCommand("PAV_FOOTER");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.number"), KeyEvent.VK_N);
            menuItem.setActionCommand("PAV_NUMBER");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("paymentVoucherFrame.payToBox"), KeyEvent.VK_P);
            menuItem.setActionCommand("PAV_PAY_TO");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("labelFrame.docLabel"), KeyEvent.VK_L);
            menuItem.setActionCommand("PAV_LABEL");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.dateFormat2"), KeyEvent.VK_D);
            menuItem.setActionCommand("PAV_DATE_FORMAT");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("stampFrame.stamp"), KeyEvent.VK_S);
            menuItem.setActionCommand("PAV_STAMP");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.font"), KeyEvent.VK_F);
            menuItem.setActionCommand("PAV_FONT");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.layoutPaperSize"), KeyEvent.VK_P);
            menuItem.setActionCommand("PAV_PAPER_SIZE");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            // Its command is ADDRESS_MARGIN, without the PAV_ prefix its neighbours use, so the
            // handler has to match that exact string.
            menuItem = new JMenuItem(mainWindow.strings.getString2("paymentVoucherFrame.addressMargin"), KeyEvent.VK_A);
            menuItem.setActionCommand("ADDRESS_MARGIN");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menuItem = new JMenuItem(mainWindow.strings.getString2("menu.optionBox"), KeyEvent.VK_O);
            menuItem.setActionCommand("PAV_OPTION_BOX");
            menuItem.addActionListener(mainWindow.actionHandler);
            paymentMenu.add(menuItem);

            menu.add(paymentMenu);

            // Printer, currency label, address label and option items follow the submenu directly
            // on Settings, each routed through the actionListener argument.
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.printer"), KeyEvent.VK_P, null, "PRINTER_SETUP", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.currencyLabel"), KeyEvent.VK_C, null, "CURRENCY_LABEL", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.addressLabel"), KeyEvent.VK_A, null, "ADDRESS_LABEL", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.option"), KeyEvent.VK_O, null, "OPTION", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            menuItem = createMenuItem(mainWindow.strings.getString2("quickExportFrame.settings"), KeyEvent.VK_Q, null, "QUICK_EXPORT_SETTINGS", actionListener);
            menu.add(menuItem);
            // The e-mail client setting (ActionDialogTask).
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.emailClient"), KeyEvent.VK_E, null, "EMAIL_CLIENT", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.viewer"), KeyEvent.VK_V, null, "VIEWER", actionListener);
            menu.add(menuItem);

            menu.addSeparator();

            menuItem = createMenuItem(mainWindow.strings.getString2("ccFrame.systemPreferences"), KeyEvent.VK_S, null, "SYSTEM_PREFERENCES", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("zoomFrame.zoom"), KeyEvent.VK_Z, null, "ZOOM", actionListener);
            menu.add(menuItem);

            menuBar.add(menu);

            // Items added to a menu that is already on the bar still show, so API settings ends up
            // last in Settings.
            menuItem = createMenuItem(mainWindow.strings.getString2("apiFrame.apiSettings"), KeyEvent.VK_A, null, "API_SETTINGS", actionListener);
            menu.add(menuItem);

            menuBar.add(menu);
        }

        // Help menu
        menu = new JMenu("<html>" + mainWindow.strings.getString2("menu.help") + "</html>");

        if (ChequeUtils.isMac()) {
            menu = new JMenu(mainWindow.strings.getString2("menu.help"));
        }

        menu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(menu);

        // The four documentation items always appear, ahead of the license-dependent block.
        menuItem = createMenuItem(mainWindow.strings.getString2("menu.qsg"), KeyEvent.VK_Q, null, "QSG", actionListener);
        menu.add(menuItem);

        menuItem = createMenuItem(mainWindow.strings.getString2("menu.videoTutorials"), KeyEvent.VK_V, null, "VIDEO_TUTORIALS", actionListener);
        menu.add(menuItem);

        menuItem = createMenuItem(mainWindow.strings.getString2("menu.onlineDocumentation"), KeyEvent.VK_O, null, "ONLINE_DOC", actionListener);
        menu.add(menuItem);

        menuItem = createMenuItem(mainWindow.strings.getString2("menu.userguide"), KeyEvent.VK_U, null, "USERGUIDE", actionListener);
        menu.add(menuItem);

        menu.addSeparator();

        // Without a valid license, trial and register items are offered, both with mnemonic R;
        // with one, Update takes their place.
        if (!MainLauncher.licenseValid) {
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.trialsLicense"), KeyEvent.VK_R, null, "TRIAL_LICENSE", actionListener);
            menu.add(menuItem);

            menuItem = createMenuItem(mainWindow.strings.getString2("menu.register"), KeyEvent.VK_R, null, "REGISTER", actionListener);
            menu.add(menuItem);
        } else {
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.update"), KeyEvent.VK_U, null, "UPDATE", actionListener);
            menu.add(menuItem);
        }

        menu.addSeparator();

        // Contact and About close the Help menu in every case.
        menuItem = createMenuItem(mainWindow.strings.getString2("menu.contactUs"), KeyEvent.VK_C, null, "CONTACT", actionListener);
        menu.add(menuItem);

        menuItem = createMenuItem(mainWindow.strings.getString2("menu.about"), KeyEvent.VK_A, null, "ABOUT", actionListener);
        menu.add(menuItem);

        if (!MainLauncher.licenseValid) {
            // The bold font is derived from the Help menu before menu is reassigned, so the Order
            // menu matches the Help font's family and size.
            Font menuFont = menu.getFont();
            Font boldMenuFont = menuFont.deriveFont(Font.BOLD);
            // Off Mac the label carries the accent colour as a hex font colour in bold HTML; on
            // Mac the plain label relies on the setFont and setForeground calls below.
            menu = new JMenu("<html><font color='#"
                    + ChequeUtils.colorToHex(Theme.accentRed) + "'><b>"
                    + mainWindow.strings.getString2("menu.orderNow") + "</b></font></html>");
            if (ChequeUtils.isMac()) {
                menu = new JMenu(mainWindow.strings.getString2("menu.orderNow"));
            }

            menu.setFont(boldMenuFont);
            menu.setForeground(Theme.accentRed);
            menu.setMnemonic(KeyEvent.VK_B);
            menuItem = createMenuItem(mainWindow.strings.getString2("menu.order"), KeyEvent.VK_G, null, "ORDER", actionListener);
            menuItem.setFont(boldMenuFont);
            menuItem.setForeground(Theme.accentRed);
            menuItem.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            menu.add(menuItem);
            menuBar.add(menu);
        }

        return menuBar;
    }

    /**
     * Builds an item with its label and mnemonic key; a null KeyStroke leaves it without an
     * accelerator, and the action command and listener route its selection.
     */
    private static JMenuItem createMenuItem(String name, int key, KeyStroke ks, String actionCmd, ActionListener actionListener) {
        JMenuItem item = new JMenuItem(name, key);
        item.setAccelerator(ks);
        item.setActionCommand(actionCmd);
        item.addActionListener(actionListener);
        return item;
    }
}
