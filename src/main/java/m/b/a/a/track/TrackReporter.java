/*
 * Fires tracking requests for one ad bean. report takes an event type, walks the bean's outside
 * statistics and sends an asynchronous GET to the URL of each matching entry, ignoring the
 * response.
 */
package m.b.a.a.track;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;

import cn.dalreria.android.advert.bean.AdvertSpace;
import cn.dalreria.android.advert.track.AdTrackType;
import logging.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports one ad's tracking events: each statistics entry of the ad bean whose type is the event's
 * gets a GET to its tracking URL.
 */
public class TrackReporter {

    /**
     * All reporters share one client, and with it its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public final AdvertSpace.AdvertBean advert;

    public TrackReporter(@Nullable AdvertSpace.AdvertBean advert) {
        this.advert = advert;
    }

    public void report(AdTrackType type) {
        // A null bean or a null list sends nothing.
        List<AdvertSpace.AdvertBean.TrackInfo> entries = advert == null ? null : advert.getOutsideStatistics();
        if (entries == null) {
            return;
        }
        for (AdvertSpace.AdvertBean.TrackInfo entry : entries) {
            // Types are compared as strings, and entries without a URL are skipped. Every matching
            // entry gets its own request, duplicates included.
            if (type.getType().equals(entry.getType()) && entry.getOnlineTrack() != null
                    && entry.getOnlineTrack().length() > 0) {
                Request request;
                try {
                    // An unparsable URL makes the builder throw; only that entry is skipped and
                    // the loop goes on.
                    request = new Request.Builder().url(entry.getOnlineTrack()).get().build();
                } catch (IllegalArgumentException e) {
                    Logger.log("bad track url " + entry.getOnlineTrack());
                    continue;
                }
                // The call runs on OkHttp's threads, so report returns at once, and failures are
                // only logged.
                CLIENT.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Logger.log("track " + type + " failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // The body is not read; closing the response releases its connection.
                        response.close();
                    }
                });
            }
        }
    }
}
