/*
 * Opens the printer settings dialog, unless the session is restricted and lacks the function
 * right. In that case it shows a no-right message instead.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class PrinterSettingsAction
implements Runnable {
    private CommandDispatcher holder;

    PrinterSettingsAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Both parts of the test must hold to block the dialog; an unrestricted session opens the
        // settings whatever its rights.
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            String[] arrstring = new String[]{this.holder.frame.strings.getText("ccFrame.noRight")};
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.functionAccess"), this.holder.frame.strings.getText("ccFrame.functionAccess"), arrstring, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            PrinterSettingsDialog printerSettingsDialog = new PrinterSettingsDialog(this.holder.frame, this.holder.frame.strings);
            printerSettingsDialog.buildUi();
        }
    }
}
