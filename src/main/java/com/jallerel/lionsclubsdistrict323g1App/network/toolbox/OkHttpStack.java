/*
 * Declares an empty class with no fields or methods.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.toolbox;

public class OkHttpStack {
}
