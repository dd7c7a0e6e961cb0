/*
 * Checks the Bluetooth printer against Robolectric's simulated Bluetooth device. In the round
 * trip, bytes passed to send reach the socket's output, bytes fed into its input come back from
 * read, and disconnect leaves it unconnected. A malformed address is rejected when connect is
 * called. The shadow below keeps the socket the printer opens, so the test can reach both pipes.
 */
package com.getcapacitor.community.escposprinter.printers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.getcapacitor.community.escposprinter.printers.constants.PrinterErrorCode;
import com.getcapacitor.community.escposprinter.printers.exceptions.PrinterException;

import java.io.IOException;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Swaps in the shadow below for every BluetoothDevice in this class, so the socket created during
 * connect is captured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothLEPrinterTest.ShadowKeptSocketDevice.class)
public class BluetoothLEPrinterTest {

    /** Keeps the socket that Robolectric's device creates, so the test can reach its pipes. */
    @Implements(BluetoothDevice.class)
    public static class ShadowKeptSocketDevice extends ShadowBluetoothDevice {
        /**
         * Static, so it holds whichever socket was created last; a test must read it after its own
         * connect call.
         */
        static BluetoothSocket socket;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            socket = super.createRfcommSocketToServiceRecord(uuid);
            return socket;
        }
    }

    @Test
    public void printsAndReadsOverBluetoothSocket() throws Exception {
        BluetoothLEPrinter printer = new BluetoothLEPrinter("00:11:22:33:AA:BB");
        printer.connect();
        printer.send(new byte[] { 0x1B, 0x40, 'H', 'i', '\n' }, 0);
        assertArrayEquals(new byte[] { 0x1B, 0x40, 'H', 'i', '\n' },
            shadowOf(ShadowKeptSocketDevice.socket).getOutputStreamSink().readNBytes(5));

        // Bytes written to the feeder become what the socket's input stream yields, and read
        // returns them here.
        shadowOf(ShadowKeptSocketDevice.socket).getInputStreamFeeder().write(new byte[] { 0x12, 0x34 });
        assertArrayEquals(new byte[] { 0x12, 0x34 }, printer.read());
        printer.disconnect();
        assertFalse(printer.isConnected());
    }

    @Test
    public void malformedAddressIsDeviceNotFound() {
        BluetoothLEPrinter printer = new BluetoothLEPrinter("not-a-mac");
        // The bad address is accepted by the constructor and only fails at connect.
        PrinterException e = assertThrows(PrinterException.class, printer::connect);
        assertEquals(PrinterErrorCode.DEVICE_NOT_FOUND, e.getCode());
    }
}
