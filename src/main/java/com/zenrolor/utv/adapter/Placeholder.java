/*
 * An empty package-private class with no fields or methods.
 */
package com.zenrolor.utv.adapter;

class Placeholder {}
