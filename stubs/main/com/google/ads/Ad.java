// Stand-in for the ads library's ad type (com.google.ads.Ad).
package com.google.ads;

/**
 * Something that shows ads; AdView is one.
 */
public interface Ad {
}
