package unnamed;

import android.content.Context;

public class ChannelUtil {

	/** The manifest meta-data "channel", or defaultChannel when there is none. */
	public static String getChannel(Context context, String defaultChannel) {
		String channel = MetaDataUtil.getMetaData(context, "channel");
		return channel == null || channel.length() == 0 ? defaultChannel : channel;
	}
}
