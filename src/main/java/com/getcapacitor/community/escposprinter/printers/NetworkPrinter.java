/*
 * Network printer type that reuses BasePrinter's stream-based send, read and disconnect.
 */
package com.getcapacitor.community.escposprinter.printers;

public class NetworkPrinter extends BasePrinter {

    public NetworkPrinter(String address) {}

    @Override
    public void connect() {}
}
