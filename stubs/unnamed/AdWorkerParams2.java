package unnamed;

import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;

/**
 * Stand-in for the ad SDK's worker parameters: position id, container and listener.
 */
public class AdWorkerParams2 {
    final String posId;
    final FrameLayout container;
    final SimpleAdListener adListener;

    private AdWorkerParams2(Builder builder) {
        posId = builder.posId;
        container = builder.container;
        adListener = builder.adListener;
    }

    public static class Builder {
        private String posId;
        private FrameLayout container;
        private SimpleAdListener adListener;

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setContainer(FrameLayout container) {
            this.container = container;
            return this;
        }

        public Builder setAdListener(SimpleAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdWorkerParams2 build() {
            return new AdWorkerParams2(this);
        }
    }
}
