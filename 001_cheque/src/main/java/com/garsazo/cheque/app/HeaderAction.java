package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.IconLoader;

final class HeaderAction
implements Runnable {
    private ActionCommandListener holder;

    HeaderAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // This checks the access right alone, unlike the function-right actions. It therefore
        // refuses restricted and unrestricted sessions alike.
        if (!MainLauncher.sessionStore.hasAccessRight()) {
            String[] arrstring = new String[]{this.holder.frame.resourceBundle.getText("ccFrame.noRight")};
            MessageDialog messageDialog = new MessageDialog(this.holder.frame, this.holder.frame.resourceBundle, this.holder.frame.resourceBundle.getText("ccFrame.functionAccess"), this.holder.frame.resourceBundle.getText("ccFrame.functionAccess"), arrstring, null, IconLoader.load("images/info32.png"));
            messageDialog.setVisible(true);
        } else {
            HeaderDialog headerDialog = new HeaderDialog(this.holder.frame, this.holder.frame.resourceBundle);
            headerDialog.showDialog();
        }
    }
}
