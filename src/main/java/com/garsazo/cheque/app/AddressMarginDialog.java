/*
 * Shows a modal dialog where the user sets a left address margin between 0 and 50 mm, kept in the
 * database as the version text of a DbPatch named ADDRESS_MARGIN. The constructor only wires the
 * Escape key and the save and cancel listeners. showDialog builds the panels and shows the dialog,
 * and createMarginPanel loads the stored value before it creates the spinner. saveMargin reads
 * that spinner, so it works only after showDialog has run, while Escape and Cancel dispose the
 * dialog without writing anything.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;
import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.report.DbPatch;

public final class AddressMarginDialog
		extends JDialog
{
	private JFrame parentFrame;

	private ActionListener saveListener;

	private ActionListener cancelListener;

	private Messages settings;

	/**
	 * Starting spinner value, which stays 0 when the stored text is empty or the lookup throws
	 * AppException or SQLException.
	 */
	private int marginValue;

	/**
	 * Created in createMarginPanel, so it is null until showDialog has built the panel.
	 */
	private JSpinner marginSpinner;

	public AddressMarginDialog(JFrame f, Messages setting)
	{
		// Modal, so showing it blocks input to the parent frame; showDialog replaces the empty
		// title.
		super(f, "", true);

		// ESCAPE to cancel
		final JRootPane root = this.getRootPane();
		// Using the ancestor-of-focused map makes Escape work whichever component inside the
		// dialog has focus.
		final InputMap inMap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");

		final ActionMap actMap = root.getActionMap();
		actMap.put("escape", new EscapeCloseAction10(this));

		saveListener = new SaveMarginListener(this);

		cancelListener = new CancelMarginListener(this);

		parentFrame = f;
		settings = setting;

		marginValue = 0;
	}

	public final void showDialog()
	{
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));

		panel.add(SequenceGenerator.buildMessagePanel
				("textMesg.addressMargin", (String[]) null));
		setTitle(settings.getString2("paymentVoucherFrame.addressMargin"));
		// labels and fields
		panel.add(createMarginPanel());

		this.getContentPane().add(NoteHelper.wrapComponent(panel), BorderLayout.CENTER);

		final JButton saveButton = new JButton(settings.getString2("button.save"));
		saveButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
		saveButton.addActionListener(saveListener);

		final JButton cancelButton = new JButton(settings.getString2("button.cancel"));
		cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
		cancelButton.addActionListener(cancelListener);

		this.getContentPane().add(NoteHelper.createButtonPanel(
			saveButton, cancelButton), BorderLayout.SOUTH);

		this.pack();

		this.setResizable(false);

		// attempt to center the dialog relative to the parent
		this.setLocation((parentFrame.getToolkit().getScreenSize().width / 2) -
			(parentFrame.getWidth() / 2),
			(parentFrame.getToolkit().getScreenSize().height / 2) -
			(parentFrame.getHeight() / 2));

		// This call replaces the position computed just above, centring the dialog on parentFrame,
		// or on the screen if the frame is not showing.
		this.setLocationRelativeTo(parentFrame);

		// Because the dialog is modal, this call blocks until save, Cancel or Escape disposes it.
		this.setVisible(true);
	} // End showDialog

	private JPanel createMarginPanel()
	{
		final JPanel panel = new JPanel();
		panel.setLayout(new WrapLayout());
		panel.add(new JLabel(settings.getString2("paymentVoucherFrame.leftMargin") + " : "));
		final JPanel fieldPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		// Errors while loading are ignored so the dialog still opens, and the connection is closed
		// before the empty catch runs.
		try (final Connection connect = DatabaseManager.getConnection()) {
			final DbPatch patchExists = new DbPatch();
			patchExists.setPatchName("ADDRESS_MARGIN");
			patchExists.insertPatch(connect);
			// An empty text leaves marginValue as it was; for example, a stored 12 starts the
			// spinner at 12.
			if(patchExists.getPatchVersion().length() != 0) {
				marginValue = Integer.parseInt(patchExists.getPatchVersion());
			}
		}
		catch(final AppException | SQLException e)
		{
		}
		// Allows 0 to 50 in steps of 1; a stored value outside that range, such as 60, makes this
		// constructor throw IllegalArgumentException.
		final SpinnerNumberModel model = new SpinnerNumberModel(marginValue, 0, 50, 1);
		marginSpinner = new JSpinner(model);
		fieldPanel.add(marginSpinner);
		fieldPanel.add(new JLabel("mm"));
		panel.add(fieldPanel);
		return panel;
	} // End createMarginPanel

	/**
	 * Saves the spinner value as text, so 12 mm is stored as "12". The dialog closes only after
	 * the commit succeeds; on failure it stays open and the error is shown.
	 */
	final void saveMargin()
	{
		// open a database connection
		try (final Connection connect = DatabaseManager.getConnection())
		{
			final DbPatch addressMargin = new DbPatch();
			addressMargin.setPatchName("ADDRESS_MARGIN");
			addressMargin.setPatchVersion(marginSpinner.getValue().toString());

			addressMargin.save(connect);
			// commit changes to the database
			connect.commit();
			this.dispose();
		}
		catch(final Exception e)
		{
			e.printStackTrace();
			// Because try-with-resources closes the connection before this block runs, a failure
			// on close is reported here as well.
			ChequeRecord.showDialog(this, getTitle(), getTitle(), new String[] { e.toString() });
		}
	} // End saveMargin
} // End AddressMarginDialog
