/*
 * Holds two public strings, a name and a contact, with no behaviour of its own.
 */
package com.belretec.tracker;

public class PhoneContactNumbers {
	public String name;
	public String contact;
}
