/*
 * Routes action commands to work units by exact string match. CLOSE, SAVE, REFRESH, PASSWORD,
 * MAIL, NEXT, PREV and PRINT_ADDRESS are queued on the Swing event thread with invokeLater.
 * PREVIEW, PRINT, PDF, XLS and HTML each start a new thread and return at once. Every task
 * receives this listener and reads the frame, translator, title and message from its
 * package-visible fields.
 */
package com.garsazo.cheque.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.ui.Messages;

public final class CommandListener
    implements ActionListener
{

    public CommandListener(JFrame frame, Messages translator, String title, String message)
    {
        this.frame = frame;
        this.translator = translator;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // Matching is case-sensitive and the first equal command wins. A command that matches no
        // case does nothing. A null command throws inside the try, and the exception is only
        // printed.
        String command = e.getActionCommand();
        try
        {
            if (command.equals("CLOSE"))
            {
                SwingUtilities.invokeLater(new WindowCloseTask2(this));
                return;
            }
            if (command.equals("SAVE"))
            {
                SwingUtilities.invokeLater(new SaveReportTask(this));
                return;
            }
            if (command.equals("REFRESH"))
            {
                SwingUtilities.invokeLater(new RegenerateReportTask(this));
                return;
            }
            if (command.equals("PASSWORD"))
            {
                SwingUtilities.invokeLater(new PasswordChangeTask(this));
                return;
            }
            if (command.equals("MAIL"))
            {
                SwingUtilities.invokeLater(new TempPdfPrintTask(this));
                return;
            }
            if (command.equals("NEXT"))
            {
                SwingUtilities.invokeLater(new PaymentVoucherUpdateTask(this));
                return;
            }
            if (command.equals("PREV"))
            {
                SwingUtilities.invokeLater(new PaymentVoucherResetTask(this));
                return;
            }
            if (command.equals("PRINT_ADDRESS"))
            {
                SwingUtilities.invokeLater(new PaymentVoucherEditTask(this));
                return;
            }
            // From here on, each command's work runs on its own thread started with start(), not
            // on the event thread.
            if (command.equals("PREVIEW"))
            {
                (new DocumentOpener(this)).start();
                return;
            }
            if (command.equals("PRINT"))
            {
                (new ReportDispatchThread(this)).start();
                return;
            }
            if (command.equals("PDF"))
            {
                (new PdfExportThread(this)).start();
                return;
            }
            if (command.equals("XLS"))
            {
                (new XlsExportThread(this)).start();
                return;
            }
            if (command.equals("HTML"))
            {
                (new HtmlExportThread(this)).start();
                return;
            }
        }
        catch (Exception x)
        {
            x.printStackTrace();
        }
    }

    /**
     * Package-visible so the task and thread classes can read them. They are set only in the
     * constructor.
     */
    Messages translator;
    JFrame frame;
    String title;
    String message;
}
