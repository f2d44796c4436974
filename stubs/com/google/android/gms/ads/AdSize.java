// Stand-in for the ad service's banner size (not served by the registries here): an empty type.
package com.google.android.gms.ads;

public class AdSize {
}
