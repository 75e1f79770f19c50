package com.garsazo.cheque.app;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.garsazo.cheque.report.PaymentVoucherReport;
import com.garsazo.cheque.report.ReportHeader;
import com.garsazo.cheque.io.FileManager;
import com.garsazo.cheque.io.ImageLoader;
import com.garsazo.cheque.ui.Messages;

/**
 * Window for editing one payment voucher report stored in a file. The header XML is snapshotted at
 * load and after each save so closing can tell whether anything changed.
 */
public final class ReportFrame3
extends JFrame
{
    /** The owner. */
    public JFrame owner;

    /** The bundle. */
    Messages bundle;

    /** The file. */
    public File file;

    /** The voucher. */
    PaymentVoucherReport voucher;

    /**
     * False until saveVoucher gets past its checks; each rejected attempt resets it to false.
     */
    private boolean saveSucceeded;

    /**
     * Starts true and is set true again after each PDF export, save-as or open.
     */
    private boolean ready;

    /** The report header. */
    ReportHeader totals;

    /** The name field. */
    public JTextField nameField;

    /** The status label. */
    public JLabel statusLabel;

    /** The window listener. */
    protected WindowListener windowListener;

    /** The action listener. */
    ActionListener actionListener;

    JRadioButton radioOne;

    /** The radio button 2. */
    JRadioButton radioTwo;

    /** The radio button 3. */
    JRadioButton radioThree;

    JRadioButton radioFour;

    JRadioButton radioFive;

    JPanel radioPanel;

    /** The field 1. */
    JTextField textField1;

    /** The text field 2. */
    JTextField textField2;

    /** The text field 3. */
    JTextField textField3;

    JTextField textField4;

    JTextField textField5;

    JTextField textField6;   

    /** The close listener. */
    CloseListener closeListener;

    Timer autoSaveTimer;

    /** Snapshot of the report state at the last load or save. */
    String savedSnapshot;

    /**
     * Instantiates a new report frame 3.
     *
     * @param owner the owner
     * @param bundle the bundle
     * @param file the file
     */
    public ReportFrame3(JFrame owner, Messages bundle, File file)
    {
    	// Handle close window event on escape key.
 		JRootPane rp = this.getRootPane();
 	
        // Map the 'Escape' key stroke to an action key.
    	InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
 		// Escape anywhere in the window runs EscapeAction7, which goes through closeListener;
 		// closeListener must be set before Escape is pressed.
 		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
 		im.put(key, "escape");
 	
        // Add the action key handler.
 		ActionMap am = rp.getActionMap();
 		am.put("escape", new EscapeAction7(this));
        // End keystroke handling.

    	this.voucher = new PaymentVoucherReport();
        this.saveSucceeded = false;
        this.ready = true;
        this.totals = new ReportHeader();
        this.nameField = new JTextField(20);
        this.statusLabel = new JLabel();
        
        // Attach a window listener for closing events.
        this.windowListener = new WindowClosingListener(this);
        this.actionListener = new ReportActionListener(this);
        this.textField1 = new JTextField(4);
        this.textField2 = new JTextField(3);
        this.textField3 = new JTextField(3);
        this.textField4 = new JTextField(4);
        this.textField5 = new JTextField(3);
        this.textField6 = new JTextField(3);
        	
        this.owner = owner;
		this.bundle = bundle;
		this.file = file;
		
		try
		{
			// The blank voucher is kept when the file is empty, a read fails, or parsing yields
			// other than exactly one report.
			String text = FileManager.readContent(file);
			if (text.length() > 0)
			{
	            // Remove file info.
	            text = text.substring(text.indexOf("\n"));
	            // substring keeps the newline that ended the info line; trim drops it with any
	            // other surrounding whitespace.
	            text = text.trim();
	            ArrayList reports = PaymentVoucherReport.parseReports(text);
	            if (reports.size() == 1)
	            {
	                this.voucher = (PaymentVoucherReport)reports.get(0);
	                this.voucher.setHeader(text);
	            }
			}
		}
		catch (IOException exc) {}
        
        // Taken after loading, so an unchanged report compares equal when the window closes.
        this.savedSnapshot = this.voucher.headerXml();
	}

    /**
     * Schedules the refresh task on the EDT.
     */
    public final void scheduleRefresh()
    {
        // Execute Runnable on the EDT.
        RefreshTask dataLoader = new RefreshTask(this);
        // invokeLater queues the task on the event dispatch thread, so this may be called from any
        // thread.
        SwingUtilities.invokeLater(dataLoader);
    }

    /**
     * Checks if is saved, whether a save attempt succeeded or not.
     *
     * @return true, if is saved
     */
    public final boolean isSaved()
    {
        return this.saveSucceeded;
    }

    /**
     * Save the report.
     */
    public final void save()
    {
        this.saveVoucher();
    }

    /**
     * Save the voucher.
     */
    public final void saveVoucher()
    {
        // Verify report info.
        if (this.nameField.getText().trim().length() == 0)
        {
            String[] text = new String[]
            {
                this.bundle.getString("reportFrame.nameRequired")
            };
            MessageDialog dialog = new MessageDialog(this, this.bundle, this.bundle.getString("reportFrame.report"), this.bundle.getString("reportFrame.report"), text, null, ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.saveSucceeded = false;
            return;
        }
        if (this.voucher.getAccount() == null)
        {
            String[] text = new String[]
            {
                this.bundle.getString("reportFrame.accountRequired")
            };
            MessageDialog dialog = new MessageDialog(this, this.bundle, this.bundle.getString("reportFrame.report"), this.bundle.getString("reportFrame.report"), text, null, ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.saveSucceeded = false;
            return;
        }
        // A zero time means the date is unset, so the order check applies only when both dates are
        // set; equal dates pass.
        if (this.voucher.getStartDate().getTime() != 0L && this.voucher.getEndDate().getTime() != 0L && this.voucher.getStartDate().after(this.voucher.getEndDate()))
        {
            String[] text = new String[]
            {
                this.bundle.getString("reportFrame.dateConflict")
            };
            MessageDialog dialog = new MessageDialog(this, this.bundle, this.bundle.getString("reportFrame.report"), this.bundle.getString("reportFrame.report"), text, null, ImageLoader.loadIcon("images/info32.png"));
            dialog.setVisible(true);
            this.saveSucceeded = false;
            return;
        }
        this.statusLabel.setText("--");
        try
        {
        	this.voucher.setFormat(0);
            String text = this.voucher.buildReport(false, false);
            // The first line is the info line that the constructor strips before parsing. Example:
            // voucher number 17 gives "17:_:_:0".
            text = this.voucher.getVoucherNumber() + ":_:_:0" + "\n" + text;
            if (!this.file.exists())
            {
                this.file.createNewFile();
            }
            // The number is appended to the title only if not already present, so repeated saves
            // do not add it again.
            if (this.getTitle().indexOf(this.voucher.getVoucherNumber()) < 0)
            {
                this.setTitle(this.getTitle() + this.voucher.getVoucherNumber());
            }
            // The owner's report list reloads after writing; owner must be a MainFrame.
            FileManager.writeText(this.file, text);
            ((MainFrame)owner).reportListPanel.reload();
        }
        catch (IOException exc)
        {
            // Write errors are printed and the save counts as not done; the snapshot and timer
            // below are left untouched.
            exc.printStackTrace();
            this.saveSucceeded = false;
            return;
        }
        
        this.savedSnapshot = this.voucher.headerXml();
        // A new one-shot daemon Timer per save, apart from autoSaveTimer, runs ReportSaveTask one
        // second later on the timer's own thread, not the event dispatch thread.
        Timer timer = new Timer(true);
        timer.schedule(new ReportSaveTask(this), 1000L);
        this.saveSucceeded = true;
    }

    /**
     * Export a Report.
     */
    public final void exportReport()
    {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.voucher.export();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Render a Report to PDF format.
     *
     * @param fileName the fileName
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public final void exportPdf(String fileName)
    	throws IOException
    {
        File file = new File(fileName);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            this.voucher.exportPdf(file, this.bundle.getString("reportFrame.paymentVoucherReport"));
        }
        finally
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        // Reached only if the export returns without throwing.
        this.ready = true;
    }

    /**
     * Save the Report.
     *
     * @param fileName the fileName
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public final void saveAs(String fileName)
    	throws IOException
    {
        // Only UnsupportedEncodingException is caught here; other IOExceptions reach the caller.
        try
        {
            File file = new File(fileName);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.voucher.writeTo(file);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.ready = true;
        }
        catch (UnsupportedEncodingException exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Load a Report from file.
     *
     * @param fileName the fileName
     */
    public final void openFile(String fileName)
    {
        // Encoding errors are printed and ready keeps its previous value.
        try
        {
            File file = new File(fileName);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.voucher.readFrom(file);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.ready = true;
        }
        catch (UnsupportedEncodingException exc)
        {
            exc.printStackTrace();
        }
    }

    /**
     * Apply a Report template.
     *
     * @param fileName the fileName
     */
    public final void applyTemplate(String fileName)
    {
        this.voucher.setTemplate(fileName);
    }

    /**
     * Checks if is ready.
     *
     * @return true, if is ready
     */
    public final boolean isReady()
    {
        return this.ready;
    }
}
