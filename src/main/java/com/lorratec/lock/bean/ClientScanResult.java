package com.lorratec.lock.bean;

/**
 * One device of the local network, as read from the ARP table.
 */
public class ClientScanResult {
    private String ipAddr;
    private String hWAddr;
    private String device;
    private boolean reachable;

    public ClientScanResult(String ipAddr, String hWAddr, String device, boolean reachable) {
        this.ipAddr = ipAddr;
        this.hWAddr = hWAddr;
        this.device = device;
        this.reachable = reachable;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getHWAddr() {
        return hWAddr;
    }
}
