// Stand-in for OneWay's ad SDK (ad services are not rebuilt).
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED, SKIPPED
}
