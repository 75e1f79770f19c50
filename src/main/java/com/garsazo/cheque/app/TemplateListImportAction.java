/*
 * Imports one template from a file of kind TPL: the text is parsed with Template.fromXml, and the
 * template gets a row id from lookupId for TEMPLATE and status OK. It is then saved with
 * saveWithSettings and the list is reread. IO, input and SQL errors all end in one error dialog.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class TemplateListImportAction
  implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateListImportAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      ImportFileDialog importDlg = new ImportFileDialog(this.owner.frame, this.owner.owner.messages, "TPL");
      importDlg.buildUi();
      if (importDlg.isImported())
      {
        File file = new File(importDlg.getFilePath());
        // Any IOException, InputException or SQLException from here on ends in showImportError,
        // with nothing saved after the failure and nothing reloaded.
        ArrayList templates = Template.fromXml(ChequeAppUtils.readText(file));
        // only a file holding exactly one template is imported
        if (templates.size() == 1)
        {
          
          Template template = (Template)templates.get(0);
          Connection connection = ConnectionManager.getConnection();
          try
          {
            // The row id read from the file is replaced by one from lookupId before saving.
            template.setRowId(ChequeAppUtils.lookupId(connection, "TEMPLATE"));
            
            template.setStatus("OK");
            template.saveWithSettings(connection);
          }
          finally
          {
            // Closed even when the save fails; the error then reaches the catch blocks below
            // without the success message.
            connection.close();
          }
          MessageDialog dialog = 
            new MessageDialog(this.owner.frame, this.owner.owner.messages, this.owner.owner.messages.getText("documentFrame.importFile"), this.owner.owner.messages.getText("documentFrame.importFile"), 
            
            new String[] { this.owner.owner.messages.getText("documentFrame.templateImported") }, null, IconLoader.loadIcon("images/info32.png"));
          
          dialog.setVisible(true);

          templates.add(template);
          this.owner.reloadTemplates();
        }
      }
    }
    catch (IOException e1) {
      showImportError(e1);
    } catch (InputException ie) {
      showImportError(ie);
    } catch (SQLException se) {
      showImportError(se);
    }
  }

  private void showImportError(Exception ex)
  {
    // A null message falls back to toString, so an exception without a message shows its class
    // name.
    String text = ex.getMessage() != null ? ex.getMessage() : ex.toString();
    javax.swing.JOptionPane.showMessageDialog(this.owner.frame, text, this.owner.owner.messages.getText("documentFrame.importFile"), javax.swing.JOptionPane.ERROR_MESSAGE);
  }
}
