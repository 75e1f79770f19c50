/*
 * Runs as a dispatcher command that reads the session store's restriction flag and function right
 * before opening the template list dialog. Only a restricted session without the function right is
 * refused with an info message. Any other session gets the list, shown through showTemplateList.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class TemplateAction
implements Runnable {
    /**
     * Dispatcher whose frame and string table serve both outcomes.
     */
    private CommandDispatcher holder;

    TemplateAction(CommandDispatcher instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Restricted sessions without the function right get the refusal message. Every other
        // session opens the template dialog.
        if (MainLauncher.sessionStore.isRestricted() && !MainLauncher.sessionStore.hasFunctionRight()) {
            String[] arrstring = new String[]{this.holder.frame.strings.getText("ccFrame.noRight")};
            // Title and heading both use the function access text.
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.strings, this.holder.frame.strings.getText("ccFrame.functionAccess"), this.holder.frame.strings.getText("ccFrame.functionAccess"), arrstring, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            TemplateListDialog templateDialog = new TemplateListDialog(this.holder.frame, this.holder.frame.strings);
            templateDialog.showTemplateList();
        }
    }
}
