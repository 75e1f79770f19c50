/*
 * Mouse handler for the Start image on the welcome dialog. A click saves the dialog's showWizard
 * flag as the SHOW_WIZARD setting and commits. It then closes the welcome dialog and builds a
 * preview frame with the same strings. Hovering switches to a hand cursor and leaving restores the
 * default cursor, so the plain label behaves like a button.
 */
package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.PreviewFrame;

/**
 * Listens for the mouse action on the start button on the welcome dialog.
 */
final class StartButtonMouseListener implements MouseListener
{
private WelcomeDialog2 welcomeDialog;
StartButtonMouseListener(WelcomeDialog2 welcomeDialog)
{
    this.welcomeDialog = welcomeDialog;
}
public final void mouseClicked(final MouseEvent me)
{
    Connection con = null;
    try
    {
        con = ConnectionManager.getConnection();
        AppSettings settings = new AppSettings();
        settings.setKey("SHOW_WIZARD");
        settings.setValue(Boolean.toString(welcomeDialog.showWizard));
        // Boolean.toString writes exactly "true" or "false", the form the welcome dialog compares
        // against on its next start.
        settings.saveOrUpdate(con);

        con.commit();
        // Closing here on success makes the isClosed check in finally skip the rollback.
        con.close();

        welcomeDialog.dispose();

    	PreviewFrame previewFrame = new PreviewFrame(welcomeDialog.strings);
        previewFrame.buildLayout();        
    }
    catch(InputException inpe)
    {
        inpe.printStackTrace();
    }
    catch  (IOException ex)
    {
      ex.printStackTrace();
    }
    catch(SQLException e) {
		e.printStackTrace();
	}
    finally
    {
        // The connection is still open here only when a step before close failed. The uncommitted
        // setting is then rolled back.
        if (con != null)
        {
            try
            {
                if (!con.isClosed())
                {
                    con.rollback();
                    con.close();
                }
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
}
/**
 * Press and release are ignored. All the work happens in mouseClicked, which fires after a press
 * and release on the label.
 */
public final void mousePressed(MouseEvent me) {}
public final void mouseReleased(MouseEvent me) {}
public final void mouseEntered(MouseEvent me)
{
    me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
}
public final void mouseExited(MouseEvent me)
{
    me.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}
}
