/*
 * Copies the panel's first cheque book into a new record and opens it in an edit dialog. The
 * action unlocks the source book and passes it to SequenceGenerator.updateBalance. It then loads
 * the book's stored record by id over a short-lived connection and rewrites the copy's id, name,
 * balance and numbering before showing the dialog. The code reads and changes the panel's fields
 * directly. SQL and app errors only print a stack trace.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;

final class DuplicateChequeListener implements ActionListener {
    private ChequeBookPanel panel = null;
    
    DuplicateChequeListener(ChequeBookPanel p) {
        this.panel = p;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only the first book is duplicated, and only after unlock succeeds with the owner's key.
        // A failed unlock leaves everything unchanged.
        if (panel.books != null && panel.books.length > 0) {
            if (!(panel.books[0].unlock(panel.frame, panel.owner.messages))) {
                return;
            }
            try {
                panel.list.setSelectedIndex(panel.selectedIndex);
                
                SequenceGenerator.updateBalance(panel.books[0]);
                
                Connection conn = DatabaseManager.getConnection();
                final Account book = new Account();
                try {
                    book.setId(panel.books[0].getId());
                    book.load(conn);
                } finally {
                    // Closing in finally releases the connection even when load throws.
                    conn.close();
                }
                
                // reset values
                book.setId(-1L);
                book.setChequeBookName("(Duplicate) " + book.getChequeBookName());
                // The copy opens at the source's current balance and starts numbering where the
                // source stands. For example, a source at cheque 120 gives a copy whose initial
                // and current numbers are both 120.
                book.setOpenBalance(book.getBalance());
                book.setInitNumber(book.getCurrNumber());
                book.setCurrNumber(book.getInitNumber());
                book.setEndNumber(-1L); 
               
                final AccountDialog dlg = new AccountDialog(panel.owner, panel.frame, panel.owner.messages, book);
                dlg.buildAndShow();
                // The copy joins the list only if the dialog saved it, but the panel reloads
                // either way.
                if (dlg.getSaved()) {
                    panel.bookList.add(book);
                }
                panel.reload();
            } catch (SQLException ex) {
                ex.printStackTrace();
            } catch (AppException ex) {
                ex.printStackTrace();
            }
        }
    }
}
