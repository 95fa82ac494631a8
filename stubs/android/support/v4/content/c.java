// Stand-in: the support library's local broadcast manager under the short name the app calls,
// which no registry serves. Only the receiver records that InterstitialHelperBase reads.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only the record maps; the support library class also registers, unregisters and sends
 * broadcasts.
 */
public class c {

    /** Each receiver's records. */
    public final HashMap<BroadcastReceiver, ArrayList<a>> a = new HashMap<BroadcastReceiver, ArrayList<a>>();

    /** Each action's records. */
    public final HashMap<String, ArrayList<a>> b = new HashMap<String, ArrayList<a>>();

    /** One registration: its filter, its receiver, and whether it is dead. */
    public static class a {
        public IntentFilter a;
        public BroadcastReceiver b;
        public boolean c;
    }
}
