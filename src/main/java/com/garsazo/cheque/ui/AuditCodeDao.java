/*
 * Provides SQL access to the audit_code table, plus static helpers that compose a mail draft and
 * forward FO rendering. The four SQL strings are instance fields used by the list, add, update and
 * delete methods. Each of those methods takes a caller-supplied Connection, prepares its statement
 * in try-with-resources so the statement is closed, and rethrows SQLException as AppException.
 * composeDraft builds a MIME multipart message, writes it to a temporary .eml file and asks the
 * desktop to open it, showing a message dialog when that cannot be done.
 */
package com.garsazo.cheque.ui;

import java.awt.print.PrinterJob;
import java.awt.image.BufferedImage;
import com.garsazo.cheque.report.AuditCode;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * AuditCodeDao
 */
public class AuditCodeDao {
    // select statements
    private String selectSql = " SELECT aud_id, aud_name FROM audit_code ORDER BY aud_name ASC";

    // maintenance statements
    private String insertSql = " INSERT INTO audit_code (aud_id, aud_name) VALUES (?, ?) ";
    /**
     * The name placeholder comes before the id, so updateAuditCode binds index 1 to the name and
     * index 2 to the id.
     */
    private String updateSql = " UPDATE audit_code SET aud_name = ? WHERE aud_id = ? ";
    private String deleteSql = " DELETE FROM audit_code WHERE aud_id = ? ";

    /**
     * composeDraft
     */
    public static void composeDraft(String to, String subject, String body, File attachmentFile) {
        // Any exception from building, writing or opening the draft is only printed, so the caller
        // gets no signal that no draft appeared.
        try {
            Properties props = new Properties();
            // Empty properties are enough because the message is only written to a file and never
            // sent, so no mail server settings are read.
            Session session = Session.getDefaultInstance(props, null);
            MimeMessage message = new MimeMessage(session);

            // set recipients (To only - compose window)
            if (to.length() > 0) {
                // The address string is parsed here, and an unparseable value throws, which the
                // outer catch prints, so no draft is written; an empty string skips this and
                // leaves the draft without a recipient.
                InternetAddress toAddress = new InternetAddress(to);
                message.setRecipient(Message.RecipientType.TO, toAddress);
            }

            // subject
            message.setSubject(subject);

            // Mark as unsent / draft
            message.setHeader("X-Unsent", "1");
            // These headers mark the written file as an unsent draft, so a mail client opening it
            // may present it as a message to edit rather than a received one.
            message.setHeader("X-Uniform-Type-Identifier", "com.apple.mail-draft");

            // Content
            MimeMultipart multipart = new MimeMultipart();

            MimeBodyPart textPart = new MimeBodyPart();
            // Strip trailing whitespace from lines
            String cleanBody = body.replaceAll("(?m)[ \t]+$", "");
            textPart.setText(cleanBody, "UTF-8");
            // Sets the transfer encoding explicitly rather than leaving that choice to
            // saveChanges.
            textPart.setHeader("Content-Transfer-Encoding", "quoted-printable");
            textPart.setHeader("Content-Type", "text/plain; charset=UTF-8");

            multipart.addBodyPart(textPart);

            // Attachment
            if (attachmentFile != null && attachmentFile.exists()) {
                MimeBodyPart attachPart = new MimeBodyPart();
                // attachFile reads the file through a file data source and takes the attachment
                // name from the file's name.
                attachPart.attachFile(attachmentFile);
                multipart.addBodyPart(attachPart);
            }

            message.setContent(multipart);

            // saveChanges refreshes the MIME headers of the message and its parts before writeTo,
            // so the written file carries headers that match the content.
            message.saveChanges();

            // Write the draft to a temporary .eml file
            File tmp = File.createTempFile("draft_", ".eml");
            // The temporary file is removed when the JVM exits normally, not when the opening
            // application is done with it.
            tmp.deleteOnExit();

            // the stream is closed automatically
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                message.writeTo(out);
            }

            // Open with system default handler
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                try {
                    Desktop.getDesktop().open(tmp);
                } catch (Exception ex) {
                    showMessageDialog();
                }
            } else {
                showMessageDialog();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a dialog whose title and text come from the documentFrame.mail entry and whose single
     * button label comes from documentFrame.messagingError, parented to a new JFrame.
     */
    private static void showMessageDialog() {
        Messages messages = new Messages();
        String[] buttons = {messages.getString2("documentFrame.messagingError")};
        ChequeRecord.showDialog(new JFrame(), messages.getString2("documentFrame.mail"), messages.getString2("documentFrame.mail"), buttons);
    }

    /**
     * Lists all audit codes ordered by name.
     */
    public ArrayList listAuditCodes(Connection connection) throws AppException {
        // Rows are added in the aud_name order of the query, and no rows gives an empty list.
        ArrayList auditCodes = new ArrayList();

        try (PreparedStatement preparedStatement = connection.prepareStatement(selectSql)) {
            // The result set is closed along with the statement when the try block ends.
            ResultSet resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                AuditCode auditCode = new AuditCode();
                auditCode.setId(resultSet.getLong("aud_id"));
                auditCode.setName(resultSet.getString("aud_name"));
                auditCodes.add(auditCode);
            }
        } catch (SQLException ex) {
            throw new AppException(ex);
        }

        return auditCodes;
    }

    public void addAuditCode(Connection connection, AuditCode auditCode) throws AppException {
        try (PreparedStatement preparedStatement = connection.prepareStatement(insertSql)) {
            // The id comes from the caller rather than being generated, so a database error such
            // as a key violation surfaces as AppException.
            preparedStatement.setLong(1, auditCode.getId());
            preparedStatement.setString(2, auditCode.getName());
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            throw new AppException(ex);
        }
    }

    public void updateAuditCode(Connection connection, AuditCode auditCode) throws AppException {
        try (PreparedStatement preparedStatement = connection.prepareStatement(updateSql)) {
            preparedStatement.setString(1, auditCode.getName());
            // The WHERE clause matches on the id alone, and zero matching rows is not treated as
            // an error.
            preparedStatement.setLong(2, auditCode.getId());
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            throw new AppException(ex);
        }
    }

    /**
     * Only the id of the passed code is used, and deleting an id that does not exist raises no
     * error.
     */
    public void deleteAuditCode(Connection connection, AuditCode auditCode) throws AppException {
        try (PreparedStatement preparedStatement = connection.prepareStatement(deleteSql)) {
            preparedStatement.setLong(1, auditCode.getId());
            preparedStatement.executeUpdate();
        } catch (SQLException ex) {
            throw new AppException(ex);
        }
    }

    // Rendering through the FO stylesheets, kept under the names the callers use.

    public static void renderToPdf(String xml, File xslFile, File output) {
        // The three render methods forward their arguments to ChequebookDao unchanged.
        ChequebookDao.renderPdf(xml, xslFile, output);
    }

    public static BufferedImage renderToImage(String xml, File xslFile) {
        return ChequebookDao.renderFirstPageImage(xml, xslFile);
    }

    public static void printToPrinter(String xml, File xslFile, PrinterJob job) {
        ChequebookDao.printFo(xml, xslFile, job);
    }
}
