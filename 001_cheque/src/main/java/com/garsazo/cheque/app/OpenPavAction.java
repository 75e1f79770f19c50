package com.garsazo.cheque.app;

final class OpenPavAction
implements Runnable {
    private ActionCommandListener holder;

    OpenPavAction(ActionCommandListener instance) {
        this.holder = instance;
    }

    @Override
    public final void run() {
        // Opens the numbering dialog with the fixed "pav" argument. No rights check is made.
        NumberingDialog numberingDialog = new NumberingDialog(this.holder.frame, this.holder.frame.resourceBundle, "pav");
        numberingDialog.showDialog();
    }
}
