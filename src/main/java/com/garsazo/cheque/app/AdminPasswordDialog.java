/*
 * Shows a modal dialog that asks twice for the password of the fixed login admin, plus an optional
 * security question and answer. showDialog builds the form and then blocks in setVisible until the
 * OK or Cancel listener disposes the dialog. The caller then reads isConfirmed and, when it is
 * true, the password field, question and answer. The OK listener reads both password fields and
 * sets confirmed directly, while closing from the title bar is turned off so that only the two
 * buttons end the dialog.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.ui.WrapLayout;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.TextUtils;

public final class AdminPasswordDialog
  extends JDialog
{
  JFrame owner;
  /**
   * Set only by the OK listener after both checks pass, and stays false after Cancel.
   */
  boolean confirmed = false;
  /**
   * Fixed to English here; the OK listener passes it on to its message dialogs.
   */
  Messages translator;
  JPasswordField password = new JPasswordField(20);
  JPasswordField confirmPassword = new JPasswordField(20);
  private JTextField question = new JTextField(20);
  private JTextField answer = new JTextField(20);
  
  public AdminPasswordDialog(JFrame owner)
  {
    // The true argument makes the dialog modal, so showDialog returns only after the dialog is
    // disposed.
    super(owner, "ChequePrinting.net", true);
    setIconImages(TextUtils.loadIconImages());
    translator = new Messages("en");
    this.owner = owner;
    // Closing from the title bar does nothing, which leaves OK and Cancel as the only ways out.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
  }
  
  public final void showDialog()
  {
    JTextField login = new JTextField(20);
    JButton ok = new JButton(translator.getText("button.ok"));
    JButton cancel = new JButton(translator.getText("button.cancel"));
    
    // Both texts are English literals rather than translator keys. The message uses <br> because
    // it is placed inside an HTML label.
    String title = "Assign Password for Administrator";
    String message = "Please set the password for administrator.<br>These information will be used to login ChequePrinting.net";
    

    JPanel contentPane = new JPanel(new BorderLayout());
    contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    ok.setIcon(IconLoader.loadIcon("images/ok24.png"));
    ok.addActionListener(new AdminPasswordOkListener(this));
    cancel.setIcon(IconLoader.loadIcon("images/cancel24.png"));
    cancel.addActionListener(new AdminPasswordCancelListener(this));
    
    JPanel mainPane = new JPanel();
    mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.PAGE_AXIS));
    mainPane.setBorder(new EmptyBorder(10, 10, 10, 10));
    


    JPanel titlePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
    titlePane.add(new JLabel("<html><font style='color:red;font-size:14px;font-family:" + translator.getFontName() + "'>" + title + "</font><br></html>"));
    
    mainPane.add(titlePane);
    

    JPanel messagePane = new JPanel(new FlowLayout(FlowLayout.LEADING));
    messagePane.add(new JLabel("<html><font style='color:black;font-size:10px;font-family:" + translator.getFontName() + "'>" + message + "</font><br></html>"));
    
    mainPane.add(messagePane);
    

    JPanel formPane = new JPanel(new WrapLayout());
    formPane.setBorder(new EmptyBorder(5, 5, 5, 5));
    
    formPane.add(new JLabel("Login : "));
    // The login is fixed to admin and cannot be edited; only the password, question and answer
    // come from the user.
    login.setText("admin");
    login.setEditable(false);
    formPane.add(login);
    
    formPane.add(new JLabel("Password : "));
    formPane.add(password);
    
    formPane.add(new JLabel("Confirm Password : "));
    formPane.add(confirmPassword);
    
    formPane.add(new JLabel(""));
    formPane.add(new JLabel("<html>You can set your security question and answer,<br>so that you can conveniently retrieve your password if you forget it.</html>"));
    
    formPane.add(new JLabel("Question : "));
    formPane.add(question);
    
    formPane.add(new JLabel("Answer : "));
    formPane.add(answer);
    
    mainPane.add(formPane);
    contentPane.add(mainPane, "Center");
    

    JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPane.setBorder(new EmptyBorder(10, 10, 10, 10));
    buttonPane.add(ok);
    buttonPane.add(cancel);
    

    getContentPane().add(contentPane, "Center");
    getContentPane().add(buttonPane, "South");
    pack();
    setResizable(true);
    setLocation(owner.getToolkit().getScreenSize().width / 2 - owner.getWidth() / 2, owner.getToolkit().getScreenSize().height / 2 - owner.getHeight() / 2);
    
    setLocationRelativeTo(owner);
    setVisible(true);
  }
  
  public final boolean isConfirmed()
  {
    return confirmed;
  }
  
  /**
   * Returns the field itself, so the caller reads its characters with getPassword.
   */
  public final JPasswordField getPassword()
  {
    return password;
  }
  
  /**
   * The question and answer are trimmed, so an empty string means nothing was entered.
   */
  public final String getQuestion()
  {
    return question.getText().trim();
  }
  
  public final String getAnswer()
  {
    return answer.getText().trim();
  }
}
