/*
 * Holds one mutable static debug flag, false unless code sets it.
 */
package com.lorvovia.sdk.utils;

public class Config {
    public static boolean DEBUG = false;
}
