// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.common.report.ReportHandler), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.common.report;

public interface ReportHandler {
}
