/*
 * Constants for the banner, interstitial and reward display types, plus a setter that takes one of
 * them.
 */
package unnamed;

interface AdDisplayType {

    int TYPE_BANNER = 1;

    int TYPE_INTERSTITIAL = 2;

    int TYPE_REWARD = 3;

    void setDisplayType(int type);
}
