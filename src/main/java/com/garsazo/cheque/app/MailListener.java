/*
 * Opens the desktop mail client addressed to the payee dialog's email field.
 */
package com.garsazo.cheque.app;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class MailListener implements ActionListener {
  private PayeeDialog owner;
  
  MailListener(PayeeDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent actionEvent) {
    try {
      // A blank or whitespace-only address does nothing; the trimmed text becomes a mailto URI,
      // and failures are only printed.
      if (this.owner.emailField.getText().trim().length() <= 0)
        return; 
      Desktop.getDesktop().mail(new URI("mailto", this.owner.emailField.getText().trim(), null));
    } catch (IOException | URISyntaxException e) {
      e.printStackTrace();
    } 
  }
}
