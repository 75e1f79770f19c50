package com.garsazo.cheque.report;

import org.jdom2.output.XMLOutputter;

/**
 * A saved report that is built by worker threads: its name and password, whether it has been
 * generated, and the XML it last built, kept so it can be shown again without rebuilding.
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

	private String name = "";
	private String password = "";
	private int generated = 0;
	private String xml = "";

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

	@Override
	public String renderXml() {
		return buildXml(true, false);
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
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final int getGenerated() {
		return generated;
	}

	public final void setGenerated(int generated) {
		this.generated = generated;
	}

	public final String getCachedXml() {
		return xml;
	}

	public final void setCachedXml(String xml) {
		this.xml = xml;
	}

	public final String getXml() {
		return getCachedXml();
	}

	public final void setXml(String xml) {
		setCachedXml(xml);
	}
}
