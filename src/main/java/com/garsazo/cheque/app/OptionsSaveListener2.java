/*
 * Stores each option of the options dialog as a key and value row in the application settings, and
 * copies several of them into static MainFrame fields. Booleans are written as the strings TRUE or
 * FALSE, and the other options as their strings. saved is set and the dialog disposed only after
 * the final commit. Any exception is printed instead and leaves the dialog open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;

final class OptionsSaveListener2 implements ActionListener {
    private OptionsDialog2 parent;

    OptionsSaveListener2(OptionsDialog2 parent) {
        this.parent = parent;
    }

    public final void actionPerformed(ActionEvent ae) {
        OptionsDialog2 d = this.parent;
        Connection con = null;
        try {
            con = ConnectionManager.getConnection();
            // One AppSettings object is reused, so each saveOrUpdate writes the key and value set
            // just before it. A setKey without a following setValue would store the previous key's
            // value under the new key.
            AppSettings appSettings = new AppSettings();
            appSettings.setKey("PRINTED_CANNOT_EDIT");
            if (d.printedCannotEdit)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("PRINTED_CANNOT_DELETE");
            if (d.printedCannotDelete)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("DELETED_REUSE");
            if (d.reuseDeletedNumber)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            // This commit runs only when auto-commit is off. It makes the edit, delete and
            // deleted-number-reuse rules durable before the remaining settings are written.
            if (!con.getAutoCommit())
                con.commit();
            appSettings.setKey("ASTERISK");
            appSettings.setValue(d.asteriskSymbol);
            appSettings.saveOrUpdate(con);
            appSettings.setKey("STAR_PAYEE");
            if (d.starPayee)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("STAR_AMOUNT_WORD");
            if (d.starAmountWord)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("STAR_AMOUNT_NUMBER");
            if (d.starAmountNumber)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("CHEQUE_DEFAULT_DATE_COUNT");
            // The count is stored as decimal text, so 7 becomes "7". The default date listener
            // sets it to 0, 1 or 7.
            appSettings.setValue(d.defaultDateCount + "");
            appSettings.saveOrUpdate(con);
            // The running program gets the new count through the static MainFrame.selectedRow
            // without reading the stored setting back.
            MainFrame.selectedRow = d.defaultDateCount;
            appSettings.setKey("STAR_PAYEE_BA");
            appSettings.setValue(d.starPayeeBeforeAfter);
            appSettings.saveOrUpdate(con);
            appSettings.setKey("STAR_AMOUNT_WORD_BA");
            appSettings.setValue(d.starAmountWordBeforeAfter);
            appSettings.saveOrUpdate(con);
            appSettings.setKey("STAR_AMOUNT_NUMBER_BA");
            appSettings.setValue(d.starAmountNumberBeforeAfter);
            appSettings.saveOrUpdate(con);
            appSettings.setKey("PAYEE_NAME_CAPS");
            if (d.payeeNameCaps)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("AMOUNT_WORDS_CAPS");
            if (d.amountWordsCaps)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            appSettings.saveOrUpdate(con);
            appSettings.setKey("ALERT_EMPTY_DATE");
            if (d.alertEmptyDate)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            // Each alert flag is copied into its MainFrame static before its row is saved. If that
            // save then fails, the static already holds the new value while the dialog stays open.
            MainFrame.initialized = d.alertEmptyDate;
            appSettings.saveOrUpdate(con);
            appSettings.setKey("ALERT_EMPTY_PAYEE");
            if (d.alertEmptyPayee)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            // ALERT_EMPTY_PAYEE's flag goes to MainFrame.printPreview, just as ALERT_EMPTY_DATE's
            // goes to MainFrame.initialized.
            MainFrame.printPreview = d.alertEmptyPayee;
            appSettings.saveOrUpdate(con);
            appSettings.setKey("ONLY_SUFFIX");
            appSettings.setValue(d.onlySuffix);
            // MainFrame.printPolicy receives the same string that is stored under ONLY_SUFFIX.
            MainFrame.printPolicy = d.onlySuffix;
            appSettings.saveOrUpdate(con);
            appSettings.setKey("ALERT_EMPTY_AMOUNT");
            if (d.alertEmptyAmount)
                appSettings.setValue("TRUE");
            else
                appSettings.setValue("FALSE");
            // ALERT_EMPTY_AMOUNT's flag is copied to MainFrame.autoRefresh.
            MainFrame.autoRefresh = d.alertEmptyAmount;
            appSettings.saveOrUpdate(con);

            con.commit();
            con.close();
            // saved becomes true only when every write and the commit above have succeeded.
            this.parent.saved = true;
            this.parent.dispose();
        } catch (Exception evt) {
            evt.printStackTrace();
        } finally {
            // The finally block closes any connection that was obtained on every path, including
            // after an exception.
            if (con != null) {
                try {
                    con.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
