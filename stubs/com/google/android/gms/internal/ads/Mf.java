// Stand-in for the ads SDK's obfuscated connection-state class: carries nothing.
package com.google.android.gms.internal.ads;

public class Mf {
}
