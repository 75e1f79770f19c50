package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * The <code>PasswordDialog3</code> class prompts the user to input a password. It then confirms that this password
 * matches the expected one.
 */
public final class PasswordDialog3 extends JDialog
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private JFrame frame;
   private Messages bundle;
   /**
    * Expected password, compared with String.equals, so case and spaces must match exactly.
    */
   private String password;
   private JPasswordField passwordField;
   /**
    * Package-visible so PasswordFieldListener can press it when Enter is typed in the field.
    */
   JButton okButton;

   // Status of this dialog box. This will be <code>true</code> if
   // the password entered matches the expected password and
   // <code>false</code> otherwise.

   boolean confirmed = false;

   // Register listeners for the 'Ok' and 'Cancel' buttons.
   private ActionListener okListener = new PasswordDialog3OkListener(this);

   private ActionListener cancelListener = new PasswordDialog3CancelListener(this);

   // //////////////////////////////////////////////////////////////
   // Constructors
   // //////////////////////////////////////////////////////////////
   public PasswordDialog3(JFrame frame, Messages bundle, String password)
   {
      // The dialog is modal. setVisible(true) in display blocks until the dialog is disposed, so
      // callers read isConfirmed afterwards.
      super(frame, "", true);
      this.frame = frame;
      this.bundle = bundle;
      this.password = password;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////

   // Constructs the user interface that is the password prompt
   // dialog box.
   public final void display()
   {
      setTitle(bundle.getString("documentFrame.password"));
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      // Info message.
      panel.add(new JLabel(bundle.getString("documentFrame.inputPassword1")));
      panel.add(new JLabel(bundle.getString("documentFrame.inputPassword2")));

      // Password field.
      JPanel fp2 = new JPanel();
      fp2.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      passwordField = new JPasswordField(30);
      // Enter in the field goes through okButton, so it takes the same path as clicking OK.
      passwordField.addActionListener(new PasswordFieldListener(this));
      fp2.add(passwordField);
      panel.add(fp2);

      getContentPane().add(panel, BorderLayout.CENTER);

      // 'Ok' and 'Cancel' buttons.
      getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

      pack();
      setResizable(false);
      // setLocationRelativeTo below sets the position again, centring the dialog on the frame, so
      // the final position comes from that call.
      setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit()
            .getScreenSize().height / 2 - frame.getHeight() / 2);
      setLocationRelativeTo(frame);
      // Blocks here until checkPassword or cancel disposes the dialog.
      setVisible(true);
   }

   /**
    * True only after a matching password was entered. Cancel, closing the window or a wrong entry
    * all leave it false.
    */
   public final boolean isConfirmed()
   {
      return confirmed;
   }

   // /////////////////////////////////////////////////////////
   // Local Methods
   // /////////////////////////////////////////////////////////

   // The 'Ok' button has been pressed. This method is called if
   // the 'Enter' key was pressed as well.
   final void checkPassword()
   {
      // Reset first so a failed attempt never leaves an earlier true in place.
      confirmed = false;

      // Input password does not match expected password.
      if (!(new String(passwordField.getPassword()).equals(password)))
      {
         String[] content = new String[1];
         content[0] = bundle.getString("documentFrame.incorrectPwd");
         MessageDialog dlg = new MessageDialog(frame, bundle, bundle.getString("documentFrame.password"), bundle
               .getString("documentFrame.password"), content, null, ImageLoader.loadIcon("images/info32.png"));
         // Returns without disposing, so the password dialog stays open for another try.
         dlg.setVisible(true);
         confirmed = false;
         return;
      }
      confirmed = true;
      // Disposing ends the modal wait in display.
      this.dispose();
   }

   // /////////////////////////////////////////////////////////////
   // Rendering - Creation Methods
   // /////////////////////////////////////////////////////////////

   // Constructs the buttons of this dialog box.
   private JPanel createButtonPanel()
   {
      JPanel panel = new JPanel();
      // One row with two columns, so the OK and Cancel buttons get cells of equal width.
      JPanel bp = new JPanel(new GridLayout(1, 2, 5, 5));

      // Ok button.
      okButton = new JButton(bundle.getString("button.ok"));
      okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      okButton.addActionListener(okListener);
      bp.add(okButton);

      // Cancel button.
      JButton button = new JButton(bundle.getString("button.cancel"));
      button.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
      button.addActionListener(cancelListener);
      bp.add(button);

      panel.add(bp);
      return panel;
   }

}
