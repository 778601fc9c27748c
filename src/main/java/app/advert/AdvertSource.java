package app.advert;

/**
 * An ad platform as app.track.AdPlatformFinder finds it; {@link AdvertLoader} is the one there is.
 */
public interface AdvertSource {
}
