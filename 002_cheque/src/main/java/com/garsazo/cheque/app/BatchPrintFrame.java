/*
 * Builds a window that prints a range of cheques for one account: cheque fronts, cheque backs or
 * payment vouchers, as chosen by printMode. One of the three build methods lays out the form for
 * that mode, with its range fields and progress bar, and each adds the shared print and cancel
 * buttons. Pressing print runs printBatch. It checks the typed range, saves the numbering
 * template, loads the cheques in that range and hands them to a SequenceGenerator, which a
 * ChequeLoaderFactory runs. A one-second progressTimer, created by start, polls that worker
 * through PrintProgressListener, which finishes the print and closes the frame.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.Template;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

public final class BatchPrintFrame extends JFrame {
	JFrame parentFrame;
	Messages messages;
	final JTextField fromPageField = new JTextField(10);
	private JTextField toPageField = new JTextField(10);
	final JTextField backFromPageField = new JTextField(10);
	private JTextField backToPageField = new JTextField(10);
	final JTextField pvFromPageField = new JTextField(10);
	private JTextField pvToPageField = new JTextField(10);
	/**
	 * Shared by the front and back panels, and each of their build methods replaces it with a new
	 * bar; PrintProgressListener updates this field on every tick.
	 */
	JProgressBar progressBar;
	/**
	 * Used only by the payment-voucher panel; printBatch sets its maximum when printMode is
	 * neither 0 nor 1.
	 */
	private JProgressBar pvProgressBar;
	/**
	 * Created in start but started by printBatch only once cheques are loaded; cancel, the error
	 * path in printBatch and PrintProgressListener (once the worker is done) each stop it.
	 */
	Timer progressTimer;
	/**
	 * Worker for the current run; printBatch creates it, and PrintProgressListener reads its
	 * progress, error lists and cheques.
	 */
	SequenceGenerator batchWorker;
	/**
	 * Refers to the button from the most recently built button panel, because buildButtonPanel
	 * replaces it; printBatch disables that button while a run is active.
	 */
	private JButton printButton;
	// 0 = cheque front, 1 = cheque back, otherwise payment voucher
	int printMode = 0;
	/**
	 * printBatch sets its id to the account's template id and saves it before loading the cheques;
	 * PrintProgressListener later passes it to the print calls.
	 */
	Template chequeNumbering = new Template();
	/**
	 * Holds the cheques loaded for the range; PrintProgressListener replaces it with the worker's
	 * cheques before updating them.
	 */
	ArrayList selectedCheques = new ArrayList();

	private ActionListener printListener;
	private ActionListener cancelListener;
	Account account;
	/**
	 * Binds Escape to EscapeCloseAction4 and creates both listeners before any panel is built, so
	 * every button panel attaches the same instances. The placeholder print button keeps the field
	 * non-null until buildButtonPanel replaces it.
	 */
	public BatchPrintFrame(JFrame parentFrame, Messages messages, Account account) {
		JRootPane rootPane = this.getRootPane();
		// Condition 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape works wherever focus sits
		// in the frame; key code 27 is VK_ESCAPE.
		InputMap inputMap = rootPane.getInputMap(1);
		inputMap.put(KeyStroke.getKeyStroke(27, 0), "escape");
		ActionMap actionMap = rootPane.getActionMap();
		actionMap.put("escape", new EscapeCloseAction4(this));
		this.printListener = new PrintActionListener2(this);
		this.cancelListener = new CancelActionListener3(this);
		this.printButton = new JButton();
		this.parentFrame = parentFrame;
		this.messages = messages;
		this.account = account;
		
	}
	/**
	 * The timer is only created here, not started. It must exist before the cancel button is used,
	 * since CancelActionListener3 stops it. Building the window is scheduled on the event thread
	 * through MainFrameInitializer.
	 */
	public final void start() {
		this.progressTimer = new Timer(1000, new PrintProgressListener(this));
		SwingUtilities.invokeLater(new MainFrameInitializer(this));
	}
	/**
	 * Builds the cheque-front form and, as a side effect, sets the frame title and assigns a fresh
	 * progressBar.
	 */
	final JPanel buildBatchPrintPanel() {
		JPanel outerPanel = new JPanel();
		// Axis 3 is PAGE_AXIS, which stacks header, form and buttons top to bottom; FlowLayout(3)
		// below is LEADING alignment.
		outerPanel.setLayout(new BoxLayout(outerPanel, 3));
		String headerTitle = "textMesg.batchPrint";
		outerPanel.add(SequenceGenerator.createHeader(headerTitle, (String[]) null));
		this.setTitle(this.messages.getMessage("batchPrintFrame.batchPrint"));
		JPanel formPanel = new JPanel(new WrapLayout());
		JPanel rangePanel = new JPanel(new FlowLayout(3));
		JPanel progressPanel = new JPanel(new FlowLayout(3));
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		formPanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.chequeBook") + " : "));
		Vector accounts = new Vector();
		try {
			Connection db = ConnectionFactory.getConnection();
			accounts.addAll(Account.loadAll(db));
			db.close();
		} catch (SQLException se) {
		} catch (ChequeException ce) {
		}
		formPanel.add(new JLabel(this.account.toString() + " (A/C No.: " + this.account.getAccountNumber() + ")"));
		formPanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.printRange") + " : "));
		rangePanel.add(this.fromPageField);
		rangePanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.to")));
		rangePanel.add(this.toPageField);
		formPanel.add(rangePanel);
		formPanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.progress") + " : "));
		// The bar starts with a range of 0 to 1000; printBatch resets the maximum to the worker's
		// total once a run begins.
		this.progressBar = new JProgressBar(0, 1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		progressPanel.add(progressBar);
		formPanel.add(progressPanel);
		outerPanel.add(formPanel);
		outerPanel.add(buildButtonPanel());
		JPanel paddingPanel = new JPanel(new BorderLayout());
		// Placing the form at North keeps it at its preferred height instead of stretching it to
		// fill the frame.
		paddingPanel.add(outerPanel, "North");
		return paddingPanel;
	}
	/**
	 * Same layout as the front form, but it reads the back range fields; it also replaces the
	 * shared progressBar.
	 */
	final JPanel buildBatchPrintBackPanel() {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, 3));
		String headerTitle = "textMesg.batchPrintBack";
		outerPanel.add(SequenceGenerator.createHeader(headerTitle, (String[]) null));
		this.setTitle(this.messages.getMessage("batchPrintFrame.batchPrint"));
		JPanel formPanel = new JPanel(new WrapLayout());
		JPanel rangePanel = new JPanel(new FlowLayout(3));
		JPanel progressPanel = new JPanel(new FlowLayout(3));
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		formPanel.add(new JLabel(
				this.messages.getMessage("batchPrintFrame.chequeBook") + " : "));
		Vector accounts = new Vector();
		try {
			Connection db = ConnectionFactory.getConnection();
			accounts.addAll(Account.loadAll(db));
			db.close();
		} catch (SQLException se) {
		} catch (ChequeException ce) {
		}
		formPanel.add(new JLabel(this.account.toString() + " (A/C No.: " + this.account.getAccountNumber() + ")"));
		formPanel.add(new JLabel(this.messages
				.getMessage("batchPrintFrame.printRange") + " : "));
		rangePanel.add(this.backFromPageField);
		rangePanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.to")));
		rangePanel.add(this.backToPageField);
		formPanel.add(rangePanel);
		formPanel.add(new JLabel(
				this.messages.getMessage("batchPrintFrame.progress") + " : "));
		this.progressBar = new JProgressBar(0, 1000);
		this.progressBar.setValue(0);
		this.progressBar.setStringPainted(true);
		progressPanel.add(this.progressBar);
		formPanel.add(progressPanel);
		outerPanel.add(formPanel);
		outerPanel.add(buildButtonPanel());
		JPanel paddingPanel = new JPanel(new BorderLayout());
		paddingPanel.add(outerPanel, "North");
		return paddingPanel;
	}
	/**
	 * Voucher form with its own range fields and pvProgressBar, leaving progressBar untouched.
	 */
	final JPanel buildBatchPrintPVPanel() {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, 3));
		String headerTitle = "textMesg.batchPrintPV";
		outerPanel.add(SequenceGenerator.createHeader(headerTitle, (String[]) null));
		this.setTitle(this.messages.getMessage("batchPrintFrame.batchPrint"));
		JPanel formPanel = new JPanel(new WrapLayout());
		JPanel rangePanel = new JPanel(new FlowLayout(3));
		JPanel progressPanel = new JPanel(new FlowLayout(3));
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		formPanel.add(new JLabel(
				this.messages.getMessage("batchPrintFrame.chequeBook") + " : "));
		Vector accounts = new Vector();
		try {
			Connection db = ConnectionFactory.getConnection();
			accounts.addAll(Account.loadAll(db));
			db.close();
		} catch (SQLException se) {
		} catch (ChequeException ce) {
		}
		formPanel.add(new JLabel(this.account.toString() + " (A/C No.: " + this.account.getAccountNumber() + ")"));
		formPanel.add(new JLabel(this.messages
				.getMessage("batchPrintFrame.printRange") + " : "));
		rangePanel.add(this.pvFromPageField);
		rangePanel.add(new JLabel(this.messages.getMessage("batchPrintFrame.to")));
		rangePanel.add(this.pvToPageField);
		formPanel.add(rangePanel);
		formPanel.add(new JLabel(
				this.messages.getMessage("batchPrintFrame.progress") + " : "));
		this.pvProgressBar = new JProgressBar(0, 1000);
		this.pvProgressBar.setValue(0);
		this.pvProgressBar.setStringPainted(true);
		progressPanel.add(pvProgressBar);
		formPanel.add(progressPanel);
		outerPanel.add(formPanel);
		outerPanel.add(buildButtonPanel());
		JPanel paddingPanel = new JPanel(new BorderLayout());
		paddingPanel.add(outerPanel, "North");
		return paddingPanel;
	}
	/**
	 * Each call makes a new print button and stores it in printButton, while the listeners are the
	 * shared instances from the constructor.
	 */
	private JPanel buildButtonPanel() {
		JPanel buttonPanel = new JPanel();
		// One row of two cells with 5-pixel gaps gives the print and cancel buttons the same size.
		JPanel iconButtonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		this.printButton = new JButton(this.messages.getMessage("button.print"));
		this.printButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
		this.printButton.addActionListener(this.printListener);
		iconButtonPanel.add(printButton);
		JButton cancelButton = new JButton(this.messages.getMessage("button.cancel"));
		cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(this.cancelListener);
		iconButtonPanel.add(cancelButton);
		buttonPanel.add(iconButtonPanel);
		return buttonPanel;
	}
	/**
	 * Reads the range fields for the current printMode, rejects a bad or empty range with a
	 * message, then loads the cheques and starts printing. An empty field leaves its bound at 0,
	 * so 0 means not given. For example, from 12 and to 7 gives the invalid-range message, and two
	 * empty fields give the range-required message.
	 */
	final void printBatch() {
		try {
			int i = 0;
			long l1 = 0L;
			long l2 = 0L;
			try {
				if(this.printMode == 0) {
				if (!this.fromPageField.getText().trim().equals("")) {
					l1 = Long.parseLong(this.fromPageField.getText().trim());
				}
				if (!this.toPageField.getText().trim().equals("")) {
					l2 = Long.parseLong(this.toPageField.getText().trim());
				}
				} else if(this.printMode == 1) {
					if (!this.backFromPageField.getText().trim().equals("")) {
						l1 = Long.parseLong(this.backFromPageField.getText().trim());
					}
					if (!this.backToPageField.getText().trim().equals("")) {
						l2 = Long.parseLong(this.backToPageField.getText().trim());
					}
				} else {
					if (!this.pvFromPageField.getText().trim().equals("")) {
						l1 = Long.parseLong(this.pvFromPageField.getText().trim());
					}
					if (!this.pvToPageField.getText().trim().equals("")) {
						l2 = Long.parseLong(this.pvToPageField.getText().trim());
					}
				}
			} catch (NumberFormatException nfe) {
				// A parse failure on either field marks the range invalid, even if the other bound
				// parsed.
				i = 1;
			}
			// Order is checked only when both bounds are given; a single bound, such as from 5
			// with to left empty, goes on to loading with the other bound at 0.
			if ((l1 != 0L) && (l2 != 0L) && (l1 > l2)) {
				i = 1;
			}
			if (i != 0) {
				String[] messageLines = { this.messages.getMessage("batchPrintFrame.invalidRange") };
				MessageDialog dialog = new MessageDialog(this,
						this.messages, this.messages.getMessage("batchPrintFrame.batchPrint"),
						this.messages.getMessage("batchPrintFrame.batchPrint"), messageLines,
						null, ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);
				return;
			}
			if ((l1 == 0L) && (l2 == 0L)) {
				String[] messageLines = { this.messages.getMessage("batchPrintFrame.rangeRequire") };
				MessageDialog dialog = new MessageDialog(this,
						this.messages, this.messages.getMessage("batchPrintFrame.batchPrint"),
						this.messages.getMessage("batchPrintFrame.batchPrint"), messageLines,
						null, ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);
				return;
			}
			// The template save and the range load share one connection and are committed together
			// before it closes.
			Connection db = ConnectionFactory.getConnection();
			this.chequeNumbering.setId(this.account.getTemplateId());
			this.chequeNumbering.save(db);
			this.selectedCheques = Cheque.loadRange(db,
					this.account.getId(), l1, l2, true);
			db.commit();
			db.close();
			// An empty result stops here, before the timer or cursor change, so the form stays
			// usable.
			if (this.selectedCheques.size() == 0) {
				String[] messageLines = { this.messages.getMessage("batchPrintFrame.noCheques") };
				MessageDialog dialog = new MessageDialog(this,
						this.messages, this.messages.getMessage("batchPrintFrame.batchPrint"),
						this.messages.getMessage("batchPrintFrame.batchPrint"), messageLines,
						null, ImageLoader.loadIcon("images/info32.png"));
				dialog.setVisible(true);
				return;
			}
			// Cursor 3 is WAIT_CURSOR; the print button stays disabled until the frame is disposed
			// or the error path below re-enables it.
			setCursor(Cursor.getPredefinedCursor(3));
			this.progressTimer.start();
			this.printButton.setEnabled(false);
			DecimalFormat formatter = new DecimalFormat(
					this.account.getFormatPattern());
			this.batchWorker = new SequenceGenerator(
					this.selectedCheques, this.printMode, formatter);
			((this.printMode == 0 || this.printMode == 1) ? this.progressBar : this.pvProgressBar)
					.setMaximum(this.batchWorker.getTotal());
			ChequeLoaderFactory cl = new ChequeLoaderFactory(
					this.batchWorker);
			// ChequeLoaderFactory runs the worker, and the timer started above polls it every
			// second.
			cl.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (this.progressTimer != null) {
				this.progressTimer.stop();
			}
			setCursor(Cursor.getPredefinedCursor(0));
			this.printButton.setEnabled(true);
			String[] messageLines = { String.valueOf(ex.getMessage()) };
			MessageDialog dialog = new MessageDialog(this,
					this.messages, this.messages.getMessage("batchPrintFrame.batchPrint"),
					this.messages.getMessage("batchPrintFrame.batchPrint"), messageLines,
					null, ImageLoader.loadIcon("images/info32.png"));
			dialog.setVisible(true);
		}
	}
}
