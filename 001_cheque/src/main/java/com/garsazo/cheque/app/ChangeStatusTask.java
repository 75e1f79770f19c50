package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Cheque;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

/**
 * Sets the status of every cheque whose id is in searchTerms to the text after "CHANGE_STATUS-" in
 * the command.
 */
final class ChangeStatusTask implements Runnable {
    private CommandDispatcher frame;
    private final String command;
    
    ChangeStatusTask(CommandDispatcher paramActionCommandListener, String paramString) {
        this.frame = paramActionCommandListener;
        this.command = paramString;
    }
    
    @Override
    public final void run() {
        this.frame.frame.setCursor(Cursor.getPredefinedCursor(3));
        try {
            Connection localConnection = ConnectionManager.getConnection();
            // For example "CHANGE_STATUS-X" gives "X".
            String str = TextUtils.replace(this.command, "CHANGE_STATUS-", "");
            for (int i = 0; i < this.frame.frame.searchTerms.length; i++) {
                // Blank terms are skipped; others must parse as int.
                if (this.frame.frame.searchTerms[i].trim().length() > 0) {
                    Cheque localCheque = new Cheque();
                    localCheque.setId(Integer.parseInt(this.frame.frame.searchTerms[i]));
                    localCheque.save(localConnection);
                    localCheque.setStatus(str);
                    localCheque.update(localConnection);
                }
            }
            localConnection.close();
            // Auto refresh starts only when every cheque was updated; a SQL or input failure skips
            // it.
            this.frame.frame.startAutoRefresh();
        } catch (SQLException localSQLException) {
        } catch (InputException localInputException) {
        }
        // Selection returns to the first row and the cursor resets on both paths.
        this.frame.frame.selectionModel.setSelectionInterval(0, 0);
        this.frame.frame.setCursor(Cursor.getPredefinedCursor(0));
    }
}
