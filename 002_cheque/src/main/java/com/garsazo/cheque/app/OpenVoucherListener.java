/*
 * Opens the payment voucher for the cheque shown in a ChequeFrame, or brings an open one to the
 * front. If the cheque has unsaved changes, an info message is shown and nothing opens. Otherwise
 * it works out the voucher data file, writes the amount in words in the style named by
 * MainFrame.numberStyle, and uses "--" for a blank payee. Open vouchers are tracked in the shared
 * MainFrame.paymentVoucherFrames map under the cheque id, so each cheque has at most one voucher
 * window.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

final class OpenVoucherListener
implements ActionListener {
  private ChequeFrame owner;

  OpenVoucherListener(ChequeFrame owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent event) {
    // The cheque counts as modified when its current key differs from the saved chequeKey; the
    // modifiedSaveFirst message is shown and the method returns.
    if (!this.owner.chequeKey.equals(this.owner.cheque.getKey())) {
      String info = this.owner.bundle.getString(
          "chequeFrame.modifiedSaveFirst");
      String[] list = { info };
      MessageDialog dialog = new MessageDialog(owner,
          this.owner.bundle,
          this.owner.bundle.getString("chequeFrame.cheque"),
          this.owner.bundle.getString("chequeFrame.cheque"),
          list, null, ImageLoader.loadIcon("images/info32.png"));
      dialog.setVisible(true);
      return;
    }

    // Voucher data file sits in the cheque file's directory, named via replaceFirst with ".chq"
    // and ".pav".
    File dataFile = new File(this.owner.chequeFile.getParent(),
                   StringUtils.replaceFirst(this.owner.chequeFile.getName(),
                   ".chq", ".pav"));
    String rt =MainFrame.numberStyle;
    String words;
    // A zero amount is written as "--" instead of in words.
    if(this.owner.cheque.getAmount() == 0.00)
    { words="--";
    }
    else
    {
      // The style is matched by exact name, with "Arabic_" as a prefix; any value not matched
      // below falls through to toWords.
      if (rt.equals("India"))
    	{
    		words = StringUtils.toIndianWords(this.owner.cheque.getAmount(),this.owner.cheque.getId(), this.owner.account.getCurrency());
    	}
    	else if (rt.equals("Indonesia"))
    	{
    		words = StringUtils.toIndonesianWords(this.owner.cheque.getAmount(),this.owner.cheque.getId(), this.owner.account.getCurrency());
    	}
    	else if(rt.equals("French"))
    	{
    		words = StringUtils.toFrenchWords(this.owner.cheque.getAmount(),this.owner.cheque.getId(), this.owner.account.getCurrency());
    	}
    	else if(rt.equals("Spanish"))
    	{
    		// The Spanish form is given only the amount, not the cheque id or the currency.
    		words = StringUtils.toSpanishWords(this.owner.cheque.getAmount());
    	}
    	else if(rt.equals("German"))
    	{
    		words = StringUtils.toGermanWords(this.owner.cheque.getAmount(),this.owner.cheque.getId(), this.owner.account.getCurrency());
    		// Every space is removed first and each "#" then becomes a space, so "#" alone marks
    		// the word breaks left: "a b#c" becomes "ab c".
    		words = words.replaceAll(" ", "");
    		words = words.replaceAll("#"," ");
    	}
    	else if (rt.startsWith("Arabic_"))
    	{
    		// The part after the 7-character "Arabic_" prefix is passed on, so "Arabic_X" passes
    		// "X".
    		words = StringUtils.replaceFirstOf(this.owner.cheque.getAmount(), rt.substring(7));
    	}
    	
    	else if (rt.equals("Custom_COMMA_DASH")){
    		words = StringUtils.toCustomWords(this.owner.cheque.getAmount(), this.owner.cheque.getId(), this.owner.account.getCurrency());
    	}else{
    		words = StringUtils.toWords(this.owner.cheque.getAmount(),this.owner.cheque.getId(), this.owner.account.getCurrency());
    	}
    }  
      String payee = this.owner.payeeField.getText().trim();
      if (payee.equals(""))
      { payee="--";
      }
    // The key is the cheque id as a string; ""+id and id+"" give the same key, so the lookup and
    // the put agree.
    if(!MainFrame.paymentVoucherFrames.containsKey("" +this.owner.cheque.getId()))
    {
    	PaymentVoucherFrame voucher = new PaymentVoucherFrame(this.owner,
    			this.owner.bundle,
    			dataFile,
    			this.owner.numberField.getText().trim(),
    			this.owner.cheque.getAmount(), words,
    			payee, this.owner.printStyle, this.owner.cheque.isBearer(),
    			this.owner.account.getBankName(),this.owner.account,this.owner.cheque.isCrossed());
    	// The voucher is registered before it is shown, so a second click finds it in the map
    	// instead of opening another window.
    	MainFrame.paymentVoucherFrames.put(this.owner.cheque.getId()+"", voucher);
    	// MainForm wrapping the voucher is queued on the event thread with invokeLater.
    	final Runnable r = new MainForm(voucher);
         SwingUtilities.invokeLater(r);
         return;
    }
    // The voucher for this cheque is already open: bring it to the front.
    JFrame f = (JFrame)MainFrame.paymentVoucherFrames.get(this.owner.cheque.getId()+"");
    // Restores a minimized voucher before raising it, because toFront alone does not restore an
    // iconified frame.
    f.setState(JFrame.NORMAL);
    f.toFront();
    f.repaint();
   }
}
