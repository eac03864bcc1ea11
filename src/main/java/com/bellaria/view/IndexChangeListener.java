/*
 * Callback interface whose single method receives the new int index value.
 */
package com.bellaria.view;

public interface IndexChangeListener {

    void onIndexChanged(int index);

}
