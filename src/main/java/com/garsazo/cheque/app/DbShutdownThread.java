/*
 * Runs as a thread that checks the lock layer first and, when it is locked, returns without
 * touching the database. Otherwise it releases the launcher's lock state and sends a Shutdown
 * statement over a fresh connection before closing both. Any exception is printed and swallowed.
 */
package com.garsazo.cheque.app;

import java.sql.Connection;
import java.sql.PreparedStatement;

import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.LockLayerFactory;

final class DbShutdownThread extends Thread 
{
		@Override
		public final void run()
		{
			try
			{
				boolean locked = LockLayerFactory.isLocked();
				if (locked)
				{
					return;
				}
				else
				{
					System.out.println("DB Unlocked and Shutdown");
					MainLauncher.lockState.release();
					Connection conn = DatabaseManager.getConnection();
					PreparedStatement pstmt = conn.prepareStatement("Shutdown");
					// A client (working mode CLIENT) leaves the server's database open.
					if (!"CLIENT".equalsIgnoreCase(MainLauncher.localeName))
					pstmt.executeUpdate();
					pstmt.close();
					conn.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
