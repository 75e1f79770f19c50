/*
 * Media size name keeping its owning cheque; its value is always 999.
 */
package com.garsazo.cheque.model;

import javax.print.attribute.standard.MediaSizeName;

final class ChequePaperSizeB extends MediaSizeName {

    private Cheque owner;

    ChequePaperSizeB(Cheque owner, int format) {
        super(999);
        this.owner = owner;
    }

}
