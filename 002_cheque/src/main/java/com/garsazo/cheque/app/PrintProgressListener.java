/*
 * Runs on each one-second tick of the batch frame's progress timer and copies the worker's
 * progress to the bar. Once the worker is done, it finishes the run for the frame's printMode and
 * closes the frame. For cheque fronts it confirms or blocks on the worker's number, date, payee
 * and amount errors, prints the cheques, then marks each one printed in the database and rewrites
 * its file. For cheque backs it prints directly. For payment vouchers it reads each cheque's
 * voucher file, fills in the amount in words and a padded number, and prints through a print
 * dialog on Windows or a ChequePrinter on Mac.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import com.garsazo.cheque.report.AppPaths;
import com.garsazo.cheque.report.Cheque;
import com.garsazo.cheque.report.PaymentVoucher;
import com.garsazo.cheque.ui.ChequebookDao;
import com.garsazo.cheque.io.ChequeException;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.io.StringUtils;

final class PrintProgressListener implements ActionListener {
	private BatchPrintFrame frame;

  PrintProgressListener(BatchPrintFrame frame)  {
    this.frame = frame;
  }

  /**
   * Shown when saving printed cheques fails; String.valueOf turns a null exception message into
   * the text null.
   */
  private void showUpdateError(Exception e) {
    e.printStackTrace();
    String[] photo = new String[1];
    photo[0] = String.valueOf(e.getMessage());
    MessageDialog messageDialog = new MessageDialog(this.frame, this.frame.strings, this.frame.strings.getMessage("chequeFrame.cheque"), this.frame.strings.getMessage("tip.attention"), photo, null, ImageLoader.loadIcon("images/info32.png"));
    messageDialog.setVisible(true);
  }

  /**
   * Called from the finally block after the update loop. On success the connection is already
   * committed and closed, so isClosed makes this return at once. After a failure it rolls back the
   * uncommitted cheque updates and closes the connection. SQL errors here are ignored, leaving the
   * earlier error as the one shown.
   */
  private static void releaseConnection(Connection db) {
    if (db == null)
      return;
    try {
      if (db.isClosed())
        return;
      db.rollback();
    } catch (SQLException se) {
    }
    try {
      db.close();
    } catch (SQLException se) {
    }
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    
	  this.frame.progressBar.setValue(this.frame.batchWorker.getProgress());
    // Until isDone is true, each tick only updates the bar; after the branch for the mode runs,
    // the timer is stopped and the frame disposed.
    if (this.frame.batchWorker.isDone()) {
      if (this.frame.printMode == 0) {
        String template = MainFrame.launchMode;
        // isPrint starts true and each check below can clear it; every later check tests isPrint
        // first, so it is skipped once printing is cancelled. A ConfirmDialog result of 0 keeps
        // printing going, and any other result cancels it.
        boolean isPrint = true;
        if (this.frame.batchWorker.getNumberErrors().length() > 0) {
          String str = this.frame.strings.getMessage("chequeFrame.batchChequePrinted") + "\n" + this.frame.strings.getMessage("ccFrame.chequeNumber") + " : " + this.frame.batchWorker.getNumberErrors();
          ConfirmDialog messageDialog = new ConfirmDialog(this.frame, this.frame.strings, str, this.frame.strings.getMessage("batchPrintFrame.batchPrint"));
          if (messageDialog.showDialog() != 0)
            isPrint = false;
        }
        // Each of these three blocks stops the run outright when its error list is non-empty and
        // its MainFrame filter equals DISALLOW; it shows an information message instead of asking.
        if ((isPrint) && (this.frame.batchWorker.getDateErrors().length() > 0) && (MainFrame.payeeFilter.equals("DISALLOW"))) {
          isPrint = false;
          String str = this.frame.strings.getMessage("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.batchWorker.getDateErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyDate") + " : " + this.frame.batchWorker.getDateErrors();
          String photoError = str + "\n\n" + this.frame.strings.getMessage("optionFrame.alertEmptyDateDisallow");
          String[] photo = new String[1];
          photo[0] = photoError;
          MessageDialog messageDialog = new MessageDialog(this.frame, this.frame.strings, this.frame.strings.getMessage("chequeFrame.cheque"), this.frame.strings.getMessage("tip.attention"), photo, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
        }
        if ((isPrint) && (this.frame.batchWorker.getPayeeErrors().length() > 0) && (MainFrame.amountFilter.equals("DISALLOW"))) {
          isPrint = false;
          String str = this.frame.strings.getMessage("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.batchWorker.getPayeeErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyPayee") + " : " + this.frame.batchWorker.getPayeeErrors();
          String photoError = str + "\n\n" + this.frame.strings.getMessage("optionFrame.alertEmptyPayeeDisallow");
          String[] photo = new String[1];
          photo[0] = photoError;
          MessageDialog messageDialog = new MessageDialog(this.frame, this.frame.strings, this.frame.strings.getMessage("chequeFrame.cheque"), this.frame.strings.getMessage("tip.attention"), photo, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
        }
        if ((isPrint) && (this.frame.batchWorker.getAmountErrors().length() > 0) && (MainFrame.dateFilter.equals("DISALLOW"))) {
          isPrint = false;
          String str = this.frame.strings.getMessage("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.batchWorker.getAmountErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyAmount") + " : " + this.frame.batchWorker.getAmountErrors();
          String photoError = str + "\n\n" + this.frame.strings.getMessage("optionFrame.alertEmptyAmountDisallow");
          String[] photo = new String[1];
          photo[0] = photoError;
          MessageDialog messageDialog = new MessageDialog(this.frame, this.frame.strings, this.frame.strings.getMessage("chequeFrame.cheque"), this.frame.strings.getMessage("tip.attention"), photo, null, ImageLoader.loadIcon("images/info32.png"));
          messageDialog.setVisible(true);
        }
        // If no DISALLOW rule stopped the run, any remaining date, payee or amount errors are
        // listed together in one confirmation, and declining it cancels printing.
        if ((isPrint) && ((this.frame.batchWorker.getDateErrors().length() > 0) || (this.frame.batchWorker.getPayeeErrors().length() > 0) || (this.frame.batchWorker.getAmountErrors().length() > 0))) {
          String str = this.frame.strings.getMessage("chequeFrame.batchChequeEmpty");
          if (this.frame.batchWorker.getDateErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyDate") + " : " + this.frame.batchWorker.getDateErrors();
          if (this.frame.batchWorker.getPayeeErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyPayee") + " : " + this.frame.batchWorker.getPayeeErrors();
          if (this.frame.batchWorker.getAmountErrors().length() > 0)
            str = str + "\n" + this.frame.strings.getMessage("chequeFrame.batchChequeEmptyAmount") + " : " + this.frame.batchWorker.getAmountErrors();
          ConfirmDialog messageDialog = new ConfirmDialog(this.frame, this.frame.strings, str, this.frame.strings.getMessage("batchPrintFrame.batchPrint"));
          if (messageDialog.showDialog() != 0)
            isPrint = false;
        }
        // Database and file updates happen only when printAll reports success, so a failed print
        // leaves the cheques unmarked.
        if ((isPrint) && 
          (Cheque.printAll(this.frame.batchWorker.getCheques(), this.frame.chequeNumbering, template))) {
          Connection db = null;
          try {
            db = ConnectionFactory.getConnection();
            this.frame.selectedCheques = this.frame.batchWorker.getCheques();
            Iterator it = this.frame.selectedCheques.iterator();
            while (it.hasNext()) {
              Cheque p = (Cheque)it.next();
              // The old printed flag is read before it is overwritten, so only cheques already
              // marked printed get the Print Cheque log line, which is appended after update(db)
              // has run.
              boolean seProduce = p.isPrinted();
              p.setPrinted(true);
              p.setPrintedOn(new Timestamp(System.currentTimeMillis()));
              p.update(db);
              if (seProduce)
                p.setChequeLog(p.getChequeLog() + "\n" + StringUtils.formatDate(p.getPrintedOn(), MainFrame.dateFormatPattern + " h:m") + " - Print Cheque\n");
              File pFile = p.getFile();
              // The cheque file is rewritten with number and date on the first line and payee and
              // amount on the second, each pair joined by :_:_:, followed by the cheque's XML.
              String scr = "";
              scr = scr + p.getNumber();
              scr = scr + ":_:_:" + p.getDate() + "\n";
              scr = scr + p.getPayee() + ":_:_:" + p.getAmount() + "\n";
              scr = scr + p.toXml();
              FileManager.writeText(pFile, scr);
            }
            // A single commit covers all cheques. An exception on any cheque skips the commit, and
            // the connection is then rolled back and closed.
            db.commit();
            db.close();
          } catch (IOException ioe) {
            showUpdateError(ioe);
          } catch (SQLException se) {
            showUpdateError(se);
          } catch (ChequeException ce) {
            showUpdateError(ce);
          } finally {
            releaseConnection(db);
          }
        }
        // Reached after every outcome above, including a cancelled run or a failed update, so the
        // frame closes once the worker is done.
        this.frame.progressTimer.stop();
        this.frame.dispose();
      } else if (this.frame.printMode == 1) {
        String template = MainFrame.launchMode;
        // Backs are printed without any error checks or database updates.
        Cheque.printAllBack(this.frame.batchWorker.getCheques(), this.frame.chequeNumbering, template);
        this.frame.progressTimer.stop();
        this.frame.dispose();
      } else {
        boolean isPrint = true;
        // Cheques the worker lists in getPvNumberErrors are shown for confirmation; declining
        // skips voucher printing, but the frame still closes.
        if (this.frame.batchWorker.getPvNumberErrors().length() > 0) {
          String str = this.frame.strings.getMessage("chequeFrame.batchChequeNoPV") + "\n" + this.frame.strings.getMessage("ccFrame.chequeNumber") + " : " + this.frame.batchWorker.getPvNumberErrors();
          ConfirmDialog messageDialog = new ConfirmDialog(this.frame, this.frame.strings, str, this.frame.strings.getMessage("batchPrintFrame.batchPrint"));
          if (messageDialog.showDialog() != 0)
            isPrint = false;
        }
        if (isPrint) {
          // Windows prints through a Java print dialog and FO rendering, and Mac through
          // ChequePrinter; on any other system nothing is printed before the frame closes.
          if (StringUtils.isWindows()) {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setJobName("ChequeSystem Printing");
            // Cancelling the print dialog prints no vouchers. One job and one stylesheet serve
            // every voucher; the stylesheet is named by MainFrame.searchText under the xsl/pdf
            // folder.
            if (job.printDialog()) {
              File sheet = new File(AppPaths.resolvePath("xsl") + File.separator + "pdf" + File.separator + MainFrame.searchText);
              PaymentVoucher vo;
              Iterator it = this.frame.batchWorker.getCheques().iterator();
              while (it.hasNext()) {
                try {
                  Cheque p = (Cheque)it.next();
                  // the payment voucher is stored next to the cheque file
                  File voucherFile = new File(p.getFile().getParent(), StringUtils.replaceFirst(p.getFile().getName(), ".chq", ".pav"));
                  // A cheque is skipped without a message if it has no voucher file, an empty one,
                  // or one that does not parse to exactly one voucher.
                  if (voucherFile.exists()) {
                    String pavText = FileManager.readContent(voucherFile);
                    if (pavText.length() > 0) {
                      ArrayList vos = PaymentVoucher.parseVouchers(pavText.trim());
                      String wAmount = "";
                      String theme = MainFrame.numberStyle;
                      // A zero amount prints as -- instead of words. Otherwise numberStyle picks
                      // the converter, and any unlisted style falls back to toWords.
                      if (p.getAmount() == 0.0D)
                        wAmount = "--";
                      else if (theme.equals("India")) {
                        wAmount = StringUtils.toIndianWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                      } else if (theme.equals("Indonesia")) {
                        wAmount = StringUtils.toIndonesianWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                      } else if (theme.equals("French")) {
                        wAmount = StringUtils.toFrenchWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                      } else if (theme.equals("Spanish")) {
                        wAmount = StringUtils.toSpanishWords(p.getAmount());
                      } else if (theme.equals("German")) {
                        wAmount = StringUtils.toGermanWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                        // Spaces are removed from the German converter's output and then each #
                        // becomes a space, so # marks the spaces that remain.
                        wAmount = wAmount.replaceAll(" ", "").replaceAll("#", " ");
                      } else if (theme.startsWith("Arabic_")) {
                        // The text after the seven-character Arabic_ prefix is passed on as the
                        // style.
                        wAmount = StringUtils.replaceFirstOf(p.getAmount(), theme.substring(7));
                      } else if (theme.equals("Custom_COMMA_DASH")) {
                        wAmount = StringUtils.toCustomWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                      } else {
                        wAmount = StringUtils.toWords(p.getAmount(), this.frame.account.getId(), this.frame.account.getDecimalPlaces());
                      }
                      if (vos.size() == 1) {
                        vo = (PaymentVoucher)vos.get(0);
                        vo.setAmountStr(wAmount);
                        // Short numbers are padded with the account's format pattern; for example,
                        // with minDigits 6 and a pattern of 000000, the number 123 becomes 000123.
                        if (vo.getNumber().trim().length() < this.frame.account.getMinDigits()) {
                          DecimalFormat df = new DecimalFormat(this.frame.account.getFormatPattern());
                          try {
                            vo.setNumber(df.format(Integer.parseInt(vo.getNumber())));
                          } catch (NumberFormatException nfe) {
                            // a non-numeric number is printed as it is
                          }
                        }
                        // A failure on one voucher is logged, and the loop moves on to the next
                        // cheque.
                        try {
                          String scr = vo.generateXml(0, 0);
                          ChequebookDao.printFo(scr, sheet, job);
                        } catch (Exception re) {
                          re.printStackTrace();
                        }
                      }
                    }
                  }
                } catch (IOException re) {
                  re.printStackTrace();
                }
              }
            }
          } else if (StringUtils.isMac()) {
            // On Mac the cheque list and the account go to ChequePrinter in one call, without the
            // per-cheque voucher reading done for Windows.
            ChequePrinter cp = new ChequePrinter(this.frame.batchWorker.getCheques(), this.frame.account);
            cp.printCheques();
          }
        }
        this.frame.progressTimer.stop();
        this.frame.dispose();
      }
    }
  }
}
