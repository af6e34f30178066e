package com.valvaza.server;

/**
 * The saved user name and password of the login screen.
 */
public class ServiceParams {
	/**
	 * Empty means nothing is saved. Both are mutable static fields.
	 */
	public static String USER = "";
	public static String PASS = "";
}
