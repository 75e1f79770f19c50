package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.ChequeAppUtils;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.NamedRecord;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.commons.io.FileUtils;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Static FOP rendering helpers plus instance methods for the audit_code table; each query method
 * takes the caller's Connection and leaves it open.
 */
public class AuditCodeDao {

    // =========================================================================
    // RENDER taxonomy
    //
    //   renderToImage  : XML + XSL  -> BufferedImage  (via a temporary PDF)
    //   renderToPdf    : XML + XSL  -> PDF file
    //   printToPrinter : XML + XSL  -> PrinterJob
    // =========================================================================

    /**
     * Renders the cheque XML through the FO stylesheet into a PDF file.
     *
     * @param xml     the cheque XML string
     * @param xslFile the FO XSL stylesheet
     * @param output  the PDF destination file
     */
    public static void renderToPdf(String xml, File xslFile, File output) throws IOException {
        // A missing fop-v2.xml or a failed write reaches the caller as an IOException. Other
        // failures are printed and swallowed, and the output file may then be empty or incomplete.
        try {
            DefaultConfigurationBuilder configBuilder = new DefaultConfigurationBuilder();
            // Resolved first so that a UNC font directory is read from a local copy; fop-v2.xml
            // must sit in the resolved directory.
            String fontPath = resolveResourceDir(AppSettings.getPath("font"));
            FileInputStream configIn = new FileInputStream(new File(fontPath, "fop-v2.xml"));
            Configuration cfg;
            try {
                cfg = configBuilder.build(configIn);
            } finally {
                configIn.close();
            }

            // Base URI against which relative font paths in the configuration are resolved.
            URI uri = new File(fontPath).toURI();

            FopFactoryBuilder b = new FopFactoryBuilder(uri).setConfiguration(cfg);
            FopFactory fopFactory = b.build();

            // Fonts are read again on every call instead of coming from FOP's font cache.
            fopFactory.getFontManager().disableFontCache();

            FOUserAgent fopUser = fopFactory.newFOUserAgent();

            OutputStream out = new BufferedOutputStream(new FileOutputStream(output));
            try {

                Fop fop = fopFactory.newFop("application/pdf", fopUser, out);

                TransformerFactory xiFactory = TransformerFactory.newInstance();

                Transformer transformer = xiFactory.newTransformer(new StreamSource(xslFile));

                transformer.setParameter("versionParam", "2.0");

                // The stylesheet output feeds FOP's SAX handler directly, so PDF bytes are written
                // as FO events arrive.
                transformer.transform(new StreamSource(new StringReader(xml)), new SAXResult(fop.getDefaultHandler()));
            } catch (FOPException fe) {
                fe.printStackTrace();
            } catch (TransformerConfigurationException tce) {
                tce.printStackTrace();
            } catch (TransformerException te) {
                te.printStackTrace();
            } finally {
                // Runs on both success and failure; closing out flushes the buffered PDF bytes to
                // the file.
                out.close();
            }

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the cheque XML to a BufferedImage for screen preview.
     * Uses the XSL stylesheet to produce a PDF, then PDFBox to rasterise.
     *
     * @param xml     the cheque XML string
     * @param xslFile the FO XSL stylesheet
     * @return the first page image fitted to 500 x 706
     */
    public static BufferedImage renderToImage(String xml, File xslFile) {
        BufferedImage bi = null;
        File pdfFile = null;
        try {
            // generate PDF
            // Random name of up to 8 digits in the temp directory, for example 48213907.pdf,
            // redrawn until no file by that name exists.
            do {
                pdfFile = new File(AppSettings.getPath("temp") + File.separator + Math.round(Math.random() * 99999999) + ".pdf");
            } while (pdfFile.exists());
            // A failed render shows up here as an IOException, from renderToPdf or from load.
            renderToPdf(xml, xslFile, pdfFile);

            // Generate an image
            PDDocument document = PDDocument.load(pdfFile);

            PDFRenderer pdfRenderer = new PDFRenderer(document);

            // Only page 0 is rasterised, at 300 DPI; a 210 x 297 mm page comes out near 2480 x
            // 3508 pixels before fitting.
            bi = pdfRenderer.renderImageWithDPI(0, 300, ImageType.RGB);

            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (pdfFile != null) {
                pdfFile.delete();
            }
        }

        // Also reached after an IOException, with bi still null. 500 x 706 keeps close to the 1 :
        // 1.41 ratio of that page.
        bi = AccountDao.fitImageToStrip(bi, 500, 706);

        return bi;
    }

    /**
     * Renders the cheque XML through the FO stylesheet directly to a
     * physical PrinterJob — no file written to disk.
     *
     * @param xml     the cheque XML string
     * @param xslFile the FO XSL stylesheet
     * @param job     the PrinterJob to receive the rendered page
     */
    public static void printToPrinter(String xml, File xslFile, PrinterJob job) {
        try {
            // The XSL step runs here first, into a string of FO text, instead of inside the FOP
            // pipeline.
            String foxml = ChequeAppUtils.transformXml(xml, xslFile, new StringWriter());

            String fontPath = resolveResourceDir(AppSettings.getPath("font"));
            FileInputStream configIn = new FileInputStream(new File(fontPath, "fop-v2.xml"));
            configIn.close();

            // --- Use Avalon to load the configuration ---
            org.apache.avalon.framework.configuration.DefaultConfigurationBuilder configBuilder
                = new org.apache.avalon.framework.configuration.DefaultConfigurationBuilder();

            Configuration cfg = configBuilder.buildFromFile(new File(fontPath, "fop-v2.xml"));

            URI uri = new File(fontPath).toURI();

            FopFactoryBuilder b = new FopFactoryBuilder(uri).setConfiguration(cfg);

            FopFactory fopFactory = b.build();

            FOUserAgent fua = fopFactory.newFOUserAgent();
            // FOP's print renderer takes the target job from the renderer options under
            // "printerjob", so no output stream is given below.
            fua.getRendererOptions().put("printerjob", job);

            Fop fop = fopFactory.newFop("application/X-fop-print", fua);

            TransformerFactory xiFactory = TransformerFactory.newInstance();
            // With no stylesheet this transformer copies its input unchanged, turning the FO
            // string into SAX events for FOP.
            Transformer transformer = xiFactory.newTransformer();
            transformer.transform(new StreamSource(new StringReader(foxml)), new SAXResult(fop.getDefaultHandler()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    // A UNC path ("\\...") is replaced by a local copy of the resources in the temp directory.
    private static String resolveResourceDir(String dir) {
        try {
            // dir must be non-null and at least two characters long; a shorter value throws
            // StringIndexOutOfBoundsException, which the IOException handler does not catch.
            if (dir.substring(0, 1).equals("\\")
                    && dir.substring(1, 2).equals("\\")) {
                File appTempDir = new File(System.getProperty("java.io.tmpdir"), "resources");
                File appDir = new File(dir);
                // The copy is refreshed only when the .xml or .ttf contents differ, so repeated
                // renders skip it; file dates are kept.
                if (!ChequeAppUtils.sameContent(appDir, appTempDir, new String[]{"xml", "ttf"})) {
                    appTempDir.mkdirs();
                    FileUtils.copyDirectory(
                            new File(AppSettings.getPath("resource")),
                            appTempDir,
                            new ResourceCopyFilter(),
                            true
                    );
                }
                // Not reached if the copy throws, so the original UNC path is returned then.
                dir = appTempDir.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir;
    }

    // =========================================================================
    // SELECT
    // =========================================================================
    private String selectQuery
            = " SELECT aud_id, aud_name"
            + " FROM audit_code"
            + " ORDER BY aud_name ASC";

    /**
     * Raw list of NamedRecord ordered by name; empty when the table has no rows. A SQLException is
     * rethrown wrapped in InputException.
     */
    public ArrayList loadAuditCodes(Connection connection) throws InputException {
        ArrayList auditCodeList = new ArrayList();
        try{
            PreparedStatement preparedStatement = connection.prepareStatement(selectQuery);
            try {
                ResultSet resultSet = preparedStatement.executeQuery();
                while(resultSet.next()){
                    NamedRecord auditCode = new NamedRecord();
                    auditCode.setId(resultSet.getLong("aud_id"));
                    auditCode.setName(resultSet.getString("aud_name"));
                    auditCodeList.add(auditCode);
                }
            } finally {
                preparedStatement.close();
            }
            return auditCodeList;
        } catch(SQLException s){
            throw new InputException(s);
        }
    }

    // =========================================================================
    // INSERT
    // =========================================================================
    private String insertQuery
            = " INSERT INTO audit_code (aud_id, aud_name)"
            + " VALUES (?, ?) ";

    /**
     * The id comes from the caller; nothing here generates it.
     */
    public void insertAuditCode(Connection connection, NamedRecord nameRecord) throws InputException {
        try {
            PreparedStatement preparedStatement = connection.prepareStatement(insertQuery);
            try {
                preparedStatement.setLong(1, nameRecord.getId());
                preparedStatement.setString(2, nameRecord.getName());
                preparedStatement.executeUpdate();
            } finally {
                preparedStatement.close();
            }
        } catch(SQLException s){
            throw new InputException(s);
        }
    }

    // =========================================================================
    // UPDATE
    // =========================================================================
    private String updateQuery
            = " UPDATE audit_code SET aud_name = ?"
            + " WHERE aud_id = ? ";

    /**
     * Rows are matched by id; an id with no row changes nothing and raises no error.
     */
    public void updateAuditCode(Connection connection, NamedRecord nameRecord) throws InputException {
        try {
            PreparedStatement preparedStatement = connection.prepareStatement(updateQuery);
            try {
                preparedStatement.setString(1, nameRecord.getName());
                preparedStatement.setLong(2, nameRecord.getId());
                preparedStatement.executeUpdate();
            } finally {
                preparedStatement.close();
            }
        } catch(SQLException s){
            throw new InputException(s);
        }
    }

    // =========================================================================
    // DELETE
    // =========================================================================
    private String deleteQuery
            = " DELETE FROM audit_code WHERE aud_id = ? ";

    /**
     * Only the record's id is used.
     */
    public void deleteAuditCode(Connection connection, NamedRecord nameRecord) throws InputException {
        try{
            PreparedStatement preparedStatement = connection.prepareStatement(deleteQuery);
            try {
                preparedStatement.setLong(1, nameRecord.getId());
                preparedStatement.executeUpdate();
            } finally {
                preparedStatement.close();
            }
        } catch(SQLException s){
            throw new InputException(s);
        }
    }
}
