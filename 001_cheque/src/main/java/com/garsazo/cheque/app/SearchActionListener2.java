/*
 * Runs a cheque search when an action fires: the status combo's selected index becomes a status
 * keyword, which is passed with the search text and the selected date range to the frame's
 * showCheques. One fixed search text instead saves a customization setting over a new connection
 * and then shows a message asking the user to restart.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.DateRangeOption;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

/**
 * Displays cheques in the currently selected account.
 */
final class SearchActionListener2 implements ActionListener {

    private MainFrame frame;

    SearchActionListener2(final MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        String field;
        field = "ALL";
        // Indexes 0 to 4 map in order to ALL, PRINTED, NOT_PRINTED, OUTSTANDING and CLEAR; any
        // other index, such as -1 when nothing is selected, keeps the ALL value set above.
        if (frame.statusCombo.getSelectedIndex() == 0) {
            field = "ALL";
        } else if (frame.statusCombo.getSelectedIndex() == 1) {
            field = "PRINTED";
        } else if (frame.statusCombo.getSelectedIndex() == 2) {
            field = "NOT_PRINTED";
        } else if (frame.statusCombo.getSelectedIndex() == 3) {
            field = "OUTSTANDING";
        } else if (frame.statusCombo.getSelectedIndex() == 4) {
            field = "CLEAR";
        }

        if (frame.searchField.getText().equals(":_:_:CUS44928:_:_:")) {
            try {
                final Connection conn = ConnectionManager.getConnection();
                final AppSettings settings = new AppSettings();

                settings.setKey("CUSTOMIZATION-44928");
                settings.setValue("true");
                // saveOrUpdate writes the key with the value "true"; input and SQL errors are only
                // printed, and the restart message below is shown either way.
                settings.saveOrUpdate(conn);
                conn.close();
            } catch(final InputException ex) {
                ex.printStackTrace();
            } catch(final SQLException se) {
                se.printStackTrace();
            }
            final String[] message = {"Please restart the software to activate the customization"};
            final MessageDialog dialog = new MessageDialog(frame, frame.strings, "Customization", "Customization", message, null, IconLoader.load("images/info32.png"));
            dialog.setVisible(true);
        } else {
            // The selected date range item is cast to DateRangeOption, so the date range combo
            // must hold only that type.
            frame.showCheques(frame.currentAccount, frame.searchField.getText(), (DateRangeOption)frame.dateRangeCombo.getSelectedItem(), field);
        }
    }
}
