package com.garsazo.cheque.report;

import com.garsazo.cheque.io.ChequeDao;
import com.garsazo.cheque.io.ChequeException;

import java.sql.Connection;

/**
 * Cheque status flags are kept as strings. Only a case-insensitive "TRUE" counts as true; any
 * other non-null value is false. A new instance has id -1, printed set to "true" and every other
 * flag set to "false".
 */
public final class ChequeStatus {
    private long id = -1;
    private String printed = "true";
    private String normal = "false";
    private String reconciled = "false";
    private String voided = "false";
    private String outstanding = "false";
    private String clear = "false";
    
    public ChequeStatus() {}
    
    public final void insert(Connection conn) throws ChequeException {
        ChequeDao dao = new ChequeDao();
        dao.load(conn, this);
    }
    
    /**
     * Chooses between insert and update by counting stored rows with this id. With the default id
     * -1, the choice depends on the count for -1.
     */
    public final void save(Connection conn) throws ChequeException {
        ChequeDao dao = new ChequeDao();
        if (dao.count(conn, this.id) == 0) {
            // No existe. Insertar.
            dao.insert(conn, this);
        } else {
            // Ya existe. Actualizar.
            dao.update(conn, this);
        }
    }
    
    public final long getId() {
        return this.id;
    }
    
    /**
     * The setters accept any string. A null flag makes the matching is... method throw
     * NullPointerException.
     */
    public final void setId(long id) {
        this.id = id;
    }
    
    public final String getPrinted() {
        return this.printed;
    }
    
    public final void setPrinted(String printed) {
        this.printed = printed;
    }
    
    public final String getNormal() {
        return this.normal;
    }
    
    public final void setNormal(String normal) {
        this.normal = normal;
    }
    
    public final String getOutstanding() {
        return this.outstanding;
    }
    
    public final void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }
    
    public final String getReconciled() {
        return this.reconciled;
    }
    
    public final void setReconciled(String reconciled) {
        this.reconciled = reconciled;
    }
    
    public final String getClear() {
        return this.clear;
    }
    
    public final void setClear(String clear) {
        this.clear = clear;
    }
    
    public final String getVoided() {
        return this.voided;
    }
    
    public final void setVoided(String voided) {
        this.voided = voided;
    }
    
    public final boolean isPrinted() {
        if (this.printed.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isNormal() {
        if (this.normal.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isReconciled() {
        if (this.reconciled.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isVoided() {
        if (this.voided.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isOutstanding() {
        if (this.outstanding.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
    
    public final boolean isClear() {
        if (this.clear.equalsIgnoreCase("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
}
