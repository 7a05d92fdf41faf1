package app.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Stand-in for the one-key login SDK's network helpers: the Wi-Fi MAC address.
 */
public final class NetworkUtils {

    /** Read from the Wi-Fi interface's sysfs file (before Android 7). */
    public static String getMacAddressLegacy() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"))) {
            return reader.readLine().trim();
        }
    }

    public static String getMacAddress() throws SocketException {
        byte[] address = NetworkInterface.getByName("wlan0").getHardwareAddress();
        StringBuilder mac = new StringBuilder();
        for (byte b : address) {
            if (mac.length() > 0) {
                mac.append(':');
            }
            mac.append(String.format("%02x", b));
        }
        return mac.toString();
    }
}
