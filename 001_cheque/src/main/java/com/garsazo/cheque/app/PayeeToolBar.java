/*
 * Fills the inherited toolbar with the payee buttons for new, edit, delete, address printing,
 * import, export and category. Each button but export carries an action command that is delivered
 * to the listener passed in. Export instead opens a popup through PrimaryPopupOpener when it is
 * pressed with the left button. Every button but export is disabled when the session store reports
 * a trial that is not activated.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarFactory;
import com.garsazo.cheque.ui.ToolbarButton;

final class PayeeToolBar extends ToolBarFactory {
    @Override
    protected final void populateToolBar(Messages context, ActionListener listener) {
        new JButton();
        this.toolBar.setFloatable(true);
        this.toolBar.setAlignmentX(0.0F);
        // Button labels are looked up through this.context, and tooltips through the context
        // parameter, both by message key.
        JButton newButton = this.createButton(IconLoader.loadIcon("images/payeeadd32.png"), this.context.getText("button.newPayee"),
                "NEW_CUSTOMER", context.getText("tip.newPayee"), listener);
        // A trial session without activation still sees the button, but greyed out; this check
        // repeats before each add.
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            newButton.setEnabled(false);
        }
        this.toolBar.add(newButton);
        JButton editButton = this.createButton(IconLoader.loadIcon("images/edit32.png"), this.context.getText("button.edit"),
                "EDIT_CUSTOMER", context.getText("tip.editPayee"), listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            editButton.setEnabled(false);
        }
        this.toolBar.add(editButton);
        JButton deleteButton = this.createButton(IconLoader.loadIcon("images/delete32.png"), this.context.getText("button.delete"),
                "DELETE_CUSTOMER", context.getText("tip.deletePayee"), listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            deleteButton.setEnabled(false);
        }
        this.toolBar.add(deleteButton);
        this.toolBar.addSeparator();
        JButton printAddressButton = this.createButton(IconLoader.loadIcon("images/printAddress32.png"), this.context.getText("button.printAddress"),
                "PRINT_ADDRESS", context.getText("tip.printAddress"), listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            printAddressButton.setEnabled(false);
        }
        this.toolBar.add(printAddressButton);
        JButton printAllAddressButton = this.createButton(IconLoader.loadIcon("images/printAddress32.png"), this.context.getText("button.printAllAddress"),
                "PRINT_ALL_ADDRESS", context.getText("tip.printAllAddress"), listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            printAllAddressButton.setEnabled(false);
        }
        this.toolBar.add(printAllAddressButton);
        this.toolBar.addSeparator();
        JButton importButton = this.createButton(IconLoader.loadIcon("images/importCheque32.png"), this.context.getText("button.import"),
                "IMPORT_CUSTOMER", context.getText("tip.importPayee"), listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            importButton.setEnabled(false);
        }
        this.toolBar.add(importButton);
        // Export is given no action command; its menu comes from PrimaryPopupOpener, which builds
        // the export popup and shows it below the button on a left press.
        ToolbarButton exportButton;
        (exportButton = this.createButton(IconLoader.loadIcon("images/export32.png"), this.context.getText("button.export"),
                null, context.getText("tip.exportPayee"), listener)).addMouseListener(new PrimaryPopupOpener(this.frame));
        this.toolBar.add(exportButton);
        // The category button passes an empty tooltip instead of a message key.
        JButton categoryButton = this.createButton(IconLoader.loadIcon("images/payeeCategory32.png"), this.context.getText("menu.customerCategory"),
                "CUSTOMER_CATEGORY", "", listener);
        if (MainLauncher.sessionStore.isTrial() && !MainLauncher.sessionStore.isActivated()) {
            categoryButton.setEnabled(false);
        }
        this.toolBar.add(categoryButton);
    }

    private PayeeToolBar(MainFrame frame) {
        super();
        this.frame = frame;
    }

    /**
     * The byte argument is not read; construction goes through the private constructor, which
     * stores the frame.
     */
    PayeeToolBar(MainFrame frame, byte unused) {
        this(frame);
    }

    private MainFrame frame;
}
