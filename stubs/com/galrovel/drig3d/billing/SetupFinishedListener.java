// Stand-in for the in-app billing helper: told when IabHelper.startSetup is done.
package com.galrovel.drig3d.billing;

public interface SetupFinishedListener {
    void onSetupFinished(IabResult result);
}
