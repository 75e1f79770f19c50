/*
 * A MediaSizeName created with value 999, whatever arguments are passed.
 */
package com.garsazo.cheque.report;

import javax.print.attribute.standard.MediaSizeName;

final class ChequePaperSizeC extends MediaSizeName {
    ChequePaperSizeC(Cheque cheque, int i) {
        super(999);
    }
}
