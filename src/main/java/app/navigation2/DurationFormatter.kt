package app.navigation2

/**
 * Reads ISO-8601 durations such as "PT1H30M15S" or "P2D" and formats them for display.
 */
object DurationFormatter {

    data class Parts(val days: Double, val hours: Double, val minutes: Double, val seconds: Double) {
        /**
         * e.g. P1DT2H3M4S gives ((1*24+2)*60+3)*60+4 = 93784 seconds.
         */
        val totalSeconds: Double get() = ((days * 24 + hours) * 60 + minutes) * 60 + seconds
    }

    /**
     * Years, months and weeks are not matched, so such durations read as zero.
     */
    private val pattern = Regex("""P(?:(\d+(?:\.\d+)?)D)?(?:T(?:(\d+(?:\.\d+)?)H)?(?:(\d+(?:\.\d+)?)M)?(?:(\d+(?:\.\d+)?)S)?)?""")

    /** The parts of the duration; zero for text that is not an ISO-8601 duration. */
    fun parts(duration: String?): Parts {
        val match = duration?.let { pattern.matchEntire(it.trim()) }
        // A group that did not match is empty text, which reads as 0.
        fun part(i: Int) = match?.groupValues?.get(i)?.toDoubleOrNull() ?: 0.0
        return Parts(part(1), part(2), part(3), part(4))
    }

    /** The duration in seconds. */
    fun parse(duration: String?): Double = parts(duration).totalSeconds

    /** "1:30:15", or "30:15" under an hour. */
    fun formatWithSeconds(duration: String?): String {
        // Fractional seconds are dropped, e.g. PT90.9S formats as "1:30".
        val total = parse(duration).toLong()
        if (total <= 0) return ""
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val seconds = total % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }

    /** "1h 30m", or "30m" under an hour. */
    fun formatWithoutSeconds(duration: String?): String {
        // Anything under a minute gives an empty string, e.g. PT59S.
        val totalMinutes = (parse(duration) / 60).toLong()
        if (totalMinutes <= 0) return ""
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
    }

    fun formatSeconds(duration: String?) = formatWithSeconds(duration)

    fun formatShort(duration: String?) = formatWithoutSeconds(duration)

    fun formatTime(duration: String?) = formatWithoutSeconds(duration)

    /** A window such as an access or viewing window: "48 hours", "2 days"; null when it does not parse. */
    fun format(duration: String?): String? {
        // Whole hours only: PT36H gives "36 hours", P2D gives "2 days" and PT30M gives null.
        val hours = (parse(duration) / 3600).toLong()
        return when {
            hours <= 0 -> null
            hours % 24 == 0L -> "${hours / 24} days"
            else -> "$hours hours"
        }
    }
}
