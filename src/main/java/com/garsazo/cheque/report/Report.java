package com.garsazo.cheque.report;

import org.jdom2.output.XMLOutputter;

/**
 * A saved report that is built by worker threads: its name and password, whether it has been
 * generated, and the XML it last built, kept so it can be shown again without rebuilding. They are
 * kept in the title, subtitle, copies and remarks of XslReport, which the report windows read.
 * A subclass builds its XML in generateReport or in toXml.
 */
public abstract class Report extends XslReport {

	/** Serializes the elements of a parsed report back to text. */
	protected static XMLOutputter outputter = new XMLOutputter();

	/** Held while the report is being built; notified when it is finished. */
	protected final Object lock = new Object();

	/** Number of worker threads that share the cheques. */
	protected int threadCount = 5;

	/** Set once the workers of generateReport are done. */
	protected boolean finished = false;

	/** Set once the workers of toXml are done. */
	protected boolean done = false;


	public Report(String reportName) {
		super(reportName);
	}

	public String generateReport(boolean includeHeader, boolean refresh) {
		return toXml(includeHeader, refresh);
	}

	/**
	 * An empty document unless the subclass builds one here or in generateReport.
	 */
	public String toXml(boolean includeHeader, boolean refresh) {
		return "";
	}

	@Override
	public String buildXml(boolean includeHeader, boolean refresh) {
		return generateReport(includeHeader, refresh);
	}

	/**
	 * The report's settings, without the results a refresh changes, which the report windows
	 * compare to tell a change. A subclass that writes none gives its whole XML.
	 */
	public String buildHeaderXml() {
		return buildXml(true, false);
	}

	@Override
	public String renderXml() {
		return buildHeaderXml();
	}

	/**
	 * The date part every report starts with.
	 */
	public final String getBaseXml() {
		return getDateXml();
	}

	public final String commonXml() {
		return getBaseXml();
	}

	public final String getName() {
		return getTitle();
	}

	public final void setName(String name) {
		setTitle(name);
	}

	public final String getPassword() {
		return getSubtitle();
	}

	public final void setPassword(String password) {
		setSubtitle(password);
	}

	public final int getGenerated() {
		return getCopies();
	}

	public final void setGenerated(int generated) {
		setCopies(generated);
	}

	public final String getCachedXml() {
		return getRemarks();
	}

	public final void setCachedXml(String xml) {
		setRemarks(xml);
	}

	public final String getXml() {
		return getCachedXml();
	}

	public final void setXml(String xml) {
		setCachedXml(xml);
	}
}
