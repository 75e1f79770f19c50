/*
 * Holds a note's id, name and default flag, and hands loading, deleting and saving to NoteHelper
 * over a JDBC connection the caller supplies. Two flags govern display: isDefault says whether the
 * note is the default, and defaultSet says whether that flag should be shown.
 */
package com.garsazo.cheque.report;

import com.garsazo.cheque.ui.AppException;
import com.garsazo.cheque.ui.NoteHelper;

import java.sql.Connection;
import java.util.ArrayList;

public final class Profile {

    public static ArrayList loadAll(Connection con, boolean useOwner) throws AppException {
        NoteHelper nd = new NoteHelper();
        return nd.loadNotes(con, false);
    }

    public static void deleteAll(Connection con) throws AppException {
        NoteHelper nd = new NoteHelper();
        nd.deleteAllNotes(con);
    }

    public final void save(Connection con) throws AppException {
        NoteHelper nd = new NoteHelper();
        // The stored default flags are cleared before this note is inserted, so a note saved as
        // default goes in after the others have lost theirs.
        if (this.isDefault) {
            nd.clearDefaultFlags(con);
        }
        nd.insertNote(con, this);
    }

    private long id;
    private String name;
    private boolean isDefault;
    private boolean defaultSet;

    public Profile() {
        this.isDefault = false;
        this.defaultSet = false;
        this.id = -1;
        this.name = "";
        this.isDefault = false;
    }

    public final String toString() {
       String value = this.name;
       // The suffix needs both flags: a name "Main" with isDefault true but defaultSet false
       // prints "Main", not "Main [DEFAULT]".
       if (this.defaultSet) {
          if (this.isDefault) {
             value += " [DEFAULT]";
          }
       }

       return value;
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long newValue) {
        this.id = newValue;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String newValue) {
        this.name = newValue;
    }

    public final void setDefault(boolean newValue) {
        this.isDefault = newValue;
    }

    public final boolean isDefault() {
        return this.isDefault;
    }

    public final void markDefaultSet(boolean newValue) {
        this.defaultSet = newValue;
    }

    // Names the note list and its listeners use.
    public final void markDefaultFlagSet(boolean newValue) {
        markDefaultSet(newValue);
    }

    /** A copy to edit, so a cancelled edit leaves the listed note as it was. */
    public final Object clone() {
        // Builds a new instance and copies all four fields instead of calling Object.clone, which
        // would throw CloneNotSupportedException because the class does not implement Cloneable.
        Profile copy = new Profile();
        copy.id = this.id;
        copy.name = this.name;
        copy.isDefault = this.isDefault;
        copy.defaultSet = this.defaultSet;
        return copy;
    }
}
