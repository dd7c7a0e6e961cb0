/*
 * Checked exception for a failed printer step, carrying the PrinterErrorCode value of that step.
 */
package com.getcapacitor.community.escposprinter.printers.exceptions;

public class PrinterException extends Exception {
    private final int code;

    public PrinterException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
