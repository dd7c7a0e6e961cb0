/*
 * Holds a printer's input and output streams and provides connection checks, teardown, writing and
 * polling reads on top of them, while subclasses open the streams in connect. The printer counts
 * as connected only when both streams are non-null. A send or read while not connected, and any
 * failed send, closes and nulls both streams before throwing a PrinterException with a
 * PrinterErrorCode value, so callers must connect again after that.
 */
package com.getcapacitor.community.escposprinter.printers;

import com.getcapacitor.community.escposprinter.printers.constants.PrinterErrorCode;
import com.getcapacitor.community.escposprinter.printers.exceptions.PrinterException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasePrinter {
    protected InputStream inputStream;
    protected OutputStream outputStream;

    public boolean isConnected() {
        return this.inputStream != null && this.outputStream != null;
    }

    public abstract void connect() throws PrinterException;

    /**
     * Each stream is closed on its own and nulled even if close throws, so one failed close never
     * leaves the other open, and isConnected is always false afterwards.
     */
    public void disconnect() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.inputStream = null;
        }
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.outputStream = null;
        }
    }

    public void send(byte[] buffer, int additionalWaitTime) throws PrinterException {
        if (!isConnected()) {
            disconnect();
            throw new PrinterException(PrinterErrorCode.NOT_CONENCTED, "Printer not connected.");
        }
        try {
            this.outputStream.write(buffer);
            this.outputStream.flush();
            // The pause grows with the payload: about 1 ms per 16 bytes plus the caller's extra
            // delay. For example, an 800-byte buffer with additionalWaitTime 50 sleeps 800/16 + 50
            // = 100 ms, and a negative extra can cancel the pause.
            int totalWait = (buffer.length / 16) + additionalWaitTime;
            if (totalWait > 0) {
                Thread.sleep(totalWait);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that sleep cleared, so code further up the stack can
            // still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            disconnect();
            throw new PrinterException(PrinterErrorCode.SEND, e.getMessage());
        }
    }

    public byte[] read() throws PrinterException {
        if (!isConnected()) {
            disconnect();
            throw new PrinterException(PrinterErrorCode.NOT_CONENCTED, "Printer not connected.");
        }
        try {
            // Non-blocking poll that asks only for the bytes available right now, and returns an
            // empty array when none are waiting.
            int available = this.inputStream.available();
            if (available > 0) {
                byte[] response = new byte[available];
                this.inputStream.read(response);
                return response;
            }
            return new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            throw new PrinterException(PrinterErrorCode.READ, e.getMessage());
        }
    }
}
