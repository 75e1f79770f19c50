/*
 * Base for reports that a subclass renders as XML and that are turned into output through XSL
 * templates under the resolved "xsl" folder: pdf templates for printing and PDF files, html and
 * xls templates for HTML and Excel. Every print and export calls buildXml(true, false), while save
 * calls buildXml(false, false) and writes the result as a text file after a name header line.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.app.SequenceGenerator;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.ChequeUtils;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom2.output.XMLOutputter;

public abstract class XslReport {
    /**
     * Backed by a ConcurrentHashMap, so threads can add and remove entries without outside
     * locking.
     */
    protected Set entries = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private String xslName = "";
    private String title = "";
    private String subtitle = "";
    private Timestamp date;
    /**
     * -1 until set; save sets it to 0 before writing.
     */
    private int copies = -1;
    private String remarks = "";

    public boolean showHeader = false;

    /**
     * Shared by every instance and has no initializer, so it is null until assigned.
     */
    public static XMLOutputter xmlOutputter;

    /**
     * Declared as Object but starts as the autoboxed Boolean false.
     */
    public Object choice = false;

    int decimals = 5;

    public abstract String renderXml();

    /**
     * The default returns an empty string; a subclass that does not override it gives every print
     * and export empty XML.
     */
    public String buildXml(boolean includeHeader, boolean includeSubHeader) {
        return "";
    }

    public XslReport(String reportName) {
        this.xslName = reportName;
        this.title = "";
        this.subtitle = "";

        // Timestamp(0) is the epoch instant, so the date element shows that instant in the local
        // time zone until setDate is called.
        this.date = new Timestamp(0);
        this.remarks = "";
    }

    public final String getDateXml() {
        StringBuffer xml = new StringBuffer();
        // The date is written via Timestamp.toString, in the form yyyy-mm-dd hh:mm:ss.f with up to
        // nine fractional digits, while the pattern and separator elements tell the template how
        // to display it.
        xml.append("<date>" + date + "</date>");
        xml.append("<date_format>"    + ChequeUtils.getMaskedDatePattern() + "</date_format>");
        xml.append("<date_separator>" + ChequeUtils.getDatePatternMiddle() + "</date_separator>");
        return xml.toString();
    }

    public final void printReport() {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setJobName("ChequeSystem Printing");
            // A cancelled print dialog ends the method before any XML is built.
            boolean go = job.printDialog();
            if (!go)
                return;

            // Template path is <xsl folder>/pdf/<xslName>.xsl, e.g. xslName summary gives
            // .../pdf/summary.xsl.
            File templateFile = new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + xslName + ".xsl");
            String reportXml = buildXml(true, false);

            com.garsazo.cheque.ui.ChequebookDao.printFo(reportXml, templateFile, job);
        } catch (Exception e) {
            // Any exception from building or printing is only printed; the caller sees a normal
            // return.
            e.printStackTrace();
        }
    }

    public final void exportPdf(File reportFile, String type) throws IOException {
        // The PDF is rendered to a sibling file named with a leading underscore, e.g. report.pdf
        // becomes _report.pdf, and only moved onto reportFile after its metadata is written.
        File target = new File(reportFile.getParentFile(), "_" + reportFile.getName());

        File templateFile = new File(DbPatch.resolvePath("xsl") + File.separator + "pdf" + File.separator + xslName + ".xsl");
        String reportXml = buildXml(true, false);
        com.garsazo.cheque.ui.ChequebookDao.renderPdf(reportXml, templateFile, target);

        Calendar date = Calendar.getInstance();
        String title = getTitle();
        // The same Calendar is passed for both date arguments.
        SequenceGenerator.writePdfMetadata(target, date, date,
                "ChequeSystem Software", type, title, "",
                "ChequeSystem Software", true, true, true);

        com.garsazo.cheque.ui.ChequeBook.moveFile(target, reportFile);
    }

    public final void exportHtml(File file) throws IOException {
        try {
            File xsltFile = new File(DbPatch.resolvePath("xsl") + File.separator + "html" + File.separator + xslName + ".xsl");
            String xslt = "";
            // With no template the text stays empty, so an empty file is still written.
            if (xsltFile.exists()) {
                String xml = buildXml(true, false);
                StringWriter stringWriter = new StringWriter();
                xslt = SequenceGenerator.applyXslt(xml, xsltFile, stringWriter);
            }
            // Parent folders are created first so writeFile has a directory to write into.
            file.getParentFile().mkdirs();
            com.garsazo.cheque.ui.ChequeBook.writeFile(file, xslt);
        } catch (AppException e) {
            // AppException is wrapped so callers only handle IOException.
            throw new IOException(e);
        }
        catch (UnsupportedEncodingException exception) {
            throw exception;
        }
    }

    public final void exportExcel(File file) throws IOException {
        try {
            File xsltFile = new File(DbPatch.resolvePath("xsl") + File.separator + "xls" + File.separator + xslName + ".xsl");
            String xslt = "";
            // As for HTML, a missing template passes an empty string to the Excel exporter.
            if (xsltFile.exists()) {
                String xml = buildXml(true, false);
                StringWriter stringWriter = new StringWriter();
                xslt = SequenceGenerator.applyXslt(xml, xsltFile, stringWriter);
            }
            file.getParentFile().mkdirs();
            (new com.garsazo.cheque.ui.HtmlTableExporter()).exportToExcel(xslt, file);
        } catch (AppException e) {
            throw new IOException(e);
        }
    }

    //GETTERS AND SETTERS

    public final String getXslName() {
        return this.xslName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String text) {
        this.title = text;
    }

    public final int getCopies() {
        return this.copies;
    }

    public final void setCopies(int copies) {
        this.copies = copies;
    }

    public final Timestamp getDate() {
        return date;
    }

    public final void setDate(Timestamp date) {
        this.date = date;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getRemarks() {
        return remarks;
    }

    public final void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    // The report windows, builders and listeners read these under other names: the name is the
    // title, the password the subtitle, the generated flag the copies, the generated time the date
    // and the stored XML the remarks.

    public String getName() {
        return getTitle();
    }

    public void setName(String name) {
        setTitle(name);
    }

    public String getPassword() {
        return getSubtitle();
    }

    public void setPassword(String password) {
        setSubtitle(password);
    }

    public final int getRunCount() {
        return getCopies();
    }

    public final int getCount() {
        return getCopies();
    }

    public final int getId() {
        return getCopies();
    }

    public final Timestamp getLastGenerated() {
        return getDate();
    }

    public final void setRawText(String xml) {
        setRemarks(xml);
    }

    public final void setSourceText(String xml) {
        setRemarks(xml);
    }

    public final void setSource(String xml) {
        setRemarks(xml);
    }

    public final void setOriginalText(String xml) {
        setRemarks(xml);
    }

    // -------------------------------------------------------------------------
    // Compares two report XML strings. Start and end dates are
    // stripped from a string first unless its date range is CUSTOM.
    // -------------------------------------------------------------------------
    public static boolean equalsIgnoringDates(String xml1, String xml2) {
        // ".*?" is non-greedy, so each date element is removed on its own. "." does not match line
        // breaks, so a date element split across lines is kept. Example: with no CUSTOM range,
        // "<r><start_date>x</start_date></r>" equals "<r></r>".
        if (xml1.indexOf("<date_range>CUSTOM</date_range>") < 0) {
            xml1 = xml1.replaceAll("<start_date>.*?</start_date>", "");
            xml1 = xml1.replaceAll("<end_date>.*?</end_date>", "");
        }
        if (xml2.indexOf("<date_range>CUSTOM</date_range>") < 0) {
            xml2 = xml2.replaceAll("<start_date>.*?</start_date>", "");
            xml2 = xml2.replaceAll("<end_date>.*?</end_date>", "");
        }
        // After stripping, the strings must match character for character, so differing whitespace
        // or attribute order still counts as a difference.
        return xml1.equals(xml2);
    }

    /** The report tasks' names (ReportPrintJob, ReportExporter, ReportPrintTask, ReportExportTask): print = printReport, writePdf = exportPdf, writeHtml = exportHtml, writeXls = exportExcel. */
    public final void print() {
        printReport();
    }

    public final void writePdf(File file, String type) throws IOException {
        exportPdf(file, type);
    }

    public final void writeHtml(File file) throws IOException {
        exportHtml(file);
    }

    public final void writeXls(File file) throws IOException {
        exportExcel(file);
    }

    /**
     * ReportSaveJob: writes the report back to its file as the report windows save it (name,
     * ":_:_:0", a newline, then the XML) and refreshes the main window's report list.
     */
    public final void save(File file, com.garsazo.cheque.app.ReportListDialog listPanel) throws IOException {
        // copies is set to 0 before writing and stays 0 even if the write throws, in which case
        // the list is not refreshed. With name Monthly the file starts Monthly:_:_:0, then a
        // newline and the XML built with both flags false.
        setCopies(0);
        com.garsazo.cheque.ui.ChequeBook.writeFile(file, getName() + ":_:_:0" + "\n" + buildXml(false, false));
        listPanel.refresh();
    }
}
