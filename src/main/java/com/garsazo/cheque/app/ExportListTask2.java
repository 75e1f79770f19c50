/*
 * Exports the customer list to PDF, HTML or XLS, chosen by which of those strings the format
 * contains, and a FileChooserDialog supplies the target path. A wait cursor is shown during the
 * chooser and the export. After a success, the user is offered to open the file when Desktop is
 * supported, or is only told it was exported. An IOException from the export shows a cannot-write
 * message with the chosen path.
 */
package com.garsazo.cheque.app;

import com.garsazo.cheque.report.Customer;
import com.garsazo.cheque.ui.IconLoader;
import com.garsazo.cheque.ui.ChequeRecord;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

final class ExportListTask2 implements Runnable {
    private CommandDispatcher dispatcher;
    /**
     * The format is matched by substring in the order PDF, HTML, XLS, so a value such as "PDF/XLS"
     * takes the PDF branch. A value containing none of them exports nothing.
     */
    private final String format;

    ExportListTask2(CommandDispatcher dispatcher, String format) {
        this.dispatcher = dispatcher;
        this.format = format;
    }

    @Override
    public final void run() {
        // Declared outside the try so that the catch and the open-file step can read the chosen
        // path.
        FileChooserDialog fileChooser = null;
        try {
            boolean success = false;

            dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (format.indexOf("PDF") >= 0) {
                fileChooser = new FileChooserDialog(dispatcher.frame, dispatcher.frame.strings, "PDF");
                fileChooser.buildAndShow();
                if (fileChooser.isConfirmed()) {
                    Customer.exportPdf(fileChooser.getPath());
                    // PDF and HTML count as done once the export call returns without throwing.
                    // Only the Excel export reports its own result.
                    success = true;
                }
            }
            else if (format.indexOf("HTML") >= 0) {
                fileChooser = new FileChooserDialog(dispatcher.frame, dispatcher.frame.strings, "HTML");
                fileChooser.buildAndShow();
                if (fileChooser.isConfirmed()) {
                    Customer.exportHtml(fileChooser.getPath());
                    success = true;
                }
            }
            else if (format.indexOf("XLS") >= 0) {
                fileChooser = new FileChooserDialog(dispatcher.frame, dispatcher.frame.strings, "XLS");
                fileChooser.buildAndShow();
                if (fileChooser.isConfirmed()) {
                    success = Customer.exportExcel(fileChooser.getPath());
                }
            }

            // This line is skipped when an export throws, which is why the catch resets the cursor
            // as well.
            dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            if (success) {

                if (Desktop.isDesktopSupported()) {
                    // ask the user whether to open the exported file
                    OptionDialog dialog = new OptionDialog(dispatcher.frame, dispatcher.frame.strings.get("ccFrame.customerListExported"), 
                            dispatcher.frame.strings.get("ccFrame.customerListExported"), dispatcher.frame.strings.get("button.ok"), dispatcher.frame.strings.get("button.openFile"), 
                            IconLoader.loadIcon("images/ok16.png"),
                            IconLoader.loadIcon("images/openFile16.png"));
                    int returnValue = dialog.show();

                    // Index 1 is the second button, the open-file choice. Any other value does
                    // nothing more.
                    if (returnValue == 1) { // 1 OPEN FILE
                        try {
                            Desktop.getDesktop().open(new File(fileChooser.getPath()));
                        }
                        catch (IOException ex) {
                            // A failure to open the file is only printed, because the export
                            // itself has already succeeded.
                            ex.printStackTrace();
                        }
                    }
                }
                else {
                    String[] msgs = new String[] {dispatcher.frame.strings.get("ccFrame.customerListExported")};
                    ChequeRecord.showDialog(dispatcher.frame, dispatcher.frame.strings.get("ccFrame.payeeList"), dispatcher.frame.strings.get("ccFrame.payeeList"),
                            msgs);
                }
            }
        }
        catch (IOException ex) {
            String[] msgs = new String[] {dispatcher.frame.strings.get("documentFrame.fileCannotWrite1") + fileChooser.getPath() + " " +
                    dispatcher.frame.strings.get("documentFrame.fileCannotWrite2")};
            ChequeRecord.showDialog(dispatcher.frame, dispatcher.frame.strings.get("ccFrame.payeeList"), dispatcher.frame.strings.get("ccFrame.payeeList"),
                    msgs);

            dispatcher.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        
    }

}
