/*
 * Runs the network printer against a real loopback ServerSocket. The first test checks that two
 * sends arrive at the peer in order as one byte stream. It also checks that read returns an empty
 * array when nothing is waiting, and the peer's bytes once they arrive. The second test checks
 * that each failure carries its own code: a refused connect, a failed send, and a send after the
 * connection dropped.
 */
package com.getcapacitor.community.escposprinter.printers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.getcapacitor.community.escposprinter.printers.constants.PrinterErrorCode;
import com.getcapacitor.community.escposprinter.printers.exceptions.PrinterException;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class NetworkPrinterTest {

    @Test
    public void printsAndReadsOverTcp() throws Exception {
        // Port 0 asks the system for a free port; connect can finish before accept because the
        // listen backlog holds the pending connection.
        try (ServerSocket server = new ServerSocket(0)) {
            NetworkPrinter printer = new NetworkPrinter("127.0.0.1:" + server.getLocalPort());
            printer.connect();
            try (Socket peer = server.accept()) {
                printer.send(new byte[] { 0x1B, 0x40 }, 0);
                printer.send("Hello\n".getBytes(), 0);
                InputStream in = peer.getInputStream();
                assertArrayEquals(new byte[] { 0x1B, 0x40, 'H', 'e', 'l', 'l', 'o', '\n' }, in.readNBytes(8));
                assertArrayEquals(new byte[0], printer.read());

                peer.getOutputStream().write(new byte[] { 0x12, 0x34 });
                // read returns only what has already arrived, so the pause gives the two bytes
                // time to cross the loopback.
                Thread.sleep(200);
                assertArrayEquals(new byte[] { 0x12, 0x34 }, printer.read());
            }
            assertTrue(printer.isConnected());
            printer.disconnect();
            assertFalse(printer.isConnected());
        }
    }

    @Test
    public void failuresCarryTheirErrorCode() throws Exception {
        int closedPort;
        // Opening and closing a server yields a port with nothing listening, so connect is
        // refused.
        try (ServerSocket server = new ServerSocket(0)) {
            closedPort = server.getLocalPort();
        }
        NetworkPrinter refused = new NetworkPrinter("127.0.0.1:" + closedPort);
        assertEquals(PrinterErrorCode.CONNECT, assertThrows(PrinterException.class, refused::connect).getCode());
        assertFalse(refused.isConnected());

        try (ServerSocket server = new ServerSocket(0)) {
            NetworkPrinter printer = new NetworkPrinter("127.0.0.1:" + server.getLocalPort());
            printer.connect();
            Socket peer = server.accept();
            // A zero linger makes close send a reset, so the printer's later writes fail instead
            // of being buffered.
            peer.setSoLinger(true, 0);
            peer.close();
            PrinterException e = assertThrows(PrinterException.class, () -> {
                // Early writes can still succeed before the reset arrives, so up to 100 sends of
                // 1024 bytes are tried.
                for (int i = 0; i < 100; i++) {
                    printer.send(new byte[1024], -1000);
                }
            });
            assertEquals(PrinterErrorCode.SEND, e.getCode());
            assertFalse(printer.isConnected());
            e = assertThrows(PrinterException.class, () -> printer.send(new byte[1], 0));
            assertEquals(PrinterErrorCode.NOT_CONENCTED, e.getCode());
        }
    }
}
