/*
 * Integer codes carried by PrinterException that tell callers which printer step failed, such as
 * connecting, sending or reading.
 */
package com.getcapacitor.community.escposprinter.printers.constants;

public class PrinterErrorCode {
    public static final int CONNECT = 1;
    public static final int NOT_CONENCTED = 2;
    public static final int SEND = 3;
    public static final int READ = 4;
    public static final int PERMISSIONS = 5;
    public static final int DEVICE_NOT_FOUND = 6;
}
