/*
 * Keeps a per-day count in preferences under keys made from a prefix. The count and the day of the
 * year it was saved on are stored together, so a count saved on an earlier day reads as 0.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

/**
 * description:每日累计计数
 */
public class DailyCounter {
    public static final String DATE_KEY = "_ddate";
    public static final String COUNT_KEY = "_dcount";
    private static final String TAG = "\u119f";

    private final String prefix;
    private final Context context;

    public DailyCounter(Context context, String prefix) {
        this.prefix = prefix;
        this.context = context;
    }

    public static int getDayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * For example, count 3 saved on day 45 reads as 3 all that day. On day 46 it reads as 0, and
     * increment then saves 1.
     */
    public void saveCount(int count){
        AtStatPrefs.putInt3(this.context, this.prefix + COUNT_KEY, count);
        int date = getDayOfYear();
        AtStatPrefs.putInt3(this.context, this.prefix + DATE_KEY, date);
    }

    public int increment(){
        int count = getCount()+1;
        saveCount(count);
        return count;
    }

    /**
     * Only the day of the year is compared, not the year.
     */
    public int getCount() {
        int data = getDayOfYear();
        int prefCount = AtStatPrefs.getInt2(this.context, this.prefix + DATE_KEY, 0);
        return data == prefCount ? AtStatPrefs.getInt2(this.context, this.prefix + COUNT_KEY, 0) : 0;
    }
}
