package com.google.ads.interactivemedia.pal;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the PAL SDK's (com.google.android.gms:play-services-pal, not served) platform signal collector
 * interface: collects the platform's ad signals on the given executor.
 */
public interface PlatformSignalCollector {
    Task<Map<String, String>> collectSignals(Context context, ExecutorService executorService);
}
