/*
 * Picks a sound player for the volume type held in SharedState. It returns null when either raw
 * resource id m1 or m5 is 0, or when the type is none of 2, 3 or 4. Type 2 yields
 * VolumeAlarmPlayer, and types 3 and 4 yield AlarmVolumePlayer.
 */
package unnamed;

import android.content.Context;

import com.noah.noahkeeplive.R;

public class ServiceFactory2 {

    private static final String TAG = "ALIVE3." + ServiceFactory2.class.getSimpleName();


    public static Callback4 create(Context context) {
        Callback4 noticePlayer = null;
        // A zero id is checked before any player is built.
        if (R.raw.m1 == 0 || R.raw.m5 == 0) {
            return null;
        }
        int volumeType = SharedState.volumeType;
        if (volumeType != 2) {
            if (volumeType != 4 && volumeType != 3) {
                return null;
            }
            // volumeType == 2 is false on this path, so the flag passed here is false.
            return new AlarmVolumePlayer(context, volumeType == 2);
        }
        if (volumeType == 2) {
            return new VolumeAlarmPlayer(context);
        }
        if (volumeType == 3) {
            return new VolumeRingPlayer(context);
        }
        if (volumeType == 4) {
            noticePlayer = new VolumeAlertPlayer(context);
        }
        return noticePlayer;
    }

}
