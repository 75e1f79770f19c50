/*
 * Turns XML data into cheque output through XSL-FO and Apache FOP, and stores per-account
 * chequebook defaults over JDBC. renderPdf transforms the XML with a stylesheet straight into a
 * PDF file. renderFirstPageImage renders to a temporary PDF, rasterises its first page with PDFBox
 * and shrinks the image to a thumbnail. printFo sends the transformed FO to a PrinterJob. Both FOP
 * paths read fop-v2.xml from the font directory, which resolveResourceDir first copies locally
 * when it is a Windows network path, while the four SQL methods key on the account id and use a
 * caller-owned Connection that they do not close.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.PdfUtils;
import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.report.SettingsRecord;

import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.commons.io.FileUtils;
import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.FopFactoryBuilder;
import org.apache.fop.fonts.FontManager;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.xml.utils.DefaultErrorHandler;
import org.xml.sax.SAXException;

public class ChequebookDao {
	
	/**
	 * The count is aliased as cnt because countByAccount reads it back by that name. All four
	 * queries take the account id as the key parameter, and it comes last in the UPDATE because
	 * its WHERE clause follows the SET list.
	 */
	private String countQuery = " SELECT count(cbd_act_id) AS cnt FROM chequebook_default WHERE cbd_act_id = ? ";
	private String selectQuery = " SELECT cbd_act_id, cbd_apo, cbd_bea, cbd_nn, cbd_podo, cbd_fpo, cbd_nt FROM chequebook_default WHERE cbd_act_id = ? ";
	private String insertQuery = " INSERT INTO chequebook_default (cbd_act_id, cbd_apo, cbd_bea, cbd_nn, cbd_podo, cbd_fpo, cbd_nt) VALUES (?, ?, ?, ?, ?, ?, ?) ";
	private String updateQuery = " UPDATE chequebook_default SET cbd_apo = ?, cbd_bea = ?, cbd_nn = ?, cbd_podo = ?, cbd_fpo = ?, cbd_nt = ? WHERE cbd_act_id = ? ";
	
	public ChequebookDao() {
	}

	/**
	 * A SAXException or ConfigurationException while parsing fop-v2.xml is printed, and the method
	 * returns before the output file is opened. Any IOException, including wrapped FOP and
	 * transform failures, is rethrown unchecked through rethrow, so callers need not declare it.
	 */
	public static void renderPdf(String xml, File stylesheet, File out) {
		FOUserAgent foUserAgent;
		try {
			DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();
			InputStream in;
			String dir = DbPatch.resolvePath("font");
			dir = resolveResourceDir(dir);				
			in = new FileInputStream(new File(dir, "fop-v2.xml"));
			Configuration cfg;
			try {
				cfg = cfgBuilder.build(in);
			} finally {
				in.close();
			}
			// Using the resolved directory as FOP's base URI makes relative paths in the
			// configuration resolve against it, including the local copy when resolveResourceDir
			// swapped one in.
			URI uri = new File(dir).toURI();
			FopFactoryBuilder ffb = new FopFactoryBuilder(uri).setConfiguration(cfg);
			FopFactory fopFactory = ffb.build();
			FontManager fontManager = fopFactory.getFontManager();
			fontManager.disableFontCache();

			foUserAgent = fopFactory.newFOUserAgent();
			OutputStream outStream = new BufferedOutputStream(new FileOutputStream(out));
			try {
				Fop fop = fopFactory.newFop("application/pdf", foUserAgent, outStream);
				TransformerFactory factory = TransformerFactory.newInstance();
				Transformer transformer = factory.newTransformer(new StreamSource(stylesheet));
				transformer.setParameter("versionParam", "2.0");
				transformer.setErrorListener(new DefaultErrorHandler(true));
				// The transform sends its output as SAX events straight into FOP, so no FO text is
				// held in memory. A stylesheet or FO error reaches the caller as an IOException.
				transformer.transform(new StreamSource(new StringReader(xml)), new SAXResult(fop.getDefaultHandler()));
			} catch (FOPException e) {
				throw new IOException(e);
			} catch (TransformerConfigurationException e) {
				throw new IOException(e);
			} catch (TransformerException e) {
				throw new IOException(e);
			}finally {
				// The output stream is closed whether or not the render succeeded.
				outStream.close();
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			throw rethrow(e);
		}
	}
	
	public static BufferedImage renderFirstPageImage(String xml, File stylesheet){
		BufferedImage bi = null;
		File tmpFile = null;
		try {				
			// The loop draws random names from 0 to 99999999 in the temp directory until it finds
			// one that does not exist; for example, 4821 gives 4821.pdf.
			do {
				long random = Math.round(Math.random()*99999999);
				String path = DbPatch.resolvePath("temp");
				path = path + File.separator + random + ".pdf";
				tmpFile = new File(path);
			} while (tmpFile.exists());
			renderPdf(xml,stylesheet,tmpFile);
			// Only the first page, index 0, is rasterised, at 300 DPI in RGB. A load or render
			// failure is printed and leaves bi null, and the finally block deletes the temporary
			// PDF either way.
			final PDDocument document = PDDocument.load(tmpFile);
			PDFRenderer pdfRenderer = new PDFRenderer(document);
			bi = pdfRenderer.renderImageWithDPI(0, 300f, ImageType.RGB);
			document.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
		
		// now create a thumbnail image
		return ImageUtils.createThumbnail(bi, 500, 706);
	}
	
	/**
	 * The stylesheet is applied first through PdfUtils.applyXslt. Its text result then goes
	 * through an identity transform, made by newTransformer with no stylesheet, only to feed FOP's
	 * SAX handler. The printer job reaches FOP's print renderer under the printerjob renderer
	 * option, and any exception is printed rather than thrown.
	 */
	public static void printFo(String xml, File stylesheet, PrinterJob printerJob) {
		try {
			StringWriter str = new StringWriter();
			String xmlText = PdfUtils.applyXslt(xml, stylesheet, str);
			String dir = DbPatch.resolvePath("font");
			dir = resolveResourceDir(dir);
			InputStream in = new FileInputStream(new File(dir, "fop-v2.xml"));
			
			DefaultConfigurationBuilder cfgBuilder = new DefaultConfigurationBuilder();
			Configuration cfg;
			try {
				cfg = cfgBuilder.build(in);
			} finally {
				in.close();
			}
			URI uri = new File(dir).toURI();
			FopFactoryBuilder ffb = new FopFactoryBuilder(uri).setConfiguration(cfg);
			FopFactory fopFactory = ffb.build();
			FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
			foUserAgent.getRendererOptions().put("printerjob", printerJob);
					
			Fop fop = fopFactory.newFop("application/X-fop-print", foUserAgent);
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.newTransformer().transform(new StreamSource(new StringReader(xmlText)),
					new SAXResult(fop.getDefaultHandler()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** if resource is in a remote (UNC) dir on Windows, copy it to a "resources" dir under the system temp dir */
	private static String resolveResourceDir(String dir) {
		try {
			// Only a path opening with two backslashes counts as remote. Local paths, and every
			// path on other systems, come back unchanged.
			if ( ChequeUtils.isWindows() && dir.substring(0, 1).equals("\\") && dir.substring(1, 2).equals("\\")) {
				File resource = new File(System.getProperty("java.io.tmpdir"), "resources");
				// The copy is skipped when the temp copy already matches on xml, ttf and otf
				// files, so repeat renders reuse it. Files come from dir, and their dates are kept.
				if (!ChequeBook.matchesDirectoryContents(new File(dir), resource, new String[]{"xml", "ttf", "otf"})) {
					resource.mkdirs();
					FileUtils.copyDirectory(new File(dir), resource, new ResourceCopyFilter(), true);	// copy over
				}
				dir = resource.getAbsolutePath();
			}			
		} catch (IOException e) {
			// On a copy failure dir has not yet been reassigned, so the original network path is
			// returned.
			e.printStackTrace();
		}
		return dir;
	}

	/**
	 * COUNT yields one row, so the result is the number of default rows for actId, and 0 when
	 * there are none. An update then matches nothing, so 0 is the case that calls for insert.
	 */
	public int countByAccount(Connection conn, long actId) throws AppException {
		int iCount = 0;
		try {
			PreparedStatement pstmt = conn.prepareStatement(countQuery);

			pstmt.setLong(1, actId);

			ResultSet rset = pstmt.executeQuery();
			if (rset.next()) {
				iCount = rset.getInt("cnt");
			}
			rset.close();
			pstmt.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
		return iCount;
	}

	/**
	 * The record's current id is the lookup key. When no row matches, sRec is left as it was; when
	 * one does, the six columns fill flags one to six in column order.
	 */
	public void load(Connection connection, SettingsRecord sRec) throws AppException {
		try {
			PreparedStatement pstmt = connection
					.prepareStatement(selectQuery);

			// set the filters
			pstmt.setLong(1, sRec.getRecordId());

			ResultSet rset = pstmt.executeQuery();

			if (rset.next()) {
				sRec.setRecordId(rset.getLong("cbd_act_id"));
				sRec.setFlagOne(rset.getString("cbd_apo"));
				sRec.setFlagTwo(rset.getString("cbd_bea"));
				sRec.setFlagThree(rset.getString("cbd_nn"));
				sRec.setFlagFour(rset.getString("cbd_podo"));
				sRec.setFlagFive(rset.getString("cbd_fpo"));
				sRec.setFlagSix(rset.getString("cbd_nt"));
			}
			rset.close();
			pstmt.close();
		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	/**
	 * Parameter positions follow the column list, with the id first. The try-with-resources closes
	 * the statement on success and on failure.
	 */
	public void insert(Connection connection, SettingsRecord sRec) throws AppException {
		try (PreparedStatement pstmt = connection
					.prepareStatement(insertQuery)) {

			pstmt.setLong(1, sRec.getRecordId());
			pstmt.setString(2, sRec.getFlagOne());
			pstmt.setString(3, sRec.getFlagTwo());
			pstmt.setString(4, sRec.getFlagThree());
			pstmt.setString(5, sRec.getFlagFour());
			pstmt.setString(6, sRec.getFlagFive());
			pstmt.setString(7, sRec.getFlagSix());
			pstmt.executeUpdate();

		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	/**
	 * When no defaults row exists for the id, executeUpdate changes zero rows and raises no error.
	 */
	public void update(Connection connection, SettingsRecord sRec) throws AppException {
		try {
			PreparedStatement pstmt = connection
					.prepareStatement(updateQuery);

			pstmt.setString(1, sRec.getFlagOne());
			pstmt.setString(2, sRec.getFlagTwo());
			pstmt.setString(3, sRec.getFlagThree());
			pstmt.setString(4, sRec.getFlagFour());
			pstmt.setString(5, sRec.getFlagFive());
			pstmt.setString(6, sRec.getFlagSix());
			pstmt.setLong(7, sRec.getRecordId());
			pstmt.executeUpdate();
			pstmt.close();

		} catch (SQLException e) {
			throw new AppException(e);
		}
	}

	/** rethrows a checked exception without declaring it */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler asks for no throws
		// clause, and the erased cast throws the original checked exception unchanged. The return
		// type lets callers write throw rethrow(e), so the compiler knows control ends there.
		throw (T) thrown;
	}

}
