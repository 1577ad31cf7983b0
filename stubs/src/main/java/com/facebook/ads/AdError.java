// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here.
package com.facebook.ads;

/**
 * Holds no code or message, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
}
