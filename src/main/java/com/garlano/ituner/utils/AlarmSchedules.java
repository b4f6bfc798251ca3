package com.garlano.ituner.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import java.util.Calendar;
import java.util.Set;

/**
 * The alarm helpers that the code calls as kotlin.collections.K (Robolectric, the host here, loads
 * no class of a kotlin.* package into its sandbox, so they live here; the callers import this class
 * as K). [A] sets up the weekly alarm, one per week day, and
 * [z] arms or cancels the alarm of one week day. The alarm is a broadcast to the
 * com.garlano.ituner.utils.AlarmScheduler receiver (named here by its manifest name and its action
 * and extra keys), which starts the alarm and arms the next one.
 */
public final class AlarmSchedules {

    private static final String ALARM_SCHEDULER = "com.garlano.ituner.utils.AlarmScheduler";
    private static final String ACTION_ALARM_START = "AlarmScheduler.ACTION_ALARM_START";
    private static final String EXTRA_WEEK_DAY = "AlarmScheduler.EXTRA_WEEK_DAY";
    private static final String EXTRA_CALENDAR = "AlarmScheduler.EXTRA_CALENDAR";

    private AlarmSchedules() {
    }

    /**
     * Days are the Calendar week days as text, "1" (Sunday) to "7" (Saturday). Each day of the set
     * gets its alarm at hour:minute when enabled; every other day, and every day when disabled, has
     * its alarm cancelled.
     */
    public static void A(Context context, Set<String> days, int hour, int minute, boolean enabled) {
        for (int weekDay = Calendar.SUNDAY; weekDay <= Calendar.SATURDAY; weekDay++) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_WEEK, weekDay);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            boolean cancel = !enabled || !days.contains(String.valueOf(weekDay));
            z(context, weekDay, calendar, false, cancel);
        }
    }

    /**
     * One alarm per week day (the request code); -1 is a one-off alarm (a snooze) at the given
     * time. A week-day alarm rings at the first weekly occurrence of [calendar] still to come; with
     * skipOccurrence the given occurrence itself was dismissed, so the one a week later is armed.
     * With cancel the pending alarm of that day is removed instead.
     */
    public static void z(Context context, int weekDay, Calendar calendar, boolean skipOccurrence, boolean cancel) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar occurrence = (Calendar) calendar.clone();
        if (weekDay > 0) {
            if (skipOccurrence) {
                occurrence.add(Calendar.DAY_OF_YEAR, 7);
            }
            // e.g. an alarm that just rang on Monday 07:30 is armed again for next Monday 07:30
            while (occurrence.getTimeInMillis() <= System.currentTimeMillis()) {
                occurrence.add(Calendar.DAY_OF_YEAR, 7);
            }
        }
        Intent intent = new Intent(ACTION_ALARM_START)
                .setClassName(context, ALARM_SCHEDULER)
                .putExtra(EXTRA_WEEK_DAY, weekDay)
                .putExtra(EXTRA_CALENDAR, occurrence);
        // Same action and request code as the pending one, so arming replaces it and cancel finds it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, weekDay, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (cancel) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        } else {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                    occurrence.getTimeInMillis(), pendingIntent);
        }
    }
}
