package app.loader

/**
 * State of the splash screen's loading; the presenter keeps its progress in its Navigator.
 */
class SplashModel
