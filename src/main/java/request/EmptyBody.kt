package request

import androidx.annotation.Keep

/**
 * The body of a POST that sends no data: "{}".
 */
@Keep
class EmptyBody
