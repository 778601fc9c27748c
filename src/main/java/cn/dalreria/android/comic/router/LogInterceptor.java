/*
 * Router interceptor that logs an analytics event carried in the navigation extras. It then
 * removes those extras so the destination never receives them, and passes the postcard on.
 */
package cn.dalreria.android.comic.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.logging.EventLogger;
import app.util.JsonUtils;

@Interceptor(name = "打点拦截器", priority = 8)
public class LogInterceptor implements IInterceptor {
  @Override
  public void process(Postcard postcard, InterceptorCallback callback) {
    // Both values are read up front, so the removals below cannot change which branch runs.
    String eventName = postcard.getExtras().getString("ex|event_name");
    String eventProperties = postcard.getExtras().getString("ex|event_properties");
    if (eventName == null) {
      if (eventProperties != null) {
// event name is null when event properties is not null. Just remove event properties.
        postcard.getExtras().remove("ex|event_properties");
      }
    } else {
      if (eventProperties == null) {
        EventLogger.INSTANCE.log(eventName, null);
        postcard.getExtras().remove("ex|event_name");
      } else {
        // Properties arrive as a JSON string and are parsed into a map of string values before
        // logging.
        EventLogger.INSTANCE.log(eventName, JsonUtils.parseMap(eventProperties, String.class));
        postcard.getExtras().remove("ex|event_name");
        postcard.getExtras().remove("ex|event_properties");
      }
    }
    // All three branches end here; no path calls onInterrupt.
    callback.onContinue(postcard);
  }

  @Override
  public void init(Context context) {
  }
}
