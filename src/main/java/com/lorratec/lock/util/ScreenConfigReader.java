/*
 * Reads the asset named screenConfig as text, joining its lines with the line breaks dropped.
 */
package com.lorratec.lock.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.lorratec.lock.core.AppComponents;

public class ScreenConfigReader {

    public static String readScreenConfig() {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(AppComponents.getContext().getResources().getAssets().open("screenConfig"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // Lines are joined with no separator, so a file with lines "a" and "b" yields "ab". An
            // empty asset returns "", and any failure returns null.
            while ((line = bufReader.readLine()) != null)
                Result += line;
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Result;
    }

}
