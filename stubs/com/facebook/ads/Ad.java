// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad: the common type of all ads.
package com.facebook.ads;

public interface Ad {
}
