/*
 * Each uploadLogs call handles one batch: it reads rows, turns each into a LogSend with its
 * properties JSON parsed into a map, posts them, and deletes exactly those rows after the server
 * confirms. The call blocks on execute, so it must run off the main thread.
 */
package app.upload

import app.util.JsonUtils
import cn.dalreria.android.comic.reader.http.ComicsClient
import cn.peldavex.easy.http.ApiResponse
import cn.peldavex.easy.spy.db.LogDataManager
import cn.peldavex.easy.spy.model.LogSend
import java.io.IOException
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the stored events (table t_log) to the server, oldest first, in batches of up to 100.
 * A sent batch is deleted; a failed one throws and stays for the next try.
 */
class LogUploader {
    interface LogApi {
        @POST("log/upload")
        fun upload(@Body logs: List<LogSend>): Call<ApiResponse<Boolean>>
    }

    private val api: LogApi by lazy { ComicsClient.createService(LogApi::class.java, ComicsClient.baseUrl()) }

    fun uploadLogs() {
        val dao = LogDataManager.getLogDao()
        val logs = dao.query(100)
        if (logs.isEmpty()) return
        val batch = logs.map {
            LogSend(it.group, it.event, JsonUtils.parseMap(it.properties, Any::class.java), it.timestamp, it.duration)
        }
        val response = api.upload(batch).execute()
        // Both an HTTP success and a body whose success is true are required; a missing body
        // counts as a failure, and the exception message carries the status code.
        if (!response.isSuccessful || response.body()?.success != true) {
            throw IOException("log upload failed: " + response.code())
        }
        dao.delete(logs)
    }
}
