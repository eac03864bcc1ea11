/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bellaria.view;

class UnusedMarker {
}
