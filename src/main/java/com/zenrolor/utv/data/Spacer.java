/*
 * Declares no members, so an instance carries meaning only through its type and identity.
 */
package com.zenrolor.utv.data;

public class Spacer {

}
