/*
 * Toggles an account's bearer flag from a check box and enables or disables the related controls
 * to match. With bearer on, the load and add buttons and the fixed box become usable. With bearer
 * off, they are disabled, the fixed box is cleared and the amount is reset to a formatted zero.
 * The amount field is disabled in both branches, and the owner is repainted after each change.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

final class BearerCheckListener implements ActionListener {

  private AccountDialog owner;

  private final JCheckBox bearerBox;

  private final JButton loadButton;

  private final JButton addButton;

  private final JTextField payeeField;

  private final JCheckBox fixedBox;

  private final JTextField amountField;

  private final DecimalFormat amountFormat;

  BearerCheckListener(AccountDialog owner,
                      final JCheckBox bearerBox, final JButton loadButton,
                      final JButton addButton, final JTextField payeeField,
                      final JCheckBox fixedBox, final JTextField amountField,
                      final DecimalFormat amountFormat) {
    this.owner = owner;

    this.bearerBox = bearerBox;

    this.loadButton = loadButton;

    this.addButton = addButton;

    this.payeeField = payeeField;

    this.fixedBox = fixedBox;

    this.amountField = amountField;

    this.amountFormat = amountFormat;
  }

  public final void actionPerformed(ActionEvent e) {
    if (bearerBox.isSelected()) {
      owner.account.setBearer(true);
      loadButton.setEnabled(true);
      addButton.setEnabled(true);
      // Only when the account's id is -1 does the payee field follow the bearer state; for any
      // other id its enabled state is left as it was.
      if (owner.account.getId() == -1) {
        payeeField.setEnabled(true);
      }
      fixedBox.setEnabled(true);
      amountField.setEnabled(false);
      owner.repaint();
    }
    else {
      owner.account.setBearer(false);
      loadButton.setEnabled(false);
      addButton.setEnabled(false);
      if (owner.account.getId() == -1) {
        payeeField.setEnabled(false);
      }
      fixedBox.setEnabled(false);
      fixedBox.setSelected(false);
      amountField.setEnabled(false);
      // Zero is formatted with the supplied DecimalFormat, so the shown text follows that format's
      // pattern rather than being a bare literal.
      amountField.setText(amountFormat.format(0));
      owner.repaint();
    }
  }
}
