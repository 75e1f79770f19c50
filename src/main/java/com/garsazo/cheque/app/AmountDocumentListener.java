/*
 * Writes the parent form's nameField text to a database setting on every document event, so each
 * insertion or removal is stored at once.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.AppPaths;

/**
 * Stores the text of the dialog's search field as the "DOLLAR_-1"
 * setting whenever it changes.
 * 
 * 
 */
final class AmountDocumentListener implements DocumentListener {

    private AccountDialog owner;
    
    AmountDocumentListener(AccountDialog dialog) {
        this.owner = dialog;
    }

    public final void insertUpdate(DocumentEvent event) {
        saveAmount();
    }

    public final void removeUpdate(DocumentEvent event) {
        saveAmount();
    }

    /**
     * Attribute changes also save, so the stored value follows every kind of event the document
     * reports.
     */
    public final void changedUpdate(DocumentEvent event) {
        saveAmount();
    }

    /**
     * Each call opens its own connection, saves a new AppPaths with the fixed name and the current
     * text, and closes the connection in finally even when saving throws. Exceptions are only
     * printed and do not reach the caller.
     */
    private void saveAmount() {
        AppPaths setting;
        Connection connection = null;
        try {
            connection = ConnectionFactory.getConnection();
            setting = new AppPaths();
            setting.setName("DOLLAR_-1");
            setting.setValue(this.owner.parentForm.nameField.getText());
            setting.save(connection);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
