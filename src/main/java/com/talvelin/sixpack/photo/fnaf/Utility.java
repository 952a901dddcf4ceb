/*
 * Declares an empty class with no members.
 */
package com.talvelin.sixpack.photo.fnaf;

public class Utility {
}
