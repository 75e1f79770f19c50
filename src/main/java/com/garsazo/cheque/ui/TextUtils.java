/*
 * Helpers for a cheque-printing user interface: they spell amounts in words in English, British,
 * Indian, German, Spanish, Indonesian and French styles, build Chinese numeral sequences, and
 * format numbers, timestamps, colours and file names. Most of the word methods share one flow.
 * They format the amount with a DecimalFormat pattern, split the whole part into digit groups and
 * spell each group with a private helper. Then they add currency and subunit names read through
 * ConnectionManager from AppSettings keys made of SUBUNIT_, DOLLAR_ or CENT_ plus the currency id.
 * Results also depend on MainFrame static fields read at call time: printPolicy, fontZoom,
 * iconZoom, balanceFormats and workspacePath; window sizes are kept as Memo records whose titles
 * end in _WINDOW_WIDTH or _WINDOW_HEIGHT.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.model.Account;
import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.model.Memo;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;
import java.util.StringTokenizer;

import javax.print.PrintService;
import javax.swing.ImageIcon;

/**
 * Static helpers for cheque text, number words, formatting and files. Several results depend on
 * MainFrame static fields (sessionNote, frameWidth, frameHeight, trayMode, userCache), so the
 * same call can give different output as that state changes.
 */
public class TextUtils extends ChequeUtils
    {

    /**
     * Epoch-millisecond threshold of 2,880,000 (1000 × 60 × 48); formatTimestamp returns an empty
     * string for any timestamp below it. The field is public and not final, so other code can
     * change the threshold at run time.
     */
    public static int cutoffMillis = 1000 * 60 * 48;

    /**
     * Uses the printer named by MainFrame.workspacePath when one matches case-insensitively.
     * Otherwise, or if that printer cannot be set, the print dialog is shown. Returns null when
     * the dialog is cancelled, so callers must check.
     */
    public static PrinterJob createPrinterJob()
        {
        // PrinterJob.getPrinterJob gives a new job tied to the default print service; that service
        // is replaced only when the named printer is found or the user picks one in the dialog.
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        // Sets the name that the print queue shows for jobs created here.
        printerJob.setJobName("ChequePrinting.net Printing");
        boolean is_printer_set = false;

        // An empty MainFrame.workspacePath skips the lookup entirely and goes straight to the
        // dialog.
        if (MainFrame.workspacePath.length() > 0)
            {
            String session_printer_name = MainFrame.workspacePath;

            // lookupPrintServices lists the services that can print 2D graphics; the first name
            // equal to workspacePath ignoring case wins, so two queues whose names differ only in
            // case resolve to the earlier one.
            PrintService[] service_list = PrinterJob.lookupPrintServices();
            PrintService found_service = null;
            for (PrintService service : service_list)
                {
                if (service.getName().equalsIgnoreCase(session_printer_name))
                    {
                    found_service = service;
                    break;
                    }
                }

            if (found_service != null)
                {
                try
                    {
                    // setPrintService throws PrinterException for a service this job cannot use;
                    // the exception is swallowed and is_printer_set stays false, so the dialog
                    // below becomes the fallback.
                    printerJob.setPrintService(found_service);
                    is_printer_set = true;
                    }
                catch (PrinterException pe)
                    {
                    // ignore
                    }
                }
            }
        if (!is_printer_set)
            {
            // printDialog returns false when the user cancels; on OK it applies the chosen printer
            // to the job before it is returned.
            if (printerJob.printDialog())
                {
                is_printer_set = true;
                }
            }

        return is_printer_set ? printerJob : null;

        }

    /**
     * Reads the size that saveWindowWidth stored in the Memo titled windowName + "_WINDOW_WIDTH",
     * e.g. "Register" gives "Register_WINDOW_WIDTH". An empty description or an InputException
     * keeps defaultWidth; a stored value that is not an integer makes Integer.parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    public static int loadWindowWidth(Connection con, String windowName, int defaultWidth)
        {
        int rval = defaultWidth;
        try
            {
            Memo dbMemo = new Memo();
            dbMemo.setTitle(windowName + "_" + "WINDOW_WIDTH");
            dbMemo.load(con);
            if (dbMemo.getDescription().length() > 0)
                {
                rval = Integer.parseInt(dbMemo.getDescription());
                }
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }
        return rval;
        }

    /**
     * Same steps as loadWindowWidth under the "_WINDOW_HEIGHT" title; the two keys are
     * independent, so a saved width with no saved height gives the saved width and defaultHeight.
     */
    public static int loadWindowHeight(Connection con, String windowName, int defaultHeight)
        {
        int rval = defaultHeight;
        try
            {
            Memo dbMemo = new Memo();
            dbMemo.setTitle(windowName + "_" + "WINDOW_HEIGHT");
            dbMemo.load(con);
            if (dbMemo.getDescription().length() > 0)
                {
                rval = Integer.parseInt(dbMemo.getDescription());
                }
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }
        return rval;
        }

    /**
     * Writes the size as decimal text under the same title that loadWindowWidth reads, so both
     * must keep the same suffix. An InputException is printed and otherwise ignored, so the caller
     * gets no signal that nothing was stored.
     */
    public static void saveWindowWidth(Connection con, String windowName, int windowSize)
        {
        try
            {
            Memo dbMemo = new Memo();
            dbMemo.setTitle(windowName + "_" + "WINDOW_WIDTH");
            dbMemo.setDescription(String.valueOf(windowSize));
            dbMemo.saveOrUpdate(con);
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }

        }

    /**
     * Height counterpart of saveWindowWidth, paired with loadWindowHeight through the
     * "_WINDOW_HEIGHT" title.
     */
    public static void saveWindowHeight(Connection con, String windowName, int windowSize)
        {
        try
            {
            Memo dbMemo = new Memo();
            dbMemo.setTitle(windowName + "_" + "WINDOW_HEIGHT");
            dbMemo.setDescription(String.valueOf(windowSize));
            dbMemo.saveOrUpdate(con);
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }

        }

    /**
     * position must lie between 0 and original.length(), otherwise substring throws
     * StringIndexOutOfBoundsException; insertAt("1234", "-", 2) gives "12-34", and a position of 4
     * appends.
     */
    public static String insertAt(String original, String toInsert, int position)
        {
        String left = original.substring(0, position);
        String right = original.substring(position);
        return left + toInsert + right;
        }

    /**
     * Calendar.MONTH counts from 0, hence the +1: the fourth month reads 3 and becomes "04". The
     * result always has two characters because the value lies in 1 to 12.
     */
    public static String currentMonth()
        {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        String month_text;
        if (month < 10)
            {
            month_text = "0" + month;
            }
        else
            {
            month_text = String.valueOf(month);
            }
        return month_text;
        }

    /**
     * Only digits == 2 shortens the year, by dropping the first two characters of its text, so a
     * four-digit year keeps its last two digits; any other value, including 4 or 0, returns the
     * full year.
     */
    public static String currentYear(int digits)
        {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        if (digits == 2)
            {
            return String.valueOf(year).substring(2);
            }
        else
            {
            return String.valueOf(year);
            }
        }

    /**
     * Takes a zero-based month as Calendar supplies it and adds 1, so 0 gives "01" and 11 gives
     * "12"; passing a month that already counts from 1 shifts the result by one.
     */
    public static String toTwoDigitMonth(int month)
        {
        String text_month;
        if (month + 1 < 10)
            {
            text_month = "0" + (month + 1);
            }
        else
            {
            text_month = String.valueOf(month + 1);
            }
        return text_month;
        }

    /**
     * Pads only values below 10, so 7 gives "07" and 123 stays "123"; a negative number is also
     * below 10 and gets the "0" in front of its minus sign.
     */
    public static String padTwoDigits(int number)
        {
        String rval;
        if (number < 10)
            {
            rval = "0" + number;
            }
        else
            {
            rval = String.valueOf(number);
            }
        return rval;
        }

    /**
     * With MainFrame.fontZoom positive, the result is that percentage of the input, truncated by
     * integer division (13 at 125 gives 16). Otherwise it scales by screen DPI relative to 96,
     * rounded (12 at 144 DPI gives 18).
     */
    public static int scaleToDisplay(int percentage)
        {
        if (MainFrame.fontZoom > 0)
            {
            return (percentage * MainFrame.fontZoom) / 100;
            }
        else
            {
            int screen_resolution = Toolkit.getDefaultToolkit().getScreenResolution();
            // Windows default resolution is 96
            return (int) Math.round(percentage * screen_resolution / 96d);
            }
        }

    /** An amount with two decimals and grouping, as the user list shows a limit. */
    public static String formatAmount(double value)
        {
        return formatNumberWithOptionalGrouping(value, "0.00", true);
        }

    /** An amount with the book's decimal pattern (as MainFrame.balanceFormats holds it) and grouping. */
    public static String formatAmount(double value, String pattern)
        {
        return formatNumberWithOptionalGrouping(value, pattern, true);
        }

    /** The cheque importer's names for replace: every occurrence, as literal text. */
    public static String replaceText(String original, String searchFor, String replaceWith)
        {
        return replace(original, searchFor, replaceWith);
        }

    /**
     * Identical to replaceText; both call replace, so every occurrence is replaced and searchFor
     * is literal text, not a regular expression.
     */
    public static String replaceAllText(String original, String searchFor, String replaceWith)
        {
        return replace(original, searchFor, replaceWith);
        }

    /** A font size at the zoom percentage (as scaleByPercent); StartupTask's name. */
    public static int scaleFont(int original, int percentage)
        {
        return scaleByPercent(original, percentage);
        }

    /**
     * A positive percentage scales linearly with truncation: 10 at 150 gives 15, and 7 at 150
     * gives 10. Zero or a negative percentage is ignored and the size follows screen DPI over 96
     * instead, as in scaleToDisplay.
     */
    public static int scaleByPercent(int original, int percentage)
        {
        if (percentage > 0)
            {
            return (original * percentage) / 100;
            }
        else
            {
            int screen_resolution = Toolkit.getDefaultToolkit().getScreenResolution();
            // Windows default resolution is 96
            return (int) Math.round(original * screen_resolution / 96d);
            }
        }

    /**
     * At 96 DPI the input comes back unchanged; at 120 DPI a 16-pixel size becomes 20. Math.round
     * rounds the exact quotient half up.
     */
    private static int toScreenPixels(int points)
        {
        int screen_resolution = Toolkit.getDefaultToolkit().getScreenResolution();
        // Windows default resolution is 96
        return (int) Math.round(points * screen_resolution / 96d);
        }

    /**
     * With MainFrame.iconZoom positive the size is that percentage, so a 16×16 icon at 150 becomes
     * 24×24; otherwise toScreenPixels scales each side by DPI. SCALE_SMOOTH favours quality over
     * speed, and a new ImageIcon wraps the scaled image while originalIcon is left as it was.
     */
    public static ImageIcon scaleIcon(ImageIcon originalIcon)
        {
        Image image = originalIcon.getImage();
        Image newimg;
        if (MainFrame.iconZoom > 0)
            {
            newimg = image.getScaledInstance((originalIcon.getIconWidth() * MainFrame.iconZoom) / 100,
                    (originalIcon.getIconHeight() * MainFrame.iconZoom) / 100, Image.SCALE_SMOOTH);
            }
        else
            {
            newimg = image.getScaledInstance(toScreenPixels(originalIcon.getIconWidth()),
                    toScreenPixels(originalIcon.getIconHeight()), Image.SCALE_SMOOTH);
            }
        return new ImageIcon(newimg);
        }

    /**
     * Each character is looked up in fullWidthDigits. Its index gives the ASCII digit, and index
     * 10 gives ".". So a full-width one, two and full stop followed by an ASCII 5 give "12.5". Any
     * other character, including plain ASCII digits, passes through unchanged.
     */
    public static String toAsciiDigits(String chars)
        {
        String rval = "";
        for (int x = 0; x < chars.length(); x++)
            {
            String single_char = chars.substring(x, x + 1);
            if (Arrays.asList(fullWidthDigits).contains(single_char))
                {
                for (int i = 0; i < fullWidthDigits.length; i++)
                    {
                    if (fullWidthDigits[i].equals(single_char))
                        {
                        if (i == 10)
                            {
                            rval += ".";
                            }
                        else
                            {
                            rval += i;
                            }
                        break;
                        }
                    }
                }
            else
                {
                rval += single_char;
                }
            }
        return rval;
        }

    // true if any character is a CJK ideograph
    public static boolean containsCjk(String text)
        {
        for (int i = 0; i < text.length(); i++)
            {
            Character c = text.charAt(i);
            Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
            boolean is_ideogram = Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(ub) || Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(ub) || Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(ub);
            if (is_ideogram)
                {
                return true;
                }
            }
        return false;
        }

    // letters, numbers, colon, hash, spaces
    public static boolean isPlainAsciiText(String text)
        {
        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++)
            {
            char currentChar = charArray[i];
            boolean rval = false;
            if (currentChar >= 97 && currentChar <= 122)
                {
                // lowercase a-z
                rval = true;
                }
            else if (currentChar >= 65 && currentChar <= 90)
                {
                // uppercase A-Z
                rval = true;
                }
            else if (currentChar >= 48 && currentChar <= 57)
                {
                // 0 to 9
                rval = true;
                }
            else if (currentChar == ':' || currentChar == '#' || currentChar == ' ')
                {
                rval = true;
                }
            // The first character outside the allowed set ends the scan with false.
            if (!rval)
                {
                // invalid character
                return false;
                }
            }
        return true;
        }

    /**
     * Directories are created with mkdirs, and each child is copied by recursion under the same
     * name. Plain files are streamed in 1024-byte chunks. FileOutputStream truncates an existing
     * target, so files are overwritten, not merged. Files present only in the target are left in
     * place.
     */
    public static void copyRecursive(File source, File target)
            throws IOException
        {
        if (source.isDirectory())
            {
            if (!target.exists())
                {
                target.mkdirs();
                }
            String files[] = source.list();
            for (int i = 0; i < files.length; i++)
                {
                File src_file = new File(source, files[i]);
                File tgt_file = new File(target, files[i]);
                copyRecursive(src_file, tgt_file);
                }
            }
        else
            {
            InputStream in = new FileInputStream(source);
            try
                {
                OutputStream out = new FileOutputStream(target);
                try
                    {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, and the > 0 test ends the loop there.
                    while ((len = in.read(buf)) > 0)
                        {
                        out.write(buf, 0, len);
                        }
                    }
                finally
                    {
                    // The nested finally blocks close the output before the input and still close
                    // both when a read or write throws.
                    out.close();
                    }
                }
            finally
                {
                in.close();
                }
            }
        }

    /**
     * Indexed by value minus one, so onesEn[0] is "One " for 1; every word keeps a trailing space
     * so words can be appended without separators.
     */
    private static String[] onesEn = {"One ", "Two ", "Three ", "Four ", "Five ", "Six ", "Seven ",
            "Eight ", "Nine "};
    /**
     * tensEn[t - 1] is the word for t tens, so index 0 is "Ten " and index 8 is "Ninety ".
     */
    private static String[] tensEn = {"Ten ", "Twenty ", "Thirty ", "Forty ", "Fifty ", "Sixty ",
            "Seventy ", "Eighty ", "Ninety "};
    /**
     * teensEn[o - 1] is the word for 10 + o, covering 11 to 19; 10 itself comes from tensEn.
     */
    private static String[] teensEn = {"Eleven ", "Twelve ", "Thirteen ", "Fourteen ", "Fifteen ",
            "Sixteen ", "Seventeen ", "Eighteen ", "Nineteen "};

    /**
     * German counterparts with the same indexing; germanWords adds an "s" to the bare "ein " when
     * a standalone 1 is wanted.
     */
    private static String[] onesDe = {"ein ", "zwei ", "drei ", "vier ", "fünf ", "sechs ", "sieben ",
            "acht ", "neun "};
    private static String[] tensDe = {"zehn ", "zwanzig ", "dreißig ", "vierzig ", "fünfzig ",
            "sechzig ", "siebzig ", "achtzig ", "neunzig "};
    /**
     * teensDe covers 11 to 19 and is read with n - 10 - 1, so 11 maps to index 0.
     */
    private static String[] teensDe = {"elf ", "zwölf ", "dreizehn ", "vierzehn ", "fünfzehn ",
            "sechzehn ", "siebzehn ", "achtzehn ", "neunzehn "};

    /**
     * spanishUnits[n - 1] spells every value from 1 to 29 without spaces, so spanishWords uses it
     * for every amount under 30; 21 gives "veintiún".
     */
    private static String[] spanishUnits = {"uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve", "diez", "once", "doce", "trece", "catorce", "quince", "dieciséis", "diecisiete", "dieciocho", "diecinueve", "veinte", "veintiún", "veintidós", "veintitrés", "veinticuatro", "veinticinco", "veintiséis", "veintisiete", "veintiocho", "veintinueve"};
    /**
     * spanishTens[t - 3] is the word for t tens, from 30 at index 0 to 90 at index 6.
     */
    private static String[] spanishTens = {"treinta", "cuarenta", "cincuenta", "sesenta", "setenta", "ochenta", "noventa"};

    // full-width digits 0 to 9 followed by the full-width full stop
    private static String[] fullWidthDigits = {"\uff10", "\uff11", "\uff12", "\uff13", "\uff14", "\uff15", "\uff16",
            "\uff17", "\uff18", "\uff19", "\uff0e"};

    /**
     * Removes the nine characters \ / : * ? " < > | that Windows rejects in file names. Each
     * replace removes every occurrence, so "a/b:c?.txt" becomes "abc.txt". Spaces, dots and
     * control characters are kept.
     */
    public static String sanitizeFileName(String fileName)
        {
        String rval = fileName;
        rval = replace(rval, "\\", "");
        rval = replace(rval, "/", "");
        rval = replace(rval, ":", "");
        rval = replace(rval, "*", "");
        rval = replace(rval, "?", "");
        rval = replace(rval, "\"", "");
        rval = replace(rval, "<", "");
        rval = replace(rval, ">", "");
        rval = replace(rval, "|", "");
        return rval;
        }

    /**
     * Expects at least eight characters in year, month, day order and inserts dashes after the
     * fourth and sixth, so "12345678" gives "1234-56-78". null gives "", and shorter text makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String formatDashedDate(String yyyymmdd)
        {
        if (yyyymmdd == null)
            {
            return "";
            }
        else
            {
            return yyyymmdd.substring(0, 4) + "-" + yyyymmdd.substring(4, 6) + "-"
                    + yyyymmdd.substring(6, 8);
            }
        }

    /**
     * Writes the amount in English words. The whole part is split into groups by digit position,
     * and each group goes through englishWords. Currency and subunit names come from the DOLLAR_,
     * CENT_ and SUBUNIT_ settings of currencyID. A type of "BEFORE" puts each name before its
     * number; any other value puts it after. MainFrame.printPolicy decides whether "Only" is
     * appended. Digits beyond the twelfth are dropped.
     */
    public static String amountToWords(double dollarsAmount, long currencyID, String type)
        {
        // currentAcct is consulted later only through isNumeric, which decides whether the subunit
        // is written as a fraction such as "25/100" or spelled in words.
        Account currentAcct = new Account();
        String decimal_pattern = "0.00";
        try
            {
            Connection con = ConnectionManager.getConnection();
            try
                {
                currentAcct.setId(currencyID);
                currentAcct.save(con);

                AppSettings subunitSetting = new AppSettings();
                subunitSetting.setKey("SUBUNIT_" + currencyID);
                subunitSetting.load(con);

                // An empty SUBUNIT_ value keeps "0.00"; otherwise the stored text becomes the
                // DecimalFormat pattern, e.g. "0.000" for three subunit digits, and any pattern
                // other than "0.00" later writes the fraction over 1000.
                if (subunitSetting.getValue().length() == 0)
                    {
                    decimal_pattern = "0.00";
                    }
                else
                    {
                    decimal_pattern = subunitSetting.getValue();
                    }
                }
            finally
                {
                // The finally block closes this connection even when save or load throws; the
                // catches below then leave decimal_pattern at "0.00".
                con.close();
                }
            }
        catch (SQLException e)
            {
            e.printStackTrace();
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }

        // With "0.00", 1234.5 becomes "1234.50". A pattern with no decimal part, such as "0",
        // yields no ".", so centsAsString stays empty and no subunit text is written.
        DecimalFormat dollarFormatter = new DecimalFormat(decimal_pattern);
        String numberAsString = dollarFormatter.format(dollarsAmount);

        String dollarsAsString = numberAsString;
        String centsAsString = "";
        String fullAmount = numberAsString;
        if (fullAmount.indexOf(".") >= 0)
            {
            StringTokenizer tokenizer = new StringTokenizer(fullAmount, ".");
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }

        // Only the whole part is split into digits here; the subunit digits stay in centsAsString.
        char[] digits = dollarsAsString.toCharArray();

        StringBuffer words = new StringBuffer();
        String unitsString = "";
        String hundredString = "";
        String thousandString = "";
        String millionString = "";
        String billionString = "";
        int billions = 0;
        int millions = 0;
        int thousands = 0;
        int hundreds = 0;
        int dollars = 0;
        int position = 1;
        // position counts digit positions from the right, starting at 1. Positions 1-2 hold 0-99, 3 the
        // hundreds digit, 4-6 thousands, 7-9 millions and 10-12 billions; any further digit is
        // dropped. For example, 1234567 gives "67", "5", "234" and "1".
        for (int y = digits.length - 1; y >= 0; y--)
            {
            if (position <= 2)
                {
                unitsString = digits[y] + unitsString;
                }
            else if (position <= 3)
                {
                hundredString = digits[y] + hundredString;
                }
            else if (position <= 6)
                {
                thousandString = digits[y] + thousandString;
                }
            else if (position <= 9)
                {
                millionString = digits[y] + millionString;
                }
            else if (position <= 12)
                {
                billionString = digits[y] + billionString;
                }
            position++;
            }
        // A group that received no digit is still the "" literal and keeps its value of 0. Any
        // parse failure is swallowed by the empty catch, which leaves the groups not yet parsed at
        // 0.
        try
            {
            if (unitsString != "")
                {
                dollars = Integer.parseInt(unitsString);
                }
            if (hundredString != "")
                {
                hundreds = Integer.parseInt(hundredString);
                }
            if (thousandString != "")
                {
                thousands = Integer.parseInt(thousandString);
                }
            if (millionString != "")
                {
                millions = Integer.parseInt(millionString);
                }
            if (billionString != "")
                {
                billions = Integer.parseInt(billionString);
                }
            }
        catch (Exception e)
            {
            }

        // Groups are added from lowest to highest by inserting at the front. For 1234567 the
        // pieces are "Sixty Seven ", "Five Hundred ", "Two Hundred Thirty Four Thousand " and "One
        // Million ", which read "One Million Two Hundred Thirty Four Thousand Five Hundred Sixty
        // Seven ". A zero group adds nothing, so 1000000 gives "One Million ".
        if (dollars != 0)
            {
            words.insert(0, englishWords(dollars));
            }
        if (hundreds != 0)
            {
            words.insert(0, "Hundred ");
            words.insert(0, englishWords(hundreds));
            }
        if (thousands != 0)
            {
            words.insert(0, "Thousand ");
            words.insert(0, englishWords(thousands));
            }
        if (millions != 0)
            {
            words.insert(0, "Million ");
            words.insert(0, englishWords(millions));
            }
        if (billions != 0)
            {
            words.insert(0, "Billion ");
            words.insert(0, englishWords(billions));
            }
        // The currency name is added only when the whole part produced words, so an amount below 1
        // starts directly with the subunit.
        if (words.length() > 0)
            {
            try
                {
                Connection con = ConnectionManager.getConnection();
                AppSettings dollarSetting = new AppSettings();
                dollarSetting.setKey("DOLLAR_" + currencyID);
                dollarSetting.load(con);
                // A blank DOLLAR_ value means no currency name at all. "BEFORE" puts "Name " in
                // front of the number words; any other type appends "Name " after them.
                if (dollarSetting.getValue().trim().length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words = new StringBuffer(dollarSetting.getValue() + " " + words.toString());
                        }
                    else
                        {
                        words.append(dollarSetting.getValue() + " ");
                        }
                    }
                con.close();
                }
            catch (SQLException e)
                {
                // If loading the setting throws, the literal "Dollars" takes the name's place in
                // the same position, whatever the currency.
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            catch (InputException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            }

        // hasCents records whether a non-zero subunit was written; the "WHOLE" print policy below
        // depends on it.
        boolean hasCents = false;
        if (centsAsString.length() > 0)
            {
            // The subunit digits are read as an integer, so "05" gives 5 and, under a three-digit
            // pattern, "050" gives 50.
            int centVal = Integer.parseInt(centsAsString);

            if (centVal > 0)
                {
                hasCents = true;

                // "and " joins only when whole-part words exist, so an amount below 1 begins with
                // the subunit itself.
                if (words.length() > 0)
                    {
                    words.append("and ");
                    // join with "and"
                    }

                String cent_value;
                // Numeric accounts write the digits as a fraction: 12.25 gives "25/100 " under
                // "0.00", and under "0.000" it formats as 12.250 and gives "250/1000 ". Other
                // accounts spell the value with englishWords, so 25 gives "Twenty Five ".
                if (currentAcct.isNumeric())
                    {
                    if (decimal_pattern.equals("0.00"))
                        {
                        cent_value = centVal + "/100 ";
                        }
                    else
                        {
                        cent_value = centVal + "/1000" + " ";
                        }
                    }
                else
                    {
                    cent_value = englishWords(centVal);
                    }

                String subunitName = "Cents";
                try
                    {
                    Connection con = ConnectionManager.getConnection();
                    AppSettings centSetting = new AppSettings();
                    centSetting.setKey("CENT_" + currencyID);
                    centSetting.load(con);
                    // The CENT_ value is used as stored; an empty value means no subunit name,
                    // while a load failure falls back to "Cents".
                    subunitName = centSetting.getValue();
                    con.close();
                    }
                catch (SQLException e)
                    {
                    subunitName = "Cents";
                    e.printStackTrace();
                    }
                catch (InputException e)
                    {
                    subunitName = "Cents";
                    e.printStackTrace();
                    }
                // With a name, "BEFORE" gives "Cents 25/100 " and any other type gives "25/100
                // Cents "; without a name only the value is written.
                if (subunitName.length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words.append(subunitName + " " + cent_value);
                        }
                    else
                        {
                        words.append(cent_value + subunitName + " ");
                        }
                    }
                else
                    {
                    words.append(cent_value);
                    }
                }
            }
        // "ALWAYS" appends "Only" to every result, and "WHOLE" appends it only when no subunit was
        // written. Every earlier piece ends in a space, so 12.25 spelled in words with "Dollars",
        // "Cents" and ALWAYS reads "Twelve Dollars and Twenty Five Cents Only", while an amount of
        // 0 under ALWAYS gives just "Only".
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
            {
            words.append("Only");
            }
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
            {
            if (!hasCents)
                {
                words.append("Only");
                }
            }
        return words.toString();
        }

    /**
     * Runs the same steps as amountToWords, but spells groups with BritishWords, which puts "and"
     * after "Hundred" and hyphenates compound tens. A comma follows any group word that has
     * smaller groups after it.
     */
    public static String amountToWordsBritish(double dollarsAmount, long currencyID, String type)
        {
        Account currentAccount = new Account();
        String decimalPattern = "0.00";
        try
            {
            Connection con = ConnectionManager.getConnection();
            currentAccount.setId(currencyID);
            currentAccount.save(con);
            AppSettings subunitSetting = new AppSettings();
            subunitSetting.setKey("SUBUNIT_" + currencyID);
            subunitSetting.load(con);
            if (subunitSetting.getValue().length() == 0)
                {
                decimalPattern = "0.00";
                }
            else
                {
                decimalPattern = subunitSetting.getValue();
                }
            con.close();
            }
        catch (SQLException e)
            {
            e.printStackTrace();
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }
        DecimalFormat dollarFormatter = new DecimalFormat(decimalPattern);
        String numberAsString = dollarFormatter.format(dollarsAmount);
        String dollarsAsString = numberAsString;
        String centsAsString = "";
        String fullAmount = numberAsString;
        if (fullAmount.indexOf(".") >= 0)
            {
            StringTokenizer tokenizer = new StringTokenizer(fullAmount, ".");
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }
        char[] digits = dollarsAsString.toCharArray();
        StringBuffer words = new StringBuffer();
        String hundredsHundreds = "";
        String hundredString = "";
        String thousandString = "";
        String millionString = "";
        String billionString = "";
        int billions = 0;
        int millions = 0;
        int thousands = 0;
        int hundreds = 0;
        int dollars = 0;
        int position = 1;
        // Same digit positions as amountToWords: positions 1–2 go to hundredsHundreds, 3 to
        // hundredString, then three each to the thousand, million and billion groups; digits past
        // the twelfth are dropped.
        for (int y = digits.length - 1; y >= 0; y--)
            {
            if (position <= 2)
                {
                hundredsHundreds = digits[y] + hundredsHundreds;
                }
            else if (position <= 3)
                {
                hundredString = digits[y] + hundredString;
                }
            else if (position <= 6)
                {
                thousandString = digits[y] + thousandString;
                }
            else if (position <= 9)
                {
                millionString = digits[y] + millionString;
                }
            else if (position <= 12)
                {
                billionString = digits[y] + billionString;
                }
            position++;
            }
        try
            {
            if (hundredsHundreds != "")
                {
                dollars = Integer.parseInt(hundredsHundreds);
                }
            if (hundredString != "")
                {
                hundreds = Integer.parseInt(hundredString);
                }
            if (thousandString != "")
                {
                thousands = Integer.parseInt(thousandString);
                }
            if (millionString != "")
                {
                millions = Integer.parseInt(millionString);
                }
            if (billionString != "")
                {
                billions = Integer.parseInt(billionString);
                }
            }
        catch (Exception e)
            {
            }
        // The hundreds digit and the last two digits are joined into one value so BritishWords can
        // place "and" between them: 5 and 67 give 567, spelled "Five Hundred and Sixty-Seven ".
        if (dollars != 0 || (hundreds != 0))
            {
            words.insert(0, BritishWords(hundreds * 100 + dollars));
            }
        // "Thousand, " is used when lower words already exist, so 1234 gives "One Thousand, Two
        // Hundred and Thirty-Four " and 1000 gives "One Thousand "; Million and Billion follow the
        // same rule.
        if (thousands != 0)
            {
            if (words.length() > 0)
                {
                words.insert(0, "Thousand, ");
                }
            else
                {
                words.insert(0, "Thousand ");
                }
            words.insert(0, BritishWords(thousands));
            }
        if (millions != 0)
            {
            if (words.length() > 0)
                {
                words.insert(0, "Million, ");
                }
            else
                {
                words.insert(0, "Million ");
                }
            words.insert(0, BritishWords(millions));
            }
        if (billions != 0)
            {
            if (words.length() > 0)
                {
                words.insert(0, "Billion, ");
                }
            else
                {
                words.insert(0, "Billion ");
                }
            words.insert(0, BritishWords(billions));
            }
        if (words.length() > 0)
            {
            try
                {
                Connection con = ConnectionManager.getConnection();
                AppSettings dollarSetting = new AppSettings();
                dollarSetting.setKey("DOLLAR_" + currencyID);
                dollarSetting.load(con);
                if (dollarSetting.getValue().trim().length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words = new StringBuffer(dollarSetting.getValue() + " " + words.toString());
                        }
                    else
                        {
                        words.append(dollarSetting.getValue() + " ");
                        }
                    }
                con.close();
                }
            catch (SQLException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            catch (InputException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            }
        boolean hasCents = false;
        if (centsAsString.length() > 0)
            {
            int centVal = Integer.parseInt(centsAsString);
            if (centVal > 0)
                {
                hasCents = true;
                if (words.length() > 0)
                    {
                    words.append("and ");
                    }
                String cent_value;
                if (currentAccount.isNumeric())
                    {
                    if (decimalPattern.equals("0.00"))
                        {
                        cent_value = centVal + "/100 ";
                        }
                    else
                        {
                        cent_value = centVal + "/1000" + " ";
                        }
                    }
                else
                    {
                    cent_value = BritishWords(centVal);
                    }
                String subunitName = "Cents";
                try
                    {
                    Connection con = ConnectionManager.getConnection();
                    AppSettings centSetting = new AppSettings();
                    centSetting.setKey("CENT_" + currencyID);
                    centSetting.load(con);
                    subunitName = centSetting.getValue();
                    con.close();
                    }
                catch (SQLException e)
                    {
                    subunitName = "Cents";
                    e.printStackTrace();
                    }
                catch (InputException e)
                    {
                    subunitName = "Cents";
                    e.printStackTrace();
                    }
                if (subunitName.length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words.append(subunitName + " " + cent_value);
                        }
                    else
                        {
                        words.append(cent_value + subunitName + " ");
                        }
                    }
                else
                    {
                    words.append(cent_value);
                    }
                }
            }
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
            {
            words.append("Only");
            }
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
            {
            if (!hasCents)
                {
                words.append("Only");
                }
            }
        return words.toString();
        }

    /**
     * Spells 1 to 999; callers pass values of at most three digits, which keeps the hundreds index
     * inside onesEn. Zero or a negative value gives "".
     */
    private static String BritishWords(int n)
        {
        StringBuffer words = new StringBuffer();
        if (n <= 0)
            {
            return "";
            }
        else if (n < 10)
            {
            return onesEn[n - 1];
            }
        if (n > 99)
            {
            int hundreds = (n - (n % 100)) / 100;
            n = n - (hundreds * 100);
            if (hundreds != 0)
                {
                words.append(onesEn[hundreds - 1] + "Hundred ");
                }
            }

        // Once the hundreds are removed, a one-digit remainder is padded, so 305 leaves 5, padded
        // to "05", which gives tens 0 and ones 5.
        String numberString = String.valueOf(n);
        if (n < 10)
            {
            numberString = "0" + String.valueOf(numberString);
            }
        char[] digits = numberString.toCharArray();

        int tens = digits[0] - '0';
        int ones = digits[1] - '0';

        int total = (tens * 10) + (ones);

        // "and " is written only between a hundreds word and a non-zero remainder: 300 gives
        // "Three Hundred " and 305 gives "Three Hundred and Five ".
        if (total > 0)
            {
            if (words.length() > 0)
                {
                words.append("and ");
                }
            }

        boolean tensUsed = false;
        if (tens != 0)
            {
            // A tens digit of 1 uses teensEn for 11 to 19 and tensEn[0] for exactly 10.
            if (tens == 1)
                {
                if (ones != 0)
                    {
                    words.append(teensEn[ones - 1]);
                    }
                else
                    {
                    words.append(tensEn[tens - 1]);
                    }
                }
            else
                {
                tensUsed = true;
                words.append(tensEn[tens - 1]);
                }
            }

        if (ones != 0)
            {
            if (tens != 1)
                {
                if (tensUsed)
                    {
                    // The trailing space of the tens word is swapped for a hyphen, so 42 becomes
                    // "Forty-Two " while 40 stays "Forty ".
                    words.setLength(words.length() - 1);
                    words.append("-");
                    }
                words.append(onesEn[ones - 1]);
                }
            }
        return words.toString();
        }

    /**
     * Spells the amount in German from groups of three digits. The currency and subunit names are
     * set off with "#" rather than spaces, there is no "and" join, and MainFrame.printPolicy is
     * not applied. The first letter of the result is upper-cased.
     */
    public static String amountToWordsGerman(double dollarsAmount, long currencyID, String type)
        {
        Account currentAcct = new Account();
        String decimal_pattern = "0.00";
        try
            {
            Connection con = ConnectionManager.getConnection();
            currentAcct.setId(currencyID);
            currentAcct.save(con);

            AppSettings subunitSetting = new AppSettings();
            subunitSetting.setKey("SUBUNIT_" + currencyID);
            subunitSetting.load(con);

            if (subunitSetting.getValue().length() == 0)
                {
                decimal_pattern = "0.00";
                }
            else
                {
                decimal_pattern = subunitSetting.getValue();
                }
            con.close();
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }
        catch (SQLException e)
            {
            e.printStackTrace();
            }

        DecimalFormat dollarFormatter = new DecimalFormat(decimal_pattern);
        String numberAsString = dollarFormatter.format(dollarsAmount);

        String dollarsAsString = numberAsString;
        String centsAsString = "";
        String fullAmount = numberAsString;
        if (fullAmount.indexOf(".") >= 0)
            {
            StringTokenizer tokenizer = new StringTokenizer(fullAmount, ".");
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }

        char[] digits = dollarsAsString.toCharArray();

        StringBuffer words = new StringBuffer();
        String billion = "";
        String million = "";
        String thousand = "";

        int thousands = 0;
        int hundreds = 0;
        int dollars = 0;
        int position = 1;

        // billion receives digit positions 1–3, million positions 4–6 and thousand positions 7–9;
        // they are parsed into dollars, hundreds and thousands, which become the units group, the
        // "tausend" group and the "millionen" group. Digits past the ninth are dropped.
        for (int y = digits.length - 1; y >= 0; y--)
            {
            if (position <= 3)
                {
                billion = digits[y] + billion;
                }
            else if (position <= 6)
                {
                million = digits[y] + million;
                }
            else if (position <= 9)
                {
                thousand = digits[y] + thousand;
                }

            position++;
            }
        try
            {
            if (billion != "")
                {
                dollars = Integer.parseInt(billion);
                }
            if (million != "")
                {
                hundreds = Integer.parseInt(million);
                }
            if (thousand != "")
                {
                thousands = Integer.parseInt(thousand);
                }
            }
        catch (Exception e)
            {
            }

        // For 2345678 this builds "zwei millionen dreihundert fünf und vierzig tausend
        // sechshundert acht und siebzig ". The units group uses plural true, so a final 1 reads
        // "eins"; the tausend group uses false, so 1000 gives "ein tausend ".
        if (dollars != 0)
            {
            words.insert(0, germanWords(dollars, true));
            }
        if (hundreds != 0)
            {
            words.insert(0, "tausend ");
            words.insert(0, germanWords(hundreds, false));
            }
        if (thousands != 0)
            {
            // A millionen group of exactly 1 is written as the single word "einemillion "; larger
            // counts go through germanWords with plural false.
            if (thousands == 1)
                {
                words.insert(0, "einemillion ");
                }
            else
                {
                words.insert(0, "millionen ");
                words.insert(0, germanWords(thousands, false));
                }

            }

        if (words.length() > 0)
            {
            try
                {
                Connection con = ConnectionManager.getConnection();
                AppSettings dollarSetting = new AppSettings();
                dollarSetting.setKey("DOLLAR_" + currencyID);
                dollarSetting.load(con);
                if (dollarSetting.getValue().trim().length() != 0)
                    {
                    // The currency name is upper-cased and wrapped in "#": "BEFORE" gives
                    // "NAME#words#", and any other type gives "words#NAME#".
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words = new StringBuffer(dollarSetting.getValue().toUpperCase() + "#"
                                + words.toString() + "#");
                        }
                    else
                        {
                        words.append("#" + dollarSetting.getValue().toUpperCase() + "#");
                        }
                    }
                con.close();
                }
            catch (InputException e)
                {
                // On failure the fallback is lower-case "dollars" with "#" separators; in the
                // BEFORE form the capitalisation at the end turns it into "Dollars#".
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("dollars#" + words.toString());
                    }
                else
                    {
                    words.append("#" + "dollars" + "#");
                    }
                e.printStackTrace();
                }
            catch (SQLException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("dollars#" + words.toString());
                    }
                else
                    {
                    words.append("#" + "dollars" + "#");
                    }
                e.printStackTrace();
                }
            }

        // -1 marks a pattern with no decimal part; both -1 and 0 skip the subunit.
        int centVal = -1;
        if (centsAsString.length() > 0)
            {
            centVal = Integer.parseInt(centsAsString);
            }

        if (centVal > 0)
            {
            String cent_value;
            if (currentAcct.isNumeric())
                {
                if (decimal_pattern.equals("0.00"))
                    {
                    cent_value = centVal + "/100 ";
                    }
                else
                    {
                    cent_value = centVal + "/1000" + " ";
                    }
                }
            else
                {
                // Non-numeric accounts spell the subunit with plural true, so 1 gives "eins".
                cent_value = germanWords(centVal, true);
                }

            String subunit_name = "Cents";
            try
                {
                Connection con = ConnectionManager.getConnection();

                AppSettings centSetting = new AppSettings();
                centSetting.setKey("CENT_" + currencyID);
                centSetting.load(con);
                subunit_name = centSetting.getValue();
                con.close();
                }
            catch (SQLException e)
                {
                subunit_name = "Cents";
                e.printStackTrace();
                }
            catch (InputException e)
                {
                subunit_name = "Cents";
                e.printStackTrace();
                }

            if (subunit_name.length() != 0)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    // Subunit name and value are joined by "#" and appended directly after the
                    // earlier text, which already ends in "#" when a currency name was written.
                    words.append(subunit_name + "#" + cent_value);
                    }
                else
                    {
                    words.append(cent_value + "#" + subunit_name);
                    }

                }
            else
                {
                words.append(cent_value);
                }
            }

        String amountInWords = words.toString();

        if (amountInWords.length() > 0)
            {
            // Upper-cases only the first character, so "zwei millionen ..." becomes "Zwei
            // millionen ...".
            amountInWords = amountInWords.substring(0, 1).toUpperCase() + amountInWords.substring(1);
            }

        return amountInWords;
        }

    /**
     * plural true turns a standalone 1 into "eins", also at the end of 101; false keeps "ein" for
     * use before "tausend" or "millionen". Values up to 20 return early, and larger ones fall
     * through to the hundreds split.
     */
    private static String germanWords(int n, boolean plural)
        {
        StringBuffer words = new StringBuffer();
        if (n <= 0)
            {
            return "";
            }
        else if (n < 10)
            {
            if ((n == 1) && (plural))
                {
                return onesDe[n - 1] + "s";
                }
            else
                {
                return onesDe[n - 1];
                }
            }
        else if (n == 10)
            {
            return tensDe[0];
            }
        else if (n < 20)
            {
            return teensDe[n - 10 - 1];
            }
        else if (n == 20)
            {
            return tensDe[1];
            }
        // The hundreds digit becomes a prefix: 1 gives "hundert " alone and 6 gives "sechshundert
        // ".
        if (n > 99)
            {
            int hundreds = (n - (n % 100)) / 100;
            int temp = hundreds * 100;
            n = n - temp;

            if (hundreds != 0)
                {
                if (hundreds == 1)
                    {
                    words.append("hundert" + " ");
                    }
                else
                    {
                    words.append(onesDe[hundreds - 1] + "hundert" + " ");
                    }
                }
            }
        String numberString = String.valueOf(n);

        if (n != 0)
            {
            if (n < 10)
                {
                if ((n == 1) && (plural))
                    {
                    words.append(onesDe[n - 1] + "s");
                    }
                else
                    {
                    words.append(onesDe[n - 1]);
                    }
                }
            else if (n == 10)
                {
                words.append(tensDe[0]);
                }
            else if (n < 20)
                {
                words.append(teensDe[n - 10 - 1]);
                }
            else
                {

                char[] digits = numberString.toCharArray();

                int tens = digits[0] - '0';
                int ones = digits[1] - '0';

                // German puts the ones before the tens, joined by "und ", so 31 gives "ein und
                // dreißig " and 78 gives "acht und siebzig "; a zero ones digit leaves just the
                // tens word, such as "dreißig ".
                if (ones > 0)
                    {
                    words.append(onesDe[ones - 1]);
                    }
                if (tens > 0)
                    {
                    if (ones > 0)
                        {
                        words.append("und ");
                        }
                    words.append(tensDe[tens - 1]);
                    }
                }
            }
        return words.toString();
        }

    /**
     * Upper-cases the first letter of spanishWords, so 1250.5 gives "Mil doscientos cincuenta con
     * 50 ctms".
     */
    public static String spanishWordsOf(double value)
        {
        String rval = spanishWords(value);
        if (rval.length() > 0)
            {
            rval = rval.substring(0, 1).toUpperCase() + rval.substring(1);
            }
        return rval;
        }

    /**
     * Recursive: each call formats its value with "0.00" and spells the whole part. Recursive
     * calls pass remainders with no fraction, so only the outermost call adds the "con ... ctms"
     * text.
     */
    private static String spanishWords(double value)
        {
        DecimalFormat dollarFormatter = new DecimalFormat("0.00");
        String formatted = dollarFormatter.format(value);
        StringTokenizer tokenizer = new StringTokenizer(formatted, ".");

        String dollarsAsString = formatted;
        String centsAsString = "";
        if (formatted.indexOf(".") >= 0)
            {
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }

        // The subunit digits stay as text for the output and are parsed only to test for zero.
        long dollars = Long.parseLong(dollarsAsString);
        long cents = Long.parseLong(centsAsString);

        StringBuffer words = new StringBuffer();
        if (dollars != 0)
            {
            if (dollars < 30)
                {
                // Amounts from 1 to 29 come straight from spanishUnits.
                words.append(spanishUnits[(int) (dollars - 1)]);
                }
            else if (((dollars / 10) - 3) < spanishTens.length)
                {
                // This branch covers 30 to 99, since (dollars / 10) - 3 is below 7 exactly there;
                // 40 gives "cuarenta" and 45 gives "cuarenta y cinco".
                if (dollars % 10 == 0)
                    {
                    words.append(spanishTens[(int) ((dollars / 10) - 3)]);
                    }
                else
                    {
                    words.append(spanishTens[(int) ((dollars / 10) - 3)]).append(" y ")
                            .append(spanishWords((dollars % 10)));
                    }
                }
            else if (dollars < 1000)
                {
                // 100 alone is "cien", 101–199 use "ciento ", 500, 700 and 900 have their own
                // forms, and other hundreds spell the digit before "cientos ", so 250 gives
                // "doscientos cincuenta".
                if (dollars == 100)
                    {
                    words.append("cien");
                    }
                else if (dollars < 200)
                    {
                    words.append("ciento ").append(spanishWords(dollars % 100));
                    }
                else if ((dollars / 100) == 5)
                    {
                    words.append("quinientos ").append(spanishWords(dollars % 100));
                    }
                else if ((dollars / 100) == 7)
                    {
                    words.append("setecientos ").append(spanishWords(dollars % 100));
                    }
                else if ((dollars / 100) == 9)
                    {
                    words.append("novecientos ").append(spanishWords(dollars % 100));
                    }
                else
                    {
                    words.append(spanishWords((int) (dollars / 100))).append("cientos ")
                            .append(spanishWords(dollars % 100));
                    }
                }
            else if (dollars < 1000000)
                {
                if (dollars < 2000)
                    {
                    // 1000–1999 start with "mil " and no count; from 2000 the count is spelled
                    // first, so 2500 gives "dos mil quinientos".
                    words.append("mil ").append(spanishWords(dollars % 1000));
                    }
                else
                    {
                    words.append(spanishWords((int) (dollars / 1000))).append(" mil").append(" ")
                            .append(spanishWords(dollars % 1000));
                    }
                }
            else if (dollars < 1000000000000L)
                {
                if (dollars < 2000000)
                    {
                    // 1,000,000 to 1,999,999 read "un millón"; larger counts are spelled before
                    // "millones".
                    words.append("un millón ").append(spanishWords(dollars % 1000000));
                    }
                else
                    {
                    words.append(spanishWords((int) (dollars / 1000000))).append(" millones")
                            .append(" ").append(spanishWords(dollars % 1000000));
                    }
                }

            }

        if (cents != 0)
            {
            // A zero whole part becomes "cero" so the subunit text has something in front of "
            // con".
            if (words.toString().trim().length() == 0)
                {
                words.append("cero");
                }

            // Subunit digits are written as numerals and keep a leading zero, so 0.05 gives "cero
            // con 05 ctms".
            words.append(" con").append(" ").append(centsAsString).append(" ").append("ctms");
            }

        // Recursion and empty remainders leave extra spaces; trimming and collapsing runs of
        // spaces gives single-spaced text.
        String rval = words.toString().trim().replaceAll(" +", " ");

        return rval;
        }

    /**
     * Indian grouping with the same setting, currency-name, subunit and print-policy handling as
     * amountToWords.
     */
    public static String amountToWordsIndian(double dollarsAmount, long currencyID, String type)
        {

        Account currentAcct = new Account();

        String decimal_pattern = "0.00";

        try
            {
            Connection con = ConnectionManager.getConnection();

            currentAcct.setId(currencyID);
            currentAcct.save(con);

            AppSettings subunitSetting = new AppSettings();
            subunitSetting.setKey("SUBUNIT_" + currencyID);
            subunitSetting.load(con);

            if (subunitSetting.getValue().length() == 0)
                {
                decimal_pattern = "0.00";
                }
            else
                {
                decimal_pattern = subunitSetting.getValue();
                }
            con.close();
            }
        catch (SQLException e)
            {
            e.printStackTrace();
            }
        catch (InputException e)
            {
            e.printStackTrace();
            }

        DecimalFormat dollarFormatter = new DecimalFormat(decimal_pattern);
        String numberAsString = dollarFormatter.format(dollarsAmount);

        String dollarsAsString = numberAsString;
        String centsAsString = "";
        String fullAmount = numberAsString;
        if (fullAmount.indexOf(".") >= 0)
            {
            StringTokenizer tokenizer = new StringTokenizer(fullAmount, ".");
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }

        char[] digits = dollarsAsString.toCharArray();
        StringBuffer words = new StringBuffer();

        String crForms = "";
        String lacForms = "";
        String thousand = "";
        String hundred = "";
        String cents = "";

        int crores = 0;
        int lakhs = 0;
        int thousands = 0;
        int hundreds = 0;
        int rupee = 0;

        int position = 1;
        // Positions 1–2 go to cents, which holds the last two whole digits, not the subunit; 3
        // goes to hundred, 4–5 to thousand, 6–7 to lacForms and 8–9 to crForms, and later digits
        // are dropped. For 12345678 the result is "One Crore Twenty Three Lakhs Forty Five
        // Thousand Six Hundred Seventy Eight ".
        for (int y = digits.length - 1; y >= 0; y--)
            {
            if (position <= 2)
                {
                cents = digits[y] + cents;
                }
            else if (position <= 3)
                {
                hundred = digits[y] + hundred;
                }
            else if (position <= 5)
                {
                thousand = digits[y] + thousand;
                }
            else if (position <= 7)
                {
                lacForms = digits[y] + lacForms;
                }
            else if (position <= 9)
                {
                crForms = digits[y] + crForms;
                }

            position++;
            }
        try
            {
            if (cents != "")
                {
                rupee = Integer.parseInt(cents);
                }
            if (hundred != "")
                {
                hundreds = Integer.parseInt(hundred);
                }
            if (thousand != "")
                {
                thousands = Integer.parseInt(thousand);
                }
            if (lacForms != "")
                {
                lakhs = Integer.parseInt(lacForms);
                }
            if (crForms != "")
                {
                crores = Integer.parseInt(crForms);
                }
            }
        catch (Exception e)
            {
            }

        if (rupee != 0)
            {
            words.insert(0, englishWords(rupee));
            }
        if (hundreds != 0)
            {
            words.insert(0, "Hundred ");
            words.insert(0, englishWords(hundreds));
            }
        if (thousands != 0)
            {
            words.insert(0, "Thousand ");
            words.insert(0, englishWords(thousands));
            }
        if (lakhs != 0)
            {
            // Only a lakh count above 1 takes "Lakhs "; "Crore " stays singular for any count.
            if (lakhs > 1)
                {
                words.insert(0, "Lakhs ");
                }
            else
                {
                words.insert(0, "Lakh ");
                }
            words.insert(0, englishWords(lakhs));
            }
        if (crores != 0)
            {
            words.insert(0, "Crore ");
            words.insert(0, englishWords(crores));
            }
        if (words.length() > 0)
            {
            try
                {
                Connection con = ConnectionManager.getConnection();
                AppSettings dollarSetting = new AppSettings();
                dollarSetting.setKey("DOLLAR_" + currencyID);
                dollarSetting.load(con);
                if (dollarSetting.getValue().trim().length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        words = new StringBuffer(dollarSetting.getValue() + " " + words.toString());
                        }
                    else
                        {
                        words.append(dollarSetting.getValue() + " ");
                        }
                    }
                con.close();
                }
            catch (SQLException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            catch (InputException e)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer("Dollars " + words.toString());
                    }
                else
                    {
                    words.append("Dollars ");
                    }
                e.printStackTrace();
                }
            }
        boolean hasCents = false;
        int centVal = -1;
        if (centsAsString.length() > 0)
            {
            centVal = Integer.parseInt(centsAsString);
            }
        if (centVal > 0)
            {
            hasCents = true;
            if (words.length() > 0)
                {
                words.append("and ");
                }
            String cent_value;
            if (currentAcct.isNumeric())
                {
                if (decimal_pattern.equals("0.00"))
                    {
                    cent_value = centVal + "/100 ";
                    }
                else
                    {
                    cent_value = centVal + "/1000" + " ";
                    }
                }
            else
                {
                cent_value = englishWords(centVal);
                }
            String subunit_name = "Cents";
            try
                {
                Connection con = ConnectionManager.getConnection();
                AppSettings centSetting = new AppSettings();
                centSetting.setKey("CENT_" + currencyID);
                centSetting.load(con);
                subunit_name = centSetting.getValue();
                con.close();
                }
            catch (SQLException e)
                {
                subunit_name = "Cents";
                e.printStackTrace();
                }
            catch (InputException e)
                {
                subunit_name = "Cents";
                e.printStackTrace();
                }
            if (subunit_name.length() != 0)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words.append(subunit_name + " " + cent_value);
                    }
                else
                    {
                    words.append(cent_value + subunit_name + " ");
                    }
                }
            else
                {
                words.append(cent_value);
                }
            }
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
            {
            words.append("Only");
            }
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
            {
            if (!hasCents)
                {
                words.append("Only");
                }
            }
        return words.toString();
        }

    /**
     * Only the whole part is spelled. The value is formatted with "0.00" and everything after the
     * "." is discarded, so no subunit, print policy or SUBUNIT_ setting applies.
     */
    public static String amountToWordsIndonesian(double value, long currencyID, String type)
        {
        DecimalFormat indoFormatter = new DecimalFormat("0.00");
        String numberAsString = indoFormatter.format(value);

        StringTokenizer st = new StringTokenizer(numberAsString, ".");
        String lowerString = st.nextToken();

        String finalString = "";
        // Up to nine digits go straight to indonesianWords. Longer ones split off the last nine
        // digits, the next three become the "Miliar" count and anything above that the "Triliun"
        // count, so 1234567890123 gives Triliun 1, Miliar 234 and a lower part of 567890123.
        if (lowerString.length() < 10)
            {
            finalString = indonesianWords(Long.parseLong(lowerString));
            }
        else
            {
            String lower = lowerString.substring(lowerString.length() - 9);
            String upper = lowerString.substring(0, lowerString.length() - 9);
            String triliun = "";
            if (upper.length() > 3)
                {
                triliun = upper.substring(0, upper.length() - 3);
                upper = upper.substring(upper.length() - 3);
                }
            finalString = indonesianWords(Long.parseLong(upper)) + " Miliar "
                    + indonesianWords(Long.parseLong(lower));
            if (triliun.length() > 0)
                {
                finalString = indonesianWords(Long.parseLong(triliun)) + " Triliun "
                        + finalString;
                }
            }
        // A zero group leaves a double space. replace rescans after each replacement, so any
        // run of spaces collapses to one.
        finalString = replace(finalString, "  ", " ");

        // The currency name is added only when words exist: "BEFORE" prepends it with a space and
        // other types append it; if loading fails, no name is added.
        if (finalString.length() > 0)
            {
            try
                {
                Connection con = ConnectionManager.getConnection();

                AppSettings dollarSetting = new AppSettings();
                dollarSetting.setKey("DOLLAR_" + currencyID);
                dollarSetting.load(con);
                if (dollarSetting.getValue().trim().length() != 0)
                    {
                    if (type.equalsIgnoreCase("BEFORE"))
                        {
                        finalString = dollarSetting.getValue() + " " + finalString;
                        }
                    else
                        {
                        finalString = finalString + " " + dollarSetting.getValue();
                        }
                    }
                con.close();
                }
            catch (SQLException e)
                {
                e.printStackTrace();
                }
            catch (InputException e)
                {
                e.printStackTrace();
                }
            }
        return finalString;
        }

    /**
     * Splits n into milyar, juta, ribu, ratusan, puluhan2 and satuan2 by subtracting each larger
     * part before dividing, then spells each non-zero part by recursion. The callers in this class
     * pass at most nine digits or a three-digit group, so milyar is 0 for them.
     */
    private static String indonesianWords(long n)
        {
        String[] satuan =
                {"", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan",
                        "Sepuluh", "Sebelas", "Dua Belas", "Tiga Belas", "Empat Belas",
                        "Lima Belas", "Enam Belas", "Tujuh Belas", "Delapan Belas", "Sembilan Belas"};
        String[] puluhan =
                {"", "Sepuluh", "Dua Puluh", "Tiga Puluh", "Empat Puluh", "Lima Puluh", "Enam Puluh",
                        "Tujuh Puluh", "Delapan Puluh", "Sembilan Puluh"};
        int milyar = (int) (Math.floor(n / 1000000000));
        int juta = (int) (Math.floor((n - (milyar * 1000000000)) / 1000000));
        int ribu = (int) (Math.floor(
                (n - (milyar * 1000000000) - (juta * 1000000)) / 1000));
        int ratusan = (int) (Math.floor(
                (n - (milyar * 1000000000) - (juta * 1000000) - (ribu * 1000)) / 100));
        int puluhan2 = (int) (Math.floor(
                (n - (milyar * 1000000000) - (juta * 1000000) - (ribu * 1000) - (ratusan * 100))
                        / 10));
        int satuan2 = (int) (n - (milyar * 1000000000) - (juta * 1000000) - (ribu * 1000)
                - (ratusan * 100) - (puluhan2 * 10));

        String hasil = "";
        if (milyar > 0)
            {
            hasil += indonesianWords(milyar) + " Miliar";
            }
        if (juta > 0)
            {
            if (hasil.length() > 0)
                {
                hasil += " ";
                }
            hasil += indonesianWords(juta) + " Juta";
            }
        if (ribu > 0)
            {
            if (hasil.length() > 0)
                {
                hasil += " ";
                }
            hasil += indonesianWords(ribu) + " Ribu";
            }
        if (ratusan > 0)
            {
            if (hasil.length() > 0)
                {
                hasil += " ";
                }
            hasil += indonesianWords(ratusan) + " Ratus";
            }
        if (puluhan2 > 0 || satuan2 > 0)
            {
            if (hasil.length() > 0)
                {
                hasil += " ";
                }
            // Below 20 a single lookup in satuan covers units, "Sepuluh" and the teens, so 15
            // reads index 15, "Lima Belas"; from 20 the tens word comes from puluhan and a
            // non-zero units word follows it.
            if (puluhan2 < 2)
                {
                hasil += satuan[puluhan2 * 10 + satuan2];
                }
            else
                {
                hasil += puluhan[puluhan2];
                if (satuan2 > 0)
                    {
                    hasil += " " + satuan[satuan2];
                    }
                }
            }
        if (hasil.length() == 0)
            {
            hasil = "";
            }
        // A count of one takes the prefix form, so "Satu Ratus" becomes "Seratus" and "Satu Ribu"
        // becomes "Seribu"; 1100 gives "Seribu Seratus". Inner calls have already done this, so
        // 101000 gives "Seratus Satu Ribu".
        hasil = replace(hasil, "Satu Ratus", "Seratus");
        hasil = replace(hasil, "Satu Ribu", "Seribu");

        return hasil;
        }

    /**
     * Reads SUBUNIT_, DOLLAR_ and CENT_ through one AppSettings object re-keyed between loads; a
     * failure part way through keeps the values already loaded and leaves the rest at "0.00", ""
     * and "Cts".
     */
    public static String amountToWordsFrench(double value, long currencyID, String type)
        {
        String decimal_pattern = "0.00";
        String dollar_name = "";
        String cent_name = "Cts";
        try
            {
            Connection con = ConnectionManager.getConnection();

            AppSettings setting = new AppSettings();
            setting.setKey("SUBUNIT_" + currencyID);
            setting.load(con);

            if (setting.getValue().length() == 0)
                {
                decimal_pattern = "0.00";
                }
            else
                {
                decimal_pattern = setting.getValue();
                }

            setting.setKey("DOLLAR_" + currencyID);
            setting.load(con);
            dollar_name = setting.getValue();

            setting.setKey("CENT_" + currencyID);
            setting.load(con);
            cent_name = setting.getValue();
            con.close();

            }
        catch (InputException e)
            {
            e.printStackTrace();
            }
        catch (SQLException e)
            {
            e.printStackTrace();
            }
        DecimalFormat dollarFormatter = new DecimalFormat(decimal_pattern);
        String numberAsString = dollarFormatter.format(value);

        String dollarsAsString = numberAsString;
        String centsAsString = "";
        String full_amount = numberAsString;
        if (full_amount.indexOf(".") >= 0)
            {
            StringTokenizer tokenizer = new StringTokenizer(full_amount, ".");
            dollarsAsString = tokenizer.nextToken();
            centsAsString = tokenizer.nextToken();
            }
        // The whole part goes through frenchWords with first set, which throws
        // IllegalArgumentException for 1,000,000,000 and above.
        long dollars = Long.parseLong(dollarsAsString);
        long cents = -1;
        if (centsAsString.length() > 0)
            {
            cents = Long.parseLong(centsAsString);
            }

        StringBuffer words = new StringBuffer();
        // A zero whole part writes neither number nor currency name.
        if (dollars > 0)
            {
            words.append(frenchWords(dollars, true) + " ");
            if (dollar_name.length() != 0)
                {
                if (type.equalsIgnoreCase("BEFORE"))
                    {
                    words = new StringBuffer(dollar_name + " " + words.toString());
                    }
                else
                    {
                    words.append(dollar_name + " ");
                    }
                }
            }

        // The subunit is written as digits after "et ": "et 5 Cts", or "et Cts 5" with "BEFORE",
        // since "05" parses to 5. It is written even when there is no whole part, so 0.5 gives "Et
        // 50 Cts".
        if (cents > 0)
            {
            if (type.equalsIgnoreCase("BEFORE"))
                {
                words.append("et " + cent_name + " " + cents);
                }
            else
                {
                words.append("et " + cents + " " + cent_name);
                }
            }
        String amount_in_french = words.toString();
        if (amount_in_french.length() == 0)
            {
            return amount_in_french;
            }
        // Only the first character is upper-cased; 80.05 with "Euros" and "Cts" gives
        // "Quatre-vingts Euros et 5 Cts".
        return amount_in_french.toUpperCase().substring(0, 1)
                + amount_in_french.substring(1, amount_in_french.length());
        }

    /**
     * first marks a number that no multiplier follows: it gives "quatre-vingts" and "cents" for an
     * exact 80 or multiple of 100. Calls placed before "mille" or "millions" pass false, so 200
     * gives "deux cents" but 200000 gives "deux cent mille".
     */
    private static String frenchWords(long value, boolean first)
        {
        String[] single = {"zéro", "un", "deux", "trois", "quatre", "cinq", "six", "sept", "huit",
                "neuf", "dix", "onze", "douze", "treize", "quatorze", "quinze", "seize", "dix-sept",
                "dix-huit", "dix-neuf"};
        String[] plural = {"vingt", "trente", "quarante", "cinquante", "soixante"};

        // A negative input is spelled as "moins " followed by its absolute value.
        if (value < 0)
            {
            return "moins " + frenchWords(-value, first);
            }

        // Millions are counted separately: 1 gives "un million" and 3000000 gives "trois
        // millions".
        if (value >= 1000000 && value < 1000000000)
            {
            int million = (int) (value / 1000000);
            int remainder = (int) (value % 1000000);

            if (million == 1)
                {
                if (remainder != 0)
                    {
                    return "un million " + frenchWords(remainder, true);
                    }
                else
                    {
                    return "un million";
                    }
                }
            else
                {
                if (remainder != 0)
                    {
                    return frenchWords(million, false) + " millions "
                            + frenchWords(remainder, true);
                    }
                else
                    {
                    return frenchWords(million, true) + " millions";
                    }
                }
            }
        else if (value >= 1000000000)
            {
            throw new IllegalArgumentException("Number out of range");
            }
        else
            {
            int n = (int) value;

            // Below 20 the word comes straight from single, including "zéro" for 0.
            if (n < 20)
                {
                return single[n];
                }
            else if (n < 70)
                {
                // From 20 to 69 a units digit of 1 adds " et un" (21 gives "vingt et un") and any
                // other digit a hyphen (35 gives "trente-cinq").
                int one = n % 10;
                if (one == 0)
                    {
                    return plural[n / 10 - 2];
                    }
                else if (one == 1)
                    {
                    return plural[n / 10 - 2] + " et un";
                    }
                else
                    {
                    return plural[n / 10 - 2] + "-" + single[one];
                    }
                }
            else if (n == 71)
                {
                return "soixante et onze";
                }
            else if (n < 80)
                {
                // 72–79 add the 12–19 words to "soixante-", so 75 gives "soixante-quinze", and 70
                // takes the 10 word, giving "soixante-dix"; 71 is handled above as "soixante et
                // onze".
                return "soixante-" + single[n - 60];
                }
            else if (n == 80)
                {
                if (first)
                    {
                    return "quatre-vingts";
                    }
                else
                    {
                    return "quatre-vingt";
                    }
                }
            else if (n < 100)
                {
                // 81–99 use "quatre-vingt-" with no "s", so 91 gives "quatre-vingt-onze".
                return "quatre-vingt-" + single[n - 80];
                }
            else if (n == 100)
                {
                return "cent";
                }
            else if (n < 200)
                {
                return "cent " + frenchWords(n - 100, true);
                }
            else if (n < 1000)
                {
                // 200–999: 350 gives "trois cent cinquante"; an exact multiple of 100 reads
                // "cents" or "cent" depending on first.
                int remainder = n % 100;
                if (remainder == 0)
                    {
                    return single[n / 100] + (first ? " cents" : " cent");
                    }
                else
                    {
                    return single[n / 100] + " cent " + frenchWords(remainder, true);
                    }
                }
            else
                {
                int remainder;
                int thousand = n / 1000;
                remainder = n % 1000;

                // 1000–999999: a count of 1 is plain "mille", and larger counts are spelled with
                // first false, so 2500 gives "deux mille cinq cents".
                if (thousand == 1)
                    {
                    if (remainder != 0)
                        {
                        return "mille " + frenchWords(remainder, true);
                        }
                    else
                        {
                        return "mille";
                        }
                    }
                else
                    {
                    if (remainder != 0)
                        {
                        return frenchWords(thousand, false) + " mille "
                                + frenchWords(remainder, true);
                        }
                    else
                        {
                        return frenchWords(thousand, false) + " mille";
                        }
                    }
                }
            }
        }

    /**
     * Spells 1 to 999 with single spaces and no "and" or hyphen, so 305 gives "Three Hundred Five
     * " and 42 gives "Forty Two "; zero or less gives "". Callers pass groups of at most three
     * digits, which keeps the hundreds index inside onesEn.
     */
    private static String englishWords(int n)
        {
        StringBuffer words = new StringBuffer();
        if (n <= 0)
            {
            return "";
            }
        else if (n < 10)
            {
            return onesEn[n - 1];
            }
        if (n > 99)
            {
            int hundreds = (n - (n % 100)) / 100;
            n = n - (hundreds * 100);
            if (hundreds != 0)
                {
                words.append(onesEn[hundreds - 1] + "Hundred ");
                }
            }

        String numberString = String.valueOf(n);
        if (n < 10)
            {
            numberString = "0" + String.valueOf(numberString);
            }
        char[] digits = numberString.toCharArray();

        int tens = digits[0] - '0';
        int ones = digits[1] - '0';

        if (tens != 0)
            {
            if (tens == 1)
                {
                if (ones != 0)
                    {
                    words.append(teensEn[ones - 1]);
                    }
                else
                    {
                    words.append(tensEn[tens - 1]);
                    }
                }
            else
                {
                words.append(tensEn[tens - 1]);
                }
            }

        if (ones != 0)
            {
            if (tens != 1)
                {
                words.append(onesEn[ones - 1]);
                }
            }
        return words.toString();
        }

    /**
     * Returns the amount as single-character strings in reading order. Numerals come from one
     * array indexed by digit value, place units from another indexed by digit position counted
     * from the right, and a fixed marker closes the list. is_simplified selects the second pair of
     * arrays, and the marker is the same in both.
     */
    public static ArrayList amountToChineseNumerals(double value, boolean is_simplified, long currencyID)
        {
        String[] traditionalNumerals = {"\u96f6", "\u58f9", "\u8cb3", "\u53c1", "\u8086", "\u4f0d", "\u9678",
                "\u67d2", "\u634c", "\u7396"};
        String[] traditionalUnits = {"\u5206", "\u89d2", "\u5143", "\u62fe", "\u4f70", "\u4edf", "\u842c",
                "\u62fe", "\u4f70", "\u4edf", "\u5104", "\u62fe", "\u4f70", "\u4edf", "\u842c"};
        String[] simplifiedNumerals = {"\u96f6", "\u58f9", "\u8d30", "\u53c1", "\u8086", "\u4f0d", "\u9646",
                "\u67d2", "\u634c", "\u7396"};
        String[] simplifiedUnits = {"\u5206", "\u89d2", "\u5143", "\u62fe", "\u4f70", "\u4edf", "\u4e07",
                "\u62fe", "\u4f70", "\u4edf", "\u4ebf", "\u62fe", "\u4f70", "\u4edf", "\u4e07"};

        String[] numArr2Str = traditionalNumerals;
        String[] charArr2Str = traditionalUnits;
        String JUANG = "\u6b63";

        if (is_simplified)
            {
            numArr2Str = simplifiedNumerals;
            charArr2Str = simplifiedUnits;
            JUANG = "\u6b63";
            }

        // "#.00" always yields two fraction digits and drops a leading zero, so 1234.5 gives
        // "1234.50" and 0.5 gives ".50". A currency whose MainFrame.balanceFormats pattern is "0"
        // is rounded to a whole number and given ".00", so its two lowest positions are zeros.
        DecimalFormat formatter = new DecimalFormat("#.00");
        String decimal_pattern = "0.00";
        if (MainFrame.balanceFormats.containsKey(currencyID))
            {
            decimal_pattern = (String) MainFrame.balanceFormats.get(currencyID);
            }
        if (decimal_pattern.equals("0"))
            {
            formatter = new DecimalFormat("#");
            }
        String valueStr = formatter.format(value);
        if (decimal_pattern.equals("0"))
            {
            valueStr = valueStr + ".00";
            }
        // Removing the first "." leaves only digits, so counted from the right, position 0 is the
        // second fraction digit, 1 the first and 2 the units digit.
        String digits = replaceFirst(valueStr, ".", "");

        char[] charArr = digits.toCharArray();

        ArrayList<String> numList = new ArrayList<String>();
        char[] charArrRever = new char[charArr.length];
        int m = 0;
        // Reversing makes index i the digit position from the right, which is also the index into
        // the units array.
        for (int i = charArr.length - 1; i >= 0; i--)
            {
            charArrRever[m] = charArr[i];
            m++;
            }

        // the list is built in reverse, so the "whole" marker goes first
        numList.add(JUANG);

        int ii_before = -1;
        // For 1234.50 the loop ends with the marker, then unit 1 and numeral 5, unit 2 and numeral
        // 4, unit 3 and numeral 3, unit 4 and numeral 2, unit 5 and numeral 1, naming each unit by
        // its array index; reversed, this reads numeral 1, unit 5, numeral 2 and so on down to the
        // marker.
        for (int i = 0; i < charArrRever.length; i++)
            {
            int ii = charArrRever[i] - '0';
            // Position 0 writes nothing for a zero digit.
            if (i == 0)
                {
                if (ii != 0)
                    {
                    numList.add(charArr2Str[i]);
                    numList.add(numArr2Str[ii]);
                    }
                }
            else if (i == 1 || i == 4 || i == 5 || i == 8 || i == 9 || i == 12 || i == 13
                    || i == 14)
                {
                // At these positions a zero adds the zero numeral only when the lower digit was
                // non-zero, so a run of zeros collapses to one. A non-zero digit adds its unit and
                // then its numeral; the final reversal turns that into numeral followed by unit.
                if (ii == 0)
                    {
                    if (ii_before != 0)
                        {
                        numList.add(numArr2Str[ii]);
                        }
                    }
                else if (ii != 0)
                    {
                    numList.add(charArr2Str[i]);
                    numList.add(numArr2Str[ii]);
                    }
                }
            else if (i == 2 || i == 6 || i == 10)
                {
                // Positions 2, 6 and 10 always add their unit, even for a zero digit, so the group
                // marks stay in place.
                if (ii == 0)
                    {
                    if (ii_before != 0)
                        {
                        numList.add(numArr2Str[ii]);
                        }
                    }
                numList.add(charArr2Str[i]);
                if (ii != 0)
                    {
                    numList.add(numArr2Str[ii]);
                    }

                }
            else if (i == 3 || i == 7 || i == 11)
                {
                if (ii == 0)
                    {
                    if (ii_before != 0)
                        {
                        numList.add(numArr2Str[ii]);
                        }
                    }
                else
                    {
                    // When the top digit at position 3, 7 or 11 is 1, only its unit is added; the
                    // two checks after the loop put a numeral 1 back for amounts from 10 to 19 and
                    // from 100000 to 199999.
                    if (ii == 1 && i == charArrRever.length - 1)
                        {
                        numList.add(charArr2Str[i]);
                        }
                    else
                        {
                        numList.add(charArr2Str[i]);
                        numList.add(numArr2Str[ii]);
                        }
                    }
                }

            // ii_before carries the digit just handled, one position lower, for the zero rules
            // above.
            ii_before = ii;
            }
        ArrayList<String> NewIntList = new ArrayList<String>();
        // Reading numList backwards restores reading order; a zero numeral that would lead the
        // result is skipped.
        for (int k = numList.size() - 1; k >= 0; k--)
            {
            String element = numList.get(k);
            if (k == numList.size() - 1)
                {
                if (element.equals(numArr2Str[0]))
                    {
                    continue;
                    }
                }
            NewIntList.add(element);
            }

        // These checks prepend numeral 1 where the top 1 was written as a unit alone; 15 becomes
        // numeral 1, unit 3, numeral 5, unit 2 and the marker.
        if (value >= 100000 && value < 200000)
            {
            if (is_simplified)
                {
                NewIntList.add(0, simplifiedNumerals[1]);
                }
            else
                NewIntList.add(0, traditionalNumerals[1]);
            }

        if (value >= 10 && value < 20)
            {
            if (is_simplified)
                {
                NewIntList.add(0, simplifiedNumerals[1]);
                }
            else
                NewIntList.add(0, traditionalNumerals[1]);
            }

        return NewIntList;

        }

    /**
     * new BigDecimal(double) keeps the exact binary value, so 0.1 arrives as
     * 0.1000000000000000055511151231257827021181583404541015625; no rounding is done before
     * CurrencyCodes.format.
     */
    public static String amountToWordsArabic(double value, String currencyCode)
        {
        return CurrencyCodes.format(new BigDecimal(value), currencyCode);

        }

    /**
     * Both ends are inclusive. The range stop - start + 1 is computed in long, so even
     * Integer.MIN_VALUE to Integer.MAX_VALUE fits, and nextDouble stays below 1, which keeps the
     * result at or under stop. For 1 and 6 the range is 6, fractions run 0 to 5 and results 1 to
     * 6. Each call creates a new Random.
     */
    public static int randomInRange(int start, int stop)
        {
        if (start >= stop)
            {
            StringBuffer exceptionMsg = new StringBuffer();
            exceptionMsg.append("Lower limit (");
            exceptionMsg.append(start);
            exceptionMsg.append(") must be lower than Upper limit (");
            exceptionMsg.append(stop);
            exceptionMsg.append(")");
            throw new IllegalArgumentException(exceptionMsg.toString());
            }

        Random random = new Random();
        long range = ((long) stop - (long) start + 1);
        long fraction = (long) (range * random.nextDouble());
        return (int) (fraction + start);
        }

    /**
     * 0.0393700787 is 1/25.4, so 254 mm gives about 10 inches, narrowed to float.
     */
    public static float mmToInches(int mm)
        {
        return (float) (mm * 0.0393700787);
        }

    /**
     * Fixed grouping with two decimals, so 1234567.891 gives "1,234,567.89" where the default
     * locale uses those symbols.
     */
    public static String formatCurrency(double value)
        {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        return decimalFormat.format(value);
        }

    /**
     * The pattern is prefixed with "#", so "0.00" becomes "#0.00" and 5 gives "5.00".
     */
    public static String formatWithPattern(double value, String pattern)
        {
        DecimalFormat formatter = new DecimalFormat("#" + pattern);
        return formatter.format(value);
        }

    /**
     * Replaces the first Y, M, D, h, m and s, in that order, with year, month, day, 24-hour hour,
     * minute and second; repeated letters stay literal and matching is case-sensitive. Fields come
     * from Calendar in the default time zone, and all but the year are zero-padded to two digits;
     * timestamps below cutoffMillis give "".
     */
    public static String formatTimestamp(Timestamp date, String pattern)
        {
        if (date.getTime() < cutoffMillis)
            {
            return "";
            }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());

        String year = cal.get(Calendar.YEAR) + "";

        String day = "";
        if (cal.get(Calendar.DAY_OF_MONTH) < 10)
            {
            day = "0" + cal.get(Calendar.DAY_OF_MONTH);
            }
        else
            {
            day = cal.get(Calendar.DAY_OF_MONTH) + "";
            }

        String month = "";
        if (cal.get(Calendar.MONTH) + 1 < 10)
            {
            month = "0" + (cal.get(Calendar.MONTH) + 1);
            }
        else
            {
            month = (cal.get(Calendar.MONTH) + 1) + "";
            }

        String hour = "";
        if (cal.get(Calendar.HOUR_OF_DAY) < 10)
            {
            hour = "0" + cal.get(Calendar.HOUR_OF_DAY);
            }
        else
            {
            hour = cal.get(Calendar.HOUR_OF_DAY) + "";
            }

        String minute = "";
        if (cal.get(Calendar.MINUTE) < 10)
            {
            minute = "0" + cal.get(Calendar.MINUTE);
            }
        else
            {
            minute = cal.get(Calendar.MINUTE) + "";
            }

        String second = "";
        if (cal.get(Calendar.SECOND) < 10)
            {
            second = "0" + cal.get(Calendar.SECOND);
            }
        else
            {
            second = cal.get(Calendar.SECOND) + "";
            }

        String rval = pattern;
        rval = replaceFirst(rval, "Y", year);
        rval = replaceFirst(rval, "M", month);
        rval = replaceFirst(rval, "D", day);
        rval = replaceFirst(rval, "h", hour);
        rval = replaceFirst(rval, "m", minute);
        rval = replaceFirst(rval, "s", second);

        return rval;
        }

    // color stuff
    public static String toHexColor(Color color)
        {
        String red_text = Integer.toHexString(color.getRed());
        if (red_text.length() == 1)
            {
            red_text = "0" + red_text;
            }
        String green_text = Integer.toHexString(color.getGreen());
        if (green_text.length() == 1)
            {
            green_text = "0" + green_text;
            }
        String blue_text = Integer.toHexString(color.getBlue());
        if (blue_text.length() == 1)
            {
            blue_text = "0" + blue_text;
            }
        String rval = red_text + green_text + blue_text;
        return rval.toUpperCase();
        }

    /**
     * Accepts an optional leading "#" and reads three pairs of digits, each worth high digit × 16
     * + low digit, so "1A" gives 26. Fewer than six digits make substring throw
     * StringIndexOutOfBoundsException, and a non-hex character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static Color parseHexColor(String hex)
        {
        if (hex.startsWith("#"))
            {
            hex = hex.substring(1);
            }
        String char1 = hex.substring(0, 1);
        String char2 = hex.substring(1, 2);

        String char3 = hex.substring(2, 3);
        String char4 = hex.substring(3, 4);

        String char5 = hex.substring(4, 5);
        String char6 = hex.substring(5);

        int red = (hexDigitValue(char1) << 4) + hexDigitValue(char2);
        int green = (hexDigitValue(char3) << 4) + hexDigitValue(char4);
        int blue = (hexDigitValue(char5) << 4) + hexDigitValue(char6);

        return new Color(red, green, blue);
        }

    /**
     * A–F map to 10–15 in either case; anything else goes to Integer.parseInt.
     */
    private static int hexDigitValue(String digit)
        {
        if (digit.equalsIgnoreCase("A"))
            {
            return 10;
            }
        else if (digit.equalsIgnoreCase("B"))
            {
            return 11;
            }
        else if (digit.equalsIgnoreCase("C"))
            {
            return 12;
            }
        else if (digit.equalsIgnoreCase("D"))
            {
            return 13;
            }
        else if (digit.equalsIgnoreCase("E"))
            {
            return 14;
            }
        else if (digit.equalsIgnoreCase("F"))
            {
            return 15;
            }
        return Integer.parseInt(digit);
        }

    /**
     * Uses the last dot and lower-cases what follows, so "Report.TAR.GZ" gives "gz". Returns null
     * when there is no dot, when the only dot is at the start as in ".profile", or when the dot is
     * the last character.
     */
    public static String fileExtension(File file)
        {
        String ext = null;
        String s = file.getName();
        int i = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1)
            {
            ext = s.substring(i + 1).toLowerCase();
            }
        return ext;
        }

    /**
     * Matches literal text, unlike String.replaceFirst, which takes a regular expression; any null
     * argument returns original unchanged. An empty searchFor matches at index 0 and puts
     * replaceWith in front.
     */
    public static String replaceFirst(String original, String searchFor, String replaceWith)
        {
        if (original == null || searchFor == null || replaceWith == null)
            {
            return original;
            }
        if (original.indexOf(searchFor) == -1)
            {
            return original;
            }
        else
            {
            return original.substring(0, original.indexOf(searchFor)) + replaceWith
                    + original.substring(original.indexOf(searchFor) + searchFor.length());
            }
        }

    /**
     * Literal matching and null handling work as in replaceFirst. Each pass searches from the
     * start of the updated string, so text produced by a replacement can match again; that is how
     * replacing "  " with " " collapses a run of spaces. The loop ends only when no occurrence
     * remains.
     */
    public static String replace(String original, String searchFor, String replaceWith)
        {
        if (original == null || searchFor == null || replaceWith == null)
            {
            return original;
            }
        String rval = original;
        while (rval.indexOf(searchFor) != -1)
            {
            rval = rval.substring(0, rval.indexOf(searchFor)) + replaceWith
                    + rval.substring(rval.indexOf(searchFor) + searchFor.length());
            }
        return rval;
        }

    /**
     * null gives "". The regex patterns used here contain no special characters, so they match
     * literally. The result also passes through stripNullText.
     */
    public static String unescapeXml(String str)
        {
        if (str == null)
            {
            return "";
            }
        String rval = str;
        // "&amp;" is decoded last so that "&amp;lt;" gives "&lt;", not "<".
        rval = rval.replaceAll("&quot;", "\"");
        rval = rval.replaceAll("&gt;", ">");
        rval = rval.replaceAll("&lt;", "<");
        rval = rval.replaceAll("&amp;", "&");
        return stripNullText(rval);
        }

    public static String escapeXml(String str)
        {
        if (str == null)
            {
            return "";
            }
        String rval = str;
        // "&" is escaped first so the ampersands added by the later entities are not escaped
        // again; "<" gives "&lt;", not "&amp;lt;". Apostrophes are left as they are.
        rval = rval.replaceAll("&", "&amp;");
        rval = rval.replaceAll("<", "&lt;");
        rval = rval.replaceAll(">", "&gt;");
        rval = rval.replaceAll("\"", "&quot;");

        // remove literal "null" text
        return stripNullText(rval);
        }

    /**
     * Removes every occurrence of the letters "null", even inside words, so "nullable" becomes
     * "able".
     */
    private static String stripNullText(String str)
        {
        if (str == null)
            {
            return "";
            }

        return str.replaceAll("null", "");
        }

    /**
     * @param string The text with pattern.
     * @return String with replaced pattern.
     */
    public static String replaceAmpersands(String string)
        {
        // Every "&" becomes ":_:_:", so "A&B" gives "A:_:_:B"; a null argument throws
        // NullPointerException.
        return string.replaceAll("&", ":_:_:");
        }

    /**
     * @param numDecPlaces Not used; the value is always rounded to 3 decimal places.
     * @param origValue    The original value.
     * @return double decimal value
     */
    public static double roundToThreeDecimals(int numDecPlaces, double origValue)
        {
        // Going through Double.toString rounds the printed decimal text rather than the binary
        // value, so 1.2345 gives 1.235 under HALF_UP.
        BigDecimal toRound = new BigDecimal(Double.valueOf(origValue).toString());
        toRound = toRound.setScale(3, RoundingMode.HALF_UP);

        return toRound.doubleValue();
        }

    /**
     * @param origString The string to test.
     * @return boolean is or not
     */
    public static boolean containsArabic(String origString)
        {
        char[] textArr;

        // Blank or whitespace-only text returns false without scanning; null throws
        // NullPointerException at trim.
        if (origString.trim().length() == 0)
            {
            return false;
            }

        textArr = origString.toCharArray();

        for (int i = 0; i < textArr.length; i++)
            {
            char x = textArr[i];

            // The ranges are the Arabic block, Arabic Supplement, the first part of Arabic
            // Presentation Forms-A, and Presentation Forms-B up to U+FEFC; the first matching
            // character returns true.
            if (x >= 0x0600 && x <= 0x06ff)
                {
                return true;
                }

            if (x >= 0x0750 && x <= 0x077f)
                {
                return true;
                }

            if (x >= 0xfb50 && x <= 0xfc3f)
                {
                return true;
                }

            if (x >= 0xfe70 && x <= 0xfefc)
                {
                return true;
                }
            }

        return false;
        }

    /**
     * Loads the 16, 32 and 128 pixel icons through IconLoader and returns them in that order,
     * smallest first.
     */
    public static ArrayList loadIconImages()
        {
        ArrayList<Image> rval = new ArrayList<Image>();

        Image img16 = IconLoader.loadIcon("images/icon_16x16.png").getImage();
        rval.add(img16);

        Image img32 = IconLoader.loadIcon("images/icon_32x32.png").getImage();
        rval.add(img32);

        Image img128 = IconLoader.loadIcon("images/icon_128x128.png").getImage();
        rval.add(img128);
        return rval;
        }

    

    // Names the callers use for the methods above.
    public static float toUnits(int mm)
        {
        // Returns inches, the same as mmToInch and mmToInches.
        return mmToInches(mm);
        }

    public static float mmToInch(int mm)
        {
        return mmToInches(mm);
        }

    /**
     * parseColor, decodeColor and toColor all return parseHexColor's result for the same input.
     */
    public static Color parseColor(String hex)
        {
        return parseHexColor(hex);
        }

    public static Color decodeColor(String hex)
        {
        return parseHexColor(hex);
        }

    public static Color toColor(String hex)
        {
        return parseHexColor(hex);
        }

    public static boolean isRightToLeft(String text)
        {
        // Checks only the Arabic ranges of containsArabic, so Hebrew text gives false.
        return containsArabic(text);
        }

    public static ArrayList getIconImages()
        {
        return loadIconImages();
        }

    /**
     * Same arguments and list as amountToChineseNumerals.
     */
    public static ArrayList toChineseWords(double value, boolean is_simplified, long currencyID)
        {
        return amountToChineseNumerals(value, is_simplified, currencyID);
        }

    /**
     * Writes the same Memo titles as saveWindowWidth and saveWindowHeight, so loadWindowWidth and
     * loadWindowHeight read the values back.
     */
    public static void saveWidth(Connection con, String windowName, int windowSize)
        {
        saveWindowWidth(con, windowName, windowSize);
        }

    public static void saveHeight(Connection con, String windowName, int windowSize)
        {
        saveWindowHeight(con, windowName, windowSize);
        }

    /**
     * Returns null when the print dialog is cancelled, as createPrinterJob does.
     */
    public static PrinterJob getPrinterJob()
        {
        return createPrinterJob();
        }

    /**
     * scale and fontSize both go through scaleToDisplay, so they follow MainFrame.fontZoom or,
     * when it is not positive, the screen DPI.
     */
    public static int scale(int size)
        {
        return scaleToDisplay(size);
        }

    public static int fontSize(int size)
        {
        return scaleToDisplay(size);
        }
    }
