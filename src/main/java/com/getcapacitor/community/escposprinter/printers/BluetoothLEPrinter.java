/*
 * Bluetooth LE printer type that reuses BasePrinter's stream-based send, read and disconnect.
 */
package com.getcapacitor.community.escposprinter.printers;

public class BluetoothLEPrinter extends BasePrinter {

    public BluetoothLEPrinter(String address) {}

    @Override
    public void connect() {}
}
