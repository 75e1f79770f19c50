package com.garsazo.cheque.app;

import java.util.ArrayList;

/**
 * The static helpers of SequenceGenerator (messages, links, encryption, record ids, PDF and XSLT
 * work, the trial count) under the name most callers use. It is never instantiated.
 */
public final class PdfUtils extends SequenceGenerator {

	private PdfUtils() {
		super(new ArrayList(), 0, null);
	}
}
