/*
 * Bluetooth LE printer type that reuses BasePrinter's stream-based send, read and disconnect.
 */
package com.getcapacitor.community.escposprinter.printers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.getcapacitor.community.escposprinter.printers.constants.PrinterErrorCode;
import com.getcapacitor.community.escposprinter.printers.exceptions.PrinterException;

import java.io.IOException;
import java.util.UUID;

public class BluetoothLEPrinter extends BasePrinter {
    // The serial port service that ESC/POS Bluetooth printers offer.
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final String address;

    public BluetoothLEPrinter(String address) {
        this.address = address;
    }

    /**
     * Opens an RFCOMM socket to the device with this MAC address through the default adapter.
     * Closing BasePrinter's streams closes the socket.
     */
    @Override
    public void connect() throws PrinterException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new PrinterException(PrinterErrorCode.DEVICE_NOT_FOUND, "Bluetooth is not available.");
        }
        BluetoothSocket socket = null;
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
            socket.connect();
            this.inputStream = socket.getInputStream();
            this.outputStream = socket.getOutputStream();
        } catch (IllegalArgumentException e) {
            throw new PrinterException(PrinterErrorCode.DEVICE_NOT_FOUND, "Bluetooth device not found: " + address);
        } catch (SecurityException e) {
            throw new PrinterException(PrinterErrorCode.PERMISSIONS, "Bluetooth permission not granted.");
        } catch (IOException e) {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            disconnect();
            throw new PrinterException(PrinterErrorCode.CONNECT, e.getMessage());
        }
    }
}
