/*
 * Shows every stored audit code in a modal, resizable dialog whose size is remembered between
 * sessions. One constructor builds a management view with a toolbar and a single Close button. The
 * other two build a load view with a load button beside Close, and each pairs its own listener and
 * Escape action classes. showDialog reads the codes from the database, assembles the panels from
 * AuditCodeListPanel, restores or computes the size, and blocks until the dialog closes. Callers
 * then read isConfirmed and getSelectedAuditCode, whose values are set outside this class.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.report.AuditCode;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class AuditCodeListDialog extends JDialog
{
    private JFrame ownerFrame;
    Messages messages;
    private AuditCodeListPanel auditList;
    private ActionListener closeListener;
    private ActionListener loadListener;
    
    /**
     * loadMode picks the layout in showDialog: false adds the toolbar and one Close button, while
     * true adds loadButton beside Close.
     */
    boolean loadMode = false;
    /**
     * Stays false unless it is set from outside this class; isConfirmed returns it.
     */
    boolean confirmed = false;
    /**
     * Must be non-null before getSelectedAuditCode is called, which reads only element 0.
     */
    AuditCode[] auditCodes;
    JButton loadButton;
    // Window dimensions
    private int savedWidth = 0;
    private int savedHeight = 0;

    
    /*----------------------------------------------------------------------------*/
    public AuditCodeListDialog(JFrame ownerFrame, Messages messages)
    {
        // Management view: Escape runs CloseAuditDialogAction, which saves the window size before
        // disposing.
        super(ownerFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new CloseAuditDialogAction(this));
 
        this.closeListener = new DialogCloseListener4(this);
        
        this.ownerFrame = ownerFrame;
        this.messages = messages;
    }

    /*----------------------------------------------------------------------------*/
    public AuditCodeListDialog(JFrame ownerFrame, Messages messages, boolean val)
    {
        // Load view; it differs from the next constructor only in its Escape action and listener
        // classes.
        super(ownerFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DialogCloseAction3(this));
 
        this.closeListener = new DialogCancelListener(this);
        this.loadListener = new DialogSaveListener(this);
        
        this.ownerFrame = ownerFrame;
        this.messages = messages;
        this.loadMode = true;
        this.loadButton = new JButton(this.messages.getString2("button.loadToDoc"));
    }

    /*----------------------------------------------------------------------------*/
    public AuditCodeListDialog(JFrame ownerFrame, Messages messages, boolean val, byte choose)
    {
        // Load view with a third set of Escape action and listener classes.
        super(ownerFrame, "", true);
        JRootPane rootPane = getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
        ActionMap actionMap = rootPane.getActionMap();
        actionMap.put("escape", new DialogCancelAction(this));
 
        this.closeListener = new DialogOkListener2(this);
        this.loadListener = new DialogConfirmListener(this);
        
        this.ownerFrame = ownerFrame;
        this.messages = messages;
        this.loadMode = true;
        this.loadButton = new JButton(this.messages.getString2("button.loadToDoc"));
    }
    
    /*----------------------------------------------------------------------------*/
    public final void showDialog()
    {
    	Connection connection = null;
    	try
        {
            // The connection is used only to load all codes into the panel. It is closed in the
            // finally block whether loading succeeds or fails, and a failure to close is only
            // printed.
            connection = DatabaseManager.getConnection();
            this.auditList = new AuditCodeListPanel(this, this.ownerFrame, AuditCode.loadAll(connection));
        }
        catch(AppException ex)
        {
             // On AppException the trace is printed and the dialog is never shown, so callers
             // still see confirmed as false.
             ex.printStackTrace();
             return;
        }
        finally
        {
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch(SQLException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        setTitle(this.messages.getString2("auditCodeFrame.auditCodeList"));
        // The current field values, zero on first use, are passed as fallbacks for when no size is
        // stored.
        this.savedWidth = ChequeUtils.getWindowWidth("AUDIT_CODE", this.savedWidth);
        this.savedHeight = ChequeUtils.getWindowHeight("AUDIT_CODE", this.savedHeight);

        if (!this.loadMode)
        {
            getContentPane().add(this.auditList.createToolbar(), BorderLayout.NORTH);
        }
        getContentPane().add(this.auditList.createListPanel(), BorderLayout.CENTER);
        
        if (this.loadMode)
        {
            this.loadButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
            this.loadButton.addActionListener(this.loadListener);
            JButton close = new JButton(this.messages.getString2("button.close"));
            close.setIcon(IconLoader.loadIcon("images/cancel16.png"));
            close.addActionListener(this.closeListener);
            getContentPane().add(NoteHelper.createButtonPanel(this.loadButton, close), BorderLayout.SOUTH);
        }
        else
        {
            JButton close = new JButton(this.messages.getString2("button.close"));
            close.setIcon(IconLoader.loadIcon("images/ok16.png"));
            close.addActionListener(this.closeListener);
            getContentPane().add(NoteHelper.createButtonPanel(close), BorderLayout.SOUTH);
        }
        
        pack();
        
        // A remembered size wins only when both dimensions are positive. Otherwise the packed size
        // is widened to at least 600 pixels and clamped to the screen minus 20 by 30, so a 450 by
        // 900 pack on a 1366 by 768 screen becomes 600 by 738.
        if (this.savedWidth > 0 && this.savedHeight > 0)
        {
            setSize(this.savedWidth, this.savedHeight);
        }
        else
        {
            int width = Math.max(getWidth(), 600); 
            int height = getHeight();
                  
            if (width > Toolkit.getDefaultToolkit().getScreenSize().width - 20)
                width = Toolkit.getDefaultToolkit().getScreenSize().width - 20;
                  
            if (height > Toolkit.getDefaultToolkit().getScreenSize().height - 30)
                height = Toolkit.getDefaultToolkit().getScreenSize().height - 30;
                  
            setBounds(0, 0, width, height); 
        }
        setResizable(true);
                
        setLocation(this.ownerFrame.getToolkit().getScreenSize().width / 2 - this.ownerFrame.getWidth() / 2, this.ownerFrame.getToolkit().getScreenSize().height / 2 - this.ownerFrame.getHeight() / 2);
        setLocationRelativeTo(this.ownerFrame);
        // setVisible blocks here until a listener or Escape disposes the modal dialog.
        setVisible(true);
    }
    /*----------------------------------------------------------------------------*/
    final void saveWindowSize() {
        // Stores the current size under AUDIT_CODE so that the next showDialog can restore it;
        // CloseAuditDialogAction calls this.
        ChequeUtils.setWindowWidth("AUDIT_CODE", getWidth());
        ChequeUtils.setWindowHeight("AUDIT_CODE", getHeight());
    }
    /*----------------------------------------------------------------------------*/
    public final AuditCode getSelectedAuditCode()
    {
        // Returns the first element of auditCodes, or null when that slot is empty.
        if (this.auditCodes[0] != null)  return this.auditCodes[0];
        else  return null;
    }
    
    /*----------------------------------------------------------------------------*/
    public final boolean isConfirmed()
    {
        return this.confirmed;
    }
}
