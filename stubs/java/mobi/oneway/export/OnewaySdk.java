// Stand-in for OneWay's ad SDK (ad services are not rebuilt): configure with the app's id.
package mobi.oneway.export;

import android.content.Context;

public class OnewaySdk {
    public static void configure(Context context, String publishId) {
    }
}
