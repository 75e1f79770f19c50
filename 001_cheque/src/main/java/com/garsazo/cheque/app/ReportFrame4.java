/*
 * Window for one cheque register report, backed by a ChequeReport model that the constructor loads
 * by id and shares with its listeners through package-visible fields. The constructor binds
 * Escape, loads the report and creates the listeners, and showLater then queues interface building
 * on the Swing event thread. saveReport validates, creates or updates the stored report, commits,
 * and keeps an XML snapshot that ReportWindowAdapter compares on close to detect unsaved edits.
 * The ready flag reports whether the last save succeeded, and the print and export methods hand
 * the register to its output routines behind a wait cursor.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.model.ChequeNumbering;
import com.garsazo.cheque.model.ChequeReport;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;

public final class ReportFrame4 extends JFrame
{
	/**
	 * Parent frame: RefreshListener4 casts it to MainFrame, and EscapeCloseAction4 uses it as the
	 * event source.
	 */
	public JFrame owner;

	Messages messages;

	ChequeReport register;

	/**
	 * Set true only at the end of a successful saveReport; failed validation, a lock conflict, an
	 * exception or a refresh sets it false.
	 */
	boolean ready;

	ChequeNumbering reportTemplate;

	JTextField nameField;

	protected WindowListener windowListener;

	private ActionListener refreshListener;

	ActionListener dateListener;

	JRadioButton customRadio;

	JRadioButton currentRadio;

	JRadioButton previousRadio;

	JRadioButton todayRadio;

	JRadioButton yesterdayRadio;

	JPanel dateFieldsPanel;

	JPanel radioPanel;

	JTextField startYearField = new JTextField(4);

	JTextField startMonthField = new JTextField(2);

	JTextField startDayField = new JTextField(2);

	JTextField endYearField = new JTextField(4);

	JTextField endMonthField = new JTextField(2);

	JTextField endDayField = new JTextField(2);

	/**
	 * Holds the register XML as of the last successful save; only saveReport assigns it in this
	 * class.
	 */
	String savedSnapshot = "";

	public ReportFrame4(JFrame owner, Messages messages, long reportId)
	{
		JRootPane rootPane;

		// Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT and key 27 is VK_ESCAPE, so Escape
		// works whichever child holds focus.
		InputMap inputMap;

		(inputMap = (rootPane = getRootPane()).getInputMap(1)).put(KeyStroke.getKeyStroke(27, 0), "escape");

		ActionMap actionMap;

		(actionMap = rootPane.getActionMap()).put("escape", new EscapeCloseAction4(this));

		this.register = new ChequeReport();

		this.register.setReportId(reportId);

		Connection connection = null;

		try
		{
			connection = ConnectionManager.getConnection();

			// Load failures are only printed, and construction continues with whatever the
			// register then holds.
			this.register.load(connection);
		}
		catch (InputException ex)
		{
			InputException ex1 = ex;

			ex.printStackTrace();
		}
		catch (SQLException ex)
		{
			SQLException ex1 = ex;

			ex.printStackTrace();
		}
		finally
		{
			closeConnection(connection);
		}

		// These run after load, so they replace any generated flag or report type the load set.
		this.register.setGenerated(-1);

		this.register.setReportType("crr");

		ready = false;

		reportTemplate = new ChequeNumbering();

		nameField = new JTextField(20);

		windowListener = new ReportWindowAdapter(this);

		refreshListener = new RefreshListener4(this);

		dateListener = new DateRangeListener(this);

		this.owner = owner;

		this.messages = messages;
	}

	public final void showLater()
	{
		ReportFrameInitializer initializer;

		// The initializer runs later on the Swing event thread, not during this call.
		SwingUtilities.invokeLater(initializer = new ReportFrameInitializer(this));
	}

	public final boolean isReady()
	{
		return ready;
	}

	public final void save()
	{
		saveReport();
	}

	/**
	 * Checks run in order and stop at the first failure, which shows a single info dialog; true
	 * means all four checks passed.
	 */
	public final boolean validateInput()
	{
		boolean valid = true;

		if (nameField.getText().trim().length() == 0)
		{
			String[] lines = { messages.getText("reportFrame.nameRequired") };

			MessageDialog dialog;

			(dialog = new MessageDialog(this, messages, messages.getText("reportFrame.report"), messages.getText("reportFrame.chequeRegister"), lines, null, IconLoader.loadIcon("images/info32.png"))).setVisible(true);

			valid = false;
		}
		else if ((register.getAccountIdList().length() == 0) && (register.getAccountId() == -1L))
		{
			String[] lines = { messages.getText("reportFrame.accountRequired") };

			MessageDialog dialog;

			(dialog = new MessageDialog(this, messages, messages.getText("reportFrame.report"), messages.getText("reportFrame.chequeRegister"), lines, null, IconLoader.loadIcon("images/info32.png"))).setVisible(true);

			valid = false;
		}
		else if ((register.getStartDate().getTime() != 0L) && (register.getEndDate().getTime() != 0L) && register.getStartDate().after(register.getEndDate()))
		{
			String[] lines = { messages.getText("reportFrame.dateConflict") };

			MessageDialog dialog;

			(dialog = new MessageDialog(this, messages, messages.getText("reportFrame.report"), messages.getText("reportFrame.chequeRegister"), lines, null, IconLoader.loadIcon("images/info32.png"))).setVisible(true);

			valid = false;
		}
		else if (!(register.isShowDate() || register.isShowChequeNumber() || register.isShowPayee() || register.isShowAmount() || register.isShowParticulars() || register.isShowAuditCode() || register.isShowStatus()))
		{
			String[] lines = { messages.getText("reportFrame.atLeastOneColumn") };

			MessageDialog dialog;

			(dialog = new MessageDialog(this, messages, messages.getText("reportFrame.report"), messages.getText("reportFrame.chequeRegister"), lines, null, IconLoader.loadIcon("images/info32.png"))).setVisible(true);

			valid = false;
		}

		return valid;
	}

	public final void saveReport()
	{
		if (!validateInput())
		{
			ready = false;

			return;
		}

		Connection connection = null;

		try
		{
			connection = ConnectionManager.getConnection();

			// The generated flag is reset to 0 and the report date is stamped with now before
			// either kind of write.
			this.register.setGenerated(0);

			this.register.setReportDate(new Timestamp(Calendar.getInstance().getTimeInMillis()));

			// An id of -1 marks a report not yet stored; it gets a new id from lookupId before
			// create.
			if (this.register.getReportId() == -1L)
			{
				this.register.setReportId(ChequeAppUtils.lookupId(connection, "REPORT"));

				this.register.create(connection);

				// Reloaded after writing, so the register holds the stored row.
				this.register.load(connection);
			}
			else
			{
				// If existsOn returns false for the loaded last-update value, the update is
				// abandoned with the data-locked message. Refresh then discards this frame.
				if (!ChequeReport.existsOn(connection, this.register.getReportId(), this.register.getLastUpdate()))
				{
					String[] lines = { messages.getText("ccFrame.dataLocked") };

					MessageDialog dialog;

					(dialog = new MessageDialog(this, messages, this.reportTemplate.getRename(), this.reportTemplate.getRename(), lines, this.refreshListener, IconLoader.loadIcon("images/info32.png"), messages.getText("button.refresh"))).setVisible(true);

					this.ready = false;

					return;
				}

				this.register.update(connection);

				this.register.load(connection);
			}

			// An explicit commit is needed only when the connection is not in auto-commit mode.
			if (!connection.getAutoCommit())
			{
				connection.commit();
			}

			// The user name is appended only when the title does not already contain it, so
			// repeated saves do not add it again.
			if (this.getTitle().indexOf(this.register.getUserName()) < 0)
			{
				this.setTitle(new StringBuilder(String.valueOf(this.getTitle())).append(this.register.getUserName()).toString());
			}

			this.ready = true;
		}
		catch (InputException ex)
		{
			InputException ex1 = ex;

			// Both catch branches return, which skips the snapshot update below; the finally block
			// still closes the connection.
			ex.printStackTrace();

			this.ready = false;

			return;
		}
		catch (SQLException ex)
		{
			SQLException ex1 = ex;

			ex.printStackTrace();

			this.ready = false;

			return;
		}
		finally
		{
			closeConnection(connection);
		}

		// Reached only on success, because the lock-conflict and exception paths return first and
		// keep the old snapshot, so a later close still sees unsaved changes.
		this.savedSnapshot = this.register.toXml();
	}

	/**
	 * Accepts null, as when getConnection failed; close errors are printed and swallowed.
	 */
	private static void closeConnection(Connection connection)
	{
		if (connection == null)
		{
			return;
		}

		try
		{
			connection.close();
		}
		catch (SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	public final void recalculate()
	{
		// Cursor 3 is WAIT_CURSOR and 0 is DEFAULT_CURSOR, shown while the register prints.
		setCursor(Cursor.getPredefinedCursor(3));

		register.printReport();

		setCursor(Cursor.getPredefinedCursor(0));
	}

	public final void exportRegisterFile(String path) throws IOException
	{
		File file = new File(path);

		setCursor(Cursor.getPredefinedCursor(3));

		// The localized register title is passed to the PDF export, and an IOException from it
		// reaches the caller.
		register.exportPdf(file, messages.getText("reportFrame.chequeRegister"));

		setCursor(Cursor.getPredefinedCursor(0));
	}

	public final void exportFile(String path) throws IOException
	{
		File file = new File(path);

		setCursor(Cursor.getPredefinedCursor(3));

		register.exportHtml(file);

		setCursor(Cursor.getPredefinedCursor(0));
	}

	public final void exportCsvFile(String path)
	{
		File file = new File(path);

		setCursor(Cursor.getPredefinedCursor(3));

		register.exportXls(file);

		setCursor(Cursor.getPredefinedCursor(0));
	}

	public final void applyFilter(String filter)
	{
		register.setPassword(filter);
	}
}
