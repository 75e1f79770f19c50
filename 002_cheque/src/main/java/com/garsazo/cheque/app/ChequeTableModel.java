/*
 * Table model that shows cheques in nine localized columns. The constructor calls loadAllRecords,
 * which splits the entry indexes into five ranges, runs one RowLoader thread per range and joins
 * them all. Each loader calls cacheRecord, which stores one ConnectionFactory record per cheque in
 * a static map keyed by account id and cheque id. getValueAt rebuilds that key for a row and reads
 * the cached record's fields, so names and entries must be index-aligned and equal in length.
 */
package com.garsazo.cheque.app;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import com.garsazo.cheque.ui.ColumnSpec;
import com.garsazo.cheque.ui.Messages;
import com.garsazo.cheque.io.ConnectionFactory;
import com.garsazo.cheque.report.Cheque;

public final class ChequeTableModel extends AbstractTableModel {

	private String format;
	private String currency;
	private ColumnSpec[] columns;
	/**
	 * Row count comes from names, while cell values come from entries at the same index; RowLoader
	 * passes names.get(i) to cacheRecord as the folder.
	 */
	ArrayList names;
	ArrayList entries;
	private Messages messages;
	/**
	 * Static, so every model shares it, and a later model overwrites records stored under the same
	 * key.
	 */
	private static HashMap recordCache;
	private boolean loaded;
	private Object lock;


	public ChequeTableModel(final Messages bundle, final ArrayList names, final ArrayList reports, final String currency) {

		this.format = "Standard";
		this.currency = "0";
		this.columns = null;
		this.loaded = false;
		this.lock = Boolean.FALSE;
		
		this.entries = reports;
		this.names = names;
		this.messages = bundle;
		this.currency = currency;
		this.format = AppSettings.rendererTheme;
		this.columns = new ColumnSpec[9];
		this.columns[0] = new ColumnSpec(this.messages.getString("ccFrame.chequeNumber"), 20, 4);
		this.columns[1] = new ColumnSpec(this.messages.getString("ccFrame.payee"), 200, 2);
		this.columns[2] = new ColumnSpec(this.messages.getString("ccFrame.amount"), 20, 2);
		this.columns[3] = new ColumnSpec(this.messages.getString("ccFrame.date"), 20, 4);
		this.columns[4] = new ColumnSpec(this.messages.getString("chequeFrame.notes"), 20, 4);
		this.columns[5] = new ColumnSpec(this.messages.getString("chequeFrame.auditCode"), 20, 4);
		this.columns[6] = new ColumnSpec(this.messages.getString("chequeFrame.status"), 20, 4);
		this.columns[7] = new ColumnSpec(this.messages.getString("chequeFrame.remarks"), 20, 4);
		this.columns[8] = new ColumnSpec(this.messages.getString("paymentVoucherFrame.paymentVoucherNumber"), 20, 4);
		this.loaded = false;
		this.loadAllRecords();
		// loadAllRecords joins its threads and sets loaded on this same thread before it returns,
		// so the flag is already true when this loop is reached.
		while (!this.loaded) {
			synchronized (this.lock) {
				try {
					this.lock.wait();
				} catch (InterruptedException ex2) {
				}
			}
		}
	}

	private void loadAllRecords() {
		final int CHUNK_COUNT = 5;
		final Thread[] loaders = new Thread[CHUNK_COUNT];
		final RowLoader[] rows = new RowLoader[CHUNK_COUNT];
		for (int i = 0; i < CHUNK_COUNT; ++i) {
			// The +1 makes five ranges cover every index. With 12 entries the chunk is 3, giving
			// ranges 0-3 through 12-15, and the last range loads nothing because RowLoader stops
			// at the list's end. With an empty list the chunk is 1 and no range does any work.
			final int chunk = this.entries.size() / CHUNK_COUNT + 1;
			rows[i] = new RowLoader(this, i * chunk, (i + 1) * chunk);
			loaders[i] = new Thread(rows[i]);
		}
		for (int i = 0; i < CHUNK_COUNT; ++i) {
			loaders[i].start();
		}
		for (int i = 0; i < CHUNK_COUNT; ++i) {
			try {
				loaders[i].join();
			}
			catch (InterruptedException ex) {
				// An interrupted join is only printed; the loop moves on and loaded is still set.
				ex.printStackTrace();
			}
		}
		this.loaded = true;
		synchronized (this.lock) {
			this.lock.notifyAll();
		}
	}

	public final void cacheRecord(final Cheque report, final String folder) {
		final String key = String.valueOf(report.getAccountId()) + ":_:_:" + report.getId();
		// The loader threads call this at the same time and HashMap is not synchronized, so each
		// put holds the map's monitor.
		synchronized (ChequeTableModel.recordCache) {
			ChequeTableModel.recordCache.put(key, ConnectionFactory.createRecord(this.messages, report, folder, currency, format));
		}
	}

	@Override
	public final int getRowCount() {
		return this.names.size();
	}

	@Override
	public final int getColumnCount() {
		return this.columns.length;
	}

	@Override
	public final String getColumnName(final int col) {
		return this.columns[col].getName();
	}

	@Override
	public final Class getColumnClass(final int col) {
		switch (col) {
		default: {
			return String.class;
		}
		case 999: {
			return File.class;
		}
		case 0: {
			return String.class;
		}
		case 1: {
			return String.class;
		}
		case 2: {
			return Double.class;
		}
		case 3: {
			return String.class;
		}
		case 4: {
			return String.class;
		}
		case 5: {
			return String.class;
		}
		case 6: {
			return String.class;
		}
		case 7: {
			return String.class;
		}
		case 8: {
			return String.class;
		}
		}
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		// Rows below zero or beyond getRowCount() return an empty string.
		if (rowIndex < 0 || rowIndex > this.getRowCount()) {
			return "";
		}
		final Cheque baseInfo = (Cheque) this.entries.get(rowIndex);
		// This must match the key format in cacheRecord exactly, or the lookup returns null.
		final String key = String.valueOf(baseInfo.getAccountId()) + ":_:_:" + baseInfo.getId();
		final ConnectionFactory facts = (ConnectionFactory) ChequeTableModel.recordCache.get(key);
		// The indexes -2, -1, 888 and 999 lie outside the nine columns. They return the cached
		// tooltip, the display text (for -1 and 999) and the secondary value.
		if (columnIndex == -2) {
			return facts.getTooltip();
		}
		if (columnIndex == -1 || columnIndex == 999) {
			return facts.getDisplayText();
		}
		switch (columnIndex) {
		case 0: {
			return facts.getChequeNumber();
		}
		case 1: {
			return facts.getPayee();
		}
		case 2: {
			return facts.getAmount();
		}
		case 3: {
			return facts.getDate();
		}
		case 4: {
			return facts.getNotes();
		}
		case 5: {
			return facts.getAuditCode();
		}
		case 6: {
			return facts.getStatus();
		}
		case 7: {
			return facts.getRemarks();
		}
		case 8: {
			return facts.getPaymentVoucherNumber();
		}
		case 888: {
			return facts.getSecondary();
		}
		case 999: {
			return baseInfo.getFile();
		}
		default: {
			return "";
		}
		}
	}

	static {
		ChequeTableModel.recordCache = new HashMap();
	}
	
}
