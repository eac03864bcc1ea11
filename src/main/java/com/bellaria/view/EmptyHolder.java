/*
 * Declares a package-private class whose only member is an empty no-argument constructor.
 */
package com.bellaria.view;

class EmptyHolder {

    EmptyHolder() {

    }
}
