// Stand-in for the Google Mobile Ads SDK's timing callback: only the two calls the app makes.
package com.google.android.gms.internal.ads;

public interface cv {
    void b(int code, long startTimeMillis);

    void d(int code, long startTimeMillis, String message);
}
