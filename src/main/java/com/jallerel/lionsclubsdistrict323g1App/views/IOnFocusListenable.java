/*
 * Lets a component be told when its window gains or loses focus.
 */
package com.jallerel.lionsclubsdistrict323g1App.views;

public interface IOnFocusListenable {

    public void onWindowFocusChanged(boolean hasFocus);
}
