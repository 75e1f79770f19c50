/*
 * A MediaSizeName created with value 999, whatever arguments are passed.
 */
package com.garsazo.cheque.report;

import javax.print.attribute.standard.MediaSizeName;

final class ChequePaperSizeA extends MediaSizeName {
    ChequePaperSizeA(Cheque cheque,
        int i ) {
        super(999);
    }
}
