// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): only the type.
package com.google.android.gms.ads;

/**
 * Empty, unlike the real class's callback methods.
 */
public abstract class AdListener {
}
