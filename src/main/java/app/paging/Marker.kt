package app.paging

/**
 * Marks an activity over which the returning splash ad is never shown (SplashAdPolicy).
 */
interface Marker
