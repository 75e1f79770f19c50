package com.garsazo.cheque.app;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Copies the trimmed field text into the settings name on every kind of document change, so "  Q1
 * " is stored as "Q1". Blank text stores an empty name, which generateReport rejects.
 */
final class NameFieldDocumentListener implements DocumentListener {

    private ReportFrameInitializer owner;

    /**
     * Constructs a listener for the specified document.
     *
     * @param owner the report initializer
     */
    NameFieldDocumentListener(final ReportFrameInitializer owner) {
        this.owner = owner;
    }

    /**
     * Handles update notification.
     *
     * @param event the document event
     */
    @Override
    public final void insertUpdate(final DocumentEvent event) {
        owner.frame.settings.setName((owner.frame.pathField.getText()).trim());
    }

    /**
     * Handles update notification.
     *
     * @param event the document event
     */
    @Override
    public final void removeUpdate(final DocumentEvent event) {
        owner.frame.settings.setName((owner.frame.pathField.getText()).trim());
    }

    /**
     * Handles update notification.
     *
     * @param event the document event
     */
    @Override
    public final void changedUpdate(final DocumentEvent event) {
        owner.frame.settings.setName((owner.frame.pathField.getText()).trim());
    }
}
