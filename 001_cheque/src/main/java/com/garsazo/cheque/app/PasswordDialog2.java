/*
 * Modal dialog that asks for the old password and the new one twice, and records whether the user
 * accepted. The constructor creates the three fields, the listeners and an Escape binding.
 * buildLayout must be called next: it places those fields, wires the buttons to the listeners,
 * then blocks in setVisible until a listener or the Escape action disposes the dialog. The fields
 * and the confirmed flag are package-visible so the OK, cancel and Escape handlers can read and
 * set them.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

final class PasswordDialog2 extends JDialog
   {
     JFrame owner;
     Messages bundle;
     JPasswordField oldPassword;
     JPasswordField newPassword;
     JPasswordField confirmPassword;
     /**
      * Stays false until the OK listener accepts the input; Escape and Cancel leave it false.
      */
     boolean confirmed;
     private ActionListener okListener;
     private ActionListener cancelListener;
     /**
      * Its message field is the current password the OK listener compares against.
      */
     CommandListener document;
     
     public final void buildLayout()
       {
         setTitle(bundle.getText("documentFrame.setPassword"));
         JPanel mainPanel = new JPanel();
         mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
         mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
         JPanel fieldPanel = new JPanel(new WrapLayout());
         fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
         fieldPanel.add(new JLabel(bundle.getText("documentFrame.oldPwd") + " : "));
         fieldPanel.add(oldPassword);
         fieldPanel.add(new JLabel(bundle.getText("documentFrame.newPwd") + " : "));
         fieldPanel.add(newPassword);
         fieldPanel.add(new JLabel(bundle.getText("documentFrame.newPwd2") + " : "));
         fieldPanel.add(confirmPassword);
         mainPanel.add(fieldPanel);
         getContentPane().add(mainPanel, BorderLayout.CENTER);
         
         Container con = getContentPane();
         final PasswordDialog2 dialog = this;
         JPanel panel = new JPanel();
         
         //PANEL WITH GRIDLAYOUT
         JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
         
         // Button actions go to the listeners made in the constructor; the dialog has no handling
         // of its own for them.
         JButton okButton = new JButton(dialog.bundle.getText("button.save"));
         okButton.setIcon(IconLoader.getIcon("images/ok24.png"));
         okButton.addActionListener(dialog.okListener);
         buttonPanel.add(okButton);
         
         JButton cancelButton = new JButton(dialog.bundle.getText("button.cancel"));
         cancelButton.setIcon(IconLoader.getIcon("images/cancel24.png"));
         cancelButton.addActionListener(dialog.cancelListener);
         buttonPanel.add(cancelButton);
         panel.add(buttonPanel);
         con.add(panel, BorderLayout.SOUTH);         
         
         pack();
         setResizable(true);
         
         // Centres the owner's size on the screen. For example, a 1920-pixel-wide screen and an
         // 800-pixel owner give x = 960 - 400 = 560. setLocationRelativeTo on the next line then
         // sets the final position relative to the owner.
         int x = owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2;
         int y = owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2;
         setLocation(x, y);
         setLocationRelativeTo(owner);
         // Because the dialog is modal, this call returns only after it is disposed. Read
         // isConfirmed and the fields after buildLayout returns.
         setVisible(true);
       }
     
     public final boolean isConfirmed()
       {
         return this.confirmed;
       }
     
     public PasswordDialog2(CommandListener document, JFrame parent, Messages bundle)
       {
         // Modal, with an empty title that buildLayout replaces.
         super(parent, "", true);
         this.document = document;
         JRootPane rootPane = getRootPane();
         // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work while focus is in any of the
         // password fields.
         InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
         iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
         ActionMap aMap = rootPane.getActionMap();
         aMap.put("escape", new PasswordDialogEscapeAction(this));
         this.oldPassword = new JPasswordField(20);
         this.newPassword = new JPasswordField(20);
         this.confirmPassword = new JPasswordField(20);
         this.confirmed = false;
         this.okListener = new PasswordOkListener(this);
         this.cancelListener = new PasswordCancelListener2(this);
         owner = parent;
         this.bundle = bundle;
       }
   }
