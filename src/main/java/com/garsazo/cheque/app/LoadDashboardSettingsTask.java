/*
 * Restores the dashboard's account, range and type from stored settings, then shows the dashboard
 * with them. Each setting is read by naming the one shared DbPatch, calling insertPatch and taking
 * getPatchVersion, and an empty value keeps the current one. Database errors are swallowed, so the
 * dashboard still opens with the defaults or with whatever was read before the failure.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

final class LoadDashboardSettingsTask implements Runnable {
    private CommandDispatcher dispatcher;

    LoadDashboardSettingsTask(CommandDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        // These defaults stay when no value is stored or a lookup fails. For example, an
        // SQLException before the range lookup leaves TODAY and all.
        String range = "TODAY";
        String type = "all";
        try (Connection con = DatabaseManager.getConnection()) {
            DbPatch patch = new DbPatch();
            
            // get the last selected dashboard account ID
            patch.setPatchName("DASHBOARD_ACCOUNT_ID");
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() > 0) {
                dispatcher.frame.dashboardAccountId = Long.parseLong(patch.getPatchVersion());
            }            
            // load the account
            Account account = new Account();
            account.setId(dispatcher.frame.dashboardAccountId);
            account.load(con);
            // cannot use it - select an open account
            if ((dispatcher.frame.dashboardAccountId == -1) || (!account.getStatus().equals("OK"))) {
                ArrayList<Account> accounts = Account.loadAllChecked(con);
                accounts = Account.filterUnlocked(accounts);
                if (accounts.size() > 0) {
                    dispatcher.frame.dashboardAccountId = accounts.get(0).getId();
                }
            }

            // get the last range
            patch.setPatchName("DASHBOARD_RANGE");
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() > 0) {
                range = patch.getPatchVersion();
            }
            // get the last type
            patch.setPatchName("DASHBOARD_TYPE");
            patch.insertPatch(con);
            if (patch.getPatchVersion().length() > 0) {
                type = patch.getPatchVersion();
            }
        }
        catch (AppException ex) {
            // do nothing
        }
        catch (SQLException ex) {
            // do nothing
        }

        // This runs after the connection is closed, whether or not the try completed.
        dispatcher.frame.showDashboard(range, type);
    }
}
