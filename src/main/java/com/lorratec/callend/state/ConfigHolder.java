/*
 * Holds the parsed config in one static field, null until a load sets it.
 */
package com.lorratec.callend.state;

import com.lorratec.callend.bean.Config;

public class ConfigHolder {

    /**
     * 当前使用的配置
     */
    public static Config config;
}
