package app.toolbox.util;

/**
 * 广告配置。
 */
public final class AdConfig {

    // ToolboxFragment 的 adPlacementId 为空时使用的原生广告位ID
    public static final String DEFAULT_PLACEMENT_ID = "toolbox_home_native";

    /**
     * Constants only; never instantiated.
     */
    private AdConfig() {
    }
}
