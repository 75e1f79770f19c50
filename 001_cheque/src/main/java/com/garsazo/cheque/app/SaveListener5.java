/*
 * Handles the Save button. It writes each setting held on the dialog to the settings store under
 * its key through one reused AppSettings, commits when the connection is not in auto-commit mode,
 * then closes the dialog with saved set. The keys are those showSettings reads, plus
 * DEFAULT_PRINTER.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.TextUtils;

final class SaveListener5 implements ActionListener {
  private PrinterSettingsDialog owner;

  SaveListener5(final PrinterSettingsDialog owner) {
    this.owner = owner;
  }

  public final void actionPerformed(final ActionEvent e) {
    Connection con = null;
    try {
      con = ConnectionManager.getConnection();
      final AppSettings appSetting = new AppSettings();
      appSetting.setKey("DEFAULT_PRINTER");
      appSetting.setValue(this.owner.printerName);
      appSetting.saveOrUpdate(con);
      // Updating sessionNote makes the next PrinterSettingsDialog constructor preselect this
      // printer without reading DEFAULT_PRINTER.
      MainFrame.sessionNote = this.owner.printerName;
      appSetting.setKey("FONT");
      appSetting.setValue(this.owner.fontFamily);
      appSetting.saveOrUpdate(con);
      appSetting.setKey("FONT_BOLD");
      // StringBuilder.append on a boolean yields true or false, which showSettings matches
      // ignoring case.
      appSetting.setValue(new StringBuilder().append(this.owner.bold).toString());
      appSetting.saveOrUpdate(con);
      appSetting.setKey("FONT_ITALIC");
      appSetting.setValue(new StringBuilder().append(this.owner.italic).toString());
      appSetting.saveOrUpdate(con);
      appSetting.setKey("FONT_COLOR");
      appSetting.setValue(TextUtils.colorToString(this.owner.fontColor));
      appSetting.saveOrUpdate(con);
      appSetting.setKey("ACPAYEE_COLOR");
      appSetting.setValue(TextUtils.colorToString(this.owner.acPayeeColor));
      appSetting.saveOrUpdate(con);
      appSetting.setKey("FONT_SIZE");
      appSetting.setValue(this.owner.fontSize);
      appSetting.saveOrUpdate(con);
      appSetting.setKey("CHEQUE_BACK_FONT_SIZE");
      appSetting.setValue(this.owner.chequeBackFontSize);
      appSetting.saveOrUpdate(con);
      appSetting.setKey("PRINTER_SETUP");
      appSetting.setValue(this.owner.feedMode);
      appSetting.saveOrUpdate(con);
      appSetting.setKey("ANTI_ALIASING");
      // Upper-case TRUE and FALSE are written because showSettings compares ANTI_ALIASING with
      // equals, which is case-sensitive.
      if (this.owner.antiAliasing) {
        appSetting.setValue("TRUE");
      }
      else {
        appSetting.setValue("FALSE");
      }
      appSetting.saveOrUpdate(con);
      // Commits only when auto-commit is off; with it on, the driver commits each statement
      // itself.
      if (!con.getAutoCommit()) {
        con.commit();
      }
      con.close();
      // If any write throws, control jumps to the catch and skips dispose, so the dialog stays
      // open. The finally block closes the connection in every case.
      this.owner.saved = true;
      this.owner.dispose();
    }
    catch (Exception ex2) {
      ex2.printStackTrace();
    }
    finally {
      if (con != null) {
        try {
          con.close();
        }
        catch (final Exception ex3) {
          ex3.printStackTrace();
        }
      }
    }
    this.owner.saved = true;
  }
}
