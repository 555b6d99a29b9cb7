// Stand-in for Kuaishou's (KS) ad SDK (ad services are not rebuilt): the placement of one request.
package com.kwad.sdk.api;

public class KsScene {
    public final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
