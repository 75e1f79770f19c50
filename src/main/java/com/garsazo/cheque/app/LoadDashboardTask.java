/*
 * Reads the saved dashboard account id, range and type over one connection, then sets the account
 * id on the frame and shows the dashboard.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.AppPaths;

final class LoadDashboardTask implements Runnable {
	private CommandDispatcher owner;

	LoadDashboardTask(CommandDispatcher controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		
		// Defaults, kept when a setting is empty or loading fails: -1 for the account, "TODAY" for
		// the range, and "all" for the type.
		long accountId = -1;
		String range = "TODAY";
		String type = "all";

		try (Connection connection = ConnectionFactory.getConnection()) {
			AppPaths paths = new AppPaths();
			paths.setKey("DASHBOARD_ACCOUNT_ID");
			paths.load(connection);
			if(paths.getValue().length() > 0) {
				accountId = Long.parseLong(paths.getValue());
			}
			
			paths.setKey("DASHBOARD_RANGE");
			paths.load(connection);
			if(paths.getValue().length() > 0) {
				range = paths.getValue();
			}
			
			paths.setKey("DASHBOARD_TYPE");
			paths.load(connection);
			if(paths.getValue().length() > 0) {
				type = paths.getValue();
			}
			
		} catch (ChequeException cx1) {
		} catch(SQLException sqx) {
		}
		
		// Runs even after a swallowed database error, so the dashboard still shows, using whatever
		// values were read before the failure.
		owner.frame.dashboardAccountId = accountId; owner.frame.showDashboard(range, type);		
		
	}
	
}
