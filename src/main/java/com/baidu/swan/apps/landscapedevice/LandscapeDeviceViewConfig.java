/*
 * Computes the pixel widths of the landscape layout: the mini-program content, an optional left
 * history pane, an optional right info pane, and the left offset that centres the content in the
 * space left over. create picks a content ratio and adaptation type from the screen width, aspect
 * ratio and runtime config. ConfigBuilder then turns that ratio and the show flags into widths,
 * dropping panes that would not fit beside the content.
 */
package com.baidu.swan.apps.landscapedevice;

import android.app.Application;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.adaptation.interfaces.ILandscapeDeviceConfig;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.util.SwanAppUIUtils;

public class LandscapeDeviceViewConfig {
    /**
     * 屏幕宽度
     */
    public int screenWidth;
    /**
     * 左侧展示「历史运行记录」的部分宽度占屏幕宽度之比
     */
    private static final float RATIO_HISTORY = 0.14f;
    /**
     * 右侧展示「当前小程序信息（轮播图）」的部分宽度占屏幕宽度之比
     */
    private static final float RATIO_INFO = 0.3f;
    /**
     * Both pane widths stay 0 when their pane is not shown, which applyConfig treats as hidden.
     */
    public int historyWidth;
    public int bannerWidth;
    /**
     * 小程序视图宽度
     */
    public int contentWidth;

    /**
     * Offset from the screen's left edge to the content, including the history pane's width.
     */
    public int contentMarginLeft;

    @NonNull
    public static LandscapeDeviceViewConfig create() {
        Application application = SwanAppRuntime.getApplication();
        int screenWidth = SwanAppUIUtils.getDisplayWidth(application);
        int screenHeight = SwanAppUIUtils.getDisplayHeight(application);
        // Width divided by height, so values above 1 mean a wide screen.
        float ratio = screenWidth / (float) screenHeight;
        ILandscapeDeviceConfig config = SwanAppRuntime.getLandscapeDeviceConfig();
        ILandscapeDeviceConfig.AdaptationType adaptationType = config.getAdaptationType();
        final float CONTENT_RATIO;
        // Below 750 px wide or at a ratio of 0.9 or less, only content is shown at 0.95. Below a
        // ratio of 1.3, content takes 0.65 and SHOW_ALL drops the info pane. Otherwise content
        // takes 0.5 and the configured type is kept.
        if (screenWidth < 750 || ratio <= 0.9f) {
            // 小屏幕或窄屏只展示小程序视图
            adaptationType = ILandscapeDeviceConfig.AdaptationType.SHOW_CONTENT_ONLY;
            CONTENT_RATIO = 0.95f;
        } else if (ratio < 1.3f) {
            CONTENT_RATIO = 0.65f;
            // 屏幕不宽不窄时不展示右侧信息
            if (adaptationType == ILandscapeDeviceConfig.AdaptationType.SHOW_ALL) {
                adaptationType = ILandscapeDeviceConfig.AdaptationType.SHOW_HISTORY_AND_CONTENT;
            }
        } else {
            CONTENT_RATIO = 0.5f;
        }
        ConfigBuilder configBuilder = ConfigBuilder.of(screenWidth).setRatio(resolveScale(CONTENT_RATIO));
        switch (adaptationType) {
            case SHOW_CONTENT_ONLY:
                return configBuilder.build();
            case SHOW_HISTORY_AND_CONTENT:
                return configBuilder.withHistory().build();
            case SHOW_CONTENT_AND_INFO:
                return configBuilder.withInfo().build();
            case SHOW_ALL:
                return configBuilder.withHistory().withInfo().build();
        }
        // Reached only for an adaptation type not matched above, which is then treated like
        // SHOW_ALL.
        return configBuilder.withHistory().withInfo().build();
    }

    /**
     * A configured ratio of -1 means none is set and the default is used. Any other value is
     * clamped to 0.35 to 1.0, so 0.2 becomes 0.35 and 1.5 becomes 1.0.
     */
    public static float resolveScale(float def) {
        ILandscapeDeviceConfig config = SwanAppRuntime.getLandscapeDeviceConfig();
        float ratio = config.getLandscapeRatio();
        // -1 表示未配置比例
        if (ratio == -1.0f) {
            return def;
        }
        return Math.min(Math.max(ratio, 0.35f), 1.0f);
    }

    public static class ConfigBuilder {
        public final int screenWidth;
        public boolean showHistory;
        public boolean showInfo;
        public float ratio;

        public ConfigBuilder(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public static ConfigBuilder of(int screenWidth) {
            return new ConfigBuilder(screenWidth);
        }

        public ConfigBuilder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public ConfigBuilder withInfo() {
            showInfo = true;
            return this;
        }

        public ConfigBuilder withHistory() {
            showHistory = true;
            return this;
        }

        public LandscapeDeviceViewConfig build() {
            LandscapeDeviceViewConfig config = new LandscapeDeviceViewConfig();
            config.screenWidth = screenWidth;
            // Each check asks whether the content plus the listed panes fits the screen. At ratio
            // 0.65, both panes give 1.09 and do not fit, while history alone gives 0.79 and does.
            boolean infoAndHistory = (ratio + RATIO_HISTORY + RATIO_INFO) <= 1f;
            boolean justHistory = (ratio + RATIO_HISTORY) <= 1f;
            boolean justInfo = (ratio + RATIO_INFO) <= 1f;
            // 默认小程序视图宽度一定要有
            if (showHistory && showInfo && !infoAndHistory) {
                // When both panes were requested but do not fit together, history is kept and info
                // is dropped.
                showInfo = false;
            }
            if (showHistory && justHistory) {
                config.historyWidth = (int) (screenWidth * RATIO_HISTORY);
            }
            if (showInfo && justInfo) {
                config.bannerWidth = (int) (screenWidth * RATIO_INFO);
            }
            config.contentWidth = (int) (screenWidth * ratio);
            // Example: screen 2000, ratio 0.5, both panes shown: history 280, banner 600, content
            // 1000, margin 280 + (2000-280-600-1000)/2 = 340.
            config.contentMarginLeft =
                    config.historyWidth + (screenWidth - config.historyWidth - config.bannerWidth - config.contentWidth) / 2;
            return config;
        }
    }

    @Override
    @NonNull
    public String toString() {
        return "LandscapeDeviceViewConfig{" +
                "screenWidth=" + screenWidth +
                ", historyWidth=" + historyWidth +
                ", bannerWidth=" + bannerWidth +
                ", contentWidth=" + contentWidth +
                ", contentMarginLeft=" + contentMarginLeft +
                '}';
    }
}
