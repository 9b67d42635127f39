/*
 * Reads the callEndConfig asset as one string with line breaks removed, which leaves JSON intact.
 * Returns null on any error, such as a missing asset, and an empty string for an empty file.
 */
package com.lorratec.callend.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetConfigReader {
    public static String readConfigAsset() {
        try {
            InputStreamReader inputReader = new InputStreamReader( AppContext.getContext().getResources().getAssets().open("callEndConfig") );
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            String result="";
            while((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
