/*
 * Receives the callback when MobileAds.initialize finishes in ActivityHome; the completion status
 * is accepted and ignored.
 */
package com.belrolin.only.Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
