package com.garsazo.cheque.app;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.garsazo.cheque.ui.IconLoader;

final class SaveOnCloseListener extends WindowAdapter
{
  private ChequeFrame2 frame;

  SaveOnCloseListener(ChequeFrame2 frame)
  {
    super();
    this.frame = frame;
  }

  @Override
  public final void windowClosing(WindowEvent e)
  {
    // A key that differs from lastKey is treated as unsaved changes. Case is ignored in the
    // comparison.
    if (frame.lastKey.equalsIgnoreCase(frame.cheque.getKey()) == false)
    {
      // The cheque has been modified. Ask the user if the cheque should
      // be saved, discarded, or if the window should not be closed.
      ThreeOptionDialog dialog = new ThreeOptionDialog(new JFrame(), frame.messages.getString("chequeFrame.modifiedClose"), frame.messages.getString("chequeFrame.cheque"), frame.messages.getString("button.save"), IconLoader.getIcon("images/ok24.png"), frame.messages.getString("button.dontSave"), IconLoader.getIcon("images/exclamation24.png"), frame.messages.getString("button.cancel"), IconLoader.getIcon("images/cancel24.png"));
      // 0 saves, 1 discards, and any other value keeps the window open.
      int choice = dialog.showAndGetChoice();
        
      if (choice == 0)
      {
        // "Save" was chosen so save the cheque.
        frame.saveCheque();
      }
      else if (choice == 1)
      {
        // "Don't save" was chosen so close without saving.
      }
      else
      {
        // "Cancel" was chosen so do not close the window.
        return;
      }
    }
    
    // Clean up, mark the account as no longer opened, and close the window.
    frame.cleanUp();
    ((MainFrame)frame.parentFrame).removeOpenAccount(frame.account.getId());

    // Reached only when the close was not cancelled. The parent frame must be a MainFrame, or
    // the cast throws ClassCastException.
    frame.dispose();
  }
}
