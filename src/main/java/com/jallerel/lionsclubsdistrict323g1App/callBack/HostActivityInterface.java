/*
 * Contract that a hosting activity must implement: fragments register themselves as the selected
 * one and pass response beans, with or without a position and source string.
 */
package com.jallerel.lionsclubsdistrict323g1App.callBack;

import com.jallerel.lionsclubsdistrict323g1App.fragment.BaseFragment;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

public interface HostActivityInterface {


    public void setSelectedFragment(BaseFragment selectedFragment);

    public void reDirectResponse(AppBeanData bean);
    public void reDirectResponsefullIamge(AppBeanData bean,int position,String from);

}
