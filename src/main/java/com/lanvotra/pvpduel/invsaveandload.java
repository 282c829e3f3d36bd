/*
 * Declares an empty public class with no members.
 */
package com.lanvotra.pvpduel;

public class invsaveandload {
}
