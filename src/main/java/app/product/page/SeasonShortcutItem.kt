package app.product.page

/**
 * Data class that represents a season shortcut item.
 *
 */
data class SeasonShortcutItem(
    /**
     * Position of the season in the collection list.
     *
     */
    val seasonIdx: Int,

    /**
     * Label of season.
     *
     */
    val label: String,

    /**
     * Number of episodes in all preceding seasons.
     *
     */
    val counter: Int,

    /**
     * Number of episodes in season.
     *
     */
    val numberOfEpisodes: Int
) {
    /** The page's names: first episode's index in the episode row, episode count, season position. */
    val startIndex get() = counter
    val episodeCount get() = numberOfEpisodes
    val position get() = seasonIdx
}
