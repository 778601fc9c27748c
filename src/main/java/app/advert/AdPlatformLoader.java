package app.advert;

/**
 * An ad platform as common.util.AdPlatforms finds it; {@link AdvertLoader} is the one there is.
 */
public interface AdPlatformLoader {
}
