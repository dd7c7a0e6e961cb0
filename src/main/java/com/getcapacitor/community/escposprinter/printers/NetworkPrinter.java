/*
 * Network printer type that reuses BasePrinter's stream-based send, read and disconnect.
 */
package com.getcapacitor.community.escposprinter.printers;

import com.getcapacitor.community.escposprinter.printers.constants.PrinterErrorCode;
import com.getcapacitor.community.escposprinter.printers.exceptions.PrinterException;

import java.io.IOException;
import java.net.Socket;

public class NetworkPrinter extends BasePrinter {
    // The raw printing port that ESC/POS network printers listen on.
    private static final int DEFAULT_PORT = 9100;

    private final String address;

    public NetworkPrinter(String address) {
        this.address = address;
    }

    /**
     * Opens a TCP socket to the address, taken as host:port or as a host alone on the default
     * port. Closing BasePrinter's streams closes the socket.
     */
    @Override
    public void connect() throws PrinterException {
        int colon = address.lastIndexOf(':');
        String host = colon < 0 ? address : address.substring(0, colon);
        int port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(address.substring(colon + 1));
        try {
            Socket socket = new Socket(host, port);
            this.inputStream = socket.getInputStream();
            this.outputStream = socket.getOutputStream();
        } catch (IOException e) {
            disconnect();
            throw new PrinterException(PrinterErrorCode.CONNECT, e.getMessage());
        }
    }
}
