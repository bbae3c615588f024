/*
 * Handles a successful config download by parsing the response text into Config, with unknown JSON
 * properties ignored and the default time zone used for dates. It stores the result on the owning
 * ConfigManager and then asks the owner to apply it. The raw text is also handed, together with
 * extra, to a background RunnableTask of type 0. If parsing throws IOException, nothing is stored,
 * written or applied.
 */
package app.billing;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.Config;

import net.jalvovia.HttpUtils;

import app.analytics.ThreadUtils;

import java.io.IOException;
import java.util.TimeZone;

public final class ConfigCallback implements HttpUtils.HttpCallback<String> {

    public final String extra;
    public final ConfigManager owner;
    public final Runnable onLoaded;

    public ConfigCallback(final ConfigManager owner, final String source, final String extra) {
        this.owner = owner;
        this.onLoaded = null;
        this.extra = extra;
    }

    public final void onSuccess(final Object json) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.setTimeZone(TimeZone.getDefault());
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            owner.config = mapper.readValue((String) json, Config.class);
            if (onLoaded != null) {
                onLoaded.run();
            }
            ThreadUtils.executeOnBackground(new RunnableTask(json, extra,  0));
            owner.applyConfig(true);
        } catch (IOException e) {
        }
    }
}
