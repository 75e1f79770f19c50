/*
 * On each action event, asks the owning LabelFrame to render its preview again through
 * renderPreview.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {

    private LabelFrame dialog;
    
    ReloadListener(LabelFrame dialog) {
        this.dialog = dialog;
    }
    
	public final void actionPerformed(ActionEvent e) {
        dialog.renderPreview();
    }
}
