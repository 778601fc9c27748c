package app.advert;

/**
 * An ad platform as common.util.ClickTracker finds it; {@link AdvertLoader} is the one there is.
 */
public interface AdPlatformLoader {
}
