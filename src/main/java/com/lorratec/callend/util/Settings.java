/*
 * Process-wide settings written by CallEndManager; enabled starts true.
 */
package com.lorratec.callend.util;

public class Settings {
	/**
	 * 渠道id
	 */
	public static String extraId;
	/**
	 * pubid，拉取配置时使用
	 */
	public static String pubId;

	/**
	 * 控制整个开关
	 */
	public static boolean enabled = true;

}
