/*
 * Stores and checks this installation's license in the settings table through AppSettings rows
 * keyed LICENSE_ID, OWNER, BUILD_ID, HKEY and CD_DISTRIBUTE_ID. register shows LicenseDialog and
 * then either activates offline, when a disk id was typed, or asks a remote registration service.
 * Both success paths, and refreshStoredKey, write the same five rows in the same way.
 * validateLicense later reads those rows back and rebuilds the two derived values to compare them.
 * getStatus reports the outcome code left by the last register call.
 */
package com.garsazo.cheque.app;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import com.garsazo.cheque.model.AppSettings;
import com.garsazo.cheque.ui.BackgroundTask;
import com.garsazo.cheque.ui.ConnectionManager;
import com.garsazo.cheque.ui.Encryptor;
import com.garsazo.cheque.ui.InputException;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.ui.SerialFormatter;
import com.garsazo.cheque.ui.TextUtils;

public final class LicenseManager
{
  /**
   * Outcome codes that register stores in status; apart from CANCEL they also match the replies of
   * the registration service, compared ignoring case.
   */
  public static String statusCancel = "CANCEL";
  public static String statusConnectionError = "CONNECTION_ERROR";
  public static String statusFakeRegistration = "FAKE_REGISTRATION";
  public static String statusDoubleRegistration = "DOUBLE_REGISTRATION";
  public static String statusExpireRegistration = "EXPIRE_REGISTRATION";
  /**
   * Also compared against the service reply, but kept private because only register sets it.
   */
  private static String statusSuccessRegistration = "SUCCESS_REGISTRATION";
  /**
   * Empty until register runs; after that it holds one of the codes, or the full reply text for an
   * expiry reply.
   */
  private String status = "";
  private JFrame parentFrame;
  private Messages messages;

  /**
   * Leaves the frame and messages null; only the static methods work without them, since register
   * hands both to its dialogs.
   */
  public LicenseManager()
  {
  }

  public LicenseManager(JFrame jf, Messages messages_)
  {
    this.parentFrame = jf;
    this.messages = messages_;
  }

  /**
   * Returns true only when both derived values match; a missing row, a license id too short or not
   * hexadecimal, or any database error is printed and gives false.
   */
  public static boolean validateLicense()
  {
    boolean result = false;
    try
    {
      Connection dbCon = ConnectionManager.getConnection();
      AppSettings licId = new AppSettings();
      licId.setKey("LICENSE_ID");
      licId.load(dbCon);
      String licenseID = licId.getValue();
      AppSettings owner = new AppSettings();
      owner.setKey("OWNER");
      owner.load(dbCon);
      String ownerValue = owner.getValue();
      AppSettings buildID = new AppSettings();
      buildID.setKey("BUILD_ID");
      buildID.load(dbCon);
      String buildIDValue = buildID.getValue();
      AppSettings hkey = new AppSettings();
      hkey.setKey("HKEY");
      hkey.load(dbCon);
      String hkeyValue = hkey.getValue();
      // the stored hardware key must decrypt to the recorded build id
      hkeyValue = Network.decrypt(hkeyValue, 534210L);
      // register stores HKEY as the encrypted raw MAC and BUILD_ID as the formatted MAC, so the
      // decrypted value must be formatted the same way before the comparison.
      hkeyValue = SerialFormatter.formatSerial(hkeyValue);
      if ((hkeyValue != null) && (hkeyValue.equals(buildIDValue)))
      {
        AppSettings cdDestribID = new AppSettings();
        cdDestribID.setKey("CD_DISTRIBUTE_ID");
        cdDestribID.load(dbCon);
        String cdDestribIDvalue = cdDestribID.getValue();
        // Key derivation: dashes are removed, the first ten characters are read as hexadecimal,
        // and the result keys the owner's encryption; e.g. "00000-00010-..." gives "0000000010",
        // which is 16.
        if (cdDestribIDvalue.equals(Network.encrypt(ownerValue, Long.parseLong(TextUtils.replace(licenseID, "-", "").substring(0, 10), 16))))
        {
          result = true;
        }
      }
      dbCon.close();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return result;
  }

  /**
   * Returns true on offline or online success; every false return sets status first, so callers
   * read getStatus to tell cancel, fake, double, expiry and connection failures apart.
   */
  public final boolean register()
  {
    String macAddress;
    String buildId;
    try
    {
      // The build id that ties the license to this machine is the formatted MAC address.
      macAddress = BackgroundTask.getMacAddress();
      buildId = SerialFormatter.formatSerial(macAddress);
    }
    catch (IOException e1)
    {
      // When the MAC can't be read, this fixed address is used, so every such machine derives the
      // same build id.
      macAddress = "01-46-D4-25-F8-99";
      buildId = SerialFormatter.formatSerial(macAddress);
    }

    // Filled only on the online path.
    HashMap postValues = new HashMap();

    LicenseDialog ld = new LicenseDialog(this.parentFrame, this.messages);
    ld.display();
    // A dialog closed without a license leaves status CANCEL.
    if (ld.isLicensed())
    {
      String licenseId = ld.licenseIdField.getText().trim();
      String owner = ld.ownerField.getText().trim();
      String mac = ld.diskIdField.getText().trim();

      // A non-empty disk id field selects offline activation; an empty one sends the data to the
      // service.
      if (mac.trim().length() > 0)
      {
        // offline activation: the entered disk id must match this machine
        if (buildId.equals(mac))
        {
          // Keeps the first 15 characters and appends a fixed suffix, and this id is what gets
          // stored; an id under 15 characters makes substring throw before the try, so the
          // exception leaves register.
          String exLicenseId = licenseId.substring(0, 15) + "3500";
          try
          {
            Connection dbCon = ConnectionManager.getConnection();

            AppSettings licId = new AppSettings();
            licId.setKey("LICENSE_ID");
            licId.setValue(exLicenseId);
            licId.saveOrUpdate(dbCon);

            AppSettings ownerDB = new AppSettings();
            ownerDB.setKey("OWNER");
            ownerDB.setValue(owner);
            ownerDB.saveOrUpdate(dbCon);

            AppSettings buildID = new AppSettings();
            buildID.setKey("BUILD_ID");
            buildID.setValue(buildId);
            buildID.saveOrUpdate(dbCon);

            AppSettings hkey = new AppSettings();
            hkey.setKey("HKEY");
            hkey.setValue(Network.encrypt(macAddress, 534210L));
            hkey.saveOrUpdate(dbCon);

            AppSettings cdDestribID = new AppSettings();
            cdDestribID.setKey("CD_DISTRIBUTE_ID");
            cdDestribID.setValue(Network.encrypt(owner, Long.parseLong(TextUtils.replace(exLicenseId, "-", "").substring(0, 10), 16)));
            cdDestribID.saveOrUpdate(dbCon);

            // Commits only when auto-commit is off, so the writes persist in either connection
            // mode.
            if (!dbCon.getAutoCommit()) dbCon.commit();

            dbCon.close();
          }
          catch (Exception e)
          {
          }

          this.status = statusSuccessRegistration;
        }
        else
        {
          // A disk id from another machine is refused without touching the database.
          this.status = statusFakeRegistration;
          return false;
        }

      }
      else
      {
        try
        {
          // Sends license id and owner encrypted, with V2 marking that form; if encryption fails,
          // the fallback below sends them in plain text without V2.
          postValues.put("LICENSE_ID", new Encryptor().encrypt(licenseId));
          postValues.put("OWNER", new Encryptor().encrypt(TextUtils.normalize(owner)));
          postValues.put("V2", "true");
        }
        catch (Exception ex) {
          ex.printStackTrace();
          postValues.put("LICENSE_ID", licenseId);
          postValues.put("OWNER", TextUtils.normalize(owner));
        }
        // These three fields are always sent unencrypted.
        postValues.put("BUILD_ID", buildId);
        postValues.put("REL_DATE", SerialFormatter.implementationTitle);
        postValues.put("OS", System.getProperty("os.name"));
        try
        {
          ProgressDialog pd = new ProgressDialog(this.parentFrame, this.messages.getText("ccFrame.registration"), this.messages.getText("ccFrame.connection"), 10000);

          pd.buildAndShow();
          // A first request with no data must answer "1"; any other reply reaches the throw below
          // and ends as CONNECTION_ERROR.
          String result = Network.fetchUrl("www.ledgerdesk.example/_verification.php", new HashMap(), true);
          if (result.equalsIgnoreCase("1"))
          {
            result = Network.fetchUrl("www.ledgerdesk.example/_registration.php", postValues, true);
            // On success the database gets the id as typed, with no suffix, unlike the offline
            // path.
            if (result.equalsIgnoreCase(statusSuccessRegistration))
            {
              Connection dbCon = ConnectionManager.getConnection();

              AppSettings licId = new AppSettings();
              licId.setKey("LICENSE_ID");
              licId.setValue(licenseId);
              licId.saveOrUpdate(dbCon);

              AppSettings ownerDB = new AppSettings();
              ownerDB.setKey("OWNER");
              ownerDB.setValue(owner);
              ownerDB.saveOrUpdate(dbCon);

              AppSettings buildID = new AppSettings();
              buildID.setKey("BUILD_ID");
              buildID.setValue(buildId);
              buildID.saveOrUpdate(dbCon);

              AppSettings hkey = new AppSettings();
              hkey.setKey("HKEY");
              hkey.setValue(Network.encrypt(macAddress, 534210L));
              hkey.saveOrUpdate(dbCon);

              AppSettings cdDestribID = new AppSettings();
              cdDestribID.setKey("CD_DISTRIBUTE_ID");
              cdDestribID.setValue(Network.encrypt(owner, Long.parseLong(TextUtils.replace(licenseId, "-", "").substring(0, 10), 16)));
              cdDestribID.saveOrUpdate(dbCon);

              if (!dbCon.getAutoCommit()) dbCon.commit();

              dbCon.close();

              this.status = statusSuccessRegistration;
              return true;
            } else if (result.equalsIgnoreCase(statusFakeRegistration)) {
              this.status = statusFakeRegistration;
              return false;
            }
            if (result.equalsIgnoreCase(statusDoubleRegistration)) {
              this.status = statusDoubleRegistration;
              return false;
            }
            if (result.equalsIgnoreCase(statusConnectionError)) {
              this.status = statusConnectionError;
              return false;
            }
            // Uses startsWith, so the reply may carry more text, and status keeps the whole reply.
            if (result.startsWith(statusExpireRegistration)) {
              this.status = result;
              return false;
            }
            // Any unrecognised reply is treated as a connection error.
            this.status = statusConnectionError;
            return false;
          }

          // Caught just below, like any failure from the dialog, the network or the database.
          throw new Exception("Connection error");
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          this.status = statusConnectionError;
          return false;
        }
      }
    }
    else {
      this.status = statusCancel;
      return false;
    }
    // Reached only after the offline branch succeeds.
    return true;
  }

  public final String getStatus()
  {
    return this.status;
  }

  public static void openPurchasePage(String cdId, String prodId, String systemName)
  {
    // The three values go into the query string as given, with no URL encoding.
    String url = "https://www.ledgerdesk.example/buy.php?utm_source=" + cdId + "&utm_medium=" + prodId + "&utm_campaign=" + systemName;
    Network.openInBrowser(url);
  }

  /**
   * Rewrites the five license rows from the stored license properties for the current MAC, so the
   * stored hardware key follows a changed network adapter.
   */
  protected static void refreshStoredKey()
  {
    Preferences prefs = Preferences.userRoot();
    // Boolean.valueOf is false for anything but "true" in any case, so a missing preference, read
    // as "", skips the whole refresh.
    Boolean isRegistered = Boolean.valueOf(prefs.get("U1886448327326558646", ""));
    if (isRegistered.booleanValue())
    {
      String licenseId = Network.getLicenseProperty("LICENSE_ID");
      String owner = Network.getLicenseProperty("OWNER");
      // Both properties must be present and non-empty, or nothing is written.
      if ((licenseId != null) && (owner != null) && (licenseId.length() > 0) && (owner.length() > 0))
      {
        String macAddress;
        String buildId;
        try
        {
          macAddress = BackgroundTask.getMacAddress();
          buildId = SerialFormatter.formatSerial(macAddress);
        }
        catch (IOException e1)
        {
          macAddress = "01-46-D4-25-F8-99";
          buildId = SerialFormatter.formatSerial(macAddress);
        }
        try
        {
          Connection dbCon = ConnectionManager.getConnection();

          AppSettings licId = new AppSettings();
          licId.setKey("LICENSE_ID");
          licId.setValue(licenseId);
          licId.saveOrUpdate(dbCon);

          AppSettings ownerDB = new AppSettings();
          ownerDB.setKey("OWNER");
          ownerDB.setValue(owner);
          ownerDB.saveOrUpdate(dbCon);

          AppSettings buildID = new AppSettings();
          buildID.setKey("BUILD_ID");
          buildID.setValue(buildId);
          buildID.saveOrUpdate(dbCon);

          AppSettings hkey = new AppSettings();
          hkey.setKey("HKEY");
          hkey.setValue(Network.encrypt(macAddress, 534210L));
          hkey.saveOrUpdate(dbCon);

          AppSettings cdDestribID = new AppSettings();
          cdDestribID.setKey("CD_DISTRIBUTE_ID");
          cdDestribID.setValue(Network.encrypt(owner, Long.parseLong(TextUtils.replace(licenseId, "-", "").substring(0, 10), 16)));
          cdDestribID.saveOrUpdate(dbCon);

          if (!dbCon.getAutoCommit()) dbCon.commit();

          dbCon.close();
          System.out.println("Key Update");
        } catch (InputException ex) {
          // Only these two exception types are caught here; others, such as a bad hex license id,
          // leave the method.
          ex.printStackTrace();
        } catch (SQLException ex) {
          ex.printStackTrace();
        }
      }
    }
  }
}
