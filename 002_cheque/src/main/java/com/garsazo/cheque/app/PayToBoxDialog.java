/*
 * Lets the user choose which of seven fields (ID, VAT, address, phone, mobile, fax, email) go into
 * the pay-to box, stored as one text value under the key PAY_TO_BOX through AppPaths. The
 * constructor binds Escape and creates the save and cancel listeners. display then builds the
 * check boxes, ticks each one whose token appears in the stored value, and shows the modal dialog.
 * save writes the ticked tokens back, commits and closes the dialog, while Cancel and Escape close
 * it without writing.
 */
package com.garsazo.cheque.app;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.report.AppPaths;

public final class PayToBoxDialog extends JDialog
{

   // //////////////////////////////////////////////////////////////
   // Instance Variables
   // //////////////////////////////////////////////////////////////
   private JFrame frame;
   /**
    * Message bundle for the title, check box labels and button texts.
    */
   private Messages bundle;
   private ActionListener saveListener;
   private ActionListener cancelListener;

   /**
    * The check boxes are replaced with labelled ones in createFieldPanel; save reads whichever
    * instances the fields hold at that time.
    */
   private JCheckBox idCheckBox = new JCheckBox();
   private JCheckBox vatCheckBox = new JCheckBox();
   private JCheckBox addressCheckBox = new JCheckBox();
   private JCheckBox mobileCheckBox = new JCheckBox();
   private JCheckBox phoneCheckBox = new JCheckBox();
   private JCheckBox faxCheckBox = new JCheckBox();
   private JCheckBox emailCheckBox = new JCheckBox();

   // //////////////////////////////////////////////////////////////
   // Constructor
   // //////////////////////////////////////////////////////////////
   public PayToBoxDialog(JFrame frame, Messages bundle)
   {
      // The dialog is modal, so setVisible(true) in display blocks the caller until dispose runs.
      super(frame, "", true);

      JRootPane rootPane = this.getRootPane();
      // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever check box or button has
      // focus.
      InputMap iMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
      ActionMap actionMap = rootPane.getActionMap();
      actionMap.put("escape", new DismissAction(this));

      saveListener = new PayToBoxSaveListener(this);
      cancelListener = new PayToBoxCancelListener(this);

      this.frame = frame;
      this.bundle = bundle;
   }

   // //////////////////////////////////////////////////////////////
   // Public Methods
   // //////////////////////////////////////////////////////////////
   public final void display()
   {
      setTitle(bundle.getString("paymentVoucherFrame.payToBox"));
      JPanel panel = createFieldPanel();
      getContentPane().add(panel, BorderLayout.CENTER);

      // 'Save' and 'Cancel' buttons.
      getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

      // pack sizes the dialog to its content before it is fixed in size and placed over the frame.
      pack();
      setResizable(false);
      setLocation(frame.getToolkit().getScreenSize().width / 2 - frame.getWidth() / 2, frame.getToolkit()
            .getScreenSize().height / 2 - frame.getHeight() / 2);
      setLocationRelativeTo(frame);
      setVisible(true);
   }

   // //////////////////////////////////////////////////////////////
   // Private Methods
   // //////////////////////////////////////////////////////////////
   private JPanel createFieldPanel()
   {
      JPanel panel = new JPanel();
      // Eight rows: the explanation label plus the seven check boxes.
      panel.setLayout(new GridLayout(8, 1));

      panel.setBorder(new EmptyBorder(5, 10, 5, 10));

      idCheckBox = new JCheckBox(bundle.getString("customerFrame.id"));
      vatCheckBox = new JCheckBox(bundle.getString("customerFrame.vat"));
      addressCheckBox = new JCheckBox(bundle.getString("customerFrame.address"));
      mobileCheckBox = new JCheckBox(bundle.getString("customerFrame.mobile"));
      phoneCheckBox = new JCheckBox(bundle.getString("customerFrame.phone"));
      faxCheckBox = new JCheckBox(bundle.getString("customerFrame.fax"));
      emailCheckBox = new JCheckBox(bundle.getString("customerFrame.email"));

      Connection con = null;
      try
      {
         con = ConnectionFactory.getConnection();
         AppPaths path = new AppPaths();
         path.setKey("PAY_TO_BOX");
         // If the lookup fails with SQLException or ChequeException, all boxes stay unticked.
         path.load(con);

         // Tokens are found by substring search, so their order in the stored text does not
         // matter; for example ',ID,EMAIL,' ticks only the ID and email boxes.
         if (path.getValue().indexOf("ID") >= 0)
            idCheckBox.setSelected(true);
         if (path.getValue().indexOf("VAT") >= 0)
            vatCheckBox.setSelected(true);
         if (path.getValue().indexOf("ADDRESS") >= 0)
            addressCheckBox.setSelected(true);
         if (path.getValue().indexOf("PHONE") >= 0)
            phoneCheckBox.setSelected(true);
         if (path.getValue().indexOf("MOBILE") >= 0)
            mobileCheckBox.setSelected(true);
         if (path.getValue().indexOf("FAX") >= 0)
            faxCheckBox.setSelected(true);
         if (path.getValue().indexOf("EMAIL") >= 0)
            emailCheckBox.setSelected(true);
      }
      catch (SQLException e)
      {
      }
      catch (ChequeException e)
      {
      }
      finally
      {
         closeQuietly(con);
      }

      String key = "paymentVoucherFrame.payToBoxText";
      panel.add(ChequeColors.createLabel(key, (String[]) null));
      // The display order differs from the order in which save writes tokens, which has no effect
      // because loading matches each token by name.
      panel.add(idCheckBox);
      panel.add(addressCheckBox);
      panel.add(phoneCheckBox);
      panel.add(mobileCheckBox);
      panel.add(faxCheckBox);
      panel.add(emailCheckBox);
      panel.add(vatCheckBox);

      return panel;
   }

   // Constructs the buttons of this dialog box.
   private JPanel createButtonPanel()
   {
      JPanel panel = new JPanel();
      // Save and Cancel sit side by side in a one-row grid with 5-pixel gaps.
      JPanel bp = new JPanel(new GridLayout(1, 2, 5, 5));

      // Save button.
      JButton button = new JButton(bundle.getString("button.save"));
      button.setIcon(ImageLoader.loadIcon("images/ok16.png"));
      button.addActionListener(saveListener);
      bp.add(button);

      // Cancel button.
      button = new JButton(bundle.getString("button.cancel"));
      button.setIcon(ImageLoader.loadIcon("images/cancel16.png"));
      button.addActionListener(cancelListener);
      bp.add(button);

      panel.add(bp);
      return panel;
   }

   /**
    * Called from PayToBoxSaveListener. Before display runs, the fields hold the unticked default
    * boxes and save would store just ','.
    */
   final void save()
   {
      Connection con = null;
      try
      {
         con = ConnectionFactory.getConnection();
         // Starts with a comma and follows each token with one, so every token sits between
         // commas; ticking VAT and FAX gives ',VAT,FAX,' and ticking nothing gives ','.
         String payToBox = ",";
         if (idCheckBox.isSelected())
            payToBox += "ID" + ",";
         if (vatCheckBox.isSelected())
            payToBox += "VAT" + ",";
         if (addressCheckBox.isSelected())
            payToBox += "ADDRESS" + ",";
         if (phoneCheckBox.isSelected())
            payToBox += "PHONE" + ",";
         if (mobileCheckBox.isSelected())
            payToBox += "MOBILE" + ",";
         if (faxCheckBox.isSelected())
            payToBox += "FAX" + ",";
         if (emailCheckBox.isSelected())
            payToBox += "EMAIL" + ",";

         AppPaths path = new AppPaths();
         path.setKey("PAY_TO_BOX");
         path.setValue(payToBox);
         path.save(con);
         // Dispose comes only after the commit, so a dialog that has closed means the value was
         // stored.
         con.commit();
         dispose();
      }
      catch (Exception e)
      {
         // On any failure the trace is printed and the dialog stays open, so the user can retry or
         // cancel.
         e.printStackTrace();
      }
      finally
      {
         closeQuietly(con);
      }
   }

   // Closes the connection if one was opened; closing an already closed connection has no effect.
   private static void closeQuietly(Connection con)
   {
      if (con == null)
         return;
      try
      {
         con.close();
      }
      catch (SQLException e)
      {
      }
   }
}
