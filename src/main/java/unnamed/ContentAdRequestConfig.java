/*
 * Combines InfoParams, ContentConfig and a channel id string into request objects for the content
 * ad SDK. buildAdRequest builds the list request: it maps the configured text size to a
 * landing-page font size and, depending on the channel, adds a city or a list scene.
 * buildWebRequestParam builds the web request. The other getters pass values through.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.obraren.content.info.InfoParams;
import com.obraren.content.model.ContentConfig;

public final class ContentAdRequestConfig {

    private final InfoParams infoParams;
    private final ContentConfig contentConfig;
    private final String channelId;

    public ContentAdRequestConfig(@NonNull InfoParams params, @NonNull ContentConfig contentConfig, @NonNull String channelId) {
        this.infoParams = params;
        this.contentConfig = contentConfig;
        this.channelId = channelId;
    }

    /**
     * SMALL and LARGE map directly; REGULAR and any other value give REGULAR.
     */
    public CpuLpFontSize getFontSize() {
        CpuLpFontSize mode;
        switch (infoParams.getTextSize()) {
            case SMALL:
                mode = CpuLpFontSize.SMALL;
                break;
            case LARGE:
                mode = CpuLpFontSize.LARGE;
                break;
            case REGULAR:
            default:
                mode = CpuLpFontSize.REGULAR;
                break;
        }
        return mode;
    }

    public String getSourceId() {
        return contentConfig.sourceId;
    }

    public boolean isDarkMode() {
        return infoParams.isDarkMode();
    }

    public int getRequestTimeout() {
        return infoParams.getRequestTimeout();
    }

    /**
     * Unlike buildAdRequest, the font size is fixed to REGULAR whatever getTextSize returns, and
     * the local city is set for every channel.
     */
    public CPUWebAdRequestParam buildWebRequestParam() {
        String userId = OuterIdHelper.getOuterId();
        boolean isDarkMode = infoParams.isDarkMode();
        String localCity = infoParams.getLocalCity();
        return new CPUWebAdRequestParam.Builder()
                .setCustomUserId(userId)
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(isDarkMode)
                .setCityIfLocalChannel(localCity)
                .build();
    }

    /**
     * An id that is not a decimal int, such as "abc" or null, makes parseInt throw, and the result
     * falls back to 1090.
     */
    public int getChannelId() {
        int channelId;
        try {
            channelId = Integer.parseInt(this.channelId);
        } catch (Exception e) {
            channelId = 1090;
        }
        return channelId;
    }

    public int getPageSize() {
        return  infoParams.getPageSize();
    }

    public CPUAdRequest buildAdRequest() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setCustomUserId(OuterIdHelper.getOuterId());
        builder.setLpFontSize(getFontSize());
        builder.setLpDarkMode(infoParams.isDarkMode());
        int channelId = getChannelId();
        // Channel 1080 gets the local city, and 1090 (which includes the fallback for unparsable
        // ids) gets list scene 19. Any other channel gets neither.
        if (channelId == 1080) {
            builder.setCityIfLocalChannel(infoParams.getLocalCity());
        } else if (channelId == 1090) {
            builder.setListScene(19);
        }
        return builder.build();
    }

    public ContentConfig getContentConfig() {
        return contentConfig;
    }
}
