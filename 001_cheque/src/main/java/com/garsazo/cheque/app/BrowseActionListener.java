/*
 * Handles the Browse button of the PDF viewer settings dialog. It opens a file chooser limited to
 * .exe files, preselects the path already in the dialog's text field, and writes the chosen file's
 * absolute path back into that field. The dialog supplies the field, the owner frame and the
 * message strings, and nothing is saved to the database on the normal path. If the chooser work
 * throws ArrayIndexOutOfBoundsException, the handler instead stores a USE_CROSSED_THEME setting of
 * "true" and shows an informational message.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.ExtensionFileFilter;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class BrowseActionListener implements ActionListener
{
private PdfViewerSettingsDialog dialog;
BrowseActionListener(PdfViewerSettingsDialog dialog)
{
    this.dialog = dialog;
}
public final void actionPerformed(ActionEvent ae)
{
    try
    {
        JFileChooser chooser = new JFileChooser();


        ArrayList<String> exeFilterList = new ArrayList<String>();
        exeFilterList.add("exe");
        ExtensionFileFilter exeFilter = new ExtensionFileFilter(exeFilterList, "*.exe");
        chooser.setFileFilter(exeFilter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // An empty field leaves the chooser at its default directory. Otherwise the chooser opens
        // on the path currently typed.
        if (dialog.pdfViewerField.getText().length() > 0)
          chooser.setSelectedFile(new File(dialog.pdfViewerField.getText()));

        int retVal = chooser.showOpenDialog(dialog.owner);
        // Cancel, closing the chooser or an error return leaves the text field unchanged.
        if (retVal != JFileChooser.APPROVE_OPTION) {
        	return;
        }
        dialog.pdfViewerField.setText(chooser.getSelectedFile().getAbsolutePath());
    }
    catch(ArrayIndexOutOfBoundsException ie)
    {
        try
        {
            // The connection is closed in the finally block, so a failing saveOrUpdate still
            // releases it.
            Connection con = ConnectionManager.getConnection();
            try
            {
                AppSettings settings = new AppSettings();
                settings.setKey("USE_CROSSED_THEME");
                settings.setValue("true");
                settings.saveOrUpdate(con);
            }
            finally
            {
                con.close();
            }
            //now display an informational message
            String msgLines[] = {
            	dialog.strings.getText("themeFrame.conflict")
            };

            // The same error string is passed twice, together with the one-line conflict text and
            // an info icon.
            MessageDialog message = new MessageDialog(dialog.owner, dialog.strings, dialog.strings.getText("themeFrame.error"), dialog.strings.getText("themeFrame.error"), msgLines, null, IconLoader.loadIcon("images/info32.png"));
            message.setVisible(true);
            
            
        }
        catch(SQLException sqle)
        {
            // Database and input failures are only printed. The message is then skipped, because
            // it comes after the save.
            sqle.printStackTrace();
        }
        catch(InputException inpe)
        {
            inpe.printStackTrace();
        }
    }
}
}
