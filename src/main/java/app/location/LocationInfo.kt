/*
 * Holds one location fix: coordinates, radius, address parts, city name and code, and time.
 */
package app.location

data class LocationInfo(
    var resultTime: String? = null,
    var longitude: Double = 0.0,
    var latitude: Double = 0.0,
    var radius: Double = 0.0,
    var address: String? = null,
    var province: String? = null,
    var cityName: String? = null,
    var cityCode: String? = null,
    var district: String? = null
)
