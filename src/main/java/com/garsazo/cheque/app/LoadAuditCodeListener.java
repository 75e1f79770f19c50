package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * <b>Purpose:</b> shows a dialog from which audit codes can be selected.
 * <br> 
 * 
 */
final class LoadAuditCodeListener implements ActionListener {

    /**
     * parent dialog.
     */
    private ItemEditor dialog;

    /**
     * source field.
     */
    private final JTextField field;

    /**
     * creates loader.
     * @param parent parent dialog
     * @param source source field
     */
    LoadAuditCodeListener(final ItemEditor parent, final JTextField source) {
        super();
        this.dialog = parent;
        this.field = source;
    }

    /**
     * {@inheritDoc}
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent e) {

        AuditCodeChooser d = new AuditCodeChooser(this.dialog.ownerFrame, this.dialog.messages, true);
        d.showAuditCodes();
        // The field is overwritten only when the code dialog reports a load request, using the
        // chosen code's name. AuditCodeListener then copies that text into the template.
        if (d.isLoadRequested()) {
            this.field.setText(d.getCode().getName());
        }
    }

}
