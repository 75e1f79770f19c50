/*
 * A MediaSizeName created with value 999, whatever argument is passed.
 */
package com.garsazo.cheque.report;

import javax.print.attribute.standard.MediaSizeName;

final class ChequePaperSizeE extends MediaSizeName {
    ChequePaperSizeE(int i) {
        super(999);
    }
}
