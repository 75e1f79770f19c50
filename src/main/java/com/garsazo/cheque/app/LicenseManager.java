/*
 * Decides whether this installation is licensed and carries out registration. Licence data sits in
 * license.properties as LICENSE_ID, OWNER, BUILD_ID and an encrypted HKEY, read through
 * PdfUtils.readLicenseProperty. checkLicense compares BUILD_ID with the formatted MAC address,
 * then with the id saved in user preferences, and then with the hardware signature that
 * HardwareKeyWriter stores. register either confirms an existing BUILD_ID or shows LicenseDialog
 * and writes the licence offline or after two HTTP requests, leaving its outcome in status.
 * validateLicenseExpiry rechecks online 60 days after the UPDATE_FLAG date that online
 * registration saves.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import oshi.SystemInfo;
import oshi.hardware.HWDiskStore;
import oshi.hardware.HardwareAbstractionLayer;

import com.garsazo.cheque.report.DbPatch;
import com.garsazo.cheque.ui.AesEncryptor;
import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.AppInfo;
import com.garsazo.cheque.ui.ChequeBook;
import com.garsazo.cheque.ui.ChequeUtils;
import com.garsazo.cheque.ui.DatabaseManager;
import com.garsazo.cheque.ui.HostIdentity;
import com.garsazo.cheque.ui.Messages;

/**
 * Validates the computer's MAC address against a stored validation key.
 * Triggers the registration dialog on first run.
 */
public final class LicenseManager
{
	/**
	 * Set only when the server answers with the expiry status, so getLicenseId returns null after
	 * every other outcome.
	 */
	private String licenseId;
	private JFrame frame;
	private Messages messages;
	/**
	 * Outcome of the last register call. It holds one of the status constants, or the whole server
	 * reply when that reply begins with the expiry status, and stays empty until register runs.
	 */
	private String status = "";
	/**
	 * User-root preference name for the plain machine id. register and updateLicenseKey write it,
	 * and checkLicense compares it with BUILD_ID.
	 */
	private static String preferenceKey = "EvsChs Validation";
	/**
	 * Preference name for the encrypted hardware signature. It is package-visible so that
	 * HardwareKeyWriter writes the same key that matchesHardware reads.
	 */
	static String dbIdKey = "EvsChsDbId";
	
	/**
	 * register sets status to one of these values. Apart from CANCEL, each one is also compared
	 * with the registration server's reply, the expiry value only as a prefix.
	 */
	protected static String cancelStatus = "CANCEL";
	protected static String connectionErrorStatus = "CONNECTION_ERROR";
	protected static String fakeRegistrationStatus = "FAKE_REGISTRATION";
	protected static String doubleRegistrationStatus = "DOUBLE_REGISTRATION";
	protected static String expireRegistrationStatus = "EXPIRE_REGISTRATION";
	private static String successRegistrationStatus = "SUCCESS_REGISTRATION";
	
	
	/**
	 * Leaves frame and messages null; register's dialogs and progress text use them, so register
	 * needs the two-argument constructor.
	 */
	public LicenseManager() 
	{
		
	}
	
	protected LicenseManager(JFrame aFrame, Messages aMessages)
	{
		this.frame = aFrame;
		this.messages = aMessages;
	}
	
	/**
	 * Checks the stored license and hardware signatures against current hardware.
	 * Compares values to validation key.
	 */
	protected static boolean checkLicense()
	{
		String storedBuildId = null;
		String thisComputerId = "";
		String storedEncryptId = "";
		boolean isLicensed = false;
		
		// A missing BUILD_ID means no licence entry, so the method returns false before any
		// hardware lookup.
		storedBuildId = PdfUtils.readLicenseProperty("BUILD_ID");
		
		if (storedBuildId == null)
		{
			return false;
		}
		else
		{
			try
		  	{
				// The decrypted HKEY is used only as the machine id when the MAC address cannot be
				// read. A decryption failure is printed and leaves this value empty.
				storedEncryptId = PdfUtils.decryptValue(PdfUtils.readLicenseProperty("HKEY"));
		  	}
		  	catch (AppException ae)
		  	{
		  		ae.printStackTrace();
		  	}
		}
		
		try
		{
			// Both sides pass through AppInfo.formatSerial, so the stored BUILD_ID and the live
			// address are compared in one format, ignoring case.
			thisComputerId = AppInfo.formatSerial(HostIdentity.getMacAddress());
		}
		catch (IOException e)
		{
			// On an IO failure the id comes from the decrypted HKEY, or from the fixed fallback
			// address if decryption gave null.
			if (storedEncryptId != null)
				thisComputerId = AppInfo.formatSerial(storedEncryptId);
			else
				thisComputerId = AppInfo.formatSerial("21-66-E4-69-F8-67"); 
		}
		
		if (storedBuildId.equalsIgnoreCase(thisComputerId))
		{
			isLicensed = true;
		}
		else
		{
			// Second comparison: BUILD_ID against the id that register or updateLicenseKey last
			// saved under preferenceKey, formatted the same way.
			Preferences prefs = Preferences.userRoot();
			String keyValue = "";
			if ((keyValue = prefs.get(preferenceKey, "")) != null)
			{
				if (storedBuildId.equalsIgnoreCase(AppInfo.formatSerial(keyValue)))
					isLicensed = true;
				else
					isLicensed = false;
			}
		}
		
		// Last comparison: the stored hardware signature matches when the current baseboard serial
		// or any current disk serial appears in it.
		if (!isLicensed)
		{
			isLicensed = matchesHardware();
		}
		
		return isLicensed;
	}
	
	/**
	 * Registers this computer or confirms an existing registration, returns true on success and
	 * leaves the reason in status. The current plain id is saved under preferenceKey before any
	 * branch, so even a cancelled or failed attempt updates it.
	 */
	protected final boolean register()
	{
		// Starts true, and only the branches below that record a failure clear it.
		boolean isValidated = true;
		String storedBuildId = null;
		String thisComputerId = "";
		// Plain id that is saved to preferences and encrypted into HKEY; it is reset to the fixed
		// fallback value whenever the MAC lookup fails.
		String hardware_plainId = "21-66-E4-69-F8-67";
		
		storedBuildId = PdfUtils.readLicenseProperty("BUILD_ID");
		String decryptId = "";
		
		try
	  	{
		  	if (PdfUtils.readLicenseProperty("HKEY") != null)
				decryptId = PdfUtils.decryptValue(PdfUtils.readLicenseProperty("HKEY"));
	  	}
	  	catch (AppException ae)
	  	{
	  		ae.printStackTrace();
	  	}

		try
		{
			hardware_plainId = HostIdentity.getMacAddress();
			thisComputerId = AppInfo.formatSerial(hardware_plainId);
		}
		catch (IOException e)
		{
			if (decryptId != null)
				thisComputerId = AppInfo.formatSerial(decryptId);
			else
				thisComputerId = AppInfo.formatSerial("21-66-E4-69-F8-67");
			
			hardware_plainId = "21-66-E4-69-F8-67"; 
		}
		// An empty formatted id is replaced by the formatted fallback value, and the plain id is
		// replaced with it, so the two stay consistent.
		if (thisComputerId == null || thisComputerId.trim().length() == 0)
			{
				thisComputerId = AppInfo.formatSerial("21-66-E4-69-F8-67");
				hardware_plainId = "21-66-E4-69-F8-67"; 
			}
				
		String newKey = hardware_plainId;
		
		Preferences prefs = Preferences.userRoot();
		
		prefs.put(preferenceKey, newKey);

		// With no BUILD_ID yet, licence details come from LicenseDialog; if the dialog does not
		// report licensed after buildLayout, the method returns false with CANCEL status.
		if (storedBuildId == null)
		{
			HashMap<String, String> params = new HashMap<String, String>();
			
			LicenseDialog ld = new LicenseDialog(frame, messages);
			ld.buildLayout();
			
			if (!ld.isLicensed())
			{
				status = cancelStatus;
				return false;
			}
			
			String licenseIdValue = ld.licenseIdField.getText().trim();
			String ownerName = ld.ownerField.getText().trim();
			String buildIdValue = ld.diskIdField.getText().trim();
			
			// Offline path: a non-empty disk id field must equal this computer's formatted id
			// exactly, case-sensitive unlike the other comparisons. Then the licence is written
			// locally with no server contact.
			if (buildIdValue.trim().length() > 0)
			{
			   	try
				{
			   		if (thisComputerId.equals(buildIdValue))
			   		{
			   			// The lines are appended, so they follow whatever license.properties
			   			// already holds.
			   			ChequeBook.appendLine(new File(DbPatch.resolvePath("license.properties")), "LICENSE_ID=" + licenseIdValue);
			   			ChequeBook.appendLine(new File(DbPatch.resolvePath("license.properties")), "OWNER=" + ownerName);
			   			ChequeBook.appendLine(new File(DbPatch.resolvePath("license.properties")), "BUILD_ID=" + buildIdValue);
			   			ChequeBook.appendLine(new File(DbPatch.resolvePath("license.properties")), "HKEY=" + PdfUtils.encryptValue(hardware_plainId));
			   			writeBuildFile(licenseIdValue);
			   			startHardwareKeyWriter();
						status = successRegistrationStatus;
						
			   		}
			   		else
			   		{
			   			status = fakeRegistrationStatus;
			   			isValidated = false;
			   		}
				}
				catch (AppException ae)
				{
					ae.printStackTrace();
				}
			}
			else
				{
					// Online path: LICENSE_ID and OWNER are sent AES-encrypted together with
					// V2=true. If encryption throws, both go out in plain text and V2 is omitted.
					try
					{
						params.put("LICENSE_ID", new AesEncryptor().encrypt(licenseIdValue));
						params.put("OWNER", new AesEncryptor().encrypt(ChequeUtils.replaceAmpersands(ownerName)));
						params.put("V2", "true");
					}
					catch (Exception e)
					{
						e.printStackTrace();
						params.put("LICENSE_ID", licenseIdValue);
						params.put("OWNER", ChequeUtils.replaceAmpersands(ownerName));
					}
					// BUILD_ID sent here is the computed id, because the dialog's disk id field is
					// empty on this path.
					params.put("BUILD_ID", thisComputerId);
					params.put("REL_DATE", AppInfo.implementationTitle);
					params.put("OS", System.getProperty("os.name"));
					
					try
					{
						ProgressDialog pd = new ProgressDialog(frame, messages.getString2("ccFrame.registration"), 
																messages.getString2("ccFrame.connection"), 10000);
						pd.showDialog();
						
						// The verification request must answer 1, ignoring case. Any other reply
						// throws and ends in the catch below as CONNECTION_ERROR.
						String result = PdfUtils.httpGet("www.vendor.example/chequesystem/verification.php", new HashMap<String, String>(), true);
						
						if (!result.equalsIgnoreCase("1"))
							throw new Exception("Connection error");
						
						// The registration reply is matched against the status constants. An
						// expiry reply matches by prefix, is kept whole in status, and the entered
						// licence id is saved for getLicenseId.
						String flagResult = PdfUtils.httpGet("www.vendor.example/chequesystem/registration.php", params, true);
						
						if (flagResult.equalsIgnoreCase(successRegistrationStatus))
						{
							isValidated = true;
							// On success the licence goes to license.properties and is copied to
							// LOCAL_LICENSE. An UPDATE_FLAG patch row carrying today's YMD
							// timestamp is also saved, which validateLicenseExpiry later parses as
							// yyyyMMdd and counts 60 days from.
							File lic_file = new File(DbPatch.resolvePath("LOCAL_LICENSE"));
							File lic_file2 = new File(DbPatch.resolvePath("license.properties"));
							
							ChequeBook.appendLine(lic_file2, "LICENSE_ID=" + licenseIdValue);
			   				ChequeBook.appendLine(lic_file2, "OWNER=" + ownerName);
			   				ChequeBook.appendLine(lic_file2, "BUILD_ID=" + thisComputerId);
							
				   			ChequeBook.appendLine(lic_file2, "HKEY=" + PdfUtils.encryptValue(hardware_plainId));
							
							ChequeBook.copyFile(lic_file2, lic_file);
							
							Connection dbCon =  DatabaseManager.getConnection();
							DbPatch createUpdateFlag = new DbPatch();
							createUpdateFlag.setPatchName("UPDATE_FLAG");
							createUpdateFlag.setPatchVersion(ChequeUtils.formatTimestamp(new Timestamp(System.currentTimeMillis()), "YMD"));
							createUpdateFlag.save(dbCon);
							dbCon.close();
							
							writeBuildFile(licenseIdValue);
							startHardwareKeyWriter();
							status = successRegistrationStatus;
						}
							
						else if (flagResult.equalsIgnoreCase(fakeRegistrationStatus))
						{
						   		isValidated = false;
						   		status = fakeRegistrationStatus;
						}
						else if (flagResult.equalsIgnoreCase(doubleRegistrationStatus))
						{
								isValidated = false;
						   		status = doubleRegistrationStatus;
						}
						
						else if (flagResult.equalsIgnoreCase(connectionErrorStatus))
						{
								isValidated = false;
						   		status = connectionErrorStatus;
						}
						
						else if (flagResult.startsWith(expireRegistrationStatus))
						{
								licenseId = licenseIdValue;
								isValidated = false;
						   		status = flagResult;
						}
						
						else
						{
						   		isValidated = false;	
						   		status = connectionErrorStatus;
						}
					}
					catch (Exception nrle)
					{
						status = connectionErrorStatus;
						return false;
					}
				}
		}		
		else 
		{
			// Already registered: only BUILD_ID is compared with the current id, ignoring case;
			// the preference and hardware-signature checks of checkLicense are not used here.
			if (storedBuildId.equalsIgnoreCase(thisComputerId))
			{
				isValidated = true;
				status = successRegistrationStatus;
			}
			else
			{
				status = fakeRegistrationStatus;
				isValidated = false;
			}

		}
		
		return isValidated;
	}
	
	public final String getStatus()
	{
		return status;
	}
	
	/**
	 * The buy page with the campaign parameters that its callers pass (source, medium, campaign).
	 */
	public static void openPurchasePage(String cdId, String prodId, String systemName)
	{
		String url = "https://www.ledgerdesk.example/buy.php?utm_source=" + cdId + "&utm_medium=" + prodId + "&utm_campaign=" + systemName;
		PdfUtils.openUrl(url);
	}

	/**
	 * The language folder comes from Messages.getLanguage: zh gives chi, gb gives s_chi, and
	 * everything else, en included, gives eng. The version loses everything from its first hyphen
	 * on, unless the hyphen is its first character. The caller's location and the remaining trial
	 * value are appended as query parameters.
	 */
	public static void openOrderPage(String aLocation)
	{
		Messages msg = new Messages();
		String tempLang = "";
		String lang = msg.getLanguage();
		
		if (!lang.equalsIgnoreCase("en"))
		{
			if (lang.equalsIgnoreCase("zh"))
				tempLang = "chi";
			else if (lang.equalsIgnoreCase("gb"))
				tempLang = "s_chi";
			else
				tempLang = "eng";
		}
		else
			tempLang = "eng";
		
		
			String tempVer = AppInfo.implementationVersion;
			String urlParam = "";
			
			if (tempVer.indexOf("-") > 0)
				tempVer = AppInfo.implementationVersion.substring(0, AppInfo.implementationVersion.indexOf("-"));
			
			String url = "https://www.vendor.example/";
			
			urlParam = url + tempLang + "/order-chequesystem.php?app_source=software&app_ver=" + tempVer + "&app_location=" + aLocation + "&app_param=" + PdfUtils.getTrialRemaining();
	   		
	   		PdfUtils.openUrl(urlParam);
	}
	
	/** StartupTask's name for updateLicenseKey. */
	protected static void refreshStoredKey()
	{
		updateLicenseKey();
	}

	/** StartupTask's name for checkLicense: true only for a licence valid on this computer. */
	protected static boolean validateLicense()
	{
		return checkLicense();
	}

	/**
	 * Rebuilds license.properties for the current computer. This happens only when the preference
	 * flag read below parses as true and the file already has non-empty LICENSE_ID and OWNER.
	 * BUILD_ID and HKEY are recomputed from the MAC address, or from the fixed fallback value, and
	 * the plain id is saved under preferenceKey.
	 */
	protected static void updateLicenseKey()
	{
		Preferences prefs = Preferences.userRoot();
		String perm = prefs.get("U3802512512388766052", "");
		// Boolean.valueOf is true only for the text true, ignoring case, so an absent flag reads
		// as false.
		if (Boolean.valueOf(perm))
		{
			
			String licenseIdValue = PdfUtils.readLicenseProperty("LICENSE_ID");
			String ownerName = PdfUtils.readLicenseProperty("OWNER");

			if (licenseIdValue == null || ownerName == null || 
					licenseIdValue.length() <= 0 || ownerName.length() <= 0)
				return;
			
			String newKey = "";
			String thisComputerId = "";
			
			try
			{
				newKey = HostIdentity.getMacAddress();
				thisComputerId = AppInfo.formatSerial(newKey);
			}
			catch (IOException ioe)
			{
				thisComputerId = AppInfo.formatSerial("21-66-E4-69-F8-67");
				newKey = "21-66-E4-69-F8-67"; 
			}
			
			prefs.put(preferenceKey, newKey);
			
			try
		  	{
				File lic_file2 = new File(DbPatch.resolvePath("license.properties"));
				
				// The old file is deleted before writing, unlike register's appends, so earlier
				// entries do not remain; lines end with CRLF.
				lic_file2.delete();
				ChequeBook.appendLineCrlf(lic_file2, "LICENSE_ID=" + licenseIdValue);
				ChequeBook.appendLineCrlf(lic_file2, "OWNER=" + ownerName);
				ChequeBook.appendLineCrlf(lic_file2, "BUILD_ID=" + thisComputerId);
				ChequeBook.appendLineCrlf(lic_file2, "HKEY=" + PdfUtils.encryptValue(newKey));
				
				System.out.println("Key Update"); 

		  	}
		  	catch (AppException ae)
		  	{
		  		ae.printStackTrace();
		  	}
			
		}
	}
	
	/**
	 * Loads the UPDATE_FLAG patch, and when its date is more than 60 days in the past, asks the
	 * validation server about the stored LICENSE_ID. A CHARGEBACK reply deletes license.properties
	 * and sets MainLauncher.licenseValid to false. Any other reply saves an empty version so that
	 * the check does not run again. Every exception is printed and swallowed.
	 */
	public static void validateLicenseExpiry()
	{
		try
		{
			Connection dbCon =  DatabaseManager.getConnection();
			DbPatch createUpdateFlag = new DbPatch();
			createUpdateFlag.setPatchName("UPDATE_FLAG");
			createUpdateFlag.loadSettings(dbCon);
			
			String patchVersion = createUpdateFlag.getPatchVersion();
			// An empty version, which the success branch below writes, skips the check entirely.
			if (patchVersion.length() > 0)
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					
				Calendar cal = Calendar.getInstance();
				cal.setTime(sdf.parse(patchVersion));
				// For a flag dated day D, the server is first queried on a run after D plus 60
				// days.
				cal.add(Calendar.DATE, 60); 
				
				Calendar currCal = Calendar.getInstance();
				
				if (cal.before(currCal))
				{
					String licenseIdValue = PdfUtils.readLicenseProperty("LICENSE_ID");
					String result = "";
					HashMap<String, String> params = new HashMap<String, String>();
					
					try
					{
						params.put("LICENSE_ID", new AesEncryptor().encrypt(licenseIdValue));
						params.put("V2", "true");
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// On encryption failure the id goes out in plain text under the parameter
						// name id instead of LICENSE_ID.
						params.put("id", licenseIdValue);
					}
					
					result = PdfUtils.httpGet("www.vendor.example/chequesystem/validation.php", params, true);
					
					if (result.equalsIgnoreCase("CHARGEBACK"))
					{
						File lic_file2 = new File(DbPatch.resolvePath("license.properties"));
						lic_file2.delete();
						MainLauncher.licenseValid = false;
					}
					else
					{
						createUpdateFlag.setPatchVersion("");
						createUpdateFlag.save(dbCon);
					}
						
				}
				
			}
			
			dbCon.close();
		}
		catch (ParseException pe)
		{
			 pe.printStackTrace();
		}
		catch (AppException ae)
		{
			ae.printStackTrace();
		}
		catch (SQLException sqle)
		{
			 sqle.printStackTrace();
		}
		catch (Exception e)
		{
			 e.printStackTrace();
		}
	}
	
	/**
	 * Writes build.txt in the APP_PATH directory as the last six digits of the current millisecond
	 * time, followed by the AES-encrypted argument; callers pass the licence id. For example, a
	 * time of 1700000123456 gives the prefix 123456.
	 */
	private static void writeBuildFile(String buildId)
	{
		try
  		{
			long timeStamp = System.currentTimeMillis();
			String timeStampStr = String.valueOf(timeStamp);
			String last6num = timeStampStr.substring(timeStampStr.length() - 6);
  			ChequeBook.writeFile(new File(DbPatch.resolvePath("APP_PATH"), "build.txt"), last6num + new AesEncryptor().encrypt(buildId));
  		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final String getLicenseId() {
		return licenseId;
	}
	
	/**
	 * Runs HardwareKeyWriter on its own thread so the hardware scan does not hold up register; the
	 * signature may not be stored yet when register returns.
	 */
	private static void startHardwareKeyWriter()
	{
		HardwareKeyWriter hkw = new HardwareKeyWriter();
		hkw.start();
	}
	
	/**
	 * True when the decrypted signature contains the current baseboard serial or the serial of any
	 * current disk, each wrapped in the :_:_: separators. An empty preference gives false, and a
	 * Throwable ends the scan while keeping any match already found.
	 */
	private static boolean matchesHardware()
	{
		boolean matches = false;
		
		Preferences prefs = Preferences.userRoot();
		String keyValue = prefs.get(dbIdKey, "");

		if (keyValue.length() > 0)
		{
			try
		  	{
				keyValue = PdfUtils.decryptValue(keyValue);
				
				SystemInfo si = new SystemInfo();
				HardwareAbstractionLayer hal = si.getHardware();
				
				if (keyValue.indexOf(":_:_:" + hal.getComputerSystem().getBaseboard().getSerialNumber() + ":_:_:") >= 0)
					matches = true;
				 
				List<HWDiskStore> disks = hal.getDiskStores();
				
				
				for (HWDiskStore disk : disks) 
				{
					String key = ":_:_:" + disk.getSerial().trim() + ":_:_:";
					if (keyValue.indexOf(key) >= 0)
					{
						matches = true;
					}
				}
		  	}
		  	catch (Throwable ae)
		  	{}
		}
		
		return matches;
	}

	
}
