/*
 * Reads the LICENSE_ID and OWNER settings from the database, tests each one against a fixed key
 * pattern, and records a name constant depending on the result. verify, or its alias loadLicense,
 * must run first. Until it does, the id and owner are null and the name getters return empty
 * strings. check applies the same pattern to values that have not been stored yet.
 */
package com.garsazo.cheque.ui;

import com.garsazo.cheque.model.AppSettings;

import java.sql.Connection;

public final class LicenseChecker
{    private String licenseId;
    private String licenseName = "";
    private String licenseFallback = "";
    private String owner;
    private String ownerName = "";
    private String ownerFallback = "";

    public final void verify() {
        // If any step fails, both stored values become empty strings, which the key test rejects.
        // This includes a toUpperCase on a value that getValue returned as null.
        try {
            Connection connection = ConnectionManager.getConnection();
            AppSettings appSetting;
            (appSetting = new AppSettings()).setKey("LICENSE_ID");
            appSetting.load(connection);
            String licenseId = appSetting.getValue();

            appSetting.setKey("OWNER");
            appSetting.load(connection);
            String owner = appSetting.getValue();

            connection.close();

            this.licenseId = licenseId.toUpperCase();
            this.owner = owner.toUpperCase();
        } catch (Exception x) {
            this.licenseId = "";
            this.owner = "";
        }

        // Each call sets only one of licenseName and licenseFallback. The other keeps its earlier
        // value, which is empty on the first call; the same holds for the owner pair.
        if (isValidKey(this.licenseId)) {
            this.licenseName = "CHING_PK";
        } else {
            this.licenseFallback = "YAT_GOR_HO_YAN";
        }
        if (isValidKey(this.owner)) {
            this.ownerName = "CHING_PK";
        } else
            this.ownerFallback = "YAT_GOR_HO_YAN";
    }

    private static boolean isValidKey(String keyValue)
    {
        // A key passes only when it has exactly seven characters, starts with TEA, ends with M,
        // and contains both BM and EAM.
        return (keyValue.indexOf("BM") >= 0) && (keyValue.indexOf("EAM") >= 0) && (keyValue.startsWith("TEA")) && (keyValue.endsWith("M")) && (keyValue.length() == 7);
    }    public final String getOwnerName() {
        return this.ownerName;
    }

    public final String getLicenseName() {
        return this.licenseName;
    }

    // Names SequenceGenerator.checkLicense and RegisterActionListener use.
    public final void loadLicense() {
        verify();
    }

    public final String getLicenseId() {
        return this.licenseId;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final String getLicensePk() {
        return getLicenseName();
    }

    public final String getOwnerPk() {
        return getOwnerName();
    }

    /**
     * Runs the same key test verify applies to the stored values on a licence id and owner being
     * entered: true when either matches it.
     */
    public final boolean check(String licenseId, String owner) {
        return isValidKey(licenseId.toUpperCase()) || isValidKey(owner.toUpperCase());
    }
}
