/*
 * Deletes the selected templates after a confirmation. Each row is first checked with findTemplate
 * against its row id and update time, then marked DELETED and written with updateWithSettings,
 * committing per row when auto-commit is off. A failed check or an SQL error shows a message with
 * a refresh button and stops without reloading; otherwise the list is reread.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;

import com.garsazo.cheque.model.Template;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.InputException;

final class TemplateListDeleteAction
  implements ActionListener
{
  private TemplateListPanel owner;
  
  TemplateListDeleteAction(TemplateListPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e) {
    if ((this.owner.selectedTemplates != null) && (this.owner.selectedTemplates.length > 0))
    {
      ConfirmDialog confirmDlg = 
        new ConfirmDialog(this.owner.frame, this.owner.owner.messages, this.owner.owner.messages.getText("templateFrame.deleteTemplateConfirmation"), this.owner.owner.messages.getText("templateFrame.confirmation"));
      
      // Only choice 0 goes ahead; any other choice leaves the templates and the list untouched.
      if (confirmDlg.showAndGetChoice() == 0)
      {
        Connection connection = null;
        try
        {
          connection = ConnectionManager.getConnection();
          // Rows are handled one at a time, so with three selected and the second failing the
          // check, the first stays marked DELETED while the second and third are unchanged.
          for (int i = 0; i < this.owner.selectedTemplates.length; i++)
          {
            // the row was changed or locked elsewhere: offer a refresh instead
            if (!Template.findTemplate(connection, this.owner.selectedTemplates[i].getRowId(), this.owner.selectedTemplates[i].getUpdatedAt()))
            {
              MessageDialog dialog = 
                new MessageDialog(this.owner.frame, 
                this.owner.owner.messages, this.owner.owner.messages.getText("templateFrame.template"), this.owner.owner.messages.getText("templateFrame.template"), 
                
                new String[] { this.owner.owner.messages.getText("ccFrame.dataLocked") }, this.owner.refreshListener, IconLoader.loadIcon("images/info32.png"), this.owner.owner.messages.getText("button.refresh"));
              
              dialog.setVisible(true);

              return;
            }
            // The row is not removed; only its status changes, and the whole template is written
            // back through updateWithSettings.
            this.owner.selectedTemplates[i].setStatus("DELETED");
            this.owner.selectedTemplates[i].updateWithSettings(connection);
            if (!connection.getAutoCommit()) { connection.commit();
            }
          }
          connection.close();
        }
        catch (SQLException se) {
          // An SQL error at any step shows its text, with String.valueOf turning a null message
          // into the word null, and returns before the reload.
          MessageDialog dialog = 
            new MessageDialog(this.owner.frame, 
            this.owner.owner.messages, this.owner.owner.messages.getText("templateFrame.template"), this.owner.owner.messages.getText("templateFrame.template"), 
            new String[] { String.valueOf(se.getMessage()) }, this.owner.refreshListener, IconLoader.loadIcon("images/info32.png"), this.owner.owner.messages.getText("button.refresh"));
          dialog.setVisible(true);
          return;
        } catch (InputException ie) {
          // ignored
        }
        finally {
          // The finally block closes the connection on every exit, including both early returns.
          if (connection != null) {
            try {
              connection.close();
            } catch (SQLException ce) {
              // ignored
            }
          }
        }
        // Reached after a full pass or a swallowed InputException; rereads the templates so the
        // list shows the changes.
        this.owner.reloadTemplates();
      }
    }
  }
}
