package com.garsazo.cheque.app;

import java.sql.Connection;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.DatabaseManager;

/**
 * Listens for text changes in the rate field and immediately
 * stores the new value in the DOLLAR_-1 database patch record.
 */
final class DollarRateDocumentListener
	implements DocumentListener
{
	/** Owner account form. */
	private AccountDialog owner;

	/**
	 * Create a new instance.
	 * @param owner parent dialog
	 */
	DollarRateDocumentListener(AccountDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * When the text field is updated - save rate.
	 * @param e event
	 */
	public final void insertUpdate(DocumentEvent e)
	{
		saveRate();
	}

	/**
	 * When the text field is updated - save rate.
	 * @param e event
	 */
	public final void removeUpdate(DocumentEvent e)
	{
		saveRate();
	}

	/**
	 * When the text field is updated - save rate.
	 * @param e event
	 */
	public final void changedUpdate(DocumentEvent e)
	{
		saveRate();
	}

	/** Save rate. */
	private void saveRate()
	{
		// store value.
		try
		{
			// Every edit opens a connection and saves, so partial or empty text is stored as
			// typed.
			Connection connection = DatabaseManager.getConnection();
			try
			{
				DbPatch patch = new DbPatch();
				patch.setPatchName("DOLLAR_-1");
				// The rate is kept as the patch version string, exactly as it appears in the field.
				patch.setPatchVersion(owner.parentForm.nameField.getText());
				patch.save(connection);
			}
			finally
			{
				connection.close();
			}
		}
		catch (Exception e)
		{
			// failures are ignored; the rate is simply not stored
		}
	}
}
