/*
 * Records a deposit for the account shown in an AccountDialog and refreshes that dialog's balance
 * field. The handler first runs a DepositDialog. Only a confirmed, non-zero amount goes on to one
 * transaction that inserts the deposit and writes the new balance, after which MainFrame is told
 * of the added total. A second connection then reloads the account so the field shows the stored
 * balance, whether the transaction committed or was rolled back.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;

import javax.swing.JTextField;

import com.garsazo.cheque.dao.DepositDao;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Deposit;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.Theme;

/**
 * Action listener that opens a DepositDialog to let the user enter deposit details,
 * then records the deposit and updates the account balance.
 */
final class TransactionSaveListener implements ActionListener
{
    private AccountDialog parent;
    private final JTextField balanceField;
    private final DecimalFormat format;

    TransactionSaveListener(AccountDialog parent, JTextField balanceField, DecimalFormat format)
    {
        this.parent = parent;
        this.balanceField = balanceField;
        this.format = format;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        DepositDialog dd = new DepositDialog(parent.owner, parent.messages, parent.parentForm.title);
        dd.showDialog();

        // Nothing is written or refreshed when the dialog was not confirmed.
        if (!dd.isConfirmed()) return;

        double total = dd.getAmount();
        Timestamp ts = dd.getDate();
        String description = dd.getDescription();

        // A zero amount also returns early. Negative amounts pass through and lower the balance.
        if (total == 0.0) return;

        Connection conn = DatabaseManager.getConnection();
        try
        {
            conn.setAutoCommit(false);

            Deposit deposit = new Deposit();
            // The deposit carries the account's id, which ties it to this account.
            deposit.setId(parent.account.getId());
            deposit.setAmount(total);
            deposit.setDate(ts);
            deposit.setDescription(description);

            DepositDao depositDao = new DepositDao();
            depositDao.insert(conn, deposit);

            // Built from the in-memory balance: 120.50 plus 30.00 stores 150.50. The insert and
            // this update commit together or roll back together.
            double newBalance = parent.account.getBalance() + total;
            Account.updateBalance(conn, parent.account.getId(), newBalance);

            conn.commit();

            // Runs only after a successful commit, since any exception above jumps past it.
            MainFrame.addAccountTotal(parent.account, total);
        }
        catch (AppException ex)
        {
            ex.printStackTrace();
            if (conn != null)
            {
                try { conn.rollback(); }
                catch (SQLException re) { re.printStackTrace(); }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            if (conn != null)
            {
                try { conn.rollback(); }
                catch (SQLException re) { re.printStackTrace(); }
            }
        }
        finally
        {
            try
            {
                // Autocommit is restored before the connection is closed.
                conn.setAutoCommit(true);
                conn.close();
            }
            catch (SQLException ce) { ce.printStackTrace(); }
        }

        // Update balance display and colour
        Connection conn2 = null;
        try
        {
            conn2 = DatabaseManager.getConnection();
            Account a = new Account();
            a.setId(parent.account.getId());
            // Reloading from the database, rather than using newBalance, makes the field match
            // what is actually stored, including after a rollback.
            a.load(conn2);
            parent.account.setBalance(a.getBalance());
            balanceField.setText(format.format(parent.account.getBalance()));
            // A negative balance such as -50.00 is drawn in the error colour, while zero or more
            // uses the normal text colour.
            if (parent.account.getBalance() < 0)
                balanceField.setForeground(Theme.errorColor);
            else
                balanceField.setForeground(Theme.textColor);
        }
        catch (AppException e) { e.printStackTrace(); }
        finally
        {
            if (conn2 != null)
            {
                try { conn2.close(); }
                catch (SQLException ce) { ce.printStackTrace(); }
            }
        }
    }
}
