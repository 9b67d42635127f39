package com.lorratec.lock.util;

public class IpUtils {

    /**
     * DhcpInfo holds addresses with the first octet in the lowest byte.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
