/*
 * Declares an empty class that has no fields or methods.
 */
package com.jallerel.lionsclubsdistrict323g1App.network.model;

public class GA {
}
