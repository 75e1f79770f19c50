/*
 * Handles the Add Font button. When the modal add-font dialog returns confirmed, it copies the
 * chosen file into the font directory under its own file name, adds the display name to the font
 * box and selects it, and appends a "name%_%_%file" entry to the dialog's fontList, which reaches
 * the database only on Save.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.ChequeBook;

final class AddFontListener implements ActionListener
{
	private FontPreferencesDialog fontPreferencesDialog;
	private final JComboBox fontBox;

	AddFontListener(FontPreferencesDialog fontPreferencesDialog, JComboBox myFontBox)
	{
		this.fontPreferencesDialog = fontPreferencesDialog;
		fontBox = myFontBox;
	}

	public final void actionPerformed(ActionEvent event)
	{
		AddFontDialog addFontDialog = new AddFontDialog(fontPreferencesDialog, fontPreferencesDialog.owner, fontPreferencesDialog.messages);
		addFontDialog.showDialog();

		if (addFontDialog.isConfirmed())
		{
			try
			{
				File sourceFile = new File(addFontDialog.getFontFile());
				File destinationFile = new File(DbPatch.resolvePath("font"), sourceFile.getName());
				// A failed copy throws before the box or the list is changed.
				ChequeBook.copyFile(sourceFile, destinationFile);

				this.fontBox.addItem(addFontDialog.getFontName());
				// The selection listener records this index, which is four built-ins plus the
				// entry's position in fontList, matching the entry appended below.
				this.fontBox.setSelectedIndex(this.fontBox.getItemCount()-1);

				// append the new font to the stored font list
				if (this.fontPreferencesDialog.fontList.length()>0)
					this.fontPreferencesDialog.fontList += ":_:_:";
				this.fontPreferencesDialog.fontList += addFontDialog.getFontName() + "%_%_%" + sourceFile.getName();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
