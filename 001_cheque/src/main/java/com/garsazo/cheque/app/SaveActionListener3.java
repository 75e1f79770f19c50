/*
 * Save button handler for the PDF viewer settings dialog. It stores the trimmed field text as a
 * memo titled PDF_VIEWER for the current session's owner and commits. It then copies the path into
 * MainFrame.pdfViewerPath and closes the dialog with confirmed set. On any exception the
 * transaction is rolled back, the connection is closed and the dialog stays open.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.Memo;
import com.garsazo.cheque.ui.ConnectionManager;

final class SaveActionListener3 implements ActionListener
{
private PdfViewerSettingsDialog dialog;
SaveActionListener3(PdfViewerSettingsDialog dialog)
{
    this.dialog = dialog;
}
public final void actionPerformed(ActionEvent ae)
{
    Connection con = null;
    try
    {
        con = ConnectionManager.getConnection();
        
        Memo m = new Memo();
        m.setOwnerId(MainLauncher.sessionStore.getOwnerId());
        m.setTitle("PDF_VIEWER");
        // Trimming drops spaces left by typing or pasting. An empty field saves an empty
        // description.
        m.setDescription(dialog.pdfViewerField.getText().trim());

        m.saveOrUpdate(con);
        
        con.commit();
        con.close();
        
        // This is set only after the commit, so a failed save keeps the previous path in memory.
        MainFrame.pdfViewerPath = m.getDescription();
        dialog.confirmed = true;
        dialog.dispose();
    }
    catch(Exception e)
    {
        e.printStackTrace();
        if (con != null)
        {
            try
            {
                con.rollback();
            }
            catch(Exception e2)
            {
                e2.printStackTrace();
            }
            try
            {
                con.close();
            }
            catch(Exception e2)
            {
                e2.printStackTrace();
            }
        }
    }
}
}
