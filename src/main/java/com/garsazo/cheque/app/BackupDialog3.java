/*
 * Modal dialog that authorizes a GoogleSession, lists its backup files in a BackupListPanel and,
 * in select mode, lets the user pick one. The constructor only binds Escape and builds the
 * listeners; showDialog does the work and blocks until a listener disposes the dialog.
 * ConfirmListener3, CancelListener10 and EscapeAction11 each save the window size before
 * disposing, and only the confirm listener sets confirmed to true. The caller reads isConfirmed
 * and getResult after showDialog returns.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

public final class BackupDialog3 extends JDialog
{
   private JFrame parentFrame;
   Messages settings;
   
   private BackupListPanel listPanel;
   
   //confirmation listener - mainly used when in select mode
   
   private ActionListener selectListener;
   
   //cancel or close listener
   
   private ActionListener cancelListener;
   
   //indicates whether cancel or updates were performed
   
   boolean confirmed = false;
   
   //result of the dialog if not cancelled
   
   DriveFileEntry result;
   
   //width and height when last saved
   
   private int savedWidth = 0;
   private int savedHeight = 0;
   
   //backups present
   
   GoogleSession backupList;
   
   //select mode
   
   private boolean selectMode = false;
   
   public BackupDialog3(JFrame parentFrame,  Messages settings, boolean selectOnly)
   {
      // The third argument makes the dialog modal, which is why setVisible in showDialog does not
      // return until the dialog is disposed.
      super(parentFrame,"",true);
      
      //escape key
                   
      JRootPane rootPane = this.getRootPane();
      InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      
      KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

      // Binding on the root pane for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire
      // whichever child has focus, running EscapeAction11.
      inputMap.put(escapeKeyStroke, "escape");
      
      ActionMap actionMap = rootPane.getActionMap();
      
      actionMap.put("escape", new EscapeAction11(this));
      
      //confirmation listener
      
      selectListener = new ConfirmListener3(this, selectOnly);
      
      //cancel or close button listener
      
      cancelListener = new CancelListener10(this);
      this.parentFrame = parentFrame;
      this.settings = settings;
      // selectMode and the flag given to ConfirmListener3 come from the same argument, so the
      // buttons shown and the confirm rule always agree.
      this.selectMode = selectOnly;
   }
   
   //save the current window size on closing
   
   final void saveWindowSize()
   {
      ChequeUtils.setWindowWidth("GOOGLEDRIVE", this.getWidth());
      ChequeUtils.setWindowHeight("GOOGLEDRIVE", this.getHeight());
   }
   
   //set up and show the dialog
   
   public final void showDialog()
   {
      try
      {
        
        this.setCursor(Cursor.getPredefinedCursor(Frame.WAIT_CURSOR));
        
        // A new session is created on every showDialog call, and listFiles is called once, when
        // the panel is built.
        backupList = new GoogleSession(settings);
        
        // Authorization comes before listing files. An AppException from here on is reported in an
        // error message, and the dialog is not shown.
        backupList.authorize();
        
        this.setTitle(settings.getString2("backupFrame.googleDriveBackupList"));
        
        // The current field values act as defaults, so on first use both stay 0 and the size is
        // worked out from the packed layout below.
        savedWidth = ChequeUtils.getWindowWidth("GOOGLEDRIVE", savedWidth);
        savedHeight = ChequeUtils.getWindowHeight("GOOGLEDRIVE", savedHeight);
        
        listPanel = new BackupListPanel(this, parentFrame, backupList.listFiles());
        
        //button panel, not shown in select mode
        
        if(!selectMode)
           this.getContentPane().add(listPanel.createButtonPanel(true), BorderLayout.NORTH);
        
        //backups list
        
        this.getContentPane().add(listPanel.createListPane(), BorderLayout.CENTER);
        
        //select and cancel buttons in select mode, close button otherwise
        
        if(selectMode)
        {
           JButton selectButton = new JButton(settings.getString2("button.select"));
     
           selectButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
           
           selectButton.addActionListener(selectListener);
           
           JButton cancelButton = new JButton(settings.getString2("button.cancel"));
    
           cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));

           cancelButton.addActionListener(cancelListener);
    
          this.getContentPane().add(NoteHelper.createButtonPanel(selectButton, cancelButton), BorderLayout.SOUTH); 
          
        }
        else
        {
          JButton closeButton = new JButton(settings.getString2("button.close"));
     
          closeButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
           
          // The close button shares the confirm listener; with selectMode false, that listener
          // always sets confirmed and disposes.
          closeButton.addActionListener(selectListener);

          this.getContentPane().add(NoteHelper.createButtonPanel(closeButton), BorderLayout.SOUTH);
        }
 
        //show
       
        this.setCursor(Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR));
        
        this.pack();
        
        // A saved size is reused only when both sides are positive. Otherwise the packed width is
        // raised to at least 600 and both sides are capped to the screen minus a margin: on a
        // 1024x768 screen, a packed 500x900 dialog becomes 600x738.
        if(savedWidth > 0 && savedHeight > 0)
           this.setSize(savedWidth, savedHeight);
        else
        {
           int width = Math.max(this.getWidth(), 600);
           int height = this.getHeight();
           
           //keep the dialog within the screen
           
           if(width > (Toolkit.getDefaultToolkit().getScreenSize().width - 20))
               width = (Toolkit.getDefaultToolkit().getScreenSize().width - 20);
           
           if(height > (Toolkit.getDefaultToolkit().getScreenSize().height - 30))
               height = (Toolkit.getDefaultToolkit().getScreenSize().height - 30);
           
           this.setBounds(0,0,width,height);
        }
       
        this.setResizable(true);
        
        this.setLocation(parentFrame.getToolkit().getScreenSize().width/2 - parentFrame.getWidth()/2,parentFrame.getToolkit().getScreenSize().height/2 - parentFrame.getHeight()/2);
        
        this.setLocationRelativeTo(parentFrame);
        
        this.setVisible(true);
      
        
      }
      catch (AppException ae)
      {
          ae.printStackTrace();
          JOptionPane.showMessageDialog(parentFrame, ae.getMessage(),
                settings.getString2("backupFrame.googleDriveBackupList"), JOptionPane.ERROR_MESSAGE);
      }
      finally
      {
          // Runs on both paths, so the wait cursor set at the start is cleared even when an
          // AppException ends showDialog early.
          this.setCursor(Cursor.getPredefinedCursor(Frame.DEFAULT_CURSOR));
      }
   }
   
   public final boolean isConfirmed()
   {
       // False unless the select or close button confirmed; Escape sets it false, and the cancel
       // button leaves it unchanged.
       return confirmed;
   }
   
   public final DriveFileEntry getResult()
   {
       // Null unless something assigns it; BackupListPanel.refreshList sets it back to null, and
       // select-mode confirmation requires it to be non-null.
       return result;
   }
}
