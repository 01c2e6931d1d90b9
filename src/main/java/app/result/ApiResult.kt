package app.result

/**
 * Outcome of an API call: a Success holding the value or a Failure holding the reason.
 */
abstract class ApiResult<out T, out E>
