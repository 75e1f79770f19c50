/*
 * Writes the first selected template as XML to a file chosen in an ExportDialog of kind TPL and
 * confirms with an info message. The list itself is not changed, so nothing is reloaded.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import com.garsazo.cheque.ui.IconLoader;

final class TemplateListExportAction
  implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateListExportAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // A selection whose first template has an empty text form is not exported.
    if ((this.owner.selectedTemplates != null) && (this.owner.selectedTemplates.length > 0) && (this.owner.selectedTemplates[0].toString().length() > 0))
    {
      this.owner.templateList.setSelectedIndex(this.owner.selectedIndex);
      
      ExportDialog exportDlg = new ExportDialog(this.owner.frame, this.owner.owner.messages, "TPL");
      exportDlg.showDialog();
      if (exportDlg.isConfirmed())
      {
        File file = new File(exportDlg.getFilePath());
        try
        {
          // Only the first template is written, even when several are selected.
          ChequeAppUtils.writeText(file, this.owner.selectedTemplates[0].toXml(false));
          
          MessageDialog dialog = 
            new MessageDialog(this.owner.frame, this.owner.owner.messages, this.owner.owner.messages.getText("documentFrame.exportFile"), this.owner.owner.messages.getText("documentFrame.exportFile"), 
            
            new String[] { this.owner.owner.messages.getText("documentFrame.templateExported") }, null, IconLoader.loadIcon("images/info32.png"));
          
          dialog.setVisible(true);
        }
        catch (IOException ie) {
          ie.printStackTrace();
          // Falls back to toString when the exception has no message, so the dialog never shows an
          // empty text; for an IOException without a message that is its class name.
          JOptionPane.showMessageDialog(this.owner.frame, ie.getMessage() != null ? ie.getMessage() : ie.toString(), this.owner.owner.messages.getText("documentFrame.exportFile"), JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }
}
