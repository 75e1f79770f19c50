/*
 * Fills the main tool bar with seven buttons for cheque commands: new, edit, delete, print,
 * import, batch create and batch print. Each button gets an icon, a label from the inherited
 * context, a command string and a tooltip from the given localizer, and all of them share one
 * action listener. In a session that is restricted and lacks the function right, every one of
 * these buttons is disabled. Separators split the print button from the edit buttons and from the
 * import and batch buttons.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.ToolBarFactory;

final class ChequeToolBar
extends ToolBarFactory {
    private MainFrame frame;

    @Override
    protected final void populateToolBar(Messages localizer, ActionListener actionListener) {
        // This first JButton is replaced by the first createButton result, and the variable is
        // then reused for every later button.
        JButton jButton = new JButton();
        this.toolBar.setFloatable(true);
        this.toolBar.setAlignmentX(0.0f);
        // Each button repeats the same test: isRestricted() true and hasFunctionRight() false
        // disables it. A session that is not restricted, or one that holds the right, keeps every
        // button enabled.
        jButton = this.createButton(IconLoader.load("images/chequenew32.png"), this.context.getText("button.newCheque"), "CHEQUE", localizer.getText("tip.newCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        jButton = this.createButton(IconLoader.load("images/edit32.png"), this.context.getText("button.edit"), "VIEW_CHEQUE", localizer.getText("tip.editCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        jButton = this.createButton(IconLoader.load("images/delete32.png"), this.context.getText("button.delete"), "DELETE_CHEQUE", localizer.getText("tip.deleteCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        this.toolBar.addSeparator();
        jButton = this.createButton(IconLoader.load("images/chequeprint32.png"), this.context.getText("button.print"), "PRINT_CHEQUE", localizer.getText("tip.printCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        this.toolBar.addSeparator();
        // The import button is added to the bar before its enabled state is set. This still works
        // because the same object is changed after it is added.
        jButton = this.createButton(IconLoader.load("images/importCheque32.png"), this.context.getText("tip2.importCheque"), "IMPORT_CHEQUE", localizer.getText("tip.importCheque"), actionListener);
        this.toolBar.add(jButton);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        jButton = this.createButton(IconLoader.load("images/batchChequeCreate32.png"), this.context.getText("menu.batchCreateCheque"), "CHEQUE_FOR_GROUP", localizer.getText("tip.batchCreateCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        // Batch print reuses the single print tooltip key, so both buttons show the same tip.
        jButton = this.createButton(IconLoader.load("images/batchChequePrint32.png"), this.context.getText("button.batchPrint"), "BATCH_PRINT", localizer.getText("tip.printCheque"), actionListener);
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            jButton.setEnabled(false);
        }
        this.toolBar.add(jButton);
        // Glue added after the last button takes up any leftover width at the end of the bar.
        this.toolBar.add(Box.createHorizontalGlue());
    }

    private ChequeToolBar(MainFrame mainFrame) {
        this.frame = mainFrame;
    }

    /* synthetic */ ChequeToolBar(MainFrame mainFrame, byte by) {
        // Ignores the byte argument and passes the frame on to the private constructor.
        this(mainFrame);
    }
}
