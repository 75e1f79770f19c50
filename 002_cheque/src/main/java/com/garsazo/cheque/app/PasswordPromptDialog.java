package com.garsazo.cheque.app;

import java.awt.BorderLayout;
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

import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * This class implements a dialog for getting passwords from the user.
 *
 */
public final class PasswordPromptDialog extends JDialog {

  private JFrame ownerFrame;
  /**
   * Copied from the account at construction; later changes to the account's hashes are not seen by
   * this dialog.
   */
  private String expectedHash;
  private String expectedHashAlt;
  private Messages strings;
  private JPasswordField passwordField;
  /**
   * Package-private so Enter in the password field can click it; it stays null until layoutDialog
   * runs.
   */
  JButton okButton;
  boolean authorized;
  private ActionListener okAction;
  private ActionListener cancelAction;
  private String enteredPassword = "";

  private Account account = new Account();


  /**
   * Constructor. Initialize the dialog.
   */
  public PasswordPromptDialog(JFrame owner, Messages strings, Account account) {
    // Modal, so the caller's layoutDialog call returns only after dispose and can then read
    // isAuthorized and getEnteredPassword.
    super(owner, "", true);  // Modal
    this.authorized = false;

    // Bind escape key with escape action
    JRootPane rootPane = this.getRootPane();
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escape, "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new PasswordPromptEscapeAction(this));

    // Listeners
    okAction = new PasswordPromptOkListener(this);
    cancelAction = new PasswordPromptCancelListener(this);

    // Assign properties
    this.ownerFrame = owner;
    this.strings = strings;
    this.expectedHash = account.getPasswordHash();
    this.expectedHashAlt = account.getPasswordHashAlt();
    this.account = account;
  }


  /**
   * Load images and layout the dialog when initializing.
   */
  public final void layoutDialog() {
    // Dialog title
    setTitle(strings.getString("ccFrame.chequeBook"));

    // Panel
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 8, 10));

    // Add header to panel
    JLabel headerLabel = SequenceGenerator.createMessageLabel("textMesg.accountInputPassword",
                                new String[] { account.getName() });
    panel.add(headerLabel);

    // Add password field
    passwordField = new JPasswordField(18);
    // Enter in the field goes through the OK button, so both paths run the same check.
    passwordField.addActionListener(new PasswordFieldEnterListener(this));
    panel.add(passwordField);

    JPanel iconPanel = new JPanel();
    iconPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    iconPanel.add(new JLabel(ImageLoader.loadIcon("images/locked32.png")));

    // Add panels to dialog
    getContentPane().add(iconPanel, BorderLayout.WEST);
    getContentPane().add(panel, BorderLayout.CENTER);


    // Button panel
    JPanel buttonPanel = new JPanel();
    // Panel to house buttons
    JPanel buttonHousePanel = new JPanel(new GridLayout(1, 2, 5, 5));

    // OK
    okButton = new JButton(strings.getString("button.ok"));
    okButton.setIcon(ImageLoader.loadIcon("images/ok16.png"));
    okButton.addActionListener(this.okAction);
    buttonHousePanel.add(okButton);

    // Cancel
    JButton cancelButton = new JButton(strings.getString("button.cancel"));
    cancelButton.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(this.cancelAction);
    buttonHousePanel.add(cancelButton);

    // Add button house to panel
    buttonPanel.add(buttonHousePanel);

    // Add button panel to dialog in the south position
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Display the dialog
    pack();
    this.setResizable(false);
    // Set the position of the window so it appears in the center of the screen
    int x = (int)ownerFrame.getToolkit().getScreenSize().getWidth() / 2
              - (int)ownerFrame.getWidth() / 2;
    int y = (int)ownerFrame.getToolkit().getScreenSize().getHeight() / 2
              - (int)ownerFrame.getHeight() / 2;
    this.setLocation(x, y);
    this.setLocationRelativeTo(ownerFrame);
    this.setVisible(true);
  }


  /**
   * Returns the value of <i>authorized</i>.
   *
   * @return <b>true</b> if the password was entered correctly;
   *         <b>false</b> otherwise
   */
  public final boolean isAuthorized() {
    return authorized;
  }


  /**
   * Check password.
   */
  final void verifyPassword() {
    // Reset first so a wrong password leaves authorized false and the dialog open for another try.
    authorized = false;

    // Check password
    String hash = "";
    String hashAlt = "";
    // Kept as plain text for the caller through getEnteredPassword, even when the check fails.
    enteredPassword = new String(passwordField.getPassword());
    hash = SequenceGenerator.hashPassword(enteredPassword);
    hashAlt = SequenceGenerator.hashPasswordAlt(enteredPassword);

    // Either hash matching is enough to authorize.
    if (!hash.equals(this.expectedHash) && !hashAlt.equals(this.expectedHashAlt)) {
      String[] messages = { strings.getString("documentFrame.incorrectPwd") };
      MessageDialog dialog = new MessageDialog(ownerFrame, strings, strings.getString("documentFrame.password"),
                                               strings.getString("documentFrame.password"), messages,
                                               null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      authorized = false;
      return;
    }

    // Password valid
    authorized = true;
    this.dispose();
  }


  /**
   * Returns the value of <i>enteredPassword</i>.
   *
   * @return The password that was entered into the field
   */
  public final String getEnteredPassword() {
    return enteredPassword;
  }

}
