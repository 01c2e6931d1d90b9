package menudata

/**
 * Holder for the presenter's pending work; nothing is held yet.
 */
class Disposables
