package com.garsazo.cheque.ui;

import com.garsazo.cheque.app.MainFrame;
import com.garsazo.cheque.report.Account;
import com.garsazo.cheque.report.DbPatch;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Every member is static, so the caches windowSizes and platformName are shared by all callers in
 * the process, and most methods also read settings straight from MainFrame's static fields.
 */
public class ChequeUtils
{
	
    /**
     * formatTimestamp returns an empty string for any timestamp whose millisecond value is below
     * this threshold; the field is public and not final, so callers can change the cut-off for
     * every later call.
     */
    public static int minValidTimestamp = 2880000;

    /**
     * Indexed by digit minus one, so index 0 is "One" and index 8 is "Nine". Each word ends with a
     * space, which lets the speller methods join words by plain concatenation and lets
     * toWordsEnglishAndPart swap that space for a hyphen.
     */
    private static String[] unitsEn = new String[] { "One ", "Two ", "Three ",
	                   "Four ", "Five ", "Six ", "Seven ", "Eight ", "Nine " };

    /**
     * Indexed by tens digit minus one, so index 0 is "Ten" (used for exactly ten) and index 8 is
     * "Ninety"; each entry ends with a space like the units.
     */
    private static String[] tensEn = new String[] { "Ten ", "Twenty ", "Thirty ",
	                   "Forty ", "Fifty ", "Sixty ", "Seventy ", "Eighty ", "Ninety " };

    /**
     * Indexed by units digit minus one for the values eleven to nineteen, so 17 reads teensEn[6];
     * entries end with a space.
     */
    private static String[] teensEn = new String[] { "Eleven ", "Twelve ", "Thirteen ",
	                   "Fourteen ", "Fifteen ", "Sixteen ", "Seventeen ", "Eighteen ",
	                   "Nineteen " };

    // German units
    private static String[] unitsDe = new String[] { "ein ", "zwei ", "drei ",
                       "vier ", "fünf ", "sechs ", "sieben ", "acht ", "neun " };

    // German tens
    private static String[] tensDe = new String[] { "zehn ", "zwanzig ", "dreißig ",
                       "vierzig ", "fünfzig ", "sechzig ", "siebzig ", "achtzig ", "neunzig " };

    // German teens
    private static String[] teensDe = new String[] { "elf ", "zwölf ", "dreizehn ",
                       "vierzehn ", "fünfzehn ", "sechzehn ", "siebzehn ", 
                       "achtzehn ", "neunzehn " };

    // Spanish units.
    private static String[] unitsEs = new String[] { "uno", "dos", "tres",
                       "cuatro", "cinco", "seis", "siete", "ocho", 
                       "nueve", "diez", "once", "doce", "trece", "catorce",
                       "quince", "dieciséis",  "diecisiete", "dieciocho", "diecinueve",
                       "veinte", "veintiún", "veintidós", "veintitrés", "veinticuatro",
                       "veinticinco", "veintiséis", "veintisiete", "veintiocho", "veintinueve" };

    // Spanish tens.
    private static String[] tensEs = new String[] { "treinta",
                       "cuarenta", "cincuenta", "sesenta", "setenta", "ochenta", "noventa" };


    /**
     * The position is the meaning: entry j holds the full-width form of digit j for j from 0 to 9,
     * and entry 10 holds the full-width full stop. convertFullWidthDigits turns a match at index j
     * back into j, or into "." at index 10, so the order must not change.
     */
    private static String[] fullWidthDigits = new String[] { "０", "１", "２", "３", "４",
                       "５", "６", "７", "８", "９", "．" };

    // Caches the detected platform name.
    private static String platformName = "";

    /**
     * Raw map from keys built as target name plus "_WINDOW_WIDTH" or "_WINDOW_HEIGHT" to boxed
     * Integer sizes. getWindowWidth and getWindowHeight fill it from the database, setWindowWidth
     * and setWindowHeight overwrite entries, and saveWindowSizes writes every entry back.
     */
    private static HashMap windowSizes = new HashMap();

	/**
     * Checks if it is a valid email address.
     *
     * @param email The email address to verify.
     *
     * @return True on success, false on failure.
	 */
    public static boolean isValidEmail(String email)
    {
        // A null value or one with no '@' returns false before any parsing, so the URI constructor
        // never sees a null.
        if (email == null || !email.contains("@"))
        {
            return false;
        }

        // URI validation and formatting.
        try
        {
            // Prefixing "mailto:" lets the URI parser reject characters that may not appear in a
            // URI, such as a space; the resulting URISyntaxException is caught below and gives
            // false.
            URI uri = new URI("mailto:" + email);
            // getRawSchemeSpecificPart returns the text after "mailto:" without decoding percent
            // escapes, so the pattern below checks the address as typed.
            String emailAddress = uri.getRawSchemeSpecificPart();
 
            // Validate
            if (emailAddress != null && emailAddress.matches("^[^@]+@[^@]+\\.[^@]+$"))
            {
            	return true;
            }
        }
        catch (URISyntaxException e)
        {
        	return false;
        }

    	// Reached when the URI parsed but the pattern did not match.
    	return false;
    }
    
    /**
	 * <p>Extracts the value associated with the key in a JSON response.</p>
	 * 
	 * @param jsonResponse Contains the JSON response.
	 * @param key The key associated with the value.
	 * 
	 * @return The value extracted from the JSON response.
	 */
	public static String extractJsonValue(String jsonResponse, String key) 
	{
		Pattern pattern;
		Matcher matcher;
		// The pattern matches only a "key":"value" pair with no whitespace around the colon and a
		// non-empty string value containing no quote; with key token, {"token":"abc"} gives abc,
		// while {"token": "abc"}, {"token":12} and {"token":""} give null. The first match
		// anywhere in the text wins, whatever its nesting.
		pattern = Pattern.compile("\"" + key + "\":\"([^\"]+)\"");
		matcher = pattern.matcher(jsonResponse);

		if (matcher.find()) 
		{
			// Group 1 is the text between the value's quotes; escape sequences inside it are
			// returned as they stand.
			return matcher.group(1);
		}
		// Null, not an empty string, signals that no matching pair was found.
		return null;
	}
	
	/**
	 * <p>Selects the default printer print job.</p>
	 * 
	 * @return True if the default printer could be selected.
	 */
    public static boolean selectDefaultPrinter()
	{
		// Get the default printer
		PrintService defaultPrintService;
		// Each call gets a new platform PrinterJob; it is configured only locally and not
		// returned, so the caller learns only whether the default service matches.
		PrinterJob printJob = PrinterJob.getPrinterJob();
	    printJob.setJobName("ChequeSystem Printing");

	    // Stays false unless setPrintService succeeds on the matching default service.
	    boolean printerSelected = false;
	    
	    // Printer Configuration
	    String defaultPrinter = null;
	    // Selected only when MainFrame.workspacePath is non-empty and equals, ignoring case, the
	    // name of the system default print service.
	    if (MainFrame.workspacePath != null && MainFrame.workspacePath.length() > 0)
	    {
	        // The value of MainFrame.workspacePath is the name that the default print service must
	        // carry.
	        defaultPrinter = MainFrame.workspacePath;

			// lookupDefaultPrintService returns null when the system has no default printer, which
			// the next check handles by leaving printerSelected false.
			defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
		    if (defaultPrintService != null)
		    {
		    	// The comparison ignores case, so "Office" and "office" are treated as the same
		    	// printer.
		    	if (defaultPrintService.getName().equalsIgnoreCase(defaultPrinter))
		    	{
				    try
				    {
						// A PrinterException from setPrintService is swallowed; printerSelected
						// then stays false and the method returns false.
						printJob.setPrintService(defaultPrintService);
						printerSelected = true;
				    }
				    catch (PrinterException e)
				    {
				    }
		    	}
		    }
	    }

	    // The result equals printerSelected: true only when the default service's name matched and
	    // was accepted by the job.
	    if (printerSelected)
		{
	    	return true;
		}
	    
	    return false;
	}
	
    /**
	 * <p>Builds the default printer print job.</p>
	 * 
	 * @return The configured printer job, or null if the print dialog was cancelled.
	 */
    public static PrinterJob createPrintJob()
    {
		// Get the default printer
		PrintService defaultPrintService;
		// A fresh job per call; the caller owns the returned job and starts printing with it.
		PrinterJob printJob = PrinterJob.getPrinterJob();
	    printJob.setJobName("ChequeSystem Printing");

	    boolean printerSelected = false;
	    
	    // Printer Configuration
	    String defaultPrinter = null;
	    // First tries the cheap check against the default service, the same test
	    // selectDefaultPrinter makes, before any slow search of all services.
	    if (MainFrame.workspacePath != null && MainFrame.workspacePath.length() > 0)
	    {
	        defaultPrinter = MainFrame.workspacePath;

			defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
		    if (defaultPrintService != null)
		    {
		    	if (defaultPrintService.getName().equalsIgnoreCase(defaultPrinter))
		    	{
				    try
				    {
						printJob.setPrintService(defaultPrintService);
						printerSelected = true;
				    }
				    catch (PrinterException e)
				    {
				    }
		    	}
		    }
	    }

	    // Searching all print services can take a long time, so it is done
	    // in another thread with a timeout.
	    if (!printerSelected && (defaultPrinter != null && defaultPrinter.length() > 0))
	    {
		    // A local final copy is needed because the lambda below may only capture effectively
		    // final variables.
		    final String printServiceName = defaultPrinter;
		    
		    // Create a single thread executor
		    ExecutorService executor = Executors.newSingleThreadExecutor();
		    
		    // Submit the task
		    Future<PrintService> future = executor.submit(() -> 
		    {
		    	// lookupPrintServices enumerates every installed service; the first one whose name
		    	// matches the configured name, ignoring case, is returned, and null means no
		    	// match.
		    	for (PrintService printService : PrinterJob.lookupPrintServices()) 
				{ 
		    	    if (printService.getName().equalsIgnoreCase(printServiceName)) 
					{ 
		    	    		return printService;
					}
				}
		    	
		    	return null;
		    });

		    // Wait for the result with a timeout
		    try 
		    {
		    	// Waits at most two seconds for the search; a null result leaves printerSelected
		    	// false so the user is shown the print dialog below.
		    	PrintService printService = future.get(2, TimeUnit.SECONDS);
		      
		    	if (printService != null)
		    	{
					// setPrintService can throw PrinterException, which falls into the general
					// catch below, prints its trace and leaves printerSelected false.
					printJob.setPrintService(printService);
					printerSelected = true;
		      }
		    } 
		    catch (TimeoutException e) 
		    {
		    	// On timeout the search is cancelled with interruption and the method goes on to
		    	// the print dialog; shutdownNow in the finally block then stops the executor's
		    	// thread.
		    	future.cancel(true);
		    } 
		    catch (Exception e) 
		    {
		    	// Handle other exceptions
		        e.printStackTrace();
		    } 
		    finally 
		    {
		    	// Shut down the executor when done.
		    	executor.shutdownNow();
		    }
	    }
	    
	    // When a named service was selected, the dialog is skipped and the job is returned ready
	    // to print.
	    if (printerSelected)
		{
	    	return printJob;
		}
	    
	    // printDialog blocks until the user closes it; true means the user confirmed, and the job
	    // then carries the service chosen in the dialog.
	    if (printJob.printDialog())
	    {
			return printJob;
	    }
	    
	    // Null means the dialog was cancelled, so callers must check the result before printing.
	    return null;
    }
    
    /**
     * The index must lie from 0 to the length of original inclusive, otherwise substring throws
     * StringIndexOutOfBoundsException; for example insertAt("1234", "-", 2) gives "12-34" and
     * index 4 appends at the end.
     */
    public static String insertAt(String original, String insert, int index)
    {
    	String first = original.substring(0, index);
    	String second = original.substring(index);
    	
    	return first + insert + second;
    }
    
    /**
     * On a Mac the shortcut uses the Command (meta) modifier, elsewhere Ctrl; the platform test
     * reads the cached platformName through isMac.
     */
    public static KeyStroke getShortcutKeyStroke(int aKeyCode) 
    {
      if (isMac())
      {
        return KeyStroke.getKeyStroke(aKeyCode, InputEvent.META_DOWN_MASK);
      }
      else
      {
        return KeyStroke.getKeyStroke(aKeyCode, InputEvent.CTRL_DOWN_MASK);
      }
    }	
  
    public static String getDatePattern()
	{
    	// Determine format pattern to use.

        // Day
        String pattern = MainFrame.dateFormatPattern;
        // Only the first "D", "M" and "Y" in MainFrame.dateFormatPattern are widened, so "D/M/Y"
        // becomes "dd/MM/yyyy". Replacing "D" first is harmless because the inserted "dd" and
        // later "yyyy" are lower case and cannot be hit by the next searches.
        pattern = replaceFirst(pattern, "D", "dd");

        // Month
        pattern = replaceFirst(pattern, "M", "MM");

        // Year
        pattern = replaceFirst(pattern, "Y", "yyyy");
        
        return pattern;
	}    

    public static String getMaskedDatePattern()
	{
    	// Characters 1 to 3 of the pattern, for "D/M/Y" the text "/M/", are then replaced by "#"
    	// everywhere, giving "D#Y". The pattern must be at least four characters long, or
    	// substring throws.
    	String pattern = MainFrame.dateFormatPattern.substring(1, 4);
    	
    	return replaceAll2(MainFrame.dateFormatPattern, pattern, "#");
	}    

    public static String getDatePatternMiddle()
	{
    	// Returns the same three characters that getMaskedDatePattern masks, for "D/M/Y" the text
    	// "/M/"; a pattern shorter than four characters makes substring throw.
    	return MainFrame.dateFormatPattern.substring(1, 4);
	}
    
    public static String getCurrentMonthTwoDigits()
	{
    	Calendar now = Calendar.getInstance();
	    // Calendar.MONTH counts from zero, so January is 0 and adding one gives the usual month
	    // number.
	    int currentMonth = now.get(Calendar.MONTH) + 1; // Note: Month is 0-based
	    String monthString = "";

	    // Ensure that the month is always a one based two digit representation.
	    if (currentMonth < 10) 
	    {
	    	// Single-digit months get a leading zero, so March gives "03" and October gives "10".
	    	monthString = "0" + currentMonth;
	    } 
	    else 
	    {
	    	monthString = String.valueOf(currentMonth);
	    }
	    
	    return monthString;
	}    
    
    public static String getCurrentYear(int digits)
	{
    	Calendar now = Calendar.getInstance();
	    int currentYear = now.get(Calendar.YEAR);
	    String yearString = "";

	    // Two digits keeps only the end of the year.
	    if (digits == 2) 
	    {
	    	yearString = String.valueOf(currentYear);
	    	// Keeps everything after the first two characters, so a four-digit year yields its
	    	// last two digits; any digits value other than 2 returns the full year.
	    	yearString = yearString.substring(2);
	    } 
	    else 
	    {
	    	yearString = String.valueOf(currentYear);
	    }
	    
	    return yearString;
	}    
    
    /**
     * Returns the cached width if present; otherwise reads the stored value from the database,
     * falling back to defaultWidth, and caches the result so later calls skip the database.
     */
    public static int getWindowWidth(String targetName, int defaultWidth)
    {
    	String windowWidthName = targetName + "_WINDOW_WIDTH";
    	
    	// First load from cache.
    	if (windowSizes.containsKey(windowWidthName))
    	{
    		// The cast unboxes the Integer stored by this method, setWindowWidth or an earlier
    		// load.
    		return (Integer)(windowSizes.get(windowWidthName));
    	}

    	int windowWidth = defaultWidth;
    	
    	// try-with-resources closes the connection when the block ends, including when a stored
    	// value is missing.
    	try (Connection connection = DatabaseManager.getConnection())
		{	        
	        // Load the stored window size.
	       	DbPatch patch = new DbPatch();
	       	// This name must match the key that saveWindowSizes writes, which is the same cache
	       	// key, so a saved width is found here later.
	       	patch.setPatchName(targetName + "_WINDOW_WIDTH");
	       	patch.insertPatch(connection);
	       	
	       	// After insertPatch the patch version is read as the stored size; an empty version
	       	// means nothing is stored and the default is kept.
	       	if (patch.getPatchVersion().length() > 0)
	       	{
	   	    	// A stored value that is not a whole number makes parseInt throw
	   	    	// NumberFormatException, which is not among the exceptions caught here and reaches
	   	    	// the caller.
	   	    	windowWidth = Integer.parseInt(patch.getPatchVersion());
	       	}
            
            // The value is cached even when it is only the default, so each target hits the
            // database at most once per run unless an exception intervened.
            windowSizes.put(windowWidthName, windowWidth);
		}
		catch (AppException e)
		{
			// On AppException or SQLException the trace is printed and the default is returned
			// without caching, so the next call tries the database again.
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			// Eat exception.
			e.printStackTrace();
		}
	    
	    return windowWidth;	
    }
    
    /**
     * Works like getWindowWidth, using keys ending in "_WINDOW_HEIGHT", the same cache, the same
     * default fallback and the same retry after a failed load.
     */
    public static int getWindowHeight(String targetName, int defaultHeight)
    {
    	String windowHeightName = targetName + "_WINDOW_HEIGHT";
    	
    	// First load from cache.
    	if (windowSizes.containsKey(windowHeightName))
    	{
    		return (Integer)(windowSizes.get(windowHeightName));
    	}

    	int windowHeight = defaultHeight;

    	try (Connection connection = DatabaseManager.getConnection())
		{	        
	        // Load the stored window size.
	       	DbPatch patch = new DbPatch();
	       	patch.setPatchName(targetName + "_WINDOW_HEIGHT");
	       	// As for the width, the patch version filled by insertPatch is the stored height, and
	       	// an empty version keeps defaultHeight.
	       	patch.insertPatch(connection);
	       	
	       	if (patch.getPatchVersion().length() > 0)
	       	{
	   	    	windowHeight = Integer.parseInt(patch.getPatchVersion());
	       	}
            
            // Caches the height, default or stored, so the next call for this target returns
            // without opening a connection.
            windowSizes.put(windowHeightName, windowHeight);
		}
		catch (AppException e)
		{
			// A failure leaves the height uncached, so later calls keep retrying until one load
			// succeeds.
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			// Eat exception.
			e.printStackTrace();
		}
	    
	    return windowHeight;
    }

    /**
     * Only the in-memory map changes; the width reaches the database when saveWindowSizes runs,
     * and getWindowWidth returns the new value at once without a database read.
     */
    public static void setWindowWidth(String targetName, int value)
    {
    	String windowWidthName = targetName + "_WINDOW_WIDTH";
        
        windowSizes.put(windowWidthName, value);
    }
    
    /**
     * Like setWindowWidth, this updates only the cache; saveWindowSizes must run later for the
     * height to be stored.
     */
    public static void setWindowHeight(String targetName, int value)
    {
        String windowHeightName = targetName + "_WINDOW_HEIGHT";
        
        windowSizes.put(windowHeightName, value);
    }
    
    /**
     * The caller owns the connection and it is not closed here. One DbPatch object is reused, its
     * name and version overwritten for each cached entry before save.
     */
    public static void saveWindowSizes(Connection connection)
    {		
		try
		{
	       	DbPatch patch = new DbPatch();
	       	
	       	// Loop through cache
	       	Iterator<String> iterator = windowSizes.keySet().iterator();
	       	while (iterator.hasNext())
	       	{
	       		String name = iterator.next();
		       	patch.setPatchName(name);
	       		// The size is stored as its decimal string, the form that getWindowWidth and
	       		// getWindowHeight parse back with Integer.parseInt.
	       		patch.setPatchVersion(windowSizes.get(name) + "");
	       		// An AppException from any save ends the loop, so entries after the failing one
	       		// are not written; the trace is printed and the method returns normally.
	       		patch.save(connection);
	       	}
		}
		catch (AppException e)
		{
			e.printStackTrace();
		}        	
    }    

    /**
     * Takes a zero-based month as Calendar.MONTH reports it: 0 gives "01", 8 gives "09" and 11
     * gives "12".
     */
    public static String toOneBasedMonth(int value)
    {
    	int month = value + 1;
    	
    	if (month < 10)
    	{
    		return "0" + month;
    	}
    	return String.valueOf(month);
    }
    
    /**
     * Pads single-digit values with a zero, so 7 gives "07"; 12 gives "12" and values of 100 or
     * more keep all their digits.
     */
    public static String toTwoDigits(int value)
    {
    	if (value < 10)
    	{
    		return "0" + value;
    	}
    	return String.valueOf(value);
    }

    public static int scaleToScreen(int rawValue)
    {
    	// A positive MainFrame.fontZoom is a percentage with integer division: 200 at 150
    	// gives 300, 5 at 33 gives 1.
    	if (MainFrame.fontZoom > 0)
    	{
    		return (rawValue * MainFrame.fontZoom)/100;
    	}
    	
        // When MainFrame.fontZoom is zero or negative, the value is scaled by screen resolution
        // relative to 96 dpi: 10 at 144 dpi gives 15.0, rounded to 15.
        int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        double scaledValue = rawValue * screenResolution / 96.0;
        
        return (int)Math.round(scaledValue);
    }

    public static int scaleByPercent(int rawValue, int percentage)
    {
    	// A positive percentage is applied with integer division, so 50 at 120 gives 60 and 7 at
    	// 50 gives 3; zero or a negative percentage falls back to dpi scaling like scaleToScreen.
    	if (percentage > 0)
    	{
    		return (rawValue * percentage)/100;
    	}

    	int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        double scaledValue = rawValue * screenResolution / 96.0;
        
        return (int)Math.round(scaledValue);
    }

    private static int scaleByDpi(int rawValue)
    {
        // Used by scaleIcon; Math.round rounds halves up, so 7 at 120 dpi gives 8.75, rounded to
        // 9.
        int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        double scaledValue = rawValue * screenResolution / 96.0;
        
        return (int)Math.round(scaledValue);
    }

    public static ImageIcon scaleIcon(ImageIcon iconToResize) 
    {
        Image img = iconToResize.getImage();

        Image resizedImg;
        // A positive MainFrame.iconZoom is a percentage applied to both sides.
        if (MainFrame.iconZoom > 0)
        {
        	// A positive MainFrame.iconZoom scales both sides with integer division: a 16 by 16
        	// icon at 150 becomes 24 by 24.
        	resizedImg = img.getScaledInstance(iconToResize.getIconWidth() * MainFrame.iconZoom / 100, iconToResize.getIconHeight() * MainFrame.iconZoom / 100, java.awt.Image.SCALE_SMOOTH );
        }
        else
        {
        	// Without a zoom setting, width and height are scaled by screen dpi through
        	// scaleByDpi, so the icon follows the display density.
        	resizedImg = img.getScaledInstance(scaleByDpi(iconToResize.getIconWidth()), scaleByDpi(iconToResize.getIconHeight()), java.awt.Image.SCALE_SMOOTH );
        }
        
        // A new ImageIcon wraps the smoothly scaled image; the icon passed in is left as it was.
        return new ImageIcon(resizedImg); 
    }    
    
    public static String convertFullWidthDigits(String value)
    {      
    	// Full-width characters are converted only when isWindows reports Windows; on any other
    	// system the input comes back as given.
    	if (!isWindows())
    	{
    		// Only converted on Windows.
    		
    		return value;
    	}
    	
    	String adjustedValue = "";
    	
        for (int i = 0; i < value.length(); ++i)
        {
            String digit = value.substring(i, i+1);
            // Each single UTF-16 character is looked up in fullWidthDigits, so full-width one,
            // two, full stop and five give "12.5", while every other character, including ASCII
            // digits, is copied unchanged.
            if (Arrays.asList(fullWidthDigits).contains(digit))
            {
            	for (int j = 0; j < fullWidthDigits.length; j++)
            	{
            		if (fullWidthDigits[j].equals(digit))
            		{
            			// Replace with normal digit.
            			
            			if (j == 10)
            			{
                        	// Index 10 of the table is the full-width full stop, which maps to an
                        	// ASCII ".".
                        	adjustedValue += ".";
                        	break;
            			}
            			
                    	// Appending the int index j appends its decimal digit, because the table
                    	// position equals the digit value.
                    	adjustedValue += j;
                    	break;
            		}
            	}            	
            }
            else
            {
            	// Characters outside the table are kept as they are.
            	adjustedValue += digit;
            }
        }
        
        return adjustedValue;        
    }
    

    // load the app icons
    public static ArrayList getAppIcons()
    {
        // The three images are listed from the smallest to the largest size, a list suited to
        // JFrame.setIconImages.
        ArrayList iconList = new ArrayList();
        iconList.add(IconLoader.loadIcon("images/icon_16x16.png").getImage());
        iconList.add(IconLoader.loadIcon("images/icon_32x32.png").getImage());
        iconList.add(IconLoader.loadIcon("images/icon_128x128.png").getImage());
        
        return iconList;
    }
    
    /*
	 * Sizes the table's viewport to show the given number of rows.
	 */
	public static void fitTableHeight(JTable table, int numRows)
	{
		// Sums the actual height of each of the first numRows rows, so rows with custom heights
		// count correctly; numRows 0 gives a viewport height of 0, and the header is not included.
		int height = 0;
		
	    for (int i = 0; i < numRows; i++)
	    {
	        height += table.getRowHeight(i);
	    }
	    
	    Dimension dimension = table.getPreferredScrollableViewportSize();

	    // Only the height changes; the width stays at the table's current preferred viewport
	    // width.
	    table.setPreferredScrollableViewportSize(new Dimension(dimension.width, height));
	}    

	// Returns the size of gap for rows in the UI.
	public static int getGapSize()
	{
		// Mac layouts use a gap of 4, all other platforms 6.
		if (isMac())
		{
			return 4;
		}
		else
		{
			return 6;
		}
	}

	public static String getTagText(String input, String tag)
    {
        // The non-greedy pattern with DOTALL finds the first <tag>…</tag> block, even across
        // lines; the tag name is placed into the pattern as given, and a start tag carrying
        // attributes does not match.
        Pattern pattern = Pattern.compile("<"+ tag + ">.*?</" + tag + ">", Pattern.DOTALL);

        Matcher matcher = pattern.matcher(input);

        while (matcher.find())
        {
        	// The loop returns on its first match. All tags, including the outer pair, are
        	// stripped and entities decoded, so "<a>x &amp; <b>y</b></a>" with tag a gives "x &
        	// y"; unescapeHtml also removes any "null" text.
        	return unescapeHtml(matcher.group().replaceAll("\\<.*?>", ""));
        }
        
        // An empty string, not null, means no block was found.
        return "";      
    }
	
	public static String getRawTagContent(String input, String tag)
    {
		// Group 1 starts right after the tag name, so it includes attributes and the closing '>'
		// of the start tag: "<a href=x>hi</a>" gives " href=x>hi" and "<a>hi</a>" gives ">hi".
		Pattern pattern = Pattern.compile("<" + tag + "(.*?)</" + tag + ">", Pattern.DOTALL);
		
		Matcher matcher = pattern.matcher(input); 
		
		if (matcher.find())
		{
            // Extract the portion between the start and end tags
			return matcher.group(1); 
        }
    
        // Returns an empty string when no block is found.
        return "";
    }
	
    public static String removeTags(String input, String tag) 
    {
    // Create the replacement strings for the start tag and end tag.
    String startTag = "<" + tag + ">";
    String endTag = "</" + tag + ">";
    
    // The tags are used as regular expressions, which works for plain names because '<', '>' and
    // '/' have no special meaning; only the exact forms "<tag>" and "</tag>" are removed, while
    // start tags with attributes stay.
    String modifiedInput = input.replaceAll(startTag, "");
    modifiedInput = modifiedInput.replaceAll(endTag, "");
    
    return modifiedInput;
    
    }
    
	// Validates if a workspace path is a valid path.
	public static String validateWorkspacePath(String path)
	{
		// An existing path is returned unchanged; Paths.get throws InvalidPathException for text
		// the platform cannot accept as a path.
		File workspaceDir = Paths.get(path).toFile();

		if (workspaceDir.exists())
		{
			// The path exists, so it is considered valid.
			return path;
		}
		
		// Repair paths where a backslash was inserted into a known folder name.

		if (path.indexOf("Program\\Data") >= 0 || path.indexOf("App\\Data") >= 0 || path.indexOf("Documents and \\Settings") >= 0 || path.indexOf("Local \\Settings") >= 0 || path.indexOf("Application \\Data") >= 0 || path.indexOf("Cheque\\System") >= 0)
		{
			// This branch runs only when the path contains one of the listed broken folder names;
			// any other missing path is just logged and returned unchanged below.
			System.out.println("Workspace invalid path detected: " + path);

			// Try fixing the folder names
			path = replaceFirst(path, "Program\\Data", "ProgramData");
			// Each Java literal holds one backslash, so the first "Program\Data" becomes
			// "ProgramData" and so on; replaceFirst fixes only the first occurrence of each name.
			path = replaceFirst(path, "App\\Data", "AppData");
			path = replaceFirst(path, "Documents and \\Settings", "Documents and Settings");
			path = replaceFirst(path, "Local \\Settings", "Local Settings");
			path = replaceFirst(path, "Application \\Data", "Application Data");
			path = replaceFirst(path, "Cheque\\System", "ChequeSystem");

			if (path.toLowerCase().indexOf("\\users\\") >= 0 && path.toLowerCase().indexOf("\\appdata\\") >= 0)
			{
				int startPos = path.toLowerCase().indexOf("\\users\\") + 7;
				int endPos = path.toLowerCase().indexOf("\\appdata\\");

				String username = removeBackslashes(path.substring(startPos, endPos));
				path = path.substring(0, startPos) + username + path.substring(endPos);
			}
			
			if (path.toLowerCase().indexOf("\\documents and settings\\") >= 0)
			{
				// The 24 is the length of "\documents and settings\", so the user name is cut from
				// there to "\local settings\", which must appear later in the path for the
				// substring to be valid.
				int startPos = path.toLowerCase().indexOf("\\documents and settings\\") + 24;
				int endPos = path.toLowerCase().indexOf("\\local settings\\");

				String username = removeBackslashes(path.substring(startPos, endPos));
				path = path.substring(0, startPos) + username + path.substring(endPos);
			}
			
			// A backslash is appended only for the existence check; the outcome is logged, and the
			// repaired path is returned whether or not it exists.
			File validatedDirectory = new File(path + "\\");
			if (validatedDirectory.exists())
			{
				System.out.println("Workspace path resolved: " + path);
			}
			else
			{
				System.out.println("Workspace path invalid: " + path);
			}
		}
		else
		{
			System.out.println("Cannot locate the workspace path: " + path);
		}
		

		// The returned path may still not exist, so callers that need a real folder must check it
		// themselves.
		return path;
	}
	
	// Verifies whether the input string contains any CJK characters.
    public static boolean containsCjk(String input) 
    {
    	// Each character's Unicode block is compared with three CJK ideograph blocks; kana and
    	// Hangul belong to other blocks and give false, and an empty string gives false.
    	for (int i = 0; i < input.length(); i++) 
    	{
            char ch = input.charAt(i);
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
            
            if (Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(unicodeBlock) ||
                    Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(unicodeBlock) ||
                    Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(unicodeBlock)) 
            {
            	return true;
            }
    	}
    	
        return false;
    }
   
    /**
     * Sanitizes a string to make it a valid filename.
     * Removes characters that are invalid in file names.
     *
     * @param input The input string to sanitize.
     * @return A sanitized filename string.
     */
    public static String sanitizeFileName(String input) 
    {
    	// Only the nine listed characters are removed, and replaceAll2 matches them literally, so
    	// "*" and "?" need no escaping: "a/b:c?.txt" becomes "abc.txt".
    	String output = input;

        // Common invalid characters for Windows, macOS, and Linux
        output = replaceAll2(output, "\\", ""); // Backslash
        output = replaceAll2(output, "/", ""); // Forward slash
        output = replaceAll2(output, ":", ""); // Colon
        output = replaceAll2(output, "*", ""); // Asterisk
        output = replaceAll2(output, "?", ""); // Question mark
        output = replaceAll2(output, "\"", ""); // Double quote
        output = replaceAll2(output, "<", ""); // Less than
        output = replaceAll2(output, ">", ""); // Greater than
        output = replaceAll2(output, "|", ""); // Pipe

        return output;
    }    
    
    /**
     * The input must hold at least eight characters laid out as four, two and two; "abcdefgh"
     * becomes "abcd-ef-gh", and a shorter input makes substring throw.
     */
    public static String formatIsoDate(String sourceDate)
    {
    	// Convert from yyyymmdd to yyyy-mm-dd.
    	
    	return sourceDate.substring(0, 4) + "-"
                + sourceDate.substring(4, 6) + "-"
                + sourceDate.substring(6, 8);        
    }
    
    // The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toWordsEnglish(double value, long accountId, String orderingPosition)
	{
		// Falls back to two decimals when the account has no entry in MainFrame.balanceFormats.
		String balanceFormat = "0.00";
		// The account may be missing from the cache and so null; it is used only below, to choose
		// numeric or spelled cents.
		Account account = (Account)MainFrame.cachedDatabaseFlags.get(accountId);

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		// The split below looks for '.', so the pattern and the default locale must produce '.' as
		// the decimal separator for any cents to be found.
		DecimalFormat df = new DecimalFormat(balanceFormat);
        
		// For example 1234.5 with "0.00" becomes "1234.50", and 7 becomes "7.00".
		String outValString = df.format(value);
		
		String numVal = outValString;
        String decimalPart = "";
        
        if (outValString.indexOf(".") >= 0)
        {
        	// Splits at the dot: "1234.50" yields "1234" as the whole part and "50" as the
        	// fraction.
        	StringTokenizer _strToken = new StringTokenizer(outValString,".");
        	numVal = _strToken.nextToken();
        	decimalPart = _strToken.nextToken();
        }
        
        char[] chars = numVal.toCharArray();
        
        StringBuffer strBuffer = new StringBuffer();
        
        String strOne = "";
        String strTwo = "";
        String strThree = "";
        String strFour = "";
        String strFive = "";
        
        int _one = 0;
        int _two = 0;
        int _three = 0;
        int _four = 0;
        int _five = 0;
        
        int _tmpValue = 1;
        
        // Walks the digits from the right with _tmpValue as the position: positions 1 and 2 fill
        // strOne, 3 strTwo, 4 to 6 strThree, 7 to 9 strFour and 10 to 12 strFive, and any digit
        // beyond position 12 is ignored. For 1234567 this gives "67", "5", "234" and "1".
        for (int i = (chars.length - 1); i >= 0 ; i--)
        {
            if (_tmpValue <= 2)
                strOne = chars[i] + strOne; //one's and tens' place
            else if (_tmpValue <= 3)
                strTwo = chars[i] + strTwo; //hundreds
            else if (_tmpValue <= 6)
                strThree = chars[i] + strThree; //thousands
            else if (_tmpValue <= 9)
                strFour = chars[i] + strFour; //millions
            else if (_tmpValue <= 12)
                strFive = chars[i] + strFive; //billion
            
            _tmpValue++;
        }
        
        try
        {
            // The strings start as the "" literal and are replaced by new strings as soon as a
            // digit is concatenated, so this reference test is true exactly for groups that
            // received digits; a parse failure stops at that group, leaving it and every later
            // group at zero.
            if(strOne != "")
            	_one = Integer.parseInt(strOne);
            if(strTwo != "")
            	_two = Integer.parseInt(strTwo);
            if(strThree != "")
            	_three = Integer.parseInt(strThree);
            if(strFour != "")
            	_four = Integer.parseInt(strFour);
            if(strFive != "")
            	_five = Integer.parseInt(strFive);
        }
        catch (Exception err)
        {
        }
        
        // Groups are inserted at the front from lowest to highest, so the text ends up read from
        // billions down; for 1234567 the steps give "Sixty Seven ", then "Five Hundred Sixty Seven
        // ", then the thousands and "One Million ", each word ending with a space.
        if (_one != 0)
        	strBuffer.insert(0, toWordsEnglishPart(_one));
        
        if (_two != 0)
        {
        	// The hundreds group is a single digit, so its word and "Hundred " come before the
        	// tens words, for example "Five Hundred Sixty Seven ".
        	strBuffer.insert(0,"Hundred ");
        	strBuffer.insert(0,toWordsEnglishPart(_two));
        }
        
        if (_three != 0)
        {
        	strBuffer.insert(0, "Thousand ");
            strBuffer.insert(0, toWordsEnglishPart(_three));
        }
        
        if (_four != 0)
        {
        	strBuffer.insert(0, "Million ");
            strBuffer.insert(0, toWordsEnglishPart(_four));
        }
        
        if (_five != 0)
        {
        	strBuffer.insert(0, "Billion ");
            strBuffer.insert(0, toWordsEnglishPart(_five));
        }
        
        // The DOLLAR_ label is added only when the whole part produced words, so an amount such as
        // 0.50 gets no currency label.
        if (strBuffer.length() > 0)
        {
        	if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		// "BEFORE", in any case, puts the label in front followed by a space; any other
        		// value appends the label and a space after the words.
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			strBuffer = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + strBuffer.toString());
        		}
        		else
        		{
        			strBuffer.append(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " ");
        		}
        	}
        }
        
        // Handle decimal part
        int decimalValue = 0;
        // Records whether cents were written; the "WHOLE" print policy below uses it.
        boolean haveDecimal = false;

        if (decimalPart.length() > 0)
        {
        	// The fraction digits are parsed as an int, so "50" gives 50 and "05" gives 5; with a
        	// pattern such as "0.000" the part has three digits.
        	decimalValue = Integer.parseInt(decimalPart);

            if (decimalValue > 0)
            {
                haveDecimal = true;

                String _newPart = "";
                
                // "and " joins cents only when whole-amount words precede them, so 0.50 starts
                // directly with the cents.
                if (strBuffer.length() > 0)
                	strBuffer.append("and ");

                // An account missing from cachedDatabaseFlags (e.g. a template preview) writes the cents in words.
                // Any format other than "0.00" writes the fraction over 1000.
                if (account != null && account.isNumeric())
                {
                    if (balanceFormat.equals("0.00"))
                    {
                        // With "0.00" a numeric account writes the cents as a fraction: 12.50
                        // gives "Twelve and 50/100 Cents " before any "Only".
                        _newPart = "" + decimalValue + "/100 ";
                    }
                    else
                    {
                        _newPart = "" + decimalValue + "/1000 ";
                    }
                }
                else
                {
                    // Non-numeric or uncached accounts spell the cents with the same helper as the
                    // whole groups, which covers values up to 999.
                    _newPart = toWordsEnglishPart(decimalValue);
                }                

                // "Cents" is the default label; a CENT_ entry for the account replaces it, and an
                // empty entry leaves the cents without any label.
                String endLabel = "Cents";
                
            	if (MainFrame.accountLabels.containsKey("CENT_" + accountId))
            	{
            		endLabel = (String)MainFrame.accountLabels.get("CENT_" + accountId);
            	}
            	
            	if (endLabel.length() == 0)
            	{
                    strBuffer.append(_newPart);
            	}
            	else
            	{
            		if (orderingPosition.equalsIgnoreCase("BEFORE"))
            		{
                        // With "BEFORE" the label precedes the cents, as in "Cents 50/100 ",
                        // mirroring the placement of the DOLLAR_ label.
                        strBuffer.append(endLabel + " " + _newPart);
            		}
            		else
            		{
                        strBuffer.append(_newPart + endLabel + " ");
            		}
            	}
            }
        }
        
        // Always print "Only" if set to print always.
        // For whole amounts print "Only" when there is no decimal part.
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
        {
        	strBuffer.append("Only");
        }
        // Both policies are compared ignoring case; with any other policy value no "Only" is
        // added.
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
        {
        	if (!haveDecimal)
        	{
        		// "Only" follows the trailing space of the last word, as in "Five Hundred Only";
        		// without "Only" the result ends with a space.
        		strBuffer.append("Only");
        	}
        }

        return strBuffer.toString();
	}
	
	// The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toWordsEnglishCommas(double value, long accountId, String orderingPosition)
	{
		String balanceFormat = "0.00";
		Account account = (Account)MainFrame.cachedDatabaseFlags.get(accountId);

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		// Formatting, splitting and digit grouping below work exactly as in toWordsEnglish; the
		// differences are the joined lowest group, the commas after scale words and the hyphenated
		// tens.
		DecimalFormat df = new DecimalFormat(balanceFormat);
        
		String outValString = df.format(value);
		
		String numVal = outValString;
        String decimalPart = "";
        
        if (outValString.indexOf(".") >= 0)
        {
        	StringTokenizer _strToken = new StringTokenizer(outValString,".");
        	numVal = _strToken.nextToken();
        	decimalPart = _strToken.nextToken();
        }
        
        char[] chars = numVal.toCharArray();
        
        StringBuffer strBuffer = new StringBuffer();
        
        String strOne = "";
        String strTwo = "";
        String strThree = "";
        String strFour = "";
        String strFive = "";
        
        int _one = 0;
        int _two = 0;
        int _three = 0;
        int _four = 0;
        int _five = 0;
        
        int _tmpValue = 1;
        
        for (int i = (chars.length - 1); i >= 0 ; i--)
        {
            if (_tmpValue <= 2)
                strOne = chars[i] + strOne; //one's and tens' place
            else if (_tmpValue <= 3)
                strTwo = chars[i] + strTwo; //hundreds
            else if (_tmpValue <= 6)
                strThree = chars[i] + strThree; //thousands
            else if (_tmpValue <= 9)
                strFour = chars[i] + strFour; //millions
            else if (_tmpValue <= 12)
                strFive = chars[i] + strFive; //billion
            
            _tmpValue++;
        }

        try
        {
            if(strOne != "")
            	_one = Integer.parseInt(strOne);
            if(strTwo != "")
            	_two = Integer.parseInt(strTwo);
            if(strThree != "")
            	_three = Integer.parseInt(strThree);
            if(strFour != "")
            	_four = Integer.parseInt(strFour);
            if(strFive != "")
            	_five = Integer.parseInt(strFive);
        }
        catch (Exception err)
        {
        }

        // Add the last two numbers.
        int _tmpTotal = _one + _two * 100;
        
        // The lowest three digits are rebuilt into one number, e.g. strTwo "5" and strOne "67"
        // give 567, so toWordsEnglishAndPart can write "Five Hundred and Sixty-Seven ".
        if (_one != 0 || _two != 0)
        {
        	strBuffer.insert(0, toWordsEnglishAndPart(_tmpTotal));
        }

        if (_three != 0)
        {
        	// A comma follows a scale word only when lower groups already produced words: 1000
        	// gives "One Thousand " while 1005 gives "One Thousand, Five ".
        	if (strBuffer.length() > 0)
        	{
        		strBuffer.insert(0, "Thousand, ");
        	}
        	else
        	{
        		strBuffer.insert(0, "Thousand ");
        	}
            strBuffer.insert(0, toWordsEnglishAndPart(_three));
        }
        
        if (_four != 0)
        {
        	if (strBuffer.length() > 0)
        	{
        		// The same comma rule applies to millions, so 1000005 gives "One Million, Five "
        		// and 1000000 gives "One Million ".
        		strBuffer.insert(0, "Million, ");
        	}
        	else
        	{
        		strBuffer.insert(0, "Million ");
        	}
            strBuffer.insert(0, toWordsEnglishAndPart(_four));
        }
        
        if (_five != 0)
        {
        	if (strBuffer.length() > 0)
        	{
        		// Billions use the same rule; the group is spelled by toWordsEnglishAndPart, so 21
        		// billion reads "Twenty-One Billion ".
        		strBuffer.insert(0, "Billion, ");
        	}
        	else
        	{
        		strBuffer.insert(0, "Billion ");
        	}
            strBuffer.insert(0, toWordsEnglishAndPart(_five));
        }
        
        if (strBuffer.length() > 0)
        {
        	// As in toWordsEnglish, the DOLLAR_ label needs whole-amount words and its place is
        	// set by orderingPosition.
        	if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			strBuffer = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + strBuffer.toString());
        		}
        		else
        		{
        			strBuffer.append(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " ");
        		}
        	}
        }
        
        // Handle decimal part
        int decimalValue = 0;
        boolean haveDecimal = false;

        if (decimalPart.length() > 0)
        {
        	decimalValue = Integer.parseInt(decimalPart);

            if (decimalValue > 0)
            {
                haveDecimal = true;

                String _newPart = "";
                
                if (strBuffer.length() > 0)
                	strBuffer.append("and ");

                // Numeric accounts show the cents as a fraction over 100, or over 1000 when the
                // format is not "0.00".
                if (account != null && account.isNumeric())
                {
                    if (balanceFormat.equals("0.00"))
                    {
                        _newPart = "" + decimalValue + "/100 ";
                    }
                    else
                    {
                        _newPart = "" + decimalValue + "/1000 ";
                    }
                }
                else
                {
                    // Spelled cents use the hyphenating helper too, so 25 cents becomes
                    // "Twenty-Five ".
                    _newPart = toWordsEnglishAndPart(decimalValue);
                }                

                // "Cents" is replaced by the account's CENT_ label when one exists; an empty label
                // writes the cents alone.
                String endLabel = "Cents";
                
            	if (MainFrame.accountLabels.containsKey("CENT_" + accountId))
            	{
            		endLabel = (String)MainFrame.accountLabels.get("CENT_" + accountId);
            	}
            	
            	if (endLabel.length() == 0)
            	{
                    strBuffer.append(_newPart);
            	}
            	else
            	{
            		if (orderingPosition.equalsIgnoreCase("BEFORE"))
            		{
                        strBuffer.append(endLabel + " " + _newPart);
            		}
            		else
            		{
                        strBuffer.append(_newPart + endLabel + " ");
            		}
            	}
            }
        }
        
        // Always print "Only" if set to print always.
        // For whole amounts print "Only" when there is no decimal part.
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
        {
        	strBuffer.append("Only");
        }
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
        {
        	if (!haveDecimal)
        	{
        		// With the "WHOLE" policy "Only" is added just for amounts without cents, so 12.00
        		// ends in "Only" while 12.50 does not.
        		strBuffer.append("Only");
        	}
        }

        return strBuffer.toString();
	}

    // The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toWordsGerman(double value, long accountId, String orderingPosition)
	{
		String balanceFormat = "0.00";
		Account account = (Account)MainFrame.cachedDatabaseFlags.get(accountId);

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			// The account's own pattern replaces "0.00" when MainFrame.balanceFormats has one.
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		DecimalFormat formatter = new DecimalFormat(balanceFormat);
        String strOutput = formatter.format(value);

        // Handle decimal
        StringTokenizer strToken = new StringTokenizer(strOutput, ".");
        String numVal = strOutput;
        String decimalPart = "";
        
        // The tokenizer is built before this check, but it is used only when a dot is present.
        if (strOutput.indexOf(".") >= 0)
        {
            numVal = strToken.nextToken();
            decimalPart = strToken.nextToken();
        }

        char[] chars = numVal.toCharArray();

        StringBuffer strBuffer = new StringBuffer();

        String strOne = "";
        String strTwo = "";
        String strThree = "";
        int _one = 0;
        int _two = 0;
        int _three = 0;
        int _tmpValue = 1;

        // German groups digits in threes: positions 1 to 3 fill strOne, 4 to 6 strTwo for
        // thousands, and 7 to 9 strThree for millions; higher digits are ignored, so 2501 gives
        // "501" and "2".
        for (int i = (chars.length - 1); i >= 0; i--)
        {
            if (_tmpValue <= 3) //tens and hundreds
                strOne = chars[i] + strOne;
            else if (_tmpValue <= 6) //thousands
                strTwo = chars[i] + strTwo;
            else if (_tmpValue <= 9) //millions
                strThree = chars[i] + strThree;
            _tmpValue++;
        }

        try
        {
            if (strOne != "")
                _one = Integer.parseInt(strOne);
            if (strTwo != "")
                _two = Integer.parseInt(strTwo);
            if (strThree != "")
                _three = Integer.parseInt(strThree);
         
        }
        catch (Exception err)
        {
        }

        // The lowest group is converted with the flag set to true, while the thousands and
        // millions groups pass false.
        if (_one != 0)
            strBuffer.insert(0, toWordsGermanPart(_one, true));

        if (_two != 0)
        {
            // The thousands word is inserted before the count is, so 2000 reads "zwei tausend "
            // with each word followed by a space.
            strBuffer.insert(0, "tausend ");
            strBuffer.insert(0, toWordsGermanPart(_two, false));
        }

        if (_three != 0)
        {
        	// Exactly one million uses a fixed word; any other count is spelled and followed by
        	// "millionen ".
        	if (_three == 1)
        	{
        		strBuffer.insert(0, "einemillion ");
        	}
        	else
        	{
                strBuffer.insert(0, "millionen ");
                strBuffer.insert(0, toWordsGermanPart(_three, false));
        	}
        }

        // Prefix the currency label.
        if (strBuffer.length() > 0)
        {
        	if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			// The label is upper-cased and wrapped in '#' markers that stay in the
        			// returned text: with "BEFORE" a label "abc" gives "ABC#words#", otherwise
        			// "words#ABC#".
        			strBuffer = new StringBuffer(((String)MainFrame.accountLabels.get("DOLLAR_" + accountId)).toUpperCase() + "#" + strBuffer.toString() + "#");
        		}
        		else
        		{
        			strBuffer.append("#" + ((String)MainFrame.accountLabels.get("DOLLAR_" + accountId)).toUpperCase() + "#");
        		}
        	}
        }
        
        // Handle decimal part
        int decimalValue = -1;

        // The initial -1 marks a missing fraction, so the next check skips the cents; no "Only"
        // text or "and" is added in German.
        if (decimalPart.length() > 0)
        {
        	decimalValue = Integer.parseInt(decimalPart);
        }
                                                          
        if (decimalValue > 0)
        {
            String centsText = "";

            if (account != null && account.isNumeric())
            {
                if (balanceFormat.equals("0.00"))
                {
                    // A numeric account with "0.00" shows cents as a fraction over 100, any other
                    // format over 1000.
                    centsText = "" + decimalValue + "/100 ";
                }
                else
                {
                    centsText = "" + decimalValue + "/1000 ";
                }
            }
            else
            {
                // Other accounts spell the cents with the flag set to true, the same as the lowest
                // whole group.
                centsText = toWordsGermanPart(decimalValue, true);
            }

            String endLabel = "Cents";
            
        	if (MainFrame.accountLabels.containsKey("CENT_" + accountId))
        	{
        		endLabel = (String)MainFrame.accountLabels.get("CENT_" + accountId);
        	}
        	
        	if (endLabel.length() == 0)
        	{
                strBuffer.append(centsText);
        	}
        	else
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
                    // Label and cents are joined with '#', in the order set by orderingPosition.
                    strBuffer.append(endLabel + "#" + centsText);
        		}
        		else
        		{
                    strBuffer.append(centsText + "#" + endLabel);
        		}
        	}
        }

        // Capitalize the start of the word.
        String strResult = strBuffer.toString();
        // Only the first character is upper-cased; the rest keeps the lower-case German words.
        strResult = strResult.substring(0, 1).toUpperCase() + strResult.substring(1);

        return strResult;
	}

	// Returns the German words for the integer number passed.
    private static String toWordsGermanPart(int value, boolean fem)
    {
        StringBuffer strBuffer = new StringBuffer();

        // Zero or negative values give an empty string, which lets callers skip empty groups.
        if (value <= 0)
        {
            return "";
        }
        else if (value < 10)
        {
        	// Units one to nine come straight from unitsDe; the flag appends "s" only when the
        	// value is one.
        	if (value == 1 && fem)
        	{
        		return unitsDe[value - 1] + "s";
        	}
        	else
            {
                return unitsDe[value - 1];
            }
        }
        else if (value == 10)
        {
            // Ten, eleven to nineteen and twenty are looked up directly, with the teens at index
            // value minus eleven.
            return tensDe[0];
        }
        else if (value < 20)
        {
            return teensDe[value - 10 - 1];
        }
        else if (value == 20)
        {
            return tensDe[1];
        }
        else
        {
            if (value > 99)
            {
                // Whole hundreds are split off: one hundred is written as "hundert " alone, other
                // counts as the unit word plus "hundert ", e.g. 300 gives "drei hundert ".
                int hundreds = (value - (value % 100)) / 100;

                value = value - (hundreds * 100);

                if (hundreds != 0)
                {
                	// The "s" suffix does not apply to hundreds.
                	
                	if (hundreds == 1)
                	{
                		strBuffer.append("hundert ");
                	}
                	else
                	{
                		strBuffer.append(unitsDe[hundreds - 1] + "hundert ");
                	}
                }
            }

            String strValue = String.valueOf(value);

            if (value == 0)
            {
            	//Nothing to do in this section
            }
            else
            {
                // After removing the hundreds, the remainder goes through the same lookups for one
                // to nineteen; a remainder of zero adds nothing.
                if (value < 10)
                {
                	if (value == 1 && fem)
                	{
                        strBuffer.append(unitsDe[value - 1] + "s");
                	}
                	else
                	{
                		strBuffer.append(unitsDe[value - 1]);
                	}
                }
                else if (value == 10)
                {
                    strBuffer.append(tensDe[0]);
                }
                else if (value < 20)
                {
                    strBuffer.append(teensDe[value - 10 - 1]);
                }
                else
                {
                    // Remainders from 20 to 99 are read digit by digit, with subtraction of 48
                    // turning the character into its digit value.
                    char[] chars = strValue.toCharArray();

                    int intOne = chars[0] - 48;

                    int intTwo = chars[1] - 48;

                    if (intTwo > 0)
                    {
                        // German puts the units before the tens: 45 gives "fünf und vierzig ",
                        // while 30 gives only "dreißig " because the units digit is zero.
                        strBuffer.append(unitsDe[intTwo - 1]);
                    }

                    if (intOne > 0)
                    {
                    	if (intTwo > 0)
                    	{
                    		strBuffer.append("und ");
                    	}
                        strBuffer.append(tensDe[intOne - 1]);
                    }
                }
            }
        }

        return strBuffer.toString();
    }

	// Returns the Spanish words for the value with the first letter capitalized.
	public static String toSpanishWords(double value)
	{
        // Capitalizes only when toWordsSpanishPart produced text, so a value of zero returns an
        // empty string.
        String strResult = toWordsSpanishPart(value);

        if (strResult.length() > 0)
        {
        	// Capitalize the start of the word.
        	strResult = strResult.substring(0, 1).toUpperCase() + strResult.substring(1);
        }
        
        return strResult;
	}
	
	// Returns the Spanish words for the value.
	private static String toWordsSpanishPart(double value)
	{
		// Always uses two decimals, regardless of any account format, so the cents text below has
		// two digits.
		DecimalFormat df = new DecimalFormat("0.00");

        String outValString = df.format(value);
		
        // Handle decimal
        StringTokenizer _strToken = new StringTokenizer(outValString, ".");
        String numVal = outValString;
        String strCents = "";
        if (outValString.indexOf(".") >= 0)
        {
            numVal = _strToken.nextToken();
            strCents = _strToken.nextToken();
        }

        // Parse value.
        long num = Long.parseLong(numVal);
        // Recursive calls pass whole numbers, which format with ".00", so their cents are zero and
        // only the outermost call adds the cents text.
        long cents = Long.parseLong(strCents);

        StringBuffer text = new StringBuffer();

        if (num != 0)
        {
            // One to twenty-nine come straight from unitsEs at index num minus one, so 21 gives
            // "veintiún".
            if (num < unitsEs.length + 1)
            {
                text.append(unitsEs[(int)(num - 1)]);
            }
            else if ((num / 10) - 3 < tensEs.length)
            {
                // Thirty to ninety-nine use tensEs at index tens minus three, joined to the units
                // by " y ": 45 gives "cuarenta y cinco" and 40 gives "cuarenta".
                if (num % 10 == 0)
                {
                    text.append( tensEs[(int)((num / 10) - 3)]);
                }
                else
                {
                    text.append(tensEs[(int)((num / 10) - 3)])
                        .append(" y ").append(toWordsSpanishPart(num % 10));
                }
            }
            else if (num < 1000)
            {
            	// Hundreds: 100 is "cien", 101 to 199 start with "ciento", 500, 700 and 900 have
            	// their own forms, and other counts are built as the digit word plus "cientos ",
            	// e.g. 300 becomes "trescientos".
            	if (num == 100)
            	{
            		text.append("cien");
            	}
            	else if (num < 200)
            	{
                    text.append("ciento " ).append( toWordsSpanishPart(num % 100 ));
            	}
            	else if (num / 100 == 5)
            	{
            		text.append("quinientos " ).append( toWordsSpanishPart(num % 100)); 
            	}
            	else if (num / 100 == 7)
            	{
            		text.append("setecientos " ).append( toWordsSpanishPart(num % 100)); 
            	}
            	else if (num / 100 == 9)
            	{
            		text.append("novecientos " ).append( toWordsSpanishPart(num % 100)); 
            	}
            	else
            	{
                    text.append(toWordsSpanishPart(num / 100)).append("cientos " )
                        .append( toWordsSpanishPart(num % 100));
            	}
            }
            else if (num < 1000000)
            {
            	if (num < 2000)
            	{
            		// 1000 to 1999 start with "mil" alone; larger thousands spell the count first,
            		// e.g. 2500 becomes "dos mil quinientos".
            		text.append("mil ").append( toWordsSpanishPart(num % 1000));
            	}
            	else
            	{
                    text.append(toWordsSpanishPart(num / 1000)).append(" mil")
                        .append(" ").append(toWordsSpanishPart(num % 1000));
            	}
            }
            else if (num < 1000000000000L)
            {
            	if (num < 2000000)
            	{
            		// One million to just under two million start with "un millón"; larger counts
            		// spell the millions followed by " millones". Values of 10^12 and above
            		// produce no words.
            		text.append("un millón ").append( toWordsSpanishPart(num % 1000000));
            	}
            	else
            	{
                    text.append(toWordsSpanishPart(num / 1000000)).append(" millones")
                        .append(" ").append(toWordsSpanishPart(num % 1000000));
            	}
            }
        }

        if (cents != 0)
        {
            if (text.toString().trim().length() == 0)
            {
                text.append("cero");
            }

            // Cents stay in digits with two places: 3.05 gives "tres con 05 ctms", and a zero
            // whole part gives "cero con 05 ctms".
            text.append(" con").append(" ").append(strCents).append(" ctms");
        }

        String strReplace = text.toString().trim();
        
        // Collapses the double spaces left by empty recursive parts, such as the empty remainder
        // in "trescientos ".
        strReplace = strReplace.replaceAll(" +", " ");

        return strReplace;
	}   

    // The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toIndianWords(double value, long accountId, String orderingPosition)
	{
		String balanceFormat = "0.00";
		// The account decides, as in toWordsEnglish, between numeric and spelled cents; a missing
		// cache entry gives null and spelled cents.
		Account account = (Account)MainFrame.cachedDatabaseFlags.get(accountId);

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		DecimalFormat formatter = new DecimalFormat(balanceFormat);
        String strOutput = formatter.format(value);

		// Handle decimal
		StringTokenizer strToken = new StringTokenizer(strOutput, ".");
        String numVal = strOutput;
        String decimalPart = "";

        if (strOutput.indexOf(".") >= 0)
        {
            numVal = strToken.nextToken();
            decimalPart = strToken.nextToken();
        }
        char[] chars = numVal.toCharArray();

        StringBuffer strBuffer = new StringBuffer();

        String strOne = "";
        String strTwo = "";
        String strThree = "";
        String strFour = "";
        String strFive = "";
        
        int _one = 0;
        int _two = 0;
        int _three = 0;
        int _four = 0;
        int _five = 0;
        
        int _tmpValue = 1;

        // Indian grouping: positions 1 and 2 fill strOne, 3 the hundreds, 4 and 5 the thousands, 6
        // and 7 the lakhs and 8 and 9 the crores; higher digits are ignored. 12345678 gives "78",
        // "6", "45", "23" and "1", read as "One Crore Twenty Three Lakhs Forty Five Thousand Six
        // Hundred Seventy Eight ".
        for (int i = (chars.length - 1); i >= 0 ; i--)
        {
            if (_tmpValue <= 2)
                strOne = chars[i] + strOne;
            else if (_tmpValue <= 3)
                strTwo = chars[i] + strTwo;
            else if (_tmpValue <= 5)
                strThree = chars[i] + strThree;
            else if (_tmpValue <= 7)
                strFour = chars[i] + strFour;
            else if (_tmpValue <= 9)
                strFive = chars[i] + strFive;
            _tmpValue++;
        }

        try
        {
            if (strOne != "")
                _one = Integer.parseInt(strOne);
            if (strTwo != "")
                _two = Integer.parseInt(strTwo);
            if (strThree != "")
                _three = Integer.parseInt(strThree);
            if (strFour != "")
                _four = Integer.parseInt(strFour);
            if (strFive != "")
                _five = Integer.parseInt(strFive);
        }
        catch (Exception err)
        {
        }

        if (_one != 0)
            strBuffer.insert(0, toWordsEnglishPart(_one));

        if (_two != 0)
        {
        	strBuffer.insert(0, "Hundred ");
            strBuffer.insert(0, toWordsEnglishPart(_two));
        }

        if (_three != 0)
        {
        	strBuffer.insert(0, "Thousand ");
            strBuffer.insert(0, toWordsEnglishPart(_three));
        }

        if (_four != 0)
        {
        	// The plural "Lakhs" is used for any count above one, so 100000 gives "One Lakh " and
        	// 200000 gives "Two Lakhs ".
        	if (_four > 1)
        	{
        		strBuffer.insert(0, "Lakhs ");
        	}
        	else
        	{
        		strBuffer.insert(0, "Lakh ");
        	}
            strBuffer.insert(0, toWordsEnglishPart(_four));
        }
        
        if (_five != 0)
        {
        	strBuffer.insert(0, "Crore ");
            strBuffer.insert(0, toWordsEnglishPart(_five));
        }

        if (strBuffer.length() > 0)
        {
        	// The DOLLAR_ label follows the same rules as in toWordsEnglish: it needs whole-amount
        	// words, and orderingPosition sets its side.
        	if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			strBuffer = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + strBuffer.toString());
        		}
        		else
        		{
        			strBuffer.append(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " ");
        		}
        	}
        }

        // Handle decimal part
        int decimalValue = -1;
        boolean haveDecimal = false;

        // The initial -1 marks a missing fraction; only a positive fraction adds "and", the cents
        // and their label.
        if (decimalPart.length() > 0)
        {
        	decimalValue = Integer.parseInt(decimalPart);
        }
                                                          
        if (decimalValue > 0)
        {
            haveDecimal = true;

            if (strBuffer.length() > 0)
            {
                strBuffer.append("and ");
            }

            String centsText = "";

            if (account != null && account.isNumeric())
            {
                if (balanceFormat.equals("0.00"))
                {
                    centsText = "" + decimalValue + "/100 ";
                }
                else
                {
                    centsText = "" + decimalValue + "/1000 ";
                }
            }
            else
            {
                // Spelled cents use the English helper, so the cents for 50 read "Fifty ".
                centsText = toWordsEnglishPart(decimalValue);
            }
            

            String endLabel = "Cents";
            
        	if (MainFrame.accountLabels.containsKey("CENT_" + accountId))
        	{
        		endLabel = (String)MainFrame.accountLabels.get("CENT_" + accountId);
        	}
        	
        	if (endLabel.length() == 0)
        	{
                strBuffer.append(centsText);
        	}
        	else
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
                    strBuffer.append(endLabel + " " + centsText);
        		}
        		else
        		{
                    strBuffer.append(centsText + endLabel + " ");
        		}
        	}
        }
        
        // Always print "Only" if set to print always.
        // For whole amounts print "Only" when there is no decimal part.
        if (MainFrame.printPolicy.equalsIgnoreCase("ALWAYS"))
        {
        	strBuffer.append("Only");
        }
        if (MainFrame.printPolicy.equalsIgnoreCase("WHOLE"))
        {
        	if (!haveDecimal)
        	{
        		// The "WHOLE" policy adds "Only" just when no cents were written, matching
        		// toWordsEnglish.
        		strBuffer.append("Only");
        	}
        }

        return strBuffer.toString();
	}    
	
	//
    // Indonesian
	//
	
    public static String toWordsIndonesian(double value, long accountId, String orderingPosition)
	{
		// Uses a fixed two-decimal pattern, and the cents are dropped below: only the whole part
		// is spelled.
		DecimalFormat df = new DecimalFormat("0.00");

        String outValString = df.format(value);
		
        // Handle decimal
        StringTokenizer _strToken = new StringTokenizer(outValString, ".");
        String numVal = outValString;
        if (outValString.indexOf(".") >= 0)
        {
            numVal = _strToken.nextToken();
        }

    	String result = "";
		// Fewer than ten digits go straight to the part helper. Longer numbers are split into the
		// last nine digits, the three before them for "Miliar", and any rest for "Triliun":
		// 1234567890123 gives "1", "234" and "567890123".
		if (numVal.length() < 10)
		{
			// Version 1. 10^9.
			
			result = toWordsIndonesianPart(Long.parseLong(numVal));
		}
		else
		{
			// Version 2. 10^15.

			// The last 9 digits.
			String base1 = numVal.substring(numVal.length() - 9);
			
			// The rest.
			String base2 = numVal.substring(0, numVal.length() - 9);
			String base3 = "";
			if (base2.length() > 3)
			{
				base3 = base2.substring(0, base2.length() - 3);
				base2 = base2.substring(base2.length() - 3);
			}
			
			// A zero billions group, such as "000", adds nothing, so the millions follow directly.
			result = (Long.parseLong(base2) > 0 ? toWordsIndonesianPart(Long.parseLong(base2)) + " Miliar " : "") + toWordsIndonesianPart(Long.parseLong(base1));
			if (base3.length() > 0)
			{
				result = toWordsIndonesianPart(Long.parseLong(base3)) + " Triliun " + result;
			}
		}
        
		// Remove extra space
		result = ChequeUtils.replaceAll2(result, "  ", " ");
        
        // Prepend currency
        if (result.length() > 0)
        {
        	// The DOLLAR_ label is added only when words exist, so an amount below one returns an
        	// empty string.
        	if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			result = MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + result;
        		}
        		else
        		{
        			// Any ordering other than "BEFORE" appends the label after a space.
        			result = result + " " + MainFrame.accountLabels.get("DOLLAR_" + accountId);
        		}
        	}
        }
        
        return result;
	}
    
    // Numbers up to 10^9. 
    private static String toWordsIndonesianPart(long value)
    {
        // Index 0 to 19 gives the word for that value, with index 0 empty; puluhan holds the word
        // for each tens digit from one to nine.
        String[] satuan = {"", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan",
            "Sepuluh", "Sebelas", "Dua Belas", "Tiga Belas", "Empat Belas", "Lima Belas", "Enam Belas", "Tujuh Belas", "Delapan Belas", "Sembilan Belas"
        };
        String[] puluhan = {"", "Sepuluh", "Dua Puluh", "Tiga Puluh", "Empat Puluh", "Lima Puluh", "Enam Puluh", "Tujuh Puluh", "Delapan Puluh", "Sembilan Puluh"};
   
    	// Long division already discards the remainder, so Math.floor changes nothing; the group
    	// counts come out as whole ints.
    	int milyar = (int) Math.floor(value / 1000000000);
    	value -= milyar * 1000000000;
    	
        // Check in millions
        int juta = (int) Math.floor(value / 1000000);
        // Each step subtracts the counted place value: 1234567 gives juta 1, ribu 234, ratus 5,
        // puluh 6 and units 7.
        value -= juta * 1000000;
        
        // Check for thousands
        int ribu = (int) Math.floor(value / 1000);
        value -= ribu * 1000;
    
        // Check for hundreds
        int ratus = (int) Math.floor(value / 100);
        value -= ratus * 100;

        // Check for tens
        int puluh = (int) Math.floor(value / 10);
        value %= 10;

        // Start appending
        String nilaiAngka = "";

        // Append Miliar
        if (milyar > 0)
        {
            // Each group count is spelled by a recursive call and followed by its scale word, with
            // a space between filled groups.
            nilaiAngka += toWordsIndonesianPart(milyar) + " Miliar";
        }

        // Append Juta
        if (juta > 0)
        {
        	if (nilaiAngka.length() > 0)
        	{
        		nilaiAngka += " ";
        	}
            nilaiAngka += toWordsIndonesianPart(juta) + " Juta";
        }

        // Append Ribu
        if (ribu > 0)
        {
        	if (nilaiAngka.length() > 0)
        	{
        		nilaiAngka += " ";
        	}
            nilaiAngka += toWordsIndonesianPart(ribu) + " Ribu";
        }

        // Append Ratus
        if (ratus > 0)
        {
        	if (nilaiAngka.length() > 0)
        	{
        		nilaiAngka += " ";
        	}
            // Hundreds are written as the count plus "Ratus", e.g. 300 gives "Tiga Ratus"; a count
            // of one is rewritten to "Seratus" further down.
            nilaiAngka += toWordsIndonesianPart(ratus) + " Ratus";
        }

        // Append Puluh and Satuan
        if (puluh > 0 || value > 0)
        {
        	if (nilaiAngka.length() > 0)
        	{
        		nilaiAngka += " ";
        	}
            
        	if (puluh < 2)
        	{
                // Values below twenty read satuan directly at index tens times ten plus units: 15
                // reads "Lima Belas" and 10 reads "Sepuluh".
                nilaiAngka += satuan[puluh * 10 + (int) value];
        	}
        	else
        	{
                // From twenty up, the tens word comes first and a non-zero unit follows after a
                // space, e.g. 27 gives "Dua Puluh Tujuh".
                nilaiAngka += puluhan[puluh];

                if (value > 0)
                {
                	nilaiAngka += " ";
                    nilaiAngka += satuan[(int)value];
                }
        	}
        }

        // Zero stays empty
        if (nilaiAngka.length() == 0)
        {
        	nilaiAngka = "";
        }

        // Handle specific number combinations
        nilaiAngka = ChequeUtils.replaceAll2(nilaiAngka, "Satu Ratus", "Seratus");
        // A thousands count of exactly one takes the joined form: 1100 gives "Satu Ribu Satu
        // Ratus", then "Seribu Seratus"; 21000 stays "Dua Puluh Satu Ribu".
        if (ribu == 1)
        {
            nilaiAngka = ChequeUtils.replaceAll2(nilaiAngka, "Satu Ribu", "Seribu");
        }

        // An input of zero returns an empty string, since every group count is zero.
        return nilaiAngka;
    }
    
	// The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toWordsFrench(double value, long accountId, String orderingPosition)
	{
		String balanceFormat = "0.00";

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			// The account's pattern from MainFrame.balanceFormats replaces "0.00" when present.
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		DecimalFormat df = new DecimalFormat(balanceFormat);
        
		String outValString = df.format(value);
		
        // Handle decimal
        StringTokenizer _strToken = new StringTokenizer(outValString, ".");
        String numVal = outValString;
        String strCents = "";
        if (outValString.indexOf(".") >= 0)
        {
            numVal = _strToken.nextToken();
            strCents = _strToken.nextToken();
        }

        // Parse value.
        long num = Long.parseLong(numVal);
        // The initial -1 marks a missing fraction so the cents block below is skipped.
        long cents = -1;
        if (strCents.length() > 0)
        {
        	cents = Long.parseLong(strCents);
        }

        StringBuffer text = new StringBuffer();

        if (num > 0)
        {
        	// The whole amount is spelled with the flag set to true, so 80 becomes "quatre-vingts"
        	// and 200 "deux cents"; a space follows the words.
        	text.append(toWordsFrenchPart(num, true) + " ");
            
            if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			// With "BEFORE" the label is placed in front of the words; other orderings
        			// append it with a trailing space. No label is added for a zero whole part.
        			text = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + text.toString());
        		}
        		else
        		{
        			text.append(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " ");
        		}
        	}
        }

        if (cents > 0)
        {
    		if (orderingPosition.equalsIgnoreCase("BEFORE"))
    		{
                // Cents follow "et" and are spelled; the CENT_ label is used when present,
                // otherwise the text has an empty slot and no default word such as "Cents".
                text.append("et " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : "") + " " + toWordsFrenchPart(cents, true));
    		}
    		else
    		{
        		// After ordering: 5.20 with CENT_ label "c" and no DOLLAR_ label gives "cinq et
        		// vingt c", then capitalized to "Cinq et vingt c".
        		text.append("et " + toWordsFrenchPart(cents, true) + " " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : ""));
    		}
        }

        String strReplace = text.toString();

        // Capitalize the start of the word.
        strReplace = strReplace.toUpperCase().substring(0, 1) + strReplace.substring(1);
        

        return strReplace;
	}

	// The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end. The cents are written as digits.
	public static String toWordsFrenchCents(double value, long accountId, String orderingPosition)
	{
		// Same flow as toWordsFrench, except that the cents are written in digits instead of
		// words.
		String balanceFormat = "0.00";

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		DecimalFormat df = new DecimalFormat(balanceFormat);
        
		String outValString = df.format(value);
		
        // Handle decimal
        StringTokenizer _strToken = new StringTokenizer(outValString, ".");
        String numVal = outValString;
        String strCents = "";
        if (outValString.indexOf(".") >= 0)
        {
            numVal = _strToken.nextToken();
            strCents = _strToken.nextToken();
        }

        // Parse value.
        long num = Long.parseLong(numVal);
        long cents = -1;
        if (strCents.length() > 0)
        {
        	// Parsing as a long drops leading zeros, so the fraction "05" is written as 5.
        	cents = Long.parseLong(strCents);
        }

        StringBuffer text = new StringBuffer();

        if (num > 0)
        {
        	text.append(toWordsFrenchPart(num, true) + " ");
            
            if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			text = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + text.toString());
        		}
        		else
        		{
        			text.append(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " ");
        		}
        	}
        }

        if (cents > 0)
        {
    		if (orderingPosition.equalsIgnoreCase("BEFORE"))
    		{
                // With "BEFORE" the label precedes the digits: "et c 5"; other orderings give "et
                // 5 c".
                text.append("et " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : "") + " " + cents);
    		}
    		else
    		{
        		text.append("et " + cents + " " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : ""));
    		}
        }

        String strReplace = text.toString();

        // Capitalize the start of the word.
        strReplace = strReplace.toUpperCase().substring(0, 1) + strReplace.substring(1);

        return strReplace;
	}

	// The ordering position determines if the currency type will start at the
    // beginning or end of the string to use for currencies where the symbol
    // goes at the end.	
	public static String toWordsFrenchSpaced(double value, long accountId, String orderingPosition)
	{
		// Same parsing as toWordsFrench, but the pieces are joined by spaces instead of "et".
		String balanceFormat = "0.00";

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			balanceFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		DecimalFormat df = new DecimalFormat(balanceFormat);
        
		String outValString = df.format(value);
		
        // Handle decimal
        StringTokenizer _strToken = new StringTokenizer(outValString, ".");
        String numVal = outValString;
        String strCents = "";
        if (outValString.indexOf(".") >= 0)
        {
            numVal = _strToken.nextToken();
            strCents = _strToken.nextToken();
        }

        // Parse value.
        long num = Long.parseLong(numVal);
        long cents = -1;
        if (strCents.length() > 0)
        {
        	cents = Long.parseLong(strCents);
        }

        StringBuffer text = new StringBuffer();

        if (num > 0)
        {
            // Whole-amount words are added only together with the DOLLAR_ label, which goes first
            // with "BEFORE" and last otherwise.
            if (MainFrame.accountLabels.containsKey("DOLLAR_" + accountId))
        	{
        		if (orderingPosition.equalsIgnoreCase("BEFORE"))
        		{
        			text = new StringBuffer(MainFrame.accountLabels.get("DOLLAR_" + accountId) + " " + toWordsFrenchPart(num, true));
        		}
        		else
        		{
                    text.append(toWordsFrenchPart(num, true) + " " + MainFrame.accountLabels.get("DOLLAR_" + accountId));
        		}
        	}
        }

        if (cents > 0)
        {
    		if (orderingPosition.equalsIgnoreCase("BEFORE"))
    		{
                // The cents follow after a space, spelled with the flag set to true, with the
                // CENT_ label before or after them.
                text.append(" " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : "") + " " + toWordsFrenchPart(cents, true));
    		}
    		else
    		{
        		text.append(" " + toWordsFrenchPart(cents, true) + " " + (MainFrame.accountLabels.containsKey("CENT_" + accountId) ? MainFrame.accountLabels.get("CENT_" + accountId) : ""));
    		}
        }

        String strReplace = text.toString();

        // Capitalize the start of the word.
        strReplace = strReplace.toUpperCase().substring(0, 1) + strReplace.substring(1);

        return strReplace;
	}	

	// Returns the French words for the number passed.
	private static String toWordsFrenchPart(long number, boolean fem)
	{
		// Words for zero to nineteen, indexed by value, so units[17] is "dix-sept".
		final String[] units = 
		    { 
		        "zéro", "un", "deux", "trois", "quatre",
		        "cinq", "six", "sept", "huit", "neuf",
		        "dix", "onze", "douze", "treize",
		        "quatorze", "quinze", "seize", "dix-sept",
		        "dix-huit", "dix-neuf" 
		    };
	
		// Tens from twenty to sixty, indexed by tens digit minus two; seventy and ninety are built
		// from sixty and eighty below.
		final String[] tens = 
		    { 
		        "vingt", // 20
		        "trente", // 30
		        "quarante", // 40
		        "cinquante", // 50
		        "soixante" // 60
		    };
		
	    // gestion du moins
	    if (number < 0)
	    {
	        // Negative numbers get "moins" in front of the spelled absolute value.
	        return "moins " + toWordsFrenchPart(-number, fem);
	    }
	    if (number < 1000000)
	    { // 0 à 999999
	        if (number < 20)
	        {
	            return units[(int)number];
	        }
	
	        if (number < 70)
	        {
	            // Twenty to sixty-nine: a round ten stands alone, a unit of one joins with " et
	            // un", and other units are hyphenated, so 21 gives "vingt et un" and 34 gives
	            // "trente-quatre".
	            if (number % 10 == 0)
	            {
	                return tens[(int)number / 10 - 2];
	            }
	            else if (number % 10 == 1)
	            {
	                return tens[(int)number / 10 - 2] + " et un";
	            }
	            else
	            {
	                return tens[(int)number / 10 - 2] + "-" + units[(int)number % 10];
	            }
	        }
	
	        if (number == 71)
	        {
	            return "soixante et onze";
	        }
	
	        if (number < 80)
	        {
	            // Seventy to seventy-nine add ten to nineteen to "soixante": 70 gives
	            // "soixante-dix" and 75 "soixante-quinze"; 71 was handled just above.
	            return "soixante-" + units[(int)number - 60];
	        }
	
	        if (number == 80)
	        {
	            // Eighty takes the plural "s" only when the flag is true, so a count before
	            // "mille" reads "quatre-vingt".
	            if (fem)
	            {
	                return "quatre-vingts";
	            }
	            return "quatre-vingt";
	        }
	
	        if (number < 100)
	        {
	            // Eighty-one to ninety-nine add one to nineteen to "quatre-vingt", so 91 gives
	            // "quatre-vingt-onze".
	            return "quatre-vingt-" + units[(int)number - 80];
	        }
	
	        if (number == 100)
	        {
	            return "cent";
	        }
	
	        if (number < 200)
	        {
	            // 101 to 199 are "cent" followed by the spelled remainder, with no count word for
	            // the single hundred.
	            return "cent " + toWordsFrenchPart(number - 100, true);
	        }
	
	        if (number < 1000)
	        {
	            if (number % 100 == 0)
	            {
	                // Round hundreds take "cents" when the flag is true, e.g. 300 gives "trois
	                // cents", while 250 gives "deux cent cinquante".
	                return units[(int)number / 100] + (fem ? " cents" : " cent");
	            }
	            else
	            {
	                return units[(int)number / 100] + " cent " + toWordsFrenchPart(number % 100, true);
	            }
	        }
	
	        long miliers = number / 1000;
	        long reste = number % 1000;
	
	        if (miliers == 1)
	        {
	            if (reste == 0)
	            {
	                return "mille";
	            }
	            // A single thousand is "mille" with no count, e.g. 1005 gives "mille cinq".
	            return "mille " + toWordsFrenchPart(reste, true);
	        }
	        else
	        {
	            if (reste == 0)
	            {
	                // The thousands count is spelled with the flag false, so 80000 gives
	                // "quatre-vingt mille" and 200000 "deux cent mille".
	                return toWordsFrenchPart(miliers, false) + " mille";
	            }
	            return toWordsFrenchPart(miliers, false) + " mille " + toWordsFrenchPart(reste, true);
	        }
	    }
	    else if (number < 1000000000)
	    { // maintenant 1000000 à 999999999
	        long millions = number / 1000000;
	        long reste = number % 1000000;
	
	        if (millions == 1)
	        {
	            if (reste != 0)
	            {
	                // One million uses "un million"; larger counts use "millions", and a round
	                // count keeps the flag true, so 80000000 gives "quatre-vingts millions".
	                return "un million " + toWordsFrenchPart(reste, true);
	            }
	            return "un million";
	        }
	        else
	        {
	            if (reste != 0)
	            {
	                return toWordsFrenchPart(millions, false) + " millions " + toWordsFrenchPart(reste, true);
	            }
	            return toWordsFrenchPart(millions, true) + " millions";
	        }
	    }
	    else
	    {
	        // Values of one billion and above throw IllegalArgumentException, which is not caught
	        // by the French speller methods.
	        throw new IllegalArgumentException("Number out of range");
	    }
	}

	// Returns the English words for a number below one thousand.
	private static String toWordsEnglishPart(int value)
	{
		StringBuffer strBuf = new StringBuffer();

		// Zero or negative values give an empty string, which lets callers skip empty groups.
		if (value <= 0)
			return "";
		else if (value < 10)
			return unitsEn[value - 1]; // One to nine
		else if (value > 99)
		{
			// Start with hundreds.
			int hundreds = (value - (value % 100)) / 100;

			// The hundreds are written first and removed from the value: 305 leaves 5 after "Three
			// Hundred ".
			value = value - (hundreds * 100);

			if (hundreds != 0)
				strBuf.append(unitsEn[hundreds - 1] + "Hundred ");
		}

		String strValue = String.valueOf(value);

		// A round hundred leaves nothing to add after the hundreds word.
		if (value == 0)
		{
			// parsing zero
		}
		else if (value < 10) // One to nine
		{
			// A remainder from one to nine is padded to two characters, so the tens digit is 0 and
			// only the unit word is added: 305 gives "Three Hundred Five ".
			if (value < 10)
				strValue = "0" + String.valueOf(strValue);

			char[] reqArr = strValue.toCharArray();

			// Subtracting 48, the code of '0', turns each character into its digit value.
			int intOne = reqArr[0] - 48;

			int intTwo = reqArr[1] - 48;

			if (intOne != 0)
			{
				if (intOne == 1)
				{
					// Eleven to nineteen
					if (intTwo != 0)
						strBuf.append(teensEn[intTwo - 1]);
					else
						// Ten ... Ninety
						strBuf.append(tensEn[intOne - 1]);
				}
				else
					// Ten ... Ninety
					strBuf.append(tensEn[intOne - 1]);
			}

			// Check for beyond tens.
			if (intTwo != 0)
			{
				// One to nine
				if (intOne != 1)
					strBuf.append(unitsEn[intTwo - 1]);
			}
		}
		else
		// Ten to ninety-nine
		{
			if (value < 10)
				strValue = "0" + String.valueOf(strValue);

			char[] reqArr = strValue.toCharArray();

			int intOne = reqArr[0] - 48;

			int intTwo = reqArr[1] - 48;

			if (intOne != 0)
			{
				// A tens digit of one picks a teen or "Ten", so 17 gives "Seventeen " and 10 gives
				// "Ten "; other tens digits pick from tensEn, e.g. 40 gives "Forty ".
				if (intOne == 1)
				{
					// Eleven to nineteen
					if (intTwo != 0)
						strBuf.append(teensEn[intTwo - 1]);
					else
						// Ten ... Ninety
						strBuf.append(tensEn[intOne - 1]);
				}
				else
					// Ten ... Ninety
					strBuf.append(tensEn[intOne - 1]);
			}

			// Check for beyond tens.
			if (intTwo != 0)
			{
				// One to nine
				if (intOne != 1)
					strBuf.append(unitsEn[intTwo - 1]);
			}
		}

		// The result ends with a space because every word in the tables does.
		return strBuf.toString();
	}

	// Returns the English words for a number below one thousand, joining the
	// hundreds with "and" and hyphenating tens and units.
	private static String toWordsEnglishAndPart(int value)
	{
		StringBuffer strBuf = new StringBuffer();

		// Zero or negative values give an empty string, and one to nine return their unit word
		// directly.
		if (value <= 0)
			return "";
		else if (value < 10)
			return unitsEn[value - 1]; // One to nine
		else if (value > 99)
		{
			// Start with hundreds.
			int hundreds = (value - (value % 100)) / 100;

			value = value - (hundreds * 100);

			if (hundreds != 0)
				strBuf.append(unitsEn[hundreds - 1] + "Hundred ");
		}

		String strValue = String.valueOf(value);

		// The remainder after the hundreds is padded to two characters so both digits can be read.
		if (value < 10)
			strValue = "0" + String.valueOf(strValue);

		char[] reqArr = strValue.toCharArray();

		int intOne = reqArr[0] - 48;

		int intTwo = reqArr[1] - 48;

		int _groupValue = (intOne * 10) + intTwo;

		// "and" is written only between a hundreds word and a non-zero remainder: 500 gives "Five
		// Hundred " and 507 gives "Five Hundred and Seven ".
		if (_groupValue > 0)
			if (strBuf.length() > 0)
				strBuf.append("and ");

		// Only twenty to ninety-nine are hyphenated; teens and "Ten" are single words.
		boolean hyphenate = false;

		if (intOne != 0)
		{
			if (intOne == 1)
			{
				// Eleven to nineteen
				if (intTwo != 0)
					strBuf.append(teensEn[intTwo - 1]);
				else
					// Ten ... Ninety
					strBuf.append(tensEn[intOne - 1]);
			}
			else
			{
				// Twenty ... Ninety
				hyphenate = true;
				strBuf.append(tensEn[intOne - 1]);
			}
		}

		// Check for beyond tens.
		if (intTwo != 0)
		{
			// One to nine
			if (intOne != 1)
			{
				// Replace the trailing space of the tens with a hyphen.
				if (hyphenate)
				{
					// The trailing space of the tens word is replaced by a hyphen, so 42 gives
					// "Forty-Two ".
					strBuf.setLength(strBuf.length() - 1);
					strBuf.append("-");
				}
				strBuf.append(unitsEn[intTwo - 1]);
			}
		}

		return strBuf.toString();
	}    
    
    public static String formatDecimal(double value, String pattern)
    {
    	// new BigDecimal(double) keeps the exact binary value, e.g. 0.1 becomes
    	// 0.1000000000000000055511151231257827…, before CurrencyCodes formats it with the pattern.
    	return CurrencyCodes.format(new BigDecimal(value), pattern);
    }
    
    public static int randomInRange(int min, int max) 
    {
	   // Equal limits are rejected along with reversed ones, so min must be strictly below max.
	   if (min >= max)
	   {
		   StringBuffer error = new StringBuffer();
		   error.append("Lower limit (");
		   error.append(min);
		   error.append(") must be lower than Upper limit (");
		   error.append(max);
		   error.append(")");
		   
  	       throw new IllegalArgumentException(error.toString());
	   }
	   
	   // A new Random is created on each call.
	   Random random = new Random();
	   
	   // Uniform random value in [0, 1).
	   double uniformRandom = random.nextDouble();

	   // Calculate the range between the higher and lower limits.
	   long spread = (long)max - (long)min + 1;  
	
	   // Calculate the uniform random integer using the range and the lower limit.		   
	   return (int)((long)(uniformRandom * spread) + min);
    }
 
    public static String[] spellDigits(double value, long accountId) 
    {
        final String[] words = {"ZERO", "ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE", "TEN" };
        
    	// "#.00" always keeps two decimals; only an account format of exactly "0" switches to
    	// whole numbers below.
    	DecimalFormat formatter = new DecimalFormat("#.00");
		String decimalFormat = "0.00";

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			decimalFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		// For whole-number accounts "#" rounds the value to an integer and ".00" is appended, so
		// the split below still finds a fraction.
		if (decimalFormat.equals("0"))
		{
			formatter = new DecimalFormat("#");
		}
    	
		String strOutput = formatter.format(value);
		
		if (decimalFormat.equals("0"))
		{
			strOutput += ".00";
		}
		
        // Handle decimal
        StringTokenizer strToken = new StringTokenizer(strOutput, ".");
        String numVal = strOutput;
        String decimalPart = "";

        if (strOutput.indexOf(".") >= 0) 
        {
            numVal = strToken.nextToken();
            decimalPart = strToken.nextToken();
        }
        
        if (decimalPart.length() == 0)
        {
        	decimalPart = "00";
        }

        // Element 0 holds the fraction digits as text; the digit words follow from the lowest
        // digit up, so 123.45 gives "45", "THREE", "TWO", "ONE".
        String [] spelled = new String[numVal.length() + 1];
        spelled[0] = decimalPart;

        char[] chars = numVal.toCharArray();

        int _count = 1;

        for (int i = chars.length - 1; i >= 0; i--)
        {
        	// Each character is parsed as a single digit and used as the index into words.
        	int digit = Integer.parseInt(chars[i] + "");
            spelled[_count++] = words[digit];
        }

        return spelled;
    }
    
    public static ArrayList toChineseCapitalWords(double value, boolean formal, long accountId, String orderingPosition)
    {
        // The two digit tables are indexed by digit value 0 to 9; the two place tables are indexed
        // by position counted from the lowest, where 0 and 1 are the two fraction places, 2 the
        // units, 3 the tens, and so on up to 14.
        final String[] units1 = { "\u96f6", "\u58f9", "\u8cb3", "\u53c1", "\u8086", "\u4f0d", "\u9678", "\u67d2", "\u634c", "\u7396" };
        final String[] units2 = { "\u5206", "\u89d2", "\u5143", "\u62fe", "\u4f70", "\u4edf", "\u842c", "\u62fe", "\u4f70", "\u4edf", "\u5104", "\u62fe", "\u4f70", "\u4edf", "\u842c" };

        final String[] units3 = { "\u96f6", "\u58f9", "\u8d30", "\u53c1", "\u8086", "\u4f0d", "\u9646", "\u67d2", "\u634c", "\u7396" };
        final String[] units4 = { "\u5206", "\u89d2", "\u5143", "\u62fe", "\u4f70", "\u4edf", "\u4e07", "\u62fe", "\u4f70", "\u4edf", "\u4ebf", "\u62fe", "\u4f70", "\u4edf", "\u4e07" };

        String[] digitWords = units1;
        String[] positionWords = units2;
        // The prefix is added first to the collected list and so ends up last after the reversal;
        // "CHINESE_CHING_2" selects the second of the two prefixes.
        String capWordsPrefix = "\u6b63";
        if (orderingPosition.equalsIgnoreCase("CHINESE_CHING_2"))
        {
        	capWordsPrefix = "\u6574";
        }
        
        // formal selects the second pair of digit and place tables; the prefix choice is the same
        // in both styles.
        if (formal) 
        {
            digitWords = units3;
            positionWords = units4;
            capWordsPrefix = "\u6b63";
            if (orderingPosition.equalsIgnoreCase("CHINESE_CHING_2"))
            {
            	capWordsPrefix = "\u6574";
            }
        }

		DecimalFormat formatter = new DecimalFormat("#.00");
		String decimalFormat = "0.00";

		if (MainFrame.balanceFormats.containsKey(accountId))
		{
			decimalFormat = (String)MainFrame.balanceFormats.get(accountId);
		}
		
		if (decimalFormat.equals("0"))
		{
			formatter = new DecimalFormat("#");
		}
    	
		String strOutput = formatter.format(value);
		
		if (decimalFormat.equals("0"))
		{
			strOutput += ".00";
		}
    
		// Removing the decimal point leaves only digits with two fraction digits at the end, so
		// 1234.50 becomes "123450".
		strOutput = replaceFirst(strOutput, ".", "");

		char[] chars = strOutput.toCharArray();

		// Digits from the lowest position up.
		char[] chars_reverse = new char[chars.length];

		// After this loop chars_reverse[0] holds the last fraction digit and the highest digit
		// sits at the end.
		for (int i = 0, count = 0; i < chars_reverse.length; i++) 
		{
            chars_reverse[i] = chars[chars_reverse.length - 1 - count++];
        }

        // Words are collected from the lowest position up.
		ArrayList financeData = new ArrayList();

		// Set the prefix.
		financeData.add(capWordsPrefix);

		int lowerDigit = -1;
		for (int i = 0; i < chars_reverse.length; i++) 
		{
            int digit = chars_reverse[i] - 48;

            // Each word is pushed before its digit word in the list, because the list is reversed
            // later so that each digit reads before its place word.
            switch (i) 
            {
            	// the lowest unit : 分
				case 0 :
				{
					if (digit != 0) 
					{
	                    // A zero in the lowest fraction place adds nothing.
	                    financeData.add(positionWords[i]);
	                    financeData.add(digitWords[digit]);
                    }
					
                    break;
                }
                // 角, hundreds, thousands and the highest 萬
				case 1 : 
                case 4 :
                case 5 :
                case 8 :
                case 9 :
                case 12 :
                case 13 :
                case 14 :
				{
                    // For these places a zero adds one zero word only when the lower place was
                    // non-zero, so a run of zeros yields a single zero word.
                    if (digit == 0) 
                    {
                        if (lowerDigit != 0) 
                        {
                            financeData.add(digitWords[digit]);
                        }
                    } 
                    else 
                    {
                        financeData.add(positionWords[i]);
                        financeData.add(digitWords[digit]);
                    }
                    break;
                }
                // 元, 萬 and 億 are always added
                case 2 :
                case 6 :
                case 10 :
                {
					// The units, ten-thousands and hundred-millions places always add their place
					// word as group markers, and a zero digit also adds a zero word when the lower
					// place was non-zero.
					if (digit == 0 && lowerDigit != 0) 
					{
                        financeData.add(digitWords[digit]);
                    }

                    financeData.add(positionWords[i]);

					if (digit != 0) 
					{
                        financeData.add(digitWords[digit]);
                    }
					
                    break;
                }
                // Tens; a leading one is written without its digit.
				case 3 :
				case 7 :
				case 11 :
				{
					if (digit == 0) 
					{
						if (lowerDigit != 0) 
						{
                            financeData.add(digitWords[digit]);
                        }
                    } 
					else 
					{
						// A one in a tens place that is also the highest digit adds only the place
						// word, without its digit.
						if (digit == 1 && i == chars.length - 1)
						{
							// Just add the units.
							financeData.add(positionWords[i]);
						}
						else
						{
	                        financeData.add(positionWords[i]);
	                        financeData.add(digitWords[digit]);
	                    }
                    }
                    
                    break;
                }
				// Positions above 14 add nothing, so digits beyond that place are not written.
				default :
					break;
            }
            // Carried to the next position so the zero rules can see the digit just below.
            lowerDigit = digit;
        }
		
		// Reverse the order of the collected words.
		ArrayList financeDataFinal = new ArrayList();
		
		// Reading backwards puts the words in order from the highest place down.
		for (int j = financeData.size() - 1; j >= 0 ; j--)
		{
			String endNum = (String)financeData.get(j);
			
			// Skip a leading zero.
			if (j == financeData.size() - 1 && endNum.equals(digitWords[0]))
			{
				// A zero word in first reading position is dropped, so the text never starts with
				// zero.
				continue;
			}
			
			financeDataFinal.add(endNum);
		}
		
		// Prefix a one for values in these ranges.
		if (value >= 100000 && value < 200000)
		{
			if (formal)
			{
				financeDataFinal.add(0, units3[1]);
			}
			else
			{
				financeDataFinal.add(0, units1[1]);
			}			
		}
		
		if (value >= 10 && value < 20)
		{
			if (formal)
			{
				financeDataFinal.add(0, units3[1]);
			}
			else
			{
				financeDataFinal.add(0, units1[1]);
			}			
		}
		
        return financeDataFinal;
    }

    public static double roundHalfUp(double d, int decimalPlace) 
    {
    	// Rounds to a whole number; decimalPlace is not used.
        BigDecimal bd = new BigDecimal(d);
        // HALF_UP rounds halves away from zero, so 2.5 gives 3.0 and -2.5 gives -3.0.
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        
        return bd.doubleValue();
    }
    
    /**
     * The factor is inches per millimetre, so 254 gives about 10.0.
     */
    public static float toInches(int millimeters)
    {
    	// Converts millimetres to inches.
        return (float)(millimeters * 0.039370078700000005);
    }
    
	public static String formatNumber(double value, String pattern)
	{
		// Formats without grouping separators by prefixing "#" to the given pattern.
		return formatNumberWithOptionalGrouping(value, pattern, false);
	}

	public static String formatNumberWithOptionalGrouping(double value, String pattern, boolean useThousandsGrouping)
	{
		// Determine format pattern to use.
		
	    DecimalFormat formatter = new DecimalFormat("#" + pattern);
	    if (useThousandsGrouping)
	    {
		    // DecimalFormat uses the size of the last group in the pattern, so with pattern "0.00"
		    // the pattern "#,###,##0.00" groups in threes: 1234567.8 gives "1,234,567.80".
		    formatter = new DecimalFormat("#,###,##" + pattern);
		    if (MainFrame.numberStyle.equals("India"))
		    {
			    if (value >= 100000)
			    {
				    // Indian style for 100000 and up: the thousands count is grouped in twos and
				    // the last three digits and decimals follow, so 1234567.8 gives "12,34" plus
				    // "," plus "567.80", i.e. "12,34,567.80"; the fixed "#,000.00" ignores the
				    // pattern argument.
				    formatter.applyPattern("#,##");
				    String outValString = formatter.format((int)(value / 1000)) + ",";
				    formatter.applyPattern("#,000.00");
				    outValString += formatter.format(value - (((int)(value / 1000)) * 1000));
				    
				    return outValString;							
			    }
		    }
	    }
	    
	    // Smaller values and all non-Indian styles use the formatter built above.
	    return formatter.format(value);
	}

    public static String formatCalendar(Calendar calendar, String dateStyle)
    {
    	// Format through a timestamp.
    	Timestamp timestamp = new Timestamp(calendar.getTimeInMillis());
    	
    	// Goes through a Timestamp so formatTimestamp's minimum-value check and padding apply.
    	return formatTimestamp(timestamp, dateStyle);
    }
    
    public static String formatTimestamp(Timestamp timestamp, String dateStyle)
    {
    	// Timestamps below minValidTimestamp are treated as unset and printed as an empty string.
    	if (timestamp.getTime() < minValidTimestamp)
    	{
    		// Invalid times are shown as empty.
    		
    		return "";
    	}
    	
	    // The fields are read in the default time zone of the JVM.
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(timestamp.getTime());

    	String yearToPrint = calendar.get(Calendar.YEAR) + "";
    	String dayToPrint = "";
    	String monthToPrint = "";
    	
    	// Months start at zero, so one is added.

    	if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
    	{
    		dayToPrint = "0" + calendar.get(Calendar.DAY_OF_MONTH);
    	}
    	else
    	{
    		dayToPrint = calendar.get(Calendar.DAY_OF_MONTH) + "";
    	}
    	
    	if (calendar.get(Calendar.MONTH) + 1 < 10)
    	{
    		monthToPrint = "0" + (calendar.get(Calendar.MONTH) + 1);
    	}
    	else
    	{
    		monthToPrint = (calendar.get(Calendar.MONTH) + 1) + "";
    	}    	
    	
    	String hourToPrint = "";
    	String minuteToPrint = "";
    	String secondToPrint = "";
    	
    	if (calendar.get(Calendar.HOUR_OF_DAY) < 10)
    	{
    		hourToPrint = "0" + calendar.get(Calendar.HOUR_OF_DAY);
    	}
    	else
    	{
    		hourToPrint = calendar.get(Calendar.HOUR_OF_DAY) + "";
    	}
    	
    	if (calendar.get(Calendar.MINUTE) < 10)
    	{
    		minuteToPrint = "0" + calendar.get(Calendar.MINUTE);
    	}
    	else
    	{
    		minuteToPrint = calendar.get(Calendar.MINUTE) + "";
    	}
    	
    	if (calendar.get(Calendar.SECOND) < 10)
    	{
    		secondToPrint = "0" + calendar.get(Calendar.SECOND);
    	}
    	else
    	{
    		secondToPrint = calendar.get(Calendar.SECOND) + "";
    	}    	
	    
    	// The first "Y", "M", "D", "h", "m" and "s" are replaced in that order with padded values,
    	// so "h:m" with 9 hours and 5 minutes gives "09:05"; the inserted digits cannot be matched
    	// by later letters.
    	String dateString = dateStyle;
    	dateString = replaceFirst(dateString, "Y", yearToPrint);
    	dateString = replaceFirst(dateString, "M", monthToPrint);
    	dateString = replaceFirst(dateString, "D", dayToPrint);
    	dateString = replaceFirst(dateString, "h", hourToPrint);
    	dateString = replaceFirst(dateString, "m", minuteToPrint);
    	dateString = replaceFirst(dateString, "s", secondToPrint);
    	
    	return dateString;
    }
    
	public static String colorToHex(Color color)
	{
		// Each component is written as two hex digits, upper-cased below, with no '#': a colour of
		// 255, 128, 0 gives "FF8000".
		String red = Integer.toHexString(color.getRed());
		if (red.length() == 1)
    	{
			// toHexString gives one character for values under 16, so a zero is prefixed to keep
			// six characters in total.
			red = "0" + red;
    	}
		
		String green = Integer.toHexString(color.getGreen());
		if (green.length() == 1)
    	{
			green = "0" + green;
    	}
		
		String blue = Integer.toHexString(color.getBlue());
		if (blue.length() == 1)
    	{
    		blue = "0" + blue;
    	}

		String hexColorCode = red + green + blue;
		
		// Ensure the hex color code is capitalized.
		hexColorCode = hexColorCode.toUpperCase();
		
		return hexColorCode;
	}    

	public static Color hexToColor(String hexColorCode)
	{
		// A leading '#' is optional; the rest must hold six hex digits, two each for red, green
		// and blue.
		if (hexColorCode.startsWith("#"))
		{
			hexColorCode = hexColorCode.substring(1);
		}
		
		int red = 0;
		int green = 0;
		int blue = 0;
		
		String redTopValue = hexColorCode.substring(0, 1);
		String redBottomValue = hexColorCode.substring(1, 2);
		String greenTopValue = hexColorCode.substring(2, 3);
		String greenBottomValue = hexColorCode.substring(3, 4);
		String blueTopValue = hexColorCode.substring(4, 5);
		String blueBottomValue = hexColorCode.substring(5);
		
		int redTopDigit = hexDigitValue(redTopValue);
		int redBottomDigit = hexDigitValue(redBottomValue);
		
		int greenTopDigit = hexDigitValue(greenTopValue);
		int greenBottomDigit = hexDigitValue(greenBottomValue);
		
		int blueTopDigit = hexDigitValue(blueTopValue);
		int blueBottomDigit = hexDigitValue(blueBottomValue);
		
		// The high digit is shifted left by four, i.e. multiplied by 16: "FF" gives 15 times 16
		// plus 15, i.e. 255, so "#FF8000" becomes red 255, green 128, blue 0.
		red = (redTopDigit << 4) + redBottomDigit;
		green = (greenTopDigit << 4) + greenBottomDigit;
		blue = (blueTopDigit << 4) + blueBottomDigit;
    	
    	return new Color(red, green, blue);
	}

    private static int hexDigitValue(String value)
    {
    	// Letters A to F are matched ignoring case.
    	if (value.equalsIgnoreCase("A"))
    	{
    		return 10;
    	}

    	if (value.equalsIgnoreCase("B"))
    	{
    		return 11;
    	}

    	if (value.equalsIgnoreCase("C"))
    	{
    		return 12;
    	}

    	if (value.equalsIgnoreCase("D"))
    	{
    		return 13;
    	}

    	if (value.equalsIgnoreCase("E"))
    	{
    		return 14;
    	}

    	if (value.equalsIgnoreCase("F"))
    	{
    		return 15;
    	}
    	
    	// Digits 0 to 9 go through parseInt; any other character throws NumberFormatException.
    	return Integer.parseInt(value);
    }
	
	public static String getExtension(String filename)
	{
    	String extension = "";
    	
        int i = filename.lastIndexOf('.');

        // A dot at the start, as in ".profile", or at the end gives no extension; otherwise the
        // text after the last dot is lower-cased, so "Report.PDF" gives "pdf".
        if (i > 0 &&  i < filename.length() - 1)
        {
            extension = filename.substring(i + 1).toLowerCase();
        }
        
        return extension;
	}
	
	/**
	 * Same rule as getExtension applied to the file's name, but null instead of an empty string
	 * means no extension.
	 */
	public static String getFileExtension(File file) 
	{
        String extension = null;
        String filename = file.getName();
        
        int i = filename.lastIndexOf('.');

        if (i > 0 &&  i < filename.length() - 1) 
        {
            extension = filename.substring(i + 1).toLowerCase();
        }
        
        return extension;
	}

	/**
	 * Replaces only the first match and treats strFind literally, unlike String.replaceFirst,
	 * which takes a regular expression: replaceFirst("a.b.c", ".", "") gives "ab.c".
	 */
	public static String replaceFirst(String source, String strFind, String strReplace)
	{
		// If any parameter are null, just return the source.
		
    	if (source == null || strFind == null || strReplace == null)
    	{
    		return source;
    	}
    	
    	String strWorkString = source;

    	if (strWorkString.indexOf(strFind) == -1)
    	{
    		return source;
    	}
    	else
    	{
    		// Found the item to replace.  Perform the replace.
    		
    		strWorkString = strWorkString.substring(0, strWorkString.indexOf(strFind));
    		
    		strWorkString += strReplace;
    		
    		// The search is repeated on the unchanged source, which finds the same index as the
    		// cut above.
    		strWorkString += source.substring(source.indexOf(strFind) + strFind.length());
    		
    		return strWorkString;
    	}
	}

	public static String removeBackslashes(String source)
	{
		// Removes every backslash, matched literally.
		return replaceAll2(source, "\\", "");
	}
	
	/**
	 * Replaces every literal match by searching again from the start after each change, so runs
	 * collapse fully: replacing "  " with " " turns four spaces into one. The loop ends only if
	 * strFind is not empty and strReplace cannot recreate it.
	 */
	public static String replaceAll2(String source, String strFind, String strReplace)
	{
		// If any parameter are null, just return the source.
		
    	if (source == null || strFind == null || strReplace == null)
    	{
    		return source;
    	}
    	
    	String strWorkString = source;
    	
    	while (true)
    	{
	    	if (strWorkString.indexOf(strFind) == -1)
	    	{
	    		return strWorkString;
	    	}
	    	else
	    	{
	    		// Found the item to replace.  Perform the replace.
	    		
	    		int index = strWorkString.indexOf(strFind);
	    		
	    		strWorkString = strWorkString.substring(0, index) + strReplace + strWorkString.substring(index + strFind.length());
	    	}
    	}  
    	
	}

    public static String escapeJson(String text)
    {
    	if (text == null)
    	{
    		return "";
    	}

    	// Backslashes are doubled first so the backslashes added for quotes are not doubled again:
    	// a quote becomes \" and a backslash becomes \\.
    	String updatedText = text.replace("\\", "\\\\");
    	updatedText = updatedText.replace("\"", "\\\"");
    	// Line feeds become spaces and carriage returns are dropped, so the result stays on one
    	// line.
    	updatedText = updatedText.replace("\n", " ");
    	updatedText = updatedText.replace("\r", "");

    	return updatedText;
    }

    public static String escapeHtml(String text)
    {
    	if (text == null)
    	{
    		return "";
    	}
    	
    	String updatedText = text;

    	// The ampersand is escaped first so the entities added next are not escaped again; none of
    	// the patterns use regex special characters.
    	updatedText = updatedText.replaceAll("&", "&amp;");
    	updatedText = updatedText.replaceAll("<", "&lt;");
    	updatedText = updatedText.replaceAll(">", "&gt;");
    	updatedText = updatedText.replaceAll("\"", "&quot;");
    	
    	// The escaped text also loses every "null" substring, even inside words, so "nullable"
    	// comes back as "able".
    	return removeNullText(updatedText);
    }    

    private static String removeNullText(String text)
    {
    	if (text == null)
    	{
    		return "";
    	}
    	
    	// replaceAll removes every occurrence of "null", not only a whole value.
    	return text.replaceAll("null", "");
    }
    
    public static String unescapeHtml(String text)
    {
    	if (text == null)
    	{
    		return "";
    	}
    	
    	// Entities are decoded first and "null" text is then removed, the same clean-up escapeHtml
    	// applies.
    	String updatedText = decodeHtmlEntities(text);

    	return removeNullText(updatedText);
    }    
    
    private static String decodeHtmlEntities(String message)
    {
    	message = message.replaceAll("&quot;", "\"");
    	message = message.replaceAll("&gt;", ">");
    	message = message.replaceAll("&lt;", "<");
    	
    	// &amp; goes last so "&amp;lt;" becomes "&lt;" rather than "<".
    	message = message.replaceAll("&amp;", "&");
    	
    	return message;
    }
    
    public static String replaceAmpersands(String text)
    {
       // Every ampersand is replaced, so "a&b" becomes "a:_:_:b".
       return text.replaceAll("&", ":_:_:");
    }

    public static double roundToThreeDecimals(int roundingAmount, double decimal) 
    {
        // Building from Double.toString uses the shortest decimal form, so 1.0005 is rounded as
        // "1.0005" and gives 1.001; the exact binary value could lie slightly below the half.
        BigDecimal bd = new BigDecimal(Double.valueOf(decimal).toString());   

        // setScale is immutable
                
        bd = bd.setScale(3, RoundingMode.HALF_UP);

        return  bd.doubleValue();
    }
    
	// Verifies whether the text contains any Arabic characters.
	public static boolean containsArabic(String text) 
	{
		// Empty or whitespace-only text returns false without scanning.
		if (text.trim().length() == 0)
		{
			return false;
		}
		
        char[] charArray = text.toCharArray();

        for (int i = 0; i < charArray.length; i++) 
        {
           char ch = charArray[i];

           // Basic Arabic range
           if (ch >= '\u0600' && ch <= '\u06FF') 
           {
        	   return true;
           }

           // Extended Arabic range
           if (ch >= '\u0750' && ch <= '\u077F') 
           {
        	   return true;
           }

           // Arabic Presentation Forms-A
           if (ch >= '\uFB50' && ch <= '\uFC3F') 
           {
        	   return true;
           }

           // Arabic Presentation Forms-B
           if (ch >= '\uFE70' && ch <= '\uFEFC') 
           {
        	   return true;
           }
        }
        
        return false;
    }

    
    public static boolean isWindows()
	{
        // The name is cached only when detection succeeds; on other systems it stays empty and the
        // property is read again on each call. isMac shares the field, so once either method sets
        // it the other returns false without checking.
        if (platformName.length() == 0)
        {
        	String osName = System.getProperty("os.name").toLowerCase();
            
        	if (osName.indexOf("win") >= 0)
        	{
        		platformName = "WINDOWS";
        	}
        }
        
        if (platformName.equals("WINDOWS"))
        {
	        return true;
        }
        
        return false;
	}
    
    public static boolean isMac()
	{
        // Mirrors isWindows: a detected Mac is cached as "MAC", and on systems that are neither,
        // both methods keep reading "os.name" on every call.
        if (platformName.length() == 0)
        {
        	String osName = System.getProperty("os.name").toLowerCase();
            
        	if (osName.indexOf("mac") >= 0)
        	{
        		platformName = "MAC";
        	}
        }
        
        if (platformName.equals("MAC"))
        {
	        return true;
        }
        
        return false;
	}

	/**	
	 * <p>Determines the architecture suffix for the current processor.</p>	
	 * 	
	 * <p><strong>Supported architectures:</strong></p>	
	 * <ul>	
	 *   <li><strong>ARM64</strong> - Returns "-arm64"</li>	
	 *   <li><strong>x86-64</strong> - Returns "-x86_64"</li>	
	 *   <li><strong>Unknown/Other</strong> - Returns empty string for no suffix</li>	
	 * </ul>	
	 * 	
	 * @return Architecture suffix ("-arm64", "-x86_64", or "")	
	 */	
	public static String getArchSuffix() 
	{
		// Get the Java-provided "os.arch" property
	    String arch = System.getProperty("os.arch");

	    // The comparisons are exact and case-sensitive; "amd64", the value many JVMs report on
	    // x86-64, is accepted alongside "x86_64".
	    if ("aarch64".equals(arch) || "arm64".equals(arch)) 
	    {
	      return "-arm64";
	    } 
	    else if ("x86_64".equals(arch) || "amd64".equals(arch)) 
	    {
	      return "-x86_64";
	    }

	    // Unknown or e.g. "ppc", "s390x", etc.
	    return "";
  }

  /**
   * Does nothing.
   */
  public static void noOp() {
    // Intentionally empty
  }

  public static void installMacHandlers(JFrame app, Messages messages)
	{
        // Returns at once on any system other than a Mac, so the calls below run only there.
        if (!isMac())
        {
            return;
        }
        
        try
		{
        	// Any exception, for example UnsupportedOperationException where the desktop does not
        	// offer these handlers, is swallowed, so the method never fails its caller.
        	Desktop desktop = Desktop.getDesktop();
        	
    		desktop.setQuitHandler(new AppQuitHandler(app));
    		desktop.setAboutHandler(new AppAboutHandler(app, messages));
		} 
        catch (Exception e)
        {
              // No action required
		}        
	}
        
    public static boolean isWithinRange(Timestamp targetTimestamp, Timestamp lowerTimestamp, Timestamp upperTimestamp)
    {
    	Instant targetInstant = targetTimestamp.toInstant();
    	
    	// Bounds before five days after the epoch, 432000000 ms, count as unset; such values are
    	// treated as empty dates.
    	if (lowerTimestamp.before(new Timestamp(5 * 24 * 60 * 60 * 1000)))
    	{
    		lowerTimestamp = null;
    	}
    	
    	if (upperTimestamp.before(new Timestamp(5 * 24 * 60 * 60 * 1000)))
    	{
    		upperTimestamp = null;
    	}
    	
    	// With no usable bound every target is in range.
    	if (lowerTimestamp == null && upperTimestamp == null)
    	{
    		return true;
    	}
    	
    	if (upperTimestamp == null)
    	{
    		// Only a lower bound: the target must be at or after it, so equal instants count as
    		// inside.
    		if (targetInstant.isAfter(lowerTimestamp.toInstant()) || targetInstant.equals(lowerTimestamp.toInstant()))
    		{
    			return true;
    		}
    		
    		return false;
    	}
    	
    	if (lowerTimestamp == null)
    	{
    		// Only an upper bound: the target must be at or before it.
    		if (targetInstant.isBefore(upperTimestamp.toInstant()) || targetInstant.equals(upperTimestamp.toInstant()))
    		{
    			return true;
    		}
    		
    		return false;
    	}
    	
    	// Both bounds are inclusive, so a target equal to either bound is inside the range.
    	if ((targetInstant.isAfter(lowerTimestamp.toInstant()) || targetInstant.equals(lowerTimestamp.toInstant())) &&
    			(targetInstant.isBefore(upperTimestamp.toInstant()) || targetInstant.equals(upperTimestamp.toInstant())))
    	{
    		return true;
    	}
    	
    	return false;
    }

    // Names some callers use for the methods above.
    public static String formatMonth(int value)
    {
    	// Takes a zero-based month, like toOneBasedMonth: 0 gives "01".
    	return toOneBasedMonth(value);
    }

    public static String formatDay(int value)
    {
    	return toTwoDigits(value);
    }

    public static String getDateFormat()
    {
    	return getMaskedDatePattern();
    }

    /**
     * Returns the three middle characters of the date pattern, e.g. "/M/" for "D/M/Y", not a
     * single separator character.
     */
    public static String getDateSeparator()
    {
    	return getDatePatternMiddle();
    }

    /**
     * Shares formatTimestamp's threshold, so timestamps below minValidTimestamp give an empty
     * string.
     */
    public static String formatDate(Timestamp timestamp, String dateStyle)
    {
    	return formatTimestamp(timestamp, dateStyle);
    }

	public static String replaceAll(String source, String strFind, String strReplace)
	{
		// Matches literally through replaceAll2, unlike String.replaceAll, which takes a regular
		// expression.
		return replaceAll2(source, strFind, strReplace);
	}

	public static String toWordsSpanish(double value)
	{
		return toSpanishWords(value);
	}

	public static String toWordsIndian(double value, long accountId, String orderingPosition)
	{
		// Delegates to toIndianWords with the same lakh and crore grouping and labels.
		return toIndianWords(value, accountId, orderingPosition);
	}

}
