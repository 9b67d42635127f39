/*
 * Judges whether the connected Wi-Fi looks safe against ARP spoofing. It reads the kernel ARP
 * table and pings each entry that has a MAC-shaped address. It then finds the entry whose IP
 * equals the DHCP gateway. If that entry's MAC matches the access point BSSID, the network counts
 * as safe; otherwise the verdict depends on whether the network uses any encryption, which is
 * found by matching the current SSID against scan results.
 */
package com.lorratec.lock.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lorratec.lock.bean.ClientScanResult;
import com.lorratec.lock.core.AppComponents;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiSecurityUtils {

    public static boolean checkArpSafety() {
        // The encryption level is computed up front and used only when the gateway MAC differs
        // from the BSSID.
        int wifiSecurityLevel = getWifiSecurityLevel();
        boolean result = false;
        ArrayList<ClientScanResult> clients = new ArrayList<>();// 局域网其他设备列表
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                // Splits on runs of spaces; /proc/net/arp columns are IP, HW type, flags, HW
                // address, mask and device, so indexes 0, 3 and 5 are used. The header row fails
                // the MAC pattern and is skipped.
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    String mac = splitted[3];
                    if (mac.matches("..:..:..:..:..:..")) {
                        // 发现设备 ping一下看能否联通
                        boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(3000);
                        // Each probe may wait up to 3000 ms, and probes run one after another, so
                        // total time grows with the number of entries.
                        clients.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
                    }
                }
            }
        } catch (Exception e) {
            // Reading stops at the first exception, and the entries gathered so far are still
            // checked below.
            Logger.log(" arp test 异常了 " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Logger.log(" arp test finally 异常了 " + e.getMessage());
            }
        }
        // 遍历其他设备，查找与网关ip相同ip但不同mac的其他设备，存在可疑arp欺骗
        WifiManager wifiManager = (WifiManager) AppComponents.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // The integer gateway from DHCP is converted by IpUtils.intToIp so it can be compared with
        // the string IPs from the ARP table.
        String wifiDefaultGateWayIp = IpUtils.intToIp(dhcpInfo.gateway);
        Logger.log("bssid:" + bssid +", wifiDefaultGateWayIp:" + wifiDefaultGateWayIp);
        for (ClientScanResult client : clients) {
            String ipAddr = client.getIpAddr();
            String hwAddr = client.getHWAddr();
            if (!TextUtils.isEmpty(ipAddr) && !TextUtils.isEmpty(hwAddr)) {
                // Only the first entry matching the gateway decides the result; if none matches,
                // the result stays false.
                if (wifiDefaultGateWayIp.equalsIgnoreCase(ipAddr)) {
                    // A gateway MAC equal to the BSSID, ignoring case, means safe. Otherwise the
                    // result is true for any encrypted level and false for level 0.
                    if (bssid != null && bssid.equalsIgnoreCase(hwAddr)) {
                        Logger.log("onStopTestArp safety");
                        result = true;
                    } else {
                        // 如果无加密可以直接判断不安全
                        result = wifiSecurityLevel != 0;
                        Logger.log("onStopTestArp unsafety");
                    }
                    break;
                }
            } else {
                Logger.log("null value");
            }
        }
        Logger.log("onStopTestArp jump test");
        return result;
    }

    /**
     * Returns 3 for WPA2, 2 for WPA, 1 for WEP, and 0 for an open network, an SSID not found in
     * the scan, or no scan results. WPA2 is tested first because "WPA2" also contains "WPA"; for
     * example, "[WPA2-PSK-CCMP][ESS]" gives 3.
     */
    private static int getWifiSecurityLevel() {
        WifiManager wifiManager = (WifiManager) AppComponents.getContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = wifiManager.getScanResults();
        String curSsid = wifiManager.getConnectionInfo().getSSID();

        if (scanResults != null) {
            for (ScanResult result: scanResults) {
                // WifiInfo reports the SSID wrapped in quotes while scan results do not, so the
                // quotes are stripped before comparing.
                if (AppUtils.stripQuotes(curSsid).equals(result.SSID)) {
                    String capabilities = result.capabilities;
                    Logger.log(result.SSID + " capabilities : " + capabilities);

                    if (capabilities.contains("WPA2")) {
                        return 3;
                    } else if (capabilities.contains("WPA")) {
                        return 2;
                    } else if (capabilities.contains("WEP")) {
                        return 1;
                    }
                }
            }
        }

        return 0;
    }
}
