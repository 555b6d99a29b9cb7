// Stand-in for Kuaishou's (KS) ad SDK (ad services are not rebuilt).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
