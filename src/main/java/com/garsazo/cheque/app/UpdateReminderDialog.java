/*
 * Shows a modal reminder with three choices: update now, remind later, or do not remind again.
 * Update now and remind later both call remindLater, which saves today's date under
 * LAST_UPDATE_REMINDER_DATE and disposes the dialog. Do-not-remind saves DISABLE_UPDATE_REMINDER
 * instead. Closing the window is routed to remindLater as well.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class UpdateReminderDialog extends JDialog {

	public UpdateReminderDialog(final JFrame parent, final Messages bundle) {
		super(parent, "", true);
		setTitle(bundle.getString2("updateFrame.title"));
		final JPanel iconPanel = new JPanel();
		iconPanel.add(new JLabel(IconLoader.loadIcon("images/icon_96x96.png")));
		// The fixed 230 px body width makes the HTML label wrap the title and message rather than
		// stretch them across one long line.
		final JLabel messageLabel = new JLabel(
				 "<html>" + 
				 "<body style='width: 230px;'>" + 
				 "<b>" + bundle.getString2("updateFrame.title") + "</b><br><br>" + 
				 bundle.getString2("updateFrame.mesg") + "<br>"
				 + "<br></body></html>");
		final JPanel messagePanel = new JPanel();
		messagePanel.setOpaque(true);
		messagePanel.add(messageLabel);
		final JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.add(iconPanel, BorderLayout.WEST);
		centerPanel.add(messagePanel, BorderLayout.CENTER);
		this.getContentPane().add(NoteHelper.wrapComponent(centerPanel), BorderLayout.CENTER);
		final JButton updateButton = new JButton(bundle.getString2("menu.update"));
		updateButton.setIcon(IconLoader.loadIcon("images/update16.png"));
		// The parent is passed so the listener can start the update check on it after this dialog
		// closes.
		updateButton.addActionListener(new UpdateReminderNowListener(this, parent));
		final JButton remindLaterButton = new JButton(bundle.getString2("updateFrame.remindLater"));
		remindLaterButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		remindLaterButton.addActionListener(new RemindLaterListener(this));
		final JButton dontRemindButton = new JButton(bundle.getString2("updateFrame.dontRemind"));
		dontRemindButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		dontRemindButton.addActionListener(new DontRemindListener(this));
		final JPanel buttonPanel = new JPanel();
		buttonPanel.add(updateButton);
		buttonPanel.add(remindLaterButton);
		buttonPanel.add(dontRemindButton);
		// ReminderWindowListener calls remindLater, which disposes the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new ReminderWindowListener(this));
		this.getContentPane().add(NoteHelper.createButtonPanel(updateButton, remindLaterButton, dontRemindButton), BorderLayout.SOUTH);
		this.pack();
		this.setLocationRelativeTo(parent);
	}

	/**
	 * Saves today's date and closes the dialog. The remind-later button, the window close and the
	 * update-now button all call it.
	 */
	final void remindLater() {
		
		 try (final Connection connection = DatabaseManager.getConnection()) {
	         final DbPatch patch = new DbPatch();
	         patch.setPatchName("LAST_UPDATE_REMINDER_DATE");
	         // The date is written as eight digits, year then month then day, so later dates sort
	         // after earlier ones as plain strings.
	         final String now = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
	         patch.setPatchVersion(now);
	         patch.save(connection);
	     }
		 catch (AppException | SQLException ex2) {
			 ex2.printStackTrace();
		 }
		 this.dispose();
	}
}
