/*
 * Runs on every tick of the frame's one-second timer: it copies the print task's current page into
 * the progress bar and, once the task is finished, completes the job for the frame's mode. In
 * cheque mode, the task's label texts and MainFrame's alert settings confirm or block the print.
 * After printing, each cheque is marked printed, its record is deleted and its file is rewritten,
 * with one commit at the end. Back mode prints the backs, and voucher mode prints each cheque's
 * voucher file through a print dialog on Windows or a PDF job on Mac. Every finished branch stops
 * the timer and disposes the frame, even when the user declined.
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

import com.garsazo.cheque.ui.ChequeRecord;
import com.garsazo.cheque.ui.ChequeUtils;

final class ProgressTimerListener2
  implements ActionListener
{
  private BatchPrintFrame frame;

  ProgressTimerListener2(BatchPrintFrame frame)
  {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    // Runs before the finished check, so the last tick still shows the final page.
    this.frame.progressBar.setValue(this.frame.printTask.getCurrentPage());

    if (this.frame.printTask.isFinished())
    {
      if (this.frame.mode == 0)
      {
        String launchMode = MainFrame.launchMode;

        boolean isValid = true;

        // A non-empty first label is shown after the batchChequePrinted text as cheque numbers,
        // and any answer other than option 0 cancels the print.
        if (this.frame.printTask.getLabelOne().length() > 0) {
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequePrinted") + 
            "\n" + 
            this.frame
            .strings
            .getString2("ccFrame.chequeNumber") + " : " + this.frame.printTask.getLabelOne();

          OptionDialog dialog = new OptionDialog(this.frame, 
            this.frame.strings, message, this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"));
          int result = dialog.showOptions();
          if (result != 0) {
            isValid = false;
          }
        }

        // Each of the next three checks runs only while isValid is still true, so at most one
        // disallow dialog appears: date (label two), then payee (label three), then amount (label
        // four). Each one blocks only when its MainFrame alert is DISALLOW.
        if ((isValid) && (this.frame.printTask.getLabelTwo().length() > 0) && 
          (MainFrame.emptyDateAlert.equals("DISALLOW"))) {
          isValid = false;
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.printTask.getLabelTwo().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyDate") + " : " + this.frame.printTask.getLabelTwo();
          }

          message = message + "\n\n" + 
            this.frame
            .strings
            .getString2("optionFrame.alertEmptyDateDisallow");

          String[] messageArray = { message };

          ChequeRecord.showDialog(this.frame.owner, 
            this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"), 
            this.frame.strings
            .getString2("tip.attention"), 
            messageArray);
        }

        if ((isValid) && (this.frame.printTask.getLabelThree().length() > 0) && 
          (MainFrame.emptyPayeeAlert.equals("DISALLOW"))) {
          isValid = false;
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.printTask.getLabelThree().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyPayee") + " : " + this.frame.printTask.getLabelThree();
          }

          message = message + "\n\n" + 
            this.frame
            .strings
            .getString2("optionFrame.alertEmptyPayeeDisallow");

          String[] messageArray = { message };

          ChequeRecord.showDialog(this.frame.owner, 
            this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"), 
            this.frame.strings
            .getString2("tip.attention"), 
            messageArray);
        }

        if ((isValid) && (this.frame.printTask.getLabelFour().length() > 0) && 
          (MainFrame.emptyAmountAlert.equals("DISALLOW"))) {
          isValid = false;
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequeEmptyDisallow");
          if (this.frame.printTask.getLabelFour().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyAmount") + " : " + this.frame.printTask.getLabelFour();
          }

          message = message + "\n\n" + 
            this.frame
            .strings
            .getString2("optionFrame.alertEmptyAmountDisallow");

          String[] messageArray = { message };

          ChequeRecord.showDialog(this.frame.owner, 
            this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"), 
            this.frame.strings
            .getString2("tip.attention"), 
            messageArray);
        }

        // When nothing is disallowed but some label is non-empty, all the non-empty labels are
        // listed in one warning; option 0 goes on and any other answer cancels.
        if ((isValid) && (
          (this.frame.printTask.getLabelTwo().length() > 0) || 
          (this.frame.printTask.getLabelThree().length() > 0) || 
          (this.frame.printTask.getLabelFour().length() > 0)))
        {
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequeEmpty");
          if (this.frame.printTask.getLabelTwo().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyDate") + " : " + this.frame.printTask.getLabelTwo();
          }
          if (this.frame.printTask.getLabelThree().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyPayee") + " : " + this.frame.printTask.getLabelThree();
          }
          if (this.frame.printTask.getLabelFour().length() > 0) {
            message = message + "\n" + 
              this.frame
              .strings
              .getString2("chequeFrame.batchChequeEmptyAmount") + " : " + this.frame.printTask.getLabelFour();
          }

          OptionDialog dialog = new OptionDialog(this.frame, 
            this.frame.strings, message, this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"));
          int result = dialog.showOptions();
          if (result != 0) {
            isValid = false;
          }

        }

        // Records are updated only when printAll returns true; when it returns false, every update
        // is skipped but the frame still closes below.
        if ((isValid) && 
          (com.garsazo.cheque.report.Cheque.printAll(this.frame.printTask.getItems(), this.frame.chequeStore, launchMode))) {
          // One connection serves every cheque and is committed once after the loop. An exception
          // skips the commit, while files already written stay written.
          try (Connection conn = com.garsazo.cheque.ui.DatabaseManager.getConnection())
          {
            boolean isPrinted;
            File newFile;
            this.frame.selectedCheques = this.frame.printTask.getItems();
            for (com.garsazo.cheque.report.Cheque aCheque : (ArrayList<com.garsazo.cheque.report.Cheque>) this.frame.selectedCheques) {
              // The earlier printed flag is kept, so the log line below is added only for a cheque
              // that was printed before this run.
              isPrinted = aCheque.isPrinted();
              aCheque.setPrinted(true);
              aCheque.setPrintedOn(new Timestamp(System.currentTimeMillis()));

              // The record is deleted through this connection, and the cheque's updated state is
              // then written to its file.
              aCheque.delete(conn);

              if (isPrinted) {
                // The log entry is the print timestamp, formatted with MainFrame's date pattern
                // plus " h:m", followed by " - Print Cheque".
                aCheque.setChequeLog(
                  aCheque.getChequeLog() + "\n" + 
                  ChequeUtils.formatTimestamp(
                  aCheque.getPrintedOn(),
                  MainFrame.dateFormatPattern + " h:m") + " - Print Cheque\n");
              }
              newFile = aCheque.getFile();
              // File text is built in three parts: number and date joined by ":_:_:" on line one,
              // payee and effective amount joined the same way on line two, then the cheque's XML.
              // Cheque 123 for payee P with amount 50.0 gives "123:_:_:" plus the date, then
              // "P:_:_:50.0".
              String amountStr = "";
              amountStr = amountStr + 
                aCheque.getChequeNumber();
              amountStr = amountStr + 
                ":_:_:" +
                aCheque.getChequeDate() + "\n";
              amountStr = amountStr + 
                aCheque.getPayee() + 
                ":_:_:" +
                aCheque.getEffectiveAmount() + "\n";
              amountStr = amountStr + 
                aCheque.toXml();

              com.garsazo.cheque.ui.ChequeBook.writeFile(newFile, amountStr);
            }

            conn.commit();
          }
          catch (IOException | com.garsazo.cheque.ui.AppException | SQLException err) {
            err.printStackTrace();
            ChequeRecord.showDialog(this.frame.owner, this.frame.strings.getString2("batchPrintFrame.batchPrint"),
              this.frame.strings.getString2("batchPrintFrame.batchPrint"), new String[] { err.toString() });
          }

        }

        // Reached on every cheque-mode path, including a declined dialog or a blocked print.
        this.frame.progressTimer.stop();
        this.frame.dispose();
      }
      else if (this.frame.mode == 1) {
        String launchMode = MainFrame.launchMode;

        // Backs go through no checks: they are printed, then the frame closes.
        com.garsazo.cheque.report.Cheque.printAllBack(this.frame.printTask.getItems(), this.frame.chequeStore, launchMode);

        this.frame.progressTimer.stop();
        this.frame.dispose();
      } else {
        boolean isValid = true;

        // A non-empty fifth label is shown after the batchChequeNoPV text as cheque numbers, and
        // any answer other than option 0 cancels voucher printing.
        if (this.frame.printTask.getLabelFive().length() > 0) {
          String message = this.frame
            .strings
            .getString2("chequeFrame.batchChequeNoPV") + 
            "\n" + 
            this.frame
            .strings
            .getString2("ccFrame.chequeNumber") + " : " + this.frame.printTask.getLabelFive();

          OptionDialog dialog = new OptionDialog(this.frame, 
            this.frame.strings, message, this.frame
            .strings
            .getString2("batchPrintFrame.batchPrint"));
          int result = dialog.showOptions();
          if (result != 0) {
            isValid = false;
          }
        }

        if (isValid) {
          File pdfFile;
          Iterator i;
          // On Windows, the vouchers go to the printer the user picks, and cancelling that dialog
          // prints nothing. On Mac a PdfPrintJob handles the items, and on any other system
          // nothing is printed.
          if (ChequeUtils.isWindows()) {
            PrinterJob printer = PrinterJob.getPrinterJob();
            printer.setJobName("ChequeSystem Printing");

            if (printer.printDialog()) {
              // The stylesheet path is the resolved xsl folder, then pdf, then MainFrame's
              // voucherStylesheet name.
              pdfFile = new File(
                com.garsazo.cheque.report.AppPaths.resolvePath("xsl") + 
                File.separator + "pdf" + File.separator + MainFrame.voucherStylesheet);
              i = this.frame.printTask.getItems().iterator();
              while (i.hasNext()) {
                // Each cheque has its own try, so an IOException on one voucher file is printed
                // and the loop moves on to the next cheque.
                try {
                  com.garsazo.cheque.report.Cheque cheque = (com.garsazo.cheque.report.Cheque)i.next();
                  // The voucher file sits in the cheque file's folder, with its name passed
                  // through replaceFirst from ".chq" to ".pav".
                  File pvFile = new File(cheque.getFile().getParent(),
                    ChequeUtils.replaceFirst(
                    cheque.getFile().getName(), 
                    ".chq", ".pav"));
                  if (pvFile.exists()) {
                    String pvText = com.garsazo.cheque.ui.ChequeBook.readChequeText(pvFile);
                    // Missing or empty voucher files are skipped without a message.
                    if (pvText.length() > 0) {
                      ArrayList pvList = com.garsazo.cheque.report.PaymentVoucher.parseVouchers(pvText.trim());

                      String numberStyle = MainFrame.numberStyle;
                      String amountWords;
                      // The amount words depend on MainFrame.numberStyle. An amount of exactly 0
                      // becomes "--" whatever the style, and a style that matches no branch falls
                      // back to English.
                      if (cheque.getEffectiveAmount() == 0.0D) {
                        amountWords = "--";
                      } else if (numberStyle.equals("India")) {
                        amountWords = ChequeUtils.toWordsIndian(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else if (numberStyle.equals("Indonesia")) {
                        amountWords = ChequeUtils.toWordsIndonesian(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else if (numberStyle.equals("French")) {
                        amountWords = ChequeUtils.toWordsFrenchCents(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else if (numberStyle.equals("French_Standard")) {
                        amountWords = ChequeUtils.toWordsFrench(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else if (numberStyle.equals("French_2")) {
                        amountWords = ChequeUtils.toWordsFrenchSpaced(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else if (numberStyle.equals("Spanish")) {
                        amountWords = ChequeUtils.toWordsSpanish(cheque.getEffectiveAmount());
                      } else if (numberStyle.equals("German")) {
                        amountWords = ChequeUtils.toWordsGerman(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                        // For German, the converter's spaces are removed first, and then each "#"
                        // becomes a space.
                        amountWords = amountWords.replaceAll(" ", "");
                        amountWords = amountWords.replaceAll("#", " ");
                      } else if (numberStyle.startsWith("Arabic_")) {
                        // Drops the seven-character "Arabic_" prefix and passes the remainder to
                        // formatDecimal as the style.
                        numberStyle = numberStyle.substring(7);
                        amountWords = ChequeUtils.formatDecimal(cheque.getEffectiveAmount(), numberStyle);
                      } else if (numberStyle.equals("Custom_COMMA_DASH")) {
                        amountWords = 
                          ChequeUtils.toWordsEnglishCommas(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      } else {
                        amountWords = ChequeUtils.toWordsEnglish(cheque.getEffectiveAmount(), this.frame.chequeBook.getId(), this.frame.chequeBook.getLabelPosition());
                      }

                      // Only a file that parses to exactly one voucher is printed; files that give
                      // none or several are skipped.
                      if (pvList.size() == 1) {
                        String amountStr = amountWords;

                        com.garsazo.cheque.report.PaymentVoucher pv = (com.garsazo.cheque.report.PaymentVoucher)pvList.get(0);
                        pv.setAmountStr(amountStr);
                        // A number shorter than the account's leading-zero width is padded through
                        // the pattern. For example, width 6 turns "42" into "000042". A number
                        // that is not an int is left as it is.
                        if (pv.getNumber().trim().length() < this.frame.chequeBook.getLeadingZero())
                        {
                          DecimalFormat documentNumberFormat = new DecimalFormat(this.frame.chequeBook.getLeadingZeroPattern());
                          try {
                            pv.setNumber(documentNumberFormat.format(Integer.parseInt(pv.getNumber().trim())));
                          } catch (NumberFormatException nfe) {
                            // a non-numeric number is printed as it is
                          }
                        }
                        try
                        {
                          // A print failure on one voucher is printed, and the loop continues with
                          // the next cheque.
                          com.garsazo.cheque.ui.ChequebookDao.printFo(pv.loadVoucherXml(0, 0), pdfFile, printer);
                        } catch (Exception err) {
                          err.printStackTrace();
                        }
                      }
                    }
                  }
                } catch (IOException err) {
                  err.printStackTrace();
                }
              }
            }

          }
          else if (ChequeUtils.isMac()) {
            PdfPrintJob pdfJob = new PdfPrintJob(this.frame.printTask.getItems(), this.frame.chequeBook);

            pdfJob.printVouchers();
          }

        }

        this.frame.progressTimer.stop();
        this.frame.dispose();
      }
    }
  }
}
