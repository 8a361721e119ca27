/*
 * Declares an empty class with no fields or methods.
 */
package com.mineno.feehost1.adater;

public class CustomListAdapter {
}
