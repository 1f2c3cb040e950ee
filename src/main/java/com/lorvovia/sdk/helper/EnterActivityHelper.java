/*
 * An empty class with no fields or methods.
 */
package com.lorvovia.sdk.helper;

public class EnterActivityHelper {

}
