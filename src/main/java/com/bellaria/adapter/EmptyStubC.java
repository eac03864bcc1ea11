/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.bellaria.adapter;

class EmptyStubC {
}
