/*
 * Turns the span from `date` to `showDate` into a relative-time string built from
 * `stringFormUseCase` keys. It picks the first unit that is at least one, in the order years,
 * months, weeks, days, hours, minutes, then seconds. Calendar units come from `Period` on API 26
 * and later, and from `Calendar` fields on older devices. Only when those units are all zero does
 * it fall through to the elapsed milliseconds. Plural keys have {0} replaced by the count, and a
 * count of exactly one uses the singular key.
 */
package app.util

import android.os.Build
import java.time.Period
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object RelativeDateFormatter {

    fun formatRelativeTime(date: Date, showDate: Date): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Local dates drop the time of day: 23:00 to 01:00 the next day gives 1 day, although
            // only 2 hours elapsed.
            val period = Period.between(
                date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                showDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            )
            val years = period.years
            if (years > 0) {
                return if (years == 1)
                    stringFormUseCase("common.metadata.date.relative.year")
                else
                    stringFormUseCase("common.metadata.date.relative.years").replace(
                        "{0}",
                        years.toString()
                    )
            }
            val months = period.months
            if (months > 0) {
                return if (months == 1)
                    stringFormUseCase("common.metadata.date.relative.month")
                else
                    stringFormUseCase("common.metadata.date.relative.months").replace(
                        "{0}",
                        months.toString()
                    )
            }
            // `period.days` stays under a month once months are counted, so 20 days give 2 weeks.
            val weeks = period.days / 7
            if (weeks > 0) {
                return if (weeks == 1)
                    stringFormUseCase("common.metadata.date.relative.week")
                else
                    stringFormUseCase("common.metadata.date.relative.weeks").replace(
                        "{0}",
                        weeks.toString()
                    )
            }
            // Only 1 to 6 days reach this point.
            val days = period.days
            if (days > 0) {
                return if (days == 1)
                    stringFormUseCase("common.metadata.date.relative.day")
                else
                    stringFormUseCase("common.metadata.date.relative.days").replace(
                        "{0}",
                        days.toString()
                    )
            }
        } else {
            // Pre-O fallback
            val calStart = Calendar.getInstance().apply { time = date }
            // Both calendars use the default time zone, as the `ZoneId.systemDefault()` path does.
            val calEnd = Calendar.getInstance().apply { time = showDate }

            val startYear = calStart.get(Calendar.YEAR)
            val startMonth = calStart.get(Calendar.MONTH)
            val startDay = calStart.get(Calendar.DAY_OF_MONTH)

            val endYear = calEnd.get(Calendar.YEAR)
            val endMonth = calEnd.get(Calendar.MONTH)
            val endDay = calEnd.get(Calendar.DAY_OF_MONTH)

            // Whole months from start to end, one less when the end day of month is earlier, as
            // Period counts them: 2020-03-10 to 2021-03-05 gives 11, so 0 years and 11 months.
            val totalMonths = (endYear - startYear) * 12 + endMonth - startMonth - if (startDay > endDay) 1 else 0
            val years = totalMonths / 12
            val months = totalMonths % 12
            // Days count only under a month, running on from the start's month when the end day
            // is earlier: January 28 to February 3 gives 3-28+31 = 6. An earlier end gives none.
            val days = if (totalMonths != 0) 0 else endDay - startDay + if (startDay > endDay) calStart.getActualMaximum(Calendar.DAY_OF_MONTH) else 0

            if (years > 0) {
                return if (years == 1)
                    stringFormUseCase("common.metadata.date.relative.year")
                else
                    stringFormUseCase("common.metadata.date.relative.years").replace(
                        "{0}",
                        years.toString()
                    )
            }
            if (months > 0) {
                return if (months == 1)
                    stringFormUseCase("common.metadata.date.relative.month")
                else
                    stringFormUseCase("common.metadata.date.relative.months").replace(
                        "{0}",
                        months.toString()
                    )
            }
            if (days > 0) {
                // Seven or more days are grouped into weeks here, matching the order used on API
                // 26 and later.
                return if (days >= 7) {
                    val weeks = days / 7
                    if (weeks == 1) stringFormUseCase("common.metadata.date.relative.week") else stringFormUseCase("common.metadata.date.relative.weeks").replace("{0}", weeks.toString())
                } else {
                    if (days == 1) stringFormUseCase("common.metadata.date.relative.day") else stringFormUseCase("common.metadata.date.relative.days").replace("{0}", days.toString())
                }
            }
        }

        // Reached when no calendar unit is positive, for example two times on the same day.
        // Example: 10:15 to 12:50 gives 2 h 35 min, so "hours" with 2.
        val diffMillis = showDate.time - date.time
        val diffHours = TimeUnit.MILLISECONDS.toHours(diffMillis)
        // `toHours` truncates, so 59 minutes gives 0 and falls through to minutes.
        if (diffHours > 0) {
            return if (diffHours.toInt() == 1)
                stringFormUseCase("common.metadata.date.relative.hour")
            else
                stringFormUseCase("common.metadata.date.relative.hours").replace(
                    "{0}",
                    diffHours.toString()
                )
        }
        val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diffMillis)
        if (diffMinutes > 0) {
            return if (diffMinutes.toInt() == 1)
                stringFormUseCase("common.metadata.date.relative.minute")
            else
                stringFormUseCase("common.metadata.date.relative.minutes").replace(
                    "{0}",
                    diffMinutes.toString()
                )
        }

        // Used for spans under a minute, and also whenever `showDate` is not after `date`, since
        // every count above is then zero or negative.
        return stringFormUseCase("common.metadata.date.relative.seconds")
    }
}
