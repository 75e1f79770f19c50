package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.NoteHelper;

/**
 * Dialog that prompts the user for a cheque number.
 */
public final class ChequeNumberDialog extends JDialog {

  private JFrame parent;
  private Messages messages;
  JTextField numberField;

  /**
   * Indicates whether the user clicked OK or Cancel.
   */
  boolean confirmed;

  /**
   * Initial cheque number value to pre-populate the field.
   */
  private String initialNumber;

  /**
   * The listeners set confirmed directly, so it stays package-private.
   */
  private ActionListener okListener = new NumberOkListener(this);
  private ActionListener cancelListener = new NumberCancelListener(this);

  public ChequeNumberDialog(JFrame parent, Messages messages, String initialNumber) {
    // Modal, so setVisible in display() blocks until the dialog is disposed. The title is set
    // later, in display().
    super(parent, "", true);

    // "Escape" to close dialog
    JRootPane rootPane = getRootPane();
    // Bound on the root pane for focused descendants, so Escape cancels whichever field has focus.
    InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    final KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    inputMap.put(escape, "escape");
    ActionMap actionMap = rootPane.getActionMap();
    actionMap.put("escape", new EscapeCancelAction2(this));

    confirmed = false;

    this.parent = parent;
    this.messages = messages;
    this.initialNumber = initialNumber;
  }

  /**
   * Build and display the dialog.
   */
  public void display() {
    setTitle(messages.getString("chequeFrame.number"));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));

    JPanel mesgPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    mesgPanel.add(
      new JLabel(messages.getString("chequeFrame.inputNumber1") + " " + messages.getString("chequeFrame.inputNumber2")));
    mainPanel.add(mesgPanel);

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
    numberField = new JTextField(15);
    // A null initialNumber shows as the text "null".
    numberField.setText("" + initialNumber);
    panel.add(numberField);
    mainPanel.add(panel);

    getContentPane().add(NoteHelper.wrapComponent(mainPanel), BorderLayout.CENTER);

    JButton okButton = new JButton(messages.getString("button.ok"));
    okButton.setIcon(IconLoader.loadIcon("images/ok16.png"));
    okButton.addActionListener(okListener);
    JButton cancelButton = new JButton(messages.getString("button.cancel"));
    cancelButton.setIcon(IconLoader.loadIcon("images/cancel16.png"));
    cancelButton.addActionListener(cancelListener);

    getContentPane().add(NoteHelper.createButtonPanel(okButton, cancelButton), BorderLayout.SOUTH);

    pack();
    setResizable(false);

    this.setLocation(
        parent.getToolkit().getScreenSize().width / 2 - parent.getWidth() / 2,
        parent.getToolkit().getScreenSize().height / 2 - parent.getHeight() / 2);

    setLocationRelativeTo(parent);

    // Returns only after the dialog is disposed: by OK with a valid number, by Cancel or by
    // Escape.
    setVisible(true);
  }

  /**
   * Was the OK button clicked?
   * @return true if so
   */
  public boolean isConfirmed() {
    return confirmed;
  }

  /**
   * Check the entered number and close the dialog if it is valid;
   * otherwise display a warning message.
   */
  /** The name ChequeOkListener uses for validateNumber. */
  void validateAndConfirm() {
    validateNumber();
  }

  void validateNumber() {
    boolean isNumber = true;
    long number = 0;

    // Blank or whitespace-only input counts as not a number. Only this check trims, so " 12" fails
    // to parse below and also gets the numberRequire message.
    if (numberField.getText().trim().length() == 0) {
      isNumber = false;
    } else {
      try {
        number = Long.parseLong(numberField.getText());

        // Accepts 0 through 9999999999. A value above 9999999999, or any negative value, gets
        // the ten-digits message and the dialog stays open. Digits beyond the long range throw
        // instead and get the numberRequire message.
        if ((number < 0) || (number > 9999999999L)) {
          String[] message = new String[1];

          message[0] = messages.getString("chequeFrame.tenDigitsOnly");
          ChequeRecord.showDialog(parent, messages.getString("chequeFrame.number"),
              messages.getString("chequeFrame.number"), message);

          return;
        }
      } catch (NumberFormatException e) {
        isNumber = false;
      }
    }

    if (!isNumber) {
      String[] message = new String[1];

      message[0] = messages.getString("chequeFrame.numberRequire");
      ChequeRecord.showDialog(parent, messages.getString("chequeFrame.number"),
          messages.getString("chequeFrame.number"), message);

      return;
    }

    try {
      // confirmed is set before dispose, so isConfirmed reads true once display() returns.
      confirmed = true;
      dispose();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Get the user-entered cheque number value.
   * @return the cheque number
   */
  public String getNumber() {
    // Returns the raw field text, unparsed and untrimmed.
    return numberField.getText();
  }
}
