/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenrolor.utv.adapter;

class EmptyStubG {
}
