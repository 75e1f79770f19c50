package com.garsazo.cheque.dao;

import com.garsazo.cheque.model.PaymentVoucher;
import com.garsazo.cheque.ui.InputException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provides the use cases relevant to payment vouchers.
 */
public final class PaymentVoucherDao {

    /**
     * Also used by findByChequeId, which needs the pav_xml column; exists only checks whether a
     * row comes back.
     */
    private String selectExistsQuery = " SELECT pav_chq_id, pav_xml FROM paymentvoucher WHERE pav_chq_id = ? ";

    private String insertQuery = " INSERT INTO paymentvoucher (pav_chq_id, pav_xml) VALUES (?, ?) ";

    private String updateQuery = " UPDATE paymentvoucher SET pav_xml = ? WHERE pav_chq_id = ? ";

    /**
     * Incomplete on its own: the caller must append a parenthesised list of placeholders.
     */
    private String selectInQuery = " SELECT pav_chq_id, pav_xml FROM paymentvoucher WHERE pav_chq_id in ";

    /**
     * Check if the payment voucher with the given id already exists.
     * @param conn the DB connection
     * @param paymentVoucher the PaymentVoucher to check for existence
     * @return true if the Payment Voucher already exists
     * @throws InputException if any input related errors occur
     */
    public final boolean exists(final Connection conn, final PaymentVoucher paymentVoucher) throws InputException {
        // True when at least one row has the voucher's cheque id.
        boolean voucherExists = false;
        try {
            final PreparedStatement ps = conn.prepareStatement(selectExistsQuery);
            try {
            ps.setLong(1, paymentVoucher.getChequeId());
            final ResultSet rs = ps.executeQuery();
            if (rs.next()) {
               voucherExists = true;
            }
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
        return voucherExists;
    }

    /**
     * Retrieve the Payment Voucher associated with the given Cheque id.
     * @param conn the DB connection
     * @param chequeId the linked Cheque ID
     * @return the PaymentVoucher object if stored in the DB
     * @throws InputException if any input related errors occur
     */
    public final PaymentVoucher findByChequeId(final Connection conn, final long chequeId) throws InputException {
        // With no matching row, this new empty voucher is returned rather than null.
        PaymentVoucher paymentVoucher = new PaymentVoucher();
        try {
            final PreparedStatement ps = conn.prepareStatement(selectExistsQuery);
            try {
            ps.setLong(1, chequeId);
            final ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                final String voucherXml = rs.getString("pav_xml");
                // The column can hold several vouchers; only the first one is kept.
                final ArrayList<PaymentVoucher> vouchers = PaymentVoucher.parseVouchers(voucherXml);
                // A row holding no voucher returns the new empty one, as for no row.
                if (vouchers.size() > 0) {
                    paymentVoucher = vouchers.get(0);
                }
                // The cheque id is set from the row, so the returned voucher carries the id it was
                // looked up by.
                paymentVoucher.setChequeId(rs.getLong("pav_chq_id"));
            }
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
        return paymentVoucher;
    }

    /**
     * Retrieve the Payment Vouchers associated with the given Cheque ids.
     * @param conn the DB connection
     * @param chequeIds the comma separated linked Cheque IDs
     * @return HashMap containing key as the Cheque ID and Value as the XML
     * @throws InputException if any input related errors occur
     */
    public final HashMap findByChequeIds(final Connection conn, final String chequeIds) throws InputException {
        final HashMap<Long, String> chequeVouchers = new HashMap<Long, String>();
        try {
            final ArrayList<Long> ids = new ArrayList<Long>();
            // Blank tokens are skipped, so "12, ,7," gives the ids 12 and 7. A non-numeric token
            // throws NumberFormatException, which is turned into InputException below.
            for (final String token : chequeIds.split(",")) {
                final String trimmed = token.trim();
                if (trimmed.length() > 0) {
                    ids.add(Long.valueOf(trimmed));
                }
            }
            // Without ids the IN list would be empty, so the empty map is returned without
            // querying.
            if (ids.isEmpty()) {
                return chequeVouchers;
            }
            // One placeholder per id; for example, three ids give "?, ?, ?".
            final StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                if (i > 0) {
                    placeholders.append(", ");
                }
                placeholders.append('?');
            }
            final PreparedStatement ps = conn.prepareStatement(selectInQuery + " (" + placeholders + ")");
            try {
            // JDBC parameters start at 1, so the id at index i goes to position i + 1.
            for (int i = 0; i < ids.size(); i++) {
                ps.setLong(i + 1, ids.get(i));
            }
            final ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                final long chequeId = rs.getLong("pav_chq_id");
                final String voucherXml = rs.getString("pav_xml");
                // Values stay as raw XML. Requested ids with no voucher row are absent from the
                // map.
                chequeVouchers.put(chequeId, voucherXml);
            }
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        } catch (NumberFormatException nfe) {
            throw new InputException(nfe);
        }
        return chequeVouchers;
    }

    /**
     * Update the given Payment Voucher into the DB.
     * @param conn the DB connection
     * @param paymentVoucher the PaymentVoucher object to update
     * @throws InputException if any input related errors occur
     */
    public final void update(final Connection conn, final PaymentVoucher paymentVoucher) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(updateQuery);
            try {
            // If no row has this cheque id, nothing is written; insert creates the row.
            ps.setString(1, paymentVoucher.toXml(null, null));
            ps.setLong(2, paymentVoucher.getChequeId());
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }

    /**
     * Stores a new payment voucher in the DB associated with the cheque ID.
     * @param conn the DB connection
     * @param paymentVoucher the PaymentVoucher to insert
     * @throws InputException if any input related errors occur
     */
    public final void insert(final Connection conn, final PaymentVoucher paymentVoucher) throws InputException {
        try {
            final PreparedStatement ps = conn.prepareStatement(insertQuery);
            try {
            ps.setLong(1, paymentVoucher.getChequeId());
            ps.setString(2, paymentVoucher.toXml(null, null));
            ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException se) {
            throw new InputException(se);
        }
    }
}
