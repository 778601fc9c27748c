// Stand-in for the channel reader's ChannelInfo (renamed n.g.a.a.a): a channel name and its extra values.
package n.g.a.a;

import java.util.Map;

public final class a {
    /** The channel name. */
    public final String a;
    public final Map<String, String> b;

    public a(String channel, Map<String, String> extra) {
        this.a = channel;
        this.b = extra;
    }
}
