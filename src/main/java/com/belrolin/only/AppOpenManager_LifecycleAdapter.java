package com.belrolin.only;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.ads.t91;

import java.util.Map;

/**
 * Adapter for AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public final void a(Lifecycle.Event event, boolean onAny,
      t91 logger) {
    boolean hasLogger = logger != null;
    // onAny dispatches are ignored; only ON_START reaches the receiver.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // Call onStart only once per dispatch, tracked in the logger's call map
        Integer calls = (Integer) ((Map) logger.h).get("onStart");
        int mask = calls != null ? calls : 0;
        // Bit 1 marks a call. For example, an absent entry or 0 stores 1 and calls onStart, while
        // a stored 1 returns early.
        boolean wasCalled = (mask & 1) != 0;
        ((Map) logger.h).put("onStart", mask | 1);
        if (wasCalled) {
          return;
        }
      }
      // Without a logger, every ON_START calls onStart.
      mReceiver.onStart();
      return;
    }
  }
}
