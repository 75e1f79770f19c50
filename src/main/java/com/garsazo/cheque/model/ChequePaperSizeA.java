/*
 * Media size name holding its owning cheque; every instance is built with value 999.
 */
package com.garsazo.cheque.model;

import javax.print.attribute.standard.MediaSizeName;

final class ChequePaperSizeA extends MediaSizeName {

    private Cheque owner;

    ChequePaperSizeA(Cheque owner, int format) {
        super(999);
        this.owner = owner;
    }


}
