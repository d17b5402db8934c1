/*
 * Wraps one query string in a public mutable field, which the only constructor sets.
 */
package com.zenrolor.utv.data;

public class SearchQuery {

    public String query = "";

    public SearchQuery(String query) {
        this.query = query;
    }
}
