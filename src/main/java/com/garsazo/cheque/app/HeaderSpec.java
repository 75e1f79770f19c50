/*
 * Keeps only the expected column header labels, copied into a growable list that the payee
 * importer matches against file rows.
 */
package com.garsazo.cheque.app;

import java.util.ArrayList;
import java.util.Arrays;

public final class HeaderSpec {
	public HeaderSpec(PayeeFileImporter owner, String name, String[] headers) {
		this.headers = new ArrayList(Arrays.asList(headers));
	}

	ArrayList headers;
}
