/*
 * Handles the Print button. It asks the user for a printer, sizes a page from the selected address
 * entry, and prints a LabelPrinter built from the rows of AddressPrintDialog.loadAddressRows and
 * the chosen font settings. After printing, it stores the entry id, font name, size, bold and
 * italic under the keys showDialog reads, so the next opening restores them. The dialog closes
 * whether the printer dialog is confirmed or cancelled.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.SQLException;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.LabelPrinter;
import com.garsazo.cheque.model.PrintUnits;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.TextUtils;

final class PrintActionListener implements ActionListener {
    private AddressPrintDialog dialog;


    PrintActionListener(AddressPrintDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            // printDialog returns false when the user cancels; then nothing is printed or saved,
            // but the dialog is still disposed below.
            if (job.printDialog()) {
                PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
                // The int cast drops any fraction of the sizes before unit conversion.
                int width = (int) this.dialog.selectedAddress.getWidth();
                int height = (int) this.dialog.selectedAddress.getHeight();

                // CHECK WHETHER THIS IS LANDSCAPE VERSION
                // THEN CHANGE THE PAPER
                if (this.dialog.selectedAddress.isLandscape()) {
                    width = (int) this.dialog.selectedAddress.getWidth();
                    height = (int) this.dialog.selectedAddress.getHeight();
                    // Landscape entries request landscape orientation through the attribute set
                    // passed to print.
                    attr.add(OrientationRequested.LANDSCAPE);
                }

                // SET JOB NAME
                attr.add(new JobName("Address Printing", null));

                PageFormat pageFormat = new PageFormat();
                Paper paper = new Paper();
                paper.setSize((TextUtils.convertUnits(width) * PrintUnits.SCALE), (TextUtils.convertUnits(height) * PrintUnits.SCALE));
                // Portrait pages use the whole sheet as the printable area; landscape pages keep
                // the default area of Paper.
                if (!this.dialog.selectedAddress.isLandscape()) {
                    paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
                }
                pageFormat.setPaper(paper);
                // loadAddressRows runs here, so a database failure stops printing and goes to the
                // outer catch.
                job.setPrintable(new LabelPrinter(this.dialog.selectedAddress,
                        AddressPrintDialog.loadAddressRows(), this.dialog.fontName,
                        this.dialog.fontSize, this.dialog.styleFlags), pageFormat);

                // PRINT
                job.print(attr);
                Thread.sleep(1500);

                try (Connection conn = ConnectionManager.getConnection()) {
                    AppSettings db = new AppSettings();
                    // SAVE THE SETTINGS
                    db.setKey("SELECTED_LABEL_PAPER");
                    // Stored as text; showDialog compares it with each entry's id converted to
                    // text.
                    db.setValue(this.dialog.selectedAddress.getId() + "");
                    db.saveOrUpdate(conn);

                    // SAVE THE FONT SETTINGS
                    db.setKey("SELECTED_LABEL_FONT");
                    db.setValue(this.dialog.fontName);
                    db.saveOrUpdate(conn);

                    // SAVE THE FONT_SIZE SETTINGS
                    db.setKey("SELECTED_LABEL_FONTSIZE");
                    db.setValue(this.dialog.fontSize);
                    db.saveOrUpdate(conn);

                    // SAVE THE BOLD SETTINGS
                    db.setKey("SELECTED_LABEL_BOLD");
                    // Booleans become "true" or "false", which the equalsIgnoreCase check in
                    // showDialog reads back.
                    db.setValue(this.dialog.bold + "");
                    db.saveOrUpdate(conn);

                    // SAVE THE ITALIC SETTINGS
                    db.setKey("SELECTED_LABEL_ITALIC");
                    db.setValue(this.dialog.italic + "");
                    db.saveOrUpdate(conn);

                    // commit is called only after all five saves; try-with-resources then closes
                    // the connection.
                    conn.commit();
                }
                catch (InputException ie) {
                    // A failed save is only printed; the dialog still closes.
                    ie.printStackTrace();
                }
                catch (SQLException se) {
                    se.printStackTrace();
                }
            }
            this.dialog.dispose();
        }
        catch (Exception ee) {
            // Any other failure, such as a printing error, an interrupted sleep or loadAddressRows
            // throwing, is printed and skips dispose, so the dialog stays open.
            ee.printStackTrace();
        }
    }
}// end of PrintActionListener.java
