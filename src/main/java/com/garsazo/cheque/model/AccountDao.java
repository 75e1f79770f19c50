/*
 * Reads, scales and re-encodes images for display, and loads and saves account rows and their list
 * positions over JDBC. The static image helpers share no state with the instance methods. The
 * instance methods bind values into the SQL strings held in the fields, run them on the caller's
 * Connection, and turn any SQLException into an InputException. The account_order table maps a
 * position (aoo_id) to an account (aoa_id). insertAccount puts each new account at position 1,
 * saveAccount with status DELETED closes the gap it leaves, and swapOrder exchanges two positions.
 * The list queries join on that table, so they return accounts in position order.
 */
package com.garsazo.cheque.model;

import com.garsazo.cheque.app.MainLauncher;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.model.Account;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;

import org.w3c.dom.NodeList;

public class AccountDao {
	/**
	 * Builds a new list on each call, so callers may change it freely; getImageFilterDescription
	 * derives its text from this same list.
	 */
	public static ArrayList getImageExtensions()
	{
		ArrayList result = new ArrayList();
		result.add("gif");
		result.add("jpg");
		result.add("jpeg");
		result.add("png");
		return result;
	}

	/**
	 * Joins the extensions into a file-chooser label, giving "*.gif; *.jpg; *.jpeg; *.png" for the
	 * current list.
	 */
	public static String getImageFilterDescription()
	{
		String result = "";

		ArrayList imageExtensions = getImageExtensions();
		for ( int i = 0; i < imageExtensions.size(); i++ )
		{
			// The separator goes only between entries, so there is none before the first pattern
			// and none after the last.
			if ( result.length() > 0 )
				result += "; ";

			result += "*." + (String) imageExtensions.get(i);
		}

		return result;
	}

	/**
	 * Width and height are multiplied by scale and truncated, so a 101-pixel width at scale 0.5
	 * becomes 50. Image.getWidth(null) returns -1 while the size is still unknown, so the image
	 * should be fully loaded first.
	 */
	public static ImageIcon scaleImageByFactor(Image img, double scale)
	{
		int originalWidth = img.getWidth(null);
		int originalHeight = img.getHeight(null);

		// SCALE_SMOOTH trades speed for quality; the ImageIcon wraps the scaled image as it is.
		Image newImage = img.getScaledInstance((int)(originalWidth*scale), (int)(originalHeight*scale), Image.SCALE_SMOOTH);

		return new ImageIcon(newImage);
	}

	/**
	 * Keeps the aspect ratio by using the smaller of the two scale factors. For an 800x400 image
	 * fitted into 200x200, the factors are 0.25 and 0.5, so 0.25 is used and the result is
	 * 200x100. The image can also grow when both limits exceed its size.
	 */
	static public BufferedImage resizeImageToFit(BufferedImage originalImage, int maxWidth, int maxHeight)
	{
		double widthFactor = ((double)maxWidth)/((double)originalImage.getWidth());
		double heightFactor = ((double)maxHeight)/((double)originalImage.getHeight());
		double factor = widthFactor;
		if(heightFactor < widthFactor)
			factor = heightFactor;

		int newWidth = (int)(originalImage.getWidth()*factor);
		int newHeight = (int)(originalImage.getHeight()*factor);
		// A premultiplied ARGB target keeps any transparency of the source; bilinear interpolation
		// is set before drawing so the drawImage scaling uses it.
		BufferedImage resizedImage = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g = resizedImage.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(originalImage, 0, 0, newWidth, newHeight, null);
		g.dispose();

		return resizedImage;
	}

	/**
	 * Returns ImageIO's decoded image, or a hand-decoded RGB image for Adobe JPEGs that
	 * ImageIO.read rejects, or null for an unreadable file.
	 */
	static public BufferedImage readImageFile(File file) {
		BufferedImage img;

		// ImageIO.read returns null when no reader accepts the file, and that null is returned
		// here directly; only an exception leads to the fallback below.
		try {
			img = ImageIO.read(file);
			return img;
		} catch (Exception e){}

		// Fall back to decoding Adobe JPEGs (CMYK/YCCK) by hand
		ImageInputStream iis = null;
		ImageReader reader = null;
		try
		{
			iis = ImageIO.createImageInputStream(file);
			Iterator readers = ImageIO.getImageReaders(iis);
			if (readers == null || !readers.hasNext())
			{
				throw new RuntimeException("No ImageReaders found");
			}

			// Only the first reader offered for the stream is tried.
			reader = (ImageReader)readers.next();
			reader.setInput(iis);
			String formatName = reader.getFormatName();
			// JPEG or not?
			if ("JPEG".equalsIgnoreCase(formatName) || "JPG".equalsIgnoreCase(formatName))
			{
				// Look for the Adobe APP14 marker in the native metadata
				IIOMetadata md = reader.getImageMetadata(0);
				String nativeMetaDataFormatName = md.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode) md.getAsTree(nativeMetaDataFormatName);
				NodeList app14Adobe = root.getElementsByTagName("app14Adobe");
				if (app14Adobe.getLength() > 0)
				{
					IIOMetadataNode adobe = (IIOMetadataNode) app14Adobe.item(0);
					// The transform attribute selects the colour decoding in decodeAdobeRaster; a
					// non-numeric value throws NumberFormatException out of this method.
					int transform = Integer.parseInt(adobe.getAttribute("transform"));
					// readRaster returns the raw four-band samples with no colour conversion,
					// which is what decodeAdobeRaster expects.
					Raster raster = reader.readRaster(0, reader.getDefaultReadParam());
					if (iis != null)
					{
						iis.close();
					}
					reader.dispose();
					return decodeAdobeRaster(raster, transform);
				}
			}
			// A non-JPEG file, or a JPEG without the Adobe marker, ends here; the RuntimeException
			// is not caught by the IOException handler and reaches the caller once the finally
			// block has run.
			throw new RuntimeException("No ImageReaders found");
		}
		catch (IOException ex)
		{
			// unreadable file: no image
		}
		finally
		{
			// Runs on every exit path, so the reader and stream are released even when an
			// exception leaves the method.
			if (reader != null)
				reader.dispose();
			if (iis != null)
			{
				try { iis.close(); } catch (IOException e) {}
			}
		}
		return null;
	}

	// transform 2 means YCCK samples, otherwise the samples are inverted CMYK
	private static BufferedImage decodeAdobeRaster(Raster raster, int transform) {
		// Converts a four-band raster into packed 8-bit RGB, three bytes per pixel in row order,
		// then wraps it as an opaque sRGB image.
		int w = raster.getWidth();
		int h = raster.getHeight();
		// Holds w*h pixels at 3 bytes each; pixel i starts at index 3*i, which the loops track in
		// base.
		byte[] rgb = new byte[w * h * 3];
		if (transform == 2)
		{
			// Reads each band as floats so the YCbCr arithmetic below stays fractional until the
			// final rounding.
			float[] Y = raster.getSamples(0, 0, w, h, 0, (float[])null);
			float[] Cb = raster.getSamples(0, 0, w, h, 1, (float[])null);
			float[] Cr = raster.getSamples(0, 0, w, h, 2, (float[])null);
			float[] K = raster.getSamples(0, 0, w, h, 3, (float[])null);
			for (int i = 0, imax = Y.length, base = 0; i < imax; i++, base += 3)
			{
				// Every sample is inverted (255 minus the stored value) before use, and K is taken
				// from 220 rather than 255 in this branch.
				float k = 220 - K[i], y = 255 - Y[i], cb = 255 - Cb[i], cr = 255 - Cr[i];
				// The 1.402, 0.34414, 0.71414 and 1.772 factors are the JFIF YCbCr-to-RGB
				// coefficients; k is subtracted from each channel afterwards.
				double val = y + 1.402 * (cr - 128) - k;
				// Scales the channel's distance from 128 by 0.65, so 228 becomes 193 and 28
				// becomes 63.
				val = (val - 128) * .65f + 128;
				// Clamps to 0..255 and rounds by adding 0.5 before truncating, so 200.3 gives 200
				// and 200.6 gives 201.
				rgb[base] = val < 0.0 ? (byte) 0 : val > 255.0 ? (byte) 0xff : (byte) (val + 0.5);
				val = y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128) - k;
				val = (val - 128) * .65f + 128;
				rgb[base + 1] = val < 0.0 ? (byte) 0 : val > 255.0 ? (byte) 0xff : (byte) (val + 0.5);
				val = y + 1.772 * (cb - 128) - k;
				val = (val - 128) * .65f + 128;
				rgb[base + 2] = val < 0.0 ? (byte) 0 : val > 255.0 ? (byte) 0xff : (byte) (val + 0.5);
			}
		} else
		{
			// In this branch the four bands are used as C, M, Y and K, despite the array names.
			int[] Y = raster.getSamples(0, 0, w, h, 0, (int[])null);
			int[] Cb = raster.getSamples(0, 0, w, h, 1, (int[])null);
			int[] Cr = raster.getSamples(0, 0, w, h, 2, (int[])null);
			int[] K = raster.getSamples(0, 0, w, h, 3, (int[])null);
			for (int i = 0, imax = Y.length, base = 0; i < imax; i++, base += 3)
			{
				// Inverts each sample, so a stored K of 255 gives k = 0 and leaves the colour
				// channels unchanged.
				int k = 255 - K[i], y = 255 - Y[i], cb = 255 - Cb[i], cr = 255 - Cr[i];
				// Computes 255 minus min(255, s*(1-k/255)+k) per channel, where s is the inverted
				// sample. A stored C of 55 (s = 200) with stored K of 205 (k = 50) gives
				// 200*0.804+50 = 210.8, so the red byte is 44. With k = 0 the output byte equals
				// the stored sample.
				float val = Math.min(255, y * (1 - k / 255f) + k);
				rgb[base] = (byte) (255 - val);
				val = Math.min(255, cb * (1 - k / 255f) + k);
				rgb[base + 1] = (byte) (255 - val);
				val = Math.min(255, cr * (1 - k / 255f) + k);
				rgb[base + 2] = (byte) (255 - val);
			}
		}
		// The byte array becomes the image's backing store directly.
		DataBuffer db = new DataBufferByte(rgb, rgb.length);
		// The scanline stride is w*3 and the pixel stride is 3, with band offsets 0, 1 and 2,
		// which matches the R, G, B layout written into rgb.
		WritableRaster wr = Raster.createInterleavedRaster(db, w, h, w * 3, 3, new int[] { 0, 1, 2 }, (Point)null);
		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		// No alpha channel and OPAQUE transparency, because the decoded data has only three colour
		// bands.
		ColorModel cm = new ComponentColorModel(cs, false, true, Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
		return new BufferedImage(cm, wr, true, null);
	}

	/**
	 * Scales the source so that it fits within 500 pixels of width and the given height, and
	 * returns it on a transparent ARGB canvas of exactly the scaled size.
	 */
	static public BufferedImage fitImageToStrip(BufferedImage aSourceImage, int pixel, int height)
	{
		double tmpWidth = 500;
		double tmpHeight = 500;

		// A white 500-wide canvas of the given height is cleared here, but the method returns
		// tmpCtnImage below.
		BufferedImage tmpImage = new BufferedImage((int)tmpWidth, height, BufferedImage.TYPE_INT_RGB);

		Graphics2D g2d = tmpImage.createGraphics();
		g2d.setBackground(Color.WHITE);
		g2d.clearRect(0, 0, (int)tmpWidth, height);
		tmpWidth = 500;

		// Integer arithmetic: the height for a 500-wide version, truncated. For a 1000x200 source
		// this is 100.
		tmpHeight = 500 * aSourceImage.getHeight() / aSourceImage.getWidth();
		// If the 500-wide version is too tall, the height is fixed at the limit and the width is
		// derived from it. With a limit of 60, the 1000x200 source becomes 300x60.
		if(tmpHeight>height)
		{
			tmpHeight = height;
			tmpWidth = height * aSourceImage.getWidth() / aSourceImage.getHeight();
		}

		// The returned canvas has the scaled size, so it has no padding and no white background.
		BufferedImage tmpCtnImage = new BufferedImage((int)tmpWidth, (int)tmpHeight, BufferedImage.TYPE_INT_ARGB);
		g2d = tmpCtnImage.createGraphics();
		// The scaled instance is drawn at the origin and fills the whole canvas.
		Image scalledImage = aSourceImage.getScaledInstance((int) tmpWidth, (int) tmpHeight, Image.SCALE_SMOOTH);
		g2d.drawImage(scalledImage, 0, 0, null);
		return tmpCtnImage;
	}

	/**
	 * Matches only while act_update_date still equals the given timestamp; saveAccount with crud,
	 * and updateBalance, both rewrite that column.
	 */
	private String sqlCheckByIdAndUpdateDate = " SELECT act_id FROM account WHERE act_id = ? AND act_update_date = ? ";
	private String sqlSelectById = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_end_number, act_curr_number, act_folder, act_status, act_create_id, act_create_date, act_update_id, act_update_date, act_balance, act_balance_track, act_open_balance, act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_ts, act_update_ts, act_overdraft, act_credit_limit, act_bank "
		+ " FROM account WHERE act_id = ? ";
	/**
	 * The inner join drops any account that has no account_order row; aoo_id is selected so each
	 * account's position can be read from the same row.
	 */
	private String sqlSelectOkLikeWithOrder = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_end_number, act_curr_number, act_folder, act_status, aoo_id, act_create_id, act_create_date, act_update_id, act_update_date, act_balance, act_balance_track, act_open_balance, act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_ts, act_update_ts, act_overdraft, act_credit_limit, act_bank "
		+ " FROM account, account_order WHERE act_id = aoa_id AND act_status LIKE ? ORDER BY aoo_id ASC ";
	/**
	 * Same as the LIKE query but needs an exact status match.
	 */
	private String sqlSelectOkWithOrder = " SELECT act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_end_number, act_curr_number, act_folder, act_status, aoo_id, act_create_id, act_create_date, act_update_id, act_update_date, act_balance, act_balance_track, act_open_balance, act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_ts, act_update_ts, act_overdraft, act_credit_limit, act_bank "
		+ " FROM account, account_order WHERE act_id = aoa_id AND act_status = ? ORDER BY aoo_id ASC ";
	/**
	 * The 27 placeholders follow the column order, which is the order insertAccount binds them in.
	 */
	private String sqlInsert = " INSERT INTO account (act_id, act_chqbook_name, act_tpl_id, act_name, act_number, act_init_number, act_end_number, act_curr_number, act_folder, act_status, act_create_id, act_create_date, act_update_id, act_update_date, act_balance, act_balance_track, act_open_balance, act_open_date, act_icon, act_numeric, act_label_pos, act_leading_zero, act_balance_calc_ts, act_update_ts, act_overdraft, act_credit_limit, act_bank ) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	/**
	 * Has 23 placeholders: 22 SET columns, including act_update_id and act_update_date, plus the
	 * id in the WHERE clause.
	 */
	private String sqlUpdateWithUser = " UPDATE account SET act_chqbook_name = ?, act_tpl_id = ?, act_name = ?, act_number = ?, act_init_number = ?, act_end_number =?, act_curr_number = ?, act_folder = ?, act_status = ?, act_update_id = ?, act_update_date = ?, act_balance = ?, act_balance_track = ?, act_icon = ?, act_numeric = ?, act_label_pos = ?,act_leading_zero = ?, act_balance_calc_ts = ?, act_update_ts = ?, act_overdraft = ?, act_credit_limit = ?, act_bank = ?  WHERE act_id = ? ";
	private String sqlUpdateWithoutUser = " UPDATE account SET act_chqbook_name = ?, act_tpl_id = ?, act_name = ?, act_number = ?, act_init_number = ?, act_end_number =?, act_curr_number = ?, act_folder = ?, act_status = ?, act_balance = ?, act_balance_track = ?, act_icon = ?, act_numeric = ?, act_label_pos = ?, act_leading_zero = ?, act_balance_calc_ts = ?, act_update_ts = ?, act_overdraft = ?, act_credit_limit = ?, act_bank = ? WHERE act_id = ? ";
	/**
	 * act_update_date takes the caller's timestamp, while act_update_ts takes the current time.
	 */
	private String sqlUpdateBalance = " UPDATE account SET act_balance = ?, act_update_id = ?, act_update_date = ?, act_update_ts = ? WHERE act_id = ? ";
	private String sqlSelectOrderIdByAccount = " SELECT aoo_id FROM account_order WHERE aoa_id = ? ";
	private String sqlSelectAccountIdByOrder = " SELECT aoa_id FROM account_order WHERE aoo_id = ? ";
	private String sqlInsertOrder = "INSERT INTO account_order (aoo_id, aoa_id) VALUES (?, ?) ";
	private String sqlUpdateOrder = "UPDATE account_order SET aoo_id = ? WHERE aoa_id = ? ";
	private String sqlDeleteOrder = "DELETE FROM account_order WHERE aoa_id = ? ";
	/**
	 * Closes the gap left by a removed position: with positions 1 to 4 and 2 removed, 3 and 4
	 * become 2 and 3.
	 */
	private String sqlShiftOrderDown = "UPDATE account_order SET aoo_id = aoo_id-1 WHERE aoo_id > ? ";
	/**
	 * Has no WHERE clause, so every position moves down by one to free position 1.
	 */
	private String sqlShiftOrderUp = "UPDATE account_order SET aoo_id = aoo_id+1 ";
	/**
	 * On an empty table the aggregate still returns one row, holding NULL.
	 */
	private String sqlSelectMaxOrder = "SELECT max(aoo_id) AS max_order FROM account_order ";

	/**
	 * Writes the balance, stamps the session user as updater, and uses bsTs as act_update_date.
	 */
	public void updateBalance(Connection connection, long accountId, double balance, Timestamp bsTs) throws InputException {
		try {
			PreparedStatement psSelect;

			psSelect = connection.prepareStatement(sqlUpdateBalance);
			// The balance is bound as text from String.valueOf, so 1234.5 is sent as "1234.5" and
			// 1.0E7 as "1.0E7".
			psSelect.setString(1, String.valueOf(balance));
			psSelect.setLong(2, MainLauncher.sessionStore.getUserId());
			psSelect.setTimestamp(3, bsTs);
			psSelect.setTimestamp(4, new Timestamp(System.currentTimeMillis()));
			psSelect.setLong(5, accountId);
			psSelect.executeUpdate();
			psSelect.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}
	}
	/**
	 * Returns true only when the row exists and its act_update_date still equals lastUpdateTs. A
	 * caller that read the account earlier gets false once another save has changed that column.
	 */
	public boolean existsWithUpdateDate(Connection connection, long accountId, Timestamp lastUpdateTs) throws InputException
	{
		boolean result = false;

		try {
			PreparedStatement psSelect;
			ResultSet rsSelect;

			psSelect = connection.prepareStatement(sqlCheckByIdAndUpdateDate);
			psSelect.setLong(1, accountId);
			psSelect.setTimestamp(2, lastUpdateTs);

			// Only the presence of a row matters; no columns are read.
			rsSelect = psSelect.executeQuery();
			if (rsSelect.next())
				result = true;

			psSelect.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
		return result;
	}

	/**
	 * Fills the given Account in place from the row whose id it already holds. If no row matches,
	 * the account and its order are left unchanged.
	 */
	public void loadAccount(Connection connection, Account account) throws InputException {
		try {
			PreparedStatement psSelect;
			PreparedStatement psSelectOrderId;
			ResultSet rsSelect;

			psSelect = connection.prepareStatement(sqlSelectById);
			psSelect.setLong(1, account.getId());

			rsSelect = psSelect.executeQuery();
			if (rsSelect.next()) {
				account.setId(rsSelect.getLong("act_id"));
				account.setChequebookName(rsSelect.getString("act_chqbook_name"));
				account.setTemplateId(rsSelect.getLong("act_tpl_id"));
				account.setName(rsSelect.getString("act_name"));
				account.setBank(rsSelect.getString("act_bank"));
				account.setNumber(rsSelect.getString("act_number"));
				account.setInitNumber(rsSelect.getLong("act_init_number"));
				account.setEndNumber(rsSelect.getLong("act_end_number"));
				account.setCurrentNumber(rsSelect.getLong("act_curr_number"));

				account.setFolder(rsSelect.getString("act_folder"));
				account.setStatus(rsSelect.getString("act_status"));

				account.setCreateId(rsSelect.getLong("act_create_id"));
				account.setCreateDate(rsSelect.getTimestamp("act_create_date"));
				account.setUpdateId(rsSelect.getLong("act_update_id"));
				account.setUpdateDate(rsSelect.getTimestamp("act_update_date"));

				account.setBalance(rsSelect.getDouble("act_balance"));
				// A null balance-track column reads as false; any case of "true" reads as true.
				if(rsSelect.getString("act_balance_track")!=null && rsSelect.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
				else
					account.setBalanceTrack(false);
				account.setOpenBalance(rsSelect.getDouble("act_open_balance"));
				account.setOpenDate(rsSelect.getTimestamp("act_open_date"));

				account.setIcon(rsSelect.getString("act_icon"));

				// act_numeric, act_overdraft and act_credit_limit are dereferenced without a null
				// check, so a NULL in any of them raises NullPointerException, which the
				// SQLException handler does not catch.
				if(rsSelect.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
				else
					account.setNumeric(false);

				account.setLabelPosition(rsSelect.getString("act_label_pos"));
				account.setLeadingZero(rsSelect.getInt("act_leading_zero"));

				account.setBalanceCalcTs(rsSelect.getTimestamp("act_balance_calc_ts"));
				account.setUpdateTs(rsSelect.getTimestamp("act_update_ts"));

				if(rsSelect.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
				else
					account.setOverdraft(false);

				// An empty credit limit loads as 0.0; other text is parsed as a double, as written
				// by the +"" in insertAccount and saveAccount, and text that is not numeric throws
				// NumberFormatException.
				if(rsSelect.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else
					account.setCreditLimit(Double.parseDouble(rsSelect.getString("act_credit_limit")));
			
				// The position comes from a second query because sqlSelectById does not join
				// account_order; an account with no order row keeps its previous order value.
				psSelectOrderId = connection.prepareStatement(sqlSelectOrderIdByAccount);
				psSelectOrderId.setLong(1, account.getId());
				rsSelect = psSelectOrderId.executeQuery();
				if (rsSelect.next()) {
					account.setOrder(rsSelect.getLong("aoo_id"));
				}
				psSelectOrderId.close();
			}
			psSelect.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Returns accounts whose status contains OK anywhere, in ascending position order; the list is
	 * empty when none match.
	 */
	public ArrayList findAccountsLikeOk(Connection connection) throws InputException {

		ArrayList listAccounts = new ArrayList();

		try {
			PreparedStatement psSelect;
			ResultSet rsSelect;

			psSelect = connection.prepareStatement(sqlSelectOkLikeWithOrder);
			// The % wildcards on both sides make this a substring match rather than equality.
			psSelect.setString(1, "%OK%");

			rsSelect = psSelect.executeQuery();
			while (rsSelect.next()) {
				Account account = new Account();

				account.setId(rsSelect.getLong("act_id"));
				account.setChequebookName(rsSelect.getString("act_chqbook_name"));
				account.setTemplateId(rsSelect.getLong("act_tpl_id"));
				account.setName(rsSelect.getString("act_name"));
				account.setNumber(rsSelect.getString("act_number"));
				account.setBank(rsSelect.getString("act_bank"));
				account.setInitNumber(rsSelect.getLong("act_init_number"));
				account.setEndNumber(rsSelect.getLong("act_end_number"));
				account.setCurrentNumber(rsSelect.getLong("act_curr_number"));

				account.setFolder(rsSelect.getString("act_folder"));
				account.setStatus(rsSelect.getString("act_status"));

				// The position comes straight from the joined account_order row, so no second
				// query is needed here.
				account.setOrder(rsSelect.getLong("aoo_id"));
				account.setCreateId(rsSelect.getLong("act_create_id"));
				account.setCreateDate(rsSelect.getTimestamp("act_create_date"));
				account.setUpdateId(rsSelect.getLong("act_update_id"));
				account.setUpdateDate(rsSelect.getTimestamp("act_update_date"));

				account.setBalance(rsSelect.getDouble("act_balance"));
				if(rsSelect.getString("act_balance_track")!=null && rsSelect.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
				else
					account.setBalanceTrack(false);
				account.setOpenBalance(rsSelect.getDouble("act_open_balance"));
				account.setOpenDate(rsSelect.getTimestamp("act_open_date"));

				account.setIcon(rsSelect.getString("act_icon"));
				if(rsSelect.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
				else
					account.setNumeric(false);
				account.setLabelPosition(rsSelect.getString("act_label_pos"));
				account.setLeadingZero(rsSelect.getInt("act_leading_zero"));

				account.setBalanceCalcTs(rsSelect.getTimestamp("act_balance_calc_ts"));
				account.setUpdateTs(rsSelect.getTimestamp("act_update_ts"));

				if(rsSelect.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
				else
					account.setOverdraft(false);

				if(rsSelect.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else
					account.setCreditLimit(Double.parseDouble(rsSelect.getString("act_credit_limit")));

				listAccounts.add(account);
			}
			psSelect.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}
		return listAccounts;
	}

	/**
	 * Same mapping as findAccountsLikeOk, but only rows whose status is exactly OK are returned.
	 */
	public ArrayList findAccountsWithOkStatus(Connection connection) throws InputException {

		ArrayList listAccounts = new ArrayList();

		try {
			PreparedStatement psSelect;
			ResultSet rsSelect;

			psSelect = connection.prepareStatement(sqlSelectOkWithOrder);
			psSelect.setString(1, "OK");

			rsSelect = psSelect.executeQuery();
			while (rsSelect.next()) {
				Account account = new Account();

				account.setId(rsSelect.getLong("act_id"));
				account.setChequebookName(rsSelect.getString("act_chqbook_name"));
				account.setTemplateId(rsSelect.getLong("act_tpl_id"));
				account.setName(rsSelect.getString("act_name"));
				account.setNumber(rsSelect.getString("act_number"));
				account.setBank(rsSelect.getString("act_bank"));
				account.setInitNumber(rsSelect.getLong("act_init_number"));
				account.setEndNumber(rsSelect.getLong("act_end_number"));
				account.setCurrentNumber(rsSelect.getLong("act_curr_number"));

				account.setFolder(rsSelect.getString("act_folder"));
				account.setStatus(rsSelect.getString("act_status"));

				account.setOrder(rsSelect.getLong("aoo_id"));
				account.setCreateId(rsSelect.getLong("act_create_id"));
				account.setCreateDate(rsSelect.getTimestamp("act_create_date"));
				account.setUpdateId(rsSelect.getLong("act_update_id"));
				account.setUpdateDate(rsSelect.getTimestamp("act_update_date"));

				account.setBalance(rsSelect.getDouble("act_balance"));
				if(rsSelect.getString("act_balance_track")!=null && rsSelect.getString("act_balance_track").equalsIgnoreCase("true"))
					account.setBalanceTrack(true);
				else
					account.setBalanceTrack(false);
				account.setOpenBalance(rsSelect.getDouble("act_open_balance"));
				account.setOpenDate(rsSelect.getTimestamp("act_open_date"));

				account.setIcon(rsSelect.getString("act_icon"));
				if(rsSelect.getString("act_numeric").equalsIgnoreCase("true"))
					account.setNumeric(true);
				else
					account.setNumeric(false);
				account.setLabelPosition(rsSelect.getString("act_label_pos"));
				account.setLeadingZero(rsSelect.getInt("act_leading_zero"));

				account.setBalanceCalcTs(rsSelect.getTimestamp("act_balance_calc_ts"));
				account.setUpdateTs(rsSelect.getTimestamp("act_update_ts"));

				if(rsSelect.getString("act_overdraft").equalsIgnoreCase("true"))
					account.setOverdraft(true);
				else
					account.setOverdraft(false);

				if(rsSelect.getString("act_credit_limit").equals(""))
					account.setCreditLimit(0.0);
				else
					account.setCreditLimit(Double.parseDouble(rsSelect.getString("act_credit_limit")));

				listAccounts.add(account);
			}
			psSelect.close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}
		return listAccounts;
	}

	/**
	 * The caller must set the account id, because act_id is bound from account.getId() and not
	 * generated. After the row is written, the account is placed at position 1 and the Account
	 * object is updated to match.
	 */
	public void insertAccount(Connection connection, Account account)
		throws InputException {
		try {
			PreparedStatement psInsert;

			psInsert = connection.prepareStatement(sqlInsert);

			psInsert.setLong(1, account.getId());
			psInsert.setString(2, account.getChequebookName());
			psInsert.setLong(3, account.getTemplateId());
			psInsert.setString(4, account.getName());
			psInsert.setString(5, account.getNumber());
			psInsert.setLong(6, account.getInitNumber());
			psInsert.setLong(7, account.getEndNumber());
			psInsert.setLong(8, account.getCurrentNumber());

			psInsert.setString(9, account.getFolder());
			psInsert.setString(10, account.getStatus());

			// Creator and updater are both the session user, and the create and update dates are
			// both set to the current time.
			psInsert.setLong(11, MainLauncher.sessionStore.getUserId());
			Timestamp ts = new Timestamp(System.currentTimeMillis());
			psInsert.setTimestamp(12, ts);

			psInsert.setLong(13, MainLauncher.sessionStore.getUserId());
			psInsert.setTimestamp(14, new Timestamp(System.currentTimeMillis()));
			psInsert.setDouble(15, account.getBalance());
			if(account.isBalanceTrack())
				psInsert.setString(16, "true");
			else
				psInsert.setString(16, "false");
			psInsert.setDouble(17, account.getOpenBalance());
			psInsert.setTimestamp(18, account.getOpenDate());
			psInsert.setString(19, account.getIcon());

			if(account.isNumeric())
				psInsert.setString(20, "true");
			else
				psInsert.setString(20, "false");
			
			psInsert.setString(21, account.getLabelPosition());
			psInsert.setInt(22, account.getLeadingZero());
			
			// A single timestamp fills both act_balance_calc_ts and act_update_ts, so a new row
			// starts with equal values in these two columns.
			Timestamp updateTS = new Timestamp(System.currentTimeMillis());
			psInsert.setTimestamp(23, updateTS);
			psInsert.setTimestamp(24, updateTS);
			
			if(account.isOverdraft())
				psInsert.setString(25, "true");
			else
				psInsert.setString(25, "false");

			// The credit limit is stored as text, so 500.0 becomes "500.0", which loadAccount
			// parses back.
			psInsert.setString(26, account.getCreditLimit()+"");
			// String concatenation turns a null bank into the text "null".
			psInsert.setString(27, account.getBank()+"");

			psInsert.executeUpdate();

			psInsert.close();

			// new accounts go first: shift the others down
			psInsert = connection.prepareStatement(sqlShiftOrderUp);
			psInsert.executeUpdate();
			psInsert.close();

			// The shift above must run first so that position 1 is free. With positions 1 to 3 in
			// use, they become 2 to 4 and the new account takes 1.
			psInsert = connection.prepareStatement(sqlInsertOrder);
			psInsert.setLong(1, 1);
			psInsert.setLong(2, account.getId());
			psInsert.executeUpdate();
			psInsert.close();

			// Keeps the in-memory order in step with the row just inserted.
			account.setOrder(1);
		} catch (SQLException e) {
			throw new InputException(e);
		}
	}

	/**
	 * Returns the highest position in use. The default of 1 applies only if no row comes back; on
	 * an empty table the MAX is NULL and getLong turns it into 0.
	 */
	public long findMaxOrder(Connection connection) throws InputException {

		long maxOrder = 1;

		try {
			PreparedStatement psSelect;
			ResultSet rsSelect;

			psSelect = connection.prepareStatement(sqlSelectMaxOrder);
			rsSelect = psSelect.executeQuery();

			if (rsSelect.next()) {
				maxOrder = rsSelect.getLong("max_order");
			}

			rsSelect.close();
			psSelect.close();
		} catch (SQLException e) {
			throw new InputException(e);
		}
		return maxOrder;
	}

	/**
	 * Updates every editable column of the account's row; crud selects the statement that also
	 * stamps the session user and current time as updater. When the status is DELETED, the account
	 * is also removed from the ordering.
	 */
	public void saveAccount(Connection connection, Account account, boolean crud)
		throws InputException {

		try {
			PreparedStatement psUpdate;

			// The two statements differ only by the two updater columns, which the crud block
			// below binds.
			if (crud)
				psUpdate = connection.prepareStatement(sqlUpdateWithUser);
			else
				psUpdate = connection.prepareStatement(sqlUpdateWithoutUser);

			// The running index lets one binding sequence serve both statements: the id lands at
			// 23 when crud is true and at 21 when it is false.
			int i = 1;
			psUpdate.setString(i++, account.getChequebookName());
			psUpdate.setLong(i++, account.getTemplateId());

			psUpdate.setString(i++, account.getName());

			psUpdate.setString(i++, account.getNumber());
			psUpdate.setLong(i++, account.getInitNumber());
			psUpdate.setLong(i++, account.getEndNumber());
			psUpdate.setLong(i++, account.getCurrentNumber());

			psUpdate.setString(i++, account.getFolder());
			psUpdate.setString(i++, account.getStatus());

			// Must match the choice of statement above, or every later index shifts by two.
			if (crud) {
				psUpdate.setLong(i++, MainLauncher.sessionStore.getUserId());
				psUpdate.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
			}

			psUpdate.setDouble(i++, account.getBalance());
			if(account.isBalanceTrack())
				psUpdate.setString(i++, "true");
			else
				psUpdate.setString(i++, "false");

			psUpdate.setString(i++, account.getIcon());
			if(account.isNumeric())
				psUpdate.setString(i++, "true");
			else
				psUpdate.setString(i++, "false");
			psUpdate.setString(i++, account.getLabelPosition());
			psUpdate.setInt(i++, account.getLeadingZero());
			
			psUpdate.setTimestamp(i++, account.getBalanceCalcTs());
			psUpdate.setTimestamp(i++, new Timestamp(System.currentTimeMillis()));
			
			if(account.isOverdraft())
				psUpdate.setString(i++, "true");
			else
				psUpdate.setString(i++, "false");

			psUpdate.setString(i++, account.getCreditLimit()+"");
			psUpdate.setString(i++, account.getBank()+"");

			// No ++ here because the id is the last placeholder in both statements.
			psUpdate.setLong(i, account.getId());
			psUpdate.executeUpdate();

			psUpdate.close();

			// getStatus() must not be null here; any status other than DELETED keeps the account's
			// position.
			if (!account.getStatus().equals("DELETED")) {
				return;
			}

			// deleted accounts leave the ordering
			psUpdate = connection.prepareStatement(sqlDeleteOrder);
			psUpdate.setLong(1, account.getId());
			psUpdate.executeUpdate();
			psUpdate.close();

			// account.getOrder() must hold the removed account's current position, as set by
			// loadAccount or the list queries; otherwise the wrong range is shifted.
			psUpdate = connection.prepareStatement(sqlShiftOrderDown);
			psUpdate.setLong(1, account.getOrder());
			psUpdate.executeUpdate();
			psUpdate.close();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new InputException(e);
		}
	}
	
	/**
	 * Exchanges the accounts at two positions. Both account ids are read before either update,
	 * because after the first update two rows share order1 and a later lookup would be ambiguous.
	 */
	public void swapOrder(Connection connection, long order1, long order2) throws InputException
	{
		try
		{
			long account1,account2;
			account1 = account2 = 0;

			PreparedStatement psSelect;
			ResultSet rsSelect;

			// If no account holds a position, its id stays 0, and the matching update below
			// changes no row unless an account has id 0.
			psSelect = connection.prepareStatement(sqlSelectAccountIdByOrder);
			psSelect.setLong(1, order1);

			rsSelect = psSelect.executeQuery();
			if (rsSelect.next())
			{
				account1 = rsSelect.getLong("aoa_id");
			}
			rsSelect.close();
			psSelect.close();

			psSelect = connection.prepareStatement(sqlSelectAccountIdByOrder);
			psSelect.setLong(1, order2);

			rsSelect = psSelect.executeQuery();
			if (rsSelect.next())
			{
				account2 = rsSelect.getLong("aoa_id");
			}
			rsSelect.close();
			psSelect.close();


			PreparedStatement psInsert;
			// The account found at order2 takes order1. For order1 = 2 holding A and order2 = 3
			// holding B, B moves to 2 here and A moves to 3 below.
			psInsert = connection.prepareStatement(sqlUpdateOrder);
			psInsert.setLong(1, order1);
			psInsert.setLong(2, account2);
			psInsert.executeUpdate();
			psInsert.close();

			psInsert = connection.prepareStatement(sqlUpdateOrder);
			psInsert.setLong(1, order2);
			psInsert.setLong(2, account1);
			psInsert.executeUpdate();
			psInsert.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new InputException(e);
		}
	}
}
