/*
 * Wraps one string value in a public field, which the only constructor overwrites.
 */
package com.zenrolor.utv.data;

public class Token {

    public String value = "";

    public Token(String value) {
        this.value = value;
    }
}
