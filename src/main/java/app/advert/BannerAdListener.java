/*
 * AdListener type for banner loads; it adds no methods.
 */
package app.advert;

public interface BannerAdListener extends AdListener {
}
