package app.player2

/**
 * Marks a screen that plays a feature (the mobile feature player).
 */
interface FeaturePlayerView
