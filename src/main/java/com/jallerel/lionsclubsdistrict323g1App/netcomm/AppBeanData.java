/*
 * Marker for parsed response models handed to NetworkListiners; it only adds Serializable.
 */
package com.jallerel.lionsclubsdistrict323g1App.netcomm;

import java.io.Serializable;

public interface AppBeanData extends Serializable {

}
